/*
 * End-icon behavior that shows a password toggle on a text field. The icon defaults to a built-in
 * eye drawable unless a nonzero custom id is given. Clicks go to a PhotoPickerListener built
 * around this delegate. Attaching it or setting the edit text refreshes the icon state through
 * refreshIconState.
 */
package dalvorix;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import at.mivania.android.dalvorix.R;

public final class PasswordEndIconDelegate extends EndIconBehavior {
    public final PhotoPickerListener toggleClickListener = new PhotoPickerListener(12, this);
    public EditText editText;
    public int iconRes;

    @Override
    public final boolean isIconVisible() {
        return true;
    }

    @Override
    public final int getIconRes() {
        return this.iconRes;
    }

    @Override
    public final int getContentDescriptionRes() {
        return R.string.password_toggle_content_description;
    }

    @Override
    public final View.OnClickListener getOnIconClickListener() {
        return this.toggleClickListener;
    }

    @Override
    public final void onAttach() {
        this.refreshIconState();
    }

    public PasswordEndIconDelegate(EndIconHost layout, int customEndIconDrawableId) {
        super(layout);
        this.iconRes = R.drawable.design_password_eye;
        // Zero means no custom drawable, because valid resource ids are nonzero.
        if (customEndIconDrawableId != 0) {
            this.iconRes = customEndIconDrawableId;
        }
    }

    @Override
    public final boolean isPasswordVisible() {
        final TextView editText = this.editText;
        // With no edit text the password counts as visible; otherwise it is visible when the
        // current transformation is not a PasswordTransformationMethod.
        return editText == null || editText.getTransformationMethod() instanceof PasswordTransformationMethod ^ true;
    }

    @Override
    public final void setEditText(final EditText editText) {
        this.editText = editText;
        this.refreshIconState();
    }

    @Override
    public final void showPassword() {
        final TextView editText = this.editText;
        // Only the four listed input types are changed; any other field keeps its current
        // transformation.
        if (editText != null && (editText.getInputType() == 16 || editText.getInputType() == 128 || editText.getInputType() == 144 || editText.getInputType() == 224)) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public final void hidePassword() {
        final TextView editText = this.editText;
        // A null edit text is ignored, so calling this before setEditText has no effect.
        if (editText != null) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
