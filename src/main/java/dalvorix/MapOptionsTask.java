package dalvorix;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

/** Task that passes a saved state bundle, together with the fragment's map options, to the map delegate. */
public final class MapOptionsTask implements Refreshable2 {
    public final HostHolder mapOptionsHolder2;
    public final Bundle boundsOptions;
    
    /**
     * Creates a new command object.
     *
     * @param mapOptionsHolder2 Holder of the map delegate.
     * @param boundsOptions     The saved state bundle.
     */
    public MapOptionsTask(final HostHolder mapOptionsHolder2, final Bundle boundsOptions)
    {
        this.mapOptionsHolder2 = mapOptionsHolder2;
        this.boundsOptions = boundsOptions;
    }
    
    @Override
    public final int getVersion()
    {
        // Always reports version 1.
        return 1;
    }
    
    @Override
    public final void refresh()
    {
        final AdAdapter adapter = (AdAdapter)mapOptionsHolder2.target;
        final Bundle options = this.boundsOptions;
        try {
            final Bundle bundle = new Bundle();
            // Works on a copy so the fragment's MapOptions can be added without writing the parcel
            // from the caller's bundle.
            GeoMath.copyBundle(options, bundle);
            final Bundle arguments = ((FragmentBase)adapter.fragment).arguments;
            // MapOptions is added only when the fragment has arguments that contain that key.
            if (arguments != null && arguments.containsKey("MapOptions")) {
                GeoMath.putParcelable(bundle, "MapOptions", arguments.getParcelable("MapOptions"));
            }
            final BinderProxyBase delegate = (MapFragmentDelegateProxy)adapter.delegate;
            final Parcel parcel = delegate.obtainParcel();
            ParcelHelper.writeParcelable(parcel, bundle);
            // Transaction code 3 hands the bundle to the delegate's create call.
            delegate.transact(parcel, 3);
            // Copies the copy back, so the caller's bundle ends up with the MapOptions entry too.
            GeoMath.copyBundle(bundle, options);
        } catch (final RemoteException e) {
            // The remote failure is rethrown unchecked.
            throw new RemoteCallException(e);
        }
    }
}
