package dalvorix;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the maker's purchase (contribution) account, kept by XmlUtils.getCachedAccount.
 * Play Billing is not available: the account holds no purchase information and its contribution
 * view only thanks the user.
 */
public final class PurchaseAccount {
    /** Set when the account is ready. */
    public final Object flag = new ObservableValue(Boolean.FALSE);

    /** Whether the extra station sets are bought (a DispatchHolder with a Boolean): never. */
    public final Object extraCodesEnabled = new DispatchHolder((Object) Boolean.FALSE);
    /** The bought products' keys and station codes, which BackgroundTask4 counts and fetches: none. */
    public Object primaryKey;
    public Object secondaryKey;
    public Object stationCode;
    public Object priorityStationCode;
    /** The fetched products (CacheEntry lists) by key, filled by TaskWrapper kind 7: none without billing. */
    public final Object entries = new java.util.concurrent.ConcurrentSkipListMap();

    /** The fetched products of a key; an empty list when none were fetched. */
    public java.util.List lookup(final String key) {
        final Object group = key == null ? null : ((java.util.concurrent.ConcurrentSkipListMap) entries).get(key);
        return group == null ? java.util.Collections.emptyList() : (java.util.List) group;
    }

    /** The purchase information shown on the settings' ad page: none. */
    public Object load(final Context context) {
        return null;
    }

    /** The contribution tab's content. */
    public View getAvatar(final Context context) {
        final TextView view = new TextView(context);
        view.setText(at.mivania.android.dalvorix.R.string.contribution);
        return view;
    }
}
