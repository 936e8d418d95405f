/*
 * Value type describing one edit by a type code and a from and to position, with equality, hashing
 * and a readable form.
 */
package dalvorix;

public final class EditOperation {
    /**
     * toString prints type codes 1, 2, 4 and 8 as add, rm, up and mv; any other code shows as ??.
     */
    public int type;
    public int from;
    public int to;

    @Override
    public final boolean equals(Object object) {
        if (this != object) {

            if (object instanceof EditOperation) {
                EditOperation editOperation = (EditOperation) object;
                if (this.type == editOperation.type) {
                    // For type 8 with adjacent positions, a move and its reverse count as equal:
                    // from 3 to 4 equals from 4 to 3.
                    if (type == 8 && Math.abs(to - from) == 1 && to == editOperation.from && from == editOperation.to) {
                        return true;
                    }
                    // In every other case, both positions must match exactly.
                    return to == editOperation.to && from == editOperation.from;
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Combines type, from and to with the multiply-by-31 scheme; for example, type 1, from 2,
        // to 3 gives (1*31+2)*31+3 = 1026.
        int hashCode = this.type;
        hashCode = hashCode * 31 + from;
        hashCode = hashCode * 31 + to;

        return hashCode;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Output starts with the identity hash in hex, so two equal operations still print
        // differently.
        stringBuilder.append(Integer.toHexString(System.identityHashCode(this))).append("[");
        int typeStr = this.type;
        String value = "??";
        switch (typeStr) {
            case 1: {
                value = "add";
                break;
            }
            case 2: {
                value = "rm";
                break;
            }
            case 4: {
                value = "up";
                break;
            }
            case 8: {
                value = "mv";
                break;
            }
        }
        return FuelUtils2.appendPair(to, ",p:null]", stringBuilder.append(value).append(",s:").append(from).append("c:"));
    }
}
