/*
 * Narrows PageContainer's two addTab overloads so that they return TabHolder, which lets calls be
 * chained on this type. Each overload passes its arguments to the superclass unchanged and then
 * returns this.
 */
package dalvorix;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Tabbed pages (help, about); see {@link PageContainer}.
 */
public class TabHolder extends PageContainer {
    public TabHolder(final Context context, final boolean sideList) {
        super(context, sideList);
    }

    @Override
    public TabHolder addTab(final View page, final int titleRes, final int iconRes) {
        super.addTab(page, titleRes, iconRes);
        return this;
    }

    @Override
    public TabHolder addTab(final View page, final CharSequence title, final Drawable icon) {
        super.addTab(page, title, icon);
        return this;
    }
}
