/*
 * Looks up Throwable's public addSuppressed(Throwable) method once, during class initialization.
 * It keeps the method in a static field, which stays null when no such method is found.
 */
package dalvorix;

import java.lang.reflect.Method;

public abstract class SuppressedReflection {
    public static final Method addSuppressedMethod;

    static {
        final Method[] methods = Throwable.class.getMethods();
        Preconditions2.requireNonNull(methods);
        Method addSuppressedMethod2 = null;
        for (final Method next : methods) {
            if (Preconditions2.areEqual(next.getName(), "addSuppressed")) {
                final Class<?>[] parameterTypes = next.getParameterTypes();
                Preconditions2.requireNonNullValue("getParameterTypes(...)", parameterTypes);
                final Class<?> itype;
                // A method with any other parameter count is compared against null instead of a
                // type, so only the one-argument overload can match.
                if (parameterTypes.length == 1) {
                    itype = parameterTypes[0];
                }
                else {
                    itype = null;
                }
                if (Preconditions2.areEqual(itype, Throwable.class)) {
                    addSuppressedMethod2 = next;
                    // The first match wins and ends the search.
                    break;
                }
            }
        }
        addSuppressedMethod = addSuppressedMethod2;
        // the getSuppressed lookup result is not kept
        for (final Method method : methods) {
            if (Preconditions2.areEqual(method.getName(), "getSuppressed")) {
                break;
            }
        }
    }
}
