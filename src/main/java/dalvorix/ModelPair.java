/*
 * Immutable holder of a model key and its scope; the constructor takes the key first.
 */
package dalvorix;

public final class ModelPair {
    public final ModelScope scope;
    public final HexBytes key;

    public ModelPair(final HexBytes modelKey, final ModelScope modelScope) {
        this.scope=modelScope;
        this.key=modelKey;
    }
}
