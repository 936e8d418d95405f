/*
 * Builds two static registration entries at class load. The key manager entry comes from the key
 * class, its proto class and a primitive factory. The template entry comes from the proto class
 * and the ChaCha20Poly1305 type URL.
 */
package dalvorix;

public abstract class ChaCha20Poly1305Registrations {
    public static final KeyManagerEntry chaChaKeyManager;
    public static final KeyTemplateEntry chaChaKeyTemplate;

    static {
        Class<ChaChaPolyKey> keyClass = ChaChaPolyKey.class;
        Class<ChaCha20Poly1305KeyProto> protoClass = ChaCha20Poly1305KeyProto.class;
        KeyOutputVariant factory = KeyOutputVariant.CHACHA_PRIMITIVE;
        chaChaKeyManager = new KeyManagerEntry(keyClass, protoClass, factory);
        TinkConfigRegistry.ensureRegistered();
        chaChaKeyTemplate = new KeyTemplateEntry(2, ChaCha20Poly1305KeyProto.class, "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key");
    }
}
