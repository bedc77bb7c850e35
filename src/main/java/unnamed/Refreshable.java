/*
 * Declares refresh2, the single no-argument method implementers must provide.
 */
package unnamed;

public interface Refreshable
{

    public abstract void refresh2();
}
