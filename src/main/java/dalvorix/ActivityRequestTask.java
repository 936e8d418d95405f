package dalvorix;

import android.app.Activity;

/**
 * Starts a request's intent for a result from its host, on the host's dispatcher.
 */
public final class ActivityRequestTask implements Runnable {
    public final ActivityRequest request;
    public final Object host;

    public ActivityRequestTask(ActivityRequest request, Object host) {
        this.request = request;
        this.host = host;
    }

    @Override
    public final void run() {
        ((Activity) host).startActivityForResult(request.intent, request.requestCode);
    }
}
