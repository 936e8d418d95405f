package dalvorix;

import androidx.lifecycle.MutableLiveData;

/**
 * The LiveData that the view models hand to their screens. post delivers a value from any thread.
 */
public class FinderCallback extends MutableLiveData<Object> {
    public FinderCallback() {
        super();
    }

    public final void post(Object value) {
        postValue(value);
    }
}
