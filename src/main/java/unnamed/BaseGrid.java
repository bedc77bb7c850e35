package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Custom grid component that shows rows and columns of text with a header row, optional
 * scroll bars, row selection, key and pointer handling. Subclasses supply the column headers
 * and the cell texts.
 */
public abstract class BaseGrid extends CustomItem {
	private boolean initialized = false;

	/**
	 * Painting and the key-driven scrolling (scrollUp/scrollDown) use scrollOffset. The horizontal
	 * scroll bar thumb and pointer dragging use columnScroll instead; the two are kept separately,
	 * and pointer dragging sets scrollOffset from columnScroll.
	 */
	private int scrollOffset = 1;   // x-offset in pixels of the current horizontal scroll
	private int width = 0;          // The outmost width which this component occupies.
	private int height = 0;         // The outmost height which this component occupies.
	private int contentWidth = 0;   // The minimum portion of the component's content width.
	private int contentHeight = 0;  // The mininum portion of the component's content height.

	private int viewWidth = 0;      // The viewable width.
	private int viewHeight = 0;     // The viewable height.

	private int margin = 3;               // Extra space below the rows.
	private int totalContentHeight = 0;   // Height needed to show all rows with the header.
	private int totalLength = 0;          // Sum of all column widths including separators.
	private int visibleRows = 0;          // Number of currently-visible rows.
	private int[] cellSizes;              // Width of each column.
	private int[] cellOffsets;            // x-offset of each column.
	private int columnCount;              // Number of columns the arrays above hold.
	protected boolean active = false;     // If component should be checking for input.
	protected int selectedIndex = 0;      // Row index of the currently selected row.
	private int focusColumn = 0;          // Column index of the focused column.
	protected int firstRow = 0;           // Row index of the first visible row.
	/**
	 * Always 1 or less; values below 1 mean the content is shifted left. The lowest value is
	 * getUsableWidth() - totalLength + 1.
	 */
	private int columnScroll = 1;         // Horizontal scroll position used by the horizontal scroll bar.
	private int firstVisibleColumn = 0;
	private int lastVisibleColumn = Integer.MAX_VALUE;
	private Vector listeners = new Vector();

	private static Font cellFont =
		BlueUtils.getCompactFont(Font.getDefaultFont());
	private static Font headerFont =
		BlueUtils.getCompactFont(Font.getDefaultFont());
	private boolean pointerSupported = false;
	private boolean scrollbarsEnabled = false;
    private int dragMode = 0;  // Type of what user is dragging: 0 NONE, 1 ROW, 2 HORIZONTAL, 3 VERTICAL.

	protected boolean hasVerticalScrollbar = false;
	protected boolean hasHorizontalScrollbar = false;
	private boolean verticalHighlighted = false;
	private boolean horizontalHighlighted = false;
	private boolean spareFlag = false;

	private boolean dirty = false;
	private Image cachedImage = null;
	private boolean columnWidthsComputed = false;
	private int[] columnWidths;
	private boolean reserveFlag = false;
	private boolean extraFlag = false;

	protected boolean horizontalScrollbarHidden = true;
	protected boolean verticalScrollbarHidden = false;
	protected boolean headerHidden = false;  // If column headers are hidden.
	protected int rowScrollPixels = 0;       // Vertical scroll amount in pixels of raw rows.

	public abstract int getColumnCount();
	public abstract int getRowCount();

	protected abstract String getColumnHeader(int col);
	protected abstract String getCellText(int row, int col);

	/**
	 * Constructor
	 *
	 * @param width the available width that this component can use (extreme).
	 * @param height the available height that this component can use (extreme).
	 */
	protected BaseGrid(int width, int height) {
		super(null);
		// active is already false and no listener exists yet, so this call changes nothing.
		setActive(false);
		this.width = width;
		this.height = height;
		contentWidth = this.width;
		contentHeight = 0;
		viewWidth = 0;
		viewHeight = 0;
		visibleRows = 0;
		totalLength = 0;
		columnCount = 0;
		// -1 means no row is selected yet; traverse uses it to choose the first or the last row.
		selectedIndex = -1;
		focusColumn = 0;
		columnScroll = 1;
		firstRow = 0;
		int modes;
		if (((modes = getInteractionModes()) & POINTER_PRESS) != 0 && (modes & POINTER_PRESS) != 0
				&& (modes & POINTER_PRESS) != 0) {
			pointerSupported = true;
			Labels.setEnabled(pointerSupported);
		}
		scrollbarsEnabled = true;
		verticalHighlighted = scrollbarsEnabled;
		horizontalHighlighted = scrollbarsEnabled;
	}

	/**
	 * Marks the component dirty so the next paint redraws everything.
	 */
	public final void markDirty() {
		dirty = true;
	}

	/**
	 * Perform the expensive layout work.
	 *
	 * @see #requestRepaint()
	 */

	public final void updateLayout() {
		int oldColumnCount = columnCount;
		columnCount = getColumnCount();
		if (oldColumnCount != columnCount) {
			columnScroll = 1;
			focusColumn = 0;
		}
		// Offsets start at 1 and each column adds one separator pixel. Widths 30 and 40 give
		// offsets 1 and 32 and a totalLength of 73.
		totalLength = 1;
		cellSizes = new int[columnCount];
		cellOffsets = new int[columnCount];
		for (int col = 0; col < columnCount; ++col) {
			int cellWidth = getColumnWidth(col);
			cellSizes[col] = cellWidth;
			cellOffsets[col] = totalLength;
			totalLength += (cellWidth + 1);
		}
		contentWidth = totalLength;
		if (contentWidth < width) {
			contentWidth = width;
		}
		hasHorizontalScrollbar = false;
		if (contentWidth > width) {
			contentWidth = width;
			hasHorizontalScrollbar = scrollbarsEnabled;
		}
		if (contentWidth < 1) {
			contentWidth = 1;
		}
		int cellHeight = cellFont.getHeight() + 4;
		int headerHeight = getHeaderHeight();
		// Example: font height 12 gives rows of 16; with a 16 pixel header, height 100 and margin
		// 3, (100 - 3 - 16) / 16 = 5 rows fit.
		visibleRows = (height - margin - headerHeight) / cellHeight;

		if (visibleRows >= getRowCount()) {
			visibleRows = getRowCount();
		}

		totalContentHeight = getRowCount() * cellHeight + headerHeight + margin;
		hasVerticalScrollbar = false;
		if (totalContentHeight > height) {
			hasVerticalScrollbar = scrollbarsEnabled;
		}
		if (hasVerticalScrollbar) {
			contentWidth += 6;
			if (contentWidth > width) {
				contentWidth = width;
			}
		}
		contentHeight = height;

		select(selectedIndex);

		// Keep the focused column inside the valid range and adjust the horizontal scroll.
		int column = focusColumn;
		int columnDiff = column - focusColumn;
		if (getColumnCount() > 0) {
			if (column < 0) {
				column = 0;
			}
			else if (column >= getColumnCount()) {
				column = getColumnCount() - 1;
			}
		}
		focusColumn = column;
		int scrollEvent = 0;
		if (totalLength < viewWidth) {
			columnScroll = 1;
		}
		else if (columnDiff > 0) {
			scrollEvent = 4;
			if (focusColumn > 0) {
				columnScroll -= cellSizes[focusColumn - 1] + 1;
			}
			if (getUsableWidth() - columnScroll >= totalLength) {
				columnScroll = getUsableWidth() - totalLength + 1;
			}
		}
		else if (columnDiff < 0) {
			scrollEvent = 3;
			if (focusColumn > 0) {
				columnScroll += cellSizes[focusColumn] + 1;
			}
			else {
				columnScroll = 1;
			}
			if (columnScroll > 1) {
				columnScroll = 1;
			}
		}
		notifyListeners(scrollEvent);

		// Re-layout is only requested when the computed size differs from the size last given to
		// sizeChanged. The exception is only logged, so the repaint is still requested.
		if (contentWidth != viewWidth || contentHeight != viewHeight) {
			try {
				invalidate();
			}
			catch (IllegalStateException e) {
				BlueUtils.logLine("Ignore BaseGrid:updateLayout.IllegalStateException");
			}
			requestRepaint();
		}
	}

	/**
	 * Request an repaint sweep. It does not imply (neither enforces) synchronous or asynchronous
	 * behavior.
	 */
	public final void requestRepaint() {
		dirty = true;
		repaint();
	}

	/**
	 * Drops the cached image and requests a new layout and repaint.
	 */
	public final void invalidateCache() {
		cachedImage = null;
		invalidate();
		requestRepaint();
	}

	/**
	 * Gets the selected point.
	 *
	 * @return the index of the currently-selected row.
	 */
	public final int getSelectedIndex() {
	    int point = selectedIndex;
		return point;
	}

	/**
	 * Adds a listener that is told when the grid becomes active or inactive.
	 *
	 * @param listener
	 *		to be added.
	 */
	public final void addListener(ReportForm listener) {
		listeners.addElement(listener);
	}

	/**
	 * The height of each row.
	 *
	 * @return
	 *		the height of a single row entry.
	 */
	public static int getRowHeight() {
		int height = cellFont.getHeight() + 4;
		return height;
	}

	/**
	 * @see javax.microedition.lcdui.CustomItem#getMinContentWidth
	 */
	protected int getMinContentWidth() {
		return contentWidth;
	}

	/**
	 * @see javax.microedition.lcdui.CustomItem#getMinContentHeight
	 */
	protected int getMinContentHeight() {
		return contentHeight;
	}

	/**
	 * @see javax.microedition.lcdui.CustomItem#getPrefContentWidth
	 */
	protected int getPrefContentWidth(int height) {
		return contentWidth;
	}

	/**
	 * @see javax.microedition.lcdui.CustomItem#getPrefContentHeight
	 */
	protected int getPrefContentHeight(int width) {
		return contentHeight;
	}

	/**
	 * @see javax.microedition.lcdui.CustomItem#sizeChanged
	 */
	protected void sizeChanged(int w, int h) {
		// The guard keeps a size report equal to the current view from triggering another
		// updateLayout and invalidate.
		if (w != viewWidth || h != viewHeight) {
			viewWidth = w;
			viewHeight = h;
			updateLayout();
		}
	}

	/**
	 * Associates a size to the grid (outer limit).
	 *
	 * @param width the width portion which this component is able to use.
	 * @param height the height portion which this component is able to use.
	 */
	public final void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		updateLayout();
	}

	/**
	 * Get the color for the content inside a cell, given the row number.
	 *
	 * @param row
	 *		to get the color for.
	 *
	 * @return
	 *		the text color of the row.
	 *
	 * @see ViewModes
	 */
	protected int getCellTextColor(int row) {
		if (isSelected(row))
			return 0;
		return ViewModes.cellTextColor;
	}

	protected int getRowBackground(int row) {
		// Odd rows without a selection use background 0.
		if (row % 2 != 0) {
			if (isSelected(row))
				return ViewModes.oddSelectedRowColor;
			return 0;
		}
		if (isSelected(row))
			return ViewModes.evenSelectedRowColor;
		return ViewModes.evenRowColor;
	}

	/**
	 * Tells whether a row is the selected one while the grid is active.
	 *
	 * @param row
	 *		row number to check.
	 *
	 * @return
	 *		true if the row is selected.
	 */
	public final boolean isSelected(int row) {
		// An inactive grid reports no row as selected, so no row is painted highlighted.
		int index = active ? selectedIndex : -1;
		if (row == index)
			return true;
		return false;
	}

	/**
	 * @return
	 *		the width available for the columns, without the vertical scroll bar.
	 */
	private int getUsableWidth() {
		int width = viewWidth;
		// Five pixels are kept free for the vertical scroll bar.
		if (hasVerticalScrollbar)
			width -= 5;
		return width;
	}

	/**
	 * Get the header text color.
	 *
	 * @param column
	 *		column index to get the color for.
	 *
	 * @return
	 *		the color for a header.
	 */
	protected int getHeaderColor(int column) {
		return ViewModes.headerTextColor;
	}
	/**
   * @return
   *         pretty column width in pixels.
   */
	protected int getColumnWidth(int col) {
		// Until computeColumnWidths has run, and for columns past the computed array, a column is
		// five '0' digits wide.
		if ((!columnWidthsComputed) || col >= columnWidths.length) {
			return headerFont.charWidth('0') * 5;
		}
		return columnWidths[col];
	}

	public final void computeColumnWidths(boolean forceRecompute) {
		columnWidths = new int[getColumnCount()];
		columnWidthsComputed = true;

		/**
		 * Each column is as wide as its widest header or cell text.
		 */
		for (int i = 0; i < getColumnCount(); i++) {
			int columnWidth = 0;
			String header = getColumnHeader(i);
			int headerWidth = headerFont.stringWidth(header);
			if (headerWidth > 0) {
				columnWidth = headerWidth;
			}
			for (int j = 0; j < getRowCount(); j++) {
				String text = getCellText(j, i);
				int width = cellFont.stringWidth(text);

				if (width > columnWidth)
					columnWidth = width;
			}

			/**
			 * Empty columns get a default width.
			 */
			if (columnWidth == 0)
				columnWidth = headerFont.charWidth('0') * 5;
			else
				columnWidth += 3;
			columnWidths[i] = columnWidth;
		}
		int aux = totalColumnWidth(); // The sum of all column widths.
		// Uses hasVerticalScrollbar as set by the latest updateLayout, so the result depends on
		// whether a layout has already run.
		int scrollbarWidth = hasVerticalScrollbar ? 12 : 0;
		// Spread the remaining space over the columns.
		if (width - scrollbarWidth > aux + getColumnCount() + 3) {
			int newWidth;
			int rest;
			newWidth = (width - scrollbarWidth - getColumnCount() - 3 - aux) / getColumnCount();
			if (newWidth == 0) {
				// When the leftover is smaller than the column count, all of it goes to the last
				// column.
				columnWidths[getColumnCount() - 1] += width - scrollbarWidth - getColumnCount() - 3 - aux;
				return;
			}
			newWidth -= 1;
			for (int i = 0; i < getColumnCount(); i++) {
				columnWidths[i] += newWidth;
			}
			rest = width - scrollbarWidth - getColumnCount() - 3 - totalColumnWidth();
			columnWidths[getColumnCount() - 1] += rest;
		}
	}

	/**
	 * @return
	 *		the sum of all computed column widths.
	 */
	private int totalColumnWidth() {
		int sum = 0;
		for (int i = 0; i < getColumnCount(); i++) {
			sum += columnWidths[i];
		}
		return sum;
	}

	/**
	 * @return
	 *		the height of the header row in pixels (0 if hidden).
	 */
	public final int getHeaderHeight() {
		if (headerHidden) {
			return 0;
		}
		return headerFont.getHeight() + 4;
	}

	/**
	 * @see javax.microedition.lcdui.CustomItem#paint
	 */
	protected void paint(Graphics graphics, int w, int h) {
		// The size granted to the item, for platforms that paint without calling sizeChanged
		// first (the guard there ignores an unchanged size).
		sizeChanged(w, h);
		// Painting never goes below contentHeight, even when the item is given more room.
		if (contentHeight < h) {
			h = contentHeight;
		}
		// The caller's clip is restored afterwards: a form may paint its next items with the same
		// Graphics.
		int clipX = graphics.getClipX();
		int clipY = graphics.getClipY();
		int clipWidth = graphics.getClipWidth();
		int clipHeight = graphics.getClipHeight();
		graphics.setClip(0, 0, w, h);
		paintBody(graphics, w, h);
		graphics.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	/**
	 * Paints the headers of the visible columns.
	 *
	 * @param graphics
	 *		MIDP object to paint on.
	 * @param width
	 *		ammount of pixels.
	 *
	 * @return
	 *		always 1.
	 */
	protected final int paintHeader(Graphics graphics, int width) {
		int x = 1;
		int y = 1;
		int rightBorder = getHeaderHeight() + 1;
		graphics.setColor(0);
		graphics.drawLine(1, rightBorder, width, rightBorder);
		for (int column = firstVisibleColumn; column <= lastVisibleColumn; ++column) {
			int headerHeight = getHeaderHeight();
			graphics.setColor(0);
			graphics.fillRect(x, y, getVisibleWidth(column), headerHeight);
			graphics.setColor(getHeaderColor(column));
			graphics.setFont(headerFont);
			String header = getColumnHeader(column);
			if (header == null) {
				header = "";
			}
			int textX = alignText(graphics, header, cellSizes[column], x, getHeaderAlignment());
			if (getHeaderAlignment() == 4) {
				textX++;
			}
			else if (getHeaderAlignment() == 8) {
				textX--;
			}
			// Shift the text of a column that is partly scrolled out on the left.
			if (scrollOffset != cellOffsets[column] && scrollOffset > cellOffsets[column]
				&& scrollOffset < cellOffsets[column] + cellSizes[column]) {
				textX -= scrollOffset - cellOffsets[column];
			}
			int clipX = graphics.getClipX();
			int clipY = graphics.getClipY();
			int clipWidth = graphics.getClipWidth();
			int clipHeight = graphics.getClipHeight();
			// Clips to the column's visible width. The caller's clip is saved and restored
			// afterwards so the following columns are not cut.
			graphics.setClip(x, y, getVisibleWidth(column), 40);
			graphics.drawString(header, textX, 3, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(clipX, clipY, clipWidth, clipHeight);
			x += getVisibleWidth(column);
		}
		return 1;
	}

	/**
	 * @return
	 *		the alignment of the header texts.
	 */
	protected int getHeaderAlignment() {
		return 1;
	}

	/**
	 * @return
	 *		the margin kept below the rows.
	 */
	public final int getMargin() {
		return margin;
	}

	/**
	 * Finds the first and the last column that are visible at the current horizontal scroll.
	 */
	protected final void computeVisibleRange() {
		int usableWidth = getUsableWidth() - 2;
		int count = getColumnCount();
		int first = -1;
		for (int col = 0; col < count; col++) {
			// The first visible column is the first one whose right end lies past scrollOffset. If
			// none does, the last column is used.
			if (scrollOffset < cellOffsets[col] + cellSizes[col]) {
				first = col;
				break;
			}
		}
		if (first == -1) {
			first = count - 1;
		}
		// If scrollOffset sits on a separator before the column, it is pulled forward to the
		// column's start.
		if (scrollOffset < cellOffsets[first]) {
			scrollOffset = cellOffsets[first];
		}
		int visibleWidth = 0 + cellSizes[first] + cellOffsets[first] - scrollOffset;
		int last = first;
		// Adds columns until their summed width exceeds the usable width minus 2. The last counted
		// column may only be partly visible.
		for (int col = first + 1; col < count && visibleWidth <= usableWidth; col++) {
			visibleWidth += cellSizes[col];
			last = col;
		}
		firstVisibleColumn = first;
		lastVisibleColumn = last;
	}

	/**
	 * Paints the visible rows, starting with the first visible row.
	 *
	 * @param x
	 *            position where the first column will be painted.
	 * @param y
	 *            position where the component starts.
	 * @param width
	 *            that the row band will attempt to fill.
	 * @param height
	 *            of the painted area.
	 * @return the y position after the last painted row.
	 * @see #paintCell
	 */
	protected int paintRows(Graphics graphics, int x, int y, int width, int height) {
		int bottomLimit = height - 2;
		int rowCount = getRowCount();
		int rowHeight = getRowHeight();
		// Rows start 2 pixels below the header and are shifted by rowScrollPixels, which is zero
		// or negative.
		int y1 = y + getHeaderHeight() + 2;
		int rowY = y1 + rowScrollPixels;

		// Painting stops at the first row starting below height - 2, even when more rows remain.
		for (int row = firstRow; row < rowCount && rowY <= bottomLimit; rowY += rowHeight, row++) {
			int cellX = x;
			for (int column = firstVisibleColumn; column <= lastVisibleColumn; column++) {
				paintCell(graphics, row, column, cellX, rowY, getVisibleWidth(column));
				cellX += getVisibleWidth(column);
			}
		}
		graphics.setColor(0);
		graphics.drawRect(0, 0, width, height - 1);
		return rowY;
	}

	/**
	 * Represent a single cell entry.
	 *
	 * @param graphics
	 *		MIDP object to paint on.
	 * @param rowIndex
	 *		entry of cell.
	 * @param columnIndex
	 *		index of cell.
	 * @param x
	 *		pixel-position.
	 * @param y
	 *		pixel-position.
	 * @param width
	 *		ammount, only paints this much.
	 */
	protected final void paintCell(Graphics graphics, int rowIndex, int columnIndex, int x, int y,
		int width) {
		graphics.setColor(getRowBackground(rowIndex));
		// Starts one pixel down, leaving a one-pixel line above each row.
		graphics.fillRect(x, y + 1, width, getRowHeight() - 1);
		graphics.setFont(cellFont);
		String text = getCellText(rowIndex, columnIndex);
		if (text == null) {
			text = "";
		}
		int availableWidth = cellSizes[columnIndex];
		x += 1;
		availableWidth -= 2;
		graphics.setColor(getCellTextColor(rowIndex));
		int textX = alignText(graphics, text, availableWidth, x, getCellAlignmentValue());
		// Shift the text of a column that is partly scrolled out on the left.
		if (scrollOffset != cellOffsets[columnIndex] && scrollOffset > cellOffsets[columnIndex]
			&& scrollOffset < cellOffsets[columnIndex] + cellSizes[columnIndex]) {
			textX -= scrollOffset - cellOffsets[columnIndex];
		}
		int clipX = graphics.getClipX();
		int clipY = graphics.getClipY();
		int clipWidth = graphics.getClipWidth();
		int clipHeight = graphics.getClipHeight();
		graphics.setClip(x, y, availableWidth, 40);
		graphics.drawString(text, textX, y + 2, Graphics.TOP | Graphics.LEFT);
		graphics.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	/**
	 * Get the x position of a text for the given alignment; text wider than the space is
	 * left-aligned.
	 */
	private static int alignText(Graphics graphics, String text, int width, int x, int align) {
		int textLength = text == null ? 0 : graphics.getFont().stringWidth(text);
		if (text == null)
			return x;
		// Text wider than the space falls back to left alignment, so its start stays visible.
		if (textLength > width) {
			align = 4;
		}
		int posX;
		// 4 and 8 match Graphics.LEFT and Graphics.RIGHT; any other value centers. For a 20 pixel
		// text in 50 pixels at x 10: left gives 11, right 39, centered 25.
		if (align == 4) {
			posX = x + 1;
		}
		else if (align == 8) {
			posX = x + width - textLength - 1;
		}
		else
			posX = x + (width - textLength) / 2;
		return posX;
	}

	/**
	 * The entry point for all the painting.
	 *
	 * @param graphics
	 *		MIDP object to paint on.
	 * @param width
	 *		ammount of pixels to paint.
	 * @param height
	 *		ammount of pixels to paint.
	 *
	 * @see #paintRows
	 * @see #paintHeader
	 * @see #paintVerticalScrollbar
	 * @see #paintHorizontalScrollbar
	 */
	protected void paintBody(Graphics graphics, int width, int height) {
		computeVisibleRange();
		graphics.setColor(0);
		graphics.fillRect(1, 1, width - 2, height - 2);
		paintRows(graphics, 1, 0, width, height);
		if (!headerHidden) {
			paintHeader(graphics, width);
		}
		if (hasVerticalScrollbar && !verticalScrollbarHidden) {
			paintVerticalScrollbar(graphics, width, height);
		}
		if (hasHorizontalScrollbar && !horizontalScrollbarHidden) {
			paintHorizontalScrollbar(graphics, height);
		}
		graphics.setColor(0);
		graphics.drawRect(0, 0, width - 1, height - 1);
	}

	protected final void paintEmpty(Graphics graphics, int width) {
	}

	/**
	 * Paints the vertical scroll bar on the rightmost side of the grid.
	 *
	 * @param graphics
	 *		MIDP object to paint on.
	 * @param width
	 *		ammount of pixels to paint.
	 * @param height
	 *		ammount of pixels to paint.
	 *
	 * @see #paintBody
	 * @see #paintHorizontalScrollbar
	 */
	protected final void paintVerticalScrollbar(Graphics graphics, int width, int height) {
		int horizontalHeight = (hasHorizontalScrollbar && (!horizontalScrollbarHidden)) ? 6 : 0;
		int headerBottom = getHeaderHeight() + 1;
		int top = horizontalHeight + headerBottom;
		int x = width - 6;
		int y = headerBottom;
		int rowsHeight = height - top;
		// Draw scroll bar.
		graphics.setColor(0);
		graphics.fillRect(x, 0, 6, y);
		graphics.setColor(verticalHighlighted ? ViewModes.scrollTrackHighlightColor : ViewModes.scrollTrackColor);
		graphics.fillRect(x, y + 1, 6, rowsHeight - 1);
		graphics.setColor(0);
		graphics.drawRect(x, y, 6, rowsHeight);
		// Draw thumb.
		int rows = getRowCount() / visibleRows;
		if (rows < 0) {
			rows = 0;
		}
		rows += 1; // To avoid division by 0.
		int thumbHeight = (rowsHeight - 1) / rows;
		thumbHeight = Math.max(thumbHeight, 5);
		int thumbY = headerBottom + (viewHeight - headerBottom - thumbHeight) * selectedIndex / (getRowCount() - 1);
		// When the last page is shown, the thumb is pinned to the bottom of the track.
		if (firstRow == getRowCount() - visibleRows) {
			thumbY = y + rowsHeight - thumbHeight;
		}
		graphics.setColor(verticalHighlighted ? ViewModes.scrollThumbHighlightColor : ViewModes.scrollThumbColor);
		graphics.fillRect(width - 6, thumbY + 1, 6, thumbHeight - 1);
		graphics.setColor(0);
		graphics.drawRect(width - 6, thumbY, 6, thumbHeight);
	}

	/**
	 * Paints the horizontal scroll bar at the bottom side of the grid.
	 *
	 * @param graphics
	 *		MIDP object to paint on.
	 * @param height
	 *		ammount of pixels to paint.
	 *
	 * @see #paintBody
	 * @see #paintVerticalScrollbar
	 */
	protected final void paintHorizontalScrollbar(Graphics graphics, int height) {
		// Draw scroll bar.
		int cellsWidth;
		int y = height - 6;
		cellsWidth = getUsableWidth() - 1;
		if (hasVerticalScrollbar) {
			graphics.setColor(0);
			graphics.fillRect(cellsWidth, height - 6, 6, 6);
		}
		graphics.setColor(horizontalHighlighted ? ViewModes.scrollTrackHighlightColor : ViewModes.scrollTrackColor);
		graphics.fillRect(1, y, cellsWidth - 1, 6);
		graphics.setColor(0);
		graphics.drawRect(0, y, cellsWidth, 6);
		// Draw thumb.
		int thumbWidth;
		int thumbX;
		// Thumb width follows the pages of content. With totalLength 400 and a 150 pixel track,
		// the quotient is 3, giving a 50 pixel thumb moved by -columnScroll / 3.
		int queotient = totalLength / cellsWidth;
		queotient += 1;
		thumbWidth = cellsWidth / queotient;
		thumbX = -columnScroll / queotient;
		thumbWidth = Math.max(thumbWidth, 5);
		// At the rightmost scroll position the thumb is pinned to the right end.
		if (columnScroll == getUsableWidth() - totalLength + 1) {
			thumbX = getUsableWidth() - thumbWidth - 1;
		}
		// Draw
		graphics.setColor(horizontalHighlighted ? ViewModes.scrollThumbHighlightColor : ViewModes.scrollThumbColor);
		graphics.fillRect(thumbX + 1, height - 6, thumbWidth - 1, 6);
		graphics.setColor(0);
		graphics.drawRect(thumbX, height - 6, thumbWidth, 6);
	}

	protected void traverseOut() {
		requestRepaint();
	}

	/**
	 * Selects the first entry.
	 *
	 * @see #movePrevious
	 * @see #moveNext
	 * @see #select
	 */
	private void selectFirst() {
		select(0);
		firstRow = 0;
	}

	/**
	 * Selects the last entry.
	 *
	 * @see #selectFirst
	 */
	private void selectLast() {
		select(getRowCount() - 1);
		// Shows the last page so the last row sits at the bottom.
		firstRow = getRowCount() - visibleRows;
	}

	/**
	 * @return
	 *		the alignment of the cell texts.
	 */
	protected int getCellAlignmentValue() {
		return 1;
	}

	/**
	 * Selects the previous row; the count is not used.
	 */
	protected boolean movePrevious(int count) {
		return select(selectedIndex - 1);
	}

	protected boolean moveNext(int count) {
		return select(selectedIndex + count);
	}

	/**
	 * Scrolls one column to the left.
	 */
	protected boolean scrollUp() {
		boolean scrolled = false;
		int old = scrollOffset;
		int newOffset;
		if (this.firstVisibleColumn > 0) {
			// Steps back by the width of the column before the first visible one; never below 0.
			newOffset = old - this.cellSizes[this.firstVisibleColumn - 1];
		}
		else {
			newOffset = 0;
		}
		if (newOffset < 0) {
			newOffset = 0;
		}
		if (newOffset != scrollOffset) {
			scrollOffset = newOffset;
			computeVisibleRange();
			// If the new first visible column does not start at the scroll offset and is
			// narrower than the usable width, align the scroll offset with its start.
			if (this.scrollOffset != this.cellOffsets[this.firstVisibleColumn]) {
				if (this.cellSizes[this.firstVisibleColumn] < this.getUsableWidth()) {
					scrollOffset = cellOffsets[this.firstVisibleColumn];
				}
			}
			dirty = true;
			scrolled = true;
		}
		return scrolled;
	}

	/**
	 * Scrolls to the right by most of the usable width.
	 */
	protected boolean scrollDown() {
		// Moves by 80% of the usable width. If that passes the end of the first visible column
		// minus 0.8 of an "X", it jumps to the start of the next column instead.
		scrollOffset += (int) (getUsableWidth() * .8);
		if (columnCount > (this.firstVisibleColumn + 1)) {
			if (scrollOffset > (cellOffsets[firstVisibleColumn] + cellSizes[firstVisibleColumn]
				- (int) (Font.getDefaultFont().stringWidth("X") * 0.8))) {
				firstVisibleColumn += 1;
				scrollOffset = cellOffsets[firstVisibleColumn];
			}
		}
		computeVisibleRange();
		// If the last visible-at-all column does not go the whole way to the
		// right
		// edge of the screen, we need to scroll back to the left until it
		// does.
		if (scrollOffset > 1) {
			int lastColumnWidth = getUsableWidth() - (cellOffsets[lastVisibleColumn]
				+ cellSizes[lastVisibleColumn] - scrollOffset);
			if (lastColumnWidth > 0) {
				scrollOffset -= lastColumnWidth;
			}
		}
		dirty = true;
		return true;
	}

	private int getVisibleWidth(int col) {
		int skip = 0;
		// Returns the part of the column inside [scrollOffset, scrollOffset + usable width]. A
		// column at offset 32, 40 wide, with scrollOffset 50 shows 22 pixels. Only one side is
		// trimmed, checking the left edge first.
		if (cellOffsets[col] > getViewportEnd()) {
			skip = cellSizes[col];
		} else if (getEnd(col) < scrollOffset) {
			skip = cellSizes[col];
		} else if (cellOffsets[col] < scrollOffset) {
			skip = scrollOffset - cellOffsets[col];
		} else if (getEnd(col) > getViewportEnd()) {
			skip = getEnd(col) - getViewportEnd();
		}
		return cellSizes[col] - skip;
	}

	private int getEnd(int col) {
		return cellOffsets[col] + cellSizes[col];
	}

	private int getViewportEnd() {
		return scrollOffset + getUsableWidth();
	}

	protected boolean traverse(int dir, int x, int y, int[] visible) {
		boolean didSomething = true;
		if (!active) {
			setActive(true);
			// The first traversal into the grid only activates it. With no selection, it selects
			// the first row when entering downward and the last row when entering upward.
			if (selectedIndex == -1) {
				if (dir == Canvas.DOWN) {
					selectFirst();
				}
				else if (dir == Canvas.UP) {
					selectLast();
				}
			}
		}
		else {
			if (dir == Canvas.UP) {
				didSomething = movePrevious(1);
			}
			else if (dir == Canvas.DOWN) {
				didSomething = moveNext(1);
			}
			else if (dir == Canvas.LEFT) {
				didSomething = scrollUp();
			}
			else if (dir == Canvas.RIGHT) {
				didSomething = scrollDown();
			}
		}

		// While a lock is off, moves in that direction always report true, so focus stays in the
		// grid at its edges.
		if ((!forwardEdgeLock) && ((dir == Canvas.DOWN) || (dir == Canvas.RIGHT))) {
			didSomething = true;
		}
		if ((!backwardEdgeLock) && ((dir == Canvas.UP) || (dir == Canvas.LEFT))) {
			didSomething = true;
		}
		// Reports the header band as the area to keep visible.
		visible[0] = 0;
		visible[1] = 0;
		visible[2] = viewWidth;
		visible[3] = getHeaderHeight();
		// A traversal that did nothing deactivates the grid, which tells the listeners to cancel
		// editing.
		setActive(didSomething);
		requestRepaint();
		return didSomething;
	}

	private boolean forwardEdgeLock = true;
	private boolean backwardEdgeLock = true;

	/**
	 * Turns the forward edge lock off; the argument is not used.
	 */
	protected final void disableForwardEdge(boolean disable) {
		// After this call, down and right keep focus in the grid even at the last row.
		forwardEdgeLock = false;
	}
	/**
	 * Handles the keys space (page down), 'b' (last row), 'n' (next row), 'p' (previous row)
	 * and 't' (first row).
	 *
	 * @see javax.microedition.lcdui.CustomItem#keyPressed
	 */
	protected void keyPressed(int keyCode) {
		if (Labels.isActive()) {
			switch (keyCode) {
				case ' ':
					// Pages down by visibleRows - 1 so one row stays in view.
					moveNext(visibleRows - 1);
					requestRepaint();
					break;
				case 'b':
					selectLast();
					requestRepaint();
					return;
				case 'n':
					moveNext(1);
					requestRepaint();
					return;
				case 'p':
					movePrevious(1);
					requestRepaint();
					return;
				case 't':
					selectFirst();
					requestRepaint();
					return;
				default:
					break;
			}
		}
	}

	/**
	 * Currently not implemented.
	 *
	 * @see javax.microedition.lcdui.CustomItem#keyReleased
	 */
	protected void keyReleased(int keyCode) {
	}

	/**
	 * @see javax.microedition.lcdui.CustomItem#keyRepeated
	 */
	protected void keyRepeated(int keyCode) {
	}

	/**
	 * Called when the input tool, mouse, pen, etc... is dragged.
	 *
	 * @see javax.microedition.lcdui.CustomItem#pointerDragged
	 */
	protected void pointerDragged(int x, int y) {
		setActive(true);
		handlePointer(x, y);
	}

	/**
	 * @see javax.microedition.lcdui.CustomItem#pointerPressed
	 */
	protected void pointerPressed(int x, int y) {
		setActive(true);
		handlePointer(x, y);
	}

	/**
	 * @see javax.microedition.lcdui.CustomItem#pointerReleased
	 */
	protected void pointerReleased(int x, int y) {
		setActive(true);
		// Ends the drag, so the next press may pick any area again.
		dragMode = 0;
	}

	/**
	 * Called internally when either pointerDragged or pointerPressed occur.
	 */
	private void handlePointer(int x, int y) {
		/**
		 * Check for vertical scroll bar actions.
		 */
		if (dragMode == 0 || dragMode == 3) {
			// If there is an active vertical scrollbar and the pointer is
			// inside of it, the user wants to change the vertical scroll.
			int topBorder;
			if (hasHorizontalScrollbar) {
				topBorder =  6;
			}
			else {
				topBorder =  0;
			}
			int origin = getHeaderHeight() + 1;
			int top = topBorder + origin;
			int spaceBorder = viewWidth - 6;
			int barY = origin;
			int height = viewHeight - top;
			if (hasVerticalScrollbar && verticalHighlighted && x >= spaceBorder && x <= spaceBorder + 6 && y >= barY && y <= barY + height) {
				dragMode = 3;
				int rows = (getRowCount() - visibleRows);
				if (rows < 0) {
					rows = 0;
				}
				rows += 1;
				// Maps the pointer to a first row in proportion to the track. With a 101 pixel
				// track and 20 rows past one page, 40 pixels down gives firstRow 40 * 21 / 100 = 8.
				firstRow = (y - origin) * rows / Math.max(height - 1, 1);
				// Inverse check for illegal values.
				if ((visibleRows + firstRow) >= getRowCount()) {
					firstRow = getRowCount() - visibleRows;
				}
				requestRepaint();
			}
		}

		/**
		 * Checks for Horizontal scroll bar actions.
		 */
		if (dragMode == 0 || dragMode == 2) {
			// If there is an active horizontal scrollbar and the pointer is
			// inside of it, the user wants to change the horizontal scroll.
			int spaceBorder = viewHeight - 6;
			int size = getUsableWidth();
			if (hasHorizontalScrollbar && horizontalHighlighted && x >= 0 && x <= size + 0 && y >= spaceBorder && y <= spaceBorder + 6) {
				dragMode = 2;
				int amount = totalLength / getUsableWidth();
				amount += 1;
				// Converts the pointer position to a column scroll, then clamps it between the
				// rightmost position and 1.
				columnScroll = 1 - (x - getUsableWidth() / amount / 2) * amount;
				if ((getUsableWidth() - columnScroll) > totalLength) {
					columnScroll = (getUsableWidth() - totalLength) + 1;
				}
				else if (columnScroll > 1) {
					columnScroll = 1;
				}
				scrollOffset = 2 - columnScroll;
				requestRepaint();
			}
		}

		/**
		 * Checks for entry-based (raw) movements.
		 */
		if (dragMode == 0 || dragMode == 1) {
			// If the press was in the rows (above the horizontal scrollbar
			// if visible), then the user wants to change the current row.
			int bottomLimit = viewHeight;
			if (hasHorizontalScrollbar) {
				// Presses over the horizontal scroll bar are not taken as row selections.
				bottomLimit -= 5;
			}
			if (y <= bottomLimit && x <= getUsableWidth()) {
				dragMode = 1;
				int row = -1;
				int rowHeight = getRowHeight();
				int rowY = getHeaderHeight() + 2;
				int limit = visibleRows * rowHeight + rowY + 1;

				// A press outside the row band leaves row at -1 and keeps the current selection.
				// A y on a shared boundary picks the upper row.
				if (y >= rowY && y < limit) {
					for (int visibleRow = 0; visibleRow < visibleRows; ++visibleRow) {
						// Find the limits of that particular response.
						int startY = rowY + visibleRow * rowHeight;
						limit = startY + rowHeight;
						if (y >= startY && y <= limit) {
							// We have a match.
							row = visibleRow + firstRow;
							break;
						}
					}
				}
				if (row != -1 && row != selectedIndex) {
					select(row);
					requestRepaint();
				}
			}
		}
	}

	/**
	 * Attemtps to select the specified row or the closest available. Returns if the operation was
	 * successful.
	 *
	 * @param index
	 *		selects the row at the specified position.
	 *
	 * @return
	 * 		if the row was successfully selected.
	 */
	public final boolean select(int index) {
		// Clamps the index into 0..rowCount-1 and returns false whenever it had to clamp. With no
		// rows the index is stored unchanged, so it may stay -1 (no selection), and the result is
		// false.
		boolean success = true;
		if (getRowCount() > 0) {
			if (index < 0) {
				index = 0;
				success = false;
			}
			else if (index >= getRowCount()) {
				index = getRowCount() - 1;
				success = false;
			}
		}
		else {
			success = false;
		}
		int oldSelected = selectedIndex;
		int selectedDiff = index - selectedIndex;
		selectedIndex = index;
		if (visibleRows >= getRowCount()) {
			firstRow = 0;
		}
		else {
			if (selectedIndex <= firstRow) {
				// adjust the selected row to the scroll
				rowScrollPixels = 0;
			}
			// Moves firstRow by the selection delta only when the selection has left the visible
			// band, so single steps inside the band do not scroll.
			if ((selectedIndex > firstRow + visibleRows) || (selectedIndex < firstRow)) {
				// Move the first visible row down by the same amount that
				// the user's selected row moved selected rows.
				firstRow += selectedDiff;
			}
			int takenPixels = getRowHeight();
			// if the selected row goes below the visible area, scroll the rows up.
			if (oldSelected >= 0 && viewHeight > 0 && (selectedIndex - firstRow) * takenPixels + takenPixels > viewHeight - getHeaderHeight() - 2) {
				// Negative pixel shift that lifts the rows so the selected row's bottom edge meets
				// the view's bottom. With row height 16, header 16, viewHeight 100 and the
				// selection 5 rows below firstRow, the row ends at 96, the space is 82, so
				// rowScrollPixels becomes -14.
				rowScrollPixels = -1 * ((selectedIndex - firstRow) * takenPixels + takenPixels - viewHeight + getHeaderHeight() + 2);
			}

			// fix selected row as zero when it's under zero.
			if (selectedIndex <= 0) {
				selectedIndex = 0;

				// first selected must be visible.
				firstRow = 0;
			}

			// Check fo out of range row range
			if ((visibleRows + firstRow) >= getRowCount()) {
				// Keeps the last page full: firstRow never goes past rowCount - visibleRows.
				firstRow = getRowCount() - visibleRows;
			}
		}
		// Event codes used here: 1 for moving up and 2 for moving down. updateLayout uses 3 and 4
		// for column moves.
		int scrollEvent = 0;
		if (selectedDiff < 0) {
			scrollEvent = 1;
		}
		else if (selectedDiff > 0) {
			scrollEvent = 2;
		}
		notifyListeners(scrollEvent);
		return success;
	}

	/**
	 * Walks the listeners; no listener is called.
	 */
	private void notifyListeners(int scrollEvent) {
		for (Enumeration en = listeners.elements(); en.hasMoreElements();) {
			en.nextElement();
		}
	}

	/**
	 * Sets whether the grid is active and tells the listeners when this changes.
	 */
	private void setActive(boolean nowActive) {
		// Listeners are told only on a real change. resetCommands runs on activation and
		// cancelEdit on deactivation.
		if (active != nowActive) {
			active = nowActive;
			for (Enumeration en = listeners.elements(); en.hasMoreElements();) {
				ReportForm listener = (ReportForm) en.nextElement();
				if (active) {
					listener.resetCommands();
				}
				else
					listener.cancelEdit();
			}
		}
	}
}
