/*
 * Stores the resumed result, sets the top bit of state as a flag, and re-enters
 * CamConstants.execute with itself.
 */
package dalvorix;

public final class SuspendContinuation2 extends BaseContinuation {

	public Object result;
	public int state;
	public SuspendFrame frame;
	public ThrowingHandler handler;

	public SuspendContinuation2(final Continuation2 cont) {
		super(cont);
	}

	@Override
	public final Object invokeSuspend(final Object result) {
		this.result = result;
		state |= Integer.MIN_VALUE;
		return CamConstants.execute(null, this);
	}
}
