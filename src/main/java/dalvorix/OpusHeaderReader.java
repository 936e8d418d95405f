/*
 * Recognizes Opus header packets by their leading magic bytes and turns them into the stream's
 * format held in format.first. The identification packet creates the format if none exists yet.
 * The first comment packet after that adds any parsed metadata to it. tagsRead makes the comments
 * apply once, until onReset is called with isSeeking true.
 */
package dalvorix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the header of Opus files.
 */
public final class OpusHeaderReader extends AudioReader
{
	public static final byte[] headerMagic = new byte[]
	{ 0x4f, 0x70, 0x75, 0x73, 0x48, 0x65, 0x61, 0x64 };
	public static final byte[] tagsMagic = new byte[]
	{ 0x4f, 0x70, 0x75, 0x73, 0x54, 0x61, 0x67, 0x73 };

	public boolean tagsRead;

	/**
	 * Peeks at the next magic.length bytes and then restores the read position, so the caller sees
	 * the packet unchanged; if fewer bytes remain, it reports no match.
	 */
	public static boolean matchesMagic(final ByteReader packet, final byte[] magic)
	{
		if (packet.bytesLeft() < magic.length)
			return false;

		int n = packet.position;
		byte[] actualMagic = new byte[magic.length];
		packet.readFully(actualMagic, 0, actualMagic.length);
		packet.setPosition(n);
		return Arrays.equals(actualMagic, magic);
	}

	@Override
	public final void onReset(boolean isSeeking)
	{
		super.onReset(isSeeking);
		if (isSeeking)
			tagsRead = false;
	}

	@Override
	public final long granuleToUs(final ByteReader granuleBuf)
	{
		final byte v1 = granuleBuf.data[0];
		final byte v2 = granuleBuf.data.length > 1 ? granuleBuf.data[1] : (byte) 0;
		final long samples = ByteUtils.combineBytes(v1, v2);
		return samples * (long) sampleRate / 1000000L;
	}

	@Override
	public final boolean readHeaders(final ByteReader packet, final long position, final DispatchHolder format)
			throws ContainerParseException
	{
		if (matchesMagic(packet, headerMagic))
		{
			// Only the bytes up to limit, the packet's valid data, are copied.
			final byte[] headerData = Arrays.copyOf(packet.data, packet.limit);
			// The unsigned byte at offset 9 gives the channel count; the sample rate below is
			// fixed at 48000 rather than read from the header.
			final int channelCount = headerData[9] & 0xFF;
			final ArrayList initData = ByteUtils.buildInitializationData(headerData);

			if (format.first == null)
			{
				FormatBuilder b = new FormatBuilder();
				b.setSampleMimeType("audio/opus");
				b.setCodecs("audio/opus");
				b.channelCount = channelCount;
				b.sampleRate = 48000;
				b.initializationData = initData;
				format.first = new Format2(b);
				return true;
			}
		}
		else
		{
			// A packet with neither magic returns false. On this path format.first must already be
			// set, or the getClass call throws NullPointerException.
			if (!matchesMagic(packet, tagsMagic))
			{
				format.first.getClass();
				return false;
			}

			format.first.getClass();
			// Comments are parsed only from the first comment packet, and the format is rebuilt
			// only when parsing yields metadata.
			if (!tagsRead)
			{
				tagsRead = true;

				// Skip the magic signature
				packet.skipBytes(8);

				final CommentHeader dlg = DialogUtils.readComments(packet, false, false);
				final List<String> vals = ReadOnlyList.copyOfArray((String[]) dlg.userComments);
				final MetadataFactory md = DialogUtils.parseMetadata(vals);
				if (md != null)
				{
					FormatBuilder b = new FormatBuilder((Format2) format.first);
					b.metadata = md.apply(((Format2) format.first).metadata);
					format.first = new Format2(b);
					return true;
				}
			}
		}
		return true;
	}
}
