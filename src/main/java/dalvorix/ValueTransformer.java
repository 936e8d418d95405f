package dalvorix;

public interface ValueTransformer {
    Object transform(Object value, Continuation2 env);
}
