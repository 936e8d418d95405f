/*
 * Reads entries from a table-and-vtable binary layout held in a ByteBuffer. accessor() locates
 * this entry's table inside a vector held by the root table and points a per-thread accessor at
 * it; getCodepoint and toString then read that table's fields through it. There is one accessor
 * object per thread, and every call to accessor() overwrites it, so a view obtained earlier is
 * moved by the next call on the same thread.
 */
package dalvorix;

import java.nio.ByteBuffer;

public final class CodepointTable {
    public final BindingTask buffer;
    public final int tableOffset;
    public volatile int lastValue;
    public static final ThreadLocal accessorCache = new ThreadLocal();

    public CodepointTable(BindingTask buffer, int index) {
        lastValue = 0;
        this.buffer = buffer;
        tableOffset = index;
    }

    /**
     * Reads element index of the int vector in field slot 16, returning 0 when the field is
     * absent. index must stay below the vector length that toString reads.
     */
    public final int getCodepoint(int index) {
        TableView accessor = this.accessor();
        int offset = accessor.fieldOffset(16);
        if (offset != 0) {
            ByteBuffer bb = (ByteBuffer) accessor.byteBuffer;
            int pos = offset + accessor.position;
            // The int at pos is the vector's offset relative to pos; the vector's length sits at
            // its start and the elements follow it. With a stored offset of 20, index 2 is read at
            // pos + 20 + 4 + 8 = pos + 32.
            return bb.getInt(bb.getInt(pos) + (pos + 4) + 4 * index);
        }

        return 0;
    }

    public final TableAccessor accessor() {
        ThreadLocal threadLocal = accessorCache;
        // The accessor is cached per thread, so nothing is allocated after the first call on a
        // thread. Callers must not hold it across another accessor() call.
        TableAccessor accessor = (TableAccessor) threadLocal.get();
        if (accessor == null) {
            accessor = new TableAccessor();
            threadLocal.set(accessor);
        }

        TableView root = (RootTable) this.buffer.rootTable;
        int o = root.fieldOffset(6);
        if (o != 0) {
            int vectorPos = o + root.position;
            // The vector starts at vectorPos plus the relative offset stored there. Adding 4 skips
            // the length, and tableOffset*4 picks this entry's slot; the slot's stored value,
            // added on the next line, leads to the table itself.
            int pos = vectorPos + ((ByteBuffer) root.byteBuffer).getInt(vectorPos) + 4 + this.tableOffset * 4;
            pos += ((ByteBuffer) root.byteBuffer).getInt(pos);
            ByteBuffer bb = (ByteBuffer) root.byteBuffer;
            accessor.byteBuffer = bb;
            if (bb != null) {
                accessor.position = pos;
                // The table's first int is a signed distance back to its vtable, and the vtable's
                // first short holds the vtable size.
                pos -= bb.getInt(pos);
                accessor.vtableStart = pos;
                accessor.vtableSize = ((ByteBuffer) accessor.byteBuffer).getShort(pos);
            } else {
                accessor.position = 0;
                accessor.vtableStart = 0;
                accessor.vtableSize = 0;
            }
        }

        return accessor;
    }

    @Override
    public final java.lang.String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(super.toString());
        stringBuilder.append("");
        TableView view = this.accessor();
        int offset = view.fieldOffset(4);
        // Field slot 4 is printed as hex, or as 0 if the field is absent.
        stringBuilder.append(Integer.toHexString(offset != 0 ? ((ByteBuffer) view.byteBuffer).getInt(offset + view.position) : 0));
        stringBuilder.append(", codepoints:");
        TableView view2 = this.accessor();
        int offset2 = view2.fieldOffset(16);
        int len = 0;
        if (offset2 != 0) {
            int pos = offset2 + view2.position;
            // The length is the int at the start of the codepoint vector. If the field is absent,
            // len stays 0 and the loop prints nothing.
            len = ((ByteBuffer) view2.byteBuffer).getInt(pos + ((ByteBuffer) view2.byteBuffer).getInt(pos));
        }
        for (int index = 0; index < len; index++) {
            stringBuilder.append(Integer.toHexString(getCodepoint(index)));
            stringBuilder.append(" ");
        }
        return stringBuilder.toString();
    }
}
