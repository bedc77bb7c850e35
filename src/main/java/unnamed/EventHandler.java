/*
 * Callback contract for events carrying three integers and a string.
 */
package unnamed;

public interface EventHandler
{

    public abstract void handleEvent(int i, int j, int k, String s);
}
