/*
 * Callback interface for adding, removing and updating status items, toggling enabled and visible
 * state, and disconnecting.
 */
package dalvorix;

public interface StateListener2 {
  void onAdded(StatusItem statusItem);

  void onRemoved(StatusItem statusItem);

  void setEnabled(boolean z);

  void setVisible(boolean z);

  void onDisconnect();

  void onUpdated(StatusItem statusItem);
}
