/*
 * Caches one MessageSchema per message class, with DEFAULT_INSTANCE shared across the process.
 * getSchema returns the cached schema, or builds one from the MessageInfo the factory reports. It
 * builds a ProtoSchema around the default instance when flag bit 2 is set, and a ReflectiveSchema
 * otherwise. Concurrent first calls may each build one, but putIfAbsent makes them all return the
 * one stored first.
 */
package dalvorix;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {
    public static final SchemaRegistry DEFAULT_INSTANCE = new SchemaRegistry();
    public final ConcurrentHashMap schemaCache = new ConcurrentHashMap();
    public final SchemaFactory schemaFactory = new SchemaFactory();

    public final MessageSchema getSchema(Class messageType) {
        Charset charset = ProtoCharsets.CHARSET;
        // A null class fails fast with a NullPointerException naming the parameter.
        if (messageType == null) {
            throw new NullPointerException("messageType");
        }
        ConcurrentHashMap cache = this.schemaCache;
        MessageSchema schema = (MessageSchema) cache.get(messageType);
        if (schema == null) {
            SchemaFactory factory = this.schemaFactory;
            factory.getClass();
            MessageInfoFactory infoFactory = factory.infoFactory;
            FieldSchema fieldSchema = SchemaDefaults.FIELD_SCHEMA;
            if (!BaseMessage.class.isAssignableFrom(messageType)) {
                int runtimeFlag = RuntimeFlags.VALUE;
            }
            MessageInfo info = infoFactory.messageInfoFor(messageType);
            // Tests bit 2 alone: flags 3 gives 3 & 2 = 2 and a ProtoSchema; flags 1 gives 0 and
            // the reflective path.
            if ((info.flags & 2) == 2) {
                int runtimeFlag = RuntimeFlags.VALUE;
                FieldSchema messageFieldSchema = SchemaDefaults.FIELD_SCHEMA;
                ExtensionSchema extensionSchema = ExtensionDefaults.EXTENSION_SCHEMA;
                MessageInstance defaultInstance = info.defaultInstance;
                schema = new ProtoSchema(messageFieldSchema, defaultInstance);
            } else {
                int runtimeFlag = RuntimeFlags.VALUE;
                int defaultsFlag = Defaults2.VALUE;
                int listFlag = ListDefaults.VALUE;
                FieldSchema messageFieldSchema = SchemaDefaults.FIELD_SCHEMA;
                // The extension schema is left null only when getKind() returns 2, since then
                // getKind() - 1 equals 1.
                ExtensionSchema extensionSchema = info.getKind() - 1 != 1 ? ExtensionDefaults.EXTENSION_SCHEMA : null;
                int defaultType = DefaultValues.DEFAULT_TYPE;
                schema = ReflectiveSchema.create(info, messageFieldSchema, extensionSchema);
            }
            // When another thread stored a schema first, that one is returned and the one just
            // built is discarded.
            MessageSchema existing = (MessageSchema) cache.putIfAbsent(messageType, schema);
            return existing != null ? existing : schema;
        }
        return schema;
    }
}
