/*
 * Lists the bar kinds STATUSBAR, NAVBAR and CUTOUT; declaration order sets their ordinals.
 */
package dalvorix;

public enum BarType {
    STATUSBAR,
    NAVBAR,
    CUTOUT
}
