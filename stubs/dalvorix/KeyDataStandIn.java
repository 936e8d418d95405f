package dalvorix;

import java.io.IOException;

/**
 * Stand-in for Tink's KeyData proto as XmlUtils.parseKey reads it (Tink and its protobuf runtime
 * are not on the class path): no key can be parsed.
 */
public final class KeyDataStandIn {
    public final String typeId;

    public KeyDataStandIn(final String typeId) {
        this.typeId = typeId;
    }

    public static KeyDataStandIn parseFrom(final byte[] bytes, final Object registry) throws IOException {
        throw new IOException("No Tink key parser in this build");
    }

    public String getTypeId() {
        return typeId;
    }
}
