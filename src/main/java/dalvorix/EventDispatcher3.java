/*
 * Relays fetch events from one child of a CompositeSource to the owner's listeners, tagged with
 * the child's period translated into the owner's terms. Each handler first calls
 * updateMediaPeriod, which maps the incoming MediaPeriodId and rebuilds the dispatchers when the
 * mapped id changes; an event whose id cannot be mapped is dropped. The handler then passes the
 * load times to updateTimes and dispatches an event object on mediaPeriodDispatch. Both
 * dispatchers share the owner's listener lists, so only their attached id differs.
 */
package dalvorix;

import java.io.IOException;
import java.util.Objects;

public final class EventDispatcher3 implements FetchListener, Marker2 {
    public EventDispatcher2 mediaPeriodDispatch;
    /**
     * Key for this child within the owner, passed to getChildPeriodId, getChildIndex and
     * getMediaTime.
     */
    public final Object mediaPeriodId;
    public final CompositeSource owner;
    public EventDispatcher2 windowDispatch;

    public EventDispatcher3(CompositeSource source, Object mediaPeriodId) {
        this.owner = source;
        // Both dispatchers start with a null id; the first event with a different mapped id
        // replaces them.
        this.mediaPeriodDispatch = new EventDispatcher2(source.periodDispatcher.listeners, null);
        this.windowDispatch = new EventDispatcher2(source.windowDispatcher.listeners, null);
        this.mediaPeriodId = mediaPeriodId;
    }

    @Override // dalvorix.FetchListener
    public final void onFetchStarted(int windowIndex, MediaPeriodId mediaPeriodId, DataSpecInfo loadEventInfo, MediaLoadInfo mediaLoadData) {
        if (updateMediaPeriod(mediaPeriodId)) {
            // Read after updateMediaPeriod, so the dispatcher rebuilt for the new id is the one
            // used.
            EventDispatcher2 eventDispatcher2 = this.mediaPeriodDispatch;
            updateTimes(mediaLoadData, mediaPeriodId);
            eventDispatcher2.dispatch(new RendererFactory(eventDispatcher2, loadEventInfo, mediaLoadData));
        }
    }

    @Override // dalvorix.FetchListener
    public final void onFetchCompleted(int windowIndex, MediaPeriodId mediaPeriodId, DataSpecInfo loadEventInfo, MediaLoadInfo mediaLoadData) {
        if (updateMediaPeriod(mediaPeriodId)) {
            EventDispatcher2 eventDispatcher2 = this.mediaPeriodDispatch;
            updateTimes(mediaLoadData, mediaPeriodId);
            eventDispatcher2.dispatch(new PlayerParams(eventDispatcher2, loadEventInfo, mediaLoadData));
        }
    }

    @Override // dalvorix.FetchListener
    public final void onFetchProgress(int windowIndex, MediaPeriodId mediaPeriodId, DataSpecInfo loadEventInfo, MediaLoadInfo mediaLoadData, int retryCount) {
        if (updateMediaPeriod(mediaPeriodId)) {
            EventDispatcher2 eventDispatcher2 = this.mediaPeriodDispatch;
            updateTimes(mediaLoadData, mediaPeriodId);
            eventDispatcher2.dispatch(new FetchProgressEvent(eventDispatcher2, loadEventInfo, mediaLoadData, retryCount));
        }
    }

    @Override // dalvorix.FetchListener
    public final void onFetchFailed(int windowIndex, MediaPeriodId mediaPeriodId, DataSpecInfo loadEventInfo, MediaLoadInfo mediaLoadData, IOException ioException, boolean wasCanceled) {
        if (updateMediaPeriod(mediaPeriodId)) {
            EventDispatcher2 eventDispatcher2 = this.mediaPeriodDispatch;
            updateTimes(mediaLoadData, mediaPeriodId);
            eventDispatcher2.dispatch(new FetchFailedEvent(eventDispatcher2, loadEventInfo, mediaLoadData, ioException, wasCanceled));
        }
    }

    @Override // dalvorix.FetchListener
    public final void onFetchCancelled(int windowIndex, MediaPeriodId mediaPeriodId, MediaLoadInfo mediaLoadData) {
        if (updateMediaPeriod(mediaPeriodId)) {
            EventDispatcher2 eventDispatcher2 = this.mediaPeriodDispatch;
            updateTimes(mediaLoadData, mediaPeriodId);
            eventDispatcher2.dispatch(new DispatchTask(eventDispatcher2, mediaLoadData, 15, false));
        }
    }

    /**
     * Returns false only when a non-null id has no mapping, which makes the caller drop the event;
     * a null id stays null and still returns true. Each dispatcher is rebuilt only when its
     * callbackSink differs from the mapped id, compared with Objects.equals so nulls match. Two
     * events mapping to the same id reuse one dispatcher, while a change from id A to id B creates
     * fresh ones.
     */
    public final boolean updateMediaPeriod(MediaPeriodId mediaPeriodId) {
        MediaPeriodId mediaPeriodId2 = null;
        Object periodKey = this.mediaPeriodId;
        CompositeSource source = this.owner;
        if (mediaPeriodId != null) {
            MediaPeriodId childId = source.getChildPeriodId(periodKey, mediaPeriodId);
            mediaPeriodId2 = childId;
            if (childId == null) {
                return false;
            }
        }
        source.getChildIndex(periodKey);
        EventDispatcher2 eventDispatcher2 = this.mediaPeriodDispatch;
        if (!Objects.equals(eventDispatcher2.callbackSink, mediaPeriodId2)) {
            this.mediaPeriodDispatch = new EventDispatcher2(this.owner.periodDispatcher.listeners, mediaPeriodId2);
        }
        EventDispatcher2 eventDispatcher22 = this.windowDispatch;
        if (!Objects.equals(eventDispatcher22.callbackSink, mediaPeriodId2)) {
            this.windowDispatch = new EventDispatcher2(this.owner.windowDispatcher.listeners, mediaPeriodId2);
        }
        return true;
    }

    /**
     * Passes the load's start and end times, with this child's key, to the owner's getMediaTime.
     */
    public final void updateTimes(MediaLoadInfo mediaLoadData, MediaPeriodId mediaPeriodId) {
        this.owner.getMediaTime(mediaLoadData.startTime, this.mediaPeriodId);
        this.owner.getMediaTime(mediaLoadData.endTime, this.mediaPeriodId);
    }
}
