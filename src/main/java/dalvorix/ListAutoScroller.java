/*
 * Auto-scrolls a list while a touch stays near the edges of the touched view. onTouch turns each
 * down or move position into per-axis velocities through computeVelocity and computeEdgeDelta, and
 * stores them in state. If canScroll allows it, it starts a ScrollRunnable, either at once or
 * after the tap timeout. Up and cancel events go to advance.
 */
package dalvorix;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;

import java.util.WeakHashMap;

public final class ListAutoScroller implements View.OnTouchListener
{

	public static final int tapTimeout = ViewConfiguration.getTapTimeout();

	public final AccelerateInterpolator interpolator;

	public final ScrollState state = new ScrollState();

	public final float[] speedRatio = {0, 0};

	public final float[] maxRange = {Float.MAX_VALUE, Float.MAX_VALUE};

	public final float[] acceleration = {0, 0};

	public final float[] minVelocity = {0, 0};

	public final float[] maxVelocity = {Float.MAX_VALUE, Float.MAX_VALUE};

	public boolean touching;

	public boolean animating;

	public final ScrollableListView listView;

	public final ScrollableListView scrollable;

	public final int edgeMode;

	public ScrollRunnable scroller;

	public boolean scrolling;

	public final int activationDelay;

	public boolean enabled;

	public boolean delayStarted;

	public ListAutoScroller(ScrollableListView list)
	{
		super();
		this.state.startTime = Long.MIN_VALUE;
		this.state.lastTime = -1L;
		this.state.deltaTime = 0L;
		this.interpolator = new AccelerateInterpolator();
		this.listView = list;
		float viewportDensity = Resources.getSystem().getDisplayMetrics().density;
		// Velocity limits scale with screen density; at density 2, (int)(3150.5) gives 3150, so
		// the maximum is 3.15 and the minimum is 630/1000 = 0.63.
		int resource = (int) (1575 * viewportDensity + 0.5f);
		float f = (float) resource / 1000;
		this.maxVelocity[0] = f;
		this.maxVelocity[1] = f;
		resource = (int) (315 * viewportDensity + 0.5f);
		f = (float) resource / 1000;
		this.minVelocity[0] = f;
		this.minVelocity[1] = f;
		this.edgeMode = 1;
		this.maxRange[0] = Float.MAX_VALUE;
		this.maxRange[1] = Float.MAX_VALUE;
		this.speedRatio[0] = 0.2f;
		this.speedRatio[1] = 0.2f;
		this.acceleration[0] = 0.001f;
		this.acceleration[1] = 0.001f;
		this.activationDelay = tapTimeout;
		this.state.rampUpTime = 500;
		this.state.duration = 500;
		this.scrollable = list;
	}

	public static float clamp(float value, float min, float max)
	{
		if(value > max)
			return max;
		if(value < min)
			return min;
		return value;
	}

	/**
	 * Worked case on a 1000-pixel view: the band is 0.2 × 1000 = 200. A touch at 50 gives a lower
	 * delta of 0.75 and an upper delta of 0, so velo = -0.75. The interpolator squares that
	 * magnitude to 0.5625, which is then scaled by 0.001 × parentSize. The result is negative near
	 * the start edge and positive near the end.
	 */
	public final float computeVelocity(int axis, float coordinate, float size, float parentSize)
	{
		float clampSize = clamp(
				this.speedRatio[axis] * size, 0, this.maxRange[axis]);
		float lowerVelo = this.computeEdgeDelta(coordinate, clampSize);
		float upperVelo = this.computeEdgeDelta(size - coordinate, clampSize);
		float velo = upperVelo - lowerVelo;
		if(velo < 0)
			velo = clamp(-this.interpolator.getInterpolation(-velo), -1, 1);
		else if(velo > 0)
			velo = clamp(this.interpolator.getInterpolation(velo), -1, 1);
		else
			velo = 0;
		if(velo == 0)
			return 0;
		else
		{
			float absAcceleration = this.acceleration[axis];
			float minimumVelocity = this.minVelocity[axis];
			float maximumVelocity = this.maxVelocity[axis];
			float scale = absAcceleration * parentSize;
			velo *= scale;
			// The magnitude is clamped and the sign restored, so a nonzero result is never slower
			// than minVelocity.
			return velo > 0
					? clamp(velo, minimumVelocity, maximumVelocity)
					: -clamp(-velo, minimumVelocity, maximumVelocity);
		}
	}

	/**
	 * Returns 1 at the edge, falling linearly to 0 at playableArea inside it. Modes 0 and 1 return
	 * 1 for positions beyond the edge only while animating in mode 1, and mode 2 responds only
	 * beyond the edge, in proportion to the overshoot.
	 */
	public final float computeEdgeDelta(float distance, float playableArea)
	{
		if(playableArea == 0)
			return 0;
		else
		{
			float delta = 0;
			switch(this.edgeMode)
			{
				case 0:
				case 1:
					if(distance < playableArea)
						if(distance >= 0)
							delta = 1 - distance / playableArea;
						else if(this.animating && this.edgeMode == 1)
							delta = 1;
					break;
				case 2:
					if(distance < 0)
						delta = distance / -playableArea;
					break;
			}
			return delta;
		}
	}

	@Override
	public final boolean onTouch(View v, MotionEvent ev)
	{
		if(this.enabled)
		{
			switch(ev.getActionMasked())
			{
				// No break here, so a down event also computes velocities like a move.
				case MotionEvent.ACTION_DOWN:
					this.touching = true;
					this.delayStarted = false;
				case MotionEvent.ACTION_MOVE:
					float x = ev.getX();
					float xSize = v.getWidth();
					float xVelo = this.listView.getWidth();
					x = this.computeVelocity(0, x, xSize, xVelo);
					float y = ev.getY();
					float ySize = v.getHeight();
					float yVelo = this.listView.getHeight();
					y = this.computeVelocity(1, y, ySize, yVelo);
					this.state.deltaX = x;
					this.state.deltaY = y;
					if(!this.animating && this.canScroll())
					{
						if(this.scroller == null)
							this.scroller = new ScrollRunnable(0, this);
						this.animating = true;
						this.scrolling = true;
						// The first start waits activationDelay so that a tap does not trigger
						// scrolling; delayStarted makes later starts in the same gesture run
						// immediately.
						if(this.delayStarted || this.activationDelay <= 0)
							this.scroller.run();
						else
						{
							WeakHashMap viewMap = ViewRegistry.viewMap;
							this.listView.postOnAnimationDelayed(this.scroller, this.activationDelay);
						}
						this.delayStarted = true;
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					this.advance();
					break;
			}
		}
		// Returns false so the view still receives every touch event.
		return false;
	}

	public final void advance()
	{
		if(this.scrolling)
			this.animating = false;
		else
		{
			// Elapsed time is clamped into 0..duration before the velocity at now is sampled.
			long now = AnimationUtils.currentAnimationTimeMillis();
			int elapsed = (int) (now - this.state.startTime);
			int duration = this.state.duration;
			if(elapsed > duration)
				elapsed = duration;
			else if(elapsed < 0)
				elapsed = 0;
			this.state.clampedElapsed = elapsed;
			this.state.velocity = this.state.velocityAt(now);
			this.state.lastTime = now;
		}
	}

	/**
	 * Only the vertical axis is checked. If deltaY is 0, 0/0 is NaN, which casts to int 0, so the
	 * method returns false, as it does for an empty list.
	 */
	public final boolean canScroll()
	{
		boolean canScroll = false;
		float delta = this.state.deltaY;
		int dir = (int) (delta / Math.abs(delta));
		Math.abs(this.state.deltaX);
		if(dir != 0)
		{
			ScrollableListView view = this.scrollable;
			int listCount = view.getCount();
			if(listCount != 0)
			{
				int count = view.getChildCount();
				int firstPos = view.getFirstVisiblePosition();
				// Scrolling down needs more items after the visible ones or a last child that
				// extends past the bottom; scrolling up needs earlier items or a first child above
				// the top.
				canScroll = dir > 0
						? firstPos + count < listCount
						|| view.getChildAt(count - 1).getBottom() > view.getHeight()
						: (dir < 0 && (firstPos > 0 || view.getChildAt(0).getTop() < 0));
			}
		}
		return canScroll;
	}
}
