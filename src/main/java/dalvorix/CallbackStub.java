package dalvorix;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder end of a callback passed to a remote service; hands the result to the callback.
 */
public class CallbackStub extends Binder implements IInterface {
    public final Object owner;
    public final RegistrationCallback callback;

    public CallbackStub(Object owner, RegistrationCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
