/*
 * An abstract option element that passes 0 to its base constructor and exposes a DEFAULT_FLAGS
 * constant of 0.
 */
package dalvorix;

public abstract class BaseOption  extends BaseElement implements OptionProvider {

    public static final int DEFAULT_FLAGS;

    protected BaseOption() {
        super(0);
    }

    static {
        DEFAULT_FLAGS = 0;
    }

}
