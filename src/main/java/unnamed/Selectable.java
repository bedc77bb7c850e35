/*
 * Declares onSelect, the single no-argument method implementers must provide.
 */
package unnamed;

public interface Selectable
{

    public abstract void onSelect();
}
