package unnamed;

/**
 * The table of PermissionsForm: one row per permission entry of the given list, showing the
 * service it names.
 */
public final class TotalsTable extends TableList
{
	private ItemList6 permissions;

	public TotalsTable(int row, int col, ItemList6 permissions)
	{
		super(row, col);
		this.permissions = permissions;
		setBackwardEnabled(false);
		setForwardEnabled(false);
	}

	public final int getItemCount()
	{
		return 1;
	}

	public final int getColumnCount()
	{
		return permissions == null ? 0 : permissions.size();
	}

	protected final String getRowLabel(int field)
	{
		return Strings.gridViewPermissionsGridtitleService;
	}

	/**
	 * Entries past the end of the list, or without a label, show "".
	 */
	protected final String getCellText(int entry, int field)
	{
		String text = "";
		if(permissions != null)
		{
			ListEntry item = permissions.itemAt(entry);
			if(item != null && item.label != null)
				text = item.label;
		}
		return text;
	}
}
