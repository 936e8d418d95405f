/*
 * Runnable whose kind picks its job: 0 submits a RequestHeader built with 3 to the owner, and any
 * other value reaches through the owner's host and listener to flush the sync worker's pending
 * work.
 */
package dalvorix;

public final class DeferredTask2 implements Runnable {
  public final int kind;
  public final PhotoRequest owner;

  public DeferredTask2(PhotoRequest owner, int n) {
    this.kind = n;
    this.owner = owner;
  }

  @Override
  public void run() {
    switch (this.kind) {
      case 0: {
        RequestHeader header2 = new RequestHeader(3);
        this.owner.submit(header2);
      }
      break;
      default: {
        ((SyncWorker) ((AdListener) ((AdEvent2) this.owner.host).listener).syncWorker).flushPending();
      }
    }
  }

}
