/*
 * Declares a single callback for switching an implementing object's active state on or off.
 */
package unnamed;

public interface Activatable
{

	//~ Methods --------------------------------------------------------------------------------------------------------------------------------------------------

	public void setActive(boolean active);
}
