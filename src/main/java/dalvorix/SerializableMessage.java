/*
 * Base for messages that report their serialized size, read themselves through a schema and write
 * through a writer, with memoizedSize kept for subclasses.
 */
package dalvorix;

import java.io.IOException;

public abstract class SerializableMessage {
    protected int memoizedSize;

    public abstract int getSerializedSize();

    public abstract int readFrom(MessageSchema schema);

    public abstract void writeTo(MessageWriter writer) throws IOException;
}
