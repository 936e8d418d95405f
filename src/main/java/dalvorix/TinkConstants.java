/*
 * Static registration constants for the XChaCha20-Poly1305 key type: a key manager entry pairing
 * cipher and key proto, a key template under its type URL, and shared format singletons.
 * TinkRuntime.init() runs before the template is built.
 */
package dalvorix;

public abstract class TinkConstants {
    public static final KeyManagerEntry keyTypeEntry;
    public static final KeyTemplateEntry keyTypeTemplate;
    public static final ConstantSupplier primitiveFormat;
    public static final KeysetFormat keysetFormat;

    static {
        KeyOutputVariant variant = KeyOutputVariant.DEFAULT;
        keyTypeEntry = new KeyManagerEntry(XChaCha20Poly1305Cipher.class, ChaCha20Poly1305KeyProto.class, variant);
        TinkRuntime.init();
        keyTypeTemplate = new KeyTemplateEntry(2, ChaCha20Poly1305KeyProto.class, "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");
        primitiveFormat = ConstantSupplier.INSTANCE;
        keysetFormat = KeysetFormat.INSTANCE;
    }
}
