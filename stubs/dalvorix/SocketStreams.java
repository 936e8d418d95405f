package dalvorix;

/** Stand-in for okhttp's RealWebSocket.Streams over an upgraded exchange (okhttp is not on the class path; RequestBuilder's exchange role is called by no job). */
public class SocketStreams {
    public final RequestBuilder exchange;

    public SocketStreams(RequestBuilder exchange) {
        this.exchange = exchange;
    }
}
