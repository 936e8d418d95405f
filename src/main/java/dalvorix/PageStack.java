package dalvorix;

import android.content.Context;

import at.mivania.android.dalvorix.gui.settings.SettingsActivity;

/**
 * The settings screen's pages; see {@link PageBuilder}.
 */
public final class PageStack extends PageBuilder {
    public PageStack(final SettingsActivity activity, final Context context, final int mode) {
        super(activity, context, mode);
    }
}
