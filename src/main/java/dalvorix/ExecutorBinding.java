/*
 * Pairs a value with an Executor; both are fixed at construction.
 */
package dalvorix;

import java.util.concurrent.Executor;

public final class ExecutorBinding {

	public final Object value;
	public final Executor executor;

	public ExecutorBinding(Object value, Executor executor) {
		this.value = value;
		this.executor = executor;
	}

}
