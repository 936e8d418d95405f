/*
 * Adds no behaviour; it only passes the MessageModel to ForwardingDataSourceBase.
 */
package dalvorix;

public final class WrappedBuilder extends ForwardingDataSourceBase
{
public WrappedBuilder(MessageModel model)
{
    super(model);
}
}
