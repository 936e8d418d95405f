/*
 * An abstract binder base for a remote service, defining the first transaction code as zero.
 */
package dalvorix;

import android.os.Binder;

public abstract class ServiceBinderStub extends Binder implements RemoteService {
    public static final int FIRST_TRANSACTION = 0;
}
