package dalvorix;

import android.view.View;

/**
 * The content of a positioned overlay: its view and its sizes in dp.
 */
public final class ContentSpec {

    public final View view;

    public final float size;

    public final float secondarySize;

    public ContentSpec(View view, float size, float secondarySize) {
        this.view = view;
        this.size = size;
        this.secondarySize = secondarySize;
    }
}
