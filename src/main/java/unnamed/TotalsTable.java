package unnamed;

/**
 * The table of PermissionsForm: one row per permission entry of the given list, showing the
 * service (instrument code) it names, the product its status letter grants (A real time, B
 * delayed, G news) and its description.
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
		setAutoSizeColumns(true);
	}

	public final int getItemCount()
	{
		return 3;
	}

	public final int getColumnCount()
	{
		return permissions == null ? 0 : permissions.size();
	}

	protected final String getRowLabel(int field)
	{
		return field == 0 ? Strings.gridViewPermissionsGridtitleService
				: field == 1 ? Strings.gridViewPermissionsGridtitleProduct : Strings.gridViewPermissionsGridtitleDescription;
	}

	/**
	 * Entries past the end of the list show "".
	 */
	protected final String getCellText(int entry, int field)
	{
		String text = "";
		if(permissions != null)
		{
			ListEntry item = permissions.itemAt(entry);
			if(item != null)
				text = field == 0 ? item.code : field == 2 ? item.label
						: item.status.equals("A") ? Strings.gridViewPermissionsColumnProductRealTime
						: item.status.equals("B") ? Strings.gridViewPermissionsColumnProductDelayed
						: Strings.gridViewPermissionsColumnProductNews;
		}
		return text;
	}
}
