package dalvorix;

/**
 * Maps one Request to its Response. It has a single method, so a lambda can implement it.
 */
public interface Transformer {
    Response transform(Request request);
}
