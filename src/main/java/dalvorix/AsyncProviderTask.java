/*
 * Signal task whose zza submits an IndexedCallable tagged 12 and carrying this task to the
 * scheduler, which must also be a TaskExecutor, and returns that future; zzb always reports 5.
 */
package dalvorix;

public final class AsyncProviderTask implements SignalTask {
   public final TaskScheduler scheduler;
   public final SignalConfig source;
   public final int variant;

   @Override
   public final ListenableFuture zza() {
      return ((TaskExecutor)this.scheduler).submit(new IndexedCallable(12, this));
   }

   @Override
   public final int zzb() {
      return 5;
   }

   public AsyncProviderTask(TaskScheduler scheduler, SignalConfig source, int variant) {
      this.scheduler = scheduler;
      this.source = source;
      this.variant = variant;
   }
}
