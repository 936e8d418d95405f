package dalvorix;

/**
 * Stand-in for mapsforge's Bitmap (the canvas branch of DispatchHolder; mapsforge is not on the class path).
 */
public interface ImageHandle {
}
