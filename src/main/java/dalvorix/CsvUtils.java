package dalvorix;

/**
 * CSV helpers of the imports.
 */
public final class CsvUtils {
    private CsvUtils() {
    }

    /** The separator of a CSV file, taken from its title row: the most frequent of ; , tab |. */
    public static char detectSeparator(String header) {
        char best = AttrStrings.csvSeparator();
        int bestCount = 0;
        for (char c : new char[] {';', ',', '\t', '|'}) {
            int count = 0;
            for (int i = 0; i < header.length(); i++) {
                if (header.charAt(i) == c) {
                    count++;
                }
            }
            if (count > bestCount) {
                best = c;
                bestCount = count;
            }
        }
        return best;
    }
}
