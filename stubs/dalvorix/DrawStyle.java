package dalvorix;

/**
 * Stand-in for mapsforge's AndroidPaint (see ImageHandle): an Android paint.
 */
public class DrawStyle {
    public final android.graphics.Paint paint = new android.graphics.Paint();

    public boolean isTransparent() {
        return paint.getShader() == null && paint.getAlpha() == 0;
    }
}
