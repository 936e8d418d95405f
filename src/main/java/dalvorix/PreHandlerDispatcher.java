/*
 * On Android API levels 26 and 27 only, finds Thread's static getUncaughtExceptionPreHandler
 * method by reflection and passes the exception, with the current thread, to the handler it
 * returns. The lookup runs once and its result is cached in preHandler.
 */
package dalvorix;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class PreHandlerDispatcher extends AbstractContextElement implements ExceptionHandler {

    /**
     * Holds this object as a marker for "not looked up yet", and afterwards the Method found or
     * null; volatile lets other threads see the cached result.
     */
    private volatile Object preHandler = this;

    public PreHandlerDispatcher() {
        super(Clock2.KEY);
    }

    public final void dispatchToPreHandler(Throwable exception) throws IllegalAccessException, InvocationTargetException {

        // On other API levels the call does nothing.
        if (26 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 28) {
            Object handler = this.preHandler;
            Method method;
            if (handler != this) {
                method = (Method) handler;
            } else {
                try {
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    int modifier = method.getModifiers();

                    // A method that is not both public and static is treated as absent.
                    if (!Modifier.isPublic(modifier) || !Modifier.isStatic(modifier)) {
                        method = null;
                    }
                } catch (Throwable e) {
                    method = null;
                }
                // A null result is cached too, so a failed lookup is never retried.
                this.preHandler = method;
            }

            // invoke is given null because the method is static.
            Object result = method != null ? method.invoke(null) : null;
            if (result instanceof Thread.UncaughtExceptionHandler) {
                ((Thread.UncaughtExceptionHandler) result).uncaughtException(Thread.currentThread(), exception);
            }
        }

    }
}
