/*
 * Click listener that shows the string resource textId in a message dialog over the page's
 * activity; kind and the view are not read in onClick.
 */
package dalvorix;

import android.view.View;

/**
 * Shows a hint text when its button is pressed.
 */
public final class HelpListener implements View.OnClickListener {
    public final int textId;
    public final int kind;
    public final LocationSettingsPage page;

    public HelpListener(final int textId, final int kind, final LocationSettingsPage page) {
        this.textId = textId;
        this.kind = kind;
        this.page = page;
    }

    @Override
    public void onClick(final View view) {
        DialogUtils.showMessage(page.activity, textId);
    }
}
