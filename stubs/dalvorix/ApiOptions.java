package dalvorix;

/**
 * Stand-in for Google Play services' Api.ApiOptions (see PendingResult).
 */
public final class ApiOptions {
    public static final ApiOptions DEFAULT = new ApiOptions();
}
