/*
 * Delayed task ordered by deadline that tracks the heap holding it and its slot there.
 * tryScheduleAt inserts it into a DelayedTaskQueue while holding its own lock and the queue's,
 * moving the queue clock forward and raising the deadline to at least that clock. dispose removes
 * it from its queue and sets a shared removed marker. After that, scheduling returns 2 and setHeap
 * throws. Deadlines are compared by subtraction, so the order holds when nanosecond values wrap.
 */
package dalvorix;

public abstract class ScheduledTask implements Runnable, Comparable, Callback3 {
   public long deadlineNanos;
   /**
    * Holds the owning heap, null, or the removed marker; being volatile, it lets heap() read it
    * without locking.
    */
   private volatile Object _heap;
   public int heapIndex;

   public ScheduledTask(long deadlineNanos) {
      this.deadlineNanos = deadlineNanos;
      // Starts at -1.
      this.heapIndex = -1;
   }

   @Override
   public final void dispose() {
      synchronized (this) {
         Object heap = this._heap;
         Marker removed = DisplayUtils.REMOVED_MARKER;
         if (heap != removed) {
            TaskHeap taskHeap;
            // Only a DelayedTaskQueue is asked to remove the task; any other holder just gets the
            // marker.
            if (heap instanceof DelayedTaskQueue) {
               taskHeap = (DelayedTaskQueue) heap;
            } else {
               taskHeap = null;
            }
            if (taskHeap != null) {
               taskHeap.remove(this);
            }
            // With the marker set, later dispose calls do nothing and scheduling is refused.
            this._heap = removed;
         }
      }
   }

   public final TaskHeap heap() {
      Object heap = this._heap;
      return heap instanceof TaskHeap ? (TaskHeap) heap : null;
   }

   @Override
   public final int compareTo(Object other) {
      ScheduledTask otherTask = (ScheduledTask)other;
      long deadline = this.deadlineNanos;
      long otherDeadline = otherTask.deadlineNanos;
      // Subtraction keeps the order across overflow: Long.MAX_VALUE minus (Long.MIN_VALUE + 1)
      // wraps to -2, so the first deadline sorts earlier.
      if (deadline - otherDeadline > 0L) {
         return 1;
      } else {
         return deadline - otherDeadline < 0L ? -1 : 0;
      }
   }

   // Returns 0 when scheduled, 1 when the event loop is completed and 2 when this task was disposed.
   public final int tryScheduleAt(long now, DelayedTaskQueue queue, EventLoopBase eventLoop) {
      synchronized (this) {
         if (this._heap != DisplayUtils.REMOVED_MARKER) {
            synchronized (queue) {
               ScheduledTask[] tasks = queue.tasks;
               ScheduledTask first;
               if (tasks != null) {
                  first = tasks[0];
               } else {
                  first = null;
               }

               // A completed event loop refuses new tasks with result 1.
               if (EventLoopBase.IS_COMPLETED.get(eventLoop) != 1) {
                  if (first == null) {
                     // An empty queue resets its clock to now.
                     queue.timeNow = now;
                  } else {
                     long firstDeadline = first.deadlineNanos;
                     // An overdue head caps the new time at its deadline, and the clock only moves
                     // forward: with a clock of 100, a head due at 150 and now at 200, the clock
                     // becomes 150.
                     if (firstDeadline - now < 0L) {
                        now = firstDeadline;
                     }

                     if (now - queue.timeNow > 0L) {
                        queue.timeNow = now;
                     }
                  }

                  // A deadline behind the clock is raised to it, so a deadline of 120 with a clock
                  // of 150 becomes 150.
                  if (this.deadlineNanos - queue.timeNow < 0L) {
                     this.deadlineNanos = queue.timeNow;
                  }

                  queue.addTask(this);
                  return 0;
               }
               return 1;
            }
         }
      }
      return 2;
   }

   public final void setHeap(DelayedTaskQueue newHeap) {
      // A disposed task cannot be attached to a heap again.
      if (this._heap == DisplayUtils.REMOVED_MARKER) {
         throw new IllegalArgumentException("Failed requirement.".toString());
      } else {
         this._heap = newHeap;
      }
   }

   @Override
   public String toString() {
      return "Delayed[nanos=" + this.deadlineNanos + "]";
   }
}
