/*
 * Reacts to each change notification for the observed URI by passing the owning monitor's context,
 * attributes and routed device to r06.a. The result goes to the monitor's update method, and the
 * notifications arrive through the handler given to the constructor.
 */
package dalvorix;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioDeviceInfo;
import android.net.Uri;
import android.os.Handler;

public final class AudioDeviceObserver extends ContentObserver {
  public final ContentResolver resolver;
  public final AudioRouteMonitor owner;
  public final Uri uri;

  public AudioDeviceObserver(
      AudioRouteMonitor owner,
      Handler handler,
      ContentResolver contentResolver,
      Uri uri) {
    super(handler);
    this.owner = owner;
    this.resolver = contentResolver;
    this.uri = uri;
  }

  @Override
  public final void onChange(boolean selfChange) {
    AudioRouteMonitor monitor = this.owner;
    // selfChange is ignored, so a change made by this process triggers the same recompute as any
    // other change.
    monitor.update(
        r06.a((Context) monitor.context, (PlaybackAttributes) monitor.attributes, (AudioDeviceInfo) monitor.routedDevice));
  }
}
