/*
 * Shows six label and value pairs from the session's contact as a table. getCellText maps a first
 * index of 0 to 5 to a fixed label from Strings when the second index is 0, or to the matching
 * contact field when it is 1; any other pair gives an empty string. The row labels are a header
 * and the contact title, and the constructor turns off paging in both directions.
 */
package unnamed;

public final class DetailTable extends TableList
{
	private Session data;

	public DetailTable(int i, int j, Session s)
	{
		super(0, 0);
		data = null;
		// The session is kept by reference and its contact is read again on every call, so later
		// changes to the contact appear without rebuilding the table.
		data = s;
		setBackwardEnabled(false);
		setForwardEnabled(false);
	}

	protected final String getCellText(int row, int col)
	{
		switch(row)
		{
			default:
			break;

			case 0:
			if(col == 0) return Strings.firstDetailLabel;
			else if(col == 1) return data.contact.firstValue;
			break;

			case 1:
			if(col == 0) return Strings.secondDetailLabel;
			else if(col == 1) return data.contact.secondValue;
			break;

			case 2:
			if(col == 0) return Strings.thirdDetailLabel;
			else if(col == 1) return data.contact.thirdValue;
			break;

			case 3:
			if(col == 0) return Strings.fourthDetailLabel;
			else if(col == 1) return data.contact.fourthValue;
			break;

			case 4:
			if(col == 0) return Strings.fifthDetailLabel;
			else if(col == 1) return data.contact.fifthValue;
			break;

			case 5:
			if(col == 0) return Strings.sixthDetailLabel;
			else if(col == 1) return data.contact.sixthValue;
			break;
		}
		return "";
	}

	protected final String getRowLabel(int row)
	{
		if(row == 0) return Strings.detailHeader;
		else if(row == 1) return data.contact.title;
		return "";
	}

	public final int getItemCount()
	{
		return 2;
	}

	public final int getColumnCount()
	{
		return 6;
	}

	protected final int getCellAlignment(int i)
	{
		return 4;
	}

	protected final int getBackgroundColor()
	{
		return 0;
	}

	protected final int getForegroundColor()
	{
		return ViewModes.detailForegroundColor;
	}
}
