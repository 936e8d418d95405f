/*
 * Presents the range values[start, end) of an int array as a fixed-size List<Integer> that reads
 * and writes the array in place, boxing on get and unboxing on set. Searches, equality and hashing
 * scan the range directly rather than using iterators. subList returns another slice over the same
 * array with shifted bounds. add and remove are not overridden, so the inherited AbstractList
 * versions throw UnsupportedOperationException.
 */
package dalvorix;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;
import java.util.Spliterator;

public final class IntArraySlice extends AbstractList<Integer> implements RandomAccess, Serializable{
    public final int[] values;
    public final int start;
    public final int end;

    /**
     * Bounds are stored as given and not checked; end is exclusive, and other methods index from
     * start up to end - 1.
     */
    public IntArraySlice(int start, int end, int[] values) {
        this.values = values;
        this.start = start;
        this.end = end;
    }

    public boolean contains(Object o) {
        if (o instanceof Integer) {
            int i = (Integer)o;
            int index = this.indexOf(i);
            return index != -1;
        } else {
            return false;
        }
    }

    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (object instanceof dalvorix.IntArraySlice) {
            dalvorix.IntArraySlice other = (dalvorix.IntArraySlice)object;
            int thisLength = this.length();
            int otherLength = other.length();
            if (thisLength != otherLength) {
                return false;
            } else {
                int i = 0;

                while(i < thisLength) {
                    if (this.values[this.start + i] != other.values[other.start + i]) {
                        return false;
                    }

                    ++i;
                }

                return true;
            }
        } else {
            return super.equals(object);
        }
    }

    public Integer get(int index) {
        Preconditions.checkIndex(index, this.length());
        return this.values[this.start + index];
    }

    public int hashCode() {
        // Uses the same formula as List.hashCode, so a slice hashes like any equal list: [1, 2]
        // gives 31 * (31 * 1 + 1) + 2 = 994.
        int hash = 1;

        for(int i = this.start; i < this.end; ++i) {
            hash = 31 * hash + this.values[i];
        }

        return hash;
    }

    public int indexOf(Object target) {
        if (target instanceof Integer) {
            int value = (Integer)target;
            int i = -1;
            for(int index = this.start; index < this.end; ++index) {
                if (this.values[index] == value) {
                    i = index;
                    break;
                }
            }
            // Converts the array index to a slice index: with start 3, a match at values[5]
            // returns 2.
            return i >= 0 ? i - this.start : -1;
        } else {
            return -1;
        }
    }

    // A slice always covers at least one element; empty ranges become the shared empty list.
    public boolean isEmpty() {
        return false;
    }

    public int lastIndexOf(Object target) {
        if (target instanceof Integer) {
            int value = (Integer)target;
            int i = -1;
            // Scans backward, so the first hit is the last occurrence.
            for(int index = this.end - 1; index >= this.start; --index) {
                if (this.values[index] == value) {
                    i = index;
                    break;
                }
            }
            return i >= 0 ? i - this.start : -1;
        } else {
            return -1;
        }
    }

    public Integer set(int index, Integer element) {
        Preconditions.checkIndex(index, this.length());
        int oldValue = this.values[this.start + index];
        // The null check comes after the old value is read but before the write, so a null element
        // throws without altering the array.
        Objects.requireNonNull(element);
        this.values[this.start + index] = element;
        return oldValue;
    }

    public int size() {
        return this.length();
    }

    public Spliterator<Integer> spliterator() {
        return IntSpliterators.create(this.start, this.end, this.values);
    }

    public List<Integer> subList(int fromIndex, int toIndex) {
        int length = this.length();
        Preconditions.checkRange(fromIndex, toIndex, length);
        // An empty range returns the shared immutable empty list, which keeps every slice
        // non-empty. Otherwise the bounds are offset by start: with start 2, subList(1, 3) views
        // values[3] and values[4].
        if (fromIndex == toIndex) {
            return Collections.emptyList();
        } else {
            return new dalvorix.IntArraySlice(this.start + fromIndex, this.start + toIndex, this.values);
        }
    }


    public String toString() {
        int length = this.length();
        // Capacity assumes about five characters per element. values[start] is appended with no
        // length check, relying on the non-empty rule noted at isEmpty.
        StringBuilder sb = new StringBuilder(5 * length);
        sb.append('[').append(this.values[this.start]);

        for(int i = this.start + 1; i < this.end; ++i) {
            sb.append(", ").append(this.values[i]);
        }

        sb.append(']');
        return sb.toString();
    }

    private int length() {
        return this.end - this.start;
    }
}
