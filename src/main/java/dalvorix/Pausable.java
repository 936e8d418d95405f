/*
 * Declares two state queries, isActive and isPaused, with no rule here tying them together.
 */
package dalvorix;

public interface Pausable {
    boolean isActive();

    boolean isPaused();
}
