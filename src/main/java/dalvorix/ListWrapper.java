/*
 * Subclass of ContextWrapper2 that only forwards its holder to the superclass constructor.
 */
package dalvorix;

public final class ListWrapper extends ContextWrapper2 {
  public ListWrapper(ContextHolderBase contextHolderBase) {
    super(contextHolderBase);
  }
}
