/*
 * Contract for building an object from a Key, failing with GeneralSecurityException.
 */
package dalvorix;

import java.security.GeneralSecurityException;

public interface PrimitiveFactory {
  Object create(Key key) throws GeneralSecurityException;
}
