package dalvorix;

/**
 * RecyclerView's ViewBoundsCheck.BoundFlags: whether a child lies within the layout's bounds as the preferred flags ask.
 */
public final class ChildSearch {
    public int preferred;
    public int boundsStart;
    public int boundsEnd;
    public int viewStart;
    public int viewEnd;

    private static int compare(final int x, final int y) {
        if (x > y)
            return 1;
        if (x == y)
            return 2;
        return 4;
    }

    public boolean matches() {
        if ((preferred & 0x7) != 0 && (preferred & (compare(viewStart, boundsStart) << 0)) == 0)
            return false;
        if ((preferred & 0x70) != 0 && (preferred & (compare(viewStart, boundsEnd) << 4)) == 0)
            return false;
        if ((preferred & 0x700) != 0 && (preferred & (compare(viewEnd, boundsStart) << 8)) == 0)
            return false;
        if ((preferred & 0x7000) != 0 && (preferred & (compare(viewEnd, boundsEnd) << 12)) == 0)
            return false;
        return true;
    }
}
