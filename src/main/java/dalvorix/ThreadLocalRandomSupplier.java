package dalvorix;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSupplier extends PlatformRandom {

	@Override
	public final Random getImpl() {
		// The generator belongs to the calling thread and should be used only there.
		final ThreadLocalRandom current = ThreadLocalRandom.current();
		Checks.checkNotNull("current(...)", current);
		return current;
	}
}
