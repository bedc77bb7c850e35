package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The headline list of MainMenuForm: one row per Record2 of a MessageSet, showing the date and
 * time, the headline and its source (the columns of the headline grid). The list fills the body
 * of the form and scrolls by itself; up and down move the selected row, and the listeners hear 3
 * for a move up, 4 for a move down.
 */
public final class LogListScreen extends Event {
	private MessageSet data;
	private boolean showHeader = false;
	private boolean wrapText = false;
	private int selectedIndex = 0;
	private int firstRow = 0;
	private Vector listeners = new Vector();
	// the wrapped lines of each row's headline, rebuilt by computeVisibleRange
	private Vector rowLines = new Vector();
	private int linesWidth = -1;

	public LogListScreen(int row, int col, MessageSet data) {
		super.layout = 2;
		this.focusable = true;
		this.row = row;
		this.col = col;
		this.data = data;
	}

	public final void setShowHeader(boolean show) {
		this.showHeader = show;
		this.linesWidth = -1;
	}

	public final void setWrapText(boolean wrap) {
		this.wrapText = wrap;
		this.linesWidth = -1;
	}

	public final void setDataModel(MessageSet data) {
		this.data = data;
		this.linesWidth = -1;
		if (this.selectedIndex >= getCount()) {
			this.selectedIndex = 0;
		}
	}

	public final void addListener(ItemSelectListener listener) {
		this.listeners.addElement(listener);
	}

	public final int getSelectedIndex() {
		return this.selectedIndex;
	}

	/**
	 * Clamps the index to the rows and scrolls it into view.
	 */
	public final void setSelectedIndex(int index) {
		int count = getCount();
		if (index >= count) {
			index = count - 1;
		}
		if (index < 0) {
			index = 0;
		}
		this.selectedIndex = index;
		showSelected();
		invalidate();
	}

	/**
	 * Breaks every headline into the lines it takes at the current width (one line when wrapping
	 * is off).
	 */
	public final void computeVisibleRange() {
		this.rowLines.removeAllElements();
		int textWidth = getTextWidth();
		for (int i = 0; i < getCount(); i++) {
			Record2 item = getRecord(i);
			String text = item.getDescription() == null ? "" : item.getDescription();
			Vector lines;
			if (this.wrapText && textWidth > 0) {
				lines = BlueUtils.wrapText(text, textWidth, this.font);
			} else {
				lines = new Vector();
				lines.addElement(text);
			}
			if (lines.size() == 0) {
				lines.addElement("");
			}
			this.rowLines.addElement(lines);
		}
		this.linesWidth = this.width;
	}

	/**
	 * Shows the list from its first row again.
	 */
	public final void resetScroll() {
		this.firstRow = 0;
		showSelected();
	}

	private int getCount() {
		return this.data == null ? 0 : this.data.size();
	}

	private Record2 getRecord(int index) {
		return (Record2) this.data.elementAt(index);
	}

	private int getTextWidth() {
		return this.width - 4;
	}

	private int getHeaderHeight() {
		return this.showHeader ? this.font.getHeight() + 4 : 0;
	}

	private Vector getLines(int index) {
		if (this.linesWidth != this.width || this.rowLines.size() != getCount()) {
			computeVisibleRange();
		}
		return (Vector) this.rowLines.elementAt(index);
	}

	/**
	 * A row is the date/time line, the headline lines and, when there is one, the source line.
	 */
	private int getRowHeight(int index) {
		Record2 item = getRecord(index);
		int lines = 1 + getLines(index).size();
		if (item.getAuthor() != null && item.getAuthor().length() > 0) {
			lines++;
		}
		return lines * this.font.getHeight() + 4;
	}

	/**
	 * Moves firstRow so that the selected row is inside the list area.
	 */
	private void showSelected() {
		int count = getCount();
		if (count == 0) {
			this.firstRow = 0;
			return;
		}
		if (this.selectedIndex < this.firstRow) {
			this.firstRow = this.selectedIndex;
			return;
		}
		int area = this.height - getHeaderHeight();
		if (area <= 0) {
			return;
		}
		int used = 0;
		for (int i = this.firstRow; i <= this.selectedIndex; i++) {
			used += getRowHeight(i);
		}
		while (used > area && this.firstRow < this.selectedIndex) {
			used -= getRowHeight(this.firstRow);
			this.firstRow++;
		}
	}

	protected final int getPreferredHeight() {
		return this.height;
	}

	protected final void setBounds(int x, int y, int width, int height, int scale) {
		super.setBounds(x, y, width, height, scale);
		showSelected();
	}

	protected final void paint(Graphics g, boolean focused) {
		int top = this.y;
		g.setColor(ViewModes.EVEN_ROW_COLOR);
		g.fillRect(this.x, top, this.width, this.height);
		g.setFont(this.font);
		int lineHeight = this.font.getHeight();
		if (this.showHeader) {
			g.setColor(ViewModes.HEADER_TEXT_COLOR);
			g.drawString(Strings.gridNewsHeadLinesGridtitleDate + " / " + Strings.gridNewsHeadLinesGridtitleTime + " - "
					+ Strings.gridNewsHeadLinesGridtitleNewsHeadline, this.x + 2, top + 2, Graphics.TOP | Graphics.LEFT);
			top += getHeaderHeight();
		}
		int count = getCount();
		if (count == 0) {
			g.setColor(ViewModes.cellTextColor);
			g.drawString(Strings.flowNewsHeadlinesErrormsgNoNewsFound, this.x + 2, top + 2, Graphics.TOP | Graphics.LEFT);
			return;
		}
		int bottom = this.y + this.height;
		for (int i = this.firstRow; i < count && top < bottom; i++) {
			Record2 item = getRecord(i);
			int rowHeight = getRowHeight(i);
			boolean selected = i == this.selectedIndex;
			if (selected) {
				g.setColor(focused ? ViewModes.SELECTED_ROW_COLOR : ViewModes.SELECTED_EVEN_ROW_COLOR);
				g.fillRect(this.x, top, this.width, rowHeight);
			}
			int lineY = top + 2;
			g.setColor(selected ? 0 : ViewModes.HEADER_TEXT_COLOR);
			if (item.getSender() != null) {
				g.drawString(item.readTagOne() + " " + item.readTagThree(), this.x + 2, lineY, Graphics.TOP | Graphics.LEFT);
			}
			lineY += lineHeight;
			g.setColor(selected ? 0 : ViewModes.cellTextColor);
			Vector lines = getLines(i);
			for (int l = 0; l < lines.size(); l++) {
				g.drawString((String) lines.elementAt(l), this.x + 2, lineY, Graphics.TOP | Graphics.LEFT);
				lineY += lineHeight;
			}
			if (item.getAuthor() != null && item.getAuthor().length() > 0) {
				g.drawString(item.getAuthor(), this.x + 2, lineY, Graphics.TOP | Graphics.LEFT);
			}
			top += rowHeight;
			g.setColor(ViewModes.HEADER_TEXT_COLOR);
			g.drawLine(this.x, top - 1, this.x + this.width, top - 1);
		}
	}

	/**
	 * 1003 and 1004 (up and down) move the selection; at the first or last row the key is left
	 * to the canvas.
	 */
	protected final boolean handleKey(int code) {
		if (code == 1003 && this.selectedIndex > 0) {
			setSelectedIndex(this.selectedIndex - 1);
			notifyListeners(3);
			return true;
		}
		if (code == 1004 && this.selectedIndex < getCount() - 1) {
			setSelectedIndex(this.selectedIndex + 1);
			notifyListeners(4);
			return true;
		}
		return false;
	}

	/**
	 * A tap or hold on the selected row chooses it (2); a press on another row selects it (1).
	 */
	protected final int handlePointer(PointerEvent event) {
		int pointerY = event.y;
		if (!isSelectedInOwner()) {
			pointerY = pointerY - getOwner().getTopHeight() + getScrollY();
		}
		int index = getIndexAt(pointerY);
		if (index < 0) {
			return 0;
		}
		if (event.type == 2) {
			if (index != this.selectedIndex) {
				int old = this.selectedIndex;
				setSelectedIndex(index);
				notifyListeners(index < old ? 3 : 4);
			}
			return 1;
		}
		if ((event.type == 100 || event.type == 1) && index == this.selectedIndex) {
			return 2;
		}
		return 1;
	}

	private int getIndexAt(int pointerY) {
		int top = this.y + getHeaderHeight();
		if (pointerY < top || pointerY > this.y + this.height) {
			return -1;
		}
		for (int i = this.firstRow; i < getCount(); i++) {
			int rowHeight = getRowHeight(i);
			if (pointerY < top + rowHeight) {
				return i;
			}
			top += rowHeight;
		}
		return -1;
	}

	private void notifyListeners(int move) {
		for (int i = 0; i < this.listeners.size(); i++) {
			((ItemSelectListener) this.listeners.elementAt(i)).mapKey(move);
		}
	}
}
