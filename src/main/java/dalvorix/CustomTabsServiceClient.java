/*
 * Finds a browser package that offers the Custom Tabs service and opens sessions on a service
 * binder. findCustomTabsPackage takes the default handler for web links and checks whether that
 * package also exposes the Custom Tabs service. newSession wraps the callback, asks the service to
 * register it, and only then builds a session from the same binder, wrapper and component name.
 */
package dalvorix;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class CustomTabsServiceClient {
    public final ServiceBinder service;
    public final ComponentName componentName;

    public CustomTabsServiceClient(ServiceBinder iCustomTabsService, ComponentName componentName) {
        this.service = iCustomTabsService;
        this.componentName = componentName;
    }

    public static String findCustomTabsPackage(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<String> list = new ArrayList<>();
        // Only the package of the default http VIEW handler becomes a candidate, and the list
        // starts empty, so with no default handler the loop never runs and the method returns
        // null.
        ResolveInfo resolveActivity = packageManager.resolveActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://")), 0);
        if (resolveActivity != null) {
            String defaultPackage = resolveActivity.activityInfo.packageName;
            List<String> listSingletonList = new ArrayList<>(list.size() + 1);
            listSingletonList.add(defaultPackage);
            list = listSingletonList;
        }
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        for (String candidate : list) {
            intent.setPackage(candidate);
            if (packageManager.resolveService(intent, 0) != null) {
                return candidate;
            }
        }
        // Package visibility rules from API 30 can hide other apps, so the manifest hint is logged
        // only on those versions.
        if (Build.VERSION.SDK_INT >= 30) {
            Log.w("CustomTabsClient", "Unable to find any Custom Tabs packages, you may need to add a <queries> element to your manifest. See the docs for CustomTabsClient#getPackageName.");
        }
        return null;
    }

    public final CustomTabsSession newSession(SessionCallback sessionCallback) {
        ServiceBinder iCustomTabsService = this.service;
        SessionWrapper callbackWrapper = new SessionWrapper(sessionCallback);
        try {
            // The field is cast to ServiceBinderProxy, so a binder of another type fails here with
            // ClassCastException. A false reply or a RemoteException both yield null, so a session
            // object is created only after the service accepted the callback wrapper.
            if (!((ServiceBinderProxy) iCustomTabsService).newSession(callbackWrapper)) {
                return null;
            }
        } catch (RemoteException e) {
            return null;
        }
        return new CustomTabsSession(iCustomTabsService, callbackWrapper, this.componentName);
    }
}
