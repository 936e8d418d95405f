package dalvorix;

import java.io.IOException;

/** Stand-in for okhttp's ExchangeCodec (okhttp is not on the class path; RequestBuilder's exchange role is called by no job). */
public interface StreamCodec {
    PooledConnection connection();

    ResponseHead readHeaders(boolean expectContinue) throws IOException;
}
