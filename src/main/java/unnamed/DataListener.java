/*
 * Callback interface that hands a receiver a byte block tagged with an integer id.
 */
package unnamed;

public interface DataListener {
   void onData(int id, byte[] data);
}
