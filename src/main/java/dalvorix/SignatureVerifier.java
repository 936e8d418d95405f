/*
 * Checks a signed program's signature against its payload, first with a primary verifier and then
 * with a fallback one; both are built lazily from two embedded keysets.
 */
package dalvorix;

import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Optional;

public final class SignatureVerifier
{
    public Optional<SignatureCheck> primaryVerifier;
    public Optional<SignatureCheck> fallbackVerifier;
    
    /**
     * Returns true when either verifier accepts and false when both reject. A failure to load the
     * keysets is wrapped in a GeneralSecurityException, so it also leads to the fallback attempt.
     */
    public final boolean verify(final SignedProgram program) {
        final byte[] signature = program.getEnvelope().getHeader().getSignature().toByteArray();
        final byte[] payload = program.getEnvelope().getPayload().toByteArray();
        try {
            // Both verifiers are loaded lazily on first use
            if (this.primaryVerifier == null && this.fallbackVerifier == null) {
                try {
                    SignatureConfig.register();
                    final LinearSystem primaryKeyset = KeysetParser.parse(new String(EmbeddedKeys.primaryKey(Base64.getDecoder())));
                    final PrimitiveRegistry registry = PrimitiveRegistry.INSTANCE;
                    this.primaryVerifier = Optional.of((SignatureCheck) primaryKeyset.getPrimitive(registry, SignatureCheck.class));
                    this.fallbackVerifier = Optional.of((SignatureCheck) KeysetParser.parse(new String(EmbeddedKeys.fallbackKey(Base64.getDecoder()))).getPrimitive(registry, SignatureCheck.class));
                }
                catch (final Exception cause) {
                    throw new GeneralSecurityException("Failed to verify program", cause);
                }
            }
            VerifierChecks.requirePresent(this.primaryVerifier);
            // A rejection throws GeneralSecurityException, which moves on to the fallback
            // verifier.
            this.primaryVerifier.get().verify(signature, payload);
            return true;
        }
        catch (final GeneralSecurityException ex) {
            try {
                VerifierChecks.requirePresent(this.fallbackVerifier);
                this.fallbackVerifier.get().verify(signature, payload);
                return true;
            }
            catch (final GeneralSecurityException ex2) {
                // Only a rejection by the fallback as well ends in false.
                return false;
            }
        }
    }
}
