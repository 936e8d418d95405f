/*
 * A RelativeLayout that passes each touch event to its zzat helper while still letting child views
 * receive the events. The helper is set up from the source and the two values given to the
 * constructor.
 */
package dalvorix;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.internal.util.zzat;

public final class TouchInterceptLayout extends RelativeLayout {
    /**
     * While true, touch events are not passed to the helper.
     */
    public boolean touchDisabled;
    public final zzat helper;

    public TouchInterceptLayout(Context context, String source, String firstValue, String secondValue) {
        super(context);
        this.helper = new zzat(context, source);
        this.helper.zzd(firstValue);
        this.helper.zzc(secondValue);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (!this.touchDisabled) {
            this.helper.zza(motionEvent);
        }
        // It always returns false, so touches are never intercepted and still reach the child
        // views.
        return false;
    }
}
