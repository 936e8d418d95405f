/*
 * Callback contract that receives a StatusResponse together with its ResponseContext.
 */
package dalvorix;

public interface ResponseReceiver
{
    public void deliver(StatusResponse response, ResponseContext context);

}
