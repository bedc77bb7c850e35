/*
 * Reads and writes whole record stores, each holding a single record. enqueueWrite queues bytes in
 * pendingWrites by store name, and one background thread (run) drains the queue by deleting each
 * store, recreating it and adding the bytes. createReader reads record 1, the id the first record
 * added to a fresh store gets. The shared instance is the lock for the queue and the thread field.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RmsStore implements Runnable {
   private static RmsStore instance = new RmsStore();
   /**
    * Keeps only the latest bytes per store name: a second write to a name not yet taken by the
    * thread replaces the first.
    */
   private Hashtable pendingWrites = new Hashtable();
   private Thread writerThread;

   public static RecordWriter createWriter(String storeName, short version) {
      (new StringBuffer()).append("RMS createWriter: ").append(storeName).toString();
      return new RecordWriter(storeName, (short)1);
   }

   public static VersionedDataInput createReader(String storeName) throws RecordStoreException {
      (new StringBuffer()).append("RMS createReader: ").append(storeName).toString();
      // Opens without creating, so a missing store throws RecordStoreException to the caller; the
      // store is closed even if reading fails.
      RecordStore store = RecordStore.openRecordStore(storeName, false);
      byte[] record;
      try {
         record = store.getRecord(1);
      } finally {
         store.closeRecordStore();
      }
      return new VersionedDataInput(record);
   }

   /**
    * Takes one entry under the lock and writes it outside the lock, so enqueueWrite is not blocked
    * during I/O. Clearing writerThread under the same lock when the queue is empty lets
    * enqueueWrite start a new thread. Delete and write failures are swallowed, and that write is
    * lost.
    */
   public final void run() {
      while(true) {
         String storeName;
         byte[] data;
         synchronized(this) {
            if(this.pendingWrites.isEmpty()) {
               this.writerThread = null;
               return;
            }

            Enumeration keys;
            if(!(keys = this.pendingWrites.keys()).hasMoreElements()) {
               this.writerThread = null;
               return;
            }

            storeName = (String)keys.nextElement();
            data = (byte[])this.pendingWrites.get(storeName);
            this.pendingWrites.remove(storeName);
         }

         (new StringBuffer()).append("RMS Writing RecordStore: ").append(storeName).append(", ").append(data.length).append(" bytes").toString();

         try {
            // Deleting first means the new record is the store's first, so it gets id 1; a store
            // that does not exist throws here, and that is ignored.
            RecordStore.deleteRecordStore(storeName);
         } catch (Exception e) {
            ;
         }

         try {
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            try {
               int recordId = store.addRecord(data, 0, data.length);
               (new StringBuffer()).append("RMS Wrote record at id:").append(recordId).toString();
            } finally {
               store.closeRecordStore();
            }
         } catch (Exception e) {
            ;
         }
      }
   }

   static RmsStore getInstance() {
      return instance;
   }

   static void enqueueWrite(RmsStore store, String storeName, byte[] data) {
      synchronized(store) {
         store.pendingWrites.put(storeName, data);
         if(store.writerThread == null || !store.writerThread.isAlive()) {
            try {
               store.writerThread = new Thread(store);
               store.writerThread.start();
            } catch (Exception e) {
               store.writerThread = null;
               (new StringBuffer()).append("RMS starting RMS thread threw Exception: ").append(e.toString()).toString();
            }
         }
      }

   }
}
