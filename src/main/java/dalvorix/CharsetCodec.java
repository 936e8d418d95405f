/*
 * Builds a ToolbarHolder from the generated schemas followed by the shared fallback coder and
 * keeps it as the instance's schema.
 */
package dalvorix;

import java.nio.charset.Charset;

public final class CharsetCodec {
    public static final FallbackSchemaFactory defaultCoder = new FallbackSchemaFactory((byte) 0, 2);

    public final ToolbarHolder schema;

    public CharsetCodec() {
        Object defaults = ToolbarHolder.DEFAULT;
        int version = ProtoDefaults.value;
        // The factories are passed on in this order, generated schemas first.
        SchemaFactory[] factories = {DefaultSchemas.GENERATED, defaultCoder};
        ToolbarHolder holder = new ToolbarHolder(24, factories);
        Charset charset = TextEncoding.charset;
        this.schema = holder;
    }
}
