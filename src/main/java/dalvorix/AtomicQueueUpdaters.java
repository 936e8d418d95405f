/*
 * Gives atomic access to the link fields of WaiterNode and FutureBase through field updaters held
 * in static fields. The swap methods install a shared sentinel and return the previous value. The
 * lazySet methods do ordered writes to a node's thread and next fields. The cas methods forward to
 * UpdaterSupport.compareAndSet with the matching updater.
 */
package dalvorix;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicQueueUpdaters
extends FormFactory {
    /**
     * All five updaters are created once, when the class loads. Each one targets a single
     * reference field of WaiterNode or FutureBase that has the declared field type.
     */
    public static final AtomicReferenceFieldUpdater threadUpdater = AtomicReferenceFieldUpdater.newUpdater(WaiterNode.class, Thread.class, "");
    public static final AtomicReferenceFieldUpdater nextUpdater = AtomicReferenceFieldUpdater.newUpdater(WaiterNode.class, WaiterNode.class, "");
    public static final AtomicReferenceFieldUpdater listenersUpdater = AtomicReferenceFieldUpdater.newUpdater(FutureBase.class, WaiterNode.class, "");
    public static final AtomicReferenceFieldUpdater resultUpdater = AtomicReferenceFieldUpdater.newUpdater(FutureBase.class, ListenerNode.class, "");
    public static final AtomicReferenceFieldUpdater valueUpdater = AtomicReferenceFieldUpdater.newUpdater(FutureBase.class, Object.class, "");

    @Override
    public WaiterNode swapListeners(FutureImpl future) {
        WaiterNode sentinel = WaiterNode.SENTINEL;
        // getAndSet reads the old value and installs the sentinel in one atomic step, so only one
        // caller gets the real previous chain head and any later caller gets the sentinel.
        return (WaiterNode)listenersUpdater.getAndSet(future, sentinel);
    }

    @Override
    public void lazySetNext(WaiterNode waiter, WaiterNode next) {
        // lazySet is an ordered store without a full volatile fence, so other threads may see the
        // new value only later.
        nextUpdater.lazySet(waiter, next);
    }

    @Override
    public void lazySetThread(WaiterNode waiter, Thread thread) {
        threadUpdater.lazySet(waiter, thread);
    }

    @Override
    public boolean casResult(FutureImpl future, ListenerNode expected, ListenerNode update) {
        // The swap succeeds only when the field still holds exactly the expected reference,
        // compared by identity.
        return UpdaterSupport.compareAndSet(resultUpdater, future, expected, update);
    }

    @Override
    public boolean casValue(FutureBase future, Object expected, Object update) {
        return UpdaterSupport.compareAndSet(valueUpdater, future, expected, update);
    }

    @Override
    public boolean casListeners(FutureBase future, WaiterNode expected, WaiterNode update) {
        return UpdaterSupport.compareAndSet(listenersUpdater, future, expected, update);
    }

    @Override
    public ListenerNode swapResult(FutureImpl future) {
        ListenerNode sentinel = ListenerNode.SENTINEL;
        return (ListenerNode)resultUpdater.getAndSet(future, sentinel);
    }
}
