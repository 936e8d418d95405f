/*
 * Owns a fixed pool of four worker threads, a lock object and a volatile slot for a main-thread
 * handler. It also provides a static factory that makes a handler for a given looper. From SDK 28
 * that factory delegates to AsyncHandlers.create.
 */
package dalvorix;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadedService extends FeatureFlags {
  public final Object lock = new Object();
  public final ExecutorService executor;

  /**
   * volatile lets a handler stored by one thread be seen by the others without taking the lock.
   */
  public volatile Handler mainHandler;

  public ThreadedService() {
    super(13);
    this.executor = Executors.newFixedThreadPool(4, new PoolThreadFactory(0));
  }

  public static Handler createHandler(Looper looper) {
    if (Build.VERSION.SDK_INT >= 28) {
      return AsyncHandlers.create(looper);
    }
    // Older releases: reach the (Looper, Callback, async) constructor reflectively, else use a plain Handler.
    try {
      Class handlerClass = Handler.class;
      return (Handler)
          handlerClass
              .getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE)
              .newInstance(looper, null, true);
    } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
      // Both failure paths fall back to an ordinary, non-async handler on the same looper instead
      // of propagating the reflection error.
      return new Handler(looper);
    } catch (InvocationTargetException e) {
      return new Handler(looper);
    }
  }
}
