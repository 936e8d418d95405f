/*
 * Holds two public flags. clone copies the fields through Object.clone, which cannot fail here
 * because the class is Cloneable.
 */
package dalvorix;

/**
 * A cloneable pair of flags.
 */
public final class OptionFlags implements Cloneable {
    public boolean enabled;
    public boolean flagged;
    
    @Override
    public final OptionFlags clone()
    {
        try {
            return (OptionFlags)super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }
}
