/*
 * Runs Keepalive callbacks from a WorkerThread. schedule adds a ScheduledTask to a pending queue
 * under its lock. processQueue moves pending tasks into the static entries table keyed by target,
 * calls tick on each task whose dueTime has passed, reschedules repeating ones and removes the
 * rest. The queue Vector is assigned only through setQueue, so it must be set before schedule,
 * cancel or processQueue runs. instance refers to the scheduler constructed most recently.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class TaskScheduler {
   /**
    * Shared by all instances with one entry per Keepalive, so scheduling the same target again
    * replaces its earlier task when the queue is drained.
    */
   private static Hashtable entries = new Hashtable();
   private WorkerThread worker = null;
   private Vector queue;
   private static TaskScheduler instance = null;

   public TaskScheduler() {
      instance = this;
      if (this.worker == null) {
         this.worker = new WorkerThread(this, this);
         this.worker.start();
      }
   }

   public static TaskScheduler getInstance() {
      return instance;
   }

   /**
    * Asks the worker to stop, wakes it and waits for it to end; an interrupt during the wait is
    * ignored.
    */
   public final void stop() {
      WorkerThread.stopRunning(this.worker, false);

      try {
         this.worker.wake();
         this.worker.join();
      } catch (InterruptedException e) {
      }

   }

   public final void schedule(Keepalive keepalive, boolean withWarn, int delayBeforeNotice) {
      synchronized (this.queue) {
         ScheduledTask entry = new ScheduledTask(this, keepalive, withWarn, delayBeforeNotice);
         this.queue.addElement(entry);
      }
   }

   /**
    * An active entry is only flagged and is dropped on the next processQueue pass; still-queued
    * ones are removed at once.
    */
   public final void cancel(Keepalive keepalive) {
      synchronized (this.queue) {
         ScheduledTask entry = (ScheduledTask)entries.get(keepalive);
         if (entry != null) {
            entry.cancelled = true;
         }
         // Matches targets with equals, and steps the index back after each removal so the next
         // element is not skipped.
         for(int i = 0; i < this.queue.size(); ++i) {
            ScheduledTask toRemove = (ScheduledTask)this.queue.elementAt(i);
            if (toRemove.target.equals(keepalive)) {
               this.queue.removeElementAt(i);
               --i;
            }
         }
      }
   }

   public final void processQueue() {
      // move newly scheduled tasks into the active table
      synchronized (this.queue) {
         while (this.queue.size() > 0) {
            ScheduledTask entry = (ScheduledTask)this.queue.elementAt(0);
            entries.put(entry.target, entry);
            this.queue.removeElementAt(0);
         }
      }

      // Finished targets are collected and removed after the enumeration ends, not while it runs.
      // A cancelled entry leaves the table only once its due time has passed; until then it stays
      // and is never ticked.
      Vector finished = new Vector();
      Enumeration tasks = entries.elements();
      while (tasks.hasMoreElements()) {
         ScheduledTask entry = (ScheduledTask)tasks.nextElement();
         // Ends the pass early once the worker has been told to stop.
         if (!WorkerThread.isRunning(this.worker)) {
            break;
         }
         if (System.currentTimeMillis() > entry.dueTime) {
            if (!entry.cancelled && WorkerThread.isRunning(this.worker)) {
               entry.target.tick();
            }
            if (entry.repeating && !entry.cancelled) {
               entry.reschedule();
               continue;
            }
            finished.addElement(entry.target);
         }
      }

      Enumeration done = finished.elements();
      while (done.hasMoreElements()) {
         entries.remove((Keepalive)done.nextElement());
      }
   }

   static Vector setQueue(TaskScheduler scheduler, Vector queue) {
      scheduler.queue = queue;
      return queue;
   }
}
