/*
 * Matches only when no predicate evaluates true against the container. An empty list therefore
 * matches everything, and a null list throws a NullPointerException on iteration.
 */
package dalvorix;

import java.util.List;

public final class NotFilter
implements Filter {
    public List predicates;

    @Override
    public final boolean matches(PlaceholderBase propertyContainer) {
        for (Predicate predicate : (List<Predicate>) this.predicates) {
            if (!FormBuilder.evaluate(predicate, propertyContainer)) continue;
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "not(" + this.predicates + ")";
    }
}
