/*
 * Runs as a periodic TimerTask for one ChatScreen. Once the externally set delay has counted down,
 * each run clears the transcript's status text. Every sixth expiry it also queries the chat input
 * while chat is active, and a separate counter refreshes the transcript's times.
 */
package unnamed;

import java.util.TimerTask;

final class HeartbeatTask extends TimerTask {
   private int tickCount;
   private int retryCount;
   /**
    * Runs left before the status is cleared. Each run subtracts one, and once it reaches 0 every
    * further run clears again; for example, 2 clears on the third run.
    */
   public int delayTicks;
   private final ChatScreen owner;

   private HeartbeatTask(ChatScreen screen, byte unused) {
      this.owner = screen;
      this.tickCount = 0;
      this.retryCount = 5;
      this.delayTicks = 0;
   }

   public final void run() {
      if(this.delayTicks >= 0) {
         --this.delayTicks;
         if(this.delayTicks < 0) {
            this.delayTicks = 0;
            if(ChatScreen.transcriptOf(this.owner) != null) {
               ChatScreen.transcriptOf(this.owner).setStatusText((String)null);
            }

            // retryCount starts at 5 and drops once per expiry, so the sixth expiry takes it to
            // -1, which triggers the input query and resets it to 5.
            if(this.retryCount >= 0) {
               --this.retryCount;
               if(this.retryCount < 0) {
                  if(ChatScreen.isChatActiveOf(this.owner)) {
                     ChatScreen.inputOf(this.owner).size();
                  }

                  this.retryCount = 5;
               }
            }
         }
      }

      // refresh the transcript once every 60 ticks
      if(this.tickCount < 60) {
         ++this.tickCount;
      } else {
         // The counter climbs from 0 to 60 before this branch runs, so the refresh comes on the
         // 61st run after each reset.
         this.tickCount = 0;
         ChatScreen.transcriptOf(this.owner).refreshTimes();
      }

   }

   HeartbeatTask(ChatScreen screen) {
      this(screen, (byte)0);
   }
}
