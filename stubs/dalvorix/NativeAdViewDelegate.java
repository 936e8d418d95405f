package dalvorix;

/**
 * Stand-in for the ads SDK's native ad view delegate (play-services-ads is not available).
 */
public interface NativeAdViewDelegate {
    void setMediaViewImageScaleType(WrappedObject scaleType) throws android.os.RemoteException;
}
