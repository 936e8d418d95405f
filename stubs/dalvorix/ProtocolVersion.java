package dalvorix;

/** Stand-in for okhttp's Protocol (okhttp is not in the build). */
public enum ProtocolVersion {
    HTTP_1_0,
    HTTP_1_1,
    SPDY_3,
    HTTP_2,
    H2_PRIOR_KNOWLEDGE,
    QUIC,
    HTTP_3
}
