/*
 * Lists the three sharing scopes: TEAM, ANYONE and OTHER.
 */
package dalvorix;

public enum ShareScope {
    TEAM,
    ANYONE,
    OTHER
}
