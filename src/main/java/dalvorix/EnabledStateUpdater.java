package dalvorix;

import android.widget.CompoundButton;

/**
 * Enables and disables the chart settings' fields when one of their switches changes.
 */
public final class EnabledStateUpdater implements CompoundButton.OnCheckedChangeListener {
    public final DisplaySettingsPage page;

    public EnabledStateUpdater(final DisplaySettingsPage page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(final CompoundButton button, final boolean checked) {
        page.updateEnabledStates();
    }
}
