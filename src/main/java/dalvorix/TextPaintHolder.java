/*
 * Wraps a single TextPaint set to a 10-pixel text size, next to a static ThreadLocal shared by all
 * instances.
 */
package dalvorix;

import android.text.TextPaint;

public final class TextPaintHolder implements TextPaintProvider {
  public static final ThreadLocal threadLocal = new ThreadLocal<>();
  public final TextPaint paint;

  public TextPaintHolder() {
    this.paint = new TextPaint();
    paint.setTextSize(10f);
  }

}
