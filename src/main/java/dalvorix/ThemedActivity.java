package dalvorix;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import at.mivania.android.dalvorix.R;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Base of every screen (also known as ContentActivity, ActivityContext, HostContext, ActivityHost,
 * AndroidContext, BaseActivity, HostActivity): applies the theme chosen in the settings
 * (gui.theme.*), hides the title and sets full screen as asked by the subclass, puts a toolbar on
 * top of the content and offers the helpers the screens call.
 */
public abstract class ThemedActivity extends AppCompatActivity {

    /** Whether the current theme is a dark one; set in onCreate. */
    public static final class ColorScheme {
        public boolean dark;
    }

    /** Hides the title (in landscape only when checkOrientation is set). */
    public boolean noTitle;
    /** Full screen, under the same condition as noTitle. */
    public boolean fullscreen;
    public boolean checkOrientation;
    /** The screen's short tag (list screens), or null. */
    public final String tag;
    public int layoutMode;
    public boolean edgeToEdge;
    public boolean hasOptionsMenu;
    public boolean resumeEnabled;
    public boolean usesViewModel;
    public boolean pullToRefreshDisabled;
    public boolean listMode;
    public int menuMode;
    public int displayMode;

    public final ColorScheme colorScheme = new ColorScheme();
    public Toolbar toolbar;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Told about the context in onCreate, before the subclass sets up its views. */
    public final Set<OnContextAvailableListener> contextListeners = new CopyOnWriteArraySet<>();
    public final Lifecycle lifecycleRegistry;
    public final Lifecycle mLifecycleRegistry;
    public final Lifecycle lifecycle;
    public boolean contentShown;
    public ViewGroup contentParent;
    public View contentView;

    public ThemedActivity(final boolean noTitle, final boolean fullscreen, final boolean checkOrientation) {
        this.noTitle = noTitle;
        this.fullscreen = fullscreen;
        this.checkOrientation = checkOrientation;
        this.tag = null;
        lifecycleRegistry = getLifecycle();
        mLifecycleRegistry = lifecycleRegistry;
        lifecycle = lifecycleRegistry;
    }

    /** For screens that set up their window themselves (ScreenActivity). */
    public ThemedActivity(final String tag) {
        this.tag = tag;
        lifecycleRegistry = getLifecycle();
        mLifecycleRegistry = lifecycleRegistry;
        lifecycle = lifecycleRegistry;
    }

    /** True when the title is hidden: noTitle and either no orientation check or landscape. */
    public boolean isTitleHidden() {
        return noTitle && (!checkOrientation || ScreenUtils.getOrientation(this) == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        for (final OnContextAvailableListener listener : contextListeners)
            listener.onContextAvailable(this);
        ThemeUtils.applyNightMode();
        setTheme(ThemeUtils.getThemeRes());
        final boolean hideTitle = isTitleHidden();
        // screens with a tag (ScreenActivity) configure their window themselves
        if (tag == null) {
            WindowHelper.configureWindow(this, hideTitle, fullscreen && (!checkOrientation
                || ScreenUtils.getOrientation(this) == Configuration.ORIENTATION_LANDSCAPE));
            if (hideTitle)
                supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        colorScheme.dark = ThemeUtils.isNightMode(this);
        final TypedValue value = new TypedValue();
        toolbar = new Toolbar(this);
        if (getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true))
            toolbar.setBackgroundColor(value.data);
        toolbar.setTitleTextColor(0xFFFFFFFF);
        toolbar.setSubtitleTextColor(0xFFEEEEEE);
        toolbar.setTitle(getTitle());
        if (hideTitle)
            toolbar.setVisibility(View.GONE);
    }

    /** Puts the toolbar above the given content. */
    @Override
    public void setContentView(final View view) {
        contentView = view;
        if (toolbar == null) {
            super.setContentView(view);
            return;
        }
        final ViewGroup oldParent = (ViewGroup) toolbar.getParent();
        if (oldParent != null)
            oldParent.removeView(toolbar);
        final ViewGroup viewParent = (ViewGroup) view.getParent();
        if (viewParent != null)
            viewParent.removeView(view);
        final LinearLayout frame = new LinearLayout(this);
        frame.setOrientation(LinearLayout.VERTICAL);
        frame.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        contentParent = frame;
        super.setContentView(frame);
    }

    @Override
    public void setContentView(final int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null, false));
    }

    /**
     * Ends onCreate: the toolbar becomes the action bar, with an up arrow on every screen but the
     * first one of the task.
     */
    public void setupActionBar() {
        if (toolbar == null || getSupportActionBar() != null)
            return;
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(!isTaskRoot());
    }

    public void setupToolbar() {
        setupActionBar();
    }

    public void initToolbar() {
        setupActionBar();
    }

    public void completeSetup() {
        setupActionBar();
    }

    public void finishSetup() {
        setupActionBar();
    }

    public void showTipsAndNotes() {
        setupActionBar();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public void setTitleRes(final int resId) {
        setTitle(resId);
    }

    public void setScreenTitle(final int resId) {
        setTitle(resId);
    }

    public void showTitle(final int resId) {
        setTitle(resId);
    }

    @Override
    protected void onTitleChanged(final CharSequence title, final int color) {
        super.onTitleChanged(title, color);
        if (toolbar != null && getSupportActionBar() == null)
            toolbar.setTitle(title);
    }

    /** Registers for an activity result; note the order: callback first, then contract. */
    public final ResultLauncher registerResult(final ValueReceiver callback, final ActivityResultContract contract) {
        return new ResultLauncher(registerForActivityResult(contract, callback::onResult));
    }

    public final ResultLauncher register(final ValueReceiver callback, final ActivityResultContract contract) {
        return registerResult(callback, contract);
    }

    public final ResultLauncher registerTask(final ValueReceiver callback, final ActivityResultContract contract) {
        return registerResult(callback, contract);
    }

    public final FragmentManager fragmentManager() {
        return getSupportFragmentManager();
    }

    public final FragmentManager s() {
        return getSupportFragmentManager();
    }

    public final FragmentManager getSupportFragments() {
        return getSupportFragmentManager();
    }

    public final ViewModelStore getStore() {
        return getViewModelStore();
    }

    public final ViewModelStore getModelStore() {
        return getViewModelStore();
    }

    public final ViewModelProvider.Factory getFactory() {
        return getDefaultViewModelProviderFactory();
    }

    public final ViewModelProvider.Factory getModelFactory() {
        return getDefaultViewModelProviderFactory();
    }

    public final CreationExtras getExtras() {
        return getDefaultViewModelCreationExtras();
    }

    public final CreationExtras getModelExtras() {
        return getDefaultViewModelCreationExtras();
    }

    public final CreationExtras getCreationExtras() {
        return getDefaultViewModelCreationExtras();
    }

    public final ViewModelStore getResourceRegistry() {
        return getViewModelStore();
    }
}
