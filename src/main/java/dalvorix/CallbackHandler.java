/*
 * Wraps two callbacks behind the one-argument ObjectFunction interface, and the kind value fixed
 * at construction picks which one runs. Kind 0 treats the argument as a set and looks at the
 * services of the ServiceRegistry receiver. Any other kind casts the argument to Throwable and
 * passes it to the ErrorSink receiver. Both branches return kotlin.Unit.INSTANCE when they
 * complete.
 */
package dalvorix;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/** Function reference that either forwards an error to an error sink or checks the registered services. */
public final class CallbackHandler extends ReflectiveFunctionBase implements ObjectFunction {
    public CallbackHandler(final int arity, final Object receiver, final Class owner, final String name,
                           final String signature, final int arity_, final int kind, final int method)
    {
        super(arity, receiver, owner, name, signature, arity_, kind);
        // The kind field is set from the last parameter, not from the kind parameter that goes to
        // the superclass.
        this.kind = method;
    }

    @Override
    public final Object invoke(final Object p0)
    {
        switch (kind) {
            default:
                return handleError((Throwable)p0);

            case 0:
                return handleServices((Set)p0);
        }
    }

    private Object handleError(final Throwable p0)
    {
        ((ErrorSink)receiver).accept(p0);
        // Both branches return the same Unit instance.
        return kotlin.Unit.INSTANCE;
    }

    private Object handleServices(final Set p0)
    {
        final ServiceRegistry registry = (ServiceRegistry)receiver;
        final ReentrantLock lock = registry.lock;
        lock.lock();

        final Iterable values;
        try {
            // The values are copied while the registry lock is held, so the iteration below works
            // on a snapshot after the lock is released. An empty registry falls through and
            // returns Unit.
            values = CollectionUtil.copyValues(registry.services.values());
        } finally {
            lock.unlock();
        }
        final Iterator serviceIterator = values.iterator();
        if (serviceIterator.hasNext()) {
            // Any registered service ends in a NullPointerException.
            ((Service)serviceIterator.next()).getClass();
            throw null;
        }
        return kotlin.Unit.INSTANCE;
    }

    public final int kind;
}
