/*
 * Builds the 5-byte gRPC length-prefixed message header: a compression flag byte (0 uncompressed,
 * 1 compressed) followed by the length as a big-endian int, e.g. length 300 uncompressed gives 00
 * 00 00 01 2C.
 */
package dalvorix;

import java.nio.ByteBuffer;

public abstract class GrpcFrameEncoder
{
	public static final HexBytes EMPTY_BYTES = HexBytes.of(new byte[0]);

	public static final HexBytes uncompressedFrame(final int length)
	{
		ByteBuffer buf = ByteBuffer.allocate(5);
		buf.put((byte) 0);
		buf.putInt(length);
		return HexBytes.of(buf.array());
	}

	public static final HexBytes compressedFrame(final int length)
	{
		ByteBuffer buf = ByteBuffer.allocate(5);
		buf.put((byte) 1);
		buf.putInt(length);
		return HexBytes.of(buf.array());
	}
}
