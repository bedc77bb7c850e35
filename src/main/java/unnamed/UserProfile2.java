package unnamed;

/**
 * Name and settings list. Setters store the given references.
 */
public final class UserProfile2
{
	
	//~ Instance fields ------------------------------------------------------------------------------------------------------------------------------------------
	
	private String name;
	private ObjectList settings;
	
	//~ Constructors ---------------------------------------------------------------------------------------------------------------------------------------------
	
	public UserProfile2()
	{
		this.name = "";
		this.settings = new ObjectList();
	}
	
	/**
	 * Unlike the no-argument constructor, this one leaves settings null.
	 */
	public UserProfile2(String name)
	{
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
	
	public final ObjectList getSettings()
	{
		return this.settings;
	}
	
	public final void setSettings(ObjectList newList)
	{
		this.settings = newList;
	}
}
