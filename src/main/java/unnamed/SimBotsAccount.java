/*
 * A Record3 whose constructor arguments are all fixed constants.
 */
package unnamed;

public final class SimBotsAccount extends Record3 {
   public SimBotsAccount() {
      super("-1", "-1", "SIM", "BOTS", "");
   }
}
