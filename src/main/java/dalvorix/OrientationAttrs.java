/*
 * Holds a shared one-element int array containing the platform's orientation attribute id.
 */
package dalvorix;

public abstract class OrientationAttrs {
    public static final int[] ORIENTATION_ATTRS = {android.R.attr.orientation};
}
