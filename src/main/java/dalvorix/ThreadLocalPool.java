/*
 * Defines a zero flag and, during class initialization, creates four new thread-local variables.
 */
package dalvorix;

public abstract class ThreadLocalPool {
    public static final int ZERO_FLAG = 0;

    static {
        ThreadLocal[] locals = new ThreadLocal[]{
                new ThreadLocal(), new ThreadLocal(), new ThreadLocal(),
                new ThreadLocal()
        };
    }
}
