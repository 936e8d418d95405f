package dalvorix;

/**
 * Stand-in for a Google Play services component built from a context (see PendingResult).
 */
public final class ContextService {
    public final android.content.Context context;
    public final ServiceDependency dependency;

    public ContextService(final android.content.Context context, final ServiceDependency dependency) {
        this.context = context;
        this.dependency = dependency;
    }
}
