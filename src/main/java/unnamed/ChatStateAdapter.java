/*
 * Table model that shows one column per entry of the session's kzSecondary list and one row per
 * field id. The first column holds row names, and each other cell reads the field named by rowIds
 * from that entry.
 */
package unnamed;

public final class ChatStateAdapter extends TableList
{
	private Session s = null;
	private String[] rowNames = null;
	private String[] rowIds = null;

	public ChatStateAdapter(int width, int height, Session s)
	{
		// The width and height arguments are not passed on; the superclass gets 0, 0.
		super(0, 0);

		this.s = s;

		// ip.kind 87 selects a two-row layout; every other kind gets five rows. rowNames and
		// rowIds stay index-aligned.
		switch (s.ip.kind)
		{
		case 87:
			rowNames = new String[2];
			rowIds = new String[rowNames.length];

			rowNames[0] = Strings.igcMechanism;
			rowNames[1] = Strings.igcGains;

			rowIds[0] = "5276";
			rowIds[1] = "5288";
			break;
		default:
			rowNames = new String[5];
			rowIds = new String[rowNames.length];

			rowNames[0] = Strings.pdStrategyDate;
			rowNames[1] = Strings.pdStrategy;
			rowNames[2] = Strings.pdInstrument;
			rowNames[3] = Strings.pdTheoReturns;
			rowNames[4] = Strings.pdTrades;

			rowIds[0] = "5026";
			rowIds[1] = "5024";
			rowIds[2] = "5030";
			rowIds[3] = "5052";
			rowIds[4] = "5041";
			break;
		}

		setBackwardEnabled(false);
		setForwardEnabled(false);
	}

	public final int getColumnCount()
	{
		// Returns the number of rows in this layout, despite the method name.
		return rowNames.length;
	}

	public final int getItemCount()
	{
		// One extra slot for the label column at index 0.
		return s.kzSecondary.size() + 1;
	}

	protected final String getCellText(int rowIndex, int cellIndex)
	{
		String value = "";
		
		if (cellIndex == 0)
		{
			value = rowNames[rowIndex];
		}
		else
		{
			KeyedList instrument;
			
			// Index 0 is the label column, so data cells are shifted by one.
			instrument = s.kzSecondary.get(cellIndex - 1);
			if ((instrument != null) && (rowIndex < rowIds.length))
			{
				value = instrument.getItemByName(rowIds[rowIndex]).value;
				value = BlueUtils.formatWithCommas(value);
			}
		}

		return value;
	}

	protected final String getRowLabel(int columnIndex)
	{
		String value = "";
		
		if (columnIndex == 0)
		{
			value = Strings.igcSystems;
		}
		else
		{
			KeyedList ps = s.kzSecondary.get(columnIndex - 1);
			if (ps != null)
			{
				value = BlueUtils.transformString(ps.name, (short) 1);
			}
		}

		return value;
	}

	protected final int getCellAlignment(int columnIndex)
	{
		int align;
		
		if (columnIndex == 0)
		{
			align = 4;
		}
		else
		{
			align = 8;
		}

		return align;
	}

}
