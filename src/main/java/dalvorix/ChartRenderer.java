/*
 * Keeps the map state, projection and view with an off-screen bitmap that a Canvas draws into, and
 * works out the length of a scale bar for the current viewport.
 */
package dalvorix;

import android.graphics.Canvas;

public abstract class ChartRenderer {
  public final MapState mapState;
  public final Projection projection;
  public final ViewSize mapView;
  public final DispatchHolder canvas;
  public final RendererConfig rendererConfig;
  public final BitmapBuffer buffer;
  public final float density;
  public int frameHeight;
  public int frameWidth;
  public Viewport currentViewport;
  public final DrawMode drawMode;
  public int state;
  public boolean ready;
  public boolean dirty;

  public ChartRenderer(MapState mapState, ViewSize mapView, Projection projection, RendererConfig rendererConfig, int width, int height, float density) {
    this.mapState = mapState;
    this.mapView = mapView;
    this.projection = projection;
    this.rendererConfig = rendererConfig;
    this.buffer = new BitmapBuffer(width, height, BitmapRendererConfig.FORMAT);
    this.density = density;
    this.state = 2;
    // The canvas is bound to the buffer's bitmap, so everything drawn through it lands in that
    // buffer.
    this.canvas = new DispatchHolder(new Canvas());
    ((Canvas) this.canvas.first).setBitmap(this.buffer.bitmap);
    this.drawMode = DrawMode.DEFAULT_MODE;
    this.ready = true;
    this.dirty = true;
  }

  public final ScaleLength computeOffset(ScaleUnit scope) {
    Viewport viewport = mapState.getViewport();
    currentViewport = viewport;
    double latitude = viewport.center.latitude;
    long scale = ScaleMath.computeScale(viewport.level, projection.getScale());
    // Ground length per scale unit at this latitude: 0.017453292519943295 turns degrees into
    // radians and 40075016.686 is the Earth's equatorial circumference in metres. At latitude 60
    // the cosine is 0.5, so span is 20037508.343 divided by scale.
    double span = (Math.cos(latitude * 0.017453292519943295) * 40075016.686) / scale;
    double scaled = span / scope.getValue();
    int[] offsets = scope.getOffsets();
    int offsetX = 0;
    int offsetY = 0;
    // take the first value whose length fits into the bitmap with a margin
    for (int i : offsets) {
      offsetY = i;
      offsetX = (int) (offsetY / scaled);
      if (offsetX < this.buffer.bitmap.getWidth() - (this.density * 10.0f)) {
        break;
      }
    }
    // If no value fits, the last one is returned; an empty offsets array yields 0 and 0.
    return new ScaleLength(offsetX, offsetY);
  }

}
