package dalvorix;

import java.io.IOException;

/** Stand-in for okhttp's RealCall (okhttp is not on the class path; RequestBuilder's exchange role is called by no job): the exchange state fields; messageDone hands the failure back. */
public class NetworkCall {
    /** Stand-in for okhttp's AsyncTimeout watchdog. */
    public static final class Watchdog {
        public boolean exit() {
            return false;
        }
    }

    public final Watchdog watchdog = new Watchdog();
    public boolean earlyExitDone;
    public RequestBuilder currentExchange;
    public boolean requestOpen;
    public boolean responseOpen;
    public boolean closed;
    public boolean acceptsExchanges = true;

    public IOException messageDone(RequestBuilder exchange, boolean requestDone, boolean responseDone,
            boolean requestDoneAgain, boolean responseDoneAgain, IOException e) {
        return e;
    }
}
