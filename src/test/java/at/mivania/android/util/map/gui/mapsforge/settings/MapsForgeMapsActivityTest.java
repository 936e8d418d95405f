/*
 * Checks that a render theme chosen on the map-settings page is stored by the time the screen
 * stops. The test clicks the radio button labelled osmarender, pauses and stops the activity
 * through its controller, and then reads PREF_THEME from the MapThemePage preferences file.
 */
package at.mivania.android.util.map.gui.mapsforge.settings;

import static org.junit.Assert.assertEquals;

import android.widget.RadioButton;
import dalvorix.MapThemePage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MapsForgeMapsActivityTest {
    @Test
    public void themePageSavesTheChosenThemeWhenTheScreenStops() {
        final ActivityController<MapsForgeMapsActivity> controller = Robolectric.buildActivity(MapsForgeMapsActivity.class).setup();
        final MapsForgeMapsActivity activity = controller.get();
        RadioButton osmarender = null;
        // Each child of the group is cast to RadioButton and compared by text. If no button reads
        // osmarender, the variable stays null and the click throws.
        for (int i = 0; i < activity.mapSettingsPage.group.getChildCount(); i++)
            if ("osmarender".contentEquals(((RadioButton) activity.mapSettingsPage.group.getChildAt(i)).getText()))
                osmarender = (RadioButton) activity.mapSettingsPage.group.getChildAt(i);
        osmarender.performClick();
        // The preference is read only after pause and stop have run, which is the point at which
        // the page is expected to have saved.
        controller.pause().stop();
        assertEquals("osmarender", activity.getSharedPreferences(MapThemePage.PREFS_FILE, 0).getString(MapThemePage.PREF_THEME, null));
    }
}
