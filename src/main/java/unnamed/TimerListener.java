/*
 * Declares a single callback method taking a boolean flag and a string.
 */
package unnamed;

public interface TimerListener
{

    public abstract void onFlowDone(boolean flag, String s);
}
