/*
 * Reports each event's payload to the inherited sink, under the category that
 * Categories.categoryOf maps from the widget ID.
 */
package dalvorix;

public final class EventDispatcher extends DispatcherBase {
    public EventDispatcher() { }
    public EventDispatcher(WindowInsets2 reporter) {
        super(reporter);
    }

    @Override
    public void dispatch(final int widgetId, final EventData msg) {
        Reporter.report(sink, Categories.categoryOf(widgetId), msg.getPayload());
    }
}
