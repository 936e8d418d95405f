/*
 * Abstract hook that transforms a path with a matrix; each instance holds its own Matrix.
 */
package dalvorix;

import android.graphics.Matrix;
import android.graphics.Path;

public abstract class PathTransform {
	
	public final Matrix matrix = new Matrix();
	
	public abstract void transform(Matrix target, Path path);
}
