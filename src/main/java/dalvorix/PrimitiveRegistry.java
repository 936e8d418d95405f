/*
 * Builds one static KeysetHandle when the class loads. It uses a FormatHolder2 that is filled with
 * defaults and then with seven key-manager entries. Each entry pairs a key class with
 * ChaCha20Poly1305KeyProto and a format or variant constant.
 */
package dalvorix;

import java.security.GeneralSecurityException;

public abstract class PrimitiveRegistry {

	public static final KeysetHandle KEYSET_HANDLE;

	static {
		try {
			FormatHolder2 formatHolder = new FormatHolder2(9);
			formatHolder.setDefaults(DefaultFormats.DEFAULTS);
			formatHolder.addEntry(new KeyManagerEntry(AesGcmKey.class, ChaCha20Poly1305KeyProto.class, KeyFormatEnum.AES_GCM));
			formatHolder.addEntry(new KeyManagerEntry(AesEaxKey.class, ChaCha20Poly1305KeyProto.class, KeyFormatEnum.AES_EAX));
			formatHolder.addEntry(new KeyManagerEntry(AesSivKey.class, ChaCha20Poly1305KeyProto.class, KeyOutputVariant.AES_SIV));
			formatHolder.addEntry(new KeyManagerEntry(HmacKey.class, ChaCha20Poly1305KeyProto.class, KeyOutputVariant.HMAC));
			formatHolder.addEntry(new KeyManagerEntry(ChaCha20Poly1305Key.class, ChaCha20Poly1305KeyProto.class, KeyFormatEnum.CHACHA20_POLY1305));
			formatHolder.addEntry(new KeyManagerEntry(XChaCha20Poly1305Key.class, ChaCha20Poly1305KeyProto.class, KeyOutputVariant.XCHACHA20_POLY1305));
			formatHolder.addEntry(new KeyManagerEntry(AesCmacKey.class, ChaCha20Poly1305KeyProto.class, KeyOutputVariant.AES_CMAC));

			RegistryBuilder registry = new RegistryBuilder(formatHolder);
			KEYSET_HANDLE = new KeysetHandle(registry);
		}
		catch (GeneralSecurityException e) {
			// A static initializer cannot throw a checked exception, so a GeneralSecurityException
			// is wrapped here, and the class then fails to initialize.
			throw new IllegalStateException(e);
		}
	}
}
