package dalvorix;

/** Stand-in for the attachment RequestBuilder's pair role keeps (okhttp is not on the class path; RequestBuilder's exchange role is called by no job). */
public class Attachment {
}
