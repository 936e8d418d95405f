/*
 * Collects values through the base class's addValue and, on build, sets forceCopy before passing
 * the backing array and size to ListFactory.createFromArray.
 */
package dalvorix;

public final class DeferredBuilder extends AbstractBuilder {
    public DeferredBuilder(int v) {
        super(v);
    }

    @Override
    public final AbstractBuilder append(Object v) {
        this.addValue(v);
        return this;
    }

    public final ArrayBackedList build() {
        this.forceCopy = true;
        return ListFactory.createFromArray(this.elements, this.size);
    }
}
