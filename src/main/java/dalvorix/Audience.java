/*
 * Three fixed audience values, MEMBERS, ANYONE and OTHER, with no extra state.
 */
package dalvorix;

public enum Audience {
    MEMBERS, ANYONE, OTHER;

    Audience() {}
}
