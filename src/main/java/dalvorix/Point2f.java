/*
 * Holds a mutable pair of float offsets; both constructors leave them zero.
 */
package dalvorix;

public final class Point2f {
    public float offsetX;
    public float offsetY;

    public Point2f() {
    }

    public Point2f(int i) {
    }
}
