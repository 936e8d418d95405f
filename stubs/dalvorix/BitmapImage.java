package dalvorix;

/**
 * Stand-in for mapsforge's AndroidBitmap (see ImageHandle): an Android bitmap.
 */
public class BitmapImage implements ImageHandle {
    public android.graphics.Bitmap bitmap;
}
