package dalvorix;

/**
 * A host of station rows wrapped in an ItemWrapper (the adapter's callbacks in mode 0).
 */
public interface StationListHost extends ActionListHost {
}
