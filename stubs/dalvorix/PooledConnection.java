package dalvorix;

import java.io.IOException;
import java.net.Socket;

/** Stand-in for okhttp's RealConnection (okhttp is not on the class path; RequestBuilder's exchange role is called by no job). */
public class PooledConnection {
    public Socket socket;
    public boolean noNewExchanges;

    public synchronized void markNoNewExchanges() {
        noNewExchanges = true;
    }

    public synchronized void trackFailure(NetworkCall call, IOException e) {
    }
}
