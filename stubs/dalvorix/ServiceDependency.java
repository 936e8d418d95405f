package dalvorix;

/**
 * Stand-in for a Google Play services dependency (see PendingResult).
 */
public class ServiceDependency {
}
