/*
 * Builds a RelativeLayout that holds an overlay view and the anchor view next to each other.
 * Subclasses supply the overlay's content, its neighbours and a hook that runs once layout is set
 * up. The constructor only creates the empty container; layoutViews must be called to fill it, and
 * it stores the created content in the content field. The overlay's side comes from getAnchorSide.
 * The overlay is wrapped in an InsetsFrameLayout, which gets an insets listener once both views
 * are in place. wrapWithMargins is a standalone helper that puts top and bottom space around a
 * content view.
 */
package dalvorix;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public abstract class PositionedOverlay
{
    public final ViewGroup container;
    public final HostContext context;
    public final View anchor;
    public final String key;
    public final int position;
    public ContentSpec content;
    public WindowInsets insets;

    public PositionedOverlay(final HostContext context, final View anchor, final String key, final int position) {
        this.content = null;
        this.insets = null;
        this.container = (ViewGroup)new RelativeLayout(context);
        this.context = context;
        this.anchor = anchor;
        this.key = key;
        this.position = position;
    }

    public abstract ContentSpec createContent(final HostContext context, final String s);

    public abstract void onLayoutReady();

    public abstract PositionedOverlay getOverlapNeighbor();

    public abstract PositionedOverlay getLeftNeighbor();

    public abstract PositionedOverlay getRightNeighbor();

    public static ViewGroup wrapWithMargins(final HostContext context, final OverlayContentView view, final int n, final int n2, final boolean b, final boolean b2) {
        // With either flag set, the margins become background rows in a vertical LinearLayout;
        // otherwise they are plain layout margins inside a RelativeLayout with an opaque black
        // background.
        if (b || b2) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this is pixels per dp. Dividing by it
            // turns the pixel margins into dp: 32 px at density 2 becomes 16.
            final float applyDimension = TypedValue.applyDimension(1, 1.0f, displayMetrics);
            displayMetrics = context.getResources().getDisplayMetrics();
            final float applyDimension2 = TypedValue.applyDimension(1, 1.0f, displayMetrics);
            final float n3 = n / applyDimension;
            final float n4 = n2 / applyDimension2;
            final BackgroundRowLayout backgroundRowLayout = new BackgroundRowLayout(context);
            backgroundRowLayout.setTag((Object)view);
            backgroundRowLayout.setOrientation(1);
            // A zero or negative margin adds no row.
            if (n3 > 0.0f) {
                backgroundRowLayout.addBackgroundRow(context, n3, b);
            }
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            // Gravity 17 centres the content horizontally between the rows.
            layoutParams.gravity = 17;
            backgroundRowLayout.addView(view, (ViewGroup.LayoutParams)layoutParams);
            if (n4 > 0.0f) {
                backgroundRowLayout.addBackgroundRow(context, n4, b2);
            }
            return (ViewGroup)backgroundRowLayout;
        }
        final RelativeLayout relativeLayout = new RelativeLayout(context);
        final RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams2.topMargin = n;
        layoutParams2.bottomMargin = n2;
        relativeLayout.addView(view, (ViewGroup.LayoutParams)layoutParams2);
        relativeLayout.setTag((Object)view);
        relativeLayout.setBackgroundColor(-16777216);
        return (ViewGroup)relativeLayout;
    }

    public final int getPaddingPx() {
        // Position ordinal 0 gives no padding, 1 gives 8 dp, 2 gives 16 dp and 3 gives 56 dp, each
        // rounded to pixels; at density 2, ordinal 2 yields 32. Any other ordinal throws
        // IncompatibleClassChangeError.
        final int g = ProtoUtil.ordinal(this.position);
        if (g != 0) {
            final HostContext context = this.context;
            if (g != 1) {
                if (g != 2) {
                    if (g != 3) {
                        throw new IncompatibleClassChangeError();
                    }
                    return Math.round(DisplayUtils.dpToPx(context, 56.0f));
                }
                return Math.round(DisplayUtils.dpToPx(context, 8.0f) * 2.0f);
            }
            return Math.round(DisplayUtils.dpToPx(context, 8.0f));
        }
        return 0;
    }

    public final Direction getAnchorSide() {
        // Any exception while resolving the side falls back to SOUTH.
        try {
            return DirectionResolver.anchorSide.get(this.context);
        }
        catch (Exception ex) {
            return Direction.SOUTH;
        }
    }

    public final void layoutViews() {
        final ContentSpec createContent = this.createContent(this.context, this.key);
        this.content = createContent;
        final View view = createContent.view;
        final float size = createContent.size;
        // The extra pixel is added after rounding: size 48 at density 2 gives 97.
        final int n2 = Math.round(DialogBuilderFactory.getDisplayMetrics(this.context).density * size) + 1;
        final float secondarySize = this.content.secondarySize;
        Math.round(DialogBuilderFactory.getDisplayMetrics(this.context).density * secondarySize);
        final InsetsFrameLayout insetsFrameLayout = new InsetsFrameLayout(this, this.context, n2);
        insetsFrameLayout.addView(view, (ViewGroup.LayoutParams)new FrameLayout.LayoutParams(-2, -2, 17));
        // The generated id lets the anchor's layout rules refer to the overlay.
        final int generateViewId = View.generateViewId();
        insetsFrameLayout.setId(generateViewId);
        RelativeLayout.LayoutParams layoutParams;
        RelativeLayout.LayoutParams layoutParams2;
        // the overlay sticks to the chosen side, the anchor view takes the rest
        final int ordinal = this.getAnchorSide().ordinal();
        // Ordinal 0 pins the overlay to the parent's top and places the anchor below it, down to
        // the bottom. Ordinal 1 pins the overlay right, with the anchor to its left. Ordinal 3
        // pins it left, with the anchor to its right. Every other ordinal pins it to the bottom,
        // with the anchor above it.
        if (ordinal == 0) {
            layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams2.addRule(10);
            layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams.addRule(3, generateViewId);
            layoutParams.addRule(12);
        }
        else if (ordinal == 1) {
            layoutParams2 = new RelativeLayout.LayoutParams(-2, -1);
            layoutParams2.addRule(11);
            layoutParams = new RelativeLayout.LayoutParams(-2, -1);
            layoutParams.addRule(0, generateViewId);
            layoutParams.addRule(9);
        }
        else if (ordinal != 3) {
            layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams2.addRule(12);
            layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams.addRule(2, generateViewId);
            layoutParams.addRule(10);
        }
        else {
            layoutParams2 = new RelativeLayout.LayoutParams(-2, -1);
            layoutParams2.addRule(9);
            layoutParams = new RelativeLayout.LayoutParams(-2, -1);
            layoutParams.addRule(1, generateViewId);
            layoutParams.addRule(11);
        }
        this.container.addView((View)insetsFrameLayout, (ViewGroup.LayoutParams)layoutParams2);
        this.container.addView(this.anchor, (ViewGroup.LayoutParams)layoutParams);
        // onLayoutReady runs after both views are in the container but before the insets listener
        // is attached.
        this.onLayoutReady();
        insetsFrameLayout.setOnApplyWindowInsetsListener(new InsetsListener(this, insetsFrameLayout));
    }
}
