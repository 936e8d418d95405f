/*
 * Immutable record of one ad request: the placement, request type, JSON payload and test flag,
 * plus the AFMA version string taken from the version parcel.
 */
package dalvorix;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import org.json.JSONObject;

public final class AdRequestInfo2 {
    public final String afmaVersion;
    public final String requestType;
    public final JSONObject json;
    public final boolean testMode;
    public final String placement;

    public AdRequestInfo2(
            String placement, VersionInfoParcel versionInfoParcel, String requestType, JSONObject json, boolean testMode) {
        this.placement = placement;
        // Only the version string is kept, not the parcel; a null parcel throws a
        // NullPointerException here.
        this.afmaVersion = versionInfoParcel.afmaVersion;
        this.requestType = requestType;
        this.json = json;
        this.testMode = testMode;
    }
}
