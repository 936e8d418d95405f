/*
 * Lays out a horizontal bar with Cancel and OK buttons under the settings pages, and works on the
 * pages and pager collected in a PageBuilder.
 */
package dalvorix;

import android.widget.Button;
import android.widget.LinearLayout;
import android.view.ViewGroup;

import at.mivania.android.dalvorix.gui.settings.SettingsActivity;

/**
 * The OK/Cancel bar of the settings screen. OK checks every page, saves every page, applies the
 * settings and closes the screen; a page's check failing shows its message and keeps the screen
 * (on that page) open. Cancel closes without saving.
 */
public final class PageCallback extends LinearLayout {
    public final PageBuilder stack;
    public final SettingsActivity activity;
    public final Closeable2 cancel;
    public final Button okButton;
    public final Button cancelButton;

    public PageCallback(final PageBuilder stack, final SettingsActivity activity, final Closeable2 cancel, final int flags) {
        super(activity);
        this.stack = stack;
        this.activity = activity;
        this.cancel = cancel;
        setOrientation(HORIZONTAL);
        cancelButton = new Button(activity);
        cancelButton.setText(android.R.string.cancel);
        cancelButton.setOnClickListener(v -> onCancel());
        okButton = new Button(activity);
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(v -> onOk());
        // Zero width with weight 1 on both buttons splits the bar into two equal halves.
        addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addView(okButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    public void onOk() {
        final int count = stack.pages.size();
        // Every page is checked before any page is saved, so a failing check leaves all stored
        // settings as they were.
        for (int i = 0; i < count; i++) {
            try {
                ((SettingsPage) stack.pages.get(i)).validate();
            } catch (final Exception e) {
                ((PagerView) stack.pager).setFrontIndex(i);
                DialogUtils.showError(activity, e);
                return;
            }
        }
        // Pages are saved in order; an exception partway leaves the earlier pages saved, skips
        // applySettings and keeps the screen open.
        try {
            for (int i = 0; i < count; i++)
                ((SettingsPage) stack.pages.get(i)).save();
            SettingsActivity.applySettings(activity);
        } catch (final Exception e) {
            DialogUtils.showError(activity, e);
            return;
        }
        // Reached only when every check, every save and applySettings have succeeded.
        activity.finish();
    }

    public void onCancel() {
        // Closing is left to the given Closeable2, and no page is saved.
        cancel.close();
    }
}
