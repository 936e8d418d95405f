package dalvorix;

/**
 * Names an attached target when it is detached.
 */
public interface TargetHandle {
}
