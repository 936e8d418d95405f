package dalvorix;

/** Stand-in for the value RequestBuilder's holder role keeps (okhttp is not on the class path; RequestBuilder's exchange role is called by no job). */
public class WrappedValue {
}
