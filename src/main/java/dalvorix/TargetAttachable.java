package dalvorix;

/**
 * Takes a target to keep updated and lets it go again.
 */
public interface TargetAttachable {
    boolean attachTarget(RotationTarget target);

    void detachTarget(TargetHandle handle);
}
