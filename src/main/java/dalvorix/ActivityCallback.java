package dalvorix;

import at.mivania.android.dalvorix.gui.stations.GasStationsLiveDataActivity3;
import at.mivania.android.dalvorix.gui.stations.favorites.FavoritesActivity;

import android.Manifest;
import android.content.Intent;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.db.DbActivity;
import at.mivania.android.dalvorix.gui.db.DbAutoBackupActivity;

import java.util.concurrent.Callable;

/**
 * Actions of a screen, chosen by kind. For the database screen: 0 opens the help on backups, 2
 * opens the automatic backup screen. For the station search: 1 shows the last result again (sort
 * changed), 2 searches again (long click on the sort button), 3 (back from the location settings)
 * and 4 (location permission granted) fetch a location, 5 and 7 give the chosen fuel type, 6 the
 * last searched place as a GeoPoint and 8 as a Location. For the favorites: 0 and 1 (list shown,
 * list empty) keep the list's place for the details, 3 (no location permission) asks for it; 2
 * and 4 have nothing to do.
 */
public final class ActivityCallback implements Runnable, Callable, ValueReceiver {
    public final Object activity;
    public final int kind;

    public ActivityCallback(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object call() {
        if (activity instanceof GasStationsLiveDataActivity3) {
            final GasStationsLiveDataActivity3 stations = (GasStationsLiveDataActivity3) activity;
            switch (kind) {
                case 5:
                case 7:
                    return stations.currentFuelType();
                case 6:
                    return new GeoPoint(stations.lastLocation.getLatitude(), stations.lastLocation.getLongitude());
                case 8:
                    return stations.lastLocation;
                default:
                    break;
            }
        }
        run();
        return null;
    }

    @Override
    public void onResult(Object result) {
        // a denied permission (false) does nothing
        if (!Boolean.FALSE.equals(result))
            run();
    }

    @Override
    public void run() {
        if (activity instanceof GasStationsLiveDataActivity3) {
            final GasStationsLiveDataActivity3 stations = (GasStationsLiveDataActivity3) activity;
            switch (kind) {
                case 1:
                    // the sort order changed: show the stations of the last result again
                    final ResultFactory result = (ResultFactory) stations.stationsModel.callback.getValue();
                    if (result != null)
                        stations.handleResult(result);
                    break;
                case 2:
                    stations.refreshStations();
                    break;
                case 3:
                case 4:
                    stations.enqueueLocationFetch();
                    break;
                default:
                    break;
            }
        }
        if (activity instanceof FavoritesActivity) {
            final FavoritesActivity favorites = (FavoritesActivity) activity;
            if (kind <= 1) {
                final CalcResultEvent event = (CalcResultEvent) favorites.stationViewModel.getInstance().getValue();
                if (event != null)
                    favorites.lastPosition = new GeoPoint(event.latitude, event.longitude);
            } else if (kind == 3) {
                favorites.requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 0);
            }
        }
        if (activity instanceof DbActivity) {
            DbActivity dbActivity = (DbActivity) activity;
            switch (kind) {
                case 0:
                    RawOpener.showHtmlHelp(dbActivity, R.raw.backup_restore);
                    break;
                case 2:
                    dbActivity.startActivity(new Intent(dbActivity, DbAutoBackupActivity.class));
                    break;
                default:
                    break;
            }
        }
    }
}
