/*
 * Render rule that draws a circle symbol whose radius, fill and stroke come from XML theme
 * attributes, pre-multiplied by the display scale factor. When scale-radius is set, putScaledStyle
 * stores a radius and a stroke paint per style byte. draw looks these up by the tile's zoom level
 * and falls back to the defaults. One lock guards the maps on both paths.
 */
package dalvorix;

import android.graphics.Paint;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class SvgDrawable extends RenderRule {
    public final PaintWrapper fillPaint;
    public final HashMap fillPaints;
    public final Object lock;
    public final int layer;
    /**
     * Set only when scale-radius is off; otherwise it keeps its initial value of 0.
     */
    public float defaultRadius;
    public final PaintWrapper strokePaint;
    public final HashMap strokePaints;
    public boolean scaleRadius;
    public final HashMap radiusScales;
    public float radius;
    public float strokeWidth;

    public SvgDrawable(GraphicsProvider materialHelper, DisplaySettings style, String fileName, XmlPullParser xmlPullParser, int layers) throws XmlPullParserException {
        super(materialHelper, style);
        this.lock = new Object();
        this.layer = layers;
        this.fillPaint = new PaintWrapper();
        int fillColor = AndroidGraphicsProvider.colorOf(5);
        Paint fill = this.fillPaint.paint;
        fill.setColor(fillColor);
        // Fill and stroke start with the same color code and differ only in paint style until
        // attributes override them.
        fill.setStyle(PaintWrapper.styleOf(1));
        this.fillPaints = new HashMap();
        this.strokePaint = new PaintWrapper();
        int strokeColor = AndroidGraphicsProvider.colorOf(5);
        Paint stroke = this.strokePaint.paint;
        stroke.setColor(strokeColor);
        stroke.setStyle(PaintWrapper.styleOf(2));
        this.strokePaints = new HashMap();
        this.radiusScales = new HashMap();
        // Attributes are matched by name: radius and r are synonyms, cat is ignored, and any other
        // unknown name goes to rejectAttribute.
        for (int i = 0; i < xmlPullParser.getAttributeCount(); ++i) {
            String attr = xmlPullParser.getAttributeName(i);
            String attrVal = xmlPullParser.getAttributeValue(i);
            if (!"radius".equals(attr) && !"r".equals(attr)) {
                if ("cat".equals(attr)) {
                    continue;
                } else if ("fill".equals(attr)) {
                    this.fillPaint.setColor(ThemeXmlUtils.parseColor(materialHelper, attrVal, style.getColorCallback(), this));
                } else if ("scale-radius".equals(attr)) {
                    this.scaleRadius = Boolean.parseBoolean(attrVal);
                } else if ("stroke".equals(attr)) {
                    this.strokePaint.setColor(ThemeXmlUtils.parseColor(materialHelper, attrVal, style.getColorCallback(), this));
                } else if ("stroke-width".equals(attr)) {
                    // Stored already scaled; for example, stroke-width 2 at factor 1.5 gives 3.
                    this.strokeWidth = ThemeXmlUtils.parseNonNegativeFloat(attr, attrVal) * style.getScaleFactor();
                } else {
                    ThemeXmlUtils.rejectAttribute(fileName, attr, attrVal, i);
                }
            } else {
                // Also pre-scaled: r=4 at factor 2 gives 8, and a later radius or r attribute
                // overwrites an earlier one.
                this.radius = style.getScaleFactor() * ThemeXmlUtils.parseNonNegativeFloat(attr, attrVal);
            }
        }
        // Without radius scaling the unscaled values are used for every zoom level
        if (!this.scaleRadius) {
            this.defaultRadius = this.radius;
            this.strokePaint.setStrokeWidth(this.strokeWidth);
        }
    }

    @Override
    public final void draw(Module module, EventEditor eventEditor, MapPoint knownAttributeState) {
        synchronized (this.lock) {
            // A per-zoom entry takes priority; for example, zoom 14 with no entry draws with
            // defaultRadius.
            Float scaledRadius = (Float) this.radiusScales.get(Byte.valueOf(((RenderJob) eventEditor.job).tile.zoomLevel));
            if (scaledRadius == null) {
                scaledRadius = Float.valueOf(this.defaultRadius);
            }
            PaintWrapper scaledFillPaint = (PaintWrapper) this.fillPaints.get(Byte.valueOf(((RenderJob) eventEditor.job).tile.zoomLevel));
            if (scaledFillPaint == null) {
                scaledFillPaint = this.fillPaint;
            }
            PaintWrapper scaledStrokePaint = (PaintWrapper) this.strokePaints.get(Byte.valueOf(((RenderJob) eventEditor.job).tile.zoomLevel));
            if (scaledStrokePaint == null) {
                scaledStrokePaint = this.strokePaint;
            }
            // All three lookups and the draw run under the lock, so they see one consistent set of
            // per-zoom values.
            module.drawCircle(eventEditor, scaledRadius, scaledFillPaint, scaledStrokePaint, this.layer, knownAttributeState);
        }
    }

    @Override
    public final void drawSegment(Module module, EventEditor eventEditor, GeometryShape geometryShape) {
    }

    @Override
    public final void putScaledStyle(float scaleFactor, byte styleId) {
        synchronized (this.lock) {
            if (this.scaleRadius) {
                // Scales the display-scaled radius again; for example, radius 8 at factor 1.5
                // stores 12 under that style byte.
                this.radiusScales.put(Byte.valueOf(styleId), Float.valueOf(this.radius * scaleFactor));
                PaintWrapper stroke = this.strokePaint;
                if (stroke != null) {
                    PaintWrapper scaledStroke = new PaintWrapper(stroke);
                    // The new wrapper gets the scaled width; for example, 3 at factor 1.5 gives
                    // 4.5.
                    scaledStroke.setStrokeWidth(this.strokeWidth * scaleFactor);
                    this.strokePaints.put(Byte.valueOf(styleId), scaledStroke);
                }
            }
        }
    }

    @Override
    public final void setStyleFor(float scale, byte styleId) {
    }

    @Override
    public final void reset() {
    }
}
