/*
 * Draws a scrollable list of message blocks above a status area of one or two lines, with a
 * scrollbar, as a CustomItem inside a form. addMessage wraps each RecordInfo in a TextBlock, adds
 * its height to contentHeight and scrolls to the newest entry. Messages that arrive before the
 * item knows its width are queued and laid out in sizeChanged, which paint also calls when it is
 * given a different size. scrollOffset is the y of the first block, and key traversal, pointer
 * handling and paint all keep it between the bottom limit and 5. messageIndexes maps a category to
 * its block so that updateMessageStatus and refreshTimes can rewrite that block's note.
 */
package unnamed;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MessageListItem extends CustomItem implements SettingConstants {
    /**
     * TextBlock entries in display order; the positions in this Vector are the values stored in
     * messageIndexes.
     */
    private Vector messages;
    /**
     * RecordInfo entries held, in arrival order, while viewWidth is still 0.
     */
    private Vector pendingMessages;
    private int minWidth;
    private int minHeight;
    private int viewWidth;
    private int viewHeight;
    private Font font;
    /**
     * Wrapped status text from setStatusText; only its first two lines are drawn.
     */
    private Vector statusLines;
    /**
     * Sum of the heights of all blocks in messages, which sets the scroll limits and the scrollbar
     * size.
     */
    private int contentHeight;
    /**
     * Set true by the constructor; while it is false, down and right traversal keep focus in the
     * item.
     */
    private boolean autoScrollEnabled;
    /**
     * Set false by the constructor; while it is false, up and left traversal keep focus in the
     * item.
     */
    private boolean focusTraversalEnabled;
    /**
     * Set to 1 when a press, drag or release lands on the scrollbar, and reset to 0 on release.
     */
    private int pointerState;
    /**
     * False until the user presses, drags or traverses within the item. While it is false, the
     * next traversal into the item only positions the view.
     */
    private boolean interacted;
    /**
     * Ranges from scrollAreaHeight() - 5 - contentHeight, where the bottom is shown, up to 5,
     * where the top is shown with a 5-px margin.
     */
    private int scrollOffset;
    private static Font smallFont;
    private static final int backgroundColor;
    private static final int scrollStep;
    /**
     * Maps a category string to an index in messages; a repeated category points at its latest
     * message.
     */
    private Hashtable messageIndexes;

    static {
        smallFont = Font.getFont(Font.getDefaultFont().getFace(), Font.getDefaultFont().getStyle(), Font.SIZE_SMALL);
        backgroundColor = ViewModes.BACKGROUND_COLOR;
        // One key scroll step is two small-font lines; for example, a 12-px font gives 24 px.
        scrollStep = smallFont.getHeight() << 1;
    }

    public static MessageListItem create(final int minWidth, final int minHeight) {
        final MessageListItem messageListItem;
        (messageListItem = new MessageListItem(minWidth, minHeight)).invalidate();
        return messageListItem;
    }

    private MessageListItem(final int minWidth, final int minHeight) {
        super(null);
        this.messages = new Vector();
        this.pendingMessages = new Vector();
        this.minWidth = 0;
        this.minHeight = 0;
        this.viewWidth = 0;
        this.viewHeight = 0;
        this.contentHeight = 0;
        this.pointerState = 0;
        this.interacted = false;
        this.scrollOffset = 0;
        this.messageIndexes = new Hashtable();
        this.interacted = false;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.viewWidth = 0;
        this.viewHeight = 0;
        this.scrollOffset = 0;
        this.contentHeight = 0;
        // Proportional face, italic style and small size, used for the status lines.
        this.font = Font.getFont(64, 2, 8);
        this.getInteractionModes();
        this.autoScrollEnabled = true;
        this.focusTraversalEnabled = false;
    }

    protected final int getMinContentWidth() {
        return this.minWidth;
    }

    protected final int getMinContentHeight() {
        return this.minHeight;
    }

    protected final int getPrefContentWidth(final int height) {
        return this.minWidth;
    }

    protected final int getPrefContentHeight(final int width) {
        return this.minHeight;
    }

    @Override
    protected final void sizeChanged(final int viewWidth, final int viewHeight) {
        // Only a real size change replays the queue and jumps to the bottom, so calls from paint
        // with an unchanged size do nothing.
        if (viewWidth != this.viewWidth || viewHeight != this.viewHeight) {
            this.viewWidth = viewWidth;
            this.viewHeight = viewHeight;
            // viewWidth is already set at this point, so each queued message is laid out at the
            // new width instead of being queued again.
            for (int i = 0; i < this.pendingMessages.size(); ++i) {
                this.addMessage((RecordInfo)this.pendingMessages.elementAt(i));
            }
            this.pendingMessages.removeAllElements();
            this.scrollToBottom();
            this.repaint();
        }
    }

    /**
     * Height of the message area above the status area: the view height minus two status lines,
     * plus 4. For example, 200 - 2*14 + 4 = 176 for a 14-px font, and the separator is drawn one
     * pixel above that.
     */
    private int scrollAreaHeight() {
        return this.viewHeight - (this.font.getHeight() << 1) + 4;
    }

    @Override
    public final void paint(final Graphics graphics, final int width, final int height) {
        // A device that never reports the item's size (MicroEmulator does not call sizeChanged)
        // gets it here, so queued messages are laid out.
        if (width != this.viewWidth || height != this.viewHeight) {
            this.sizeChanged(width, height);
        }
        graphics.setColor(MessageListItem.backgroundColor);
        graphics.fillRect(0, 0, width, height);
        // Blocks are stacked downward from scrollOffset, each at x 5, so changing the offset
        // shifts the whole list at once.
        for (int y = this.scrollOffset, i = 0; i < this.messages.size(); ++i) {
            final TextBlock textBlock;
            (textBlock = (TextBlock)this.messages.elementAt(i)).paint(graphics, 5, y, width);
            y += textBlock.getHeight();
        }
        final int areaHeight = height;
        final int areaWidth = width;
        final Graphics statusGraphics = graphics;
        final MessageListItem messageListItem = this;
        final int separatorY = this.scrollAreaHeight() - 1;
        statusGraphics.setColor(MessageListItem.backgroundColor);
        // The status area is painted over any block text that ran past the separator.
        statusGraphics.fillRect(0, separatorY + 1, areaWidth, areaHeight - separatorY);
        statusGraphics.setFont(messageListItem.font);
        statusGraphics.setColor(2763306);
        statusGraphics.drawLine(0, separatorY, areaWidth, separatorY);
        statusGraphics.setColor(0);
        if (this.statusLines != null && this.statusLines.size() > 0) {
            int textY = separatorY + 2;
            // A single line is pushed down half a font height so that it sits in the middle of the
            // two-line area.
            if (this.statusLines.size() == 1) {
                textY += this.font.getHeight() >> 1;
            }
            final String text = (String)this.statusLines.elementAt(0);
            int textX = 2;
            // For Arabic the line is right-aligned 2 px from the edge. Anchor 20 is TOP|LEFT, so x
            // is where the text starts.
            if (BlueUtils.isArabic()) {
                textX = areaWidth - 2 - statusGraphics.getFont().stringWidth(text);
            }
            statusGraphics.drawString(text, textX, textY, 20);
            if (this.statusLines.size() > 1) {
                final int secondLineY = textY + this.font.getHeight();
                final String text2 = (String)this.statusLines.elementAt(1);
                int secondTextX = 2;
                if (BlueUtils.isArabic()) {
                    secondTextX = areaWidth - 2 - statusGraphics.getFont().stringWidth(text2);
                }
                statusGraphics.drawString(text2, secondTextX, secondLineY, 20);
            }
        }
        // The scrollbar appears only when the content plus the 5-px top margin is taller than the
        // message area.
        if (this.contentHeight + 5 > this.scrollAreaHeight()) {
            final int barRight = width;
            final Graphics barGraphics = graphics;
            final int trackHeight = this.scrollAreaHeight() - 1;
            barGraphics.setColor(ViewModes.SCROLL_TRACK_COLOR);
            // The track fills the 12-px column at the right edge, from the top to the separator.
            barGraphics.fillRect(this.viewWidth - 12, 1, 12, trackHeight - 1);
            barGraphics.setColor(0);
            barGraphics.drawRect(this.viewWidth - 12, 0, 12, trackHeight);
            // number of track heights the content spans
            final int pages = this.contentHeight / trackHeight + 1;
            // Example: contentHeight 400 and trackHeight 175 give pages 3 and a 58-px thumb, and
            // at offset -100 thumbY is (5 + 100) / 3 = 35.
            final int thumbLength = trackHeight / pages;
            int thumbY = (5 - this.scrollOffset) / pages;
            // The drawn thumb is never shorter than 10 px.
            final int max = Math.max(thumbLength, 10);
            // pin the thumb to the end of the track when scrolled to the bottom
            if (this.scrollOffset == this.scrollAreaHeight() - 5 - this.contentHeight) {
                thumbY = trackHeight - max;
            }
            barGraphics.setColor(ViewModes.SCROLL_THUMB_COLOR);
            barGraphics.fillRect(barRight - 12, thumbY + 1, 12, max - 1);
            barGraphics.setColor(0);
            barGraphics.drawRect(barRight - 12, thumbY, 12, max);
        }
        graphics.setColor(0);
        graphics.drawRect(0, 0, width - 1, height - 1);
    }

    @Override
    protected final void pointerDragged(final int x, final int y) {
        this.interacted = true;
        final int pointerY = y;
        final int pointerX = x;
        final MessageListItem messageListItem = this;
        // A touch inside the 12-px column at the right edge, within the track height, moves the
        // view so that the thumb centres on the pointer.
        if (messageListItem.pointerState == 0 || messageListItem.pointerState == 1) {
            final int viewWidth = messageListItem.viewWidth - 12;
            final int trackHeight = messageListItem.scrollAreaHeight() - 1;
            if (pointerX >= viewWidth && pointerX <= viewWidth + 12 && pointerY >= 0 && pointerY <= 0 + trackHeight) {
                messageListItem.pointerState = 1;
                final int pages;
                // Inverts the thumb position used in paint. With trackHeight 175, pages 3 and y
                // 60, the half thumb is 175 / 3 / 2 = 29, which gives 5 - (60 - 29) * 3 = -88
                // before clamping.
                messageListItem.scrollOffset = 5 - (pointerY - trackHeight / (pages = messageListItem.contentHeight / trackHeight + 1) / 2) * pages;
                final int minOffset;
                // Clamped to the bottom limit, or to 5 at the top, so the list never scrolls past
                // either end.
                if (messageListItem.scrollOffset < (minOffset = messageListItem.scrollAreaHeight() - 5 - messageListItem.contentHeight)) {
                    messageListItem.scrollOffset = minOffset;
                }
                else if (messageListItem.scrollOffset > 5) {
                    messageListItem.scrollOffset = 5;
                }
                messageListItem.repaint();
            }
        }
    }

    @Override
    protected final void pointerPressed(final int x, final int y) {
        this.interacted = true;
        final int pointerY = y;
        final int pointerX = x;
        final MessageListItem messageListItem = this;
        // Same scrollbar handling as pointerDragged, so a tap on the track jumps the view there.
        if (messageListItem.pointerState == 0 || messageListItem.pointerState == 1) {
            final int viewWidth = messageListItem.viewWidth - 12;
            final int trackHeight = messageListItem.scrollAreaHeight() - 1;
            if (pointerX >= viewWidth && pointerX <= viewWidth + 12 && pointerY >= 0 && pointerY <= 0 + trackHeight) {
                messageListItem.pointerState = 1;
                final int pages;
                messageListItem.scrollOffset = 5 - (pointerY - trackHeight / (pages = messageListItem.contentHeight / trackHeight + 1) / 2) * pages;
                final int minOffset;
                if (messageListItem.scrollOffset < (minOffset = messageListItem.scrollAreaHeight() - 5 - messageListItem.contentHeight)) {
                    messageListItem.scrollOffset = minOffset;
                }
                else if (messageListItem.scrollOffset > 5) {
                    messageListItem.scrollOffset = 5;
                }
                messageListItem.repaint();
            }
        }
    }

    @Override
    protected final void pointerReleased(final int x, final int y) {
        this.interacted = true;
        final int pointerY = y;
        final int pointerX = x;
        final MessageListItem messageListItem = this;
        // Same scrollbar handling as pointerDragged; afterwards pointerState returns to 0 whatever
        // was hit.
        if (messageListItem.pointerState == 0 || messageListItem.pointerState == 1) {
            final int viewWidth = messageListItem.viewWidth - 12;
            final int trackHeight = messageListItem.scrollAreaHeight() - 1;
            if (pointerX >= viewWidth && pointerX <= viewWidth + 12 && pointerY >= 0 && pointerY <= 0 + trackHeight) {
                messageListItem.pointerState = 1;
                final int pages;
                messageListItem.scrollOffset = 5 - (pointerY - trackHeight / (pages = messageListItem.contentHeight / trackHeight + 1) / 2) * pages;
                final int minOffset;
                if (messageListItem.scrollOffset < (minOffset = messageListItem.scrollAreaHeight() - 5 - messageListItem.contentHeight)) {
                    messageListItem.scrollOffset = minOffset;
                }
                else if (messageListItem.scrollOffset > 5) {
                    messageListItem.scrollOffset = 5;
                }
                messageListItem.repaint();
            }
        }
        this.pointerState = 0;
    }

    @Override
    protected final void traverseOut() {
        // Leaving the item makes the next traversal into it position the view again instead of
        // scrolling.
        this.interacted = false;
        this.repaint();
    }

    /**
     * Returns whether the offset changed, which traverse uses to decide whether focus stays in the
     * item.
     */
    private boolean scrollToBottom() {
        final int scrollOffset = this.scrollOffset;
        this.scrollOffset = this.scrollAreaHeight() - 5 - this.contentHeight;
        return scrollOffset != this.scrollOffset;
    }

    private boolean scrollToTop() {
        final int scrollOffset = this.scrollOffset;
        this.scrollOffset = 5;
        return scrollOffset != this.scrollOffset;
    }

    @Override
    protected final boolean traverse(final int dir, final int viewportWidth, final int viewportHeight, final int[] visibleRect) {
        // Returned to the form: true keeps focus in the item and false lets it move on. The dir
        // values are the Canvas codes UP 1, DOWN 6, LEFT 2 and RIGHT 5.
        boolean focusTraversalEnabled = true;
        // On first entry, arriving with DOWN shows the top of the list and arriving with UP shows
        // the bottom.
        if (!this.interacted) {
            this.interacted = true;
            if (dir == 6) {
                this.scrollToTop();
            }
            else if (dir == 1) {
                this.scrollToBottom();
            }
        }
        else if (dir == 1) {
            final MessageListItem messageListItem;
            // UP raises the offset by one step, capped at 5. Focus may leave once the offset stops
            // changing or when the content fits.
            if ((messageListItem = this).contentHeight + 5 >= messageListItem.scrollAreaHeight()) {
                final int scrollOffset = messageListItem.scrollOffset;
                int newOffset;
                if ((newOffset = messageListItem.scrollOffset + MessageListItem.scrollStep) > 5) {
                    newOffset = 5;
                }
                messageListItem.scrollOffset = newOffset;
                focusTraversalEnabled = (scrollOffset != messageListItem.scrollOffset);
            }
            else {
                focusTraversalEnabled = false;
            }
        }
        else if (dir == 6) {
            // DOWN lowers the offset by one step, down to the bottom limit; for example, from -20
            // with step 24 and limit -30 it stops at -30.
            if (this.contentHeight + 5 >= this.scrollAreaHeight()) {
                final int oldOffset = this.scrollOffset;
                int newOffset = this.scrollOffset - MessageListItem.scrollStep;
                final int minOffset = this.scrollAreaHeight() - 5 - this.contentHeight;
                if (newOffset < minOffset) {
                    newOffset = minOffset;
                }
                this.scrollOffset = newOffset;
                focusTraversalEnabled = (oldOffset != this.scrollOffset);
            }
            else {
                focusTraversalEnabled = false;
            }
        }
        else if (dir == 2) {
            // LEFT jumps to the top, keeping focus only if the view moved.
            focusTraversalEnabled = this.scrollToTop();
        }
        else if (dir == 5) {
            // RIGHT jumps to the bottom, keeping focus only if the view moved.
            focusTraversalEnabled = this.scrollToBottom();
        }
        if (!this.autoScrollEnabled && (dir == 6 || dir == 5)) {
            focusTraversalEnabled = true;
        }
        if (!this.focusTraversalEnabled && (dir == 1 || dir == 2)) {
            focusTraversalEnabled = true;
        }
        // Stored so that when focus leaves through a false return, the next entry positions the
        // view again.
        this.interacted = focusTraversalEnabled;
        // The whole item is reported as the visible rectangle.
        visibleRect[0] = 0;
        visibleRect[1] = 0;
        visibleRect[2] = this.viewWidth;
        visibleRect[3] = this.viewHeight;
        this.repaint();
        return focusTraversalEnabled;
    }

    public final void addMessage(final RecordInfo recordInfo) {
        // Before the first size is known a block can't be wrapped, so the record waits for
        // sizeChanged.
        if (this.viewWidth == 0) {
            this.pendingMessages.addElement(recordInfo);
            return;
        }
        // The wrapping width leaves 10 px of margin and the 12-px scrollbar column.
        final TextBlock textBlock = new TextBlock(recordInfo, recordInfo.getQuantity(), 0, MessageListItem.smallFont, this.viewWidth - 10 - 12);
        this.messages.addElement(textBlock);
        // Only records with a non-empty category can have their status updated later.
        if (recordInfo.getCategory() != null && recordInfo.getCategory().length() > 0) {
            this.messageIndexes.put(recordInfo.getCategory(), new Integer(this.messages.size() - 1));
        }
        this.contentHeight += textBlock.getHeight();
        this.scrollToBottom();
        // Records with the special quantity start in status 3, and all others start in status 0.
        if (recordInfo.getQuantity() == ViewModes.SPECIAL_QUANTITY) {
            this.updateMessageStatus(recordInfo.getCategory(), 3, recordInfo.getCode());
        }
        else {
            this.updateMessageStatus(recordInfo.getCategory(), 0, recordInfo.getCode());
        }
        this.repaint();
    }

    public final void setStatusText(final String text) {
        // Wrapped to the view width less 4 px, matching the 2-px inset on each side used in paint.
        this.statusLines = BlueUtils.wrapText(text, this.viewWidth - 4, this.font);
        this.repaint();
    }

    /**
     * The list and the index map are cleared together so that stored indexes never point at
     * missing blocks; no repaint is requested here.
     */
    public final void clearMessages() {
        this.messages.removeAllElements();
        this.messageIndexes.clear();
        this.contentHeight = 0;
    }

    /**
     * Looks up the block for key, and an unknown key does nothing. The time string is stored with
     * setText and the status with setWidth, and refreshTimes reads both back.
     */
    public final void updateMessageStatus(final String key, final int status, final String time) {
        try {
            Integer index = null;
            if ((index = (Integer)this.messageIndexes.get(key)) != null) {
                final int intValue = index;
                final TextBlock textBlock = (TextBlock)this.messages.elementAt(intValue);
                long minutes;
                // Elapsed minutes are shown as at least 1, so a message from this minute or with a
                // later time reads 1.
                if ((minutes = DateUtil.minutesBetween(DateUtil.parseLocal(time), new Date())) <= 0L) {
                    minutes = 1L;
                }
                textBlock.setText(time);
                textBlock.setWidth(status);
                textBlock.setNote(MessageStatus.getStatusText(status) + " " + minutes + " " + Strings.minutesSuffix);
            }
        }
        catch (Exception ex) {
            // Any failure, such as a time that doesn't parse, is logged and swallowed.
            Log.logException("updateMessageStatus", ex);
        }
    }

    /**
     * Recomputes the note of each indexed block from its stored time and status so that the minute
     * count advances; it does not repaint.
     */
    public final void refreshTimes() {
        Enumeration keys = this.messageIndexes.keys();
        while (keys != null && keys.hasMoreElements()) {
            final String key = (String)keys.nextElement();
            Integer index = null;
            if ((index = (Integer)this.messageIndexes.get(key)) != null) {
                final int intValue = index;
                final TextBlock textBlock = (TextBlock)this.messages.elementAt(intValue);
                long minutes;
                if ((minutes = DateUtil.minutesBetween(DateUtil.parseLocal(textBlock.getText()), new Date())) <= 0L) {
                    minutes = 1L;
                }
                textBlock.setNote(MessageStatus.getStatusText(textBlock.getWidth()) + " " + minutes + " " + Strings.minutesSuffix);
            }
        }
    }
}
