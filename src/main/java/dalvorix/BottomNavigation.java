package dalvorix;

import android.content.Context;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The bottom bar of the monthly statement: material's BottomNavigationView.
 */
public class BottomNavigation extends BottomNavigationView {
    public BottomNavigation(Context context) {
        super(context);
    }
}
