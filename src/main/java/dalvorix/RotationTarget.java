package dalvorix;

/**
 * Something drawn at a rotation (degrees; NaN until first set), redrawn by apply().
 */
public abstract class RotationTarget {
    public float rotation = Float.NaN;

    public abstract void apply();
}
