/*
 * BaseAdapter subclass that passes its message to the superclass and adds nothing.
 */
package dalvorix;

public final class RequestWrapper extends BaseAdapter
{

    public RequestWrapper(GeneratedMessageBase generatedmessagebase)
    {
        super(generatedmessagebase);
    }
}
