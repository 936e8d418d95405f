/*
 * Acts as a pop-back-stack action for a FragmentHostManager. matches takes the top record of the
 * manager's back stack, marks the fragment of each of its ops as pending pop, then hands both
 * lists to popBackStackState and returns that result. When change listeners exist and the first
 * list holds records, it also gathers the fragments of those records.
 */
package dalvorix;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class BackStackPopper implements PairPredicate {
    /**
     * Manager whose backStack, poppingRecord and changeListeners are read and updated by matches.
     */
    public final FragmentHostManager fragmentManager;

    public BackStackPopper(FragmentHostManager manager) {
        this.fragmentManager = manager;
    }

    @Override
    public final boolean matches(ArrayList arrayList, ArrayList arrayList2) {
        boolean popped;
        FragmentHostManager manager = this.fragmentManager;
        ArrayList arrayList3 = manager.changeListeners;
        if (FragmentHostManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "FragmentManager has the following pending actions inside of prepareBackStackState: " + manager.pendingActions);
        }
        // An empty back stack returns false without calling popBackStackState, so both lists stay
        // as the caller passed them.
        if (manager.backStack.isEmpty()) {
            Log.i("FragmentManager", "Ignoring call to start back stack pop because the back stack is empty.");
            popped = false;
        } else {
            ArrayList backStack = manager.backStack;
            // Sets poppingRecord to the last element of backStack, the top of the stack, before
            // the pop call.
            manager.poppingRecord = (BackRecord) backStack.get(backStack.size() - 1);
            ArrayList arrayList4 = manager.poppingRecord.ops;
            int size = arrayList4.size();
            for (int i = 0; i < size; i++) {
                FragmentNode fragment = ((FragmentOp) arrayList4.get(i)).fragment;
                // Ops without a fragment are skipped.
                if (fragment != null) {
                    fragment.pendingPop = true;
                }
            }
            popped = manager.popBackStackState(arrayList, arrayList2, -1, 0);
        }
        // Stops here when no change listeners are registered or arrayList holds no records.
        if (arrayList3.isEmpty() || arrayList.size() <= 0) {
            return popped;
        }
        ((Boolean) arrayList2.get(arrayList.size() - 1)).booleanValue();
        // A LinkedHashSet drops fragments that appear in more than one record while keeping
        // first-seen order.
        Set linkedHashSet = new LinkedHashSet();
        int size2 = arrayList.size();
        for (int i2 = 0; i2 < size2; i2++) {
            linkedHashSet.addAll(FragmentHostManager.fragmentsOf((BackRecord) arrayList.get(i2)));
        }
        int size3 = arrayList3.size();
        for (int i3 = 0; i3 < size3; i3++) {
            if (arrayList3.get(i3) != null) {
                throw new ClassCastException();
            }
            Iterator it = linkedHashSet.iterator();
            if (it.hasNext()) {
                FragmentNode fragment = (FragmentNode) it.next();
                throw null;
            }
        }
        return popped;
    }
}
