/*
 * Implements MessageSchema for lite messages through each message's unknownFields set. hashCodeOf,
 * equalMessages and getSerializedSize read only that set, mergeFrom hands off to FieldMerger, and
 * newInstance asks the stored default instance for a new message.
 */
package dalvorix;

public final class ProtoSchema implements MessageSchema {
    public final LiteMessage defaultInstance;
    public final UnknownFieldsSchema unknownFieldsSchema;

    public ProtoSchema(UnknownFieldsSchema unknownFieldsSchema, LiteMessage liteMessage) {
        ExtensionRegistry extensionRegistry = ExtensionRegistries.EMPTY_REGISTRY;
        this.unknownFieldsSchema = unknownFieldsSchema;
        this.defaultInstance = liteMessage;
    }

    @Override // dalvorix.MessageSchema
    public final void makeImmutable(Object obj) {
        this.unknownFieldsSchema.getClass();
        UnknownFieldSet unknownFieldSet = ((ProtoLiteBase) obj).unknownFields;
        // Clearing mutable freezes the unknown-field set against further changes.
        if (unknownFieldSet.mutable) {
            unknownFieldSet.mutable = false;
        }
        ExtensionRegistry extensionRegistry = ExtensionRegistries.EMPTY_REGISTRY;
        throw FuelUtils2.newClassCastException(obj);
    }

    @Override // dalvorix.MessageSchema
    public final void mergeFrom(Object obj, Object obj2) {
        FieldMerger.merge(obj, obj2);
    }

    @Override // dalvorix.MessageSchema
    public final void writeTo(Object obj, MenuHolder menuHolder) {
        throw FuelUtils2.newClassCastException(obj);
    }

    @Override // dalvorix.MessageSchema
    public final ProtoLiteBase newInstance() {
        LiteMessage liteMessage = this.defaultInstance;
        // A ProtoLiteBase default supplies a new instance directly through invoke(4).
        if (liteMessage instanceof ProtoLiteBase) {
            return (ProtoLiteBase) ((ProtoLiteBase) liteMessage).invoke(4);
        }
        return ((ProtoBuilder) ((ProtoLiteBase) liteMessage).invoke(5)).build();
    }

    @Override // dalvorix.MessageSchema
    public final boolean isInitialized(Object obj) {
        throw FuelUtils2.newClassCastException(obj);
    }

    @Override // dalvorix.MessageSchema
    public final void parseBytes(Object obj, byte[] bArr, int i, int i2, ParseOptions parseOptions) {
        ProtoLiteBase protoLiteBase = (ProtoLiteBase) obj;
        // The shared EMPTY set is swapped for a fresh one before parsing, so parsed fields never
        // land in the set that other messages share.
        if (protoLiteBase.unknownFields == UnknownFieldSet.EMPTY) {
            protoLiteBase.unknownFields = UnknownFieldSet.create();
        }
        throw FuelUtils2.newClassCastException(obj);
    }

    @Override // dalvorix.MessageSchema
    public final int hashCodeOf(ProtoLiteBase protoLiteBase) {
        return protoLiteBase.unknownFields.hashCode();
    }

    @Override // dalvorix.MessageSchema
    public final boolean equalMessages(ProtoLiteBase protoLiteBase, ProtoLiteBase protoLiteBase2) {
        // Equality rests only on the unknown-field sets, so two messages with equal sets compare
        // equal.
        if (!protoLiteBase.unknownFields.equals(protoLiteBase2.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override // dalvorix.MessageSchema
    public final int getSerializedSize(LiteMessage liteMessage) {
        UnknownFieldSet unknownFieldSet = ((ProtoLiteBase) liteMessage).unknownFields;
        // size caches the result, and -1 means it has not been computed yet. The first call fills
        // the cache and later calls return it directly.
        int i = unknownFieldSet.size;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        for (int i3 = 0; i3 < unknownFieldSet.count; i3++) {
            // The low three bits of a tag hold the wire type, so an unsigned shift by 3 leaves the
            // field number. For example, tag 26 gives field 3.
            int fieldNumber = unknownFieldSet.tags[i3] >>> 3;
            StringHolder stringHolder = (StringHolder) unknownFieldSet.values[i3];
            // 8, 16 and 24 are field numbers 1, 2 and 3 shifted left by 3. The size for field 1 is
            // counted twice, field 2 is counted with the entry's own field number, and field 3 is
            // counted with the payload size, combined through BitMixer.mix.
            int computeSize = CodedOutput.computeSize(8);
            int computeSize16 = CodedOutput.computeSize(16);
            int numberSize = CodedOutput.computeSize(fieldNumber) + computeSize16;
            int computeSize2 = CodedOutput.computeSize(24);
            int size = stringHolder.getSize();
            i2 += computeSize + computeSize + numberSize + BitMixer.mix(size, size, computeSize2);
        }
        unknownFieldSet.size = i2;
        return i2;
    }
}
