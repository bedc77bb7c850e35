/*
 * Callback that receives progress as a current count out of a total.
 */
package unnamed;

public interface ProgressListener {
   void update(int current, int total);
}
