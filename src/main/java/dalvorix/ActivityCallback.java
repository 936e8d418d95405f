package dalvorix;

import at.mivania.android.dalvorix.gui.stations.GasStationsLiveDataActivity3;

import android.content.Intent;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.db.DbActivity;
import at.mivania.android.dalvorix.gui.db.DbAutoBackupActivity;

import java.util.concurrent.Callable;

/**
 * Actions of a screen, chosen by kind. For the database screen: 0 opens the help on backups, 2
 * opens the automatic backup screen. The station screens (GasStationsLiveDataActivity3 kinds 1-8,
 * FavoritesActivity kinds 0-4) use it as Runnable, Callable and result receiver; their actions
 * are not part of this class yet.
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
        run();
        return null;
    }

    @Override
    public void onResult(Object result) {
        run();
    }

    @Override
    public void run() {
        if (activity instanceof GasStationsLiveDataActivity3 && kind == 1) {
            // the sort order changed: show the stations of the last result again
            final GasStationsLiveDataActivity3 stations = (GasStationsLiveDataActivity3) activity;
            final ResultFactory result = (ResultFactory) stations.stationsModel.callback.getValue();
            if (result != null)
                stations.handleResult(result);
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
