/*
 * Draws and hit-tests a pair of square add and remove buttons on a ZoomableView. The icons are
 * built lazily on the first getIcon call. Building them sets iconSize, which updatePositions turns
 * into edge insets. getPosition then places each button from those insets, the view size and the
 * anchors, and isTouched tests a touch against that same rectangle. Until getIcon has run,
 * iconSize is 0, so the insets, the gap and the hit area are all zero.
 */
package dalvorix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import at.mivania.android.dalvorix.R;

public final class AddRemoveButton {
    public final ZoomableView view;

    /**
     * When true, the remove button sits left of the add button on one row. When false, getPosition
     * stacks them vertically, with the add button above the remove button.
     */
    public final boolean centered;
    public final int horizontalAnchor;
    /**
     * Fraction of iconSize that updatePositions uses as the inset from each view edge.
     */
    public final float horizontalRatio;
    public final int verticalAnchor = 3;
    /**
     * Fraction of iconSize left as the gap between the two buttons. In the centred cases it also
     * feeds the shift that keeps the pair around the middle.
     */
    public final float verticalRatio;

    public float rightPosition = 0.0f;
    /**
     * Added only to bottomPosition in updatePositions, and stays 0 unless assigned from outside.
     */
    public float baseOffset = 0.0f;
    public Bitmap enabledIcon;
    public Bitmap enabledIconAlt;
    public Bitmap disabledIcon;
    public Bitmap disabledIconAlt;
    public Paint iconPaint;
    public int iconSize;
    public float topPosition = 0.0f;
    public float leftPosition = 0.0f;
    public float bottomPosition = 0.0f;

    public AddRemoveButton(ZoomableView v) {
        new Point();
        this.view = v;
        this.horizontalAnchor = 2;
        this.horizontalRatio = 0.5f;
        this.verticalRatio = 0.5f;
        this.centered = true;
        this.updatePositions();
    }

    /**
     * Builds all four bitmaps together while enabledIcon is still null, then sets iconSize from
     * the result and recomputes the insets. enabledIcon and enabledIconAlt hold the add glyph, and
     * the disabled pair holds the remove glyph. The Alt variants are the ones with the grey
     * background.
     */
    public Bitmap getIcon(boolean showAdd, boolean enabled) {
        if(this.enabledIcon == null) {
            Bitmap enabledIcon = this.createIcon(true, true);
            Bitmap enabledIconAlt = this.createIcon(true, false);
            Bitmap disabledIcon = this.createIcon(false, true);
            Bitmap disabledIconAlt = this.createIcon(false, false);
            this.enabledIcon = enabledIcon;
            this.enabledIconAlt = enabledIconAlt;
            this.disabledIcon = disabledIcon;
            this.disabledIconAlt = disabledIconAlt;
            this.iconSize = enabledIcon.getWidth();
            this.updatePositions();
        }
        if(showAdd) {
            return enabled ? this.enabledIcon : this.enabledIconAlt;
        }
        return enabled ? this.disabledIcon : this.disabledIconAlt;
    }

    // Returns the left (horizontal) or top edge of the add or remove button.
    public float getPosition(boolean showAdd, boolean horizontal) {
        float position;
        // Example with width 1000, iconSize 100 and both ratios 0.5 (insets 50), centred, case 2:
        // 1000 - 50 - 100 = 850, minus 100 * 0.5 + 100, gives 700 for the remove button. The add
        // button falls through to the last line and gets 700 + 150 = 850.
        if(horizontal) {
            int width = this.view.getWidth();
            switch(SqlBuilder.ordinal(this.horizontalAnchor)) {
                case 0: {
                    position = this.leftPosition;
                    break;
                }
                case 1: {
                    position = ((float)width) / 2.0f;
                    if(this.centered) {
                        position -= ((float)this.iconSize) + (((float)this.iconSize) * this.verticalRatio) / 2.0f;
                        break;
                    }
                    else {
                        position -= ((float)this.iconSize) / 2.0f;
                        break;
                    }
                }
                case 2: {
                    position = ((float)width) - this.rightPosition - ((float)this.iconSize);
                    if(this.centered) {
                        position -= ((float)this.iconSize) * this.verticalRatio + ((float)this.iconSize);
                        break;
                    }
                    break;
                }
                default: {
                    throw new IllegalArgumentException();
                }
            }
            // Only the centred add button continues to the final line, which places it one icon
            // plus the gap to the right of the remove button.
            if(!this.centered || !showAdd) {
                return position;
            }
        }
        else {
            int height = this.view.getHeight();
            switch(SqlBuilder.ordinal(this.verticalAnchor)) {
                case 0: {
                    position = this.topPosition;
                    break;
                }
                case 1: {
                    position = ((float)height) / 2.0f;
                    if(this.centered) {
                        position -= ((float)this.iconSize) / 2.0f;
                        break;
                    }
                    else {
                        position -= ((float)this.iconSize) + (((float)this.iconSize) * this.verticalRatio) / 2.0f;
                        break;
                    }
                }
                case 2: {
                    position = ((float)height) - this.bottomPosition - ((float)this.iconSize);
                    if(!this.centered) {
                        position -= ((float)this.iconSize) * this.verticalRatio + ((float)this.iconSize);
                    }
                    break;
                }
                default: {
                    throw new IllegalArgumentException();
                }
            }
            // Vertically the shift applies only to the non-centred remove button, which lands one
            // icon plus the gap below the add button.
            if(this.centered || showAdd) {
                return position;
            }
        }

        // Offset of iconSize plus iconSize * verticalRatio, for example 100 + 50 = 150.
        return ((float)this.iconSize) * this.verticalRatio + (position + ((float)this.iconSize));
    }

    public Bitmap createIcon(boolean showAdd, boolean enabled) {

        // Each call reloads the resource and resets iconSize and the insets as a side effect.
        int icon500_res = showAdd ? R.drawable.sharp_add_black_36 : R.drawable.sharp_remove_black_36;
        BitmapDrawable drawIcon500 = (BitmapDrawable)view.getResources().getDrawable(icon500_res);
        Bitmap bitmap = drawIcon500.getBitmap();
        this.iconSize = bitmap.getWidth();
        this.updatePositions();

        Bitmap newBitmap = Bitmap.createBitmap(this.iconSize, this.iconSize, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();
        // Fill is opaque white when enabled and opaque light grey otherwise. The glyph is then
        // drawn over it at the origin with no paint.
        paint.setColor(enabled ? 0xffffffff : 0xffcccccc);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0.0f, 0.0f, this.iconSize - 1, this.iconSize - 1, paint);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);

        return newBitmap;
    }

    public boolean isTouched(MotionEvent event, boolean showAdd) {
        int eventAction = event.getAction();
        // Only MotionEvent.ACTION_DOWN (0) and ACTION_UP (1) count, so moves and cancels never
        // hit.
        if(eventAction == 0 || eventAction == 1) {
            int x = (int)event.getX();
            int y = (int)event.getY();
            float left = this.getPosition(showAdd, true);
            // Edges are inclusive and coordinates are truncated to int. The vertical position is
            // computed only after the horizontal test passes.
            if(x >= left && x <= left + this.iconSize) {
                float top = this.getPosition(showAdd, false);
                if(y >= top && y <= top + this.iconSize) {
                    return true;
                }
            }
        }

        return false;
    }

    public void updatePositions() {
        // Example: iconSize 100 with ratio 0.5 gives 50 on the left, top and right, and 50 +
        // baseOffset at the bottom. Must run again after iconSize or baseOffset changes.
        float paddingStart = ((float)this.iconSize) * horizontalRatio;
        float offset = 0.0f + paddingStart;
        this.leftPosition = offset;
        this.topPosition = offset;
        this.rightPosition = offset;
        this.bottomPosition = this.baseOffset + paddingStart;
    }
}
