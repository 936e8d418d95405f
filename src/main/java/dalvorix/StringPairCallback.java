/*
 * Callback that receives one key and value string pair per logPair call.
 */
package dalvorix;

public interface StringPairCallback {
    void logPair(String key, String value);
}
