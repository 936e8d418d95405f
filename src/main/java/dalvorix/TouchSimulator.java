/*
 * Holds a scheduled executor and two reusable MotionEvents at the origin, created at time zero:
 * one up event (action 1) and one down event (action 0).
 */
package dalvorix;

import android.view.MotionEvent;

import java.util.concurrent.ScheduledExecutorService;

public final class TouchSimulator {
    public final ScheduledExecutorService executor;
    public MotionEvent upEvent = MotionEvent.obtain(0, 0, 1, 0.0f, 0.0f, 0);
    public MotionEvent downEvent = MotionEvent.obtain(0, 0, 0, 0.0f, 0.0f, 0);

    public TouchSimulator(ScheduledExecutorService executor) {
        this.executor = executor;
    }
}
