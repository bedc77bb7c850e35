/*
 * Shows four fixed label rows (dividend, change, P/E ratio, lot size) for a quote board. Item
 * index 0 is the summary taken from the board's first instrument; higher indexes refer to board or
 * rank entries. Color methods shift the item index to match the cursor. computeColumnWidths sizes
 * each of the four label positions from its header and cell texts, then spreads any spare width.
 */
package unnamed;

// Report table
public final class ReportTable extends TableList {
    
    
    
    // Methods        
    public ReportTable(int w, int h, QuoteBoardList quoteBoard) {
        super(0, 0);
        this.dataSource = quoteBoard;
        // With extraRows at 0, getColumnCount is 1, so only the summary item is measured.
        this.extraRows = 0;

        setBackwardEnabled(false);
        setForwardEnabled(false);
    }
    
    public final String getRowLabel(int row) {
        // Any row other than 0 to 3 gets an empty label.
        switch(row) {
            case 0:
                return Strings.dividendHeader;
            case 1:
                return Strings.changeHeader; 
            case 2:
                return Strings.peRatioHeader; 
            case 3:
                return Strings.lotSizeHeader; 
        }

        return "";
    }
    
    public final String getCellText(int item, int row) {
        // Shifts the index so item 0 becomes -1 (the summary) and item k maps to element k-1.
        item--;
        
        // The summary always reads instrument 0 of the data source.
        if (item == -1) {
            switch(row) {
                case 0:
                    Instrument instrument = this.dataSource.getInstrument(0);
                    return instrument.dividend.format();
                case 1:                    
                    return dataSource.getInstrument(0).change.format();
                case 2:                    
                    return dataSource.getInstrument(0).peRatio.format();
                case 3:                    
                    return dataSource.getInstrument(0).lotSize.format();
            }

            return "";
        }
        
        switch(row) {
            case 0:
                // Rows 0 and 1 are checked against the boards list, and rows 2 and 3 against the
                // ranks list.
                if (this.dataSource.boards.size() > item) {
                    dataSource.boards.elementAt(item);
                    return null;
                }
                break;
            case 1:
                if (this.dataSource.boards.size() > item) {
                    dataSource.boards.elementAt(item);
                    return null;
                }
                break;
            case 2:
                if (this.dataSource.ranks.size() > item) {
                    dataSource.ranks.elementAt(item);
                    return null;
                }
                break;
            case 3:
                if (this.dataSource.ranks.size() > item) {
                    dataSource.ranks.elementAt(item);
                    return null;
                }
                break;
        }

        return "";
    }
    
    protected final int getCellColor(int item, int row) {
        // Item 0 always gets the header color, whatever the cursor position.
        if (item == 0)
            return RenderConstants.headerColor;

        item--;
        
        // The cursor is compared with the shifted index, so cursor 0 highlights item 1.
        if (item == getCursorValue())
            return RenderConstants.selectedRowColor;

        // Rows cycle through three colors, for example item 5 gives index 4 % 3 = 1; rows 2 and 3
        // use the highlight palette.
        int idx = item % 3;
        
        if (row == 3 || row == 2)
            return RenderConstants.highlightRowColors[idx];
        
        return RenderConstants.rowColors[idx];
    }
    
    protected final int getForegroundColor() {
        return RenderConstants.foregroundColor;
    }
    
    protected final int getCellAlignment(int row) {
        // Every row uses the same alignment value, 8.
        return 8;
    }
    
    protected final int getCellTextColor(int item, int row) {
        // Applies the same one-item shift as getCellColor.
        if (item != 0 && item - 1 == getCursorValue())
            return RenderConstants.selectedTextColor;
        
        return RenderConstants.textColor;
    }
    
    protected final int getColumnWidth(int row) {
        // Uses stored widths only when auto-sizing is on and the row is in range. Otherwise it
        // uses the lot size header width, raised to at least contentHeight / 4 - 3; for example,
        // contentHeight 100 gives a minimum of 22.
        if (super.autoSizeColumns && row < super.columnWidths.length)
            return super.columnWidths[row];
        
        int width = getItemFont().stringWidth(Strings.lotSizeHeader);
        if (width < super.contentHeight / 4 - 3)
            width = super.contentHeight / 4 - 3;
        
        return width;
    }
    
    public final int getItemCount() {
        return 4;
    }

    public final int getColumnCount() {
        return this.extraRows + 1;
    }

    public final synchronized void computeColumnWidths() {
        String header = null;    
        for (int row = 0; row < getItemCount(); row++) {      
	        header = getRowLabel(row);
            int maxWidth = 0;
            
            // When widths have changed, the previous width minus its 3-pixel padding is the
            // starting minimum, so a column does not shrink below it.
            if (super.columnWidthsChanged)            
	        	maxWidth = super.columnWidths[row] - 3;
            
            int headerWidth = headerFont.stringWidth(header);
            
            if (headerWidth > maxWidth)
                maxWidth = headerWidth;

            for (int item = 0; item < getColumnCount(); item++) {                    
                String cellStr = getCellText(item, row); 
                // Width is estimated as the width of the digit '0' times the text length.
                int width = getItemFont().charWidth('0') * cellStr.length();
                
                if (width > maxWidth)
                    maxWidth = width;
            }
            
            // A column with nothing measured gets five digit widths; otherwise 3 pixels of padding
            // are added.
            if (maxWidth == 0) {
                maxWidth = headerFont.charWidth('0') * 5; 
	    }
            else {				
                maxWidth = maxWidth + 3;
	    }
            
            super.columnWidths[row] = maxWidth;
	}
        
        int fullWidth = getTotalWidth();        
        
        // Spare width beyond the total plus 7 is shared out: delta is the spare divided by 4, and
        // below 4 spare pixels all of it goes to the last column. Example: width 200 and total 170
        // leave a spare of 23, so each column gets +5. If the new total is still below width - 5,
        // the last column takes the gap.
        if (super.width > fullWidth + 4 + 3) {
            int delta = (super.width - 4 - 3 - fullWidth) / 4;
            if (delta == 0) {
                super.columnWidths[4 - 1] += super.width - 4 - 3 - 
                fullWidth;
                return;
            } else {
                for (int column = 0; column < 4; column++)
                    super.columnWidths[column] += delta;

                fullWidth = getTotalWidth();
                
                if (fullWidth < super.width - 4 - 1) {
                    super.columnWidths[4 - 1] += super.width - 4 - 1 - 
                        fullWidth;
		}
                return;
	    }
        }
    }
    
    public final boolean setCursor(int n) {
        // Moving the cursor is left entirely to the base table's updateCursor.
        return super.updateCursor(n);
    }
        
    
    
    // Properties
    private QuoteBoardList dataSource;
    /**
     * The number of columns is extraRows + 1.
     */
    public int extraRows;
}
