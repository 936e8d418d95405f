package dalvorix;

/** Stand-in for kotlin.jvm.functions.Function2 as the datastore copy (ObserverCoroutine) uses it. */
public interface TwoArgFunction {
    Object invoke(Object value, Object completion);
}
