/*
 * A protobuf-lite-style message holding a repeated list of `ItemEntry` values and an int version.
 * Both parse methods run through the shared default instance and pass the result to
 * `checkInitialized` before returning it. `dynamicMethod` answers the runtime's requests for info,
 * instances, builders, the default instance and the parser, selected by operation index. The item
 * list starts as a shared immutable empty list and is copied to a mutable one on the first add.
 */
package dalvorix;

import java.io.ByteArrayInputStream;

public final class ItemList extends ProtoMessage {
    private static final ItemList DEFAULT_INSTANCE;
    /**
     * Volatile so that the parser published inside the synchronized block is seen fully built by
     * threads that read it without the lock.
     */
    private static volatile ProtoParser PARSER;
    private ProtoList items_;
    private int version_;

    static {
        ItemList defaultInstance = new ItemList();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefault(ItemList.class, defaultInstance);
    }

    {
        // Every instance starts with the same shared empty list, which is why `addItem` must copy
        // before adding.
        this.items_ = ProtoArrayList.EMPTY;
    }

    public static ItemList parseFrom(final byte[] data,
                                     final ProtoExtensions extensionRegistry)
            throws ProtoParseException {
        ProtoMessage parsed;
        // The whole array is parsed, using its full length, and then checked.
        parsed = ProtoMessage.parsePartial(DEFAULT_INSTANCE, data, data.length, extensionRegistry);
        ProtoMessage.checkInitialized(parsed);
        return (ItemList) parsed;
    }

    public static ItemList parseFrom(final ByteArrayInputStream in,
                                     final ProtoExtensions extensionRegistry) {
        ProtoMessage parsed = ProtoMessage.parseFromInput(DEFAULT_INSTANCE, new ProtoInputReader(in),
                extensionRegistry);
        ProtoMessage.checkInitialized(parsed);
        return (ItemList) parsed;
    }

    public static ItemListBuilder newBuilder() {
        return (ItemListBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final ProtoList getItems() {
        return this.items_;
    }

    public final int getItemsCount() {
        return this.items_.size();
    }

    public final ItemEntry getItem(final int index) {
        return (ItemEntry) this.items_.get(index);
    }

    public final void setVersion(final int value) {
        this.version_ = value;
    }

    public final void addItem(final ItemEntry value) {
        ProtoList tmp = this.items_;
        // a shared immutable list is replaced by a larger mutable copy first
        if (!((AbstractProtoList) tmp).isMutable) {
            final int size = tmp.size();
            this.items_ = tmp.copyWithCapacity(size * 2);
        }
        this.items_.add(value);
    }

    @Override
    public final Object dynamicMethod(final int op,
                                      final ProtoMessage arg2) {
        switch (ProtoUtil.toIndex(op)) {
            // memoized initialization state
            case 0: {
                // The same value is returned for every instance, without checking any field.
                return (byte) 1;
            }

            // message info
            case 2: {
                final Object[] objects = new Object[]{
                        "",
                        "",
                        ItemEntry.class
                };
                final String info = "";
                return new RawMessageInfo2(DEFAULT_INSTANCE, info, objects);
            }

            // new builder
            case 4: {
                return new ItemListBuilder(DEFAULT_INSTANCE);
            }

            // new instance
            case 3: {
                return new ItemList();
            }

            // default instance
            case 5: {
                return DEFAULT_INSTANCE;
            }

            // parser
            case 6: {
                ProtoParser parser;
                // The first read skips the lock. The second read, under the lock, makes sure only
                // one parser is created and stored.
                if ((parser = PARSER) == null) {
                    synchronized (ItemList.class) {
                        if ((parser = PARSER) == null) {
                            parser = new SettingsHolder(
                                    DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Operation indexes without a case, such as 1, end here; `throw null` throws
        // `NullPointerException`.
        throw null;
    }

    public final int getVersion() {
        return this.version_;
    }
}
