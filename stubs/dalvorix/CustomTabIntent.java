package dalvorix;

import android.content.Intent;
import android.os.Bundle;

/** Stand-in for androidx.browser's CustomTabsIntent (androidx.browser is not on the class path): the view intent and the start options. */
public final class CustomTabIntent {
    public final Intent intent;
    public final Bundle startAnimationBundle;
    public final int shareState;
    public final boolean flag;

    public CustomTabIntent(Intent intent, Bundle startAnimationBundle, int shareState, boolean flag) {
        this.intent = intent;
        this.startAnimationBundle = startAnimationBundle;
        this.shareState = shareState;
        this.flag = flag;
    }
}
