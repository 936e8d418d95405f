/*
 * Marker interface with no members.
 */
package dalvorix;

public interface Tagged {}
