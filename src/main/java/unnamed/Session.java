package unnamed;

/**
 * Every field starts null. Users such as ChatStateAdapter read ip and kzSecondary, so those must
 * be set first.
 */
public final class Session
{
	public IpAddress ip;
	public Config contact;
	public ItemList9 osInfo;
	public ItemList5 itemList5;
	public FormList formList;
	public KeyZone kzPrimary;
	public KeyZone kzSecondary;
	public NamedItemList namedItems;
	public ItemList itemList;
	public ItemList3 dhPrimary;
	public ItemList3 dhSecondary;

	public Session()
	{
		ip = null;
		contact = null;
		osInfo = null;
		itemList5 = null;
		formList = null;
		kzPrimary = null;
		kzSecondary = null;
		namedItems = null;
		itemList = null;
		dhPrimary = null;
		dhSecondary = null;
	}
}
