/*
 * Builder over a ProtoConfig2 instance: addTarget sets the first value and removeTarget sets the
 * second, each after ensureMutable.
 */
package dalvorix;

public final class TargetRegistry extends ForwardingDataSourceBase {
    public TargetRegistry(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }

    public final void addTarget(ByteStringBuilder target) {
        ensureMutable();
        ((ProtoConfig2) this.instance).setFirstValue(target);
    }

    public final void removeTarget(ByteStringBuilder byteStringBuilder) {
        ensureMutable();
        ((ProtoConfig2) this.instance).setSecondValue(byteStringBuilder);
    }
}
