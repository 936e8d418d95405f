/*
 * A factory that returns the shared, immutable empty set from Collections each time it is called.
 */
package dalvorix;

import java.util.Collections;
import java.util.Set;

public final class EmptySetSupplier implements ValueFactory {
	@Override
	public final Object create() {
		Set set = Collections.EMPTY_SET;
		NullGuard.checkNotNull(set);
		return set;
	}
}
