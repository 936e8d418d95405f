package dalvorix;

/**
 * A host of ActionHolder rows (the adapter's callbacks in modes other than 0).
 */
public interface ActionListHost extends ItemSelectionListener, ItemEventListener {
}
