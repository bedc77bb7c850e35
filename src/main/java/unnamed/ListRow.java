package unnamed;

/**
 * One row of a country technical-analysis reply (spTechAnalysis_Country T row), or a section
 * header when header is set. key is the section ("L" or "R"); suffix is the row's title (the
 * header text for a header row); id is the signal's event id; x, y and z are the instrument's
 * market type, category and sector; exchange and code name the instrument.
 */
public final class ListRow
{
	public RowData owner;
	public boolean header = false;
	public String key = "";
	public String suffix = "";
	public int id = 0;
	public String exchange = "";
	public String description = "";
	public String typeName = "";
	public String pair = "";
	public String lastName = "";
	public String unit = "";
	public String name = "";
	public int x = 0;
	public int y = 0;
	public int z = 0;
	public String code = "";
	public String feed = "";
	public boolean reversed = false;
	public int category = 0;
	public String amount = "";

	public ListRow(RowData owner)
	{
		this.owner = owner;
	}
}
