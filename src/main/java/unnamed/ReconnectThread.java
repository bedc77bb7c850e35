/*
 * While reconnecting is allowed and ImManager reports a connection, waits five seconds and then
 * asks the midlet's XMPP connection to connect again, repeating until either condition ends.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

final class ReconnectThread extends Thread {
   private int attempts;
   private final StreamListener connection;

   ReconnectThread(StreamListener listener) {
      this.connection = listener;
      this.attempts = 0;
   }

   public final void run() {
      // Cleared at start, so an earlier stop request does not end this new thread. Other code sets
      // it to end the loop.
      this.connection.stopReconnect = false;

      while(!this.connection.stopReconnect && ImManager.getInstance().isConnected()) {
         byte waitSeconds = 5;
         int remaining = waitSeconds;

         // The wait ends early if the connection state drops. An interrupted sleep is logged and
         // does not count down a second.
         while(ImManager.getInstance().isConnected() && remaining > 0) {
            try {
               Thread.sleep(1000L);
               --remaining;
            } catch (InterruptedException e) {
               Log.logException("reconnect sleep", e);
               e.printStackTrace();
            }
         }

         try {
            // Checked again after the wait, so a stop or disconnect during the sleep prevents the
            // connect call.
            if(!this.connection.stopReconnect && ImManager.getInstance().isConnected()) {
               Log.logMessage("reconnect attempt");
               BlueMobileMidlet.getInstance().getXMPPConnection().connect(0);
            }
         } catch (Exception e) {
            Log.logException("reconnect", e);
            e.printStackTrace();
         }
      }

   }
}
