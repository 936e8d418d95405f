package dalvorix;

/** A step that works on a given object (an open database, for example) and returns its result. */
public interface ContextConsumer {
    Object apply(Object obj);
}
