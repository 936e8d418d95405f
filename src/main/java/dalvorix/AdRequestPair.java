/*
 * Pairs a request object with its response object in two final fields.
 */
package dalvorix;

public final class AdRequestPair {
    public final DatabaseGuard request;
    public final ActivityHolder2 response;

    public AdRequestPair(DatabaseGuard request, ActivityHolder2 response) {
        this.request = request;
        this.response = response;
    }
}
