/*
 * Tracks whether playback wants audio focus and requests or abandons it to match. Play requests,
 * blocking and volume are set directly on the public fields, and then updateFocus is called. Every
 * change in focus state, including those reported by the system through onAudioFocusChange, is
 * passed on through callback.notifyChanged.
 */
package dalvorix;

import android.content.Context;
import android.media.AudioManager;

public final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
   public final AudioManager audioManager;
   public final FocusListener callback;
   public boolean playRequested;
   public boolean blocked;
   public float volume;
   public boolean focusGranted;

   public AudioFocusHelper(final Context context, final FocusListener callback) {
      this.volume = 1.0F;
      this.audioManager = (AudioManager)context.getSystemService("audio");
      this.callback = callback;
   }
   public void updateFocus() {
	   final boolean playRequested = this.playRequested;
	   boolean ret = false;
	   // Focus is wanted only while playback is requested, not blocked and audible. Volume 0
	   // counts as silent.
	   if (playRequested && !this.blocked && this.volume > 0.0F) {
		 if (!this.focusGranted) {
		    AudioManager audioManager = this.audioManager;
		    if (audioManager != null) {
		        // A result of 1 counts as granted. With no AudioManager, focusGranted stays false,
		        // but the callback still fires.
		        this.focusGranted = audioManager.requestAudioFocus(this, 3, 2) == 1;
		    }
		    this.callback.notifyChanged();
		}
	 } else if (this.focusGranted) {
		 AudioManager audioManager = this.audioManager;
		 if (audioManager != null) {
		       // focusGranted stays true only when the call returns 0.
		       this.focusGranted = audioManager.abandonAudioFocus(this) == 0;
		 }
		 this.callback.notifyChanged();
	 }
   }

   @Override
   public void onAudioFocusChange(final int focusChange) {
      // Positive changes count as gained focus, and zero or negative ones as lost.
      this.focusGranted = focusChange > 0;
      this.callback.notifyChanged();
   }
}
