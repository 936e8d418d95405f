/*
 * Value object pairing a kind code with a list of items, whose equality depends on how ProtoUtil
 * classifies the kind.
 */
package dalvorix;

import java.util.Arrays;
import java.util.List;

public final class SelectionState {
    public int kind;
    public List items;
    public static final SelectionState DEFAULT_STATE;

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object == null || !(object instanceof SelectionState)) {
            return false;
        }
        SelectionState selectionState = (SelectionState)object;
        if (kind == selectionState.kind) {
            // States of the same kind are then compared by mode: mode 0 requires equal item lists,
            // mode 1 treats any two states of that kind as equal, and other modes never compare
            // equal.
            switch ( ProtoUtil.comparisonMode(kind)) {
                case 0: {
                    if (items == selectionState.items || items.equals(selectionState.items)) {
                        return true;
                    }
                    return false;
                }
                case 1: {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode accepts a null items list, as in DEFAULT_STATE.
        return Arrays.hashCode(new Object[]{ProtoUtil.kindKey(kind), items});
    }

    @Override
    public final String toString() {
        return ObjectFormatter.DEFAULT.format(this, false);
    }

    static {
        // The shared default has kind 2 and no item list.
        SelectionState selectionState = new SelectionState();
        selectionState.kind = 2;
        DEFAULT_STATE = selectionState;
    }
}
