/*
 * Writes exactly one value into an ObjectEncoder, for the field descriptor and flag held in its
 * public fields.
 */
package dalvorix;

import java.io.IOException;

public final class ValueEncoderContextImpl
    implements ValueEncoderContext
{
    public final ObjectEncoder writer;
    public FieldDescriptor currentObject;
    public boolean valueWritten;
    public boolean pendingFlag;

    public ValueEncoderContextImpl(ObjectEncoder objectencoder)
    {
        valueWritten = false;
        pendingFlag = false;
        writer = objectencoder;
    }

    @Override
    public final ValueEncoderContext encodeString(String s)
        throws IOException
    {
        // A second encode on the same context throws whatever its type, because both methods share
        // valueWritten.
        if(valueWritten)
        {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        } else
        {
            valueWritten = true;
            // currentObject and pendingFlag are read at call time, so they must be set before
            // encoding.
            FieldDescriptor installedobject = currentObject;
            boolean pending = pendingFlag;
            writer.writeString(installedobject, s, pending);
            return this;
        }
    }

    @Override
    public final ValueEncoderContext encodeBoolean(boolean flag)
        throws IOException
    {
        if(valueWritten)
        {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        } else
        {
            valueWritten = true;
            FieldDescriptor config = currentObject;
            boolean pending = pendingFlag;
            // Booleans go through the integer writer as 1 for true and 0 for false.
            writer.writeInt(config, flag ? 1 : 0, pending);
            return this;
        }
    }
}
