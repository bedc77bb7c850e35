package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class SortableTable extends TableList {

	/**
	 * Mode values. Only MOVING and RESIZING show arrows and change columns; UNSORTED only moves
	 * the focus.
	 */
	private static final int UNSORTED = 0, MOVING = 1, RESIZING = 2;

	// directions handed to shiftColumn
	private static final int STEP_BACK    = 3,
	                         STEP_FORWARD = STEP_BACK + 1;

	private ItemCollection model;
	private final boolean rightToLeft = BlueUtils.isArabic();
	// Row cursor and single-cell selection; both off, the focus moves between whole columns.
	private boolean rowSelectable = true;
	private boolean cellSelectable = true;
	
	private int sortMode = UNSORTED;
	private boolean highlighted       = false;

	private int currentColumn         =      0;
	private int leftArrowX            =      0,
	            rightArrowX           =      0,
	            arrowY                =      0,
	            rightArrowY           =      0;
	
	/**
	 * One resize step is the width of a '0' in the default font.
	 */
	private static final int charWidth = 
		Font.getDefaultFont().charWidth('0');
	
	public SortableTable(int type, int header, ItemCollection _model) {
		super(0, 0);
		model = _model;
		setRowSelectable(false);
		setCellSelectable(false);
	}

	private void setRowSelectable(boolean selectable) {
		rowSelectable = selectable;
	}

	private void setCellSelectable(boolean selectable) {
		cellSelectable = selectable;
	}

	protected final boolean isCursorEnabled() {
		return rowSelectable;
	}

	protected final boolean isFocusNavigation() {
		return !cellSelectable;
	}

	protected final boolean isWrapVertical() {
		return false;
	}

	protected final boolean isWrapHorizontal() {
		return false;
	}
	
	protected final int getCellBackgroundColor(int index, int column) {
		return 0x00CCCCCC;
	}
	
	protected final boolean movePrevious() {
		return scrollLeft();
	}

	protected final boolean moveNext() {
		return scrollRight();
	}
		
	/**
	 * Always returns true, so the key counts as handled even when the focus is already at the
	 * first column.
	 */
	protected final boolean scrollLeft() {
		// While resizing, the focus stays put and only the width changes. Left narrows the column,
		// or widens it in right-to-left layouts.
		if (sortMode == RESIZING) {
			if (rightToLeft)
				shiftColumn(STEP_FORWARD);
			else
				shiftColumn(STEP_BACK);
		} else {
			// In right-to-left layouts the focus moves the opposite way on screen, so the step is
			// mirrored as well.
			if (sortMode == MOVING) {
				if (rightToLeft) {
					super.scrollRight();
					shiftColumn(STEP_FORWARD);
				} else {
					super.scrollLeft();
					shiftColumn(STEP_BACK);
				}
			} else {
				// In UNSORTED mode shiftColumn only records the new focus, because its switch
				// ignores the direction.
				super.scrollLeft();
				shiftColumn(STEP_BACK);
			}
		}
		return true;
	}

	protected final boolean scrollRight() {
		if (sortMode == RESIZING) {
			if (rightToLeft)
				shiftColumn(STEP_BACK);
			else
				shiftColumn(STEP_FORWARD);
		} else {
			if (sortMode == MOVING) {
				if (rightToLeft) {
					super.scrollLeft();
					shiftColumn(STEP_BACK);
				} else {
					super.scrollRight();
					shiftColumn(STEP_FORWARD);
				}
			} else {
				super.scrollRight();
				shiftColumn(STEP_FORWARD);
			}
		}
		return true;
	}
	 
	/**
	 * Takes over the focused column and, depending on the mode, swaps it with
	 * the previously focused column or changes its width.
	 * @param direction 0 to only take over the focus, STEP_BACK or STEP_FORWARD otherwise
	 */
	private void shiftColumn(int direction) {
		// This uses the same lock as the mode changes, so a swap or resize never runs against a
		// half-switched mode.
		synchronized (model.dataModel) {
			// The old focus must be read before currentColumn is overwritten, since MOVING swaps
			// the old and new positions.
			int lastColumn = currentColumn;
			currentColumn = super.getFocusIndexValue();
			
			// Direction 0 only syncs currentColumn, for example after a tap.
			if (direction == 0)
				return;
			
			switch (sortMode) {
			case MOVING:
				// Equal positions mean the focus could not move at an edge, so nothing is swapped.
				if (lastColumn != currentColumn && direction != 0) {

					// Swap the column types at the two positions. For example, positions 2 and 3
					// holding types 7 and 9 end up holding 9 and 7.
					int formerType       = model.translateIndex(lastColumn),
					    currentType      = model.translateIndex(currentColumn);

					model.setTranslatedIndex(lastColumn, currentType);
					model.setTranslatedIndex(currentColumn, formerType);
					relayout();
					invalidate();
				}
				break;
			case RESIZING:
				// For example, width 60 with charWidth 6 gives 54 on STEP_BACK and 66 on
				// STEP_FORWARD.
				int extra  = getColumnWidth(currentColumn);

				if (direction == STEP_BACK)
					extra -= charWidth;
				else if (direction == STEP_FORWARD)
					extra += charWidth;

				// Widths never go below 32 pixels, however often the column is narrowed.
				if (extra < 32)
					extra = 32;
				
				// The width is stored per column type, not per position, so it follows the column
				// when it is moved.
				model.setMappedValue(model.translateIndex(currentColumn), extra);
				relayout();
				invalidate();
				break;
			default:
				break;
			}
		}
	}

	protected final int getCellColor(int index, int column) {
		return 0x666666;
	}
	
	/**
	 * Gets the string at specific row and column position.
	 * @param row the row position (index) starting from zero
	 * @param column the column position (index) starting from zero
	 * @return the string expected
	 */
	public final String getCellText(int row, int column) { 
		Instrument item      = null;
		PositionCalculator trade = null;
		String         text      = "";
		
		// a model of type 5 holds positions instead of instruments
		if (model.type == 5)
			trade = model.getItemImage(row);
		else 
			item = model.getItem(row);
			
		if (item == null && trade == null)
			return text;
		
		// Cases switch on the column type at this position, not on the on-screen column number.
		int columnType = model.translateIndex(column);

		switch (columnType) {
		case 0:
			text = item.getLabel();
			break;
		case 1:
			text = item.bid.format();
			break;
		case 2:
			text = item.bookValue.format();
			break;
		case 3:
			text = item.lastPrice.format();
			break;
		case 4:
			text = item.evaluator.format();
			break;
		case 5:
			text = item.open.format();
			break;
		case 6:
			text = item.close.format();
			break;
		case 7:
			text = item.messages.getTimeText();
			break;
		case 8:
			text = item.dividend.format();
			break;
		case 9:
			text = item.change.format();
			break;
		case 10:
			text = item.peRatio.format();
			break;
		case 11:
			text = item.lotSize.format();
			break;
		case 12:
			text = item.bidQueue.format();
			break;
		case 13:
			text = item.turnover.format();
			break;
		case 14:
			text = item.volume.format();
			break;
		case 15:
			text = item.askQueue.format();
			break;
		case 16:
			text = item.eps.format();
			break;
		case 17:
			text = item.ask.format();
			break;
		case 18:
			text = item.fullName;
			break;
		case 19:
			text = item.tradeQueue.format();
			break;
		case 20:
			text = item.getStatusText();
			break;
		case 21:
			text = item.details.getShortText();
			break;
		case 22:
			text = item.prevClose.format();
			break;
		case 23:
			text = item.ma5.format();
			break;
		case 24:
			text = item.getDisplayValue();
			break;
		case 25:
			NumericValue2 beta;
			text = BlueUtils.formatNumber((beta = item.beta).value, 2);
			break;
		case 26:
			text = item.ma10.format();
			break;
		case 27:
			text = item.ma20.format();
			break;
		case 28:
			text = item.ma60.format();
			break;
		case 29:
			text = item.rsi.format();
			break;
		case 30:
			text = item.vwap.format();
			break;
		case 31:
			text = item.atr.format();
			break;
		case 32:
			text = item.description;
			break;
		case 33:
			text = item.bollUpper.format();
			break;
		case 34:
			text = item.bollLower.format();
			break;
		case 35:
			text = item.cci.format();
			break;
		case 36:
			text = item.momentum.format();
			break;
		case 37:
			text = item.roc.format();
			break;
		case 38:
			text = item.stochK.format();
			break;
		case 39:
			text = item.stochD.format();
			break;
		case 40:
			text = item.adx.format();
			break;
		case 41:
			text = item.obv.format();
			break;
		case 42:
			text = item.macd.format();
			break;
		case 43:
			text = item.pivot.format();
			break;
		case 44:
			text = item.kdj.format();
			break;
		case 45:
			text = item.williamsR.format();
			break;
		case 46:
			text = item.note;
			break;
		case 47:
			text = item.obv.format();
			break;
		case 48:
			text = item.high.format();
			break;
		case 49:
			text = item.low.format();
			break;
		case 50:
			text = item.messages.getShortText();
			break;
		case 51:
			text = item.weekHigh.format();
			break;
		case 52:
			text = item.weekLow.format();
			break;
		case 53:
			text = item.priceLimit.format();
			break;
		case 54:
		case 60:
			text = BlueUtils.formatNumber(item.bookValue.value, 2);
			break;
		case 55:
		case 61:
			text = BlueUtils.formatNumber(item.lastPrice.value, 2);
			break;
		case 57:
			text = BlueUtils.formatNumber(item.getAdjustedValue(), 2);
			break;
		case 58:
			text = item.beta.format();
			break;
		case 59:
			text = item.getFormattedScale();
			break;
		case 62: 
			text = trade.note;
			break;
		case 63: 
			text = trade.getDisplayName(); 
			break;
		case 64: 
			text = trade.profit.format() + "  ";
			break;
		case 65: 
			text = trade.percentage.format();
			break;
		case 66:
			text = trade.value.format() + "  ";
			break;
		case 67: 
			text = trade.rate.format() + "  ";
			break;
		case 68:
			text = trade.startDate.getShortText() + "  ";
			break;
		case 69:
			text = trade.endDate.getShortText();
			break;
		case 70: 
			text = trade.cost.format();
			break;
		case 71: 
			text = trade.amount.format();
			break;
		case 74: 
			text = trade.margin.format();
			break;
		case 75: 
			if (item != null)
				text = 
					BlueUtils.abbreviateNumber(item.marketCap.format(), 3);
			break;
		case 76:
			text = trade.share.format() + "  ";
			break;
		default:
			break;
		}
		
		// Several fields, such as fullName or description, may be null. Callers always get a
		// string.
		if (text == null)
			text = "";

		return text;
	}
	
	public final String getRowLabel(int column) {
		String label = model.getName(model.translateIndex(column));
		// The type 57 title contains a "{0}" placeholder that is filled with the model suffix.
		if (model.translateIndex(column) == 57) {
			String scale = (model != null) ? model.label : "";
			
			label = BlueUtils.replaceAll(label, "{0}", scale);
		}

		return label;
	}

	public final int getColumnCount() {
		return model.getCount();
	}

	public final int getItemCount() {
		return model.getSize();
	}

	public final int getColumnWidth(int column) {
		int columnLabel = model.translateIndex(column),
		    cWidth      = model.getMappedValue(columnLabel);
		
		// -1 means no width has been stored for this type. Otherwise the stored width wins over
		// the computed one.
		if (cWidth != -1)
			return cWidth;
		
		int basicWidth;
		String sample  = null;
		
		// The sample string sets the minimum width: 35 X's for type 18 and a ten-character number
		// for all others.
		if (columnLabel == 18)
			sample = "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX";
		else
			sample = "9999999.99";
		basicWidth = headerFont.stringWidth(sample);
		
		// The title plus one space is used when it is wider than the sample.
		int headerWidth = headerFont.stringWidth(getRowLabel(column) + " ");
		if (headerWidth < basicWidth)
			headerWidth = basicWidth;

		return headerWidth;
	}
	
	/**
	 * Types not listed, such as 0, 18, 46, 56, 58, 59, 62, 63, 68 and 69, stay left-aligned.
	 */
	protected final int getCellAlignment(int column) {
		int style = Graphics.LEFT;
		switch (model.translateIndex(column)) {
		case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8:
		case 9: case 10: case 11: case 12: case 13: case 14: case 15:
		case 16: case 17:
		case 19: case 20: case 21: case 22: case 23: case 24: case 25:
		case 26: case 27: case 28: case 29: case 30: case 31: case 32:
		case 33: case 34: case 35: case 36: case 37: case 38: case 39:
		case 40: case 41: case 42: case 43: case 44: case 45:
		case 47: case 48: case 49: case 50: case 51: case 52: case 53:
		case 54: case 55: case 57: case 60: case 61:
		case 64: case 65: case 66: case 67:
		case 70: case 71: case 72: case 73: case 74: case 75: case 76:
			style = Graphics.RIGHT;
			break;
		default: 
			style = Graphics.LEFT;
			break;
		}
		return style;
	}

	protected final boolean isHeaderShown() {
		return true;
	}
	
	protected final boolean isFooterShown() {
		return false;
	}

	/**
	 * Returns the focused column, or -1 while the table has no focus.
	 */
	protected final int getHighlightedIndex() {
		return isFocused() ? focusIndex : -1;    
	}
		
	/**
	 * Draws the frame around the focused column and, while moving or
	 * resizing columns, the arrows on both sides.
	 * @param g the graphics context
	 * @param x the left position of the frame
	 * @param y the top position of the frame
	 * @param w the column width
	 * @param h the column height
	 * @param extra the height added to the column height
	 */
	protected final void paintOverlay(Graphics g, int x, int y, int w, int h, int extra) {
		// Red while moving or resizing, since only the start methods set highlighted; yellow
		// otherwise.
		g.setColor(highlighted ? 0xFF0000 : 0xFFFF00);
		
		int y2 = h + extra,
		    w2 = w - 1;
		
		// Two nested rectangles give a frame two pixels thick.
		g.drawRect(x, y + 1, w2, y2);
		g.drawRect(x + 1, y + 2, w2 - 2, y2 - 2);
		
		if (sortMode == RESIZING || sortMode == MOVING) {
			// These positions are saved for the hit tests in handlePointer. They only change on a
			// paint in edit mode. For example, x=100 and w=80 give 115 and 165.
			leftArrowX    = x + 3 + 12;
			rightArrowX   = x + w2 - 12 - 2;
			arrowY = y + y2 / 2 - 8 + getScrollY();
			rightArrowY   = arrowY;
			
			int arrowSize   = 8;
			
			// Each triangle is 12 wide and 16 tall, with its tip pointing away from the column.
			g.fillTriangle(leftArrowX, arrowY, leftArrowX - 12, arrowY + arrowSize, leftArrowX, arrowY + arrowSize * 2);
			g.fillTriangle(rightArrowX, rightArrowY, rightArrowX + 12, rightArrowY + arrowSize, rightArrowX, rightArrowY + arrowSize * 2);
		}
	}

	/**
	 * Starts moving columns.
	 */
	public final void startMoving() {
		synchronized (model.dataModel) {
			sortMode    = MOVING;
			highlighted = true;
			relayout();
			invalidate();
		}
	}
		 
	/**
	 * Starts resizing columns.
	 */
	public final void startResizing() {
		synchronized (model.dataModel) {
			sortMode    = RESIZING;
			highlighted = true;
			relayout();
			invalidate();
		}
	}
	
	/**
	 * Leaves moving or resizing columns.
	 */
	public final void stopEditing() {
		synchronized (model.dataModel) {
			sortMode    = UNSORTED;
			highlighted = false;
			relayout();
			invalidate();
		}
	}

	/**
	 * Gets sort mode.
	 * @return sort mode number
	 */
	public final int getSortMode() {
		return sortMode;
	}
	
	/**
	 * Handles a tap on the table.
	 * @param x_ the x-position where the touch event occurred
	 * @param y the y-position where the touch event occurred
	 */
	protected final void handlePointer(int x_, int y) {
		// Taps are mirrored so the hit tests below work in layout coordinates.
		int x = x_;
		// mirror the position for right-to-left layouts
		if (BlueUtils.isArabic()) x = width - x;
		
		if (y > getHeight() || x > width)
			return;
		
		super.setPressState(1);
				
		if (sortMode == UNSORTED) {
			int column;
			
			// Tapping a different column focuses it. shiftColumn(0) then records it without
			// swapping or resizing.
			if ((column = super.getIndexAt(x)) != focusIndex) {
				setFocusIndex(column);
				invalidate();
				
				shiftColumn(0);
			}
		}
		else if (sortMode == RESIZING || sortMode == MOVING) {
			// getScrollY() is added here because arrowY was computed with getScrollY() included.
			int arrowTouchY = y + getScrollY();
			
			// left arrow
			if (x <= leftArrowX && x >= leftArrowX - 12 &&
				arrowTouchY >= arrowY && arrowTouchY <= arrowY + 16) {
				
				// The left arrow calls scrollRight in right-to-left layouts.
				if (! rightToLeft)
					scrollLeft();
				else scrollRight();
			} else if (x >= rightArrowX && x <= rightArrowX + 12 &&
				arrowTouchY >= rightArrowY && arrowTouchY <= rightArrowY + 16) {
				// right arrow
				if (! rightToLeft)
					scrollRight();
				else  scrollLeft();
			}
		}
	}

	/**
	 * Stores the current column widths as the board's column widths.
	 */
	public final void restoreColumnWidths() {
		// columnWidths is read by display position. Each entry is stored under the type now at
		// that position, and it needs at least getSize() entries.
		for (int i = 0; i < model.getSize(); i++)
			model.setMappedValue(model.translateIndex(i), columnWidths[i]);
	}
}
