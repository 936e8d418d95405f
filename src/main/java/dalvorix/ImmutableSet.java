/*
 * Builds immutable hash sets. Factory methods gather elements into an array and pass it to
 * construct, which drops duplicates by linear probing into a power-of-two table and returns an
 * empty, single-element or table-backed set. calculateTableSize keeps at most 70% of slots in use,
 * and the list view is built once and then cached.
 */
package dalvorix;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

public abstract class ImmutableSet
    extends ImmutableCollection
    implements Set {
  public static final int ABSENT_HASH = 0;
  public transient ImmutableList asList;

  public ImmutableList createAsList() {
    Object[] list = toArray(ImmutableCollection.EMPTY_ARRAY);
    UnmodifiableListIterator asImmutable = ImmutableList.EMPTY;
    return ImmutableList.createFromArray(list, list.length);
  }

  /**
   * Copies the six fixed arguments and then the varargs into one new array, so construct can
   * rewrite it without touching the caller's array.
   */
  public static ImmutableSet of(Object obj, Object obj2, Object obj3, Object obj4, Object obj5,
      Object obj6, Object... objArr) {
    Object[] objArr2 = new Object[objArr.length + 6];
    objArr2[0] = obj;
    objArr2[1] = obj2;
    objArr2[2] = obj3;
    objArr2[3] = obj4;
    objArr2[4] = obj5;
    objArr2[5] = obj6;
    System.arraycopy(objArr, 0, objArr2, 6, objArr.length);
    return construct(objArr2, objArr2.length);
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Two regular sets with different hash codes cannot be equal
    if (obj instanceof ImmutableSet && this instanceof RegularImmutableSet
        && obj instanceof RegularImmutableSet && hashCode() != obj.hashCode()) {
      return false;
    }
    return Preconditions2.setEquals(this, obj);
  }

  @Override
  public ImmutableList asList() {
    ImmutableList list = this.asList;
    if (list == null) {
      ImmutableList asList2 = createAsList();
      this.asList = asList2;
      return asList2;
    }
    return list;
  }

  @Override
  public int hashCode() {
    return Preconditions2.setHashCode(this);
  }

  /**
   * Returns a power of two, at least 2, whose 70% is no smaller than the size. For 5,
   * highestOneBit(4)=4 doubles to 8, and 8*0.7=5.6 covers 5. Sizes of 751619276 or more get 2^30
   * after the check that they are below it.
   */
  public static int calculateTableSize(int expectedSize) {
    int max = Math.max(expectedSize, 2);
    if (max < 751619276) {
      int highestOneBit = Integer.highestOneBit(max - 1);
      do {
        highestOneBit += highestOneBit;
      } while (highestOneBit * 0.7d < max);
      return highestOneBit;
    }
    Preconditions.checkArgument("collection too large", max < 1073741824);
    return 1073741824;
  }

  /**
   * Returns the argument itself when it is a non-sorted ImmutableSet that is not a partial view;
   * otherwise its toArray copy goes to construct.
   */
  public static ImmutableSet copyOf(Set set) {
    if (set instanceof ImmutableSet && !(set instanceof SortedSet)) {
      ImmutableSet immutableSet = (ImmutableSet) set;
      if (!immutableSet.isPartialView()) {
        return immutableSet;
      }
    }
    Object[] array = set.toArray();
    return construct(array, array.length);
  }

  /**
   * Clones before calling construct because construct rewrites the array it receives.
   */
  public static ImmutableSet asImmutable(Object[] array) {
    int length = array.length;
    return length != 0 ? length != 1 ? construct((Object[]) array.clone(), length)
        : new SingletonImmutableSet(array[0]) : RegularImmutableSet.EMPTY;
  }

  public static ImmutableSetBuilder builderWithExpectedSize(int expectedSize) {
    CamConstants.checkNonNegative(expectedSize, "expectedSize");
    ImmutableSetBuilder immutableSetBuilder = new ImmutableSetBuilder(expectedSize);
    immutableSetBuilder.table = new Object[calculateTableSize(expectedSize)];
    return immutableSetBuilder;
  }

  /**
   * Deduplicates the first i entries in place, compacting the kept elements to the front of objArr
   * and nulling the rest, so the caller's array changes. i3 sums the hash codes of the kept
   * elements and i2 is the probe mask.
   */
  public static ImmutableSet construct(Object[] objArr, int i) {
    if (i != 0) {
      if (i != 1) {
        int calculateTableSize = calculateTableSize(i);
        Object[] objArr2 = new Object[calculateTableSize];
        int i2 = calculateTableSize - 1;
        int i3 = 0;
        int i4 = 0;
        for (int i5 = 0; i5 < i; i5++) {
          Object obj = objArr[i5];
          AttrStrings.checkElement(i5, obj);
          int hashCode = obj.hashCode();
          int hashInt = UnitUtils.hashInt(hashCode);
          // Linear probing; duplicates are skipped
          while (true) {
            int i6 = hashInt & i2;
            Object obj2 = objArr2[i6];
            if (obj2 == null) {
              objArr[i4] = obj;
              objArr2[i6] = obj;
              i4++;
              i3 += hashCode;
              break;
            } else if (obj2.equals(obj)) {
              break;
            }
            hashInt++;
          }
        }
        Arrays.fill(objArr, i4, i, null);
        if (i4 == 1) {
          Object obj3 = objArr[0];
          Objects.requireNonNull(obj3);
          return new SingletonImmutableSet(obj3);
        } else if (calculateTableSize(i4) < calculateTableSize / 2) {
          return construct(objArr, i4);
        } else {
          objArr = i4 < (objArr.length >> 1) + (objArr.length >> 2)
              ? Arrays.copyOf(objArr, i4) : objArr;
          return new RegularImmutableSet(i3, i2, i4, objArr, objArr2);
        }
      }
      Object obj4 = objArr[0];
      Objects.requireNonNull(obj4);
      return new SingletonImmutableSet(obj4);
    }
    return RegularImmutableSet.EMPTY;
  }
}
