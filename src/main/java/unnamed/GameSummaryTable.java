package unnamed;

/**
 * Company-information view of the financials screen: one row per entry of the session's
 * formList, label in the first column and value in the second.
 */
public final class GameSummaryTable extends TableList
{
	private Session data = null;

	public GameSummaryTable(int i, int j, Session session)
	{
		super(0, 0);
		data = session;
		setBackwardEnabled(false);
		setForwardEnabled(false);
	}

	protected final String getCellText(int row, int col)
	{
		if (row < data.formList.size())
		{
			if (col == 0) return data.formList.get(row).first;
			else if (col == 1) return data.formList.get(row).second;
		}
		return "";
	}

	protected final String getRowLabel(int col)
	{
		if (col == 0) return Strings.detailHeader;
		else if (col == 1) return data.formList.title;
		return "";
	}

	public final int getItemCount()
	{
		return 2;
	}

	public final int getColumnCount()
	{
		return data.formList.size();
	}

	protected final int getCellAlignment(int i)
	{
		return 4;
	}

	protected final int getForegroundColor()
	{
		return ViewModes.detailForegroundColor;
	}
}
