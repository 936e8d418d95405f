/*
 * Passes the key, context and suggestions unchanged to SuggestField and adds no behaviour of its
 * own.
 */
package dalvorix;

import android.content.Context;

/**
 * A note field with suggestions.
 */
public class AutoCompleteItem extends SuggestField {
    public AutoCompleteItem(String key, Context context, String[] suggestions) {
        super(key, context, suggestions);
    }
}
