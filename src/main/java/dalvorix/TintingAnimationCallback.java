/*
 * Animation callback that keeps an animated drawable tinted from its host's tint settings, and
 * leaves the tint alone when no tint list is set.
 */
package dalvorix;

import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class TintingAnimationCallback extends Animatable2.AnimationCallback {
    public final TintableDrawableHost owner;

    @Override
    public final void onAnimationStart(Drawable drawable) {
        TintConfig tintConfig = owner.config;
        ColorStateList colorStateList = tintConfig.tintList;

        if (colorStateList != null) {
            // During the animation, a single color is applied: the one the tint list gives for
            // tintState, or the list's default color if that state has none.
            drawable.setTint(colorStateList.getColorForState(tintConfig.tintState, colorStateList.getDefaultColor()));
        }
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        TintConfig tintConfig = owner.config;
        ColorStateList tintList = tintConfig.tintList;

        if (tintList != null) {
            // At the end, the whole list is restored, so the tint again follows the drawable's
            // state.
            drawable.setTintList(tintList);
        }
    }

    public TintingAnimationCallback(TintableDrawableHost owner) {
        this.owner = owner;
    }
}
