/*
 * Delivers typed byte records to subscribers on a worker thread. enqueue adds a record to the
 * PendingQueue and wakes the worker. run then drains the queue and passes each record to dispatch,
 * which offers it to each TimedMessage subscriber in order. start must come first for records to
 * flow. stop clears the queue, wakes and joins the worker, and drops all subscribers.
 */
package unnamed;

import java.util.Vector;

final class PacketDispatcher implements Runnable {
   /**
    * Guards stop against running twice at once.
    */
   private boolean stopping = false;
   private boolean running = true;
   private PendingQueue queue = new PendingQueue();
   private Thread worker = null;
   private Vector subscribers = new Vector();

   final void start() {
      this.worker = new Thread(this);
      this.worker.start();
   }

   final void stop() {
      // No-op when never started or already stopping.
      if(!this.stopping) {
         if(this.worker != null) {
            this.stopping = true;
            this.running = false;
            // The queue is cleared before the wake-up, so the worker finds it empty with running
            // false and leaves its loop.
            this.queue.clear();
            synchronized(this.queue) {
               try {
                  this.queue.notifyAll();
               } catch (Exception e) {
                  ;
               }
            }

            try {
               // Called from the worker itself, the join is skipped, because a thread waiting for
               // itself would never return.
               if(this.worker != null && !this.worker.equals(Thread.currentThread())) {
                  this.worker.join();
               }
            } catch (InterruptedException e) {
               ;
            }

            this.worker = null;
            this.subscribers.removeAllElements();
            this.stopping = false;
         }
      }
   }

   final void enqueue(int type, byte[] data) {
      this.queue.enqueue(type, data);
      // notifyAll must be called while holding the queue's monitor, so the worker's wait can end.
      synchronized(this.queue) {
         try {
            this.queue.notifyAll();
         } catch (Exception e) {
            ;
         }

      }
   }

   /**
    * The index advances only when nothing was removed. With entries [a, b], if a's deliver returns
    * true, a is removed and b moves to index 0 and is checked next.
    */
   final void dispatch(int msgType, byte[] msg) {
      int i = 0;

      synchronized(this.subscribers) {
         while(i < this.subscribers.size()) {
            TimedMessage subscriber = (TimedMessage)this.subscribers.elementAt(i);
            if(subscriber.deliver(msgType, msg)) {
               this.subscribers.removeElementAt(i);
            } else {
               ++i;
            }
         }
      }

   }

   /**
    * A subscription equal to an existing one by matches is ignored, so the first validity value
    * stays.
    */
   final void subscribe(int msgType, DataListener handler, int validity) {
      boolean found = false;

      for(int i = 0; i < this.subscribers.size(); ++i) {
         TimedMessage subscriber = (TimedMessage)this.subscribers.elementAt(i);
         if(subscriber.matches(msgType, handler)) {
            found = true;
            break;
         }
      }

      if(!found) {
         TimedMessage entry = new TimedMessage(msgType, handler, validity);
         this.subscribers.addElement(entry);
      }

   }

   /**
    * Removes every matching entry, not just the first one.
    */
   final void unsubscribe(int msgType, DataListener handler) {
      int i = 0;

      while(i < this.subscribers.size()) {
         TimedMessage subscriber = (TimedMessage)this.subscribers.elementAt(i);
         if(subscriber.matches(msgType, handler)) {
            this.subscribers.removeElementAt(i);
         } else {
            ++i;
         }
      }

   }

   public final void run() {
      while(this.running) {
         try {
            synchronized(this.queue) {
               // The emptiness check sits under the same monitor as enqueue's notify, so a record
               // queued beforehand is not waited past.
               if(this.running && this.queue.isEmpty()) {
                  try {
                     this.queue.wait();
                  } catch (InterruptedException e) {
                     ;
                  }
               }
            }

            // drain queued records to the matching subscribers
            while(this.running && !this.queue.isEmpty()) {
               synchronized(this.queue) {
                  ByteRecord record = null;
                  if(!this.queue.isEmpty()) {
                     try {
                        record = this.queue.peek();
                        this.dispatch(record.getType(), record.getData());
                     } catch (Exception e) {
                        ;
                     } finally {
                        // The record is removed even when dispatch throws, so one bad record
                        // cannot stall the queue.
                        this.queue.remove(record);
                     }
                  }
               }
            }

            Thread.yield();
         } catch (Exception e) {
            ;
         }
      }

   }
}
