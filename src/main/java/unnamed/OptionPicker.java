/*
 * Draws a message box with an icon, a heading, word-wrapped body text that scrolls, and one or two
 * buttons. It maps key presses, touches and the selection state to result codes. The constructor
 * picks the icon from kind, and the button labels and default selection from mode, swapping the
 * two labels when BlueUtils.isArabic() holds. setBounds must run before paint: it sizes the
 * buttons, wraps the text and works out how many lines fit. paint records hit regions (0 and 1 for
 * buttons, 2 and 3 for scroll arrows) that handlePointer reads back, and getSelection turns the
 * selection into a code according to mode.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class OptionPicker extends Event {

    /**
     * Chooses the icon drawn at the top-left of the box.
     */
    private int                 kind;

    /**
     * Chooses the button labels in the constructor and the result codes in getSelection.
     */
    private int                 mode;

    /**
     * Number of buttons, 1 or 2; mirroring and two-button key handling depend on it.
     */
    private int                 lineCount     = 1;

    /**
     * Left offset of the button row within the box, computed in setBounds.
     */
    private int                 labelX        = 0;

    /**
     * Index of the highlighted button in displayed order, which is mirrored when isArabic holds
     * with two buttons.
     */
    private int                 selection     = 0;

    /**
     * Half-open range [scrollStart, scrollEnd) of wrapped lines that paint draws.
     */
    private int                 scrollStart   = 0;
    private int                 scrollEnd     = -1;

    /**
     * Number of wrapped lines that fit, fixed by setBounds.
     */
    private int                 visibleCount  = -1;

    /**
     * Y of the box, centred vertically in setBounds.
     */
    private int                 top           = 0;

    /**
     * textX is the heading's x beside the icon; optionX is the body's indent.
     */
    private int                 textX         = 0;
    private int                 optionX       = 0;

    /**
     * Total box height used for the outline and for centring.
     */
    private int                 contentHeight = 0;

    /**
     * rowHeight/lineHeight + 1, used to pull the window back when scrolling down reaches the end.
     */
    private int                 rowsPerPage   = 0;
    /**
     * Height reserved for the help block; it is 0 when help is off or does not fit.
     */
    private int                 extraHeight   = 0;

    private String              firstLabel    = "";

    private String              secondLabel   = "";

    /**
     * Receives the constructor's title argument and is drawn next to the icon.
     */
    private String              hint          = "";

    /**
     * Receives the constructor's hint argument and is wrapped into lines as the body.
     */
    private String              title         = "";

    private Vector              lines         = new Vector();

    private Image               upIcon;
    private Image               downIcon;
    private Image               helpIcon;
    private Image               arrowIcon;
    /**
     * Rebuilt on every paint so hit testing matches what was last drawn.
     */
    private RegionList hitArea;

    private final static Font   font;

    private final static int    lineHeight;

    /**
     * 1.2 times lineHeight, truncated; a 15 px line gives 18.
     */
    private final static int    rowHeight;

    /**
     * After setBounds both hold the wider button width, so the two buttons are equal.
     */
    private int                 leftWidth     = 0;
    private int                 rightWidth    = 0;

    private boolean             showHelp      = false;

    public OptionPicker(final int kind, final int mode, final String title, final String hint, final boolean showHelp) {
        layout = 1;
        row = 0;
        col = 0;
        focusable = true;
        this.showHelp = showHelp;
        this.hint = title;
        this.title = hint;
        this.kind = kind;
        this.mode = mode;
        // upIcon is drawn for region 3 and downIcon for region 2.
        this.upIcon = BlueUtils.loadImage(Resources.imgArrowDown38x20);
        this.downIcon = BlueUtils.loadImage(Resources.imgArrowUp38x22);
        this.helpIcon = BlueUtils.loadImage(Resources.imgSocialNetworks);
        // Only kinds 0 to 5 set arrowIcon, which setBounds and paint use without a null check, so
        // kind must be one of them.
        switch (kind) {
            case 0:
            case 1:
                arrowIcon = BlueUtils.loadImage(Resources.imgButtonInfo);
                break;
            case 2:
               arrowIcon = BlueUtils.loadImage(Resources.imgButtonError);
                break;
            case 3:
                arrowIcon = BlueUtils.loadImage(Resources.imgButtonWarning);
                break;
            case 4:
                arrowIcon = BlueUtils.loadImage(Resources.imgButtonConfirm);
                break;
            case 5:
                arrowIcon = BlueUtils.loadImage(Resources.imgButtonWarning);
                break;
        }
        
        this.hitArea = new RegionList();
        
        // Modes not listed, such as 4, keep an empty first label and one button; mode 15 sets no
        // label.
        switch (mode) {
            case 0:
                firstLabel = Strings.okLabel;
                selection = 0;
                lineCount = 1;
                break;
            case 1:
                firstLabel = Strings.yesLabel;
                secondLabel = Strings.noLabel;
                selection = 1;
                lineCount = 2;
                break;
            case 2:
                firstLabel = Strings.okLabel;
                secondLabel = Strings.cancelLabel;
                selection = 1;
                lineCount = 2;
                break;
            case 3:
                firstLabel = Strings.acceptLabel;
                secondLabel = Strings.noLabel;
                selection = 0;
                lineCount = 2;
                break;
            case 5:
                firstLabel = Strings.positiveLabel;
                secondLabel = Strings.negativeLabel;
                selection = 0;
                lineCount = 2;
                break;
            case 6:
                firstLabel = Strings.okLabel;
                secondLabel = Strings.dismissLabel;
                selection = 0;
                lineCount = 2;
                break;
            case 7:
                firstLabel = Strings.abortLabel;
                selection = 0;
                lineCount = 1;
                break;
            case 8:
                firstLabel = Strings.backLabel;
                selection = 0;
                lineCount = 1;
                break;
            case 9:
                firstLabel = Strings.okLabel;
                selection = 0;
                lineCount = 1;
                break;
            case 10:
                firstLabel = Strings.closeLabel;
                secondLabel = Strings.okLabel;
                selection = 1;
                lineCount = 2;
                break;
            case 11:
                firstLabel = Strings.nextLabel;
                selection = 0;
                lineCount = 1;
                break;
            case 12:
                firstLabel = Strings.closeLabel;
                secondLabel = Strings.nextLabel;
                selection = 0;
                lineCount = 2;
                break;
            case 13:
                firstLabel = Strings.okLabel;
                selection = 0;
                lineCount = 1;
                break;
             case 14:
                firstLabel = Strings.joinLabel;
                selection = 0;
                lineCount = 1;
                break;
            case 15:
                selection = 0;
                lineCount = 1;
                break;
            default:
                break;
        }
        // With two buttons the labels swap and the selection is mirrored so the highlight stays on
        // the same meaning. For example, mode 1 selection 1 ("No") becomes 0, which now holds
        // "No". This relies on lineCount having been set just above.
        if (BlueUtils.isArabic() && lineCount == 2) {
            final String tmp = secondLabel;
            secondLabel = firstLabel;
            firstLabel = tmp;
            selection = mirrorIndex(selection);
        }
    }

    protected final void setBounds(final int x, final int y, final int width, final int height, final int topMargin) {

        super.setBounds(x, y, width, height, topMargin);

        // Each button is its label width plus 30 px. Two buttons share the wider width and sit 30
        // px apart. For example, with width 240 and buttons of 60 and 80 px, both become 80
        // and labelX = (240-80-80-30)/2 = 25.
        leftWidth = OptionPicker.font.stringWidth(firstLabel) + 30;
        if (lineCount == 1) {
            labelX = (width - leftWidth) / 2;
        } else {
            rightWidth = OptionPicker.font.stringWidth(secondLabel) + 30;
            if (leftWidth > rightWidth) {
                rightWidth = leftWidth;
            } else {
                leftWidth = rightWidth;
            }
            labelX = (width - leftWidth - rightWidth - 30) / 2;
        }

        // The help block takes the icon height plus two text lines.
        extraHeight = showHelp ? helpIcon.getHeight() + (OptionPicker.lineHeight << 1) : 0;

        // For example, lineHeight 15 and rowHeight 18 give 18/15 + 1 = 2 rows.
        rowsPerPage = (OptionPicker.rowHeight / OptionPicker.lineHeight) + 1;

        textX = 9 + arrowIcon.getWidth();;

        // On views narrower than five icon indents, body text uses a smaller indent. For example,
        // textX 40 and width 176 give 4, so the indent becomes 9 + iconWidth/3.
        optionX = width / textX < 5 ? 9 + (arrowIcon.getWidth() / 3) : textX;

        // The wrap width leaves the body indent as a margin on both sides.
        lines = BlueUtils.wrapText(title, width - (optionX << 1), OptionPicker.font);

        int maxHeight = (lineHeight * lines.size());
        // Fixed parts of the box: the icon, both scroll arrows and one spacing line.
        int currentHeight = (arrowIcon.getHeight() + upIcon.getHeight() + downIcon.getHeight() + OptionPicker.lineHeight);

        // Help is dropped when the text, the fixed parts, a button row and the help block cannot
        // all fit.
        if (showHelp && (maxHeight + currentHeight + (OptionPicker.rowHeight + OptionPicker.lineHeight) + extraHeight > getHeight())) {
            extraHeight = 0;
        }

        if (currentHeight + maxHeight + OptionPicker.lineHeight + OptionPicker.rowHeight + extraHeight < getHeight()) {
            currentHeight += OptionPicker.lineHeight + OptionPicker.rowHeight + extraHeight;
            visibleCount = lines.size();
        } else if ((currentHeight + maxHeight) > getHeight()) {
            extraHeight = 0;
            visibleCount = (getHeight() - currentHeight) / OptionPicker.lineHeight;
            maxHeight = visibleCount * lineHeight;
        } else {
            extraHeight = 0;
            visibleCount = lines.size();
        }

        contentHeight = currentHeight + maxHeight;

        top = (getHeight() - contentHeight) / 2;

        // Any new layout restarts scrolling at the first line.
        scrollStart = 0;
        scrollEnd = scrollStart + visibleCount;
    }

    public final void paint(final Graphics graphics, final boolean highlight) {
        // Clearing first keeps stale button or arrow positions from catching taps.
        hitArea.clear();
        int initialTop = top;
        graphics.setColor(0xFFFFFF);
        // White rounded outline of the whole box, inset 5 px from the left edge.
        graphics.drawRoundRect(x + 5, initialTop, (width - x - 10), contentHeight, 20, 20);
        initialTop += OptionPicker.lineHeight;

        int textImgX = x + 5 + 2;
         // Right-to-left mirroring uses x' = width - (x + w).
         if (BlueUtils.isArabic()) {
          textImgX = width - (textImgX + arrowIcon.getWidth());
        }
        
        graphics.drawImage(arrowIcon, textImgX, initialTop, 20);        
        // The heading is vertically centred on the icon.
        if (hint != null) {
            textImgX = textX;
             if (BlueUtils.isArabic()) {
              textImgX = width - (textImgX + OptionPicker.font.stringWidth(hint));
            }

            graphics.drawString(hint, textImgX, initialTop + (arrowIcon.getHeight() - OptionPicker.lineHeight) / 2, 20);
        }

        // region 2 scrolls the text back up
        if(this.scrollStart > 0) {
            // The region-2 arrow appears only after the text has been scrolled.
            drawIcon(graphics, (width - downIcon.getWidth()) / 2, initialTop + arrowIcon.getHeight() - downIcon.getHeight()/3, 2);
        }
         // Body text starts half a line below the icon.
         initialTop = initialTop + arrowIcon.getHeight() + (OptionPicker.lineHeight / 2);

        // Requires scrollEnd to be at most lines.size(), since elementAt is read for each index;
        // each line is right-aligned when mirrored.
        for (int i = scrollStart; i < scrollEnd; ++i) {
            final String s = (String) lines.elementAt(i);
            int xp = optionX;
            final boolean rtl = BlueUtils.isArabic();
            if (rtl) {
                xp = width - (xp + OptionPicker.font.stringWidth(s));
            }
            graphics.drawString(s, xp, initialTop, 20);
            initialTop += OptionPicker.lineHeight;
        }

        // region 3 scrolls the text further down
        if (!canScrollDown()) {
            // When canScrollDown is false the region-3 arrow replaces the buttons, so buttons show
            // only once the layout fits or the window is past the end.
            drawIcon(graphics, (width - upIcon.getWidth()) / 2, initialTop, 3);
        } else {
            initialTop += OptionPicker.lineHeight;
            final int labelX1 = x + labelX;
            drawButton(graphics, labelX1, initialTop, leftWidth, firstLabel, 0);
            if (lineCount > 1) {
                // The second button reuses leftWidth, which equals rightWidth after setBounds, and
                // sits 30 px to the right.
                drawButton(graphics, labelX1 + leftWidth + 30, initialTop, leftWidth, secondLabel, 1);
            }
            if (showHelp) {
                // Help is drawn only when setBounds kept space for it.
                if (extraHeight != 0) {
                    graphics.setColor(0xFFFFFF);
                    initialTop += OptionPicker.lineHeight + OptionPicker.lineHeight;
                    graphics.drawString(Strings.helpText, (width - OptionPicker.font.stringWidth(Strings.helpText)) / 2, initialTop, 20);
                    graphics.drawImage(helpIcon, (width - helpIcon.getWidth()) / 2, initialTop + OptionPicker.lineHeight + OptionPicker.lineHeight / 2, 20);
                    initialTop += helpIcon.getHeight();
                }
            }

        }
    }

    /**
     * cmd 3 draws upIcon, and any other value draws downIcon.
     */
    private void drawIcon(final Graphics graphics, final int x, final int y, final int cmd) {
        Image img = downIcon;
        if (cmd == 3) {
            img = upIcon;
        }
        graphics.drawImage(img, x, y, 20);
        // The hit region is twice the icon size, centred on it. For a 38x20 icon at (100,50), it
        // spans x 81 to 157 and y 40 to 80.
        hitArea.addClipped(cmd, x - img.getWidth()/2, y - img.getHeight()/2, img.getWidth()*2, img.getHeight()*2, graphics);
    }

    /**
     * The selected button gets the brighter gradient and white text; its height is 1.2 font
     * heights.
     */
    private void drawButton(final Graphics graphics, final int x, final int y, final int w, final String label, final int cmd) {
        boolean selected = cmd == selection;

        int gradient1 = 0x74CC;
        int gradient2 = 0x4FAE;

        if (selected) {
            gradient1 = 0xABFE;
            gradient2 = 0x7AE0;
        }

        final int h1 = (int) (graphics.getFont().getHeight() * 1.2);
        RoundRectPainter.draw(graphics, x, y, getOwner().getBackgroundColor(), gradient1, gradient2, w, h1, 20, 20, 0, 0);

        final int x1 = x + (w - graphics.getFont().stringWidth(label)) / 2;
        final int y1 = y + (h1 - graphics.getFont().getHeight()) / 2;
        graphics.setColor(selected ? 0xFFFFFF : 0x000000);
        graphics.drawString(label, x1, y1, 20);

        // The region id equals cmd, 0 or 1, which handlePointer copies into selection.
        hitArea.addClipped(cmd, x, y, w, h1, graphics);

    }

    /**
     * Returns true when scrollEnd is past the last line, or when the box with the shown lines, the
     * icon, both arrows and spacing, plus top counted twice, fits the height. paint and handleKey
     * read true as the state where buttons are shown and selectable.
     */
    private boolean canScrollDown() {
        if (scrollEnd > lines.size() ||
                top + OptionPicker.lineHeight + arrowIcon.getHeight() + (OptionPicker.lineHeight / 2) + (OptionPicker.lineHeight * (scrollEnd - scrollStart)) + upIcon.getHeight() + downIcon.getHeight() + OptionPicker.lineHeight + top <= getHeight()) {
            return true;
        }
        return false;
    }

    public final boolean handleKey(final int keyCode) {
        switch (keyCode) {
            // scroll up
            case 1003:            
                // Moves up one line and clamps at 0. Near the end the window is pulled back; for
                // example, 20 lines with 10 visible and start 11 gives start 9 and end 19.
                scrollStart--;
                if (scrollStart <= 0) {
                    scrollStart = 0;
                    scrollEnd = scrollStart + visibleCount;
                } else {
                    scrollEnd = scrollStart + visibleCount;
                    if (scrollEnd >= lines.size()) {
                        if (lines.size() == visibleCount) {
                            scrollStart = 0;
                            scrollEnd = scrollStart + visibleCount;
                        } else {
                            scrollStart = (lines.size() - visibleCount) - 1;
                            scrollEnd = lines.size() - 1;
                        }
                    }
                }
                return true;
            // scroll down
            case 1004:
                    // Advances only while the buttons are hidden. At the end it jumps forward by
                    // rowsPerPage (doubled with help); for example, 20 lines, 10 visible and 2
                    // rows give start 12 and end 20, freeing room for the buttons.
                    if (!canScrollDown()) {
                        scrollStart++;
                        scrollEnd = scrollStart + visibleCount;
                        if (scrollEnd >= lines.size()) {
                            final int extra =  extraHeight > 0 ? (rowsPerPage << 1) : rowsPerPage;
                            scrollStart = (lines.size() - visibleCount) + extra;
                            scrollEnd = lines.size();
                        }
                    }
                return true;
            // select the first button
            case 1005:
                // Button choice by key works only with two buttons and while the buttons are
                // shown.
                if (lineCount != 1) {
                    if (canScrollDown()) {
                        selection = 0;
                    }
                }
                return true;
            // select the second button
            case 1006:
                if (lineCount != 1) {
                    if (canScrollDown()) {
                        selection = 1;
                    }
                }
                return true;
            default:
                // Returns true for the four handled key codes, so other keys pass on to the
                // caller.
                return false;
        }
    }

    public final int getSelection(final boolean actionOnly) {
        int result = -1;
        // Undoes the mirroring so codes depend on the logical button, not its screen position; -1
        // returns -1.
        int doubleAction = mirrorIndex(selection);  

        if (doubleAction == -1) {
            return result;
        }
        {
            // With actionOnly, modes 1, 2, 3, 5 and 10 return the second button's code and modes 6
            // and 12 the first's. For example, mode 2 gives 3 for Cancel and 0 for OK. Mode 15
            // returns the index, and unlisted modes such as 4 and 14 return -1.
            switch (mode) {
                case 0:
                case 7:
                case 8:
                case 9:
                case 11:
                case 13:
                    result = 0;
                    break;
                case 1:
                case 3:
                    if (doubleAction == 1 || actionOnly) {
                        result = 2;
                    } else if (doubleAction == 0) {
                        result = 1;
                    }
                    break;
                case 2:
                    if (doubleAction == 1 || actionOnly) {
                        result = 3;
                    } else if (doubleAction == 0) {
                        result = 0;
                    }
                    break;
                case 5:
                    if (doubleAction == 1 || actionOnly) {
                        result = 7;
                    } else if (doubleAction == 0) {
                        result = 6;
                    }
                    break;
                case 6:
                    if (doubleAction == 1) {
                        result = 8;
                    } else if (doubleAction == 0 || actionOnly) {
                        result = 0;
                    }
                    break;
                case 10:
                    if (doubleAction == 1 || actionOnly) {
                        result = 2;
                    } else if (doubleAction == 0) {
                        result = 1;
                    }
                    break;
                case 12:
                    if (doubleAction == 1) {
                        result = 2;
                    } else if (doubleAction == 0 || actionOnly) {
                        result = 1;
                    }
                    break;
                case 15:
                    result = doubleAction;
                    break;
            }
        }
        return result;
    }

    public final int getKind() {
        return kind;
    }

    public final void setSelection(final int selection) {
        // Takes a logical index and stores it in displayed order using the current lineCount.
        this.selection = mirrorIndex(selection);
    }

    /**
     * Indexes other than 0 and 1 are ignored. Widths change only on the next setBounds, so labels
     * set after layout keep the old button size.
     */
    public final void setLabel(final int index, final String s) {
        if (index == 0) {
            firstLabel = s;
        } else if (index == 1) {
            secondLabel = s;
        }
    }

    /**
     * Affects mirroring and layout, so set it before setSelection and setBounds.
     */
    public final void setLineCount(final int lineCount) {
        this.lineCount = lineCount;
    }

    /**
     * Flips 0 and 1 only when isArabic holds with two buttons; -1 passes through unchanged.
     */
    private int mirrorIndex(final int i) {
        if (BlueUtils.isArabic() && lineCount == 2 && i != -1) {
            return 1 - i;
        }
        return i;
    }

    protected final int handlePointer(PointerEvent pointerEvent) {
        int result = 0;
        int x, y;

        x = pointerEvent.x;
         y = pointerEvent.y;

        if (!isSelectedInOwner()) {
            // When this item is not selected in its owner, y is reduced by the owner's top height
            // less its scroll offset before hit testing.
            y -= getOwner().getTopHeight() - getScrollY();
        }
        switch (pointerEvent.type) {
            // For types 1 and 100, the result is 1 when the press hits no button and 2 when it
            // hits one. Arrow regions scroll through handleKey. Other event types return 0.
            case 1:
            case 100:
                result = 1;
                final ClipRegion event = hitArea.findRegionAt(x, y);
                if (event != null) {
                    if (event.row > -1) {
                        switch (event.row) {
                            case 0:
                            case 1:
                                // The region id is already in displayed order, matching how
                                // selection is stored.
                                selection = event.row;
                                result = 2;
                                break;
                            case 2:
                                handleKey(1003);
                                break;
                            case 3:
                                handleKey(1004);
                                break;
                        }
                    }
                }
                break;
        }
        return result;
    }

    static {
        // Computed once for all instances. For example, a compact font with a 15 px height gives
        // rowHeight 18.
        font = BlueUtils.getCompactFont(Font.getDefaultFont());
        lineHeight = OptionPicker.font.getHeight();
        rowHeight = (int) (OptionPicker.lineHeight * 1.2);
    }
}
