/*
 * Mutable, unsynchronized value holder whose setters perform no range checks, so callers are
 * responsible for validating margins, indexes and colours.
 */
package unnamed;

/**
 * Holds a selected index and four margins, all taken from ViewModes defaults. The top margin has
 * no setter.
 */
public final class LayoutSettings {
	private int selectedIndex;
	private int leftMargin;
	private int topMargin;
	private int rightMargin;
	private int bottomMargin;
	/**
	 * Highlight colours are plain ints; no colour format is enforced here.
	 */
	private int highlightColor;
	private int highlightTextColor;

	/**
	 * Defaults are read from ViewModes once, here, so later changes to those statics do not reach
	 * an existing instance.
	 */
	public LayoutSettings() {
		// The selected index starts at 0 regardless of the ViewModes defaults.
		this.selectedIndex = 0;
		this.leftMargin = ViewModes.defaultLeftMargin;
		this.topMargin = ViewModes.defaultTopMargin;
		this.rightMargin = ViewModes.defaultRightMargin;
		this.bottomMargin = ViewModes.defaultBottomMargin;
		// Both highlight colours start from the default left margin, not from dedicated defaults.
		this.highlightColor = ViewModes.defaultLeftMargin;
		this.highlightTextColor = ViewModes.defaultLeftMargin;
	}

	public final int getSelectedIndex() {
		return this.selectedIndex;
	}

	public final void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public final int getLeftMargin() {
		return this.leftMargin;
	}

	public final void setLeftMargin(int leftMargin) {
		this.leftMargin = leftMargin;
	}

	/**
	 * With no setter, the top margin keeps its construction-time default for the object's whole
	 * lifetime.
	 */
	public final int getTopMargin() {
		return this.topMargin;
	}

	public final int getRightMargin() {
		return this.rightMargin;
	}

	public final void setRightMargin(int rightMargin) {
		this.rightMargin = rightMargin;
	}

	public final int getBottomMargin() {
		return this.bottomMargin;
	}

	public final void setBottomMargin(int bottomMargin) {
		this.bottomMargin = bottomMargin;
	}

	public final int getHighlightColor() {
		return this.highlightColor;
	}

	public final void setHighlightColor(int highlightColor) {
		this.highlightColor = highlightColor;
	}

	public final int getHighlightTextColor() {
		return this.highlightTextColor;
	}

	public final void setHighlightTextColor(int highlightTextColor) {
		this.highlightTextColor = 0;
	}
}
