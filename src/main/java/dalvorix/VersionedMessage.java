/*
 * A generated lite message with three private int fields. It registers its default instance when
 * the class loads, and dispatch answers the base class's numbered requests. The answers are the
 * initialized flag, the field layout, a new instance, a builder and the default instance.
 */
package dalvorix;

public final class VersionedMessage
extends GeneratedMessageBase {
    private static final VersionedMessage defaultInstance;
    private int zzd;
    private int zze;
    private int zzf;

    static {
        VersionedMessage versionedMessage;
        defaultInstance = versionedMessage = new VersionedMessage();
        Class<VersionedMessage> clazz = VersionedMessage.class;
        GeneratedMessageBase.registerDefaultInstance(clazz, versionedMessage);
    }

    @Override
    public final Object dispatch(int n) {
        // With n2 = n - 1: n=1 returns byte 1, n=3 the layout, n=4 a new message, n=5 a
        // RequestWrapper around the default, and n=6 the default. n=2 and any other value reach
        // throw null, which raises NullPointerException.
        int n2 = n - 1;
        if (n2 != 0) {
            if (n2 == 2) {
                Object[] objectArray = new Object[]{"", "", Clock2.VERIFIER, "", ModeEnum.VERIFIER};
                VersionedMessage versionedMessage = defaultInstance;
                return new MessageLayout(versionedMessage, "", objectArray);
            }
            if (n2 != 3) {
                if (n2 != 4) {
                    if (n2 != 5) {
                        throw null;
                    }
                    return defaultInstance;
                }
                return new RequestWrapper(defaultInstance);
            }
            VersionedMessage versionedMessage = new VersionedMessage();
            return versionedMessage;
        }
        return (byte)1;
    }
}
