package dalvorix;

import android.database.Cursor;

import androidx.lifecycle.Observer;

import at.mivania.android.dalvorix.gui.expense.ExpenseListLiveDataActivity;
import at.mivania.android.dalvorix.gui.stations.GasStationsLiveDataActivity3;
import at.mivania.android.dalvorix.gui.stations.favorites.FavoritesActivity;

/**
 * Puts what a list screen's view model loaded into the screen. Kinds 0 AdBlue, 1 charging,
 * 5 oil, 6 refuelings and 7 tires get a table model; 2 the expense rows (formatted by the
 * expense adapter); 3 the favorite stations; 4 a station search result.
 */
public final class ExpenseObserver implements Observer<Object> {
    public final Object activity;
    public final int kind;

    public ExpenseObserver(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object data) {
        if (data == null) {
            return;
        }
        switch (this.kind) {
            case 2: {
                final ExpenseListLiveDataActivity thiz = (ExpenseListLiveDataActivity) this.activity;
                thiz.getViewController().showTable(new ExpenseListAdapter(thiz, thiz), (Cursor) data);
                break;
            }
            case 3: {
                final FavoritesActivity thiz = (FavoritesActivity) this.activity;
                ((Observer) thiz.stationListHelper).onChanged(data);
                break;
            }
            case 4: {
                ((GasStationsLiveDataActivity3) this.activity).handleResult((ResultFactory) data);
                break;
            }
            default: {
                ((ListDataOwner) this.activity).getViewController().showTable((Cursor) data);
                break;
            }
        }
    }
}
