package dalvorix;

/**
 * A handler that registers its activity-result launcher when told to.
 */
public interface LauncherRegistration {
    void registerLauncher();
}
