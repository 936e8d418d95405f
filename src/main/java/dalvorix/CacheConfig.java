/*
 * Message type for a cache configuration that holds a maximum age and a maximum entry count, wired
 * into the message runtime through a registered default instance. The runtime calls dynamicMethod
 * with an ordinal to obtain the message info, fresh instances, a builder, the default instance or
 * the shared parser.
 */
package dalvorix;

public final class CacheConfig extends GeneratedMessage
{
    private static volatile Parser PARSER;
    private static final CacheConfig DEFAULT_INSTANCE = new CacheConfig();
    private int bitField0_;
    private long maxAgeMillis_ = -1L;
    private int maxEntries_ = 1000;

    static
    {
        // Registration runs once at class load, so the default instance is known to the runtime
        // before any message of this type is parsed or built.
        registerDefaultInstance(CacheConfig.class, DEFAULT_INSTANCE);
    }

    // Dispatches the message runtime's operations by their ordinal
    @Override
    public final Object dynamicMethod(int method, GeneratedMessage arg)
    {
        switch (MiscUtils.ordinal(method)) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = new Object[] {
                        "",
                        "",
                        "",
                        CacheConfigEnum.VERIFIER,
                };
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new CacheConfig();
            }
            case 4: {
                return new CacheConfigBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                // Double-checked locking on the volatile field means only one parser is created
                // even when several threads ask for it at once.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (CacheConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Ordinals with no case, such as 1, end here and raise a NullPointerException.
        throw null;
    }
}
