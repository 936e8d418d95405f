/*
 * Holds the fields of one message in a FieldMap and serializes single field values with their
 * tags. writeElement chooses the encoding from the field type's ordinal: groups go between a start
 * tag and an end tag, and every other value follows one tag carrying the type's wire type.
 * makeImmutable freezes nested messages, then locks the map's overflow maps, and only then sets
 * its own flag. Equality and hashing rest on the map alone. clone succeeds only on an empty set,
 * and makeImmutable throws when an unlocked map still holds an entry.
 */
package dalvorix;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * A set of message fields backed by a {@link FieldMap}.
 */
public final class FieldSet {

    public static final int ZERO;

    static {
        ZERO = 0;
        new FieldSet(0);
    }

    /**
     * Set last by makeImmutable, after the map is locked, so a call that throws leaves it false;
     * equals and hashCode ignore it.
     */
    public boolean immutable;
    public final FieldMap fields;

    /** Create a new {@link FieldSet}. */
    public FieldSet() {
        this.fields = new FieldMap();
    }

    /** Creates a {@link FieldSet} that is made immutable right away. */
    public FieldSet(int ignored) {
        // The argument is not read. With an empty map, makeImmutable finds nothing to freeze and
        // only locks the map and sets the flag.
        FieldMap tmpFields = new FieldMap();
        this.fields = tmpFields;
        makeImmutable();
        // This second call returns at once because the flag is already set.
        makeImmutable();
    }

    /**
     * Writes a single field, including its tag, to {@code output}.
     */
    public static void writeElement(final ProtoWriter output,
            final FieldType type, final int fieldNumber, final Object value)
            throws IOException {
        // Groups carry no length: the nested message is written between a start tag and an end tag
        // with the same field number, so its end is found by the closing tag.
        if (type == FieldType.GROUP) {
            MessageLite msg = (MessageLite) value;
            // Wire types 3 and 4 start and end a group.
            output.writeTag(fieldNumber, 3);
            ((GeneratedMessage) msg).writeTo(output);
            output.writeTag(fieldNumber, 4);
        } else {
            // Every other type gets one tag built from the field number and the type's own wire
            // type, followed by a payload without a tag.
            output.writeTag(fieldNumber, type.wireType);

            // Cases follow the declaration order of the field types.
            switch (type.ordinal()) {
                case 0:
                    // Doubles and floats are written as their raw IEEE bits in fixed 8 or 4 bytes,
                    // so NaN bit patterns are kept as they are.
                    output.writeFixed64NoTag(Double.doubleToRawLongBits((Double) value));
                    return;
                case 1:
                    output.writeFixed32NoTag(Float.floatToRawIntBits((Float) value));
                    return;
                case 2:
                    output.writeUInt64NoTag((Long) value);
                    return;
                case 3:
                    output.writeUInt64NoTag((Long) value);
                    return;
                case 4:
                    output.writeInt32NoTag((Integer) value);
                    return;
                case 5:
                    output.writeFixed64NoTag((Long) value);
                    return;
                case 6:
                    output.writeFixed32NoTag((Integer) value);
                    return;
                case 7:
                    // A boolean takes a single byte, 1 for true and 0 for false.
                    output.writeRawByte(((Boolean) value).booleanValue() ? (byte) 1 : (byte) 0);
                    return;
                case 8:
                    // A ByteString is written as is; anything else must be a String, or the cast
                    // throws ClassCastException.
                    if (value instanceof ByteString) {
                        output.writeBytesNoTag((ByteString) value);
                        return;
                    }
                    output.writeStringNoTag((String) value);
                    return;
                case 9: {
                    // This type writes the message body directly through writeTo, while case 10
                    // hands the message to writeMessageNoTag.
                    MessageLite msg = (MessageLite) value;
                    ((GeneratedMessage) msg).writeTo(output);
                    return;
                }
                case 10:
                    output.writeMessageNoTag((MessageLite) value);
                    return;
                case 11: {
                    if (value instanceof ByteString) {
                        output.writeBytesNoTag((ByteString) value);
                        return;
                    }
                    // The array is written whole, with its length taken from the array itself.
                    byte[] bytes = (byte[]) value;
                    output.writeByteArrayNoTag(bytes.length, bytes);
                    return;
                }
                case 12:
                    output.writeUInt32NoTag((Integer) value);
                    return;
                case 13:
                    // Enum values may arrive as a ProtoEnum, whose getNumber is written, or as a
                    // plain Integer.
                    if (value instanceof ProtoEnum) {
                        output.writeInt32NoTag(((ProtoEnum) value).getNumber());
                        return;
                    }
                    output.writeInt32NoTag((Integer) value);
                    return;
                case 14:
                    output.writeFixed32NoTag((Integer) value);
                    return;
                case 15:
                    output.writeFixed64NoTag((Long) value);
                    return;
                case 16: {
                    // ZigZag encoding
                    int intValue = (Integer) value;
                    // Adding the value to itself doubles it like a left shift. For -1, intValue >>
                    // 31 is -1 (all ones) and -1 + -1 is -2, so the XOR gives 1; for 1 it gives 0
                    // ^ 2 = 2. Small magnitudes of either sign therefore stay small unsigned
                    // varints.
                    output.writeUInt32NoTag((intValue >> 31) ^ (intValue + intValue));
                    return;
                }
                case 17: {
                    // ZigZag encoding
                    long longValue = (Long) value;
                    // The same mapping on 64 bits: -2 gives (-1) ^ (-4) = 3.
                    output.writeUInt64NoTag((longValue >> 63) ^ (longValue + longValue));
                    return;
                }
                default:
                    // An ordinal with no case writes nothing after the tag.
                    return;
            }
        }
    }

    /** Make this {@link FieldSet} immutable. */
    public final void makeImmutable() {
        // Repeated calls return here, so the nested walk and the map lock run only once.
        if (immutable) {
            return;
        }
        // Mark all nested messages immutable as well.
        FieldMap map = this.fields;

        // Entries live in two places, the array part and the overflow map, and both are walked.
        int numEntries = map.arrayEntryCount;
        for (int i = 0; i < numEntries; i++) {
            Object value = map.getArrayEntryAt(i).value;

            if (value instanceof GeneratedMessage) {
                GeneratedMessage message = (GeneratedMessage) value;
                // Each nested message is frozen through its schema and then flagged, all before
                // the map itself is locked.
                SchemaRegistry.INSTANCE.schemaFor(message.getClass()).makeImmutable(message);
                message.markImmutable();
            }
        }
        Iterator iterator = map.getOverflowEntries().iterator();
        while (iterator.hasNext()) {
            Object value = ((Map.Entry) iterator.next()).getValue();

            if (value instanceof GeneratedMessage) {
                GeneratedMessage message = (GeneratedMessage) value;
                SchemaRegistry.INSTANCE.schemaFor(message.getClass()).makeImmutable(message);
                message.markImmutable();
            }
        }

        // An entry left in the map cannot be handled here and fails.
        if (!map.immutable) {
            // getClass here only dereferences the key, so a null key throws NullPointerException
            // before the ClassCastException is reached.
            if (map.arrayEntryCount > 0) {
                map.getArrayEntryAt(0).key.getClass();
                throw new ClassCastException();
            }
            Iterator overflowIterator = map.getOverflowEntries().iterator();
            if (overflowIterator.hasNext()) {
                ((Map.Entry) overflowIterator.next()).getKey().getClass();
                throw new ClassCastException();
            }
        }

        // Lock the backing map.
        if (!map.immutable) {
            // Empty overflow maps are swapped for the shared empty map and the others are wrapped
            // as unmodifiable views, so later puts through either field throw
            // UnsupportedOperationException.
            map.overflowEntries = map.overflowEntries.isEmpty()
                    ? Collections.EMPTY_MAP : Collections.unmodifiableMap(map.overflowEntries);
            map.overflowEntriesDescending = map.overflowEntriesDescending.isEmpty()
                    ? Collections.EMPTY_MAP : Collections.unmodifiableMap(map.overflowEntriesDescending);
            map.immutable = true;
        }

        immutable = true;
    }

    /**
     * Copies this set; only an empty set can be copied.
     */
    @Override
    public final Object clone() {
        // The copy starts empty, which is why only the path with no entries can return it.
        FieldSet clone = new FieldSet();
        FieldMap map = this.fields;

        if (map.arrayEntryCount > 0) {
            map.getArrayEntryAt(0).key.getClass();
            throw new ClassCastException();
        }
        Iterator iterator = map.getOverflowEntries().iterator();
        // Empty overflow entries, after an empty array part, are the one case that returns a copy.
        if (!iterator.hasNext()) {
            return clone;
        }
        Map.Entry entry = (Map.Entry) iterator.next();
        // A null key makes throw null raise a NullPointerException; any other key leads to
        // ClassCastException.
        if (entry.getKey() == null) {
            entry.getValue();
            throw null;
        }
        throw new ClassCastException();
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldSet)) {
            return false;
        }

        final FieldSet other = (FieldSet) o;
        // Two sets are equal when their maps are equal, regardless of either immutable flag, and
        // hashCode uses the same map so that equal sets hash alike.
        return fields.equals(other.fields);
    }

    @Override
    public final int hashCode() {
        return fields.hashCode();
    }
}
