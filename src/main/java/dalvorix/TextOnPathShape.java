/*
 * Draws a text label along a polyline, with an optional halo underneath. The constructor derives a
 * fixed bounding box from all segment endpoints, padded for the halo and shifted relative to the
 * shape's origin. Each draw call rebuilds an Android Path, choosing its direction so the text
 * reads the intended way.
 */
package dalvorix;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class TextOnPathShape extends MapShape {
    public final PaintStyle textPaint;
    public final PaintStyle haloPaint;
    public final String       text;
    public final GraphicFactory          context;
    public final SegmentPath       pathData;
    public final int offset;

    public final BoundingBox bounds;

    public TextOnPathShape(GraphicFactory context, SegmentPath pathData, int width, int height, String text,
                PaintStyle textPaint, PaintStyle haloPaint, double haloWidth,
                int offset) {
        // The first segment's start anchors the shape, so pathData must hold at least one segment
        // or get(0) throws.
        super(((Segment) pathData.segments.get(0)).start, width, height);
        this.context  = context;
        this.pathData = pathData;
        this.text       = text;
        this.textPaint  = textPaint;
        this.haloPaint  = haloPaint;
                double minX =  Double.MAX_VALUE;
                double minY =  Double.MAX_VALUE;
                double maxX = -Double.MAX_VALUE;
                double maxY = -Double.MAX_VALUE;
                for(Object item: pathData.segments) {
                    Segment elem = (Segment) item;
                    double elemStartX = elem.start.x;
                    double elemStartY = elem.start.y;
                    double elemEndX   = elem.end.x;
                    double elemEndY   = elem.end.y;

                    minX = Math.min(minX, Math.min(elemStartX, elemEndX));
                    minY = Math.min(minY, Math.min(elemStartY, elemEndY));

                    maxX = Math.max(maxX, Math.max(elem.start.x, elem.end.x));
                    maxY = Math.max(maxY, Math.max(elemStartY, elemEndY));
                }

                BoundingBox.validate(minX, minY, maxX, maxY);

                // Example: segments (10,20)-(30,5) with haloWidth 4 give extremes 10..30 by 5..20,
                // padded to (8,3)-(32,22); if the origin is (10,20), the stored bounds become
                // (-2,-17)-(22,2).
                BoundingBox padded = new BoundingBox(minX - haloWidth/2, minY - haloWidth/2, maxX + haloWidth/2, maxY + haloWidth/2);
                double yOffset = -this.origin.y;
	        double xOffset = -this.origin.x;
		bounds = (xOffset != 0.0 || yOffset != 0.0)
			? new BoundingBox(padded.minX + xOffset, padded.minY + yOffset,
			     padded.maxX + xOffset, padded.maxY + yOffset)
			: padded;
	this.offset = offset;
    }

    @Override
    public final void draw(DispatchHolder canvas, MapPoint center, TagSet tags, Projection projector) {
        final double originY = center.y;
        final double originX = center.x;
        final Segment pathStart = (Segment) pathData.segments.get(0);
        final Segment pathEnd   = (Segment) pathData.segments.get(pathData.segments.size()-1);

        boolean textUpsideDown = false;
        // The offset's ordinal picks the orientation: 2 never flips and 3 always flips. 1 flips
        // when the path ends to the right of its start, and any other value flips when it ends
        // left of the start or level with it. Projected x is compared unless the projection is the
        // identity.
        switch(EnumUtils.ordinal(this.offset)) {
            case 1:
                textUpsideDown = Projection.isIdentity(projector) ? (pathEnd.end.x > pathStart.start.x) : (projector.project(pathEnd.end, true).x > projector.project(pathStart.start, true).x);
                break;
            case 2:
                textUpsideDown = false;
                break;
            case 3:
                textUpsideDown = true;
                break;
            default:
                textUpsideDown = Projection.isIdentity(projector) ? (pathEnd.end.x <= pathStart.start.x) : (projector.project(pathEnd.end, true).x <= projector.project(pathStart.start, true).x);
                break;
        }

        // if true, swaps text orientation

        ((AndroidGraphicFactory)context).getClass();
        android.graphics.Path path = new android.graphics.Path();
        // Forward order visits the first segment's start and then every segment end; reverse order
        // starts at the last end and walks back through every start, all shifted by -center.
        if(textUpsideDown == false) {
            MapPoint P1 = pathStart.start.offset(-originX, -originY);
            path.moveTo((float)P1.x, (float)P1.y);
            for(int i=0; i<pathData.segments.size(); i++) {
                Segment p = (Segment) pathData.segments.get(i);
                MapPoint P2 = p.end.offset(-originX, -originY);
                path.lineTo((float)P2.x, (float)P2.y);
            }
        }
        else {
            MapPoint P1 = pathEnd.end.offset(-originX, -originY);
            path.moveTo((float)P1.x, (float)P1.y);
            for(int i=this.pathData.segments.size()-1; i >= 0; i--) {
                Segment p = (Segment) pathData.segments.get(i);
                MapPoint P2 = p.start.offset(-originX, -originY);
                path.lineTo((float)P2.x, (float)P2.y);
            }
        }
        // The halo goes first so the main text paints over it; blank text or an invisible paint
        // skips drawing.
        if(this.haloPaint != null && this.text != null && this.text.trim().isEmpty() == false
           && this.haloPaint.isInvisible() == false) {
            // The vertical offset of a quarter of the text size moves the glyphs off the line, so
            // 16 px text sits 4 px below it.
            Paint paint = this.haloPaint.paint;
            ((Canvas) canvas.first).drawTextOnPath(this.text, path, 0, paint.getTextSize() / 4.0F, paint);
        }

        if(this.text != null && this.text.trim().isEmpty() == false && this.textPaint.isInvisible() == false) {
            Paint paint = this.textPaint.paint;
            ((Canvas) canvas.first).drawTextOnPath(this.text, path, 0, paint.getTextSize() / 4.0F, paint);
        }
    }

    @Override
    public BoundingBox getBounds() {
        return this.bounds;
    }

    @Override
    public String toString() {
        return super.toString() + ", text=" + this.text;
    }
}
