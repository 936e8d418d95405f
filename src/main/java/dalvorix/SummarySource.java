package dalvorix;

import androidx.preference.Preference;

/** Gives the summary text a preference shows. */
public interface SummarySource {
    CharSequence summaryText(Preference preference);
}
