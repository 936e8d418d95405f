/*
 * Performs one of five actions in apply, chosen by kind, casting target to whatever that kind
 * needs. Kind 0 turns the argument into a string, with a guard for the target itself. Kind 1 looks
 * up an int. Kind 2 cancels a MethodAction. Kind 3 stores a DbConnection into a DatabaseHolder.
 * Any other kind returns a ValueProvider's value.
 */
package dalvorix;

public final class FunctionAdapter implements ValueFunction {
    public final int kind;
    public final Object target;

    public FunctionAdapter(final int n, final Object object) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final Object apply(final Object o) {
        switch (this.kind) {
            default: {
                // Any kind other than 0 to 3 ignores the argument o.
                final ValueProvider provider = (ValueProvider) this.target;
                return provider.provide();
            }
            case 3: {
                final DatabaseHolder holder = (DatabaseHolder) this.target;
                holder.database = (DbConnection) o;
                return NoValue.INSTANCE;
            }
            case 2:
                ((MethodAction) this.target).cancel(null);
                return NoValue.INSTANCE;
            case 1:
                return ((IntLookup) this.target).lookup((Integer) o);
            case 0:
                final ReadOnlyCollectionBase readOnlyCollectionBase = (ReadOnlyCollectionBase) this.target;
                // The identity check prints a placeholder when the collection itself is the value,
                // instead of calling its toString.
                if (o == readOnlyCollectionBase) {
                    return "(this Collection)";
                }
                return String.valueOf(o);
        }
    }

    /**
     * Sets kind 2, so apply cancels this action with a null argument; source is not stored.
     */
    public FunctionAdapter(final MethodAction action, final ActionSource source) {
        this.kind = 2;
        this.target = action;
    }
}
