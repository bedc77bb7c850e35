/*
 * Plain mutable holder for an item's id, three texts that default to empty strings, size, mode and
 * active flag.
 */
package unnamed;

public final class ItemData
{
	
	//~ Instance fields ------------------------------------------------------------------------------------------------------------------------------------------
	
	public int id;
	public String title = "";
	public String subtitle = "";
	public String hint = "";
	public int width;

	public int height;
	public int mode = 0;
	public boolean active = false;

}
