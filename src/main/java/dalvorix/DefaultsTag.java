/*
 * Element that identifies itself by the tag name "defs".
 */
package dalvorix;

public final class DefaultsTag extends ElementBase implements TaggedElement {
    @Override
    public final String getName() {
        return "defs";
    }
}
