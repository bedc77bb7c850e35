/*
 * Declares one periodic tick callback, which PullSession implements for keepalive sends.
 */
package unnamed;

public interface Keepalive {
   void tick();
}
