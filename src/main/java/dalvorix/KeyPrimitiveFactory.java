/*
 * Creates an ExecutorProvider from an ActionHolder; this may throw GeneralSecurityException.
 */
package dalvorix;

import java.security.GeneralSecurityException;

public interface KeyPrimitiveFactory {

	ExecutorProvider createPrimitive(final ActionHolder actionHolder) throws GeneralSecurityException;
}
