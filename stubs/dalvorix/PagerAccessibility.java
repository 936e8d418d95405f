package dalvorix;

/**
 * Stand-in for ViewPager2's accessibility provider (library internals): the pager it acts on.
 */
public final class PagerAccessibility {
    public Object pager;
}
