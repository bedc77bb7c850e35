package unnamed;

import java.util.Enumeration;

import javax.microedition.lcdui.Image;

/**
 * One network (account) of the IM roster: its groups (Record3) in an ItemList8 owned by the
 * network key, the contacts not (yet) in any group as pending rows, the presence code of the
 * own account on it and whether the roster shows it open.
 */
public final class RowSection
{
	private String networkId;
	private String label;
	private Image icon;
	private boolean visible;
	private boolean enabled = true;
	private String account = "";
	private String status = "FLN";
	private String statusLabel = null;
	private ItemList8 table;
	private RecordList pending = new RecordList();

	public RowSection(String networkId, String label, Image icon, boolean visible)
	{
		this.networkId = networkId;
		this.label = label;
		this.icon = icon;
		this.visible = visible;
		this.table = new ItemList8(networkId);
	}

	public final String getName()
	{
		return networkId;
	}

	public final String getNetworkId()
	{
		return networkId;
	}

	public final String getLabel()
	{
		return label;
	}

	public final Image getIcon()
	{
		return icon;
	}

	/**
	 * Whether the account of this network is set up: the account form then edits it.
	 */
	public final boolean isVisible()
	{
		return visible;
	}

	public final boolean isEnabled()
	{
		return enabled;
	}

	public final void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public final String getAccount()
	{
		return account;
	}

	final void setAccount(String account)
	{
		this.account = account;
	}

	/**
	 * Own presence on this network, with the text the roster shows beside the network name.
	 */
	final void setStatus(String status, String statusLabel)
	{
		this.status = status;
		this.statusLabel = statusLabel;
	}

	public final String getSortLabel()
	{
		return statusLabel;
	}

	/**
	 * The network can be used while the own account is signed in on it (any presence but
	 * offline).
	 */
	public final boolean isAvailable()
	{
		return !"FLN".equals(status);
	}

	public final ItemList8 getTable()
	{
		return table;
	}

	public final int getPendingCount()
	{
		return pending.size();
	}

	public final Enumeration getPendingRows()
	{
		return pending.elements();
	}

	final RecordList getPending()
	{
		return pending;
	}
}
