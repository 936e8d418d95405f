package dalvorix;

import android.app.Activity;

import at.mivania.android.dalvorix.gui.stations.GasStationsLiveDataActivity3;

/**
 * Told when a list screen's controller shows or hides a part: kind 0 rebuilds the options menu,
 * kind 1 (gas stations) renews the keep-screen-on state.
 */
public final class VisibilityListener2 implements Runnable {
    public final Activity activity;
    public final int kind;

    public VisibilityListener2(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 1:
                ((GasStationsLiveDataActivity3) this.activity).updateKeepScreenOn();
                break;
            default:
                this.activity.invalidateOptionsMenu();
                break;
        }
    }
}
