/*
 * Runs AsyncTasks one after another through a shared controller. When a task finishes, it clears
 * the controller's current task and starts the next queued one on the controller's executor.
 */
package dalvorix;

import android.os.AsyncTask;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Queue driven AsyncTask implementation. */
public abstract class QueueTask extends AsyncTask {
  
  public final Executor executorHolder;
  
  public QueueController queue;

  public QueueTask(Executor executor) {
    this.executorHolder = executor;
  }
  
  public void runNext(String resultKey) {
    QueueController controller = this.queue;

    // Starts the next pending task, if any, once this one has finished.
    if (controller != null) {
      controller.current = null;
      QueueTask nextTask = (QueueTask) ((ArrayDeque) controller.pending).poll();

      controller.current = nextTask;
      if (nextTask != null) {
        // The next task runs on the controller's executor, and executorHolder is not used here.
        nextTask.executeOnExecutor(controller.executor);
      }
    }
  }
  
  @Override
  public void onPostExecute(Object result) {
    String ec = (String) result;
    runNext(ec);
  }
}
