/*
 * A LongRange whose mapper methods ignore their input: adjust always gives 0, getMaxTime gives -1,
 * and getMaxIndex gives a fixed large negative constant.
 */
package dalvorix;

public final class EmptyLongRange extends LongRange implements RangeMapper {
    @Override
    public final long adjust(long time) {
        return 0;
    }

    @Override
    public final long getMaxTime() {
        return -1;
    }

    @Override
    public final int getMaxIndex() {
        return -2147483647;
    }

    public EmptyLongRange(long start, long end) {
        super(start, end);
    }
}
