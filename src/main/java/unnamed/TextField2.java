/*
 * Implements an editable field item: the label is wrapped into the left half of the owner's width,
 * and the text is drawn to its right one character at a time with the character at the cursor
 * highlighted. handleKey moves the cursor on 1005 and 1006 and hands 1000 to the owner's modal
 * editor when popupShown is set. While the field is focused, other codes go to insertKey, where
 * 1014 deletes and anything else becomes a character. Input types 1 and 2 accept digits only,
 * mapping keyboard button letters back to digits, and type 2 keeps cursor moves and deletions off
 * a '.'. Each text change runs updateValue, which reparses the number and notifies the listener,
 * and pointer presses place the cursor through cursorAtX, which relies on textStart from the last
 * paint.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextField2 extends Event {

    private String label;
    private Vector wrappedLines = new Vector();
    /**
     * Upper bound on text length enforced by insertKey; once it is reached, the next typed
     * character replaces the one before the cursor.
     */
    public int maxLength = 10;
    /**
     * Insertion point from 0 to the text length; paint highlights the character at this index.
     */
    private int cursor = 0;
    private StringBuffer text = null;
    private boolean popupShown = false;
    private boolean allowSpace = false;
    /**
     * X position where paint began drawing the text; cursorAtX subtracts it, so pointer positions
     * map correctly only after a paint.
     */
    private int textStart = 0;
    private int inputType = 0;
    private boolean pending = false;
    private int intValue = 0;
    private double doubleValue = 0.0;
    private SettingsStore keyboard;
    /**
     * True only when the parsed number of a type 1 or 2 field is above zero.
     */
    private boolean hasValue = false;
    /**
     * Set by every updateValue call, including the one for the initial text.
     */
    private boolean dirty = false;

    /**
     * The shorter constructor makes a free-text field of type 0.
     */
    public TextField2(int px, int py, String plabel, String pvalue, int pmaxLength) {
        init(px, 0, plabel, pvalue, pmaxLength, 0);
    }

    public TextField2(int px, int py, String plabel, String pvalue, int pmaxLength, int ptype) {
        init(px, 0, plabel, pvalue, pmaxLength, ptype);
    }

    private void init(int px, int py, String plabel, String pvalue, int pmaxLength, int ptype) {
        this.layout = 0;
        this.focusable = true;
        this.row = px;
        this.col = py;
        this.inputType = ptype;
        this.label = plabel;
        this.maxLength = pmaxLength;
        this.initText(pvalue);
        this.keyboard = SettingsStore.getInstance();
        this.palette.setSelectedIndex(16777215);
        this.palette.setBottomMargin(16777215);
        this.palette.setLeftMargin(0x3399FF);
        this.palette.setHighlightColor(16777215);
        this.marginLeft = 10;
        this.marginRight = 10;
        this.paddingTop = 2;
        this.paddingBottom = 2;
    }

    /**
     * Draws the background, then the label (as wrapped rows when getPreferredHeight produced more
     * than one), then the text one character at a time so the cursor cell can be filled with the
     * highlight colour.
     */
    public final synchronized void paint(Graphics g, boolean hasFocus) {
        boolean foundCursor = false;
        int h = this.font.getHeight() - 1;
        int ty = this.contentArea.getY();
        g.setColor(this.palette.getSelectedIndex());
        g.fillRect(this.x, this.y, this.width, this.height);
        if (this.isFocused()) { g.setColor(this.palette.getRightMargin()); } else g.setColor(this.palette.getLeftMargin());
        int rowCount;
        if ((rowCount = this.wrappedLines.size()) <= 1) {
            g.drawString(this.label, this.contentArea.getX(), this.contentArea.getY(), Graphics.TOP | Graphics.LEFT);
        } else {
            int startY = this.contentArea.getY();
            for (int counter = 0; counter < rowCount; counter++) {
                g.drawString((String)this.wrappedLines.elementAt(counter), this.contentArea.getX(), startY, Graphics.TOP | Graphics.LEFT);
                startY += this.font.getHeight();
            }
        }
        int midCell = h / 2;
        StringBuffer displayText = this.text;
        // With allowSpace set, newlines are shown as spaces in a display copy; the stored text
        // keeps them.
        if (this.allowSpace&&this.text.length()>0) {
            displayText=new StringBuffer(BlueUtils.newlinesToSpaces(this.text.toString()));
        }
        // Text starts at half the width, and alignment 0 adds half the font height plus 5. Width
        // 200 and font height 15 give h 14, midCell 7 and x = 100 + 7 + 5 = 112. Alignment 2
        // right-aligns against the content scale, and a negative result is clamped to 0.
        int posx = this.width / 2;
        int colWidth=this.font.stringWidth(displayText.toString());
        switch (this.alignment) {
            case 0:
                posx += midCell + 5;
                break;
            case 1:
                posx = (int)(posx + (this.contentArea.getScale() / 2 - midCell * 1.5 - colWidth) / 2.0);
                break;
            case 2:
                posx = this.contentArea.getScale() - (int)(midCell * 1.5) - 5 - colWidth;
                break;
        }
        if (posx < 0) {
            posx = 0;
        }
        this.textStart = posx;
        int cellStartX = posx;
        if (this.isFocused()&&this.dirty) {
            g.setColor(this.palette.getBottomMargin());
        }
        else g.setColor(this.palette.getLeftMargin());
        for (int c = 0; c < displayText.length(); c++) {
            char character = displayText.charAt(c);
            int cellW = this.font.charWidth(character);
            if (hasFocus && this.cursor == c) {
                foundCursor = true;
                g.setColor(this.palette.getHighlightColor());
                g.fillRect(cellStartX, ty, cellW, h);
                g.setColor(this.palette.getHighlightTextColor());
            } else if (this.isFocused()) {
                g.setColor(this.palette.getBottomMargin());
            } else {
                g.setColor(this.palette.getLeftMargin());
            }
            g.drawChar(character, cellStartX, ty, Graphics.TOP | Graphics.LEFT);
            cellStartX += cellW;
        }
        // When the cursor is past the last character, a 5-pixel block after the text marks it.
        if (hasFocus && !foundCursor) {
            g.setColor(this.palette.getHighlightColor());
            g.fillRect(cellStartX, ty, 5, h);
        }
    }

    public final boolean handleKey(int code) {
        // Returns whether the key was consumed. 1000 opens the editor when popupShown is set yet
        // reports the key unused, inserts when allowSpace is set, and is otherwise swallowed; 1003
        // and 1004 are never consumed.
        boolean used = false;
        if (code == 1000) {
            if (this.popupShown) {
                this.openEditor();
                used = false;
            } else if (this.allowSpace) {
                used = this.insertKey(code);
            } else {
                used = true;
            }
        } else if (code == 1003 || code == 1004) {
            used = false;
        } else if (code == 1005) {
            // Left and right skip over a '.' in decimal fields: in "12.5" with the cursor at 3,
            // left goes to 2, finds '.' and lands on 1, while right from 1 lands on 3. The result
            // is clamped to the text bounds.
            this.cursor--;
            if (this.isAtDecimalPoint()) {
                this.cursor--;
            }
            if (this.cursor < 0) {
                this.cursor = 0;
            }
            used = true;
        } else if (code == 1006) {
            this.cursor++;
            if (this.isAtDecimalPoint()) {
                this.cursor++;
            }
            if (this.cursor > this.text.length()) {
                this.cursor = this.text.length();
            }
            used = true;
        } else if (this.isFocused()) {
            used = this.insertKey(code);
        }
        return used;
    }

    private boolean insertKey(int code) {
        boolean handled = false;
        char c = 0;
        // Codes 48 to 57 are the digits, and any other positive code is taken as a character; 1014
        // deletes instead of inserting.
        switch (code) {
            case 49:
                c = '1';
                break;
            case 50:
                c = '2';
                break;
            case 51:
                c = '3';
                break;
            case 52:
                c = '4';
                break;
            case 53:
                c = '5';
                break;
            case 54:
                c = '6';
                break;
            case 55:
                c = '7';
                break;
            case 56:
                c = '8';
                break;
            case 57:
                c = '9';
                break;
            case 48:
                c = '0';
                break;
            default:
                int n;
                if (code > 0) {
                    c = (char)code;
                }
                // numeric fields map the keyboard's button letters back to digits
                if (this.inputType==1||this.inputType==2) {
                    String buttonValue;
                    // Button values 0 to 9 are compared case-insensitively, so if
                    // getButtonValue(true, 2) returns "a", code 97 becomes '2'.
                    for (n=0; n<10; n++) {
                        buttonValue=this.keyboard.getButtonValue(true, n);
                        if (buttonValue.equalsIgnoreCase(String.valueOf(c))) {
                            c=Integer.toString(n).charAt(0);
                            break;
                        }
                    }
                }
                break;
        }

        if (code == 1014) {
            if (this.cursor > 0) {
                this.deleteChar();
            }
        } else {
            // A code that gives no character, zero or negative, is left unhandled and returns
            // false.
            if (c == 0) {
                return handled;
            }
            // At the limit, the character before the cursor is removed first: maxLength 4, "1234"
            // and cursor 4 give "123", and then '5' makes "1235".
            if (this.maxLength == this.text.length()) {
                this.deleteChar();
            }
            if (this.text.length() < this.maxLength) {
                boolean insertcharAt=true;
                // Types 1 and 2 insert only '0' to '9'; anything else is dropped but still counts
                // as handled.
                if (this.inputType==1||this.inputType==2) {
                    insertcharAt=(c >= '0' && c <= '9');
                }
                if (insertcharAt) {
                    this.text.insert(this.cursor++, (char)c);
                    this.updateValue();
                }
            }
        }
        handled = true;
        return handled;
    }

    private void deleteChar() {
        // Steps the cursor back one, or two when that lands on a decimal '.', clamps it at 0 and
        // removes the character there, unless it is a '.' in type 2. For example, "12.5" with
        // cursor 3 becomes "1.5" with cursor 1. At cursor 0 with text present the first character
        // is removed, so backspace and the 1014 key check cursor > 0 first to avoid that.
        if (this.text.length() > 0) {
            this.cursor--;
            if (this.isAtDecimalPoint()) {
                this.cursor--;
            }
            if (this.cursor < 0) {
                this.cursor = 0;
            }
            boolean removecharAt=true;
            if((this.inputType==2) &&(this.text.charAt(this.cursor)=='.')) {
                removecharAt=false;
            }
            if (removecharAt) {
                this.text.deleteCharAt(this.cursor);
                this.updateValue();
            }
        }

    }

    protected final int handlePointer(PointerEvent pe) {
        boolean handled = false;
        // Types 1 and 100 are presses: with popupShown set, a press inside the text-area bounds
        // opens the editor, otherwise it moves the cursor. Type 2 tells the owner, moves the
        // cursor and repaints. The method returns 1 if handled, else 0.
        switch(pe.type) {
            case 1:
            case 100:
                handled = true;
                int display = 0;
                int h = this.font.getHeight() - 1;
                int midCell = this.width / 2;
                int midTL = (int)(h / 2 * 1.5);
                int innerWidth = this.contentArea.getScale();
                // The editor opens only for x beyond half the width plus 1.5 times half the font
                // height, and short of the content scale minus that same margin.
                if (pe.x > midCell + midTL && pe.x < innerWidth - midTL) {
                    display = 1;
                }
                if (this.popupShown) {
                    if (display != 0) {
                        this.openEditor();
                    }
                } else {
                    this.cursor = this.cursorAtX(pe.x);
                }
                break;
            case 2:
                this.notifyOwnerChanged();
                handled = true;
                this.cursor = this.cursorAtX(pe.x);
                this.invalidate();
                break;
        }
        return handled?1:0;
    }

    public final void setText(String value) {
        this.initText(value);
        this.invalidate();
    }

    private void initText(String value) {
        // The capacity is only a size hint, so a value longer than maxLength is kept whole; the
        // cursor then goes to the end and the value is reparsed.
        this.text = new StringBuffer(this.maxLength);
        this.text.append(value);
        this.cursor = this.text.length();
        this.updateValue();
    }

    public final void setLabel(String value) {
        this.label = value;
        this.invalidate();
    }

    public final String getText() {
        return this.text.toString();
    }

    public final double getDoubleValue(double defaultValue) {
        return BlueUtils.parseDoubleOrDefault(this.text.toString(), defaultValue);
    }

    public final int getHeight() {
        return this.height;
    }

    /**
     * The label wraps at half the owner's width minus marginLeft. E.g. 3 rows at font height 14 with
     * margins 2 and 2 gives 46.
     */
    protected final int getPreferredHeight() {
        Vector rows = null;
        int padding = this.marginLeft;
        int paneWidth = this.getOwner().getWidth();
        int halfWidth = paneWidth / 2;
        int innerWidth = halfWidth - padding;
        rows = BlueUtils.wrapText(this.label, innerWidth, this.font);
        // paint draws these rows, so the wrapped label it shows reflects the last call to this
        // method.
        this.wrappedLines = rows;
        return this.font.getHeight() * this.wrappedLines.size() + this.paddingTop + this.paddingBottom;
    }

    private boolean isAtDecimalPoint() {
        boolean result = false;
        if (this.inputType == 2 && this.cursor > 0) {
            if (this.cursor < this.text.length() &&
                this.text.charAt(this.cursor) == '.') {
                result = true;
            }
        }
        return result;
    }

    public final void insertChar(char c, boolean deleteFirst) {
        // The character is passed as its key code, so '0' to '9' hit the direct digit cases.
        // deleteFirst removes the character before the cursor, or the first one at cursor 0.
        if (deleteFirst) {
            this.deleteChar();
        }
        this.insertKey(c);
        this.invalidate();
    }

    public final void backspace() {
        if (this.cursor > 0) {
            this.deleteChar();
        }
        this.invalidate();
    }

    public final void openEditor() {
        this.font.stringWidth(this.text.toString());
        // Asks the owner for its modal editor, numeric for types 1 and 2, with -1 for every anchor
        // and position value.
        int xAnchor=-1;
        int yAnchor=-1;
        int anchorage=-1;
        int position=-1;
        boolean isNumber =false;
        isNumber=(this.inputType==1||this.inputType==2);
        this.getOwner().showModal(this, isNumber, xAnchor, yAnchor, anchorage,position);
    }

    /**
     * 1 accepts integers, 2 decimals, any other type free text.
     */
    public final void setInputMode(int type) {
        this.inputType = type;
    }

    /**
     * Closes the owner's keyboard when it is open for editing, leaving the text as typed.
     */
    public final void cancelEdit() {
        if (this.getOwner() != null && this.getOwner().isModalShown()) {
            this.getOwner().closeModal();
        }
    }

    public final void setPopupShown(boolean value) {
        this.popupShown = value;
    }

    public final void setAllowSpace(boolean value) {
        this.allowSpace = value;
    }

    public final boolean acceptsKey(int code) {
        // True when the character matches one of the keyboard's button values 0 to 9 ignoring
        // case, when it is a space and allowSpace is set, or when the code falls in 48 to 90
        // (digits, uppercase letters and the symbols between them) or in 97 to 122 (lowercase).
        boolean result=false;
        boolean found = false;
        char c = (char)code;
        for(int n=0; n<10; n++) {
            SettingsStore keyboard = SettingsStore.getInstance();
            String buttonValue=keyboard.getButtonValue(true,n);
            if(buttonValue.equalsIgnoreCase(String.valueOf(c))) {
                found=true;
                break;
            }
        }
        if (found) {
            result=true;
            System.out.println("If Instance of TBC "+code);
        } else if ((this.allowSpace && code == 32)||
                (code >= 48 && code <= 90)||
                (code >= 97 && code <= 122)) {
            result = true;
        }
        return result;
    }

    // binary search for the character boundary nearest to x
    private int cursorAtX(int x) {
        // Works on the default font's widths. With "ab" at 6 pixels per letter, textStart 100 and
        // x 110, cursorX is 10; the first probe at 1 has bounds 6 and 12, and 10 is past their
        // middle 9, so the result is 2.
        int result = 0;
        int topRange = 0;
        int bottomRange = 0;
        int start = 0;
        int end = this.text.length();
        String value = this.text.toString();
        int cursorX = x - this.textStart;

        // Taps left of the text go to 0 and taps past its full width go to the end, so the search
        // only runs inside the text.
        if(cursorX<=0) {
            return 0;
        }

        if(value.length()==0) {
            return 0;
        }

        if(cursorX>=Font.getDefaultFont().stringWidth(value)) {
            return value.length();
        }

        do {
            result = start + (end - start)/2;
            topRange = Font.getDefaultFont().stringWidth(value.substring(0 , result));
            bottomRange = Font.getDefaultFont().stringWidth(value.substring(0,result+1));
            if (topRange <= cursorX && cursorX <= bottomRange) {
                if (cursorX > (topRange + bottomRange) / 2) {
                    result = result + 1;
                }
                break;
            } else if (topRange > cursorX) {
                end = result - 1;
            } else {
                start = result + 1;
            }
        } while(start < end);
        return result;
    }

    private void updateValue() {
        // Every change marks the field dirty and notifies the listener. Types 1 and 2 reparse with
        // 0 as the fallback, so "" or "0" leave hasValue false.
        if (this.text == null) {
            return;
        }
        this.dirty = true;
        String value = this.text.toString();
        if (this.inputType == 1) {
            this.intValue = BlueUtils.parseIntOrDefault(value, 0);
            this.hasValue = this.intValue > 0;
        } else if (this.inputType == 2) {
            this.doubleValue = BlueUtils.parseDoubleOrDefault(value, 0.0);
            this.hasValue = this.doubleValue > 0.0;
        }
        if (this.listener != null) {
            this.listener.onFieldUpdated(this);
        }
    }

}
