/*
 * Future-backed wrapper whose run executes a Runnable, records any throwable as the future's
 * exception and rethrows it.
 */
package dalvorix;

public final class LoggingTask extends TaskFuture implements Runnable {
   public final Runnable task;

   public LoggingTask(Runnable task) {
      // A null task fails here with a NullPointerException.
      task.getClass();
      this.task = task;
   }

   @Override
   public final String describe() {
      String description = this.task.toString();
      int length = description.length();
      // The extra 7 covers the six-character "task=[" prefix and the closing bracket.
      StringBuilder builder = new StringBuilder(length + 7);
      return SqlBuilder.concat(builder, "task=[", description, "]");
   }

   @Override
   public final void run() {
      try {
         this.task.run();
      } catch (Throwable e) {
         this.setException(e);
         throw e;
      }
   }
}
