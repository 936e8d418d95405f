/*
 * Saves and restores five BottomSheetBehavior fields through a Parcel. One constructor copies them
 * from a live behavior, and the other reads them back after the superclass part, in the same order
 * writeToParcel writes them. Booleans travel as ints, and only the value 1 reads back as true.
 */
package dalvorix;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * {@link Parcelable} state of {@link BottomSheetBehavior}.
 */
public final class BottomSheetState extends SavedStateBase {

  public static final Parcelable.Creator<BottomSheetState> CREATOR =
        new StateCreator(1);
    public final int state;

    public final int peekHeight;
    public final boolean fitToContents;
    public final boolean hideable;
    public final boolean skipCollapsed;

    /**
     * Fields must be read in exactly the order writeToParcel writes them: state, peekHeight, then
     * the three flags. Reordering either side would shift every later value.
     */
    public BottomSheetState(Parcel source, ClassLoader loader) {
        super(source, loader);
        //noinspection ResourceType
        state = source.readInt();
        peekHeight = source.readInt();
        fitToContents = source.readInt() == 1;
        hideable = source.readInt() == 1;
        skipCollapsed = source.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(state);
        dest.writeInt(peekHeight);
        dest.writeInt(fitToContents ? 1 : 0);
        dest.writeInt(hideable ? 1 : 0);
        dest.writeInt(skipCollapsed ? 1 : 0);
    }

    /**
     * Starts from an empty superclass state, so only the five behavior fields carry information.
     */
    public BottomSheetState(final BottomSheetBehavior src) {
        super(AbsSavedState.EMPTY_STATE);
        this.state = src.N;
        this.peekHeight = src.e;
        this.fitToContents = src.b;
        this.hideable = src.I;
        this.skipCollapsed = src.J;
    }
}
