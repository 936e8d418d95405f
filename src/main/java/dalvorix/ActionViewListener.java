package dalvorix;

/**
 * An interface for responding to expanding/collapsing an action view.
 */
public interface ActionViewListener {
    /**
     * Called when the action view expands.
     */
    void onActionViewExpanded();
    
    void onActionViewCollapsed();
}
