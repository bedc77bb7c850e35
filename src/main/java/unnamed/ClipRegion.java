package unnamed;

/**
 * A hit rectangle kept by RegionList: row is the id it was added with (a button, command or
 * menu level; negative ids mark arrows), column the second index (0 when added without one).
 */
public final class ClipRegion
{
	public ClipRegion(int row, int column, int x, int y, int width, int height)
	{
		this.row = row;
		this.column = column;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public final int row;
	public final int column;
	public final int x;
	public final int y;
	public final int width;
	public final int height;
}
