/*
 * Wraps a type id string, with equality and hash taken from it.
 */
package dalvorix;

/**
 * Stand-in for Tink's key type identifier (see KeyDataStandIn).
 */
public final class Identifier {
    public final String name;

    public Identifier(final String name) {
        this.name = name;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof Identifier && ((Identifier) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
