package dalvorix;

/** Stand-in for androidx.core FontResourcesParserCompat.FontFileResourceEntry (a newer androidx.core than the one on the class path; used only by FuelUtils.parseFontFamily, which no job calls). */
public final class FontFile {
    public final int weight;
    public final int ttcIndex;
    public final int resourceId;
    public final String fileName;
    public final String variationSettings;
    public final boolean italic;

    public FontFile(int weight, int ttcIndex, int resourceId, String fileName, String variationSettings,
            boolean italic) {
        this.weight = weight;
        this.ttcIndex = ttcIndex;
        this.resourceId = resourceId;
        this.fileName = fileName;
        this.variationSettings = variationSettings;
        this.italic = italic;
    }
}
