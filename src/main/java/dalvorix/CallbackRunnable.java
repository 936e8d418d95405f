/*
 * Stores a message code, an integer argument and a Bundle so that a MessageRelay's handler can be
 * called with them later, when the task runs.
 */
package dalvorix;

import android.os.Bundle;

public final class CallbackRunnable implements Runnable {
	public final MessageRelay owner;
	public final int what;
	public final int arg1;
	public final Bundle data;

	public CallbackRunnable(MessageRelay owner, int what, int arg1, Bundle data) {
		this.owner = owner;
		this.what = what;
		this.arg1 = arg1;
		this.data = data;
	}

	@Override
	public final void run() {
		// The handler is read from the owner when the task runs, so the handler the relay holds at
		// that moment receives the call.
		MessageHandler handler = owner.handler;

		int what = this.what;
		int arg1 = this.arg1;
		Bundle data = this.data;
		handler.handle(what, arg1, data);
	}
}
