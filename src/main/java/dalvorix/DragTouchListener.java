/*
 * Feeds RecyclerView touch events into a DragSwipeHelper to drive item drag and swipe. It works on
 * the helper's shared state: activePointerId (-1 means no gesture), the initial touch point, the
 * velocity tracker and the selected view holder. onInterceptTouchEvent sees each gesture first. On
 * a down event it starts tracking and may resume an item whose recover animation is still running.
 * It claims the stream once an item is selected, and onTouchEvent then moves that item until up or
 * cancel.
 */
package dalvorix;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class DragTouchListener implements TouchInterceptor {
    public final DragSwipeHelper helper;

    public DragTouchListener(DragSwipeHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onTouchEvent(MotionEvent event) {
        DragSwipeHelper touchHelper = this.helper;
        RecyclerViewDragHelper scrollRunnable = touchHelper.scrollRunnable;
        touchHelper.gestureDetector.onTouchEvent(event);
        VelocityTracker velocityTracker = touchHelper.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
        }
        // With no tracked pointer, only the gesture detector and velocity tracker see the event.
        if (touchHelper.activePointerId == -1) {
            return;
        }
        int actionMasked = event.getActionMasked();
        int findPointerIndex = event.findPointerIndex(touchHelper.activePointerId);
        if (findPointerIndex >= 0) {
            touchHelper.maybeStartSwipe(actionMasked, findPointerIndex, event);
        }
        ItemViewHolder itemViewHolder = touchHelper.selected;
        if (itemViewHolder == null) {
            return;
        }
        // Masked actions are 1 up, 2 move, 3 cancel and 6 pointer up. Up jumps to the release at
        // the end. Cancel first clears the velocity tracker, then reaches the same release.
        if (actionMasked != 1) {
            if (actionMasked != 2) {
                if (actionMasked != 3) {
                    if (actionMasked != 6) {
                        return;
                    }
                    int actionIndex = event.getActionIndex();
                    if (event.getPointerId(actionIndex) == touchHelper.activePointerId) {
                        // When the tracked finger lifts, tracking moves to pointer index 1 if the
                        // lifted one was index 0, and to index 0 otherwise. The delta is then
                        // recomputed.
                        touchHelper.activePointerId = event.getPointerId(actionIndex == 0 ? 1 : 0);
                        touchHelper.updateDelta(touchHelper.selectedFlags, actionIndex, event);
                        return;
                    }
                    return;
                }
                VelocityTracker velocityTracker2 = touchHelper.velocityTracker;
                if (velocityTracker2 != null) {
                    velocityTracker2.clear();
                }
            } else {
                if (findPointerIndex < 0) {
                    return;
                }
                touchHelper.updateDelta(touchHelper.selectedFlags, findPointerIndex, event);
                touchHelper.moveIfNecessary(itemViewHolder);
                // Queued runs are removed before the direct call, so the scroll runnable is not
                // left queued twice.
                touchHelper.recyclerView.removeCallbacks(scrollRunnable);
                scrollRunnable.run();
                touchHelper.recyclerView.invalidate();
                return;
            }
        }
        // Release: drops the selection and ends tracking.
        touchHelper.select(null, 0);
        touchHelper.activePointerId = -1;
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
        DragSwipeHelper touchHelper = this.helper;
        touchHelper.gestureDetector.onTouchEvent(event);
        int actionMasked = event.getActionMasked();
        ProgressHolder progressHolder = null;
        // Action 0 (down) starts a new gesture. It records the pointer and start point, and
        // recycles the old velocity tracker before obtaining a new one.
        if (actionMasked == 0) {
            touchHelper.activePointerId = event.getPointerId(0);
            touchHelper.initialTouchX = event.getX();
            touchHelper.initialTouchY = event.getY();
            VelocityTracker oldTracker = touchHelper.velocityTracker;
            if (oldTracker != null) {
                oldTracker.recycle();
            }
            touchHelper.velocityTracker = VelocityTracker.obtain();
            if (touchHelper.selected == null) {
                ArrayList animations = touchHelper.recoverAnimations;
                if (!animations.isEmpty()) {
                    View child = touchHelper.findChildView(event);
                    // Searches the recover animations from the last one back for one on the
                    // touched child view.
                    for (int size = animations.size() - 1; size >= 0; size--) {
                        ProgressHolder candidate = (ProgressHolder) animations.get(size);
                        if (candidate.viewHolder.itemView == child) {
                            progressHolder = candidate;
                            break;
                        }
                    }
                }
                if (progressHolder != null) {
                    ItemViewHolder itemViewHolder = progressHolder.viewHolder;
                    // Subtracting the animation's current offset lets the new gesture continue
                    // from where the item is drawn now.
                    touchHelper.initialTouchX -= progressHolder.x;
                    touchHelper.initialTouchY -= progressHolder.y;
                    touchHelper.endRecoverAnimation(itemViewHolder, true);
                    // If the view was waiting for cleanup, clearView runs here, because its
                    // animation was just ended.
                    if (touchHelper.pendingCleanup.remove(itemViewHolder.itemView)) {
                        touchHelper.callback.getClass();
                        TouchCallbackDefaults.clearView(itemViewHolder);
                    }
                    // Re-selects the item with the animation's action state, so the drag or swipe
                    // resumes.
                    touchHelper.select(itemViewHolder, progressHolder.actionState);
                    touchHelper.updateDelta(touchHelper.selectedFlags, 0, event);
                }
            }
        } else if (actionMasked != 3 && actionMasked != 1) {
            int pointerId = touchHelper.activePointerId;
            if (pointerId != -1) {
                int findPointerIndex = event.findPointerIndex(pointerId);
                if (findPointerIndex >= 0) {
                    touchHelper.maybeStartSwipe(actionMasked, findPointerIndex, event);
                }
            }
        } else {
            // Up (1) or cancel (3) ends tracking and drops any selection.
            touchHelper.activePointerId = -1;
            touchHelper.select(null, 0);
        }
        VelocityTracker velocityTracker = touchHelper.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
        }
        // Returning true makes RecyclerView send the rest of the gesture to onTouchEvent.
        return touchHelper.selected != null;
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallow) {
        // Only a request to block interception cancels the current drag or swipe.
        if (!disallow) {
            return;
        }
        this.helper.select(null, 0);
    }
}
