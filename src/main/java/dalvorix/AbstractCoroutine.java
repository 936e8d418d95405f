/*
 * Runs a block as a job that is also its own continuation. The constructor attaches the job to the
 * parent context's job element and builds its context as the parent context plus itself.
 * resumeWith turns a result into a completion state through makeCompletingOnce.
 * onCompletionInternal then passes the final state to the onCompleted or onCompletedExceptionally
 * hooks, which subclasses may override. startCoroutine chooses how the block begins from the
 * ordinal of the start mode.
 */
package dalvorix;

public abstract class AbstractCoroutine extends BaseJob implements Resumable, ScopeProvider {
    public final ExecutionContext context;

    public AbstractCoroutine(ExecutionContext parentContext, boolean active) {
        super(active);
        initParentJob((Job) parentContext.get(JobKey.instance));
        this.context = parentContext.plus(this);
    }

    @Override
    public final void onCancelling(CoroutineException exception) {
        RawOpener.handleException(this.context, exception);
    }

    @Override
    public final void onCompletionInternal(Object state) {
        if (state instanceof ExceptionalCompletion) {
            ExceptionalCompletion completion = (ExceptionalCompletion) state;
            // The handled flag is true only when the completion's atomic field reads 1.
            onCompletedExceptionally(completion.cause, ExceptionalCompletion.handledUpdater.get(completion) == 1);
            return;
        }
        onCompleted(state);
    }

    public void onCompletedExceptionally(Throwable cause, boolean handled) {
    }

    public void onCompleted(Object value) {
    }

    @Override
    public final void resumeWith(Object result) {
        Throwable exception = ResultUtils.exceptionOrNull(result);
        // A failed result is wrapped as an ExceptionalCompletion not yet marked handled, and a
        // successful value is passed on as it is.
        Object state = makeCompletingOnce(exception != null ? new ExceptionalCompletion(exception, false) : result);
        // When children are still running, the state is the waiting marker and afterCompletion is
        // not called here.
        if (state == JobSymbols.completingWaitingChildren) {
            return;
        }
        afterCompletion(state);
    }

    public final void startCoroutine(StartMode start, AbstractCoroutine receiver, SuspendBlock block) {
        // Ordinal 0 dispatches with a cancellation check. Ordinal 1 returns without starting
        // anything. Ordinal 2 resumes the intercepted continuation directly. Ordinal 3 runs the
        // block on the calling thread. Any other ordinal throws.
        int ordinal = start.ordinal();
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        if (ordinal == 0) {
            try {
                DispatchedResume.resumeCancellable(Intercepts.intercepted(((BaseContinuation) block).create(this, receiver)), unit);
                return;
            } catch (Throwable th) {
                // A DispatchFailure is unwrapped to its cause, the coroutine completes with that
                // failure, and the cause is then rethrown to the caller.
                Throwable cause = th instanceof DispatchFailure ? ((DispatchFailure) th).cause : th;
                resumeWith(CoroutineUtils.createFailure(cause));
                throw rethrow(cause);
            }
        }
        if (ordinal != 1) {
            if (ordinal == 2) {
                Intercepts.intercepted(((BaseContinuation) block).create(this, receiver)).resumeWith(unit);
                return;
            }
            if (ordinal != 3) {
                throw new CoroutineException();
            }
            Object combine;
            try {
                ExecutionContext executionContext = this.context;
                // The thread context is swapped in for the call and restored in finally, even when
                // the block throws.
                Object previous = CoroutineUtils.updateThreadContext(executionContext, null);
                try {
                    ArityChecks.checkArity(2, block);
                    combine = block.invoke(receiver, this);
                } finally {
                    CoroutineUtils.restoreThreadContext(executionContext, previous);
                }
            } catch (Throwable th) {
                // Unlike ordinal 0, the failure is only recorded as the result and is not
                // rethrown.
                Throwable cause = th instanceof DispatchFailure ? ((DispatchFailure) th).cause : th;
                resumeWith(CoroutineUtils.createFailure(cause));
                return;
            }
            // The suspended marker means the block will resume this continuation itself later. Any
            // other value completes the coroutine now.
            if (combine != CoroutineState.COROUTINE_SUSPENDED) {
                resumeWith(combine);
            }
        }
    }

    @Override
    public final ExecutionContext getScopeContext() {
        return this.context;
    }

    @Override
    public final ExecutionContext getContext() {
        return this.context;
    }

    @Override
    public final String nameString() {
        return getClass().getSimpleName() + " was cancelled";
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast erases to Throwable, so checked exceptions pass through without a throws
        // clause. The RuntimeException return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
