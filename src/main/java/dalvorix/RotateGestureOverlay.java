/*
 * Turns changes in the angle between two touch points into map orientation changes. The current
 * angle lives in rotationState.scale, whose source points back to this overlay. Changes build up
 * in pendingRotation and are applied once more than 25 ms have passed since the last update. Each
 * event then updates the provider's listener and refreshes its tiles.
 */
package dalvorix;

import android.view.MotionEvent;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

/** Rotates the live map by a two-finger twist, at most every 25 ms. */
public final class RotateGestureOverlay extends Overlay {

	public final OsmDroidMapProvider overlay;
	public MapView mapView;
	public final ScaledValue rotationState;
	public long lastRotateTime = 0L;
	public float pendingRotation = 0.0f;

	public RotateGestureOverlay(final OsmDroidMapProvider overlay, final MapView mapView) {
		super();
		this.overlay = overlay;
		this.mapView = mapView;
		final ScaledValue state = new ScaledValue();
		state.source = this;
		rotationState = state;
	}

	static {
		// Reserves three overlay menu ids once, when the class is loaded.
		Overlay.getSafeMenuIdSequence(3);
	}

	@Override
	public final void onDetach(final MapView view) {
		// Clearing the reference on detach stops the overlay from holding the MapView.
		mapView = null;
	}

	@Override
	public final boolean onTouchEvent(final MotionEvent motionEvent, final MapView view) {
		final ScaledValue detector = rotationState;
		// Events with any other pointer count are ignored and passed on.
		if(motionEvent.getPointerCount() != 2) {
			return false;
		}
		// Resetting the angle when a second finger lands makes the first delta zero, instead of a
		// jump from an earlier gesture.
		if(motionEvent.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
			// a second finger went down: remember the starting angle
			final double startDx = motionEvent.getX(0) - motionEvent.getX(1);
			detector.scale = (float)Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), startDx));
		}
		final double dx = motionEvent.getX(0) - motionEvent.getX(1);
		final float angle = (float)Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), dx));
		final float previous = detector.scale;
		// Example: a stored angle of 30 degrees and a current one of 45 give a delta of 15, which
		// is added to pendingRotation; scale ends equal to the current angle.
		final float delta = angle - previous;
		detector.scale = previous + delta;
		final RotateGestureOverlay target = detector.source;
		final OsmDroidMapProvider provider = target.overlay;
		target.pendingRotation += delta;
		// apply the rotation at most every 25 ms
		if(System.currentTimeMillis() - 25L > target.lastRotateTime) {
			target.lastRotateTime = System.currentTimeMillis();
			final MapView targetView = target.mapView;
			targetView.setMapOrientation(targetView.getMapOrientation() + target.pendingRotation);
			target.pendingRotation = 0.0f;
		}
		final MapOrientationProvider listener = provider.touchListener;
		if(listener != null) {
			listener.updateRotation();
		}
		provider.refreshTiles(false);
		// Returns false so the map and the other overlays still handle the same event.
		return false;
	}
}
