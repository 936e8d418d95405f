/*
 * Handles Handler messages for one of several owners, with kind choosing both the owner's type and
 * the handling. Kind 0 cancels a callback record on an activity holder, and kind 1 flushes each
 * listener's pending flag changes. Kind 2 routes message codes 1 to 4 to four handlers, and any
 * other kind manages supervised service connections by dropping idle ones and reporting timeouts.
 * The owner is cast when a message reaches that branch, and the return value tells the Handler
 * whether the message was consumed.
 */
package dalvorix;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArraySet;

public final class CallbackHandler implements Handler.Callback {

	public final int kind;
	public final Object owner;

	public CallbackHandler(int k, Object o) {
		this.kind = k;
		this.owner = o;
	}

	/**
	 * Acts only on code 0, whose obj is a CallbackRecord. Under the holder's lock it cancels with
	 * code 2 only while that record is still current or next. A replaced record is ignored, but
	 * the message still counts as handled.
	 */
	private final boolean handleCallbackMessage(Message message) {
		if (message.what != 0) {
			return false;
		}
		ActivityHolder2 componentActivity = (ActivityHolder2) this.owner;
		CallbackRecord record = (CallbackRecord) message.obj;
		synchronized (componentActivity.lock) {
			if ((CallbackRecord) componentActivity.current == record || (CallbackRecord) componentActivity.next == record) {
				componentActivity.cancelLocked(record, 2);
			}
			return true;
		}
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (this.kind) {
			case 0: {
				return this.handleCallbackMessage(msg);
			}
			case 1: {
				ListenerGroup group = (ListenerGroup) this.owner;
				IterationCallback callback = (IterationCallback) group.callback;
				callback.getClass();
				boolean booleanValue = true;
				for (ListenerEntry entry : (CopyOnWriteArraySet<ListenerEntry>) group.entries) {
					if (!entry.released && entry.needsCallback) {
						// Takes the accumulated flags, then resets the builder and the
						// needsCallback flag before invoking, so changes made during the callback
						// wait for a later pass.
						FlagSet s = entry.flags.build();
						entry.flags = new FlagsBuilder();
						entry.needsCallback = false;
						callback.invoke(entry.listener, s);
					}
					HandlerMessenger k = (HandlerMessenger) group.handler;
					k.getClass();
					// Stops the pass once message 1 is pending on k.elements, leaving the
					// remaining entries unvisited in this pass.
					if (k.elements.hasMessages(1)) {
						break;
					}
				}
				return booleanValue;
			}
			case 2: {
				boolean bln6 = true;
				boolean bl6;
				ClientProvider u = (ClientProvider) this.owner;
				u.getClass();
				// Codes 1 to 4 each run one handler and return true, and any other code returns
				// false.
				switch (msg.what) {
					default:
						bl6 = false;
						bln6 = bl6;
						break;
					case 4:
						((FourthMessageHandler) u.fourthHandler).handle();
						break;
					case 3:
						((ThirdMessageHandler) u.thirdHandler).handle();
						break;
					case 2:
						((SecondMessageHandler) u.secondHandler).handle();
						break;
					case 1:
						((FirstMessageHandler) u.firstHandler).handle();
				}
				return bln6;
			}
			default: {
				int what = msg.what;
				boolean handled = false;
				if (what != 0) {
					if (what != 1) {
						return handled;
					}
					ServiceSupervisor supervisor = (ServiceSupervisor) this.owner;
					synchronized (supervisor.connections) {
						ServiceKey key = (ServiceKey) msg.obj;
						SupervisedConnection connection = (SupervisedConnection) supervisor.connections.get(key);
						// Acts only on a connection still in state 3. It logs the timeout with a
						// new Exception for its stack trace, then reports a disconnect.
						if (connection != null && connection.state == 3) {
							String s = String.valueOf(key);
							// 47 is the length of the message prefix, so the builder is sized
							// exactly.
							int i = s.length() + 47;
							Log.e("GmsClientSupervisor",
									new StringBuilder(i).append("Timeout waiting for ServiceConnection callback ")
									.append(s).toString(), new Exception());
							ComponentName componentName = connection.componentName;
							if (componentName == null) {
								key.getClass();
								componentName = null;
							}
							// Falls back to a ComponentName made from the key's package name and
							// the class name unknown.
							if (componentName == null) {
								String packageName = key.packageName;
								CursorUtils.checkNotNull(packageName);
								componentName = new ComponentName(packageName, "unknown");
							}
							connection.onServiceDisconnected(componentName);
						}
					}
				} else {
					ServiceSupervisor supervisor = (ServiceSupervisor) this.owner;
					synchronized (supervisor.connections) {
						ServiceKey key = (ServiceKey) msg.obj;
						SupervisedConnection connection = (SupervisedConnection) supervisor.connections.get(key);
						// Removes a connection only once it has no clients. If it is still bound,
						// its pending code 1 message for that key is removed first so no timeout
						// fires later, then it is unbound and set to state 2.
						if (connection != null && connection.clients.isEmpty()) {
							if (connection.bound) {
								ServiceKey connectionKey = connection.key;
								ServiceSupervisor connectionSupervisor = connection.supervisor;
								connectionSupervisor.handler.removeMessages(1, connectionKey);
								connectionSupervisor.tracker.unbind(connectionSupervisor.context, connection);
								connection.bound = false;
								connection.state = 2;
							}
							supervisor.connections.remove(key);
						}
					}
				}
				return true;
			}
		}
	}
}
