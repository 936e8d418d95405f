/*
 * Base for messages that serialize themselves into a byte array sized exactly by
 * getSerializedSize.
 */
package dalvorix;

import java.io.IOException;

public abstract class LiteMessage {
    protected transient int cachedSize;

    public final byte[] toByteArray() {
        try {
            int serializedSize = getSerializedSize();
            byte[] bArr = new byte[serializedSize];
            ByteArrayEncoder encoder = new ByteArrayEncoder(serializedSize, bArr);
            writeTo(encoder);
            // After writeTo, the encoder must have filled the whole array; a size of 12 with only
            // 10 bytes written throws.
            if (serializedSize - encoder.position == 0) {
                return bArr;
            }
            throw new IllegalStateException("Did not write as much data as expected.");
        } catch (IOException e) {
            // IOException is wrapped in an unchecked RuntimeException that names the concrete
            // message class.
            throw new RuntimeException(TextConcat.concat("Serializing ", getClass().getName(), " to a byte array threw an IOException (should never happen)."), e);
        }
    }

    public abstract void writeTo(ByteArrayEncoder encoder) throws EncodingException;

    public abstract int computeSizeFor(SerializationSchema schema);

    public abstract int getSerializedSize();
}
