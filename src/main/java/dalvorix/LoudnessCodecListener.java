/*
 * Listens for loudness codec updates and hands back the received parameter bundle unchanged,
 * adding or removing no keys.
 */
package dalvorix;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.os.Bundle;

public final class LoudnessCodecListener implements
    LoudnessCodecController.OnLoudnessCodecUpdateListener {

  @Override
  public final Bundle onLoudnessCodecUpdate(MediaCodec mediaCodec, Bundle bundle) {
    return bundle;
  }
}
