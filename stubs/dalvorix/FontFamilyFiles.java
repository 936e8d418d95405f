package dalvorix;

/** Stand-in for androidx.core FontResourcesParserCompat.FontFamilyFilesResourceEntry (a newer androidx.core than the one on the class path; used only by FuelUtils.parseFontFamily, which no job calls). */
public final class FontFamilyFiles implements Marker5 {
    public final FontFile[] entries;

    public FontFamilyFiles(FontFile[] entries) {
        this.entries = entries;
    }
}
