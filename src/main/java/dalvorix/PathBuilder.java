/*
 * Turns the path commands a PathVisitor replays inside the constructor into an ordered list of
 * PathPoint vertices. Each command ends the current vertex with setEnd, aimed at its first control
 * point or end point, appends it, and opens a new vertex at the endpoint that carries the incoming
 * direction. AdEvent2 flattens arcs into cubics by calling cubicTo back. After close, the closing
 * vertex is merged into the subpath's first slot at the next moveTo or at the end.
 */
package dalvorix;

import java.util.ArrayList;

public final class PathBuilder implements PathConsumer {
   public final ArrayList segments = new ArrayList();
   public PathPoint current;
   public float startX;
   public float startY;
   /**
    * Set by arcTo so that only the first cubic generated from an arc appends the arc's start
    * vertex.
    */
   public boolean pendingCurve;
   /**
    * False only during arc conversion, which suppresses the intermediate cubic vertices.
    */
   public boolean smooth;
   /**
    * The index in segments where the current subpath's first vertex lands; -1 before any moveTo.
    */
   public int lastMoveIndex;
   /**
    * True right after close, until the closing vertex is merged with the subpath start.
    */
   public boolean dirty;

   @Override
   public final void moveTo(float x, float y) {
      if (this.dirty) {
         PathPoint point = this.current;
         ArrayList list = this.segments;
         point.linkTo((PathPoint)list.get(this.lastMoveIndex));
         list.set(this.lastMoveIndex, this.current);
         this.dirty = false;
      }

      if (this.current != null) {
         this.segments.add(this.current);
      }

      this.startX = x;
      this.startY = y;
      this.current = new PathPoint(x, y, 0.0F, 0.0F);
      // The moveTo vertex is appended by the next drawing command, so its index is the current
      // size. Every other command dereferences current, so a path must begin with moveTo.
      this.lastMoveIndex = this.segments.size();
   }

   @Override
   public final void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
      if (this.smooth || this.pendingCurve) {
         this.current.setEnd(x1, y1);
         this.segments.add(this.current);
         this.pendingCurve = false;
      }

      // The incoming direction comes from the second control point. For example, x2=4 and x3=10
      // give dx 6.
      this.current = new PathPoint(x3, y3, x3 - x2, y3 - y2);
      this.dirty = false;
   }

   @Override
   public final void arcTo(float rx, float ry, float rotation, boolean largeArc, boolean sweep, float x, float y) {
      this.pendingCurve = true;
      this.smooth = false;
      PathPoint point = this.current;
      // arcToCurves calls cubicTo on this builder. With smooth false, only the first cubic appends
      // a vertex, so the arc adds just its start and its final endpoint.
      AdEvent2.arcToCurves(point.x, point.y, rx, ry, rotation, largeArc, sweep, x, y, this);
      this.smooth = true;
      this.dirty = false;
   }

   @Override
   public final void close() {
      this.segments.add(this.current);
      // The closing line runs back to the start stored by the last moveTo.
      this.lineTo(this.startX, this.startY);
      this.dirty = true;
   }

   @Override
   public final void quadTo(float x1, float y1, float x2, float y2) {
      this.current.setEnd(x1, y1);
      this.segments.add(this.current);
      float dx = x2 - x1;
      // The incoming direction runs from the control point to the end point.
      this.current = new PathPoint(x2, y2, dx, y2 - y1);
      this.dirty = false;
   }

   @Override
   public final void lineTo(float x, float y) {
      this.current.setEnd(x, y);
      this.segments.add(this.current);
      float prevX = this.current.x;
      float prevY = this.current.y;
      this.current = new PathPoint(x, y, x - prevX, y - prevY);
      this.dirty = false;
   }

   public PathBuilder(AdEvent2 arcHelper, PathVisitor visitor) {
      this.current = null;
      this.pendingCurve = false;
      this.smooth = true;
      this.lastMoveIndex = -1;
      // A null visitor leaves segments empty.
      if (visitor != null) {
         visitor.visit(this);
         // The same finishing step as in moveTo, run once after the last command so that a final
         // close is merged too.
         if (this.dirty) {
            this.current.linkTo((PathPoint)this.segments.get(this.lastMoveIndex));
            this.segments.set(this.lastMoveIndex, this.current);
            this.dirty = false;
         }

         if (this.current != null) {
            this.segments.add(this.current);
         }
      }

   }
}
