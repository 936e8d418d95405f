/*
 * Supplies the calling thread's ThreadLocalRandom as the Random behind a Kotlin platform random,
 * after a non-null check.
 */
package dalvorix;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSupplier extends kotlin.random.AbstractPlatformRandom {

	@Override
	public final Random getImpl() {
		final ThreadLocalRandom current = ThreadLocalRandom.current();
		Preconditions2.checkNotNull("current(...)", current);
		return current;
	}
}
