/*
 * Reports whether a provider is enabled and exposes its current state.
 */
package dalvorix;

public interface Provider3 {
    boolean isEnabled();

    ProviderState getState();
}
