/*
 * Draws and drives a grid: getItemCount items laid side by side horizontally, each getColumnWidth
 * pixels wide, crossed by getColumnCount rows stacked vertically under a header strip. relayout
 * builds itemOffsets and itemSizes and the number of visible rows, and setBounds calls it; paint
 * and every horizontal scroll read those arrays, so it has to run first. paint calls
 * computeVisibleRange to turn scrollX into a firstItem..lastItem span, then paints the rows from
 * topIndex with paintCell and the header with paintHeader. Keys go through handleKey and pointer
 * events through handlePointer to updateCursor (cursor row and topIndex), setFocusIndex (focused
 * item) or scrollLeft/scrollRight (scrollX). Changes reach every ItemSelectListener through mapKey
 * with a direction code, and x positions run right to left when BlueUtils.isArabic() is true.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class TableList extends Event {

	/**
	 * When set, item 0 is pinned at the leading edge whatever scrollX is, and getViewportLength
	 * leaves out its width.
	 */
	private boolean firstFixed = false;

	/**
	 * Horizontal scroll position in content pixels. 1 is the start because relayout places the
	 * first item at offset 1.
	 */
	private int scrollX = 1;
	protected int contentHeight = 0;
	/**
	 * Total horizontal span: a leading pixel, then each item's width plus a one-pixel separator.
	 */
	private int contentLength = 0;
	/**
	 * Rows that fit below the header, capped at the row count.
	 */
	private int visibleRows = 0;
	/**
	 * Item count seen by the last relayout; when it changes, scroll and focus are reset.
	 */
	private int rowCount;
	protected int cursor = 0;
	protected int focusIndex = 0;
	private int foregroundColor = ViewModes.HEADER_TEXT_COLOR;
	private int padding = 3;
	private boolean forwardEnabled = true;
	private boolean backwardEnabled = true;
	private int[] itemSizes;
	private int[] itemOffsets;
	/**
	 * Screen x at which paintCell last drew the focused item; paint passes it to paintOverlay.
	 */
	private int lastCellX = 0;
	/**
	 * First row painted; updateCursor, setPage and vertical drags keep it in range.
	 */
	private int topIndex = 0;
	private boolean touchActive = false;
	private int pressX = -1;
	private int pressY = -1;
	/**
	 * Y at press time; a vertical drag is measured from here, since only the press sets it.
	 */
	private int dragLastY = -1;
	private int pressTopIndex = -1;
	/**
	 * Visible item span, recomputed by computeVisibleRange on every paint and horizontal scroll.
	 */
	private int firstItem = 0;
	private int lastItem = Integer.MAX_VALUE;
	private Vector listeners = new Vector();
	private static Font itemFont = BlueUtils.getCompactFont(Font.getDefaultFont());
	protected static final Font headerFont = BlueUtils.getCompactFont(Font.getDefaultFont());
	private boolean scrollEnabled = true;
	// 0 = nothing pressed, 1 = cell area, 2 = scroll bar
	private int pressState = 0;
	protected boolean pointerDown = false;
	/**
	 * Vertical pixel shift added to every row; negative when the cursor row would fall below the
	 * bottom edge.
	 */
	private int dragOffset = 0;
	private boolean scrollBarVisible = false;
	private boolean touchEnabled = false;
	/**
	 * While true the horizontal bar is not drawn even when scrollBarVisible is set; initialize
	 * clears it on pointer devices.
	 */
	private boolean scrollIndicatorEnabled = true;
	public boolean headerVisible = true;
	private int scrollBarThickness = 6;
	protected boolean autoSizeColumns = false;
	protected int[] columnWidths;
	protected boolean columnWidthsChanged = false;
	private boolean smoothScroll = false;
	private boolean wrapAround = false;
	private boolean selectionEnabled = true;
	private final boolean mirrored = BlueUtils.isArabic();
	/**
	 * -1 means no override. Any other value is the background for every non-cursor row, whatever
	 * its parity.
	 */
	private int highlightOverride = -1;

	public abstract int getItemCount();
	public abstract int getColumnCount();
	protected abstract String getRowLabel(int i1);
	protected abstract String getCellText(int i1, int i2);

	/**
	 * Hook with an empty default, called by paint when getHighlightedIndex is in the visible span.
	 * It receives lastCellX, y, the item's width, the header height and the height of all visible
	 * rows.
	 */
	protected void paintOverlay(Graphics g, int i1, int i2, int i3, int i4, int i5) {
	}

	/**
	 * When true, left and right keys move focusIndex between items before scrolling.
	 */
	protected boolean isFocusNavigation() {
		return false;
	}
	
	protected boolean isCursorEnabled() { 
		return selectionEnabled;
	}

	/**
	 * A table without selection shows and moves no cursor row (subclasses may decide otherwise by
	 * overriding isCursorEnabled).
	 */
	public void setSelectionEnabled(boolean enabled) {
		this.selectionEnabled = enabled;
	}
	
	/**
	 * Sets the override to 0 whatever the argument, so from then on non-cursor rows of both
	 * parities get color 0.
	 */
	protected final void clearHighlight(int $) {
		highlightOverride = 0;
	}  
	
	/**
	 * Alternates row backgrounds by parity. With no override, odd row 3 gets 0 and even row 2 gets
	 * EVEN_ROW_COLOR, and a cursor row gets SELECTED_ROW_COLOR when odd or SELECTED_EVEN_ROW_COLOR
	 * when even. An override makes every cursor row SELECTED_ROW_COLOR. paintCell uses this result
	 * unless it is -1.
	 */
	protected int getCellColor(int i1, int i2) {
		
		if ((i1 & 0x01) != 0) {
			if (highlightOverride != -1) {
				if (isCursor(i1))
				   return ViewModes.SELECTED_ROW_COLOR;
				else
				   return highlightOverride;
			} else {
				if (isCursor(i1))
				   return ViewModes.SELECTED_ROW_COLOR;
				else
				   return 0;
			}
		} else {			
			if (highlightOverride != -1) {
				if (isCursor(i1))
				   return ViewModes.SELECTED_ROW_COLOR;
				else
				   return highlightOverride;
			} else { 
				if (isCursor(i1))
				   return ViewModes.SELECTED_EVEN_ROW_COLOR;
				else
				   return ViewModes.EVEN_ROW_COLOR;
				}		
		}
	}

	/**
	 * The cursor row draws its text in color 0; every other row uses CELL_TEXT_COLOR.
	 */
	protected int getCellTextColor(int i1, int i2) {
		if (isCursor(i1))
			return 0;
		else
			return ViewModes.CELL_TEXT_COLOR;
	}

	/**
	 * With wrap-around, up on the first row and down on the last row move to the other end.
	 */
	public final void setWrapAround(boolean wrap) {
		this.wrapAround = wrap;
	}

	/**
	 * A table that is not scrollable never shows its scroll bar.
	 */
	public final void setScrollable(boolean scrollable) {
		this.scrollEnabled = scrollable;
	}

	/**
	 * True while the column widths differ from the ones last laid out.
	 */
	public final boolean isDirty() {
		return columnWidthsChanged;
	}

	/**
	 * When disabled, handleKey returns true for keys 1004 and 1006 even if no movement happened.
	 */
	public final void setForwardEnabled(boolean $) {
		this.forwardEnabled = $;
	}

	public final void setBackwardEnabled(boolean $) {
		this.backwardEnabled = $;
	}

	/**
	 * Sets Event's layout to 2, makes the component focusable and stores the two arguments as its
	 * row and col.
	 */
	public TableList(int i1, int i2) {
		super.layout = 2;
		focusable = true;
		super.row = i1;
		super.col = i2;
	}

	/**
	 * On an owner with pointer events the bar is drawn, it becomes 12 px thick and touch handling
	 * turns on. Call this before relayout, which subtracts the bar thickness from the row area
	 * only in touch mode.
	 */
	protected final void initialize() {
		if (getOwner() != null && getOwner().hasPointerEvents()) {
			scrollIndicatorEnabled = false;
			scrollBarThickness = 12;
			touchEnabled = true;
		}
	}

	/**
	 * Auto-sized widths are recomputed before relayout because relayout reads getColumnWidth for
	 * every item.
	 */
	protected void setBounds(int $, int i2, int i3, int i4, int i5) {
		super.setBounds($, i2, i3, i4, i5);
		if (autoSizeColumns)
			computeColumnWidths();
		relayout();
	}

	/**
	 * Item font height plus 4 px padding.
	 */
	private static int getRowHeight() {
		return itemFont.getHeight() + 4;
	}

	private int getHeaderHeight() {
		if (headerVisible)
			return headerFont.getHeight() + 4;
		else
			return 0;
	}

	public final void resetScroll() {
		this.scrollX = 1;
	}

	public final void addListener(ItemSelectListener $) {
		listeners.addElement($);
	}

	/**
	 * Turns touch off whatever the argument.
	 */
	protected final void disableTouch(boolean $) {
		touchEnabled = false;
	}

	/**
	 * Rebuilds horizontal geometry and row capacity. Three items of width 40 get offsets 1, 42 and
	 * 83, and contentLength becomes 124. With height 100, padding 3, a header of 18 and rows of
	 * 16, (100-3-18)/16 gives 4 visible rows. The closing updateCursor and setFocusIndex calls
	 * clamp cursor and focus to the new counts and notify listeners.
	 */
	public final void relayout() {
		
		int oldRowCount = rowCount;
		rowCount = getItemCount();

		if (oldRowCount != rowCount) {
			scrollX = 1;
			focusIndex = 0;
		}

		contentLength = 1;
		itemSizes = new int[rowCount];
		itemOffsets = new int[rowCount];

		for (int j = 0; j < rowCount; j++) {

			int cellWidth = getColumnWidth(j);

			itemSizes[j] = cellWidth;
			itemOffsets[j] = contentLength;
			contentLength += cellWidth + 1;
		}

		// Checked case by case, the steps below always leave contentHeight at width, or at 1 when
		// width is below 1.
		contentHeight = contentLength;

		if (contentHeight < width)
			contentHeight = width;

		scrollBarVisible = false;

		if (contentHeight > width) {
			contentHeight = width;
			scrollBarVisible = scrollEnabled;
		}

		// The bar depends on whether contentLength overflows width, and only when scrolling is
		// enabled.
		if (contentLength > width) {
			scrollBarVisible = scrollEnabled;
		}

		if (contentHeight < 1) {
			contentHeight = 1;
		}

		int i1 = getHeight() - padding - getHeaderHeight();

		if (touchEnabled) {
			if (scrollBarVisible) {
				i1 -= scrollBarThickness;
			}
		}

		visibleRows = i1 / getRowHeight();

		if (visibleRows > getColumnCount()) {
			visibleRows = getColumnCount();
		}

		getHeight();
		updateCursor(cursor);
		setFocusIndex(focusIndex);
	}

	/**
	 * Paints rows from topIndex down, stopping at the first row that would not fit fully above the
	 * bottom edge.
	 */
	protected final void paint(Graphics g, boolean $) {

		computeVisibleRange();
		g.setColor(0);
		g.fillRect(1, y + 1, width - 2, height - 2);

		int i1 = 1;
		int i2 = getColumnCount();
		int rowHeight = getRowHeight();
		int headerHeight = getHeaderHeight();
		int i4 = y + headerHeight + 2;
		i4 += dragOffset;		
		
		for (int i = topIndex; i < i2; i++) {

			if (i4 > y + height - rowHeight){				
				break;
			}

			// Mirrored layout starts at the right edge and subtracts each width before drawing;
			// otherwise x starts at 1 and advances after drawing.
			if (mirrored) {
				i1 = width - 1;
			} else {
				i1 = 1;
			}

			if (firstFixed) {
				if (mirrored) {
					i1 -= getColumnWidth(0);
				} else {
					i1 += getColumnWidth(0);
				}
			}
			// When scrollX lies strictly inside the first visible item, x moves back by the hidden
			// part so the clip shows only the remainder. Offset 42, size 40 and scrollX 50 hide 8
			// px, so the cell starts 8 px left of the edge.
			if (scrollX > itemOffsets[firstItem] && scrollX < itemOffsets[firstItem] + itemSizes[firstItem] + 1 && getHiddenWidth(firstItem) != getColumnWidth(firstItem)) {
				if (mirrored) {
					i1 += getColumnWidth(firstItem) - getHiddenWidth(firstItem);
				} else {
					i1 -= getColumnWidth(firstItem) - getHiddenWidth(firstItem);
				}
			}
			
			// row background, chosen like getCellColor but without calling overrides
			int cellColor = 0;
			
			if ((i & 0x01) != 0) {
				if (highlightOverride != -1) {
					if (isCursor(i))
					   cellColor = ViewModes.SELECTED_ROW_COLOR;
					else
					   cellColor = highlightOverride;
				} else {
					if (isCursor(i))
					   cellColor = ViewModes.SELECTED_ROW_COLOR;
					else
					   cellColor = 0;
				}
			} else {			
				if (highlightOverride != -1) {
					if (isCursor(i))
					   cellColor = ViewModes.SELECTED_ROW_COLOR;
					else
					   cellColor = highlightOverride;
				} else { 
					if (isCursor(i))
					   cellColor = ViewModes.SELECTED_EVEN_ROW_COLOR;
					else
					   cellColor = ViewModes.EVEN_ROW_COLOR;
					}		
			}

			for (int j = firstItem; j <= lastItem; j++) {
				if (mirrored) {
					i1 -= getColumnWidth(j);
				}

				paintCell(g, i, j, i1, i4, cellColor);

				if (!mirrored) {
					i1 += getColumnWidth(j);
				}
			}

			// The pinned item 0 is painted after the scrolled items, so it covers anything that
			// slid under it.
			if (firstFixed) {
				i1 = 1;
				if (mirrored)
					i1 = width - 1 - getColumnWidth(0);

				paintCell(g, i, 0, i1, i4, cellColor);
			}

			i4 += rowHeight;
		}

		g.setColor(0);
		g.drawRect(0, y, width, height - 1);

		{
			i1 = 1;

			if (mirrored) {
				i1 = width - 1;
			}

			int headerTop = y;
			int i3 = headerTop + getHeaderHeight();

			g.setColor(0);
			g.drawLine(1, i3, width, i3);

			if (firstFixed) {

				if (mirrored) {
					i1 -= getColumnWidth(0);
				} else {
					i1 += getColumnWidth(0);
				}
			}

			if (scrollX > itemOffsets[firstItem] && scrollX < itemOffsets[firstItem] + itemSizes[firstItem] + 1 && getHiddenWidth(firstItem) != getColumnWidth(firstItem)) {
				if (mirrored) {
					i1 += getColumnWidth(firstItem) - getHiddenWidth(firstItem);
				} else {
					i1 -= getColumnWidth(firstItem) - getHiddenWidth(firstItem);
				}
			}

			for (int j = firstItem; j <= lastItem; j++) {
				if (mirrored)
					i1 -= getColumnWidth(j);

				paintHeader(g, j, i1, headerTop);

				if (!mirrored)
					i1 += getColumnWidth(j);
			}

			if (firstFixed) {
				i1 = 1;
				if (mirrored)
					i1 = width - 1 - getColumnWidth(0);

				paintHeader(g, 0, i1, headerTop);
			}
		}

		{
			int highlightedIndex = getHighlightedIndex();

			if (highlightedIndex > -1 && highlightedIndex >= firstItem && highlightedIndex <= lastItem) {
				paintOverlay(g, lastCellX, y, itemSizes[highlightedIndex], getHeaderHeight(), getRowHeight() * visibleRows);
			}
		}

		// horizontal scroll bar
		if (scrollBarVisible && !scrollIndicatorEnabled) {

			int barY = y + (height - scrollBarThickness);
			int barWidth = width - 1;
			int barHeight = scrollBarThickness;
			
			g.setColor(touchEnabled ? ViewModes.TOUCH_SCROLL_TRACK_COLOR : ViewModes.SCROLL_TRACK_COLOR);
			g.fillRect(1, barY, barWidth - 1, barHeight);
			g.setColor(0);
			g.drawRect(0, barY, barWidth, barHeight);

			// Ratio of content pixels to bar pixels. With contentLength 400 and width 161,
			// barWidth is 160, the ratio is 3, the thumb is 53 px and scrollX 120 puts the thumb
			// at 40.
			int pixelsPerStep = contentLength / barWidth + 1;
			int thumbSize = barWidth / pixelsPerStep;

			int scrollx = scrollX;

			if (firstFixed) {
				scrollx -= itemSizes[0];
			}

			int thumbX = scrollx / pixelsPerStep;
			int thumbWidth = Math.max(thumbSize, 5);

			// Near the far end the thumb is pinned to the right edge, so rounding cannot leave a
			// gap.
			if (scrollx >= contentLength - width - 1) {
				thumbX = width - thumbWidth - 1;
			}

			if (mirrored) {
				thumbX = width - thumbX - thumbWidth;
			}

			g.setColor(touchEnabled ? ViewModes.TOUCH_SCROLL_THUMB_COLOR : ViewModes.SCROLL_THUMB_COLOR);
			g.fillRoundRect(thumbX + 1, barY, thumbWidth - 1, scrollBarThickness, scrollBarThickness, scrollBarThickness);
			g.setColor(0);
			g.drawRoundRect(thumbX, barY, thumbWidth, scrollBarThickness, scrollBarThickness, scrollBarThickness);

		}

		g.setColor(0);
		g.drawRect(0, y, width - 1, height - 1);
	}

	/**
	 * Picks the first item whose end passes scrollX, skipping item 0 when it is pinned, and raises
	 * scrollX to that item's start if it lay before it. It then adds item widths until they pass
	 * width-2. Items of 40 at offsets 1, 42, 83 and 124, with width 100 and scrollX 50, give a
	 * first item of 1 (32 px visible), then 72 and 112 px, so lastItem is 3. Separators are not
	 * counted.
	 */
	private synchronized void computeVisibleRange() {

		int i1 = 0;
		int i2 = 0;
		int i3 = width - 2;
		int columnCount = getItemCount();
		int i4 = -1;

		if (firstFixed) {
			i1 = itemSizes[0];
			i2 = 1;
		}

		for (int i = i2; i < columnCount; i++) {
			if (scrollX < itemOffsets[i] + itemSizes[i]) {
				i4 = i;
				break;
			}
		}

		if (i4 == -1) {
			i4 = columnCount - 1;
		}

		if (scrollX < itemOffsets[i4])
			scrollX = itemOffsets[i4];

		i3 = i1;
		i3 += itemSizes[i4] + itemOffsets[i4] - scrollX;

		int i5 = i4;
		for (int i = i4 + 1; i < columnCount && i3 <= width - 2; i++) {
			i3 += itemSizes[i];
			i5 = i;
		}

		firstItem = i4;
		lastItem = i5;
	}

	/**
	 * The background is filled 4 px wider than the item, and the label is clipped to the item's
	 * width. The caller's clip is restored afterwards.
	 */
	private void paintHeader(Graphics g, int i, int i2, int i3) {

		int headerHeight = getHeaderHeight();
		g.setColor(getBackgroundColor());
		g.fillRect(i2, i3, itemSizes[i] + 4, headerHeight);
		g.setColor(getForegroundColor());
		g.setFont(headerFont);

		String label = getRowLabel(i);

		if (label == null) {
			label = "";
		}

		int textX = computeTextX(g, label, i, i2);

		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		g.setClip(i2, i3, itemSizes[i], headerHeight + 10);
		g.drawString(label, textX, i3 + 2, Graphics.TOP | Graphics.LEFT);

		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	/**
	 * Default 1 falls into computeTextX's centered case.
	 */
	protected int getCellAlignment(int i) {
		return 1;
	}

	/**
	 * Clips to the cell and shortens the clip height when the row crosses the bottom edge. The
	 * previous clip is restored at the end.
	 */
	private void paintCell(Graphics g, int i, int i1, int i2, int i3, int i5) {

		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();

		int rowHeight = getRowHeight();

		if (i3 + rowHeight > y + height) {
			rowHeight = (y + height) - i3;
		}

		g.setClip(i2, i3, itemSizes[i1], rowHeight);

		int i4 = 0;
		// getCellColor wins unless it returns -1, in which case the color paint chose for the row
		// is used.
		if ((i4 = TableList.this.getCellColor(i, i1)) != -1) {
			g.setColor(i4);
		} else {			
			g.setColor(i5);
		}

		g.fillRect(i2, i3 + 1, getColumnWidth(i1) + 4, getRowHeight() - 1);

		if (i1 == focusIndex) {
			lastCellX = i2;
		}

		i2 += 1;

		g.setFont(itemFont);
		String cellText = getCellText(i, i1);

		if (cellText == null) {
			cellText = "";
		}

		int i11 = computeTextX(g, cellText, i1, i2);

		g.setColor(getCellTextColor(i, i1));
		g.drawString(cellText, i11, i3 + 2, Graphics.TOP | Graphics.LEFT);

		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	// alignment values: 4 = left, 8 = right, anything else = centered
	private int computeTextX(Graphics g, String iconString, int cellIndex, int x) {

		// This local width is the item's width and shadows the component's width field for the
		// rest of the method.
		int width = getColumnWidth(cellIndex);
		int alignment = getCellAlignment(cellIndex);

		if (iconString == null) {
			return x;
		}

		if (mirrored && alignment == 4) {
			alignment = 8;
		}

		int i3 = g.getFont().stringWidth(iconString);
		boolean startsWithLatin = false;

		if (mirrored) {

			String s = iconString;
			if (s != null && s.length() > 0) {

				char ch = s.charAt(0);

				if (ch >= 'a' && ch <= 'z') {
					startsWithLatin = true;
				} else if (ch >= 'A' && ch <= 'Z') {
					startsWithLatin = true;
				} else if (ch >= '0' && ch <= '9') {
					startsWithLatin = true;
				}
			}

			if (startsWithLatin) {
				if (i3 <= width - 2) {
					alignment = alignment;
				} else {
					alignment = 4;
				}
			} else {
				if (i3 <= width - 2) {
					alignment = alignment;
				} else {
					alignment = 8;
				}
			}
		} else {
			if (i3 <= width - 2) {
				alignment = alignment;
			} else {
				alignment = 4;
			}
		}

		if (alignment == 4) {
			x = (x ) + 1;
		} else if (alignment == 8) {
			x += width-(width<i3?width:i3);
		} else {
			x += (width - i3) / 2;
		}

		if (alignment == 4) {
			x += 1;
		} else if (alignment == 8) {
			x -= 1;
		}

		// An item other than firstItem whose span strictly contains scrollX has its text shifted
		// by scrollX minus its start, the other way when mirrored.
		if (cellIndex != firstItem) {

			int itemStart = itemOffsets[cellIndex];
			int itemEnd = itemStart + itemSizes[cellIndex];

			if (mirrored) {
				if (scrollX != itemStart && scrollX > itemStart && scrollX < itemEnd) {
					x += scrollX - itemStart;
				}
			} else {
				if (scrollX != itemStart && scrollX > itemStart && scrollX < itemEnd) {
					x -= scrollX - itemStart;
				}
			}
		}

		return x;
	}

	/**
	 * Allocates a zeroed array on each call, so auto-sized widths read 0 until computeColumnWidths
	 * runs.
	 */
	public final void setAutoSizeColumns(boolean $) {
		columnWidths = new int[getItemCount()];
		this.autoSizeColumns = $;
	}

	/**
	 * Clears the flag whatever the argument.
	 */
	public final void markWidthsValid(boolean $) {
		columnWidthsChanged = false;
	}

	public final boolean isAutoSizeColumns() {
		return autoSizeColumns;
	}

	/**
	 * Each item's width is the widest of its header label and all its row texts plus 10, or five
	 * '0' widths when all are empty. When columnWidthsChanged is set, the stored width minus 3 is
	 * the starting minimum. A shorter array is resized first, keeping existing entries.
	 */
	public void computeColumnWidths() {
		if (!autoSizeColumns)
			return;

		if (columnWidths.length != getItemCount()) {
			int[] widths = new int[getItemCount()];
			System.arraycopy(columnWidths, 0, widths, 0, Math.min(columnWidths.length, widths.length));
			columnWidths = widths;
		}

		for (int i = 0; i < getItemCount(); i++) {
			int width = 0;
			String headerText = getRowLabel(i);

			if (headerText == null) {
				headerText = "";
			}

			if (columnWidthsChanged) {
				width = columnWidths[i] - 3;
			}

			int symbolWidth = 0;

			if ((symbolWidth = headerFont.stringWidth(headerText)) > width) {
				width = symbolWidth;
			}

			for (int j = 0; j < getColumnCount(); j++) {

				String cellText = getCellText(j, i);

				if (cellText == null) {
					cellText = "";
				}

				int cellWidth = itemFont.stringWidth(cellText);

				if (cellWidth > width)
					width = cellWidth;

			}
			if (width == 0) {
				width = (headerFont.charWidth('0') * 5);
			} else {
				width = width + 10;
			}

			columnWidths[i] = width;
		}

		int totalWidth = getTotalWidth();

		// From here width is the component's width field, because the loop's local has gone out of
		// scope.
		if (getItemCount() > 0 && width > totalWidth + getItemCount() - 3) {

			// Spare space is shared out. With width 200, 4 items and total 150, excess is 43, each
			// share 10-1=9, the total becomes 186, and the last item gets 200-4-3-186=7 more. When
			// the share rounds to 0, all of the excess goes to the last item.
			int excessWidth = width - getItemCount() - 3 - totalWidth;
			int extraColumnWidth = excessWidth / getItemCount();

			if (extraColumnWidth == 0) {
				columnWidths[getItemCount() - 1] += width - getItemCount() - 3 - totalWidth;
				return;
			}

			extraColumnWidth -= 1;

			for (int i = 0; i < getItemCount(); i++) {
				columnWidths[i] += extraColumnWidth;
			}

			totalWidth = getTotalWidth();

			// Add any leftover pixels to the last column
			columnWidths[getItemCount() - 1] += width - getItemCount() - 3 - totalWidth;

		}
	}

	protected final int getTotalWidth() {
		int width = 0;
		for (int i = 0; i < getItemCount(); i++) {
			width += columnWidths[i];
		}
		return width;
	}

	/**
	 * Codes 1001 to 1004 move the cursor to the first, last, previous or next row, and 1005 and
	 * 1006 scroll horizontally, swapped in mirrored mode. invalidate runs on every key, including
	 * unknown codes, which return false.
	 */
	public final boolean handleKey(int i) {

		boolean preventEnd = false;
		int i1 = i;

		switch (i1) {

		case 1001:

			preventEnd = moveToFirst();
			break;

		case 1002:

			preventEnd = moveToLast();
			break;

		case 1003:

			preventEnd = moveToPrevious();
			break;

		case 1004:

			preventEnd = moveToNext();
			break;

		case 1005:

			if(mirrored) {
				preventEnd = scrollRight();
			}
			else {
				preventEnd = scrollLeft();
			}
			break;

		case 1006:

			if(mirrored) {
				preventEnd = scrollLeft();
			}
			else {
				preventEnd = scrollRight();
			}
			break;
		}

		if (!forwardEnabled && (i1 == 1004 || i1 == 1006)) {
			preventEnd = true;
		}

		if (!backwardEnabled && (i1 == 1003 || i1 == 1005)) {
			preventEnd = true;
		}

		invalidate();
		return preventEnd;
	} 

	protected boolean moveToFirst() {
		return updateCursor(0);
	}

	protected boolean moveToLast() {
		return updateCursor(getColumnCount() - 1);
	}

	/**
	 * With 5 rows, wrap-around and cursor 0, up moves to row 4; without it, updateCursor clamps -1
	 * to 0 and returns false.
	 */
	protected boolean moveToPrevious() {
		int step = 1;
		// With wrap-around, moving up from the first row goes to the last one.
		if (wrapAround && cursor - step < 0 && getColumnCount() > 0) {
			return updateCursor(getColumnCount() - 1);
		}
		return updateCursor(cursor - 1);
	}

	protected boolean moveToNext() {
		int step = 1;
		// With wrap-around, moving down from the last row goes to the first one.
		if (wrapAround && cursor + step >= getColumnCount() && getColumnCount() > 0) {
			return updateCursor(0);
		}
		return updateCursor(cursor + 1);
	}

	/**
	 * Both branches compute the same target. Smooth mode steps back 80% of width; otherwise it
	 * steps back by the width of the item before firstItem, and the target is at least 0. After
	 * recomputing the span, scrollX snaps to the first item's start when that item fits the
	 * viewport, so items land whole.
	 */
	protected boolean scrollLeft() {
		int oldScrollX = scrollX;
		int newScrollX = 0;
		boolean preventEnd = false;

		boolean focusChanged = false;

		if (isFocusNavigation()) {
			if (focusIndex > 0) {
				focusIndex--;
				focusChanged = true;
			} 
		} 
		
		if (focusChanged) {
			if (smoothScroll) {
				newScrollX = oldScrollX - getScrollStep();				
			}
			else {
				if (firstItem > 0)
					newScrollX = oldScrollX - itemSizes[firstItem-1];				
			}
		} else {
			if (smoothScroll) {
				newScrollX = oldScrollX - getScrollStep();				
			}
			else {
				if (firstItem > 0)
					newScrollX = oldScrollX - itemSizes[firstItem-1];				
			}
		}
		
		if(newScrollX < 0){
		    newScrollX = 0;
		}

		
		if (newScrollX != scrollX) {
			scrollX = newScrollX;

			computeVisibleRange();

			if(scrollX != itemOffsets[firstItem] && itemSizes[firstItem] < getViewportLength()) {
				scrollX = itemOffsets[firstItem];
			}

			preventEnd = true;
		}

		return preventEnd;
	}

	/**
	 * In focus navigation, moving focus right scrolls only if the newly focused item is not fully
	 * visible. It scrolls by the item's hidden length, or jumps to its start when that length is
	 * at least a viewport, and returns false.
	 */
	protected boolean scrollRight() {

		boolean preventEnd = false;
		boolean focusChanged = false;
		if (isFocusNavigation()) {
			if (focusIndex < (rowCount - 1)) {
				focusIndex++;
				focusChanged = true;
				boolean hidden = itemOffsets[focusIndex] >= scrollX && getItemEnd(focusIndex) <= getViewportEnd();

				if (hidden == false) {
					if (itemOffsets[focusIndex] != scrollX) {
						int hiddenWidth = getHiddenLength(focusIndex);

						if (hiddenWidth < getViewportLength())
							scrollX = scrollX + hiddenWidth;
						else
							scrollX = itemOffsets[focusIndex];
					} 
				
					computeVisibleRange();
					
				}
			} 	
		}

		if (focusChanged)
			return false;

		scrollX += getScrollStep();

		// Outside smooth mode, overshooting the first item's end minus 0.8 of an "X" width snaps
		// to the next item's start. With width 100 the step is 80, so scrollX goes from 1 to 81,
		// past 41 for item 0 of size 40, and lands on 42.
		if (!smoothScroll) {

			if (rowCount > firstItem + 1) {
				int skip = (int) (Font.getDefaultFont().stringWidth("X") * 0.8);

				if (scrollX > itemOffsets[firstItem] + itemSizes[firstItem] - skip) {
					firstItem += 1;
					scrollX = itemOffsets[firstItem];
				}
			}
		}

		computeVisibleRange();

		// keep the last column aligned with the right edge
		if (scrollX > 1) {
			int itemEnd = getItemEnd(lastItem);

			int itemViewOffset = itemEnd - scrollX;
			int viewOffset = getViewportLength() - itemViewOffset;

			if (viewOffset > 0) {
				scrollX -= viewOffset;

				if (scrollX < itemOffsets[firstItem]) {
					firstItem -= 1;
				}
			}
		}

		preventEnd = true;
		return preventEnd;
	}

	/**
	 * Returns false when the target was clamped or there are no rows. In cursor mode, a cursor
	 * leaving the window shifts topIndex by the same delta, and dragOffset lifts a partly hidden
	 * bottom row. topIndex is then pulled back so the window ends at the last row. Listeners get 1
	 * for up, 2 for down, or 0 when nothing moved.
	 */
	public boolean updateCursor(int i) {

		boolean preventEnd = true;

		int delta;
		
		if (isCursorEnabled()) {
			if (getColumnCount() <= 0) {
				i = cursor;
				preventEnd = false;
			} else if (i < 0) {
				preventEnd = false;
				i = 0;
			} else if (i >= getColumnCount()) {
				i = getColumnCount() - 1;
				preventEnd = false;
			}

			int oldCursor = cursor;
			delta = i - cursor;
			cursor = i;

			if (visibleRows >= getColumnCount()) {
				topIndex = 0;
				dragOffset = 0;
			} else {
				if (topIndex == cursor) {
					dragOffset = 0;
				}

				if ((cursor > topIndex + visibleRows || cursor < topIndex)) {
					topIndex += delta;

				} else if (cursor > topIndex && cursor == topIndex + visibleRows) {
					int scrollBarOffset = y + (height - scrollBarThickness);
					int headerOffset = y + getHeaderHeight();

					if (scrollBarOffset < headerOffset + padding - 1 + getRowHeight() * (cursor - topIndex + 1)) {
						topIndex += 1;
					}
				}

				int rowHeight = getRowHeight();

				if (oldCursor >= 0 && height > 0 && (cursor - topIndex) * rowHeight + rowHeight > height - getHeaderHeight() - 2) {

					dragOffset = -1 * ((cursor - topIndex) * rowHeight + rowHeight - height + getHeaderHeight() + 2);
				}

				if (cursor <= 0) {
					cursor = 0;
					topIndex = 0;
				}

				if (visibleRows + topIndex >= getColumnCount()) {
					int position = getColumnCount() - visibleRows;
					topIndex = position;
				}
			}
		} else {

			int columnCount = getColumnCount();
			int maxOffset = Math.max(0, columnCount - visibleRows);
			int newOffset = Math.max(i, 0);

			newOffset = Math.min(newOffset, maxOffset);

			preventEnd = newOffset == i || i == (columnCount - 1);

			topIndex = newOffset;
			i = topIndex;
			delta = i - cursor;
			cursor = i;
		}

		// 1 = moved up, 2 = moved down
		int direction = 0;

		if (delta < 0) {
			direction = 1;
		} else if (delta > 0) {
			direction = 2;
		}

		notifyListeners(direction);

		return preventEnd;
	}

	/**
	 * The direction (3 back, 4 forward) comes from the requested index before clamping. With no
	 * items the index is stored unclamped. When all content fits, scrollX returns to 1.
	 */
	protected final boolean setFocusIndex(int index) {

		int i3 = index - focusIndex;
		int rows = getItemCount();

		boolean preventEnd = true;

		if (rows > 0) {
			if (index < 0) {
				index = 0;
				preventEnd = false;
			} else if (index >= rows) {
				index = rows - 1;
				preventEnd = false;
			}
		} else {
			preventEnd = false;
		}

		focusIndex = index;

		// 3 = moved back, 4 = moved forward
		int direction = 0;

		if (contentLength < width) {

			scrollX = 1;
			if (i3 > 0) {
				direction = 4;
			} else if (i3 < 0) {
				direction = 3;
			}

		} else if (i3 > 0) {

			direction = 4;

			// Outside focus navigation, forward scrolls by the previous item's width plus its
			// separator and back by the new item's; 40-px items move scrollX from 1 to 42. The
			// result stays within 1..contentLength-width-1.
			if (isFocusNavigation() == false) {
				if (focusIndex > 0) {
				   scrollX = scrollX + (itemSizes[focusIndex-1] + 1);
				}
			}
			else {
				ensureFocusVisible();
			}

			if (scrollX + width >= contentLength) {
				scrollX = contentLength - width - 1;
			}
		} else if (i3 < 0) {

			direction = 3;

			if (isFocusNavigation() == false) {
				if (focusIndex > 0) {
					scrollX = scrollX - (itemSizes[focusIndex] + 1);
				}
				else {
					scrollX = 1;
				}
			}
			else {
				ensureFocusVisible();
			}

			if (scrollX < 1) {
				scrollX = 1;
			}
		}

		notifyListeners(direction);

		return preventEnd;
	}

	/**
	 * Jumps only when the focused item lies wholly past the right edge or wholly before scrollX; a
	 * partly visible item is left as it is.
	 */
	private void ensureFocusVisible() {
		if (itemOffsets[focusIndex] > scrollX + width) {
			scrollX = itemOffsets[focusIndex];
		}

		if (itemOffsets[focusIndex] + itemSizes[focusIndex] < scrollX) {
			scrollX = itemOffsets[focusIndex];
		}
	}

	/**
	 * Maps a tap x to a visible item, or -1. Screen x is the offset minus scrollX, plus the pinned
	 * width when item 0 is pinned, and is flipped when mirrored. Both edges count, so a tap on a
	 * shared edge picks the earlier item.
	 */
	protected final int getIndexAt(int tapX) {
		int columnIndex = -1;

		for (int i = firstItem; i <= lastItem; i++) {
			int cellX = itemOffsets[i];

			cellX -= scrollX;

			if (firstFixed) {
				if (i == 0) {
					cellX = 1;
				} else {
					cellX += itemSizes[0];
				}
			}

			if (mirrored) {
				cellX = width - cellX - itemSizes[i];
			}

			int cellStart = cellX;
			int cellEnd = cellX + itemSizes[i];

			if (cellStart <= tapX && cellEnd >= tapX) {
				columnIndex = i;
				break;
			}
		}

		return columnIndex;
	}

	/**
	 * Listeners are told only while the component is focused; otherwise the change passes
	 * silently.
	 */
	private void notifyListeners(int i) {

		Enumeration e = listeners.elements();

		while (e.hasMoreElements()) {
			ItemSelectListener l = (ItemSelectListener) e.nextElement();

			if (isFocused()) {
				l.mapKey(i);
			}
		}
	}

	/**
	 * Without auto-sizing, or past the array's end, every item is five '0' widths of the header
	 * font.
	 */
	protected int getColumnWidth(int index) {

		if (autoSizeColumns && index < columnWidths.length) {
			return columnWidths[index];
		}

		int width = (headerFont.charWidth('0') * 5);
		return width;
	}

	/**
	 * Visible pixels of the item.
	 */
	private int getHiddenWidth(int index) {
		return itemSizes[index] - getHiddenLength(index);
	}

	/**
	 * 80% of width, truncated: width 161 gives 128.
	 */
	private int getScrollStep() {
		double step = width * 0.8;
		return (int) step;
	}

	protected int getBackgroundColor() {
		return 0;
	}

	protected int getForegroundColor() {
		return foregroundColor;
	}

	public final void setForegroundColor(int $) {
		this.foregroundColor = $;
	}

	protected int getHighlightedIndex() {
		return -1;
	}

	/**
	 * Pixels of the item outside the viewport: the full size when it lies entirely beyond either
	 * edge, the cut-off left part when it starts before scrollX, otherwise what passes the right
	 * edge. Offset 42, size 40 and scrollX 50 give 8. The pinned item 0 counts only overflow past
	 * the viewport end.
	 */
	private int getHiddenLength(int i) {

		int length = 0;

		if (firstFixed && i == 0) {

			int totalWidth = getItemEnd(i);
			int viewWidth = getViewportEnd();

			if (totalWidth > viewWidth) {
				int viewOffset = totalWidth - viewWidth;
				length = viewOffset;
			}

		} else {

			if (itemOffsets[i] > getViewportEnd()) {
				length = itemSizes[i];
			} else if (getItemEnd(i) < scrollX) {
				length = itemSizes[i];
			} else if (itemOffsets[i] < scrollX) {
				int itemOffset = scrollX - itemOffsets[i];
				length = itemOffset;
			} else if (getItemEnd(i) > getViewportEnd()) {
				int totalWidth = getItemEnd(i);
				int viewWidth = getViewportEnd();
				int viewOffset = totalWidth - viewWidth;

				length = viewOffset;
			}
		}

		return length;
	}

	/**
	 * When the cursor is disabled or the component unfocused, the comparison is against -1, so no
	 * painted row matches.
	 */
	public final boolean isCursor(int i) {
		
		if (i==(isCursorEnabled()&&isFocused()?cursor:-1))
			return true;
		else
			return false;
	}
	public final int getCursorIndex(){
		int i = -1;
		if(isCursorEnabled()&&isFocused())
		{
			i = cursor;
		}
		return i;
	}

	private int getItemEnd(int index) {
		return itemOffsets[index] + itemSizes[index];
	}

	private int getViewportEnd() {
		return scrollX + getViewportLength();
	}

	public final void setSmoothScroll(boolean $) {
		smoothScroll = $;
	}

	public final void setFirstFixed(boolean $) {
		this.firstFixed = $;
	}

	private int getViewportLength() {

		int length = width;

		if (firstFixed) {
			length -= itemSizes[0];
		}

		return length;
	}

	public final int getCursorValue() {
		return cursor;
	}

	public final int getFocusIndexValue() {
		return focusIndex;
	}

	public final boolean isOverflowing() {
		return false;
	}

	public static Font getItemFont() {
		return itemFont;
	}

	/**
	 * Returns the row height when the move was within range, else -1.
	 */
	public final int scrollDown() {
		if (updateCursor(cursor + 1)) {
			return getRowHeight();
		}
		return -1;
	}

	public final int scrollUp() {
		if (updateCursor(cursor - 1)) {
			return getRowHeight();
		}
		return -1;
	}

	/**
	 * Padding, header and every row, plus the bar in touch mode. Padding 3, header 18 and ten
	 * 16-px rows give 181, or 193 with a 12-px bar.
	 */
	protected final int getPreferredHeight() {
		int height = 0;
		height += padding;
		height += getHeaderHeight();
		height += getRowHeight() * getColumnCount();

		if (touchEnabled)
			height += scrollBarThickness;

		return height;
	}

	/**
	 * 1-based cursor position.
	 */
	public final int getCurrentPage() {
		return cursor + 1;
	}

	protected final int getPageCount() {

		if (getColumnCount() > 0)
			return getColumnCount();
		else
			return 1;
	}

	/**
	 * Moves the cursor without notifying listeners. A cursor below the window becomes the new top
	 * row, and the window is then pulled back to end at the last row and held at 0 or more. With
	 * 10 rows and 4 visible, cursor 8 gives topIndex 8, then 6.
	 */
	protected final void setPage(int row) {

		if (cursor == row) {
			return;
		}

		cursor = row;

		if (cursor < topIndex) {
			topIndex = cursor;
		}

		if (cursor >= topIndex + visibleRows) {
			topIndex = cursor;
		}

		if (visibleRows + topIndex >= getColumnCount()) {
			int position = getColumnCount() - visibleRows;
			topIndex = position;
		}

		if (topIndex < 0) {
			topIndex = 0;
		}

		if (cursor >= getColumnCount())
			cursor = getColumnCount() - 1;
	}

	protected final void setPressState(int $) {
		this.pressState = $;
	}

	/**
	 * A header tap in focus navigation refocuses the item under x. Otherwise, in cursor mode, y
	 * maps to a row counted from topIndex. With header 18, padding 3, rows of 16, topIndex 2 and y
	 * 40, that is (40-18-3-1+31)/16 = 3. Integer division truncates toward zero, so a point a few
	 * pixels above the first row still gives 0.
	 */
	protected void handlePointer(int pointerX, int pointerY) {

		if (pointerY <= getHeaderHeight() && isFocusNavigation()) {

			int newFocus = getIndexAt(pointerX);

			if (newFocus != focusIndex) {
				setFocusIndex(newFocus);
			}

			return;
		}

		if (isCursorEnabled()) {
			int itemHeight = getRowHeight();
			int scrolledOffset = topIndex > 0 ? itemHeight * topIndex - 1 : 0;
			int computedRow = (pointerY - getHeaderHeight() - padding - 1 + scrolledOffset) / itemHeight;
			computedRow = computedRow;

			if (computedRow != cursor && computedRow > -1) {
				updateCursor(computedRow);
			}
			return;
		}

		notifyListeners(0);
	}

	/**
	 * Turns a bar x into scrollX, with the thumb centred on the touch. With contentLength 400 and
	 * width 160 the ratio is 3 and half the thumb is 26, so x 100 gives scrollX (100-26)*3-1 =
	 * 221. The far end clamps to contentLength-width-1 = 239. The near end gives -1, which
	 * computeVisibleRange raises to the first item's start on the next paint.
	 */
	private void centerOnIndex(int touchX) {
		int columnWidth = contentLength / width;
		columnWidth += 1;
		int scrollX = 1;

		scrollX -= (touchX - ((width / columnWidth) / 2)) * columnWidth;

		if (firstFixed) {
			scrollX -= itemSizes[0];
		}

		if (width - scrollX > contentLength) {
			scrollX = width - contentLength + 1;
			if (firstFixed) {
				scrollX -= itemSizes[0];
			}
		} else if (scrollX > 1) {
			scrollX = 1;
		}

		this.scrollX = -scrollX;
	}

	protected int handlePointer(PointerEvent $) {

		int pointerX = $.x;
		int pointerY = $.y;

		// When the owner has not selected this component, y is moved from owner coordinates into
		// this component's by removing the owner's top height and adding its scroll.
		if (!isSelectedInOwner()) {
			pointerY = pointerY - getOwner().getTopHeight() + getScrollY();
		}

		int tapType = $.type;
		int returnValue = 0;

		switch (tapType) {
		case 1:

			returnValue = 2;
			break;

		// A press records its position and top row, then decides between the scroll bar strip at
		// the bottom and the cell area. This choice sets pressState for the drags that follow.
		case 2:

			pointerDown = true;
			pressX = pointerX;
			pressY = pointerY;
			dragLastY = pointerY;
			pressTopIndex = topIndex;
			pressState = 0;

			int scrollBarTop = y + height - scrollBarThickness;
			int scrollBarRight = width;
			int i4 = scrollBarThickness;

			if (scrollBarVisible && touchEnabled && pointerX >= 0 && pointerX <= scrollBarRight + 0 && pointerY >= scrollBarTop && pointerY <= scrollBarTop + i4) {
				pressState = 2;
				centerOnIndex(pointerX);
			} else {

				if (pointerY <= height && pointerX <= width) {
					pressState = 1;
					handlePointer(pointerX, pointerY);
				}
			}

			returnValue = 1;
			break;

		case 4:

			returnValue = 1;
			if (pressState == 2) {
				centerOnIndex(pointerX);
			} else if (pressState == 1) {

				// A horizontal drag of more than 20 px scrolls one step and resets the reference
				// x, so a long drag scrolls repeatedly.
				if (pressX - pointerX > 20) {
					scrollRight();
					pressX = pointerX;

				} else if (pointerX - pressX > 20) {
					scrollLeft();
					pressX = pointerX;
				}

				if (pressY != pointerY) {

					boolean scrolled = true;
					// The top row follows the drag distance from the press point. Dragging up 40
					// px with rows of 16 from top row 2 gives 4, clamped so the window never
					// passes the last row. The result is 0 when the end was reached and nothing
					// moved.
					int cursor_Y = pressTopIndex + (dragLastY - pointerY) / getRowHeight();

					if (visibleRows + cursor_Y > getColumnCount()) {
						int position = getColumnCount() - visibleRows;
						cursor_Y = position;
						scrolled = false;
					}

					if (cursor_Y < 0) {
						cursor_Y = 0;
					}

					if (topIndex != cursor_Y) {
						topIndex = cursor_Y;
					} else if (scrolled == false) {
						returnValue = 0;
					}

					pressY = pointerY;
				}

			}
			break;

		// Release clears the press state and returns 1.
		case 6:

			returnValue = 1;
			pointerDown = false;
			pressX = -1;
			pressY = -1;
			pressTopIndex = -1;
			break;
		}

		return returnValue;
	}

}
