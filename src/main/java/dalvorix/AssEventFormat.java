/*
 * Reads the header line of an event table, which starts with "Format:" and lists column names
 * separated by commas, and records which column holds the layer, start, end, style and text. Later
 * lines with the same comma layout can then be read by position.
 */
package dalvorix;

import android.text.TextUtils;

public final class AssEventFormat {
    /**
     * Layer and style may stay -1 when the header lacks them. Only start, end and text are
     * required.
     */
    public final int layerIndex;
    public final int startIndex;
    public final int endIndex;
    public final int styleIndex;
    public final int textIndex;
    /**
     * Total number of columns in the header, counting names that match no known field.
     */
    public final int fieldCount;

    public AssEventFormat(int layerIndex, int startIndex, int endIndex, int styleIndex, int textIndex, int fieldCount) {
        this.layerIndex = layerIndex;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.styleIndex = styleIndex;
        this.textIndex = textIndex;
        this.fieldCount = fieldCount;
    }

    public static AssEventFormat parse(String str) {
        // Precondition: substring(7) below drops exactly these seven characters, so any other line
        // is rejected first.
        Checks.checkArgument(str.startsWith("Format:"));
        String[] split = TextUtils.split(str.substring(7), ",");
        int layer = -1;
        int start = -1;
        int end = -1;
        int style = -1;
        int text = -1;
        for (int i = 0; i < split.length; i++) {
            // Names match after trimming and lowercasing, so " START" counts. Unknown names are
            // skipped, and a repeated name keeps its last position.
            switch (DialogBuilderFactory.toLowerCase(split[i].trim())) {
                case "end":
                    end = i;
                    break;
                case "text":
                    text = i;
                    break;
                case "layer":
                    layer = i;
                    break;
                case "start":
                    start = i;
                    break;
                case "style":
                    style = i;
                    break;
                default:
                    break;
            }
        }
        // For "Format: Start, End, Text" this yields start 0, end 1, text 2, layer and style -1,
        // and fieldCount 3. If start, end or text is missing, the result is null.
        if (start != -1 && end != -1 && text != -1) {
            return new AssEventFormat(layer, start, end, style, text, split.length);
        }
        return null;
    }
}
