/*
 * Three change kinds: none, an addition or a removal.
 */
package dalvorix;

public enum ChangeType {

  NO_OP, 
  ADD, 
  REMOVE;

  private ChangeType() {
  }
}
