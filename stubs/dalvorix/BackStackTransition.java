package dalvorix;

import java.util.ArrayList;

/**
 * Stand-in for androidx FragmentManager's running back-stack transition (a BackStackRecord);
 * see AppFragmentManager. Nothing is ever pending.
 */
public final class BackStackTransition {
    public boolean active;
    public ArrayList completionActions;

    public void prepare() {
    }

    public void commit() {
    }
}
