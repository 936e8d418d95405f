package dalvorix;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A pinch-zoom container: its child is drawn at scale (the stored lineHeight, 0.2..5) from the top
 * left corner, and the container takes the scaled size of the child so the scrollers around it
 * can reach every part.
 */
public final class ChartLayout extends FrameLayout {
    public static final float MIN_SCALE = 0.2f;
    public static final float MAX_SCALE = 5.0f;

    public float lineHeight = 1.0f;
    public float scale = 1.0f;
    public final ScaleGestureDetector detector;

    public ChartLayout(Context context) {
        super(context);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                setLineHeight(lineHeight * d.getScaleFactor());
                return true;
            }
        });
    }

    public final void setLineHeight(float height) {
        lineHeight = Math.max(MIN_SCALE, Math.min(MAX_SCALE, height));
        scale = lineHeight;
        applyScale();
    }

    /**
     * Scales the child and resizes this container to the scaled child.
     */
    public final void applyScale() {
        if (getChildCount() == 0) {
            return;
        }
        final View child = getChildAt(0);
        child.setPivotX(0.0f);
        child.setPivotY(0.0f);
        child.setScaleX(scale);
        child.setScaleY(scale);
        if (child.getWidth() > 0 || child.getHeight() > 0) {
            new TaskRunnable2(28, this, new Dimensions(child.getWidth(), child.getHeight())).run();
        }
        requestLayout();
    }

    /**
     * The child takes the size it wants; this container is that size times scale.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        final View child = getChildAt(0);
        final int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(unspecified, unspecified);
        setMeasuredDimension(Math.round(child.getMeasuredWidth() * scale), Math.round(child.getMeasuredHeight() * scale));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // two fingers zoom, one finger is left to the scrollers
        if (event.getPointerCount() > 1) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1 || detector.isInProgress()) {
            getParent().requestDisallowInterceptTouchEvent(true);
            detector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
