package dalvorix;

/** Track group information. */
public final class TrackInfo {


    /** A track information instance with no track groups. */
    public static final TrackInfo EMPTY;

    static {
        // Only loads the referenced classes; the value is not used.
        IndexedIterator emptyIterator = FixedList.EMPTY_ITERATOR;
        EMPTY = new TrackInfo(FixedArrayList.EMPTY);
        // Only loads the referenced classes; the values are not used.
        String info = TimeConstants.INFO;
        Integer.toString(0, 36);
    }

    /** The groups of tracks. */
    public final FixedList trackGroups;

    public TrackInfo(FixedArrayList trackGroups) {
        this.trackGroups = FixedList.copyOf(trackGroups);
    }


    /** Returns whether a group of the given type has at least one selected track. */
    public final boolean containsType(int trackType) {
        for (int trackGroupIndex = 0; trackGroupIndex < trackGroups.size(); trackGroupIndex++) {
            TrackGroupInfo trackGroupInfo = (TrackGroupInfo) trackGroups.get(trackGroupIndex);
            // The type belongs to the group, so the first selected track settles the group and the
            // break skips the rest. Groups with nothing selected never match.
            for (boolean isSelected : trackGroupInfo.selected) {
                if (isSelected) {
                    if (trackGroupInfo.group.type == trackType) {
                        return true;
                    }
                    break;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TrackInfo other = (TrackInfo) obj;
        // Equality and hash both depend only on the track groups, which keeps them consistent.
        return trackGroups.equals(other.trackGroups);
    }

    @Override
    public final int hashCode() {
        return trackGroups.hashCode();
    }

}
