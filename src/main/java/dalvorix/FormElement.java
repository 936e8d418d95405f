package dalvorix;

import android.view.View;

/**
 * One cell of a form: a view, and for input elements the key under which the form registers it.
 */
public interface FormElement {
    String getKey();

    View getView();

    /** Elements without input (labels, rows) are not registered by key. */
    default boolean isSelectable() {
        return true;
    }

    default boolean isEditable() {
        return isSelectable();
    }
}
