/*
 * Draws text runs onto the canvas held in shared state at a moving pen position, using the fill
 * paint, the stroke paint or both, so that successive calls lay text out from left to right.
 */
package dalvorix;

import android.graphics.Canvas;

public class CanvasTextWriter extends RawOpener {
  public float x;
  public float y;

  public final AdEvent2 state;

  public CanvasTextWriter(AdEvent2 state, float x, float y) {
    this.state = state;
    this.x = x;
    this.y = y;
  }

  @Override // dalvorix.RawOpener
  public void drawText2(String text) {
    if (state.isReady()) {
      if (((PaintState) state.paintState).hasFill) {
        ((Canvas) state.canvas).drawText(text, x, y, ((PaintState) state.paintState).fillPaint);
      }
      if (((PaintState) state.paintState).hasStroke) {
        ((Canvas) state.canvas).drawText(text, x, y, ((PaintState) state.paintState).strokePaint);
      }
    }
    // The pen advances by the fill paint's measured width even when nothing was drawn, so later
    // runs are placed as if this one had been drawn.
    x += ((PaintState) state.paintState).fillPaint.measureText(text);
  }
}
