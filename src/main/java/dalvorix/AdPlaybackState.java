/*
 * Holds a fixed array of ad groups and compares by their contents; NONE is the shared instance
 * with no groups, and a negative group index reads as an empty group.
 */
package dalvorix;

import java.util.Arrays;

public final class AdPlaybackState {
    /**
     * Group with no ads, returned for any negative index.
     */
    public static final AdPlaybackStateHolder EMPTY_GROUP = new AdPlaybackStateHolder(0, new int[0], new MediaEntry[0], new long[0], new String[0], new AdDetail[0]);
    public static final AdPlaybackState NONE;
    public final AdPlaybackStateHolder[] adGroups;

    public AdPlaybackState(AdPlaybackStateHolder[] adGroups) {
        this.adGroups = adGroups;
    }

    public final AdPlaybackStateHolder getAdGroup(int adGroupsIndex) {
        return adGroupsIndex < 0 ? EMPTY_GROUP : this.adGroups[adGroupsIndex];
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && AdPlaybackState.class == other.getClass()) {
            AdPlaybackState adsState = (AdPlaybackState)other;
            return Arrays.equals(this.adGroups, adsState.adGroups);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The cast keeps the low 32 bits of the long, which are 1, so this adds 961 to the array
        // hash.
        return Arrays.hashCode(this.adGroups) + (int)-9223372036854775807L * 961;
    }

    @Override
    public final String toString() {
        // Fixed text that leaves out the group contents.
        return FuelUtils2.concat("AdPlaybackState(adsId=null, adResumePositionUs=0, adGroups=[", "])");
    }

    static {
        AdPlaybackState nm = new AdPlaybackState(new AdPlaybackStateHolder[0]);
        NONE = nm;
        String deviceLabel = MediaUtil.DEVICE_LABEL;
        Integer.toString(1, 36);
        Integer.toString(2, 36);
        Integer.toString(3, 36);
        Integer.toString(4, 36);
    }
}
