/*
 * Handles touches in one of two ways chosen by mode. Mode 0 passes finger-up events to a
 * DoubleTapDetector and lets it know whether the previous up was within 300 ms. Any other mode
 * turns finger-up into a press on a PressSource and consumes every event.
 */
package dalvorix;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public final class TouchHandler implements View.OnTouchListener {
    public final Object target;
    public final int mode;

    public TouchHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                DoubleTapDetector doubleTapDetector = (DoubleTapDetector) this.target;
                // Action 1 is MotionEvent.ACTION_UP. Mode 0 returns false, so the view still
                // handles the event itself.
                if (motionEvent.getAction() == 1) {
                    long uptimeMillis = SystemClock.uptimeMillis() - doubleTapDetector.lastUpTime;
                    // A negative gap or one over 300 ms clears doubleTap before onTapUp; otherwise
                    // it stays true from the previous up. For example, ups at 1000 and 1200 ms
                    // give a gap of 200, so onTapUp sees a double tap.
                    if (uptimeMillis < 0 || uptimeMillis > 300) {
                        doubleTapDetector.doubleTap = false;
                    }
                    doubleTapDetector.onTapUp();
                    doubleTapDetector.doubleTap = true;
                    doubleTapDetector.lastUpTime = SystemClock.uptimeMillis();
                    break;
                }
                break;
            default:
                PressSource pressSource = (PressSource) this.target;
                // getClass serves as a null check on the target before any event is read.
                pressSource.getClass();
                if (motionEvent.getAction() == 1) {
                    pressSource.performPress();
                }
                return true;
        }
        return false;
    }
}
