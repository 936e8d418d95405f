/*
 * Draws the device's current position on a map widget: a translucent accuracy circle, then either
 * a direction arrow turned to the fix's bearing or a person icon. Fixes arrive through
 * onLocationChanged from the MyLocationSource started by enableMyLocation, which copies them into
 * the shared geoPosition that draw projects to pixels. While following is on, each fix animates
 * the map to it; an ACTION_DOWN touch stops any fling or animation and turns following off.
 * onPause stops the source and remembers following, onResume restores it and restarts, and
 * onDetach stops everything and drops references, after which enableMyLocation throws.
 */
package dalvorix;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import at.mivania.android.dalvorix.R;

import java.util.LinkedList;

public final class LocationOverlay extends MapOverlay implements MapTouchListener, LocationConsumer {
    /**
     * While true, each new fix moves the map to it; cleared by every ACTION_DOWN touch.
     */
    public boolean followLocation;
    public boolean drawAccuracy;
    /**
     * Position of the last fix, overwritten in place on every fix; it reads 0,0 until the first
     * fix arrives.
     */
    public final GeoPosition geoPosition;
    /**
     * Offset inside the person bitmap that is placed on the location point: the horizontal centre
     * and 81.25% of the height.
     */
    public final PointF personHotspot;
    public final float directionCenterX;
    public final float directionCenterY;
    public Handler handler;
    public final boolean enableAutoStop;
    public final LinkedList pendingRunnables;
    public final Point screenCoords;
    public final Point scratchPoint;
    public Location location;
    public boolean myLocationEnabled;
    /**
     * Follow state saved by onPause so onResume can restore it.
     */
    public boolean wasFollowing;
    public MapWidget mapView;
    public Paint circlePaint;
    public Bitmap personBitmap;
    public Bitmap directionBitmap;
    public MyLocationSource locationSource;
    /**
     * Token given to removeCallbacksAndMessages so messages posted with it are dropped when
     * location stops or the overlay detaches.
     */
    public Object handlerToken;
    public final Paint bitmapPaint;
    public MapControl mapController;

    static {
        MapOverlay.initStatics();
    }

    public LocationOverlay(MyLocationSource provider, MapWidget map) {
        this.bitmapPaint = new Paint();
        this.circlePaint = new Paint();
        this.pendingRunnables = new LinkedList<>();
        this.screenCoords = new Point();
        this.scratchPoint = new Point();
        this.handlerToken = new Object();
        this.enableAutoStop = true;
        GeoPosition position = new GeoPosition();
        position.longitude = position.latitude = 0 / 1E06;
        this.geoPosition = position;
        this.myLocationEnabled = false;
        this.followLocation = false;
        this.drawAccuracy = true;
        this.wasFollowing = false;
        this.mapView = map;
        this.mapController = map.getController();
        // This alpha of 0 is replaced in draw, which sets 50 before the fill and 150 before the
        // outline.
        this.circlePaint.setARGB(0, 100, 100, 255);
        this.circlePaint.setAntiAlias(true);
        this.bitmapPaint.setFilterBitmap(true);
        this.personBitmap = ((BitmapDrawable) map.getContext().getResources().getDrawable(R.drawable.person)).getBitmap();
        this.directionBitmap = ((BitmapDrawable) map.getContext().getResources()
                .getDrawable(R.drawable.round_navigation_white_48)).getBitmap();
        this.personHotspot = new PointF();
        this.personHotspot.set(this.personBitmap.getWidth() * 0.5f, this.personBitmap.getHeight() * 0.8125f);
        this.directionCenterX = this.directionBitmap.getWidth() * 0.5f;
        this.directionCenterY = this.directionBitmap.getHeight() * 0.5f;
        this.handler = new Handler(Looper.getMainLooper());
        // A null provider fails here, so the later methods have a source until onDetach clears it.
        if (provider == null) {
            throw new RuntimeException("You must pass an IMyLocationProvider to setMyLocationProvider()");
        }
        if (this.myLocationEnabled) {
            MyLocationSource previousSource = this.locationSource;
            if (previousSource != null) {
                previousSource.stop();
            }
            Handler handler = this.handler;
            if (handler != null) {
                Object token = this.handlerToken;
                if (token != null) {
                    handler.removeCallbacksAndMessages(token);
                }
            }
        }
        this.locationSource = provider;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent, MapWidget map) {
        // Action 2 is ACTION_MOVE; only a one-finger drag counts.
        boolean isSingleMove = motionEvent.getAction() == 2 && motionEvent.getPointerCount() == 1;
        // Action 0 is ACTION_DOWN: a touch start halts any running fling and camera animation,
        // ends following and returns false.
        if (motionEvent.getAction() == 0 && this.enableAutoStop) {
            MapControl control = this.mapController;
            if (control != null) {
                MapControllerImpl controllerImpl = (MapControllerImpl) control;
                MapWidget target = controllerImpl.map;
                if (!target.getScroller().isFinished()) {
                    target.flinging = false;
                    target.getScroller().forceFinished(true);
                }
                Animator animator = controllerImpl.animator;
                if (target.animating.get()) {
                    animator.cancel();
                }
            }
            this.followLocation = false;
            return false;
        }
        // True only for a one-finger move while following is on; since every ACTION_DOWN clears
        // following, it must have been turned on again, for example by onResume, after the last
        // touch down.
        return isSingleMove && this.followLocation;
    }

    @Override
    public final void draw(Canvas canvas, MapProjection projection) {
        Location location = this.location;
        if (location != null && this.myLocationEnabled) {
            Point point = this.screenCoords;
            // The fix is projected into the reused screenCoords point, whose x and y anchor
            // everything drawn below.
            projection.toPixels(this.geoPosition, point);
            int i = point.x;
            int i2 = point.y;
            if (this.drawAccuracy) {
                // accuracy in meters converted to pixels at this latitude and zoom
                float accuracy = location.getAccuracy();
                double latitude = location.getLatitude();
                double zoom = projection.zoom;
                double wrappedLatitude = TileMath.wrap(latitude, -90.0, 90.0, 180.0);
                double tileSize = TileMath.TILE_SIZE;
                // Ground metres per pixel are the equator length 2πR times cos(latitude) over the
                // map width of 2^zoom tiles; dividing the accuracy by that gives the pixel radius,
                // so at latitude 60, where the cosine is 0.5, the same accuracy draws twice as
                // large as at the equator.
                double mapSize = Math.pow(2.0, zoom) * tileSize;
                float radius = accuracy / (float) (Math.cos(TileMath.clip(wrappedLatitude, -90.0, 90.0) * 3.141592653589793 / 180.0) * 2.0
                        * 3.141592653589793 * 6.378137E06 / mapSize);
                // One paint draws a faint filled disc and then a stronger outline of the same
                // radius.
                this.circlePaint.setAlpha(50);
                this.circlePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(i, i2, radius, this.circlePaint);
                this.circlePaint.setAlpha(150);
                this.circlePaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(i, i2, radius, this.circlePaint);
            }
            if (location.hasBearing()) {
                canvas.save();
                float bearing = location.getBearing();
                // A bearing of 360 or more is reduced by 360 once.
                if (bearing >= 360.0f) {
                    bearing -= 360.0f;
                }
                // Rotation is about the location point; save and restore keep it from affecting
                // later drawing on this canvas.
                canvas.rotate(bearing, i, i2);
                canvas.drawBitmap(this.directionBitmap, i - this.directionCenterX, i2 - this.directionCenterY, this.bitmapPaint);
                canvas.restore();
                // With a bearing only the arrow is drawn, never the person icon.
                return;
            }
            canvas.save();
            // Without a bearing the person icon is counter-rotated by the map orientation so it
            // keeps its screen orientation.
            canvas.rotate(-this.mapView.getMapOrientation(), i, i2);
            // Subtracting the hotspot puts that point of the bitmap on the location.
            canvas.drawBitmap(this.personBitmap, i - this.personHotspot.x, i2 - this.personHotspot.y, this.bitmapPaint);
            canvas.restore();
        }
    }

    @Override
    public final void onDetach(MapWidget map) {
        // Updates stop and queued messages are removed by token first, so nothing runs against the
        // references cleared below.
        this.myLocationEnabled = false;
        MyLocationSource source = this.locationSource;
        if (source != null) {
            source.stop();
        }
        Handler handler = this.handler;
        if (handler != null) {
            Object token = this.handlerToken;
            if (token != null) {
                handler.removeCallbacksAndMessages(token);
            }
        }
        MapWidget currentMap = this.mapView;
        if (currentMap != null) {
            // A redraw is requested before the map reference is dropped; with myLocationEnabled
            // now false, draw paints no marker.
            currentMap.postInvalidate();
        }
        this.mapView = null;
        this.handler = null;
        this.circlePaint = null;
        this.handlerToken = null;
        this.location = null;
        this.mapController = null;
        // The source is stopped again and its fix, manager, consumer and providers cleared, so it
        // no longer points back at this overlay.
        MyLocationSource source2 = this.locationSource;
        if (source2 != null) {
            source2.stop();
            source2.lastFix = null;
            source2.locationManager = null;
            source2.consumer = null;
            source2.providers = null;
        }
        this.locationSource = null;
    }

    @Override
    public final void onPause() {
        // Following is saved before location stops so onResume can restore it.
        this.wasFollowing = this.followLocation;
        this.myLocationEnabled = false;
        MyLocationSource source = this.locationSource;
        if (source != null) {
            source.stop();
        }
        Handler handler = this.handler;
        if (handler != null) {
            Object token = this.handlerToken;
            if (token != null) {
                handler.removeCallbacksAndMessages(token);
            }
        }
        MapWidget map = this.mapView;
        if (map != null) {
            map.postInvalidate();
        }
    }

    @Override
    public final void onResume() {
        // Following resumes only if it was on when paused.
        if (this.wasFollowing) {
            this.followLocation = true;
            if (this.myLocationEnabled) {
                Location lastFix = this.locationSource.lastFix;
                if (lastFix != null) {
                    onLocationChanged(lastFix);
                }
            }
            MapWidget map = this.mapView;
            if (map != null) {
                map.postInvalidate();
            }
        }
        // Location is restarted on every resume, whether or not following was on.
        enableMyLocation();
    }

    public final void enableMyLocation() {
        MyLocationSource source = this.locationSource;
        // Fails after onDetach, which nulls the source.
        if (source == null) {
            throw new RuntimeException("You must pass an IMyLocationProvider to setMyLocationProvider()");
        }
        // If already running, the source is stopped and pending messages removed before
        // restarting, so a new start is not layered on a live session.
        if (this.myLocationEnabled) {
            if (source != null) {
                source.stop();
            }
            Handler handler = this.handler;
            if (handler != null) {
                Object token = this.handlerToken;
                if (token != null) {
                    handler.removeCallbacksAndMessages(token);
                }
            }
        }
        this.locationSource = source;
        // The overlay registers itself as consumer; the returned flag becomes myLocationEnabled,
        // so a failed start leaves drawing off.
        boolean started = source.start(this);
        this.myLocationEnabled = started;
        if (started) {
            // A stored fix is replayed at once so the marker appears without waiting for the next
            // update.
            Location lastFix = this.locationSource.lastFix;
            if (lastFix != null) {
                onLocationChanged(lastFix);
            }
        }
        MapWidget map = this.mapView;
        if (map != null) {
            map.postInvalidate();
        }
    }

    public final void onLocationChanged(Location location) {
        this.location = location;
        double latitude = location.getLatitude();
        double longitude = this.location.getLongitude();
        GeoPosition position = this.geoPosition;
        // The shared geoPosition is updated in place and draw projects it on the next frame.
        position.latitude = latitude;
        position.longitude = longitude;
        // While following, the map is animated to the fix and no separate invalidate is posted
        // here; otherwise only a redraw is requested.
        if (this.followLocation) {
            ((MapControllerImpl) this.mapController).animateTo(position, null);
            return;
        }
        MapWidget map = this.mapView;
        if (map != null) {
            map.postInvalidate();
        }
    }
}
