/*
 * Computes retry delays per Priority from a clock and a map of PriorityConfig values; equality and
 * hashing cover both.
 */
package dalvorix;

import java.util.HashMap;

public final class SchedulerConfig {

	public final TimeSource clock;
	public final HashMap values;

	public SchedulerConfig(final TimeSource clock, final HashMap values) {
		super();
		this.clock = clock;
		this.values = values;
	}

	/**
	 * Example: delta 1000 and attempt 3 give exponent 2 and factor log 10000 / log 2000 ≈ 1.21, so
	 * 9 × 1000 × 1.21 ≈ 10900 ms, then at least remaining and at most maxAllowedDelay.
	 */
	public final long computeNextDelay(final Priority priority, final long minTimestamp, final int attempt) {
		final long remaining = minTimestamp - clock.currentTime();
		final PriorityConfig value = (PriorityConfig)values.get(priority);
		final long delta = value.delta;
		final int exponent = attempt - 1;
		final long base = delta > 1L ? delta : 2L;
		// For attempt 1 the product is 0 and its log is negative infinity, so factor falls to 1
		// and the delay is delta itself.
		final double factor = Math.max(1.0, Math.log(10000.0) / Math.log(base * exponent));
		return Math.min(Math.max((long)(Math.pow(3.0, exponent) * delta * factor), remaining), value.maxAllowedDelay);
	}

	@Override
	public final boolean equals(final Object o) {
		if(o == this) {
			return true;
		}
		if(o instanceof SchedulerConfig) {
			final SchedulerConfig other = (SchedulerConfig)o;
			if(clock.equals(other.clock) && values.equals(other.values)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		return (clock.hashCode() ^ 0xF4243) * 1000003 ^ values.hashCode();
	}

	@Override
	public final String toString() {
		return "SchedulerConfig{clock=" + clock + ", values=" + values + "}";
	}
}
