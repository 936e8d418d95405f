/*
 * Value object naming where an event goes (backend name, optional extra bytes, priority); equality
 * and hashing compare the bytes by content rather than by array identity.
 */
package dalvorix;

import android.util.Base64;

import java.util.Arrays;

public final class TransportContext {
  public final String backendName;
  public final byte[] extras;
  public final Priority priority;

  public TransportContext(String backendName, byte[] extras, Priority priority) {
    this.backendName = backendName;
    this.extras = extras;
    this.priority = priority;
  }

  public static TransportContextBuilder builder() {
    // Builders start at Priority.DEFAULT, so a caller that never sets a priority still gets one.
    TransportContextBuilder builder = new TransportContextBuilder(2, false);
    builder.priority = Priority.DEFAULT;
    return builder;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TransportContext) {
      TransportContext other = (TransportContext) o;
      // extras compare by content and two null arrays count as equal; a null backendName or
      // priority throws NullPointerException here.
      if (backendName.equals(other.backendName)
          && Arrays.equals(extras, other.extras)
          && priority.equals(other.priority)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // 0xf4243 equals 1000003, the same odd multiplier used to mix in each later field; a null
    // extras array hashes as 0, in line with equals.
    return ((backendName.hashCode() ^ 0xf4243) * 1000003 ^ Arrays.hashCode(extras)) * 1000003
        ^ priority.hashCode();
  }

  @Override
  public final String toString() {
    byte[] extras = this.extras;
    String extrasEncoded =
        extras == null ? "" : Base64.encodeToString(extras, Base64.NO_WRAP);
    return "TransportContext("
        + backendName
        + ", "
        + priority
        + ", "
        + extrasEncoded
        + ")";
  }
}
