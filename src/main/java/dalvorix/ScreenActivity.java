/*
 * Base activity that prepares its window before the superclass creates it. The constructor reads
 * tablet status, the locale holder and the settings from the application. Subclasses can change
 * noTitle, fullscreen and checkOrientation before onCreate runs. onCreate configures the window,
 * then initWindow calls the superclass onCreate, hiding the title and fixing orientation when the
 * conditions hold. On Android P and later, edge-to-edge mode is applied to the window attributes.
 * Each static icon getter delegates to createAddIcon.
 */
package dalvorix;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

/**
 * Abstract base class for activities with GUI.
 */
public abstract class ScreenActivity extends HostActivity {
    public final AppSettings settings;
    public final ActivityHolder2 holder;
    public boolean phoneMode;
    public boolean noTitle;
    public boolean fullscreen;
    public boolean checkOrientation;
    
    public ScreenActivity(final String hackSubclass)
    {
        super(hackSubclass);
        // phoneMode is true exactly when the application is not detected as a tablet.
        phoneMode = !DialogBuilderFactory.isTablet(DalvoRixApp.getInstance());
        holder = DalvoRixApp.getInstance().locales;
        settings = AppSettings.getInstance();
        
        noTitle = false;
        fullscreen = false;
        checkOrientation = true;
        layoutMode = 2;
    }
    
    /**
     * Creates an add icon for a menu item or button depending on the app's configuration. <br>
     * This will either create a small or a large icon for the add button depending on the preference
     * {@code gui.useLargeIconForAdd}.
     *
     * @param context An Android context.
     * @return An icon drawable for the add button.
     */
    public static Drawable createAddIcon(final Context context)
    {
        final Drawable addIcon = DrawableUtils.getDrawable(context,
            R.drawable.plus_circle_outline_material_xml_24dp);
        // The preference defaults to false, so when it is unset the plain drawable is returned.
        // When it is set, the drawable is wrapped at 36 dp square, converted to pixels for the
        // current display.
        if (AppSettings.getInstance().preferences.getBoolean("gui.useLargeIconForAdd", false)) {
            final float width = DisplayUtils.dpToPx(context, 36f);
            final float height = DisplayUtils.dpToPx(context, 36f);
            final SizedDrawable sizedIcon = new SizedDrawable(context, addIcon, 0);
            sizedIcon.width = width;
            sizedIcon.height = height;
            return sizedIcon;
        }
        return addIcon;
    }
    
    public static Drawable getAddIcon(final Context context)
    {
        return createAddIcon(context);
    }

    public static Drawable getNewIcon(final Context context)
    {
        return createAddIcon(context);
    }

    public static Drawable getMenuIcon(final Context context)
    {
        return createAddIcon(context);
    }

    @Override
    public final void attachBaseContext(final Context newBase)
    {
        // The holder is attached with the settings before the superclass receives the context.
        holder.attach(newBase, settings);
        super.attachBaseContext(newBase);
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        // The no-title flag here is true only when noTitle is set and either orientation is not
        // checked or the device is in landscape. initWindow tests the negation of the same
        // condition.
        WindowHelper.configureWindow(this, noTitle
            && (!checkOrientation || DialogBuilderFactory.getOrientation(this) == Configuration.ORIENTATION_LANDSCAPE), fullscreen);
        initWindow(savedInstanceState);
        
        final int edgeToEdge = StringBuilderUtils.isEdgeToEdgeEnforced(this) ? 1 : 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.edgeToEdge = edgeToEdge != 0;
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            WindowHelper.setEdgeToEdge(attrs, edgeToEdge);
        }
    }
    
    public final void initWindow(final Bundle savedInstanceState)
    {
        if (!noTitle || (checkOrientation && DialogBuilderFactory.getOrientation(this)
            != Configuration.ORIENTATION_LANDSCAPE))
            super.onCreate(savedInstanceState);
        else {
            // Window features must be requested before the superclass onCreate sets up the
            // content. For example, noTitle with checkOrientation in portrait takes the first
            // branch and keeps the title.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(savedInstanceState);
        }
        // In phone mode, the same orientation test decides whether the holder's WindowHelper gets
        // setOrientation(1).
        if (phoneMode
            && (!checkOrientation || DialogBuilderFactory.getOrientation(this) == Configuration.ORIENTATION_LANDSCAPE))
            ((WindowHelper)DialogBuilderFactory.getActivityHolder(this).holder).setOrientation(1);
    }
}
