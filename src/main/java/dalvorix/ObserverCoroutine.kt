/*
 * Runs one of two suspend bodies against a shared owner, chosen by variant: variant 0 handles one
 * store message, either starting a read or applying an update, and variant 1 streams the owner's
 * state into a collector. Each call to invoke makes a fresh instance through create, which copies
 * owner and variant and stores the argument, and then starts it with invokeSuspend(Unit). label
 * records where a suspended body resumes: 0 means not started, 1 or 2 mean variant 0 is waiting on
 * a read or an update, and 1 means variant 1 is waiting on collect.
 */
package dalvorix

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref

class ObserverCoroutine(
    @JvmField val owner: ObserverOwner,
    completion: ResumeHandle?,
    @JvmField val variant: Int
) : SuspendBlock(2, completion), (Any?, Any?) -> Any? {

    @JvmField
    var label = 0

    @JvmField
    var argument: Any? = null

    /**
     * The receiving instance only acts as a factory, because the work runs on the copy made by
     * create, so this instance's label and argument are never changed by invoke.
     */
    override fun invoke(value: Any?, completion: Any?): Any? = when (variant) {
        0 -> {
            val message = value as StoreMessage?
            (create(completion as ResumeHandle, message) as ObserverCoroutine).invokeSuspend(Unit)
        }

        else -> {
            val collector = value as StateCollector?
            (create(completion as ResumeHandle, collector) as ObserverCoroutine).invokeSuspend(Unit)
        }
    }

    /**
     * Each call returns a new instance, so two concurrent invocations never share a label or
     * argument.
     */
    override fun create(completion: ResumeHandle, value: Any?): ResumeHandle = when (variant) {
        0 -> {
            val coroutine = ObserverCoroutine(owner, completion, 0)
            coroutine.argument = value
            coroutine
        }

        else -> {
            val coroutine = ObserverCoroutine(owner, completion, 1)
            coroutine.argument = value
            coroutine
        }
    }

    override fun invokeSuspend(outcome: Any?): Any? {
        when (variant) {
            0 -> {
                val currentLabel = label
                var result: Any? = Unit
                // A nonzero label means the body is resuming after a suspended read or update, so
                // all that is left is to rethrow a failed outcome and finish with Unit; any other
                // label was never set by this body and throws.
                if (currentLabel != 0) {
                    if (currentLabel != 1 && currentLabel != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultChecks.throwOnFailure(outcome)
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val message = argument as StoreMessage?
                    val suspended = COROUTINE_SUSPENDED
                    // label is set to 1 before any read starts, so a readAndInit that suspends
                    // resumes into the branch above. A loaded state needs no read, an
                    // uninitialized state always reads, a final state throws, and any other state
                    // does nothing.
                    if (message is ReadMessage) {
                        label = 1
                        val state = owner.stateFlow.current() as StoreState?
                        val step: Any?
                        if (state !is LoadedState) {
                            if (state is FailedRead) {
                                // Only re-read when the failure is the one this message saw.
                                step = if (state !== message.lastState) {
                                    result
                                } else {
                                    val read = owner.readAndInit(this)
                                    if (read !== suspended) result else read
                                }
                            } else if (state == UninitializedState.INSTANCE) {
                                val read = owner.readAndInit(this)
                                step = if (read !== suspended) result else read
                            } else {
                                if (state is FinalState) {
                                    throw IllegalStateException("Can't read in final state.")
                                }
                                step = result
                            }
                        } else {
                            step = result
                        }
                        // step holds the suspension marker only when readAndInit suspended; in
                        // that case the marker is returned so the caller waits for resumption,
                        // otherwise the body ends with Unit.
                        if (step !== suspended) {
                            return result
                        }
                    } else {
                        // Messages that are neither reads nor updates finish at once with Unit.
                        if (message !is UpdateMessage) {
                            return result
                        }
                        // label becomes 2 before handleUpdate so a suspension there resumes
                        // through the nonzero-label branch.
                        label = 2
                        if (ObserverOwner.handleUpdate(owner, message, this) !== suspended) {
                            return result
                        }
                    }
                    result = suspended
                }
                return result
            }

            else -> {
                val stateFlow = owner.stateFlow
                val currentLabel = label
                val result: Any?
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultChecks.throwOnFailure(outcome)
                    result = Unit
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val collector = argument as StateCollector?
                    val state = stateFlow.current() as StoreState?
                    if (state !is LoadedState) {
                        // When the current state is not loaded, a read request carrying that state
                        // is offered to the owner's actor before collection starts.
                        owner.actor.offer(ReadMessage(state))
                    }
                    val filter = StateFilter(state, null, 1)
                    // label is set to 1 before collect, so when collection resumes this body, it
                    // takes the branch at the top and returns Unit.
                    label = 1
                    val forwarding = ForwardingCollector(collector, 1)
                    val matched = Ref.BooleanRef()
                    stateFlow.collect(SkippingCollector(matched, forwarding, filter), this)
                    result = COROUTINE_SUSPENDED
                }
                return result
            }
        }
    }
}
