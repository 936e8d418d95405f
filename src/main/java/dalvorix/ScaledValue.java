package dalvorix;

public final class ScaledValue {
    public RotateGestureOverlay source;
    /**
     * Pairs a rotate gesture overlay with a float scale value.
     */
    public float scale;
}
