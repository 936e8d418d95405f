package dalvorix;

/**
 * Stand-in for protobuf-lite's GeneratedMessageLite under this name (protobuf is not on the class
 * path); the same as GeneratedMessageBase.
 */
public abstract class ContextHolderBase extends GeneratedMessageBase {
}
