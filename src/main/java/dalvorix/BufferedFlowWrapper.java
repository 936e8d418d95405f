/*
 * Wraps a StateHolderFlow so it can be collected and fused like other flow sources. collect
 * delegates to the wrapped flow and always reports suspension. fuse keeps this wrapper when the
 * requested capacity and overflow policy call for no extra buffering; otherwise it wraps it in a
 * FusedChannelFlow.
 */
package dalvorix;

public final class BufferedFlowWrapper implements ReadableStateFlow, FlowSource, FusibleSource {
    public final StateHolderFlow collector;

    public BufferedFlowWrapper(StateHolderFlow collector) {
        this.collector = collector;
    }

    @Override
    public final Object collect(ValueTransformer valueTransformer, Continuation2 continuation) {
        this.collector.collect(valueTransformer, continuation);
        return CoroutineState.COROUTINE_SUSPENDED;
    }

    @Override
    public final FlowSource fuse(FlowContext context, int capacity, OverflowPolicy onBufferOverflow) {
        // Capacity 0, 1 or -2 combined with DROP_OLDEST keeps this wrapper.
        if (((capacity >= 0 && capacity < 2) || capacity == -2) && onBufferOverflow == OverflowPolicy.DROP_OLDEST) {
            return this;
        }
        // Only capacity 0 or -3 with SUSPEND reaches the final return. Anything else, e.g.
        // capacity 64 with SUSPEND, gets a FusedChannelFlow.
        if ((capacity != 0 && capacity != -3) || onBufferOverflow != OverflowPolicy.SUSPEND) {
            return new FusedChannelFlow(this, context, capacity, onBufferOverflow);
        }
        return this;
    }
}
