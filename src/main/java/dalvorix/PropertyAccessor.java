/*
 * Adapts Android's Property to animate view bounds, a switch thumb, transition alpha or clip
 * bounds, with the target chosen by a mode code fixed at construction. Modes 0 and 1 write one
 * corner of a BoundsTracker and apply bounds only once both corners have been written equally
 * often. Modes 2 to 4 write a view's bounds directly from a point. For modes 0 to 4, get returns
 * null.
 */
package dalvorix;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Property;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

public final class PropertyAccessor extends Property {
    /**
     * Fixes both the expected object type and the expected value type; a mismatch throws
     * ClassCastException in get or set.
     */
    public final int mode;

    public PropertyAccessor(int i, Class cls, String str) {
        super(cls, str);
        this.mode = i;
    }

    @Override // android.util.Property
    public final Object get(Object object) {
        switch (mode) {
            case 0:
                BoundsTracker startTracker = (BoundsTracker) object;
                return null;
            case 1:
                BoundsTracker endTracker = (BoundsTracker) object;
                return null;
            case 2:
                View bottomRightView = (View) object;
                return null;
            case 3:
                View topLeftView = (View) object;
                return null;
            case 4:
                View positionView = (View) object;
                return null;
            case 5:
                // Returns the switch's L field boxed as a Float.
                return Float.valueOf(((SwitchCompat) object).L);
            case 6:
                View alphaView = (View) object;
                return Float.valueOf(ViewBoundsHelper.IMPL.getTransitionAlpha(alphaView));
            default:
                // Any mode above 6 reads and writes the view's clip bounds.
                return ((View) object).getClipBounds();
        }
    }

    @Override // android.util.Property
    public final void set(Object object, Object value) {
        switch (mode) {
            case 0:
                BoundsTracker startTracker = (BoundsTracker) object;
                PointF topLeft = (PointF) value;
                // Serves only as a null check on the tracker.
                startTracker.getClass();
                // Math.round rounds halves up, so an x of 10.5 gives 11.
                startTracker.left = Math.round(topLeft.x);
                int newTop = Math.round(topLeft.y);
                startTracker.top = newTop;
                int calls = startTracker.topLeftCalls + 1;
                startTracker.topLeftCalls = calls;
                // Bounds are applied only when top-left and bottom-right have been set the same
                // number of times. A top-left set gives counts 1 and 0 and waits. The matching
                // bottom-right set makes them 1 and 1, applies all four edges and resets both
                // counts to 0.
                if (startTracker.bottomRightCalls == calls) {
                    ViewBoundsHelper.setBounds(startTracker.view, startTracker.left, newTop, startTracker.right, startTracker.bottom);
                    startTracker.topLeftCalls = 0;
                    startTracker.bottomRightCalls = 0;
                    return;
                }
                return;
            case 1:
                BoundsTracker endTracker = (BoundsTracker) object;
                PointF bottomRight = (PointF) value;
                endTracker.getClass();
                endTracker.right = Math.round(bottomRight.x);
                int newBottom = Math.round(bottomRight.y);
                endTracker.bottom = newBottom;
                int endCalls = endTracker.bottomRightCalls + 1;
                endTracker.bottomRightCalls = endCalls;
                // Mirror of mode 0: waits for the matching top-left update before applying.
                if (endTracker.topLeftCalls == endCalls) {
                    ViewBoundsHelper.setBounds(endTracker.view, endTracker.left, endTracker.top, endTracker.right, newBottom);
                    endTracker.topLeftCalls = 0;
                    endTracker.bottomRightCalls = 0;
                    return;
                }
                return;
            case 2:
                View bottomRightView = (View) object;
                PointF bottomRightPoint = (PointF) value;
                // Moves only the right and bottom edges; left and top stay at the view's current
                // position.
                ViewBoundsHelper.setBounds(bottomRightView, bottomRightView.getLeft(), bottomRightView.getTop(), Math.round(bottomRightPoint.x), Math.round(bottomRightPoint.y));
                return;
            case 3:
                View topLeftView = (View) object;
                PointF topLeftPoint = (PointF) value;
                // Moves only the left and top edges, keeping the current right and bottom.
                ViewBoundsHelper.setBounds(topLeftView, Math.round(topLeftPoint.x), Math.round(topLeftPoint.y), topLeftView.getRight(), topLeftView.getBottom());
                return;
            case 4:
                View positionView = (View) object;
                PointF position = (PointF) value;
                int x = Math.round(position.x);
                int y = Math.round(position.y);
                // Moves the view while keeping its size. A point of (12.4, 30.6) on a 100 by 50
                // view gives left 12, top 31, right 112 and bottom 81.
                ViewBoundsHelper.setBounds(positionView, x, y, positionView.getWidth() + x, positionView.getHeight() + y);
                return;
            case 5:
                ((SwitchCompat) object).setThumbPosition(((Float) value).floatValue());
                return;
            case 6:
                View alphaView = (View) object;
                float floatValue = ((Float) value).floatValue();
                ViewBoundsHelper.IMPL.setTransitionAlpha(alphaView, floatValue);
                return;
            default:
                ((View) object).setClipBounds((Rect) value);
                return;
        }
    }
}
