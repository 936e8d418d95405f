package dalvorix;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Hands out queued requests in priority order (their index in the response) and passes the best
 * result to the future once no request with a better priority is pending or running.
 */
public final class RequestQueue {

    public final String tag;
    public final Listener callback;
    public final AdLoadListener future;
    /**
     * Each request maps to its index in the response; a lower index is a better priority.
     */
    public final HashMap<Extras, Integer> priorities = new HashMap<>();
    public final ArrayList<Extras> pending = new ArrayList<>();
    /** The requests that are currently being performed. */
    public final ArrayList<Extras> running = new ArrayList<>();
    /**
     * Non-empty ad unit ids of started requests; at most one request per id runs at once. Only
     * release() removes a key, complete() does not.
     */
    public final HashSet<String> keysInFlight = new HashSet<>();
    /** The priority of the current result; lower values are better. */
    public int bestPriority = Integer.MAX_VALUE;
    public AdEventListener result;
    /** The request that resulted in the current result that is being passed to the callback. */
    public Extras resultRequest;
    /**
     * If set, prevents new starts until a running request completes or is released. It is set when
     * an {@link Extras#exclusive exclusive} request is started.
     */
    public boolean barrier = false;
    public final int maxConcurrent;

    public RequestQueue(Callback callback, Listener completeCallback, AdLoadListener f) {
        maxConcurrent = ((ResponseSettings) callback.response.settings).maxParallel;
        this.callback = completeCallback;
        this.future = f;
        tag = RequestUtils.toTag(callback);
        List requests = (List) callback.response.requests;
        for (int i = 0; i < requests.size(); i++) {
            priorities.put((Extras) requests.get(i), i);
        }
        pending.addAll(requests);
    }

    /**
     * Polls the next request in the queue that can be started.
     *
     * @return The request or null if either no new requests can be started yet or all requests have been started.
     */
    public synchronized Extras poll() {
        if (!canStart()) return null; // must not start
        for (int index = 0; index < pending.size(); index++) {
            Extras request = pending.get(index);
            String adUnitId = request.adUnitId;
            // Skipped requests stay pending, so a later request with a free key can start before
            // them.
            if (keysInFlight.contains(adUnitId)) continue;
            if (request.exclusive) barrier = true;
            // Empty ids are never recorded, so such requests never block each other.
            if (!TextUtils.isEmpty(adUnitId)) keysInFlight.add(adUnitId);
            running.add(request);
            return pending.remove(index);
        }
        return null;
    }

    public synchronized void complete(AdEventListener result, Extras request) {
        // Any completion lifts the barrier, whether or not its result is kept.
        barrier = false;
        running.remove(request);
        // After the future is done, late results are discarded without any callback.
        if (isFinished()) {
            result.discard();
            return;
        }

        Integer priority = (Integer) priorities.get(request);
        // Requests missing from the map rank last.
        if (priority == null) priority = Integer.MAX_VALUE;
        // Equal priority does not count as worse, so a tie replaces the current result.
        if (priority > bestPriority) {
            // we already have a result with a better priority
            callback.onDiscarded(request);
            result.discard();
        } else {
            // the previous result is superseded
            if (this.result != null) {
                callback.onDiscarded(resultRequest);
                this.result.discard();
            }
            bestPriority = priority;
            this.result = result;
            resultRequest = request;
            // Deliver only when nothing better can still start or is still running.
            if (!hasWork()) deliverResult();
        }
    }

    /**
     * Frees the slot of the given request.
     */
    public synchronized void release(Extras request) {
        barrier = false;
        running.remove(request);
        keysInFlight.remove(request.adUnitId);
        if (isFinished()) return;
        if (!hasWork()) deliverResult();
    }

    public synchronized boolean isFinished() {
        return future.isDone();
    }

    public synchronized boolean canStart() {
        if (barrier) return false;
        // An exclusive request at the head waits until every running request has finished.
        if (!pending.isEmpty() && pending.get(0).exclusive && !running.isEmpty()) return false;
        return !isFinished() && running.size() < maxConcurrent && hasStartable(false);
    }

    public synchronized boolean hasStartable(boolean ignoreKeys) {
        for (Extras request : pending) {
            Integer p = (Integer) priorities.get(request);
            int priority = p != null ? p : Integer.MAX_VALUE;
            if (!ignoreKeys && keysInFlight.contains(request.adUnitId)) continue;
            // Pending keeps response order, so the first request at or past bestPriority ends the
            // scan. With bestPriority 2, priorities [1, 3] give true and [3] gives false.
            if (priority < bestPriority) return true;
            if (priority > bestPriority) return false;
        }
        return false;
    }

    public synchronized boolean hasBetterRunning() {
        for (Extras request : running) {
            Integer p = (Integer) priorities.get(request);
            if ((p != null ? p : Integer.MAX_VALUE) < bestPriority) return true;
        }
        return false;
    }

    /**
     * See {@link #hasStartable(boolean)} and {@link #hasBetterRunning()}.
     */
    public synchronized boolean hasWork() {
        return hasStartable(true) || hasBetterRunning();
    }

    public synchronized void deliverResult() {
        // Called even when there is no result, with a null request.
        callback.onSelected(resultRequest);
        if (result != null) {
            future.setResult(result);
        } else {
            future.setError(new ServiceException(3, tag));
        }
    }
}
