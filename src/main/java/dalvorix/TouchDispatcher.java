/*
 * Touch listener whose behaviour is set by mode, with target holding the object that mode needs.
 * Mode 0 consumes every event and calls onRelease on ACTION_UP. Mode 1 schedules a popup's dismiss
 * task on a press inside it and cancels the task on release. Mode 2 forwards events to a
 * GestureDetector while the view is checked. Other modes may record the down event, notify a click
 * tracker and perform a click.
 */
package dalvorix;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.PopupWindow;

import com.google.android.gms.ads.internal.client.zzbd;

public final class TouchDispatcher implements View.OnTouchListener
{

    public final int mode;
    public final Object target;


    public TouchDispatcher(int mode, Object target)
    {
        this.mode = mode;
        this.target = target;
    }


    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode)
        {
        case 0:
        {
            if (event.getAction() == 1)
            {
                TouchCallback callback = (TouchCallback) target;
                callback.onRelease();
            }
            return true;
        }
        case 1:
        {
            PopupHost host = (PopupHost) target;
            DismissTask task = host.dismissTask;
            Handler handler = host.handler;
            PopupWindow window = host.popup;

            int action = event.getAction();
            int x = (int) event.getX();
            int y = (int) event.getY();

            // The press must land inside the popup's width and height while it shows; the task
            // then runs after 250 ms unless ACTION_UP removes it first.
            if (action == 0 && window != null && window.isShowing() && x >= 0 && x < window.getWidth() && y >= 0 && y < window.getHeight())
            {
                handler.postDelayed(task, 250L);
            }
            else if (action == 1)
            {
                handler.removeCallbacks(task);
            }

            return false;
        }
        case 2:
        {
            if (((Checkable) view).isChecked())
            {
                return ((GestureDetector) target).onTouchEvent(event);
            }
            return false;
        }
        default:
        {
            TouchHandlerHost host = (TouchHandlerHost) target;
            BooleanFlag flag = AdFlags.recordTouchDown;

            if ((Boolean) zzbd.zzc().get(flag))
            {
                if (event != null)
                {
                    int action = event.getAction();
                    if (action == 0)
                    {
                        host.touchRecorder.downEvent = event;
                    }
                }
            }

            // This runs for every event, not only presses, so moves and releases also reach the
            // tracker and performClick.
            host.clickTracker.zza();

            if (view != null)
            {
                view.performClick();
            }

            return false;
        }
        }
    }
}
