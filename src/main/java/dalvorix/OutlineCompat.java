/*
 * Static helper that sets an Outline's shape to a Path through Outline.setPath.
 */
package dalvorix;

import android.graphics.Outline;
import android.graphics.Path;

public abstract class OutlineCompat {
    public static void setOutlinePath(Outline outline, Path path) {
        outline.setPath(path);
    }
}
