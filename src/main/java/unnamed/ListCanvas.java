/*
 * Shows a scrollable list of items on a MIDP Canvas, with a fixed header, a scrolling body and a
 * footer that an on-screen keyboard replaces while an item is edited. Items go into one of three
 * vectors through the add methods. layoutItems turns their preferred heights and layout kinds into
 * bounds. paint draws everything into an off-screen image, body first and then header, footer and
 * scroll bar over it. Key presses are turned into internal codes by mapKey and then offered to the
 * keyboard, then to the selected item, then to navigation. Pointer events are sent to the
 * keyboard, the scroll bar, the header or the body by position. Results reach the subclass through
 * onItemSelected only while command listening is on.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Subclasses must supply onItemSelected and may override handleExtraKey. Selection, scrolling and
 * modal keyboard state are shared by the key, pointer and paint paths, and layout, paint, refresh,
 * item changes and pointer handling are synchronized on the canvas.
 */
public abstract class ListCanvas extends TouchCanvas implements CommandListener {

    /**
     * Selected body cell, found again by matching item.row and item.col. Up and Down navigation
     * also use selectedRow as a position in items, so -1 makes the first Down search from index 0.
     */
    private int selectedRow = -1;
    private int selectedCol = 0;
    /**
     * Largest row and column seen by trackMaxRowCol; maxCol is the wrap bound for Left and Right.
     */
    private int maxRow = -1;
    private int maxCol = -1;
    /**
     * Off-screen image that paint draws into; it is rebuilt only when the canvas size changes.
     */
    private Image buffer = null;
    /**
     * Pixels the body is scrolled up. paint draws body y 0 at screen y topHeight - scrollOffset.
     */
    private int scrollOffset = 0;
    /**
     * Body item that has focus; Left and Right set it directly, and selectItem sets it for body
     * items.
     */
    private Event focusedItem = null;
    /**
     * Header item chosen by selectItem; while set, getSelectedItem returns it instead of the
     * row/column match.
     */
    private Event pinnedItem = null;
    /**
     * Item that receives keyboard input; non-null means the keyboard is shown in place of the
     * footer.
     */
    private Event modalItem = null;
    /**
     * Sum of header preferred heights, added up in addTopItem.
     */
    private int topHeight = 0;
    /**
     * Footer height, or the keyboard height while it is shown; savedBottomHeight holds the footer
     * value for closeModal to restore.
     */
    private int bottomHeight = 0;
    private int savedBottomHeight = 0;
    /**
     * Wider on devices with pointer events, so the bar can be dragged.
     */
    private int scrollBarWidth = hasPointerEvents() ? 10 : 4;
    /**
     * Body content height, without header and footer, set by layoutItems and used by the scroll
     * bar and drag scrolling.
     */
    private int contentHeight = 10;
    /**
     * Sum of getPageCount over body items; paint recomputes it to see whether layout is stale.
     */
    private int pageCount = 1;
    /**
     * Pointer y where the current drag began or last moved; drag scrolling uses the difference
     * from it.
     */
    private int dragStartY = -1;
    private Event lastClicked = null;
    private Event dragItem = null;
    private boolean scrollBarShown = false;
    /**
     * Decided on each type 2 pointer event and kept for later events until the next one.
     */
    private boolean draggingScrollBar = false;
    /**
     * Gate for onResult: when false, fire and pointer results do not reach onItemSelected.
     */
    private boolean commandsListening = false;
    /**
     * While true, setCommandsListening and showNotify change nothing.
     */
    private boolean suppressed = false;
    private OnScreenKeyboard softKeys = null;
    /**
     * Shared by every instance as the starting font.
     */
    private static Font defaultFont = BlueUtils.getCompactFont(Font.getDefaultFont());
    /**
     * Pixels kept free below flexible items when they are stretched to fill the screen.
     */
    protected int bottomMargin = 0;
    protected boolean softKeysEnabled = true;
    protected boolean autoScrollEnabled = false;
    private Font font;

    private Vector items;
    private Vector topItems;
    private Vector bottomItems;

    /**
     * The keyboard is created once per canvas and reused for every showModal call.
     */
    public ListCanvas() {

        this.font = defaultFont;

        items = new Vector();
        topItems = new Vector();
        bottomItems = new Vector();

        softKeys = new OnScreenKeyboard(ListCanvas.this, false);
        softKeys.setLockDigits(true);
    }

    /**
     * Called through onResult when fire (code 1000) is not taken by the selected item, or when an
     * item's handlePointer returns 2. The argument can be null when nothing is selected.
     */
    protected abstract void onItemSelected(Event item);

    /**
     * keyPressed passes codes 1007 to 1017 here (except 1014) and then stops; the default ignores
     * them, and the return value is not used there.
     */
    public boolean handleExtraKey(int keyCode) {
        return false;
    }

    /**
     * Opens the keyboard for an item. Disabled items are ignored, and a null item only clears
     * modalItem and repaints.
     */
    public final void showModal(Event item, boolean locked, int x, int y, int w, int h) {

        if (item != null && !item.isEnabled()) {
            return;
        }

        modalItem = item;

        if (modalItem != null) {

            if (x < 0) {
                x = modalItem.x;
            }

            if (y < 0) {
                y = modalItem.y + modalItem.getHeight() + topHeight + scrollOffset;
            }

            int rx = softKeys.getPreferredWidth();
            int ry = softKeys.getPreferredHeight();

            if (x + rx > getWidth()) {
                x = getWidth();
            }

            if (y + ry > getHeight()) {
                y = getHeight() - ry;
                // adjust if key will appear over the top of the selected item
                if (y - scrollOffset < modalItem.y) {
                    y = modalItem.y - modalItem.getHeight();
                }
            }

            // The keyboard is placed at its preferred size, centred horizontally and flush with
            // the bottom edge. For example, width 240 and preferred width 200 give a left edge of
            // 20.
            softKeys.resetCursor();
            softKeys.setLockDigits(locked);
            softKeys.setBounds((getWidth() - rx) / 2,
                    getHeight() - ry,
                    rx,
                    ry,
                    0);
            // The footer height is saved and the keyboard height takes its place, so layout
            // shrinks the body. If this runs again while the keyboard is already open, the
            // keyboard height is what gets saved.
            savedBottomHeight = bottomHeight;
            bottomHeight = softKeys.getHeight();

            layoutItems();
        }
        // Forces the paint to finish before returning, so the keyboard is visible right away.
        refresh();
        serviceRepaints();
    }

    public final boolean isModalShown() {
        return modalItem != null;
    }

    /**
     * Puts the saved footer height back and lays out again, so the body regains the space the
     * keyboard took.
     */
    public final void closeModal() {
        modalItem = null;
        bottomHeight = savedBottomHeight;
        layoutItems();
        refresh();
    }

    /**
     * Does not repaint; the new offset shows at the next paint.
     */
    public final void resetScroll() {
        scrollOffset = 0;
    }

    protected void sizeChanged(int width, int height) {
        layoutItems();
    }

    protected final int getScrollOffset() {
        return scrollOffset;
    }

    /**
     * Works in three passes: header items stacked down from 0, footer items stacked up from the
     * bottom edge, then body items sized by their layout kind and stacked in body coordinates.
     * Items need this call before their bounds are valid.
     */
    protected synchronized void layoutItems() {
        int y = 0;
        int width = getWidth();

        int h = 0;
        // header
        y = 0;
        for (Enumeration t = topItems.elements(); t.hasMoreElements();) {
            Event item = (Event) t.nextElement();
            item.setBounds(0,
                    y,
                    width,
                    item.getPreferredHeight(), 0);
            y += item.getPreferredHeight();
        }

        int flexBottomItemHeight = 0;
        // part of the bottom item that counts towards the content height
        int flexBottomContentHeight = 0;
        boolean hasFlexBottomItem = false;
        // footer
        y = 0;
        // While the keyboard is shown it is laid out across the full width instead of the footer.
        if (modalItem != null) {
            y += softKeys.getPreferredHeight();
            softKeys.setBounds((getWidth() - width) / 2,
                    getHeight() - y,
                    width,
                    y,
                    0);
        } else {
            for (Enumeration b = bottomItems.elements(); b.hasMoreElements();) {
                Event item = (Event) b.nextElement();
                y += item.getPreferredHeight();
                item.setBounds(0,
                        getHeight() - y,
                        width,
                        item.getPreferredHeight(), 0);
            }
        }

        int flexHeight = 0;
        // part of the fill item that counts towards the content height
        int fillContentHeight = 0;
        boolean hasFlexItem = false;
        // Fixed items add to heightSoFar. Layout 1 and 2 items are left out so they can take the
        // leftover space, and layout 3 items are counted only toward content height.
        int heightSoFar = topHeight + bottomHeight;
        // determine item sizes
        for (Enumeration e = items.elements(); e.hasMoreElements();) {
            Event item = (Event) e.nextElement();
            if (item.layout == 1) {
                hasFlexItem = true;
            } else if (item.layout == 2) {
                hasFlexBottomItem = true;
                // With several layout 2 items, the last one's preferred height is used.
                flexBottomItemHeight = item.getPreferredHeight();
                flexBottomContentHeight = item.getPreferredHeight();
            } else if (item.layout == 3) {
                flexHeight += item.getPreferredHeight();
            } else {
                heightSoFar += item.getPreferredHeight();
            }
        }

        // A layout 1 item gets all height that is left. With height 320, heightSoFar 200 and
        // bottomMargin 10, fillContentHeight is 120 and the item height h is 110.
        if (hasFlexItem) {
            int constrainedHeight = getHeight() - heightSoFar;
            fillContentHeight = constrainedHeight;
            h = constrainedHeight;
            // fill out the screen
            if (constrainedHeight > getHeight() - heightSoFar - bottomMargin) {
                h = getHeight() - heightSoFar - bottomMargin;
            }
        } // fill out the screen by pushing a bottom item
        else if (hasFlexBottomItem) {
            if (flexBottomItemHeight > getHeight() - heightSoFar - bottomMargin) {
                flexBottomItemHeight = getHeight() - heightSoFar - bottomMargin;
            }
            else {
                flexBottomContentHeight = flexBottomItemHeight = getHeight() - heightSoFar - bottomMargin;
            }
        }

        // Content taller than the screen shows the scroll bar and narrows every body item by its
        // width. The total is then reduced to the body part alone.
        contentHeight = heightSoFar + flexBottomContentHeight + fillContentHeight + flexHeight;
        if (contentHeight > getHeight()) {
            scrollBarShown = true;
            width -= scrollBarWidth;
        } else {
            scrollBarShown = false;
        }

        contentHeight = contentHeight - (topHeight + bottomHeight);

        // Sequentially layout items from top to bottom
        y = 0;
        // pageCount is rebuilt here so paint can tell whether the pages changed since layout.
        pageCount = 0;
        for (Enumeration f = items.elements(); f.hasMoreElements();) {
            Event item = (Event) f.nextElement();
            int itemHeight;
            // Only the layout 1 and 2 kinds get computed heights; all others, including layout 3,
            // use their preferred height.
            if (item.layout == 1) {
                itemHeight = h;
            } else if (item.layout == 2) {
                itemHeight = flexBottomItemHeight;
            } else {
                itemHeight = item.getPreferredHeight();
            }
            item.setBounds(0,
                    y,
                    width,
                    itemHeight, 0);
            y += itemHeight;
            pageCount += item.getPageCount();
        }
    }

    /**
     * Draws the whole screen into the buffer and copies it to the display in one drawImage, so
     * partial frames are not shown.
     */
    public synchronized void paint(Graphics g) {

        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }

        // Re-layout happens only when the total page count differs from the last layout; other
        // size changes need an explicit layoutItems.
        int val = 0;
        for (Enumeration e = items.elements(); e.hasMoreElements();) {
            val += ((Event) e.nextElement()).getPageCount();
        }
        if (val != pageCount) {
            layoutItems();
            pageCount = val;
        }

        g.setFont(font);

        // setup clipping region
        g.setClip(0, 0, width, height);

        // setup memory buffer
        if (width > 0
                && height > 0
                && (buffer == null
                || width != buffer.getWidth()
                || height != buffer.getHeight())) {
            buffer = null;
            buffer = Image.createImage(width, height);
        }

        Graphics bufferDC = buffer.getGraphics();
        bufferDC.setFont(font);
        bufferDC.setColor(0x000000);
        bufferDC.fillRect(0, 0, width, height);

        // translate everything based on the scroll offset
        bufferDC.translate(0, -1 * scrollOffset + topHeight);

        //
        // Center Items (Scrollable)
        //
        for (Enumeration e = items.elements(); e.hasMoreElements();) {
            Event item = (Event) e.nextElement();
            // Highlight goes by row/column match, so any item sharing the selected cell is drawn
            // selected.
            item.paint(bufferDC, item.row == selectedRow && item.col == selectedCol);
        }

        // Resets the translation to zero. Header and footer are painted after the body so they
        // cover body content scrolled under them.
        bufferDC.translate(0, 0 - bufferDC.getTranslateY());

        //
        // Top Items
        //
        for (Enumeration t = topItems.elements(); t.hasMoreElements();) {
            Event item = (Event) t.nextElement();
            item.paint(bufferDC, item.row == selectedRow && item.col == selectedCol);
        }

        //
        // Bottom Items
        //
        if (modalItem != null) {
            softKeys.paintKeys(bufferDC, false);
        } else {
            for (Enumeration b = bottomItems.elements(); b.hasMoreElements();) {
                Event item = (Event) b.nextElement();
                item.paint(bufferDC, item.row == selectedRow && item.col == selectedCol);
            }
        }

        // The track spans only the area between header and footer.
        if (scrollBarShown) {
            int barX = getWidth() - scrollBarWidth;
            int barY = topHeight;
            int barHeight = getHeight() - topHeight - bottomHeight;
            bufferDC.setColor(ViewModes.scrollTrackColor);
            bufferDC.fillRect(barX, barY, scrollBarWidth, barHeight);
            bufferDC.setColor(0);
            bufferDC.drawRect(barX, barY, scrollBarWidth, barHeight);

            int thumbHeight;
            int thumbY;
            // The thumb follows the page position of the focused item. Pages of the items before
            // it are added to its current page; if no focused item is found, page ends up equal to
            // pageCount and the thumb sits at the bottom.
            if (pageCount > 1) {
                // page of the focused item counted over all items
                int page = 0;
                for (Enumeration e = items.elements(); e.hasMoreElements();) {
                    Event item = (Event) e.nextElement();
                    if (item == focusedItem) {
                        page += item.getCurrentPage();
                        break;
                    }
                    page += item.getPageCount();
                }
                // For example, barHeight 200 and contentHeight 450 give 450/200 = 2, plus 1 is 3
                // screens, so the thumb is 66. With 5 pages the step is (200 - 66) / 4 = 33.5, and
                // page 3 puts the thumb at 67 below topHeight.
                int screens = contentHeight / barHeight;
                screens++;
                thumbHeight = Math.max(barHeight / screens, 10);
                double step = (double) (barHeight - thumbHeight) / (pageCount - 1);
                if (page >= pageCount) {
                    thumbY = getHeight() - bottomHeight - thumbHeight;
                } else {
                    thumbY = (int) (step * (page - 1)) + topHeight;
                }
            } else {
                // With one page the thumb fills the whole track.
                thumbY = topHeight;
                thumbHeight = getHeight() - topHeight - bottomHeight;
            }
            bufferDC.setColor(ViewModes.scrollThumbColor);
            bufferDC.fillRoundRect(barX, thumbY, scrollBarWidth + 1, thumbHeight, scrollBarWidth, scrollBarWidth);
            bufferDC.setColor(0);
            bufferDC.drawRoundRect(barX, thumbY, scrollBarWidth + 1, thumbHeight, scrollBarWidth, scrollBarWidth);
        }
        g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Only schedules a repaint; callers that need the frame at once use serviceRepaints, as
     * showModal does.
     */
    protected synchronized void refresh() {
        repaint();
    }

    public final int getScrollBarWidth() {
        return scrollBarWidth;
    }

    /**
     * Turns command listening on again each time the canvas is shown, unless suppressed.
     */
    protected void showNotify() {
        if (!suppressed) {
            setCommandsListening(true);
        }
    }

    /**
     * While suppressed the call does nothing, so commandsListening keeps its value in both
     * directions.
     */
    public final void setCommandsListening(boolean listen) {
        if (!suppressed) {
            if (listen) {
                setCommandListener(ListCanvas.this);
                commandsListening = true;
            } else {
                setCommandListener(null);
                commandsListening = false;
            }
        }
    }

    public final void setSuppressed(boolean suppress) {
        this.suppressed = suppress;
    }

    public final int getFontHeight() {
        return font.getHeight();
    }

    public final int getTopHeight() {
        return topHeight;
    }

    /**
     * The maxima only ever grow; clearing or removing items does not lower them.
     */
    private void trackMaxRowCol(Event item) {
        if (item.row > maxRow) {
            maxRow = item.row;
        }
        if (item.col > maxCol) {
            maxCol = item.col;
        }
    }

    /**
     * topHeight adds the preferred height at add time, so later height changes of the item are not
     * reflected. The item gets the canvas before initialize runs.
     */
    public final void addTopItem(Event item) {
        topItems.addElement(item);
        item.setCanvas(ListCanvas.this);
        item.initialize();
        topHeight += item.getPreferredHeight();
        trackMaxRowCol(item);
    }

    /**
     * Same as addTopItem for the footer, adding to bottomHeight.
     */
    public final void addBottomItem(Event item) {
        bottomItems.addElement(item);
        item.setCanvas(ListCanvas.this);
        item.initialize();
        bottomHeight += item.getPreferredHeight();
        trackMaxRowCol(item);
    }

    /**
     * Does not lay out; the item gets bounds only when layoutItems next runs.
     */
    public final synchronized void addItem(Event item) {
        items.addElement(item);
        item.setCanvas(ListCanvas.this);
        item.initialize();
        trackMaxRowCol(item);
    }

    /**
     * Zeroes header and footer heights and empties all three lists. Selection, scroll offset and
     * row/column maxima are kept.
     */
    public final synchronized void clearItems() {
        //
        // Clear the blocks
        topHeight = 0;
        bottomHeight = 0;
        //
        // clear the items vectors
        topItems.removeAllElements();
        bottomItems.removeAllElements();
        items.removeAllElements();
    }

    /**
     * Removes only body items; a header or footer item is logged as not found. Layout is not
     * redone.
     */
    public final synchronized void removeItem(Event item) {
        if (!items.removeElement(item)) {
            BlueUtils.logMessage("Unable to remove the control.", 0);
        }
    }

    /**
     * Selecting a header item pins it and keeps the body selection fields. That lets Down later
     * drop the pin and return to the same body item. Selecting a body item clears the pin.
     */
    public final void selectItem(Event item) {
        if (isTopItem(item)) {
            pinnedItem = item;
            topItems.indexOf(item);
        } else {
            pinnedItem = null;
            selectedRow = item.row;
            selectedCol = item.col;
            focusedItem = item;
        }
        refresh();
    }

    /**
     * The pinned header item comes first; otherwise it is the first body item matching the
     * selected row and column, or null if none matches.
     */
    private Event getSelectedItem() {
        if (pinnedItem != null) {
            return pinnedItem;
        }
        int row = selectedRow;
        int col = selectedCol;
        Event result = null;
        for (Enumeration e = items.elements(); e.hasMoreElements();) {
            Event item = (Event) e.nextElement();
            if (item.row == row && item.col == col) {
                result = item;
                break;
            }
        }
        return result;
    }

    /**
     * False for every item while the keyboard is shown, so no item draws itself as selected then.
     */
    protected final boolean isSelected(Event item) {
        if (modalItem != null) {
            return false;
        } else {
            return item.equals(getSelectedItem());
        }
    }

    public final Font getFont() {
        return font;
    }

    /**
     * Matches the black fill paint uses for the buffer.
     */
    public final int getBackgroundColor() {
        return 0;
    }

    private void onResult(Event item) {
        if (commandsListening) {
            onItemSelected(item);
        }
    }

    //
    // Input Handling
    //
    private int mapKey(int keyCode) {

        int code = keyCode;
        SettingsStore settings = SettingsStore.getInstance();
        String key = "" + (char) keyCode;
        String sc = key.toUpperCase();

        if (softKeysEnabled && BlueMobileMidlet.getInstance().inWalkthroughMode() && (sc.equals("S") || sc.equals("7"))) {
            return 1017;
        } else if (softKeysEnabled && sc.equals(settings.getLeftKey(false).toUpperCase())) {
            return 1007;
        } else if (softKeysEnabled && sc.equals(settings.getRightKey(false).toUpperCase())) {
            return 1008;
        } else if (softKeysEnabled && sc.equals(settings.getPauseKey(false).toUpperCase())) {
            return 1009;
        } else if (softKeysEnabled && sc.equals(settings.getMenuKey(false).toUpperCase())) {
            return 1010;
        } else if (softKeysEnabled && sc.equals(settings.getHelpKey(false).toUpperCase())) {
            return 1011;
        } else if (softKeysEnabled && sc.equals(settings.getUpKey(false).toUpperCase())) {
            return 1001;
        } else if (softKeysEnabled && sc.equals(settings.getDownKey(false).toUpperCase())) {
            return 1002;
        } else if (softKeysEnabled && sc.equals(settings.getFireKey(false).toUpperCase())) {
            return 1012;
        } else if (softKeysEnabled && sc.equals(settings.getBackKey(false).toUpperCase())) {
            return 1013;
        } else if (softKeysEnabled && sc.equals(settings.getHashKey(false).toUpperCase())) {
            return 1016;
        } else if (softKeysEnabled && sc.equals(settings.getStarKey(false).toUpperCase())) {
            return 1015;
        } else {

            // key used to pick the navigation code; unmatched keys keep their raw code
            int action = keyCode;
            // With Labels active only keyCode 8 is backspace. Other keys go first to the selected
            // item's acceptsKey, and a key it accepts keeps its raw code instead of a game action.
            if (Labels.isActive()) {
                // This is for backspace
                if (keyCode == 8) {
                    action = 1014;
                    code = 1014;
                } else {
                    Event e = getSelectedItem();
                    // Pass it to the selected control
                    if (e == null || !e.acceptsKey(keyCode)) {
                        action = getGameAction(keyCode);
                    }
                }
            } else {
                // backspace
                if (keyCode == 8 || keyCode == -8) {
                    action = 1014;
                    code = 1014;
                } else if ((keyCode >= '0' && keyCode <= 'Z')
                        || (keyCode >= 'a' && keyCode <= 'z')) {
                    action = keyCode;
                } else {
                    action = getGameAction(keyCode);
                }
            }

            // Game actions become internal codes: UP 1003, DOWN 1004, LEFT 1005, RIGHT 1006, FIRE
            // 1000. Any other action leaves code as the raw key or 1014.
            switch (action) {
                case Canvas.UP: {
                    code = 1003;
                }
                break;
                case Canvas.LEFT: {
                    code = 1005;
                }
                break;
                case Canvas.RIGHT: {
                    code = 1006;
                }
                break;
                case Canvas.DOWN: {
                    code = 1004;
                }
                break;
                case Canvas.FIRE: {
                    code = 1000;
                }
            }

            return code;
        }
    }

    /**
     * Repeats follow the keyboard-then-item path only. A repeated key that neither handles does no
     * navigation, and the extra-key codes are not filtered out here.
     */
    protected void keyRepeated(int keyCode) {

        int code = mapKey(keyCode);
        Event e = getSelectedItem();

        boolean handled = false;

        // Pass it to the on screen keyboard
        if (modalItem != null) {
            if (handled = softKeys.handleKeyEvent(code)) {
                tick();
            }
        }

        // Pass it to the selected control
        if (!handled && e != null && e.handleKey(code)) {
            refresh();
        }

    }

    public void keyPressed(int keyCode) {

        if (Labels.isActive()) {
            // With Labels active these two raw key codes pause the application before any mapping.
            if (keyCode == -19 || keyCode == -21) {
                BlueMobileMidlet.getInstance().notifyPaused();
                return;
            }
        }

        int code;
        // Codes 1007 to 1017, except backspace 1014, go to handleExtraKey. Backspace goes on to
        // the keyboard or the item.
        if ((code = mapKey(keyCode)) == 1007
                || code == 1008
                || code == 1009
                || code == 1010
                || code == 1011
                || code == 1012
                || code == 1013
                || code == 1015
                || code == 1016
                || code == 1017) {
            handleExtraKey(code);
            return;
        }

        Event e = getSelectedItem();
        boolean h = false;
        // Pass it to the on screen keyboard
        if (modalItem != null) {
            if (h = softKeys.handleKeyEvent(code)) {
                tick();
            } else {
                closeModal();
            }
        }
        // Pass it to the selected control
        if (!h) {
            // The selected item gets the key first. An unhandled fire (1000) reports the item,
            // which may be null, and skips navigation.
            if (e != null && e.handleKey(code)) {
                refresh();
                return;
            }
            if (code == 1000) {
                onResult(e);
                return;
            }

            boolean keep = false;
            int ind = 0;
            Event item = null;

            // Check if there are any focusable items
            int i = 0;
            // When no body item is focusable, navigation keys do nothing and the scroll is left as
            // it is.
            for (Enumeration t = items.elements(); t.hasMoreElements();) {
                item = (Event) t.nextElement();
                if (item.isFocusable()) {
                    i = 1;
                    break;
                }
            }

            if (i == 0) {
                return;
            }

            switch (code) {
                case 1004:
                    // For Down, a pinned header item scrolls first. If it cannot and a body item
                    // has focus, the pin is dropped and focus returns there. Then the focused item
                    // scrolls, and only after that does selection move to the next focusable item
                    // by position.
                    if (pinnedItem != null && pinnedItem.scrollDown() > 0) {
                        keep = true;
                    } else if (pinnedItem != null && focusedItem != null) {
                        pinnedItem = null;
                        keep = true;
                    }

                    if (!keep && focusedItem != null && focusedItem.scrollDown() > 0) {
                        keep = true;
                    }

                    if (!keep) {
                        ind = selectedRow + 1;
                        for (; ind >= 0 && ind < items.size(); ind++) {
                            item = (Event) items.elementAt(ind);
                            if (item.isFocusable()) {
                                selectItem(item);
                                break;
                            }
                        }
                    }

                    break;
                case 1003:

                    // For Up, a pinned item takes the key whether or not it could scroll.
                    if (pinnedItem != null) {
                        pinnedItem.scrollUp();
                        keep = true;
                    }

                    if (!keep && focusedItem != null && focusedItem.scrollUp() > 0) {
                        keep = true;
                    }

                    if (!keep) {
                        ind = selectedRow - 1;
                        boolean next = false;
                        for (; ind >= 0 && ind < items.size(); ind--) {
                            item = (Event) items.elementAt(ind);
                            if (item.isFocusable()) {
                                selectItem(item);
                                next = true;
                                break;
                            }
                        }

                        // Moving up past the first focusable body item pins the lowest focusable
                        // header item, unless one is already pinned.
                        if (!next && pinnedItem == null) {
                            for (ind = topItems.size() - 1; ind >= 0; ind--) {
                                item = (Event) topItems.elementAt(ind);
                                if (item.isFocusable()) {
                                    selectItem(item);
                                    break;
                                }
                            }
                        }
                    }

                    break;
                case 1005:
                    // For Left and Right, columns wrap between 0 and maxCol in the same row,
                    // skipping items that cannot take focus. With maxCol 2, Left from column 0
                    // goes to 2. The loop stops when no item sits at a column, leaving focusedItem
                    // null. While a header item is pinned, both keys are ignored.
                    if (pinnedItem != null) {
                        break;
                    }
                    do {
                        selectedCol--;
                        if (selectedCol < 0) {
                            selectedCol = maxCol;
                        }
                        focusedItem = getSelectedItem();
                    } while (focusedItem != null && !focusedItem.isFocusable());
                    break;
                case 1006:
                    if (pinnedItem != null) {
                        break;
                    }
                    do {
                        selectedCol++;
                        if (selectedCol > maxCol) {
                            selectedCol = 0;
                        }
                        focusedItem = getSelectedItem();
                    } while (focusedItem != null && !focusedItem.isFocusable());
                    break;
            }

            // Update the scroll position if appropriate
            if (focusedItem != null) {
                // Scrolls so the focused item's bottom edge meets the top of the footer. With item
                // y 300, height 40, topHeight 30, bottomHeight 20 and screen 320, the offset is
                // 70. The value is clamped at 0 and the result is repainted.
                scrollOffset = focusedItem.y + focusedItem.getHeight() + topHeight + bottomHeight - getHeight();
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                }
                refresh();
            }
        }
    }

    /**
     * The keyboard sees the event first. If it does not take it, the event is routed by position
     * to the scroll bar drag, the header or the body; points over the footer are not routed.
     * closeNeeded remembers that the keyboard was open but did not take the event.
     */
    protected synchronized void onPointerEvent(PointerEvent pe) {

        boolean paintNeeded = false;

        //
        // Modal keyboard
        //
        boolean closeNeeded = false;
        if (isModalShown()) {
            if (softKeys.handlePointer(pe) != 0) {
                if (pe.type == 100 || pe.type == 1) {
                    tick();
                }
                return;
            }
            closeNeeded = true;
        }

        // Only a type 2 event inside the track starts a scroll bar drag; type 6 ends any item
        // drag.
        if (pe.type == 2) {
            draggingScrollBar = scrollBarShown
                    && pe.x > getWidth() - scrollBarWidth
                    && pe.y >= topHeight
                    && pe.y < getHeight() - bottomHeight;
        } else if (pe.type == 6) {
            dragItem = null;
        }

        //
        // Scroll Thumbnail
        //
        if (draggingScrollBar) {

            //
            // Set the Y point to the nearest point within the scrollable area
            if (pe.y < topHeight) {
                pe.y = topHeight;
            } else if (pe.y >= getHeight() - bottomHeight) {
                pe.y = getHeight() - bottomHeight;
            }

            switch (pe.type) {
                case 1:
                case 2:
                case 4:
                case 100:
                    // Turns the thumb position into a page index, rounded half up, and then a body
                    // y. With displayHeight 200 and 4 pages, spacing is 50, so y 130 below the
                    // header gives 2.6, rounded to 3. Total body height 800 then gives targetY
                    // 800/200 * 50 * 3 = 600.
                    int displayHeight = getHeight() - topHeight - bottomHeight;
                    double spacing = (double) (displayHeight) / pageCount;

                    double offset = ((pe.y - topHeight) / spacing);
                    int itemOffset = (int) offset;
                    if (offset - itemOffset >= 0.5) {
                        itemOffset++;
                    }

                    int itemY = topHeight, val = 0;
                    for (Enumeration e = items.elements(); e.hasMoreElements();) {
                        Event item = (Event) e.nextElement();
                        val += item.getHeight();
                    }
                    int targetY = (int) ((val / (double) displayHeight) * spacing * itemOffset);

                    for (Enumeration e = items.elements(); e.hasMoreElements();) {
                        Event item = (Event) e.nextElement();
                        // Items are skipped while they end at or above targetY or have fewer pages
                        // than the remaining index, and each skipped item takes its page count off
                        // the index. The first item left gets that page.
                        if (targetY >= itemY + item.getHeight() || item.getPageCount() < itemOffset) {
                            itemY += item.getHeight();
                            itemOffset -= item.getPageCount();
                            continue;
                        }
                        item.setPage(itemOffset);
                        // The item is selected and scrolled into view when a header item is
                        // pinned, or when it is a different focusable item.
                        if (pinnedItem != null || focusedItem != item && item.isFocusable()) {
                            selectItem(item);

                            scrollOffset = focusedItem.y + focusedItem.getHeight() + topHeight + bottomHeight - getHeight();
                            if (scrollOffset < 0) {
                                scrollOffset = 0;
                            }
                        }
                        break;
                    }
                    paintNeeded = true;
                    break;
                default:
                    break;
            }
        } else if (pe.y < topHeight) {
            //
            // TOP ITEMS
            //
            int itemY = 0;
            // Hit-tests header items by stacking their heights from 0. A focusable item is pinned,
            // and its handlePointer result of 1 means repaint while 2 reports it through onResult.
            for (Enumeration e = topItems.elements(); e.hasMoreElements();) {
                Event item = (Event) e.nextElement();
                if (pe.y < itemY + item.getHeight()) {
                    if (pinnedItem != item && (item.isFocusable())) {
                        selectItem(item);
                    }
                    switch (item.handlePointer(pe)) {
                        case 1:
                            paintNeeded = true;
                            break;
                        case 2:
                            onResult(item);
                            paintNeeded = true;
                            break;
                        default:
                            break;
                    }
                    break;
                }
                itemY += item.getHeight();
            }
        } else if (pe.y < getHeight() - bottomHeight) {
            //
            // Main Items
            //
            boolean processPress = true;
            boolean scrolled = false;
            boolean resendPress = false;

            int displayHeight = (getHeight() - topHeight - bottomHeight);

            int pointerY = pe.y;
            int itemY = topHeight;

            // Remember this for later
            int scrollAreaHeight = 0;
            // Total body height, used later as the upper bound when clamping the scroll.
            for (Enumeration e = items.elements(); e.hasMoreElements();) {
                Event item = (Event) e.nextElement();
                scrollAreaHeight += item.getHeight();
            }

            Event dropTarget = null;

            // The first item whose bottom edge, in screen terms, is below the pointer is the
            // target. Afterwards itemY holds that bottom plus scrollOffset. A point below the last
            // item hits nothing and returns.
            for (Enumeration e = items.elements(); e.hasMoreElements();) {
                Event item = (Event) e.nextElement();
                itemY += item.getHeight();
                if (pointerY < itemY - scrollOffset) {
                    dropTarget = item;
                    break;
                }
            }

            if (dropTarget == null) {
                if (paintNeeded) {
                    refresh();
                }
                return;
            }

            if (pe.type == 2) {
                dragItem = dropTarget;
                dragStartY = pointerY;
            } else if (pe.type == 4) {
                // On type 4, refY is the target's bottom in body coordinates, and heightFactor is
                // its top relative to the visible area. With scrollOffset 50, displayHeight 200
                // and a target from 100 to 140, heightFactor is 50 and 140 is at most 250, so it
                // is fully visible. A move onto a different fully visible item scrolls and is sent
                // again as a press. A move over a partly visible item only scrolls.
                int refY = itemY - topHeight;
                int heightFactor = refY - dropTarget.getHeight() - scrollOffset;
                int irh = displayHeight + scrollOffset;
                // the pointer is still over a fully visible item
                if (heightFactor >= 0 && refY - irh <= 0) {
                    if (dragItem != dropTarget) {
                        resendPress = true;
                        processPress = false;
                        scrolled = true;
                        dragItem = null;
                    }
                } else {
                    processPress = false;
                    scrolled = true;
                }
            }

            // Disabled items get neither selection nor pointer events.
            if (processPress && dropTarget.isEnabled()) {
                if (focusedItem != dropTarget || pinnedItem != null) {
                    if (dropTarget.isFocusable()) {
                        selectItem(dropTarget);
                    }
                }

                if (closeNeeded) {
                    // With the keyboard open, a type 6 event closes it only if the last clicked
                    // item differs from the now focused one.
                    if (lastClicked != focusedItem && pe.type == 6) {
                        closeModal();
                    }
                }

                // handlePointer results: 0 on a type 4 event counts as a drag scroll, 1 needs a
                // repaint, and 2 reports the item through onResult.
                switch (dropTarget.handlePointer(pe)) {
                    case 0:
                        if (pe.type == 4) {
                            lastClicked = dropTarget;
                            paintNeeded = true;
                            scrolled = true;
                        }
                        break;
                    case 1:
                        lastClicked = dropTarget;
                        paintNeeded = true;
                        break;
                    case 2:
                        onResult(dropTarget);
                        lastClicked = dropTarget;
                        paintNeeded = true;
                        break;
                    default:
                        break;
                }
            }

            // Scrolls only when content does not fit the screen. Dragging from y 200 up to 170
            // adds 30. The offset is clamped between 0 and the total body height minus the visible
            // height.
            if (scrolled && contentHeight + topHeight + bottomHeight > getHeight()) {
                if (dragStartY > pointerY) {
                    scrollOffset += dragStartY - pointerY;
                } else {
                    scrollOffset -= pointerY - dragStartY;
                }
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                }
                if (scrollOffset > scrollAreaHeight - displayHeight) {
                    scrollOffset = scrollAreaHeight - displayHeight;
                }
                paintNeeded = true;
            }
            // The resend runs after this scroll is applied. It goes through the whole method
            // again, so the press resets the drag state and dragStartY for the new item.
            if (resendPress) {
                // resend as press
                onPointerEvent(new PointerEvent(pe.x, pe.y, 2));
            }
            // Each move resets the reference point, so the next move scrolls only by its own
            // distance.
            if (pe.type == 4) {
                dragStartY = pointerY;
            }
        }

        if (paintNeeded) {
            refresh();
        }

    }

    /**
     * Applies the keyboard's last key action to modalItem: 0 repaints, 1 closes the keyboard, 2
     * deletes, and 3 inserts the character with its allowed flag. 8 and 9 insert two and three
     * zeros, and 10 and 11 send the Left or Right code to move the cursor. Every caller checks
     * that the keyboard is shown first, since modalItem is used without a null check.
     */
    private void tick() {
        switch (softKeys.keyState.action) {
            case 0:
                refresh();
                break;
            case 1:
                closeModal();
                break;
            case 2:
                modalItem.backspace();
                break;
            case 3:
                char character = softKeys.keyState.character;
                boolean allowed = softKeys.keyState.allowed;
                modalItem.insertChar(character, allowed);
                break;
            case 8:
                modalItem.insertChar('0', false);
                modalItem.insertChar('0', false);
                break;
            case 9:
                modalItem.insertChar('0', false);
                modalItem.insertChar('0', false);
                modalItem.insertChar('0', false);
                break;
            case 10:
            case 11:
                // move the modal item left or right
                int keyCode = softKeys.keyState.action == 10
                        ? 1005
                        : 1006;
                if (modalItem.handleKey(keyCode)) {
                    modalItem.updateCursor();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Compares by reference, so an equal but different item object is not a header item.
     */
    protected final boolean isTopItem(Event item) {
        boolean result = false;

        if (topItems != null && topItems.size() != 0) {
            for (Enumeration t = topItems.elements(); t.hasMoreElements();) {
                if (((Event) t.nextElement()) == item) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Gives subclasses the same keyboard instance that showModal positions and paint draws.
     */
    protected final OnScreenKeyboard getSoftKeys() {
        return softKeys;
    }
}
