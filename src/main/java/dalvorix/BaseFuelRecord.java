/*
 * Abstract markable record whose constructor hands null to BinderBase; default type 0.
 */
package dalvorix;

public abstract class BaseFuelRecord extends BinderBase implements Markable
{

    public static final int DEFAULT_TYPE;

    static {
        DEFAULT_TYPE = 0;
    }

    protected BaseFuelRecord()
    {
        super(null);
    }
}
