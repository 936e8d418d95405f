package dalvorix;

/** Stand-in for an ads SDK callback interface with one release hook (the SDK is not in the build). */
public interface Releasable {
    void zzv();
}
