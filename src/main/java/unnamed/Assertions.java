/*
 * Throws DataFormatException with the given message whenever check receives a false condition.
 */
package unnamed;

public final class Assertions {
   public static final StringListProvider placeholder = null;

   public static void check(boolean condition, String message) {
      if (!condition) {
         throw new DataFormatException(message);
      }
   }
}
