/*
 * Holds the details of one ad request and writes them into a Parcel as numbered fields. The
 * details are extras bundles, app and package info, version, adapter names, sizes, session and
 * test flags. The constructor stores its fifteen arguments. writeToParcel emits each one between
 * beginObjectHeader and finishObjectHeader. CREATOR is the Parcelable.Creator that Android uses to
 * rebuild instances.
 */
package dalvorix;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.util.ArrayList;
import java.util.List;

public final class AdRequestInfoParcel extends BaseParcelable {
    public static final Parcelable.Creator<AdRequestInfoParcel> CREATOR = new IndexedCreator(19);
    /**
     * Raw List of adapter names, sent through writeStringList as field 5.
     */
    public final List adapters;
    /**
     * adSizes and sessionId are not final, unlike most fields. They can be replaced after
     * construction, and writeToParcel emits the current values.
     */
    public AdSizesParcel adSizes;
    public final ApplicationInfo applicationInfo;
    public final Bundle extras;
    public final String hostName;
    public final int apiVersion;
    public final Bundle mediationExtras;
    public final PackageInfo packageInfo;
    public final String packageName;
    public final Bundle requestExtras;
    public String sessionId;
    public final String uniqueId;
    public final VersionInfoParcel versionInfo;
    public final boolean testMode;
    public final boolean debugMode;

    /**
     * Each argument is stored as given, with no null checks. The adapters list is kept by
     * reference, so later changes to that list show through this object.
     */
    public AdRequestInfoParcel(Bundle extras, VersionInfoParcel versionInfo, ApplicationInfo applicationInfo, String packageName, ArrayList adapters, PackageInfo packageInfo, String hostName, String uniqueId, AdSizesParcel adSizes, String sessionId, boolean testMode, boolean debugMode, Bundle requestExtras, Bundle mediationExtras, int apiVersion) {
        this.extras = extras;
        this.versionInfo = versionInfo;
        this.packageName = packageName;
        this.applicationInfo = applicationInfo;
        this.adapters = adapters;
        this.packageInfo = packageInfo;
        this.hostName = hostName;
        this.uniqueId = uniqueId;
        this.adSizes = adSizes;
        this.sessionId = sessionId;
        this.testMode = testMode;
        this.debugMode = debugMode;
        this.requestExtras = requestExtras;
        this.mediationExtras = mediationExtras;
        this.apiVersion = apiVersion;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned position must be passed to finishObjectHeader after the last field is
        // written, to close the object.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Each write tags its value with a field id, and readers match values by these ids. An id
        // must keep its field and type. Id 8 is not written.
        ParcelWriter.writeBundle(parcel, 1, this.extras);
        ParcelWriter.writeParcelable(parcel, 2, this.versionInfo, i);
        ParcelWriter.writeParcelable(parcel, 3, this.applicationInfo, i);
        ParcelWriter.writeString(parcel, 4, this.packageName);
        ParcelWriter.writeStringList(parcel, 5, this.adapters);
        ParcelWriter.writeParcelable(parcel, 6, this.packageInfo, i);
        ParcelWriter.writeString(parcel, 7, this.hostName);
        ParcelWriter.writeString(parcel, 9, this.uniqueId);
        ParcelWriter.writeParcelable(parcel, 10, this.adSizes, i);
        ParcelWriter.writeString(parcel, 11, this.sessionId);
        // Primitives are written by hand: a header for field 12 with a 4-byte payload, then the
        // boolean as int 1 or 0.
        ParcelWriter.writeHeader(parcel, 12, 4);
        parcel.writeInt(this.testMode ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 13, 4);
        parcel.writeInt(this.debugMode ? 1 : 0);
        ParcelWriter.writeBundle(parcel, 14, this.requestExtras);
        ParcelWriter.writeBundle(parcel, 15, this.mediationExtras);
        ParcelWriter.writeHeader(parcel, 16, 4);
        parcel.writeInt(this.apiVersion);
        // Must be the last write; it closes the object opened at the start.
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
