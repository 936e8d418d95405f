package dalvorix;

public final class ThreadWaiter {
  /**
   * Made with the int constructor, so its ownerThread stays null.
   */
  public static final ThreadWaiter SENTINEL = new ThreadWaiter(0);
  public volatile Thread ownerThread;
  public volatile ThreadWaiter next;

  public ThreadWaiter(){
    // Records the creating thread as owner.
    this.ownerThread = Thread.currentThread();
  }

  // creates a waiter without recording the current thread
  public ThreadWaiter(int unused) {
  }

}
