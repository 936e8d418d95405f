/*
 * Abstract ViewGroup base whose constructor always passes a null Context to ViewGroup.
 */
package dalvorix;

import android.view.ViewGroup;

public abstract class ViewGroupBase extends ViewGroup {
    protected ViewGroupBase() {
        super(null);
    }
}
