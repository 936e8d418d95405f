package dalvorix;

/** Stand-in for androidx.browser's CustomTabColorSchemeParams.Builder (androidx.browser is not on the class path). */
public final class ColorSchemeBuilder {
}
