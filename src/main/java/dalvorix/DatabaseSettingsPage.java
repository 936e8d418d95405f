/*
 * Builds a settings page with one user field and one password field for the backup account, and
 * moves their text to and from a DatabaseGuard. The constructor lays out the views once. load
 * fills the fields from the stored values, validate accepts anything, and save writes the fields
 * back. Each of these returns the page, so calls can be chained.
 */
package dalvorix;

import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.settings.SettingsActivity;

/**
 * The account page of the settings: user and password of the backup server account.
 */
public final class DatabaseSettingsPage implements SettingsPage {
    public final SettingsActivity activity;
    public final DatabaseGuard account;
    public final ScrollView view;
    public final EditText user;
    public final EditText password;

    public DatabaseSettingsPage(final SettingsActivity activity, final DatabaseGuard account) {
        this.activity = activity;
        this.account = account;
        final LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final int padding = Math.round(DisplayUtils.dpToPx(activity, 8f));
        layout.setPadding(padding, padding, padding, padding);
        final TextView header = new TextView(activity);
        header.setText(R.string.account);
        layout.addView(header);
        user = addField(layout, R.string.user, InputType.TYPE_CLASS_TEXT);
        // The password variation masks the typed characters.
        password = addField(layout, R.string.password, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        view = new ScrollView(activity);
        view.addView(layout);
    }

    /**
     * Each label sits above its field. Single-line mode stops Enter from adding line breaks.
     */
    private EditText addField(final LinearLayout layout, final int labelId, final int inputType) {
        final TextView label = new TextView(activity);
        label.setText(labelId);
        layout.addView(label);
        final EditText field = new EditText(activity);
        field.setInputType(inputType);
        field.setSingleLine(true);
        layout.addView(field, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        return field;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.account);
    }

    @Override
    public Drawable getIcon() {
        return DrawableUtils.getDrawable(activity, R.drawable.account_small);
    }

    @Override
    public SettingsPage load() {
        // Replaces whatever is in the fields, so unsaved edits are lost.
        user.setText(account.getUser());
        password.setText(account.getPassword());
        return this;
    }

    @Override
    public SettingsPage validate() {
        // Any input passes, including empty fields.
        return this;
    }

    @Override
    public SettingsPage save() {
        // Only the user name is trimmed; the password is stored as typed, so leading and trailing
        // spaces count.
        account.setAccount(user.getText().toString().trim(), password.getText().toString());
        return this;
    }
}
