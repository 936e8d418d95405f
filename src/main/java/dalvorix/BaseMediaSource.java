/*
 * Base for a media source that can be shared by several child listeners. prepareChild registers a
 * listener, and the first one fixes the looper and triggers prepareSourceInternal. Later listeners
 * get the current timeline at once, if one exists. Subclasses report new timelines through
 * prepareSource, which notifies every registered listener. enableChild and disableChild track
 * which listeners are active and fire enabled or disabled only when the active set changes between
 * empty and non-empty. releaseChild drops a listener, and when none remain, it clears all state
 * and calls releaseSourceInternal.
 */
package dalvorix;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseMediaSource {
  public Looper looper;
  public OptionsHolder timeline;
  public SourceInfo mediaSourceInfo;
  /**
   * Every listener that has called prepareChild and not yet releaseChild; these receive each
   * timeline.
   */
  public final ArrayList<ResultCallback3> sourceInfoListeners = new ArrayList<>(1);
  /**
   * The listeners currently enabled. Its emptiness decides when the enabled and disabled hooks
   * fire.
   */
  public final HashSet<ResultCallback3> enabledListeners = new HashSet<>(1);
  public final EventDispatcher2 eventDispatcher = new EventDispatcher2(new CopyOnWriteArrayList<>(), null);
  public final EventDispatcher2 drmEventDispatcher = new EventDispatcher2(new CopyOnWriteArrayList<>(), null);

  public void enabled() { };

  public void disabled() { };

  public abstract void prepareSourceInternal(zm5 mediaTransferListener);

  public void onEnabledHook() { };

  public void onDisabledHook() { };

  /**
   * Stores the timeline before notifying, so a listener added during or after this call through
   * prepareChild sees it immediately.
   */
  public final void prepareSource(OptionsHolder timeline) {
    this.timeline = timeline;
    ArrayList<ResultCallback3> listeners = this.sourceInfoListeners;
    for (int i = 0, n = listeners.size(); i < n; i++) {
      listeners.get(i).onResult(this, timeline);
    }
  }

  public abstract void releaseSourceInternal();

  /**
   * Removing while iterating is possible because a CopyOnWriteArrayList iterator walks a snapshot.
   * Every holder wrapping the same listener instance is removed.
   */
  public final void removeEventListener(FetchListener eventListener) {
    CopyOnWriteArrayList<ListenerHolder> eventDispatcherListeners = eventDispatcher.listeners;
    for (ListenerHolder listenerHolder : eventDispatcherListeners) {
      if (listenerHolder.listener == eventListener) {
        eventDispatcherListeners.remove(listenerHolder);
      }
    }
  }

  public final void removeDrmEventListener(Marker2 eventListener) {
    CopyOnWriteArrayList<MarkerEntry> drmEventDispatcherListeners =
        drmEventDispatcher.listeners;
    for (MarkerEntry drmEventListenerHolder : drmEventDispatcherListeners) {
      if (drmEventListenerHolder.listener == eventListener) {
        drmEventDispatcherListeners.remove(drmEventListenerHolder);
      }
    }
  }

  public final void prepareChild(ResultCallback3 listener, zm5 mediaTransferListener, SourceInfo sourceInfo) {
    Looper looper = Looper.myLooper();
    Looper mediaSourceLooper = this.looper;
    // The condition holds only when no looper is set yet or the caller runs on the same looper as
    // the first caller.
    dj.r(mediaSourceLooper == null || mediaSourceLooper == looper);
    this.mediaSourceInfo = sourceInfo;
    OptionsHolder timeline = this.timeline;
    ArrayList<ResultCallback3> sourceInfoListeners = this.sourceInfoListeners;
    sourceInfoListeners.add(listener);
    // The first listener is added straight to enabledListeners without calling enabled(), and
    // preparation is started. A later listener that arrives before any timeline exists is only
    // recorded; it gets the timeline from the loop in prepareSource.
    if (this.looper == null) {
      this.looper = looper;
      enabledListeners.add(listener);
      prepareSourceInternal(mediaTransferListener);
    } else if (timeline != null) {
      enableChild(listener);
      listener.onResult(this, timeline);
    }
  }

  /**
   * Requires that the source has been prepared, meaning looper is set. enabled() fires only when
   * the set goes from empty to one entry, so enabling a second listener, or the same one twice,
   * does not fire it again.
   */
  public final void enableChild(ResultCallback3 listener) {
    Objects.requireNonNull(looper);
    HashSet<ResultCallback3> enabledListeners = this.enabledListeners;
    boolean wasDisabled = enabledListeners.isEmpty();
    enabledListeners.add(listener);
    if (wasDisabled) {
      enabled();
    }
  }

  /**
   * disabled() fires only when this call empties a set that was non-empty. Removing a listener
   * that is not in the set leaves it unchanged and fires nothing.
   */
  public final void disableChild(ResultCallback3 listener) {
    HashSet<ResultCallback3> enabledListeners = this.enabledListeners;
    boolean wasEnabled = !enabledListeners.isEmpty();
    enabledListeners.remove(listener);
    if (wasEnabled && enabledListeners.isEmpty()) {
      disabled();
    }
  }

  /**
   * When the last listener leaves, looper, timeline and source info are reset, so a later
   * prepareChild starts a fresh preparation on its own looper.
   */
  public final void releaseChild(ResultCallback3 listener) {
    ArrayList<ResultCallback3> sourceInfoListeners = this.sourceInfoListeners;
    sourceInfoListeners.remove(listener);
    if (sourceInfoListeners.isEmpty()) {
      looper = null;
      timeline = null;
      mediaSourceInfo = null;
      enabledListeners.clear();
      releaseSourceInternal();
    } else {
      disableChild(listener);
    }
  }

  public abstract TimelineInfo getMediaItem();

  public abstract void maybeThrowSourceInfoRefreshError();

  public abstract u56 createPeriod(
      v56 id, up2 allocator, long startPositionUs);

  public abstract void releasePeriod(u56 mediaPeriod);

  public abstract void setSourceInfo(TimelineInfo mediaItem);
}
