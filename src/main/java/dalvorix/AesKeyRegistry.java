/*
 * Holds four registration entries built once in a static initializer, plus two converters between
 * OutputPrefixVariant and OutputPrefixKind. The first manager and template entries are built from
 * the AES-EAX parameters spec and its parser. The second pair is built from the key class and its
 * key parser. The two converters map in opposite directions, and each throws
 * GeneralSecurityException for a value it cannot map.
 */
package dalvorix;

import java.security.GeneralSecurityException;

public abstract class AesKeyRegistry {
    public static final AesEaxKeyManagerEntry aesEaxKeyManager;
    public static final AesEaxKeyTemplateEntry aesEaxKeyTemplate;
    public static final AesGcmKeyManagerEntry aesGcmKeyManager;
    public static final ModelPair aesGcmKeyTemplate;

    static {
        // Both template entries, aesEaxKeyTemplate and aesGcmKeyTemplate, are constructed with
        // this same typeUrl.
        HexBytes typeUrl = KeyTypeRegistry.toBytes("type.googleapis.com/google.crypto.tink.AesEaxKey");
        Class<AesEaxKeySpec> specClass = AesEaxKeySpec.class;
        KeyFormatEnum specFormat = KeyFormatEnum.AES_EAX_PARAMS;
        aesEaxKeyManager = new AesEaxKeyManagerEntry(specClass, specFormat);
        KeyOutputVariant specParser = KeyOutputVariant.AES_EAX_PARAMS_PARSER;
        aesEaxKeyTemplate = new AesEaxKeyTemplateEntry(typeUrl, specParser);
        Class<CompositeResult> keyClass = CompositeResult.class;
        KeyFormatEnum keyFormat = KeyFormatEnum.AES_EAX_KEY;
        aesGcmKeyManager = new AesGcmKeyManagerEntry(keyClass, keyFormat);
        KeyOutputVariant keyParser = KeyOutputVariant.AES_EAX_KEY_PARSER;
        aesGcmKeyTemplate = new ModelPair(typeUrl, keyParser);
    }

    /**
     * Compares against the constants with equals, one at a time. Any variant other than TINK,
     * CRUNCHY or RAW reaches the throw, and String.valueOf puts the variant's text into the
     * message.
     */
    public static OutputPrefixKind variantToOutputPrefixType(OutputPrefixVariant prefix) throws GeneralSecurityException {
        if (OutputPrefixVariant.TINK.equals(prefix)) {
            return OutputPrefixKind.TINK;
        } else if (OutputPrefixVariant.CRUNCHY.equals(prefix)) {
            return OutputPrefixKind.CRUNCHY;
        } else if (OutputPrefixVariant.RAW.equals(prefix)) {
            return OutputPrefixKind.RAW;
        } else {
            throw new GeneralSecurityException("Unable to serialize variant: " + String.valueOf(prefix));
        }
    }

    public static OutputPrefixVariant outputPrefixTypeToVariant(OutputPrefixKind type) throws GeneralSecurityException {
        // Branches on the enum's declaration position rather than on its constants, so reordering
        // OutputPrefixKind changes the result. Ordinal 1 gives TINK, 2 and 4 both give CRUNCHY, 3
        // gives RAW, and any other ordinal throws. A null type fails here with a
        // NullPointerException.
        int ordinal = type.ordinal();
        if (ordinal != 1) {
            if (ordinal == 2) {
                return OutputPrefixVariant.CRUNCHY;
            } else if (ordinal == 3) {
                return OutputPrefixVariant.RAW;
            } else if (ordinal != 4) {
                int number = type.getNumber();
                // The builder is pre-sized for the 34-character message prefix plus the digits of
                // the number, e.g. 36 for number 12.
                String str = ProtoUtil.appendNumber(number, "Unable to parse OutputPrefixType: ", new StringBuilder(String.valueOf(number).length() + 34));
                throw new GeneralSecurityException(str);
            } else {
                return OutputPrefixVariant.CRUNCHY;
            }
        } else {
            return OutputPrefixVariant.TINK;
        }
    }
}
