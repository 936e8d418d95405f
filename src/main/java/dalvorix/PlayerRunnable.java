/*
 * Forwards player events from an AdVideoView to its listener, chosen by a type code so each event
 * can be posted as a Runnable. Codes 0 to 4 and 6 each call one listener method and do nothing
 * when no listener is set. Code 5 restarts a frame checker, and any other code applies the view's
 * effective volume to the playback engine.
 */
package dalvorix;

import android.os.Handler;

import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zzs;

import java.io.IOException;

public final class PlayerRunnable implements Runnable {
    public final int type;
    public final AdVideoView target;

    public PlayerRunnable(final AdVideoView target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                final VideoEventListener listener = this.target.listener;
                if (listener != null) {
                    listener.onPrepared();
                    break;
                }
                break;
            }
            case 1: {
                final VideoEventListener listener = this.target.listener;
                if (listener != null) {
                    listener.onStarted();
                    break;
                }
                break;
            }
            case 2: {
                final VideoEventListener listener = this.target.listener;
                if (listener != null) {
                    listener.onPaused();
                    break;
                }
                break;
            }
            case 3: {
                final VideoEventListener listener = this.target.listener;
                if (listener != null) {
                    listener.onEnded();
                    break;
                }
                break;
            }
            case 4: {
                final VideoEventListener listener = this.target.listener;
                if (listener != null) {
                    listener.onFirstFrame();
                    break;
                }
                break;
            }
            case 5: {
                final VideoEventListener listener = this.target.listener;
                if (listener != null) {
                    // The checker is un-cancelled and any pending post of it removed before
                    // reposting, so only one delayed run is queued from here. That run fires after
                    // 250 ms, while the ListenerTask is posted to the same handler at once.
                    final FrameChecker frameChecker = listener.frameChecker;
                    frameChecker.cancelled = false;
                    final Handler zza = zzs.zza;
                    zza.removeCallbacks(frameChecker);
                    zza.postDelayed(frameChecker, 250L);
                    zza.post(new ListenerTask(listener, 0));
                    break;
                }
                break;
            }
            case 6: {
                final VideoEventListener listener = this.target.listener;
                if (listener != null) {
                    listener.onStopped();
                    break;
                }
                break;
            }
            // Code 7 and any other code not listed above reach this branch.
            default: {
                final AdVideoView target = this.target;
                final VolumeState volumeState = target.volumeState;
                // Muting forces 0, and so does disabled audio. For example, volume 0.6 with muted
                // false but audioEnabled false still gives 0.
                float f;
                if (volumeState.muted) {
                    f = 0.0f;
                }
                else {
                    f = volumeState.volume;
                }
                float volume = f;
                if (!volumeState.audioEnabled) {
                    volume = 0.0f;
                }
                final PlayerConfig player = target.player;
                // Without a player only a message is logged; with a player but no engine nothing
                // happens.
                if (player != null) {
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        final PlayerEngine engine = player.engine;
                        if (engine != null) {
                            // The thread guard is checked before the delegate is touched, so the
                            // volume is set only if check() returns normally.
                            engine.threadGuard.check();
                            engine.delegate.setVolume(volume);
                            break;
                        }
                        break;
                    }
                    catch (IOException ex) {
                        zzo.zzj("", ex);
                        break;
                    }
                }
                zzo.zzi("Trying to set volume before player is initialized.");
                break;
            }
        }
    }
}
