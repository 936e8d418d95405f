/*
 * Callbacks for an index being selected, removed, or reweighted.
 */
package dalvorix;

public interface ValueListener {
    void onIndexSelected(int index);

    void onIndexRemoved(int index);

    void onIndexWeightChanged(int index, float weight);
}
