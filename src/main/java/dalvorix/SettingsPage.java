package dalvorix;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * One page (tab) of the settings screen.
 */
public interface SettingsPage {
    View getView();

    String getTitle();

    Drawable getIcon();

    /** Fills the page's fields from the settings. */
    SettingsPage load();

    /** Checks the entered values; throws with a message for the user when one is wrong. */
    SettingsPage validate();

    /** Writes the page's fields to the settings (committed by the screen). */
    SettingsPage save();
}
