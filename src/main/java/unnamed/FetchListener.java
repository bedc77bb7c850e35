/*
 * Declares a contract for switching something active and reporting whether it is ready.
 */
package unnamed;

public interface FetchListener
{

    public abstract void setActive(boolean flag);

    public abstract boolean isReady();
}
