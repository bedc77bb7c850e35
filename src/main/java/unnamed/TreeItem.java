/*
 * Draws a scrollable, selectable tree of sections, branches and quote rows from the model, and
 * tracks which row is highlighted. paint walks the sections in order, drawing each heading, then
 * its pending rows, then, when the section is enabled, its branches with the quotes under active
 * branches. rowCounter numbers the visible rows as they are drawn, and the row equal to
 * selectedIndex is highlighted and stored as the selected section, branch or quote, so the
 * selection getters reflect the last paint. Keys, pointer taps and traversal change selectedIndex
 * and scrollOffset and then repaint. setSize recomputes the row capacity and the scroll range.
 */
package unnamed;

import java.util.Enumeration;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TreeItem extends CustomItem implements SettingConstants {
	/**
	 * Size last given by setSize; it starts at the form's screen size.
	 */
	private int contentHeight = BaseForm.screenHeight;
	private int contentWidth = BaseForm.screenWidth;
	/**
	 * Height rounded down to whole rows by recalculateLayout; pointer handling and the scroll-bar
	 * arithmetic use it as the visible height.
	 */
	private int viewHeight = contentHeight;
	private int viewWidth = contentWidth;
    private static Font font = Font.getFont(Font.FONT_INPUT_TEXT);
    private static int iconWidth = ContactManager.onlineIcon.getWidth();
    /**
     * Left edge of quote rows: iconWidth plus a 3-pixel gap plus the icon width again, so quotes
     * sit one icon further in than branches, which start at iconWidth.
     */
    private static int indent = iconWidth + 3 + ContactManager.onlineIcon.getWidth();
    private Selectable host;
    private ContactManager model;
    /**
     * Total content height when that exceeds viewHeight, otherwise viewHeight; paint clips to it
     * when it is shorter than the drawing area.
     */
    private int paintHeight = viewHeight;
    private int paintWidth = viewWidth;
    private int selectedIndex = 0;
    /**
     * Number of the row being drawn, reset at each paint and compared with selectedIndex by
     * paintLabel.
     */
    private int rowCounter;
    private int visibleRows = 0;
    private SymbolRecord selectedQuote = null;
    private Record3 selectedBranch = null;
    private RowSection selectedSector = null;
    /**
     * Index of the first row shown; paint starts drawing at minus scrollOffset times the row
     * height.
     */
    private int scrollOffset = 0;
    /**
     * -1 means the height has not been measured yet; getRowHeight computes it once and caches it.
     */
    private int rowHeight = -1;
    private boolean scrollable = false;
    /**
     * Set by suspend and cleared by resume; while it is set, section headings show
     * Strings.COMPACT_SUFFIX instead of their sort label.
     */
    private boolean compact = false;
	/**
	 * Size at the last layout, used to place the scroll bar.
	 */
	private int lastHeight = viewHeight;
	private int lastWidth = viewWidth;

    public TreeItem(Selectable host, ContactManager model) {
        super(null);
        this.host = host;
        this.model = model;
    }

    /**
     * Prefers the section, then the branch, then the quote. At most one of them is non-null
     * because each highlight clears the other two, and the result is null when none is set.
     */
    final String getSelectedKey() {
        if (this.selectedSector != null)
            return this.selectedSector.getName();
        else if (this.selectedBranch != null)
            return this.selectedBranch.getKind();
        else if (this.selectedQuote != null)
            return this.selectedQuote.getSymbol();
        return null;
    }

    public final void suspend() {
        this.compact = true;
    }

    public final void resume() {
        this.compact = false;
    }

    /**
     * Drops the host and model references; paint, layout and traversal all read model, so none of
     * them may run afterwards.
     */
    final void dispose() {
        this.host = null;
        this.model = null;
        this.selectedSector = null;
        this.selectedBranch = null;
        this.selectedQuote = null;
    }

    /**
     * Rounds contentHeight down to a multiple of the row height, e.g. a height of 100 with
     * 18-pixel rows gives 90 and 5 visible rows. It then refreshes the scroll range and sets the
     * selection to -1 when the model has no contacts.
     */
    public final void recalculateLayout() {
		this.viewHeight = (contentHeight / getRowHeight()) * getRowHeight();
		if (viewHeight >= contentHeight) {
			viewHeight = contentHeight;
		}
        this.visibleRows = viewHeight / getRowHeight();
        viewWidth = contentWidth;
        paintWidth = contentWidth;
		lastWidth = viewWidth;
		lastHeight = viewHeight;
        updateScrollRange();
        if (model.getContactCount() < 1)
            selectedIndex = -1;
    }

	/**
	 * Stores the new size and lays the item out again immediately.
	 */
	public final void setSize(int width, int height) {
		contentWidth = width;
		contentHeight = height;
		recalculateLayout();
    }

    /**
     * When the list has shrunk below the selection, moves the selection to the last row and
     * scrolls so that row ends the view, never below 0. It then decides scrollability from the
     * total row height, e.g. 12 rows of 18 pixels give 216, more than a 90-pixel view, so
     * paintHeight becomes 216 and the item is scrollable.
     */
    private void updateScrollRange() {
        int total = model.getContactList().size();
        if (selectedIndex >= total) {
            selectedIndex = total - 1;
            scrollOffset = total - visibleRows;
            if (scrollOffset < 0)
                scrollOffset = 0;
        }
        int height = total * getRowHeight();
        if (height > viewHeight) {
            paintHeight = height;
            scrollable = true;
        }
        else {
            paintHeight = viewHeight;
            scrollable = false;
        }
    }

    /**
     * The height from setSize and the current width are reported as both the minimum and the
     * preferred size.
     */
    protected final int getMinContentHeight() {
        return contentHeight;
    }

    protected final int getMinContentWidth() {
        return paintWidth;
    }

    protected final int getPrefContentHeight(int width) {
        return contentHeight;
    }

    protected final int getPrefContentWidth(int height) {
        return paintWidth;
    }

    /**
     * The taller of the font height and the online icon height, plus 2 pixels, e.g. a 16-pixel
     * font and a 14-pixel icon give 18; computed on the first call and cached.
     */
    private int getRowHeight() {
        if (rowHeight == -1) {
            int textHeight = font.getHeight();
            int imageHeight = ContactManager.onlineIcon.getHeight();
            int ascent = textHeight > imageHeight ? textHeight : imageHeight;
            rowHeight = ascent + 2;
        }
        return rowHeight;
    }

    public final SymbolRecord getSelectedRecord() {
        return selectedQuote;
    }

    public final Record3 getSelectedField() {
        return selectedBranch;
    }

    public final RowSection getSelectedSection() {
        return selectedSector;
    }

    /**
     * Key code 32 toggles the highlighted branch's active flag, which shows or hides its quotes,
     * or the highlighted section's enabled flag, which shows or hides its branches. After a toggle
     * the scroll range is recomputed and the layout invalidated before the repaint.
     */
    protected final void keyReleased(int keyCode) {
        boolean paintFlag = false;
        if (selectedBranch != null && keyCode == 32) {
            selectedBranch.setActive(! selectedBranch.isActive());
            paintFlag = true;
        }
        else if (selectedSector != null && keyCode == 32) {
            selectedSector.setEnabled(! selectedSector.isEnabled());
            paintFlag = true;
        }
        if (paintFlag) {
            updateScrollRange();
            invalidate();
            repaint();
        }
    }

    /**
     * Clears the area to black and starts drawing at a negative y, so rows above scrollOffset fall
     * outside the clip. The selection is cleared first and set again by whichever row matches
     * selectedIndex. host.onSelect is called only after all rows are drawn, when the selection
     * fields are final.
     */
    protected final void paint(Graphics g, int width, int height) {
        g.setFont(font);
        g.setClip(0, 0, width, height);
        int originalColor = g.getColor();
        g.setColor(0);
        g.fillRect(0, 0, width, height);
        g.setColor(originalColor);
        if (paintHeight < height)
            g.setClip(0, 0, width, paintHeight);
        rowCounter = 0;
        selectedSector = null;
        selectedBranch = null;
        selectedQuote = null;
        int y = -(scrollOffset * getRowHeight());
        RowSection[] sectors = model.getAllContacts();
        if (sectors != null) {
            for (int i = 0; i < sectors.length; i++) {
                RowSection sector = sectors[i];
                // For each section: heading, then pending rows, then branches if it is enabled;
                // this drawing order defines the row numbers that selectedIndex refers to.
                y = paintSection(g, y, sector);
                if (sector.getPendingCount() > 0)
                    y = paintSector(g, sector, y);
                if (sector.isEnabled()) {
                    Enumeration branchEnum = sector.getTable().getItems();
                    while (branchEnum.hasMoreElements()) {
                        Record3 branch = (Record3) branchEnum.nextElement();
                        y = paintBranch(g, branch, y);
                    }
                }
            }
        }
        int contentBottom = y;
        if (scrollable) {
			paintScrollTrack(g);
        }
        host.onSelect();
    }

    // Draws the scroll bar track and its thumb at the current offset.
    private void paintScrollTrack(Graphics g) {
        int trackHeight = lastHeight - 1;
        g.setColor(ViewModes.SCROLL_TRACK_COLOR);
        g.fillRect(lastWidth - 12, 1, 12, trackHeight - 1);
        g.setColor(0);
        g.drawRect(lastWidth - 12, 0, 12, trackHeight);
        int thumbY = 1;
        // The thumb is 40 pixels tall and moves in equal steps over viewHeight minus 40, e.g.
        // viewHeight 90 with 10 rows and 5 visible gives 5 steps of 10 pixels, so offset 3 places
        // it at y 30. At offset 0 it sits at y 1.
        if (scrollOffset > 0) {
            int steps = model.getContactList().size() - visibleRows;
            int step = (viewHeight - 40) / steps;
            thumbY = scrollOffset * step;
        }
        g.setColor(ViewModes.SCROLL_THUMB_COLOR);
        g.fillRect(lastWidth - 12, thumbY + 1, 12, 39);
        g.setColor(0);
        g.drawRect(lastWidth - 12, thumbY, 12, 40);
    }

    /**
     * Draws the branch row with the blocked icon at x iconWidth. An inactive branch with entries
     * shows its size in parentheses, e.g. "Label (4)". A highlighted row becomes selectedBranch;
     * otherwise the text colour marks the current branch. Returns the y below the branch and its
     * quotes.
     */
    private int paintBranch(Graphics g, Record3 branch, int y) {
        boolean active = false;
        if (branch != null)
            active = branch.isCurrent();
        int originalColor = g.getColor();
        Image icon = ContactManager.blockedIcon;
        g.drawImage(icon, iconWidth, y + 1, Graphics.LEFT | Graphics.TOP);
        String text = branch.getLabel();
        if (! branch.isActive()) {
            int size = branch.getSize();
            if (size > 0)
                text = text + " (" + size + ")";
        }
        int textX = iconWidth + icon.getWidth() + 2;
        int textY = y + 1 + BlueUtils.verticalCenterOffset(icon, g.getFont());
        if (paintLabel(g, text, textX, textY)) {
            selectedSector = null;
            selectedBranch = branch;
            selectedQuote = null;
        }
        else {
            if (active == true)
                g.setColor(ViewModes.CURRENT_BRANCH_COLOR);
            else
                g.setColor(ViewModes.BRANCH_COLOR);
            g.drawString(text, textX, textY, Graphics.LEFT | Graphics.TOP);
        }
        g.setColor(originalColor);
        y += getRowHeight();
        rowCounter++;
        // Quotes are listed only under an active branch, and each visible one counts as a row.
        if (branch.isActive()) {
            Enumeration quoteEnum = branch.getEntries();
            while (quoteEnum.hasMoreElements()) {
                SymbolRecord quote = (SymbolRecord) quoteEnum.nextElement();
                y = paintQuote(g, quote, y, active);
                if (! quote.getName().equals(Constants.HIDDEN_NAME))
                    rowCounter++;
            }
        }
        return y;
    }

    /**
     * Rows named Constants.HIDDEN_NAME return without moving y, and callers do not count them, so
     * they take no row number. The label is the market plus at most one suffix, chosen in order:
     * the active tag, the pending tag when the type is "PENDING", or " - " and the detail when the
     * detail is non-empty.
     */
    private int paintQuote(Graphics g, SymbolRecord quote, int y, boolean current) {
        if (quote.getName().equals(Constants.HIDDEN_NAME) == true)
            return y;
        int originalColor = g.getColor();
        MenuEntry status = model.getStatus(quote.getType());
        Image icon = status.getIcon();
        g.drawImage(icon, indent, y + 1, Graphics.LEFT | Graphics.TOP);
        String label = quote.getMarket();
        if (quote.isActive())
            label = label + " (" + Strings.ACTIVE_TAG + ")";
        else if (quote.getType().equals("PENDING"))
            label = label + " (" + Strings.PENDING_TAG + ")";
        else if (quote.getDetail() != null && quote.getDetail().length() > 0)
            label = label + " - " + quote.getDetail();
        int textX = indent + icon.getWidth() + 2;
        int textY = y + 1 + BlueUtils.verticalCenterOffset(icon, g.getFont());
        if (paintLabel(g, label, textX, textY)) {
            selectedSector = null;
            selectedQuote = quote;
            selectedBranch = null;
        }
        else {
            if (current == true)
                g.setColor(ViewModes.CURRENT_QUOTE_COLOR);
            else
                g.setColor(ViewModes.QUOTE_COLOR);
            g.drawString(label, textX, textY, Graphics.LEFT | Graphics.TOP);
        }
        g.setColor(originalColor);
        y += getRowHeight();
        return y;
    }

    /**
     * Draws a section's pending rows as non-current quotes directly below its heading, counting
     * each visible one as a row.
     */
    private int paintSector(Graphics g, RowSection sector, int y) {
        Enumeration iter = sector.getPendingRows();
        while (iter.hasMoreElements()) {
            SymbolRecord symbol = (SymbolRecord) iter.nextElement();
            y = paintQuote(g, symbol, y, false);
            if (! symbol.getName().equals(Constants.HIDDEN_NAME))
                rowCounter++;
        }
        return y;
    }

    /**
     * Draws the heading at x 3 in white unless it is highlighted. The suffix is COMPACT_SUFFIX
     * when compact, otherwise the sort label, and no parentheses are added when that is null.
     */
    private int paintSection(Graphics g, int y, RowSection sector) {
        int originalColor = g.getColor();
        Image icon = sector.getIcon();
        g.drawImage(icon, 3, y + 1, Graphics.LEFT | Graphics.TOP);
        String text = sector.getLabel();
        String sortLabel = "";
        if (compact)
            sortLabel = Strings.COMPACT_SUFFIX;
        else
            sortLabel = sector.getSortLabel();
        if (sortLabel != null)
            text = text + " (" + sortLabel + ")";
        int textX = 3 + icon.getWidth() + 2;
        int textY = y + 1 + BlueUtils.verticalCenterOffset(icon, g.getFont());
        if (paintLabel(g, text, textX, textY)) {
            selectedSector = sector;
            selectedBranch = null;
            selectedQuote = null;
        }
        else {
            g.setColor(0x00ffffff);
            g.drawString(text, textX, textY, Graphics.LEFT | Graphics.TOP);
        }
        g.setColor(originalColor);
        y += getRowHeight();
        rowCounter++;
        return y;
    }

    /**
     * Acts only on the row whose rowCounter equals selectedIndex: it fills a box one pixel larger
     * than the text, draws the text in black and returns true so the caller records the selection.
     * Otherwise it draws nothing and returns false, leaving the caller to draw the text.
     */
    private boolean paintLabel(Graphics g, String label, int x, int y) {
        int originalColor = g.getColor();
        if (selectedIndex == rowCounter) {
            int width = g.getFont().stringWidth(label);
            g.setColor(ViewModes.HIGHLIGHT_COLOR);
            g.fillRect(x - 1, y - 1, width + 2, g.getFont().getHeight());
            g.setColor(0x00000000);
            g.drawString(label, x, y, Graphics.LEFT | Graphics.TOP);
            g.setColor(originalColor);
            return true;
        }
        return false;
    }

    /**
     * Press, drag and release all go through one handler, so dragging keeps moving the selection
     * or the scroll position.
     */
    protected final void pointerDragged(int x, int y) {
        handlePointer(x, y);
    }

    protected final void pointerPressed(int x, int y) {
        handlePointer(x, y);
    }

    protected final void pointerReleased(int x, int y) {
        handlePointer(x, y);
    }

    /**
     * invalidate is requested only when the caller passes true; traversal passes false because it
     * changes only the selection and scrolling.
     */
    public final void refresh(boolean invalidate) {
        updateScrollRange();
        if (invalidate)
            invalidate();
        repaint();
    }

    public final boolean isSelectedEnabled() {
        if (selectedQuote == null)
            return false;
        return selectedQuote.isActive();
    }

    /**
     * True only for a highlighted branch whose size is above 0.
     */
    public final boolean canSendMessage() {
        if (selectedBranch == null)
            return false;
        if (selectedBranch.getSize() > 0)
            return true;
        return false;
    }

    /**
     * Ignores points outside viewHeight or the width. When the item is scrollable, the rightmost
     * 12 pixels act as the scroll bar and go to handleScroll; everything else selects a row.
     */
    private void handlePointer(int x, int y) {
        if (y < 0 || y > viewHeight)
            return;
        if (x <= 0 || x >= paintWidth)
            return;
        if (scrollable) {
            if (x >= paintWidth - 12)
				handleScroll(y);
            else
                selectRow(x, y);
        }
        else
            selectRow(x, y);
    }

    // Maps a tap on the scroll bar to a scroll offset and keeps the selection visible.
    private void handleScroll(int y) {
        // Builds step positions 0, step, 2 times step and so on, then takes the last position not
        // above y, e.g. with step 10 a tap at y 27 gives offset 2, and a tap past every position
        // gives the last offset. The selection is then clamped into the rows from offset to offset
        // plus visibleRows minus 1.
        int steps = model.getContactList().size() - visibleRows;
        int[] positions = new int[steps + 1];
        int step = (viewHeight - 40) / steps;
        for (int i = 0; i <= steps; i++)
            positions[i] = i * step;
        int offset = -1;
        for (int i = 0; i <= steps; i++) {
            if (y < positions[i]) {
                offset = i - 1;
                break;
            }
        }
        if (offset == -1)
            offset = steps;
        scrollOffset = offset;
        int lastVisibleRow = offset + visibleRows - 1;
        if (selectedIndex < scrollOffset)
            selectedIndex = scrollOffset;
        else if (selectedIndex > lastVisibleRow)
            selectedIndex = lastVisibleRow;
        refresh(true);
    }

    /**
     * The tapped row is y divided by the row height plus scrollOffset, e.g. y 40 with 18-pixel
     * rows and offset 3 selects row 5. The 12-pixel strip on the right is excluded even when there
     * is no scroll bar.
     */
    private void selectRow(int x, int y) {
        if (y < 0 || y > viewHeight)
            return;
        if (x <= 0 || x >= paintWidth - 12)
            return;
        int rowIndex = y / getRowHeight();
        selectedIndex = scrollOffset + rowIndex;
        refresh(true);
    }

    /**
     * Down or right moves the selection one row, scrolling by one when it was on the last visible
     * row, and stops at the last row. Up or left moves it up, scrolling when it is on the first
     * visible row. The method always returns true, so focus stays inside the item at both ends.
     */
    protected final boolean traverse(int direction, int viewportWidth, int viewportHeight, int[] visibleBounds) {
        boolean needRepaint = false;
        int total = model.getContactList().size();
        if (direction == Canvas.RIGHT || direction == Canvas.DOWN) {
            int lastVisibleRow = scrollOffset + visibleRows - 1;
            if (selectedIndex == lastVisibleRow) {
                if (selectedIndex + 1 < total) {
                    selectedIndex++;
                    scrollOffset++;
                    needRepaint = true;
                }
            }
            else {
                if (selectedIndex + 1 < total) {
                    selectedIndex++;
                    needRepaint = true;
                }
            }
        }
        else if (direction == Canvas.LEFT || direction == Canvas.UP) {
            if (selectedIndex > 0) {
                if (selectedIndex == scrollOffset && scrollOffset > 0)
                    scrollOffset--;
                selectedIndex--;
                needRepaint = true;
            }
        }
        if (needRepaint)
            refresh(false);
        return true;
    }

    /**
     * Only repaints when focus leaves; the selection is kept as it was.
     */
    protected final void traverseOut() {
        repaint();
    }
}
