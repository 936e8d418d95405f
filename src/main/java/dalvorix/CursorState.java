/*
 * The meaning of the four int fields and of data depends on the role, so each instance is set up
 * for one role: data holds a long[] for nextLong, a View for the insets listener and a
 * FiniteSupplier for readNibble.
 */
package dalvorix;

import android.view.View;

import java.util.NoSuchElementException;

/**
 * Shared state used as a ring buffer of longs, as a window insets padding
 * applier and as a reader of 4, 8 or 16 bit values.
 */
public final class CursorState implements ResultSupplier, WindowInsetsListener {
    public int head;
    public int width;
    public int count;
    public int mask;
    public Object data;

    public long nextLong() {
        int count = this.count;
        // An empty buffer throws NoSuchElementException rather than returning a value.
        if (count == 0) {
            throw new NoSuchElementException();
        }
        long[] values = (long[]) this.data;
        int head = this.head;
        long value = values[head];
        // The mask is applied to head + 1, so with capacity 8 (mask 7) a head of 7 wraps to 0.
        this.head = this.mask & head + 1;
        count--;
        this.count = count;
        return value;
    }

    @Override
    public WindowInsets2 onApplyWindowInsets(View view, WindowInsets2 windowInsets) {
        View target = (View) this.data;
        SystemBarInsets systemBarInsets = windowInsets.impl.getInsets(519);
        // In this role head is a base height, width, count and mask are base left, top and right
        // padding, and a negative height leaves the layout height unchanged.
        int height = this.head;
        if (height >= 0) {
            target.getLayoutParams().height = height + systemBarInsets.top;
            target.setLayoutParams(target.getLayoutParams());
        }
        // The system bar insets are added to left, top and right only; the view keeps its current
        // bottom padding.
        target.setPadding(this.width + systemBarInsets.left, this.count + systemBarInsets.top, this.mask + systemBarInsets.right, target.getPaddingBottom());
        return windowInsets;
    }

    @Override
    public int getIndex() {
        return this.head;
    }

    @Override
    public int getFlags() {
        return -1;
    }

    @Override
    public int readNibble() {
        FiniteSupplier reader = (FiniteSupplier) this.data;
        int width = this.width;
        // The width selects 8- or 16-bit reads; any other width reads 4-bit values.
        if (width == 8) {
            return reader.readUnsignedByte();
        }
        if (width == 16) {
            return reader.readUnsignedShort();
        }
        // Four bit values: high nibble first, then the low nibble of the same byte.
        if (this.count++ % 2 == 0) {
            return ((this.mask = reader.readUnsignedByte()) & 240) >> 4;
        }
        return this.mask & 15;
    }
}
