/*
 * Final context wrapper that only passes its holder to the ContextWrapper2 constructor.
 */
package dalvorix;

public final class ConfigLoader extends ContextWrapper2 {
    public ConfigLoader(ContextHolderBase contextHolder) {
        super(contextHolder);
    }
}
