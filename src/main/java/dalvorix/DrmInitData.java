/*
 * Holds a scheme type and DrmScheme entries, sorted by the class's own compare so that nil-UUID
 * entries come last, and moves them through a Parcel via CREATOR. equals compares the type and the
 * entries element by element. hashCode caches its result in hash. withSchemeType reuses this
 * object when the type is unchanged.
 */
package dalvorix;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;
import java.util.UUID;

public final class DrmInitData implements Comparator, Parcelable {
    public static final Parcelable.Creator<DrmInitData> CREATOR;
    public final String schemeType;
    public final DrmScheme[] schemeData;
    public final int schemeCount;
    public int hash;

    /**
     * With cloneSchemeData true, the array is copied before the in-place sort, so the caller's
     * array keeps its order; with false, the passed array itself is reordered.
     */
    public DrmInitData(String schemeType, boolean cloneSchemeData, DrmScheme... schemeData) {
        this.schemeType = schemeType;
        if (cloneSchemeData) {
            schemeData = schemeData.clone();
        }

        this.schemeData = schemeData;
        this.schemeCount = schemeData.length;
        Arrays.sort(this.schemeData, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the order writeToParcel writes, the type string and then the typed array. There is
     * no sort here, so entries keep the order they were written in.
     */
    public DrmInitData(Parcel in) {
        this.schemeType = in.readString();
        DrmScheme[] schemes = (DrmScheme[]) in.createTypedArray(DrmScheme.CREATOR);
        String description = EnvironmentInfo.description;
        this.schemeData = schemes;
        this.schemeCount = this.schemeData.length;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.schemeType);
        dest.writeTypedArray(this.schemeData, 0);
    }

    public DrmInitData withSchemeType(String schemeType) {
        // Passing false sorts the shared array in place again; it is already in this comparator's
        // order, so the result is unchanged.
        return Objects.equals(this.schemeType, schemeType)?this:new DrmInitData(schemeType, false, this.schemeData);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            DrmInitData other = (DrmInitData)obj;
            return Objects.equals(this.schemeType, other.schemeType) && Arrays.equals(this.schemeData, other.schemeData);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed; an object whose real hash is 0 recomputes it on every call.
        if (this.hash == 0) {
            int result = this.schemeType == null?0:this.schemeType.hashCode();
            result = 31 * result + Arrays.hashCode(this.schemeData);
            this.hash = result;
        }

        return this.hash;
    }

    // Entries with the nil UUID sort after all others.
    @Override
    public int compare(Object leftObj, Object rightObj) {
        DrmScheme left = (DrmScheme)leftObj;
        DrmScheme right = (DrmScheme)rightObj;
        UUID nil = KnownUuids.nil;
        // Both nil gives 0; only left nil gives 1 (left after right); only right nil gives -1;
        // otherwise the natural UUID order.
        return nil.equals(left.uuid)?(nil.equals(right.uuid)?0:1):(nil.equals(right.uuid)?-1:left.uuid.compareTo(right.uuid));
    }

    static {
        CREATOR = new MediaParcelCreator(8);
    }
}
