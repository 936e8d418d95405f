/*
 * Wraps a lite proto message as a builder by handing it to the base.
 */
package dalvorix;

public final class StreamWrapper
extends ProtoBuilderBase {
    public StreamWrapper(ProtoLiteBase protoLiteBase) {
        super(protoLiteBase);
    }
}
