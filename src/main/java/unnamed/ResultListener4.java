/*
 * Receives an AlertInfo with a result code and the changed and paused flags.
 */
package unnamed;

public abstract interface ResultListener4
{
  public abstract void onResult(AlertInfo info, int result, boolean changed, boolean paused);
}
