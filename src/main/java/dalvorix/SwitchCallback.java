/*
 * Acts as a type-info factory, a callback and a value indexer, with the callback's behavior chosen
 * by kind. infoFor always throws, and supports always returns false. indexOf ranks codecs by name.
 * The static instances cover kinds 3, 5, 6, 7 and 8, and the Context constructor sets kind 9.
 */
package dalvorix;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import java.util.HashMap;

public final class SwitchCallback implements Resettable, TypeInfoFactory, ValueIndexer {
    public static final SwitchCallback HANDLER_3 = new SwitchCallback(3);
    public static final SwitchCallback HANDLER_5 = new SwitchCallback(5);
    public static final SwitchCallback HANDLER_6 = new SwitchCallback(6);
    public static final SwitchCallback HANDLER_7 = new SwitchCallback(7);
    public static final SwitchCallback HANDLER_8 = new SwitchCallback(8);

    public final int kind;

    public SwitchCallback(final int n) {
        this.kind = n;
    }

    @Override
    public TypeInfo infoFor(final Class clazz) {
        // Unconditional; paired with supports returning false for every class.
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public boolean supports(final Class clazz) {
        return false;
    }

    // The callback's work depends on the kind it was created with.
    @Override
    public void accept(final Object o) {
        // Kind 0 only casts its argument, kinds 5 and 3 handle a SessionRecord, and every other
        // kind, including 6, 7, 8 and 9, takes the ReleaseEvent path.
        switch (this.kind) {
            case 0: {
                final EventTarget target = (EventTarget) o;
                return;
            }
            default: {
                final ReleaseEvent event = (ReleaseEvent) o;
                final ListenerRef listenerRef = event.owner.listener;
                DeferredAction action;
                if (listenerRef != null) {
                    final PlayerBase player = (PlayerImpl) listenerRef.target;
                    // The pending action is read under the player's lock but run after the lock is
                    // released.
                    synchronized (player.lock) {
                        action = player.pendingAction;
                    }
                    if (action != null) {
                        action.perform();
                        return;
                    }
                }
                return;
            }
            case 5: {
                final SessionRecord record = (SessionRecord) o;
                record.release();
                return;
            }
            case 3: {
                final SessionRecord record = (SessionRecord) o;
                record.getClass();
                // The count is decremented before the listener check, so it drops even when no
                // listener is attached.
                PlayerOptions.activeCount.getAndDecrement();
                final ListenerRef listenerRef = record.owner.listener;
                if (listenerRef != null) {
                    final int specId = record.spec.id;
                    final StateEvent stateEvent = new StateEvent(1);
                    final FormatHolder2 dispatcher = ((PlayerImpl) listenerRef.target).eventDispatcher;
                    final Handler handler = (Handler) dispatcher.handler;
                    // Without a handler, the StateEvent is not posted.
                    if (handler != null) {
                        handler.post(new DispatchTask(dispatcher, stateEvent, 1));
                    }
                }
            }
        }
    }

    public SwitchCallback(Context context) {
        AppContextHolder holder = new AppContextHolder(context);
        HashMap map = new HashMap<>();
        HashMap map2 = new HashMap<>();
        map.clear();
        map2.clear();
        // Instances built from a Context use kind 9, which accept handles through its default
        // branch.
        this.kind = 9;
    }

    @Override
    public final int indexOf(final Object o) {
        CodecInfo info = (CodecInfo) o;
        final HashMap cache = CodecRegistry.cache;
        String s = info.name;
        // Names starting with "OMX.google" or "c2.android" rank 1; below API 26,
        // "OMX.MTK.AUDIO.DECODER.RAW" ranks -1; all others rank 0.
        if (s.startsWith("OMX.google")) {
            return 1;
        }
        if (s.startsWith("c2.android")) {
            return 1;
        }
        if (Build.VERSION.SDK_INT < 26 && s.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
            return -1;
        }
        return 0;
    }
}
