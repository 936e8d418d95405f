/*
 * Declares analytics logging of events, screens, user id and properties, plus flushing and session
 * reset.
 */
package dalvorix;

public interface EventLogger {
    void logEventWithValue(String name, String value);

    void flush();

    void logScreen(String screen);

    void logUserId(String userId);

    void resetSession();

    void setUserProperty(String property);
}
