package dalvorix;

import android.app.Activity;
import android.content.Context;
import android.view.InputEvent;
import android.view.View;

public interface AdSignalProvider {

    ov0 createAdView(Context context);

    ov0 createNativeView(Context context, View view, Activity activity);

    ov0 createViewWithTag(Context context, String tag, View view);

    String getAdUnitId();

    ov0 getVideoController();

    void onInputEvent(InputEvent inputEvent);

    int getVersion();
}
