package dalvorix;

/** Stand-in for okhttp's Response.Builder (okhttp is not on the class path; RequestBuilder's exchange role is called by no job): the exchange it came from. */
public class ResponseHead {
    public RequestBuilder exchange;
}
