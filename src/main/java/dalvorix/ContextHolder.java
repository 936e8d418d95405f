/*
 * Adds no behaviour; it only passes the MessageModel to ForwardingDataSourceBase.
 */
package dalvorix;

public final class ContextHolder extends ForwardingDataSourceBase
{
public ContextHolder(MessageModel model)
{
    super(model);
}
}
