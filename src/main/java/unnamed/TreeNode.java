package unnamed;

import java.util.Vector;

/**
 * One node of the quote-board tree that ItemListModel.rebuildTree builds and QuoteBoardScreen
 * shows: a group (depth 0), a nested group, a board leaf (depth 1, item set) or a fixed entry
 * (depth 2, entryType holds the board list it opens).
 */
public final class TreeNode {
	public TreeNode parent = null;
	public Vector children = null;
	public int entryType = 0;
	public int depth = 0;
	public boolean expanded = false;
	public boolean hidden = false;
	public boolean nested = false;
	public boolean focused = false;
	public boolean selected = false;
	public String label;
	public ItemCollection item = null;

	public TreeNode(String label) {
		this.label = label;
	}
}
