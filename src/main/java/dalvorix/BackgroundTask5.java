/*
 * Defines a task whose work starts in doInBackground, reached through call or compute, and whose
 * outcome passes through onResult to the onPostExecute overloads. executeOn wraps the task, a
 * main-looper Handler and the value 25 in a TaskRunnable2 and submits that to the executor.
 * execute and start use the app's executor and ignore their argument. Callbacks are kept in an
 * ordered list, and setCallback replaces the whole list with one entry.
 */
package dalvorix;

import android.os.Handler;
import android.os.Looper;

import at.mivania.android.dalvorix.DalvoRixApp;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Background task: call/doInBackground runs on an executor, then the queued callbacks and the
 * result (onResult/onPostExecute) run on the main thread.
 */
public abstract class BackgroundTask5 implements Callable {
    public final ArrayList callbacks = new ArrayList();

    public Object doInBackground() throws Exception {
        return null;
    }

    @Override
    public Object call() throws Exception {
        return doInBackground();
    }

    public final Object compute() throws Exception {
        return call();
    }

    public void onPostExecute(TaskResult result) {
    }

    public void onPostExecute(LoadResult result) {
        onPostExecute((TaskResult) result);
    }

    public void onResult(TaskResult result) {
        // A plain TaskResult is rewrapped as a new LoadResult with the same value and error, so
        // overrides of the LoadResult overload see every result; that overload by default forwards
        // back to the TaskResult one.
        onPostExecute(result instanceof LoadResult ? (LoadResult) result : new LoadResult(result.value, result.error));
    }

    public final void complete(TaskResult result) {
        onResult(result);
    }

    public final void addCallback(Runnable callback) {
        callbacks.add(callback);
    }

    public final void setCallback(Runnable callback) {
        callbacks.clear();
        callbacks.add(callback);
    }

    public final void executeOn(Executor executor) {
        executor.execute(new TaskRunnable2(25, this, new Handler(Looper.getMainLooper())));
    }

    public final void execute(Object params) {
        executeOn(DalvoRixApp.getInstance().executor);
    }

    public final void start(Object params) {
        execute(params);
    }
}
