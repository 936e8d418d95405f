package dalvorix;

/**
 * The notification side channel service interface.
 */
public interface RemoteService {
    String DESCRIPTOR = "android.support.v4.app.INotificationSideChannel";
}
