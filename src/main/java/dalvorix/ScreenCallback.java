package dalvorix;

import at.mivania.android.dalvorix.gui.stations.GasStationsLiveDataActivity3;
import at.mivania.android.dalvorix.gui.stations.favorites.FavoritesActivity;

/**
 * Run by a screen's controller when the user picks another entry in its first selector.
 * Kinds 0 AdBlue, 1 charging, 3 evaluation, 4 expenses, 8 monthly statement, 9 oil,
 * 10 refuelings and 11 tires take the vehicle shown as the selected one and reload;
 * 5 (favorites) and 6 (gas stations) search again for the chosen fuel type.
 */
public final class ScreenCallback implements Runnable {
    public final int kind;
    public final Object activity;

    public ScreenCallback(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 5: {
                final FavoritesActivity thiz = (FavoritesActivity) this.activity;
                thiz.loadStations((FuelType) thiz.pageHelper.getSelectedItem(0));
                break;
            }
            case 6: {
                final GasStationsLiveDataActivity3 thiz = (GasStationsLiveDataActivity3) this.activity;
                AppSettings.getInstance().putLong("lastFueltype", thiz.mapPresenter.getSelectedIndex(0)).commit();
                thiz.refreshStations();
                break;
            }
            default: {
                if (this.activity instanceof ListDataOwner) {
                    Clock.getInstance().unbind(((ListDataOwner) this.activity).getViewController());
                }
                ((Refreshable) this.activity).refresh();
                break;
            }
        }
    }
}
