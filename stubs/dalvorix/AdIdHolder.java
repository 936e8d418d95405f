package dalvorix;

/**
 * Stand-in for the ads SDK's advertising-id client holder (play-services-ads is not available).
 */
public class AdIdHolder {
    public Object client;
    public boolean enabled;
    public android.content.Context context;
    public java.util.concurrent.Executor executor;
}
