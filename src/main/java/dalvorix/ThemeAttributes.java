/*
 * Holds a constant one-element int array; the class has no behavior.
 */
package dalvorix;

public abstract class ThemeAttributes
{

    public static final int THEME_ATTRIBUTES[] = {
        0x7f0301df
    };

    public ThemeAttributes()
    {
    }

}
