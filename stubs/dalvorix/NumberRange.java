package dalvorix;

/**
 * Stand-in for kotlin's IntProgression as printed in a radix error: "first..last step n".
 */
public final class NumberRange {
    public final int first;
    public final int last;
    public final int step;

    public NumberRange(final int first, final int last, final int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    @Override
    public String toString() {
        return step == 1 ? first + ".." + last : first + ".." + last + " step " + step;
    }
}
