/*
 * Singleton encoder that writes connection info as two named fields, networkType and
 * mobileSubtype, into an encoder context. Both field descriptors are built once in the static
 * initializer and shared by every call.
 */
package dalvorix;

import java.io.IOException;

public final class NetworkInfoEncoder
        implements ValueEncoder {
    public static final NetworkInfoEncoder INSTANCE;
    public static final EncoderField NETWORK_TYPE_DESCRIPTOR;
    public static final EncoderField MOBILE_SUBTYPE_DESCRIPTOR;

    static {
        INSTANCE=new NetworkInfoEncoder();
        NETWORK_TYPE_DESCRIPTOR=EncoderField.of("networkType");
        MOBILE_SUBTYPE_DESCRIPTOR=EncoderField.of("mobileSubtype");
    }

    @Override
    public final void encode(final Object o, final Object o2)
            throws IOException {
        final ConnectionInfo connectionInfo=(ConnectionInfo) o;
        final EncoderContext context=(EncoderContext) o2;
        // Both arguments are cast unchecked, so anything but a ConnectionInfoImpl and an
        // EncoderContext throws ClassCastException.
        final ConnectionInfoImpl info=(ConnectionInfoImpl) connectionInfo;
        context.add(NetworkInfoEncoder.NETWORK_TYPE_DESCRIPTOR, info.networkType);
        context.add(NetworkInfoEncoder.MOBILE_SUBTYPE_DESCRIPTOR, info.mobileSubtype);
    }
}
