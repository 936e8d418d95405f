package dalvorix;

/**
 * Stand-in for a Google Play services API client (see PendingResult): its fetch never completes.
 */
public final class RemoteSource {
    public RemoteSource(final android.content.Context context, final ApiOptions options) {
    }

    public PendingResult fetch() {
        return new PendingResult();
    }
}
