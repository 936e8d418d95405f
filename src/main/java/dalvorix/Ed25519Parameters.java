/*
 * Parameter object that carries only an Ed25519Variant. Any variant other than NONE requires a key
 * ID. Equality and hashing depend solely on the variant, and the class itself is mixed into the
 * hash.
 */
package dalvorix;

import java.util.Objects;

public final class Ed25519Parameters extends ParametersBase {

  public final Ed25519Variant variant;

  public Ed25519Parameters(Ed25519Variant variant) {
    this.variant = variant;
  }

  @Override
  public boolean hasIdRequirement() {
    return variant != Ed25519Variant.NONE;
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof Ed25519Parameters)) {
      return false;
    }
    Ed25519Parameters that = (Ed25519Parameters) object;
    return that.variant == this.variant;
  }

  @Override
  public int hashCode() {
    return Objects.hash(Ed25519Parameters.class, variant);
  }

  @Override
  public String toString() {
    return "Ed25519 Parameters (variant: " + variant.name + ")";
  }

}
