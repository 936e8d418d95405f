/*
 * Holds a thrown exception as a serializable value. Two instances are equal when
 * Preconditions2.areEqual accepts their exceptions, and the hash and text form come from the
 * exception itself.
 */
package dalvorix;

import java.io.Serializable;

public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable th) {
        Preconditions2.checkNotNullParameter("exception", th);
        this.exception = th;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof Failure) && Preconditions2.areEqual(this.exception, ((Failure) obj).exception);
    }

    @Override
    public final int hashCode() {
        return this.exception.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(" + this.exception + ')';
    }
}
