/*
 * Declares a single stop operation for classes that can be halted.
 */
package unnamed;

public abstract interface Stoppable
{
  public abstract void stop();
}
