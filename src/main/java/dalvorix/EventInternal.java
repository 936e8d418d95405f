/*
 * Immutable event record holding a transport name, optional code, encoded payload, two timestamps
 * and a string metadata map. Metadata lookups substitute defaults for missing keys, toBuilder
 * copies the fields into a fresh EventEditor, and equals and hashCode compare all six fields by
 * value.
 */
package dalvorix;

import java.util.HashMap;
import java.util.Map;

public final class EventInternal
{
	public final String transportName;
	public final Integer code;
	public final EncodedPayload encodedPayload;
	public final long eventMillis;
	public final long uptimeMillis;
	public final Map autoMetadata;

	public EventInternal(String transportName, Integer code, EncodedPayload encodedPayload, long eventMillis, long uptimeMillis, HashMap autoMetadata)
	{
		this.transportName = transportName;
		this.code = code;
		this.encodedPayload = encodedPayload;
		this.eventMillis = eventMillis;
		this.uptimeMillis = uptimeMillis;
		this.autoMetadata = autoMetadata;
	}

	public final String getMetadata(String key)
	{
		// A missing key, or one mapped to null, reads as the empty string.
		String value = (String) this.autoMetadata.get(key);
		return value == null ? "" : value;
	}

	public final int getMetadataInt(String key)
	{
		// A missing key reads as 0; a non-numeric value throws NumberFormatException from
		// Integer.valueOf.
		String value = (String) this.autoMetadata.get(key);
		if (value == null)
		{
			return 0;
		}
		return Integer.valueOf(value).intValue();
	}

	/**
	 * Null transportName or encodedPayload is rejected here; the metadata map is copied, so edits
	 * through the editor leave this event unchanged.
	 */
	public final EventEditor toBuilder()
	{
		EventEditor newBuilder = new EventEditor(5, false);
		String name = this.transportName;
		if (name == null)
		{
			throw new NullPointerException("Null transportName");
		}
		newBuilder.transportName = name;
		newBuilder.code = this.code;
		EncodedPayload payload = this.encodedPayload;
		if (payload == null)
		{
			throw new NullPointerException("Null encodedPayload");
		}
		newBuilder.encodedPayload = payload;
		newBuilder.eventMillis = this.eventMillis;
		newBuilder.uptimeMillis = this.uptimeMillis;
		newBuilder.autoMetadata = new HashMap(this.autoMetadata);
		return newBuilder;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (obj instanceof EventInternal)
		{
			EventInternal other = (EventInternal) obj;
			Integer otherCode = other.code;
			if (this.transportName.equals(other.transportName))
			{
				Integer ownCode = this.code;
				// Only code is compared null-safely; transportName, encodedPayload and
				// autoMetadata must be non-null on this instance.
				if ((ownCode == null ? otherCode == null : ownCode.equals(otherCode)) && this.encodedPayload.equals(other.encodedPayload) && this.eventMillis == other.eventMillis && this.uptimeMillis == other.uptimeMillis && this.autoMetadata.equals(other.autoMetadata))
				{
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public final int hashCode()
	{
		// Each field is XORed into the running value, which is then multiplied by 1000003; the two
		// long timestamps are folded to int by XORing their high and low 32-bit halves.
		int hash = (this.transportName.hashCode() ^ 1000003) * 1000003;
		Integer ownCode = this.code;
		int hash2 = (((hash ^ (ownCode == null ? 0 : ownCode.hashCode())) * 1000003) ^ this.encodedPayload.hashCode()) * 1000003;
		long event = this.eventMillis;
		int eventHash = (int) (event ^ (event >>> 32));
		long uptime = this.uptimeMillis;
		return ((((hash2 ^ eventHash) * 1000003) ^ ((int) ((uptime >>> 32) ^ uptime))) * 1000003) ^ this.autoMetadata.hashCode();
	}

	@Override
	public final String toString()
	{
		return "EventInternal{transportName=" + this.transportName + ", code=" + this.code + ", encodedPayload=" + String.valueOf(this.encodedPayload) + ", eventMillis=" + this.eventMillis + ", uptimeMillis=" + this.uptimeMillis + ", autoMetadata=" + String.valueOf(this.autoMetadata) + "}";
	}
}
