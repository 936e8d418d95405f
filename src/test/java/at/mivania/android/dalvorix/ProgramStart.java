package at.mivania.android.dalvorix;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the program in its host, Robolectric: the launcher activity, and prints the texts it shows (README). */
@RunWith(RobolectricTestRunner.class)
public class ProgramStart {
    /** Starts the activity that the launcher intent names, as the home screen does. */
    public static Activity startLauncherActivity() throws ClassNotFoundException {
        final Context context = RuntimeEnvironment.getApplication();
        final Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        final Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, launcher).setup().get();
    }

    /** The texts of the visible text views below the given view, in layout order. */
    public static List<String> visibleTexts(final View view) {
        final List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE)
            return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    @Test
    public void start() throws Exception {
        final Activity activity = startLauncherActivity();
        final List<String> texts = visibleTexts(activity.getWindow().getDecorView());
        System.out.println("== " + activity.getClass().getName());
        for (final String text : texts)
            System.out.println(text);
        assertFalse(texts.isEmpty());
    }
}
