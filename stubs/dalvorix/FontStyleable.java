package dalvorix;

/**
 * Stand-in for the androidx.core styleables FontFamily, FontFamilyFont and the fallback element
 * (androidx.core newer than the one on the class path). The attribute arrays are left empty: the
 * parser that reads them (FuelUtils.parseFontFamily) is called by no job.
 */
public final class FontStyleable {
    public static final int[] fontFamilyAttrs = {};
    public static final int[] fontAttrs = {};
    public static final int[] fallbackAttrs = {};

    private FontStyleable() {
    }
}
