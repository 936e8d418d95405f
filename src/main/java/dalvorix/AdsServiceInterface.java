/*
 * Binder interface for an ads service. It covers lifecycle calls, queries on loaded and ready
 * state, getting and setting the mediation id, lookup of adapter info and query ids by name, and
 * handing RemoteInterface2 wrappers to the service.
 */
package dalvorix;

import android.os.IInterface;

import java.util.List;

public interface AdsServiceInterface
extends IInterface {
    public void onEvent(RemoteInterface2 wrapper);

    public boolean handle(RemoteInterface2 wrapper);

    public String getQueryId(String name);

    public AdapterInfo getAdapterInfo(String name);

    public List getAdapterList();

    public String getMediationId();

    public void setMediationId(String name);

    public void destroy();

    public SettingsValue getVideoController();

    public boolean isInitialized();

    public void pause();

    public RemoteInterface2 getWrappedObject();

    public boolean isLoaded(RemoteInterface2 wrapper);

    public void resume();

    public boolean isReady();
}
