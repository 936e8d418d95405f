/*
 * Mutable holder for two flags, a timestamp, a name and owner.
 */
package dalvorix;

public final class ParseState {
   public boolean flagA = false;
   public boolean flagB = false;
   public long timestamp = 0L;
   public String name;
   public StateOwner owner = null;
}
