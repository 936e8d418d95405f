/*
 * Adds no members of its own; it only extends AdController.
 */
package dalvorix;

public interface MarkerInterface2 extends AdController {}
