/*
 * Declares nine operations over RemoteInterface2 objects, String names, a SettingsValue and a
 * status int; as an Android IInterface it defines no behavior itself.
 */
package dalvorix;

import android.os.IInterface;

public interface ServiceCallback extends IInterface {
    void putCallbackByName(String str, RemoteInterface2 remoteInterface2);

    RemoteInterface2 getCallbackByName(String str);

    void unregisterCallback(RemoteInterface2 remoteInterface2);

    void notifyFirstCallback(RemoteInterface2 remoteInterface2);

    void notifySecondCallback(RemoteInterface2 remoteInterface2);

    void setListener(SettingsValue settingsValue);

    void clearAll();

    void notifyStatus(RemoteInterface2 remoteInterface2, int i);

    void onDisconnect(RemoteInterface2 remoteInterface2);
}
