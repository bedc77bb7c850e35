/*
 * Holds a profile name and a Vector of settings, with getters and setters.
 */
package unnamed;

import java.util.Vector;

public final class UserProfile2
{
	
	//~ Instance fields ------------------------------------------------------------------------------------------------------------------------------------------
	
	private String name;
	private Vector settings;
	
	//~ Constructors ---------------------------------------------------------------------------------------------------------------------------------------------
	
	public UserProfile2()
	{
		this.name = "";
		this.settings = new Vector();
	}
	
	public UserProfile2(String name)
	{
		// This constructor leaves settings null, so getSettings returns null until setSettings is
		// called.
		this.name = name;
	}

	//~ Methods --------------------------------------------------------------------------------------------------------------------------------------------------
	
	public final String getName()
	{
		return this.name;
	}
	
	public final void setName(String newName)
	{
		this.name = newName;
	}
	
	public final Vector getSettings()
	{
		// Returns the stored Vector itself, so changes made through it show in this profile.
		return this.settings;
	}
	
	public final void setSettings(Vector newList)
	{
		this.settings = newList;
	}
}
