/*
 * Corner size that adds a fixed offset to another CornerSize and never returns less than zero;
 * nested offsets collapse into a single wrapper, and equality compares the inner size and the
 * total offset.
 */
package dalvorix;

import android.graphics.RectF;
import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class OffsetCornerSize implements CornerSize {
	public final CornerSize cornerSize;
	public final float offset;

	public OffsetCornerSize(float offset, CornerSize cornerSize) {
		// Combine nested offsets instead of wrapping another OffsetCornerSize.
		while (cornerSize instanceof OffsetCornerSize) {
			OffsetCornerSize nested = (OffsetCornerSize) cornerSize;
			cornerSize = nested.cornerSize;
			// Example: offset 2 around an offset-3 wrapper of base stores base with offset 5.
			offset += nested.offset;
		}
		this.cornerSize = cornerSize;
		this.offset = offset;
	}

	@Override
	public float getCornerSize(RectF bounds) {
        float size = cornerSize.getCornerSize(bounds);
	    float adjustment = offset;
		float min = 0;
		// A base size of 4 with an offset of -6 is floored to 0.
		size = Math.max(min, size + adjustment);
		return size;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof OffsetCornerSize)) {
			return false;
		}
		OffsetCornerSize other = (OffsetCornerSize) obj;
		return cornerSize.equals(other.cornerSize) && offset == other.offset;
	}

	@Override
	public int hashCode() {
		CornerSize obj = cornerSize;
		Float boxedOffset = offset;
		return Arrays.hashCode(new Object[]{obj, boxedOffset});
	}
}
