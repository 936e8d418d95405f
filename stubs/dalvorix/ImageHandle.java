package dalvorix;

/**
 * Stand-in for mapsforge's Bitmap (the canvas branch of DispatchHolder). The branch reads the Android
 * objects inside mapsforge's AndroidBitmap, AndroidPaint and AndroidMatrix, which mapsforge keeps
 * protected or package-private.
 */
public interface ImageHandle {
}
