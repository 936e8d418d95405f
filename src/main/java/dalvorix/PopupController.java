/*
 * Defines preparing, dismissing and checking a popup, and getting its ScrollableListView.
 */
package dalvorix;

public interface PopupController {

	void prepare();

	boolean isShowing();

	ScrollableListView getAnchorView();

	void dismiss();

}
