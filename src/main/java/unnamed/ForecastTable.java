/*
 * Supplies the leaderboard cells. getItemCount and getRowLabel define three labelled fields, and
 * getColumnCount gives one per HighScores entry. Each cell is read from source by rank.
 */
package unnamed;

/**
 * Leaderboard rows of a HighScores: rank, alias and cash of each ranked entry, best first.
 */
public final class ForecastTable extends TableList
{
	private HighScores source = null;

	public ForecastTable(int mainDataId, int resId, HighScores source)
	{
		super(0, 0);
		this.source = source;
		setBackwardEnabled(false);
		setForwardEnabled(false);
	}

	public final int getColumnCount()
	{
		return source.getCount();
	}

	public final int getItemCount()
	{
		return 3;
	}

	protected final String getRowLabel(int col)
	{
		String label = "";
		switch (col)
		{
			case 0:
				label = Strings.gridLeaderBoardGridtitleRank;
				break;
			case 1:
				label = Strings.gridLeaderBoardGridtitleAlias;
				break;
			case 2:
				label = Strings.gridLeaderBoardGridtitleCash;
				break;
		}
		return label;
	}

	/**
	 * Row r shows the entry ranked r + 1.
	 */
	protected final String getCellText(int row, int col)
	{
		String text = "";
		// The leaderboard's ranks start at 1.
		int rank = row + 1;
		switch (col)
		{
			case 0:
				text = Integer.toString(rank);
				break;
			case 1:
				text = source.getNameByRank(rank);
				break;
			case 2:
				text = source.getTotalByRank(rank).format();
				break;
		}
		// A missing name by rank, or a column outside 0 to 2, yields an empty cell.
		if (text == null)
		{
			text = "";
		}
		return text;
	}

	protected final int getCellAlignment(int col)
	{
		return col == 2 ? 8 : 4;
	}

	protected final int getCellTextColor(int row, int col)
	{
		// The cursor row is drawn in color 0 and every other row in the highlight color.
		return isCursor(row) ? 0 : ViewModes.highlightColor;
	}
}
