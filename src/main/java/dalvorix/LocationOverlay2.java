/*
 * Draws a position as a translucent accuracy circle plus a rotated navigation icon shown through
 * an OverlayHost. updatePosition moves both the circle and the host's center under the object's
 * lock, which draw also holds, then requests a redraw. updateIcon builds a new rotated icon and
 * releases earlier ones. onDetach releases whatever icons remain before detaching the host.
 */
package dalvorix;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import at.mivania.android.dalvorix.R;

public final class LocationOverlay2 extends BaseOverlay {
   public final CircleOverlay circle;

   /**
    * When this is non-null and returns true, updateIcon uses the yellow icon instead of the black
    * one.
    */
   public final ActionHolder2 selectedSupplier;
   
   /**
    * adapter and viewHost both hold the same layerManager passed to the constructor.
    */
   public final OverlayHost adapter;
   
   public final OverlayHost viewHost;

    public IconHandle pendingIcon;

    public IconHandle currentIcon;

    public final MapLayer mapLayer;

    public LocationOverlay2(MapLayer mapLayer, IconHandle icon, OverlayHost layerManager, ActionHolder2 selectedSupplier) {
      super();
      MapPaint fillPaint = new MapPaint();
      MapPaint strokePaint = new MapPaint();
      // Fill and outline share one blue; the fill is faint at alpha 50 and the outline stronger at
      // 150.
      fillPaint.setColor(Color.argb(50, 100, 100, 255));
      fillPaint.paint.setStyle(MapPaint.toStyle(1));
      strokePaint.setColor(Color.argb(150, 100, 100, 255));
      strokePaint.setStrokeWidth(1.0F);
      strokePaint.paint.setStyle(MapPaint.toStyle(2));
      // The circle starts at 0,0 with radius 10 until updatePosition supplies a real center and
      // accuracy.
      GeoPoint center = new GeoPoint(0.0D, 0.0D);
      CircleOverlay circle = new CircleOverlay();
      circle.center = center;
      circle.setRadius(10.0F);
      circle.fillPaint = fillPaint;
      circle.strokePaint = strokePaint;
      this.adapter = layerManager;
      this.circle = circle;
      this.mapLayer = mapLayer;
      this.viewHost = layerManager;
      this.pendingIcon = null;
      this.currentIcon = icon;
      this.selectedSupplier = selectedSupplier;
   }

   public synchronized void draw(BoundingBox bb, byte z, DispatchHolder canvasAdapter, ProjectionState projection, DrawState state) {
      if(this.circle != null) {
         // The circle is drawn before the host and always with DrawState.DEFAULT, whatever state
         // is passed in.
         this.circle.draw(bb, z, canvasAdapter, projection, DrawState.DEFAULT);
      }
      this.adapter.draw(bb, z, canvasAdapter, projection, state);
   }

   public void onAttach() {
      if(this.circle != null) {
         this.circle.setVisible(visible);
      }
      this.adapter.setVisible(visible);
   }

   public void onDetach() {
      if(this.currentIcon != null) {
          currentIcon.release();
          this.currentIcon = null;
      }
      if(this.pendingIcon != null) {
          this.pendingIcon.release();
          this.pendingIcon = null;
      }
      adapter.onDetach();
   }

   public static final int DEFAULT_LAYER = 0;

    public void updateIcon(Context context, float bearing) {
       boolean selected = this.selectedSupplier != null && ((Boolean)this.selectedSupplier.get()).booleanValue();
       int rid = (selected) ? R.drawable.twotone_navigation_yellow_48 : R.drawable.twotone_navigation_black_48;
       Drawable drawable = DrawableUtils.getDrawable(context, rid);
       RotatedLayerDrawable drawable2 = new RotatedLayerDrawable(new Drawable[] { drawable }, bearing, drawable);
       final IconHandle newIcon = IconFactory.createIcon((drawable2));
       // The new icon is attached before it goes to viewHost. The previous pending icon and the
       // constructor's icon are then released, so only the newest icon is kept.
       newIcon.attach();
      viewHost.setIcon(newIcon);
      if (this.pendingIcon != null) {
          this.pendingIcon.release();
      }
      pendingIcon = newIcon;
      if (this.currentIcon != null) {
          this.currentIcon.release();
          this.currentIcon = null;
      }
    }

    public void updatePosition(double latitude, double longitude, float accuracy) {
       // Holding this lock keeps draw from seeing a new center without its matching accuracy.
       synchronized(this) {
          GeoPoint center = new GeoPoint(latitude, longitude);
          adapter.setCenter(center);
          if(this.circle != null) {
             this.circle.setCenter(center);
             this.circle.setAccuracy(accuracy);
          }

          this.requestRedraw();
       }
    }
}
