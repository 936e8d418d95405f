package dalvorix;

/**
 * Holds one BindableView row of a StationListAdapter.
 */
public class BindingViewHolder extends ItemViewHolder {
    public final BindableView bindable;

    public BindingViewHolder(BindableView bindable) {
        super(bindable.getView());
        this.bindable = bindable;
    }
}
