/*
 * Public-field container for one session's configuration and data lists, read directly by other
 * classes. Every reference starts as null; keyedLists gets null by Java default.
 */
package unnamed;

public final class Session
{
	public IpAddress ip;
	public Config contact;
	public ItemList9 osInfo;
	public ItemList5 fv;
	public FormList formList;
	public ItemList10 kzPrimary;
	/**
	 * ChatStateAdapter builds one table column per entry of this list.
	 */
	public ItemList10 kzSecondary;
	public NamedItemList dataGroup;
	public ItemList ad;
	public ItemList3 dhPrimary;
	public ItemList3 dhSecondary;
	public ItemList10 keyedLists;

	public Session()
	{
		ip = null;
		contact = null;
		osInfo = null;
		fv = null;
		formList = null;
		kzPrimary = null;
		kzSecondary = null;
		dataGroup = null;
		ad = null;
		dhPrimary = null;
		dhSecondary = null;
	}
}
