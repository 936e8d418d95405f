package dalvorix;

import android.view.View;

/**
 * A row of a StationListAdapter: shows one item and passes taps to the action handler.
 */
public interface BindableView {
    void bind(int position, Object item);

    void setActionHandler(ActionHandler actionHandler);

    View getView();
}
