/*
 * Holds one mutable Request reference in a public field as a Container implementation.
 */
package dalvorix;

public final class StateHolder implements Container {
    public Request delegate;
}
