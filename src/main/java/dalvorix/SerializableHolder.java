/*
 * Serializable variant of BaseHolder that adds no members of its own.
 */
package dalvorix;

import java.io.Serializable;

public final class SerializableHolder extends BaseHolder implements Serializable {
}
