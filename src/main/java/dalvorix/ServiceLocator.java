/*
 * Returns a RawMessageInfo2 for a class and tests whether a class has one.
 */
package dalvorix;

public interface ServiceLocator {
    RawMessageInfo2 getService(Class type);

    boolean hasService(Class type);
}
