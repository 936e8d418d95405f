/*
 * A tagged value whose int kind selects the variant. Shared constants exist for kinds 1 to 5, 7
 * and 8, and of() creates a fresh value for any kind. equals compares kinds first and then
 * compares the Payload only for the variant that ProtoUtil.toIndex maps to 5. hashCode combines
 * kindOf(kind) with the payload.
 */
package dalvorix;

import java.util.Arrays;

public final class Value {
    public static final Value KIND_1;
    public static final Value KIND_2;
    public static final Value KIND_3;
    public static final Value KIND_4;
    public static final Value KIND_5;
    public static final Value KIND_7;
    public static final Value KIND_8;
    public int kind;
    public Payload value;

    static {
        Value value = new Value();
        value.kind = 1;
        KIND_1 = value;
        Value value2 = new Value();
        value2.kind = 2;
        KIND_2 = value2;
        Value value3 = new Value();
        value3.kind = 3;
        KIND_3 = value3;
        Value value4 = new Value();
        value4.kind = 4;
        KIND_4 = value4;
        Value value5 = new Value();
        value5.kind = 5;
        KIND_5 = value5;
        Value value6 = new Value();
        value6.kind = 7;
        KIND_7 = value6;
        Value value7 = new Value();
        value7.kind = 8;
        KIND_8 = value7;
    }

    public Value() {
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || !(obj instanceof Value)) {
            return false;
        }
        Value other = (Value) obj;
        int kind = this.kind;
        if (kind != other.kind) {
            return false;
        }
        int index = ProtoUtil.toIndex(kind);
        if (index == 0) {
            return true;
        }
        // Once the kinds match, the variants at indexes 1 to 4, 6 and 7 carry nothing more to
        // compare; an index above 7 makes two values unequal.
        switch (index) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
                return true;
            case 5:
                Payload payload = this.value;
                Payload otherPayload = other.value;
                // Identical references, including two nulls, are equal without calling equals.
                return payload == otherPayload || payload.equals(otherPayload);
            default:
                return false;
        }
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{ProtoUtil.kindOf(this.kind), this.value});
    }

    public final String toString() {
        return ToStringHelper.DEFAULT.format(this, false);
    }

    /**
     * Each call returns a new instance with a null payload, separate from the shared constants
     * even for the same kind.
     */
    public static Value of(int kind) {
        Value value = new Value();
        value.kind = kind;
        return value;
    }
}
