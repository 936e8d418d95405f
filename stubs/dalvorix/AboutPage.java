package dalvorix;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.settings.SettingsActivity;

/**
 * Stand-in for the maker's ad page of the settings (ad-free purchase, consent). Play Billing is
 * not available: the page shows whether the ad-free version is owned (only a test can make it so);
 * its buy button offers the purchase while none is owned, and a purchase started there ends
 * without one.
 */
public final class AboutPage implements SettingsPage {
    public final SettingsActivity activity;
    public final Object config;
    public Object info;
    public boolean changed;
    public final ScrollView view;
    public final TextView state;
    public final Button buy;

    public AboutPage(final SettingsActivity activity, final Object config) {
        this.activity = activity;
        this.config = config;
        final LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        state = new TextView(activity);
        layout.addView(state);
        buy = new Button(activity);
        buy.setText(R.string.buyAdFree);
        // no store: the purchase ends unpaid, and the page shows the state again
        buy.setOnClickListener(v -> load());
        layout.addView(buy);
        view = new ScrollView(activity);
        view.addView(layout);
    }

    public void setInfo(final Object info) {
        this.info = info;
    }

    public boolean isAdFree() {
        return StationRepository.hasAdFreePurchase();
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.noAds);
    }

    @Override
    public Drawable getIcon() {
        return DrawableUtils.getDrawable(activity, R.drawable.noads_small);
    }

    @Override
    public SettingsPage load() {
        state.setText(isAdFree() ? R.string.adFreeVersionOwned : R.string.adFreeNotBought);
        buy.setEnabled(!isAdFree());
        return this;
    }

    @Override
    public SettingsPage validate() {
        return this;
    }

    @Override
    public SettingsPage save() {
        return this;
    }
}
