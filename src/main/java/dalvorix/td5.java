/*
 * Declares one operation producing an e95 from a ChartHolder, which may throw
 * GeneralSecurityException.
 */
package dalvorix;

import java.security.GeneralSecurityException;

public interface td5 {
   e95 f(ChartHolder params)
         throws GeneralSecurityException;
}
