/*
 * Forwards binding, the action handler and the view to its content, which must be set before any
 * of these calls or they throw a NullPointerException.
 */
package dalvorix;

import android.view.View;

/**
 * Wraps a row view (content) for a StationListAdapter; kind tells the wrapping.
 */
public class ItemWrapper implements BindableView {
    public static final Object Companion = new Object();
    public final int kind;
    public BindableView content;

    public ItemWrapper(int kind) {
        this.kind = kind;
    }

    @Override
    public void bind(int position, Object item) {
        content.bind(position, item);
    }

    @Override
    public void setActionHandler(ActionHandler actionHandler) {
        content.setActionHandler(actionHandler);
    }

    @Override
    public View getView() {
        return content.getView();
    }
}
