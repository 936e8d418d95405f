package dalvorix;

/**
 * Stand-in for protobuf-lite's Parser (protobuf is not on the class path): the type only.
 */
public interface MessageParser {
}
