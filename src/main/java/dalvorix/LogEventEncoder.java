/*
 * Encodes a LogSourceEntry into an ObjectEncoderContext as two named fields, logSource and then
 * logEventDropped, using descriptors built once at class load. INSTANCE is a shared, stateless
 * encoder. encode casts both arguments without checks, so a caller passing other types gets a
 * ClassCastException.
 */
package dalvorix;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class LogEventEncoder implements ObjectEncoder
{
	public static final LogEventEncoder INSTANCE;
	static
	{
		INSTANCE = new LogEventEncoder();
	}
	
	public static final FieldDescriptor LOG_SOURCE_DESCRIPTOR;
	static
	{
		// Each descriptor carries a DescriptorBuilder under the AnnotationDescriptor key, with
		// field number 1 here and 2 for logEventDropped. The map is copied and wrapped as
		// unmodifiable, so later writes to map cannot reach the descriptor.
		final DescriptorBuilder logSourceBuilder = new DescriptorBuilder(1);
		final HashMap<Class<?>, Object> map = new HashMap<>();
		map.put(AnnotationDescriptor.class, logSourceBuilder);
		LOG_SOURCE_DESCRIPTOR = new FieldDescriptor("logSource", Collections.unmodifiableMap(new HashMap<>(map)));
	}
	public static final FieldDescriptor LOG_EVENT_DROPPED_DESCRIPTOR;
	static
	{
		final DescriptorBuilder logSourceBuilder = new DescriptorBuilder(2);
		final HashMap<Class<?>, Object> map = new HashMap<>();
		map.put(AnnotationDescriptor.class, logSourceBuilder);
		LOG_EVENT_DROPPED_DESCRIPTOR = new FieldDescriptor("logEventDropped", Collections.unmodifiableMap(new HashMap<>(map)));
	}

	@Override
	public final void encode(final Object value, final Object context) throws IOException
	{
		final LogSourceEntry logEvent = (LogSourceEntry)value;
		final ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext)context;
		objectEncoderContext.add(LOG_SOURCE_DESCRIPTOR, logEvent.logSource);
		objectEncoderContext.add(LOG_EVENT_DROPPED_DESCRIPTOR, logEvent.logEventDropped);
	}
}
