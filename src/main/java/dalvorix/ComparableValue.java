/*
 * Tagged value whose kind code decides how equals compares it. Kinds are mapped through
 * ProtoUtil.ordinalOf: ordinal 0 compares the ValueData payload, ordinals 1 and 2 match on kind
 * alone, and any other ordinal is equal only to the same instance. The two shared constants carry
 * kinds 2 and 3 and no payload.
 */
package dalvorix;

import java.util.Arrays;

public final class ComparableValue {
    public static final ComparableValue NONE_VALUE;
    public static final ComparableValue ZERO_VALUE;
    public int kind;
    public ValueData value;

    static {
        // The shared constants have no value; only their kind codes differ.
        ComparableValue none = new ComparableValue();
        none.kind = 2;
        NONE_VALUE = none;
        ComparableValue zero = new ComparableValue();
        zero.kind = 3;
        ZERO_VALUE = zero;
    }

    @Override
    public final boolean equals(final Object other) {
        boolean flags;
        if (other == this) {
            flags = true;
        } else {

            if (other != null && other instanceof ComparableValue) {
                final ComparableValue o = (ComparableValue) other;
                final int thisKind = this.kind;
                final int otherKind = o.kind;
                // Instances of different kinds are never equal, whatever their values.
                if (thisKind == otherKind) {
                    switch (ProtoUtil.ordinalOf(thisKind)) {
                        case 0:
                            final Object v1 = this.value;
                            final Object v2 = o.value;
                            // Equal when both values are the same object, both null included, or
                            // equal by equals; a null value here with a non-null value in the
                            // other instance throws NullPointerException.
                            if (v1 == v2 || v1.equals(v2)) {
                                return true;
                            }
                            break;
                        case 1:
                        case 2:
                            return true;
                        default:
                            break;
                    }
                }
            }
            flags = false;
        }
        return flags;
    }

    @Override
    public final int hashCode() {
        // The kind's name and the value are hashed together; Arrays.hashCode accepts a null value.
        return Arrays.hashCode(new Object[] { ProtoUtil.nameOf(this.kind), this.value });
    }

    @Override
    public final String toString() {
        return ToStringHelper.INSTANCE.format(this, false);
    }
}
