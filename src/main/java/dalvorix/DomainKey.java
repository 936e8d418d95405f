/*
 * Key identified by its domain, description and category, constructed with the fixed name "----"
 * passed to AbstractKey.
 */
package dalvorix;

import java.util.Objects;

public final class DomainKey extends AbstractKey {
    public final String category;
    public final String description;
    public final String domain;

    public DomainKey(String domain, String description, String category) {
        super("----");
        this.domain = domain;
        this.description = description;
        this.category = category;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        // Objects.equals lets a null field match a null field in the other key.
        if (this != other) {
            if (other != null && DomainKey.class == other.getClass()) {
                DomainKey key = (DomainKey) other;
                if (!Objects.equals(this.description, key.description) || !Objects.equals(this.domain, key.domain) || !Objects.equals(this.category, key.category)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Computes ((527 + domain) * 31 + description) * 31 + category over the field hash codes.
        // Unlike equals, this throws NullPointerException if any of the three fields is null.
        return this.category.hashCode() + ((this.description.hashCode() + ((this.domain.hashCode() + 527) * 31)) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        String name = this.name;
        // Capacity is the length of name + ": domain=" (9) + domain + ", description=" (14) +
        // description. For name "----", domain "a.b" and description "x" that is 4 + 9 + 3 + 14 +
        // 1 = 31. Category is not printed.
        int nameLength = String.valueOf(name).length() + 9;
        String domain = this.domain;
        int domainLength = domain.length() + nameLength + 14;
        String description = this.description;
        StringBuilder builder = new StringBuilder(description.length() + domainLength);
        FuelUtils2.appendAll(builder, name, ": domain=", domain, ", description=");
        return builder.append(description).toString();
    }
}
