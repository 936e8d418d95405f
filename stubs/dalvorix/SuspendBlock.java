package dalvorix;

/**
 * Stand-in for kotlin.coroutines.jvm.internal.SuspendLambda (internal to the Kotlin stdlib, so
 * Kotlin code cannot extend it): a suspend lambda with its arity and completion.
 */
public abstract class SuspendBlock implements ResumeHandle {
    public final int arity;
    public final ResumeHandle completion;

    public SuspendBlock(int arity, ResumeHandle completion) {
        this.arity = arity;
        this.completion = completion;
    }

    public abstract ResumeHandle create(ResumeHandle completion, Object value);

    public abstract Object invokeSuspend(Object outcome);
}
