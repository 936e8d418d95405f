package dalvorix;

import androidx.preference.Preference;

/**
 * Gives a preference's summary (androidx Preference.SummaryProvider).
 */
public interface SummaryProvider extends Preference.SummaryProvider<Preference> {
}
