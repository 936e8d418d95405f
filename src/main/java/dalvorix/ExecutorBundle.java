/*
 * Groups three TaskSchedulers and an ExecutorService given at construction. callback is the only
 * field that can change, and it starts null.
 */
package dalvorix;

import java.util.concurrent.ExecutorService;

public final class ExecutorBundle {
 public final TaskScheduler uiScheduler;
 public final TaskScheduler ioScheduler;
 public final ExecutorService threadPool;
 public ExecutorCallback callback;
 public final TaskScheduler computeScheduler;

 public ExecutorBundle(TaskScheduler uiScheduler, TaskScheduler ioScheduler, ExecutorService threadPool, TaskScheduler computeScheduler) {
  this.uiScheduler = uiScheduler;
  this.ioScheduler = ioScheduler;
  this.threadPool = threadPool;
  this.callback = null;
  this.computeScheduler = computeScheduler;
 }

}
