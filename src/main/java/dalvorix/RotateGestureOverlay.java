package dalvorix;

import android.view.MotionEvent;

public final class RotateGestureOverlay extends MapOverlay {

	public final OsmDroidMapProvider overlay;
	public RotatableMapView mapView;
	public final ScaledValue rotationState;
	public long lastRotateTime = 0L;
	public float pendingRotation = 0.0f;

	public RotateGestureOverlay(final OsmDroidMapProvider overlay, final RotatableMapView mapView) {
		super();
		this.overlay = overlay;
		this.mapView = mapView;
		final ScaledValue state = new ScaledValue();
		state.overlay = this;
		rotationState = state;
	}

	static {
		// Reserves three overlay ids once, when the class is loaded.
		MapOverlay.allocateId();
		MapOverlay.allocateId();
		MapOverlay.allocateId();
	}

	@Override
	public final void onDetach(final RotatableMapView view) {
		mapView = null;
	}

	@Override
	public final boolean onTouchEvent(final MotionEvent motionEvent, final RotatableMapView view) {
		final ScaledValue detector = rotationState;
		// Only two-finger gestures rotate the map. All other events pass through untouched.
		if(motionEvent.getPointerCount() != 2) {
			return false;
		}
		if(motionEvent.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
			// a second finger went down: remember the starting angle
			final double startDx = motionEvent.getX(0) - motionEvent.getX(1);
			detector.angle = (float)Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), startDx));
		}
		final double dx = motionEvent.getX(0) - motionEvent.getX(1);
		final float angle = (float)Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), dx));
		final float previous = detector.angle;
		// Delta is the change in finger angle since the last event. For example, going from 30 to
		// 45 degrees gives 15.
		final float delta = angle - previous;
		detector.angle = previous + delta;
		final RotateGestureOverlay target = detector.overlay;
		final OsmDroidMapProvider provider = target.overlay;
		target.pendingRotation += delta;
		// apply the rotation at most every 25 ms
		if(System.currentTimeMillis() - 25L > target.lastRotateTime) {
			target.lastRotateTime = System.currentTimeMillis();
			final RotatableMapView targetView = target.mapView;
			targetView.setMapOrientation(targetView.getMapOrientation() + target.pendingRotation);
		}
		final AdAdapter listener = provider.touchListener;
		if(listener != null) {
			listener.updateRotation();
		}
		provider.refreshTiles(false);
		// Always returns false, so other overlays still receive the event.
		return false;
	}
}
