/*
 * Holds one column's width with fixed, order and ascending flags; the constructor keeps only the
 * width.
 */
package unnamed;

/**
 * Column width and state flags.
 */
public final class ColumnState {
	public int width;
	public boolean fixed     = false;
	public int order         = -1;
	public boolean ascending = false;
	
	public ColumnState(SlotTable table, int index, int width) {
		this.width = width;
	}
}
