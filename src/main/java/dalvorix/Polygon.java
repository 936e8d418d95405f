/*
 * Answers two questions about a fixed point and a closed polygon: its shortest distance to the
 * boundary and whether it lies inside. The constructor closes the ring by appending the first
 * vertex to the very list passed in when the last vertex differs, and both queries walk
 * consecutive vertex pairs of that list. Each answer is computed on first request and then cached,
 * with MAX_VALUE sentinels marking values not yet computed and a separate fair one-permit
 * semaphore serialising each computation.
 */
package dalvorix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * Определить, находится ли точка с координатами (А,Б) в пределах полигона, на котором находятся
 * точки (А1,Б1), (А2.Б2), ... (Аn, Бn)?
 */
public final class Polygon {
    public final GeoPoint point;
    public final List vertices;
    /**
     * Any value outside -1..1 means not yet computed; afterwards -1 means outside, 0 on the
     * boundary and 1 inside.
     */
    public int windingState = Integer.MAX_VALUE;
    public float minDistance = Float.MAX_VALUE;
    public final Semaphore windingLock = new Semaphore(1, true);
    public final Semaphore distanceLock = new Semaphore(1, true);

    /**
     * @param point    - точка для анализа
     * @param vertices - вершины многоугольника
     */
    public Polygon(GeoPoint point, ArrayList vertices) {
        this.point = point;
        this.vertices = vertices;
        if (!vertices.isEmpty()) {
            final GeoPoint startLoc = (GeoPoint) vertices.get(0);
            final GeoPoint endLoc = (GeoPoint) vertices.get(vertices.size() - 1);
            if (startLoc.x != endLoc.x || startLoc.y != endLoc.y) {
                // The caller's own list grows by one element, because it is stored and modified by
                // reference.
                vertices.add(startLoc);
            }
        }
    }

    public static float distanceToSegment(final GeoPoint point, final GeoPoint start,
                                          final GeoPoint end) {

        // These are the sides of the triangle start, end, point: c is the segment itself, and a
        // and b are the distances from its two ends.
        final float c = start.distanceTo(end);
        final float a = start.distanceTo(point);
        final float b = end.distanceTo(point);

        final float c2 = c * c;
        final float a2 = a * a;
        final float b2 = b * b;

        // The law of cosines gives the angle at start; at 90 degrees or more the perpendicular
        // foot falls before start, so start is the nearest point.
        final float beta = (float) Math.acos((b2 - a2 - c2) / (a * -2.0f * c));
        if (beta >= Math.PI / 2d) {
            return a;
        }

        // The angle at end is tested the same way: a right or obtuse angle there makes end the
        // nearest point.
        final float alfa = (float) Math.acos((a2 - b2 - c2) / (-2.0f * b * c));
        if (alfa >= Math.PI / 2d) {
            return b;
        }

        // a·cos(beta) is the length of start→point projected onto the segment, so k is the
        // fraction along it (between 0 and 1 when both angles are acute), and x, y give the
        // perpendicular foot.
        final float k = a * (float) Math.cos(beta) / c;
        final float x = (end.x - start.x) * k + start.x;
        final float y = (end.y - start.y) * k + start.y;

        return new GeoPoint(x, y).distanceTo(point);
    }

    /**
     * Возвращает расстояние до границы полигона.
     *
     * @return Расстояние до границы полигона.
     */
    public final float getMinDistance() {
        try {
            distanceLock.acquire();
            try {
                // An empty vertex list makes iter.next throw NoSuchElementException; a single
                // vertex leaves the sentinel in place, so the walk repeats on every call.
                if (minDistance == Float.MAX_VALUE) {
                    minDistance = Float.MAX_VALUE;

                    final Iterator iter = this.vertices.iterator();
                    GeoPoint prev = (GeoPoint) iter.next();
                    while (iter.hasNext()) {
                        final GeoPoint next = (GeoPoint) iter.next();
                        final float dist = distanceToSegment(this.point, prev, next);
                        if (dist < minDistance) minDistance = dist;
                        prev = next;
                    }
                }

                return minDistance;
            }
            finally {
                distanceLock.release();
            }
        }
        catch (InterruptedException e) {
            // An interrupted wait returns the cached value as it stands, which is Float.MAX_VALUE
            // if nothing has been computed yet.
            return minDistance;
        }
    }

    /**
     * Проверяет, находится ли определенная точка в пределах region
     *
     * @return {@code true} если точка находится в регионе.
     */
    public final boolean isInside() {
        try {
            windingLock.acquire();
            try {
                // The initial Integer.MAX_VALUE triggers the one computation; because only 1
                // counts as inside, a point on the boundary (0) gives false.
                if (windingState < -1 || windingState > 1) {
                    computeWinding();
                }

                return windingState == 1;
            }
            finally {
                windingLock.release();
            }
        }
        catch (InterruptedException e) {
            // An interrupted wait reports the point as outside.
            return false;
        }
    }

    /**
     * Casts a ray towards increasing x: starting from -1, each edge crossing the ray flips the
     * sign, and any edge the point lies on forces 0. For the square
     * (-1,-1),(1,-1),(1,1),(-1,1),(-1,-1) and the point (0,0), only the right edge gives -1, so
     * the product is 1, meaning inside. Unlike isInside it takes no lock, and it needs at least
     * one vertex.
     */
    public final void computeWinding() {
        windingState = -1;

        final Iterator iter = this.vertices.iterator();

        GeoPoint prev = (GeoPoint) iter.next();
        while (iter.hasNext()) {
            final GeoPoint next = (GeoPoint) iter.next();
            this.windingState *= windMulti(prev, next);
            prev = next;
        }
    }

    private int windMulti(final GeoPoint prev, final GeoPoint next) {
        GeoPoint p1 = next;
        GeoPoint p0 = prev;
        // Orders the edge so that p0 is the lower end by y.
        if (prev.y > next.y) {
            p0 = next;
            p1 = prev;
        }

        int mul;
        if (point.y == p0.y && p0.y == p1.y
                && ((p0.x <= point.x && point.x <= p1.x)
                || (p1.x <= point.x && point.x <= p0.x))) {
            mul = 0;
        } else if (point.y == p0.y && point.x == p0.x) {
            mul = 0;
        } else if (point.y <= p0.y
                || point.y > p1.y) {
            // line does not cross test line
            mul = 1;
        } else {
            // direction on the test line
            mul = 1;
            // This is the cross product of the vectors from the point to p1 and to p0; it is
            // positive when the edge lies to the right, e.g. p0 (1,-1), p1 (1,1) around (0,0)
            // gives 2, while edges to the left give a negative value and leave the sign alone.
            final float dif = (p1.y - point.y) * (p0.x - point.x)
                    - (p0.y - point.y) * (p1.x - point.x);
            if (dif > 0) {
                // more upper
                mul = -1;
            } else if (dif < 0) {
                // not more upper
                mul = 1;
            } else {
                // same line do not cross
                mul = 0;
            }
        }
        return mul;
    }
}
