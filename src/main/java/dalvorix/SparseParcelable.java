/*
 * Saves a SparseArray of Parcelables alongside the superclass state. It writes the size, then all
 * keys as an int array, then all values as a Parcelable array. The reading constructor reads them
 * back in that same order.
 */
package dalvorix;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

/**
 * A Parcelable that provides serialization of internal {@link android.util.SparseArray}.
 */
public final class SparseParcelable extends ParcelBase {

    public static final Parcelable.Creator<SparseParcelable> CREATOR = new SparseCreator(3);
    public SparseArray sparseArray;

    public SparseParcelable(Parcel source, ClassLoader loader) {
        super(source, loader);

        // read the SparseArray
        int size = source.readInt();
        int[] keys = new int[size];
        source.readIntArray(keys);
        Parcelable[] values = source.readParcelableArray(loader);
        sparseArray = new SparseArray(size);
        for (int i = 0; i < size; i++) {
            // append fits here because the keys come back in the order they were written, and
            // keyAt walks a SparseArray in ascending key order.
            sparseArray.append(keys[i], values[i]);
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        // write the SparseArray
        int size = sparseArray != null ? sparseArray.size() : 0;
        out.writeInt(size);
        int[] keys = new int[size];
        Parcelable[] values = new Parcelable[size];
        for (int i = 0; i < size; i++) {
            keys[i] = sparseArray.keyAt(i);
            values[i] = (Parcelable) sparseArray.valueAt(i);
        }
        out.writeIntArray(keys);
        out.writeParcelableArray(values, flags);
    }

    /**
     * Leaves sparseArray null, which writeToParcel then writes as an empty array.
     */
    public SparseParcelable(Parcelable parcelable) {
        super(parcelable);
    }
}
