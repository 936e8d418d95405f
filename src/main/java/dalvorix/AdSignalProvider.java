/*
 * Declares asynchronous creation of ad views and a video controller, each delivered as a
 * ListenableFuture, plus an ad unit id, a version number and input-event forwarding.
 */
package dalvorix;

import android.app.Activity;
import android.content.Context;
import android.view.InputEvent;
import android.view.View;

import com.google.common.util.concurrent.ListenableFuture;

public interface AdSignalProvider {

    ListenableFuture<Object> createAdView(Context context);

    ListenableFuture<Object> createNativeView(Context context, View view, Activity activity);

    ListenableFuture<Object> createViewWithTag(Context context, String tag, View view);

    String getAdUnitId();

    ListenableFuture<Object> getVideoController();

    void onInputEvent(InputEvent inputEvent);

    int getVersion();
}
