package dalvorix;

/**
 * Stand-in for mapsforge's AndroidMatrix (see ImageHandle).
 */
public class MatrixHolder {
    public final Object matrix = new android.graphics.Matrix();
}
