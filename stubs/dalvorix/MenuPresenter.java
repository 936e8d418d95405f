package dalvorix;

import android.view.MenuItem;

/** Stand-in for appcompat's menu presenter callback as CompositeHelper implements it (the renamed appcompat copy is not in the build). */
public interface MenuPresenter {
    void onDismiss(ActionMenuPresenter menu);

    boolean onOptionsItemSelected(ActionMenuPresenter menu, MenuItem item);
}
