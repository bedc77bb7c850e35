/*
 * Scrollable, focusable text area. Text is word-wrapped to the owner's width, and paint draws the
 * lines from firstLine onward, shifted up by pixelOffset, inside a clip that it restores
 * afterwards. Keys, pointer drags and setPage move firstLine and pixelOffset. The scroll helpers
 * report whether the position changed, and that becomes the handled result. setBounds rewraps
 * through getOwner, so the box needs an owner by then.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextBox extends Event {
	/**
	 * When either is false, a key in that direction counts as handled even when nothing scrolled.
	 */
	private boolean downAllowed, upAllowed;
	private boolean centered;
	/**
	 * firstLine is the top line drawn and pixelOffset shifts drawing up by that many pixels.
	 * textHeight is the line count times lineHeight.
	 */
	private int firstLine, visibleLines, textHeight, pixelOffset;
	/**
	 * -1 until a type-2 pointer event records where a drag started.
	 */
	private int lastDragY;
	private String text;
	private boolean pendingRefresh;
	private Vector lines;
	private static Font font2;
	private static final int lineHeight;
	protected int backgroundColor;
	private int textColor;
	/**
	 * Two lines' height, the distance one key press scrolls.
	 */
	private static final int lineStep;

	public TextBox(int rowIndex, int columnIndex) {
		lines = new Vector();
		this.pendingRefresh = false;
		this.backgroundColor = ViewModes.TEXT_BOX_BACKGROUND;
		this.textColor = ViewModes.TEXT_BOX_FOREGROUND;
		this.centered = false;
		this.firstLine = 0;
		this.visibleLines = 0;
		this.textHeight = 0;
		this.pixelOffset = 0;
		this.lastDragY = -1;
		// layout, focusable, row and col are fields inherited from Event.
		this.layout = 2;
		this.focusable = true;
		this.row = rowIndex;
		this.col = columnIndex;
		this.downAllowed = false;
		this.upAllowed = false;
	}

	protected final void setBounds(int n, int n2, int n3, int n4, int n5) {
		super.setBounds(n, n2, n3, n4, n5);
		// wrapText resets firstLine to 0, so any bounds change returns the view to the top.
		this.wrapText(this.text);
		// The 10 pixels are the 5-pixel padding above and below the text used in paint; e.g.
		// height 100 with lineHeight 15 gives 6 visible lines.
		this.visibleLines = (n4 - 10) / lineHeight;
	}

	/**
	 * Sets the colour the text is drawn in.
	 */
	public final void setMarginLeft(int color) {
		this.textColor = color;
	}

	public final void setCentered(boolean bl) {
		this.centered = bl;
	}

	/**
	 * Returns false for 1000 and for any code not listed. For 1003 to 1006 it returns true when
	 * the position changed, or when the key's direction is not allowed.
	 */
	protected final boolean handleKey(int n) {
		boolean bl = false;
		switch (n) {
			case 1000: {
				bl = false;
				break;
			}
			case 1003:
			case 1004:
			case 1005:
			case 1006: {
				int n2 = n;
				boolean bl3 = false;
				switch (n2) {
					case 1003: {
						// Dropping the partial-line offset first makes key scrolling move in whole
						// lines: offset 0 minus lineStep gives exactly two lines and remainder 0.
						this.pixelOffset = 0;
						boolean bl2 = this.scrollUp(lineStep);
						bl3 = bl2;
						break;
					}
					case 1004: {
						this.pixelOffset = 0;
						boolean bl2 = this.scrollDown(lineStep);
						bl3 = bl2;
						break;
					}
					case 1005: {
						boolean bl2 = this.resetScroll();
						bl3 = bl2;
						break;
					}
					case 1006: {
						// Jumps to the last full page, e.g. 20 lines with 6 visible gives
						// firstLine 14. Text that fits leaves the position unchanged.
						int n3 = this.firstLine;
						int n4 = this.pixelOffset;
						if (this.lines.size() - this.visibleLines > 0) {
							this.firstLine = this.lines.size() - this.visibleLines;
							this.pixelOffset = 0;
						}
						bl3 = n3 != this.firstLine || n4 != this.pixelOffset;
						break;
					}
				}
				if (!this.downAllowed && (n2 == 1004 || n2 == 1006)) {
					bl3 = true;
				}
				if (!this.upAllowed && (n2 == 1003 || n2 == 1005)) {
					bl3 = true;
				}
				// Invalidates for each of these four keys, even when nothing moved.
				this.invalidate();
				bl = bl3;
				break;
			}
		}
		return bl;
	}

	protected final void paint(Graphics graphics, boolean bl) {
		int n = graphics.getClipX();
		int n2 = graphics.getClipY();
		int n3 = graphics.getClipWidth();
		int n4 = graphics.getClipHeight();
		graphics.setClip(this.x + 1, this.y + 1, this.width, this.getHeight());
		graphics.setColor(this.backgroundColor);
		graphics.fillRect(this.x + 1, this.y + 1, this.width, this.getHeight());
		int n5 = this.x + 5;
		int n6 = this.y + 5;
		graphics.setColor(this.textColor);
		graphics.setFont(font2);
		// Draws at most visibleLines lines, starting 5 pixels in from the left and top edges.
		for (int i = this.firstLine; i < this.lines.size() && i < this.firstLine + this.visibleLines; ++i) {
			String string = (String)this.lines.elementAt(i);
			// 20 is TOP|LEFT and 24 is TOP|RIGHT. An Arabic UI, or centered set, draws each line
			// right-aligned 5 pixels from the right edge.
			if (!BlueUtils.isArabic() && !this.centered) {
				graphics.drawString(string, n5, n6 - this.pixelOffset, 20);
			} else {
				graphics.drawString(string, this.x + this.width - 5, n6 - this.pixelOffset, 24);
			}
			n6 += lineHeight;
		}
		graphics.setClip(n, n2, n3, n4);
	}

	public final void setText(String string) {
		this.text = string;
		this.wrapText(string);
	}

	private void wrapText(String string) {
		this.firstLine = 0;
		// The wrap width leaves 10 pixels of padding plus the owner's scroll bar width.
		this.lines = BlueUtils.wrapText(string, this.getOwner().getWidth() - 10 - this.getOwner().getScrollBarWidth(), font2);
		this.textHeight = this.lines.size() * lineHeight;
		this.resetScroll();
	}

	public final void setDownAllowed(boolean bl) {
		this.downAllowed = bl;
	}

	public final void setUpAllowed(boolean bl) {
		this.upAllowed = bl;
	}

	protected final int getPreferredHeight() {
		return this.textHeight + 10;
	}

	public final int getCurrentPage() {
		// Pages are two lines apart and partial steps round up: firstLine 0 gives 1, 1 and 2 give
		// 2, 3 and 4 give 3.
		return this.firstLine / 2 + ((this.firstLine & 1) != 0 ? 1 : 0) + 1;
	}

	protected final int getPageCount() {
		int n = this.lines.size() - this.visibleLines;
		// E.g. 20 lines with 6 visible gives 14/2+1 = 8, and 19 lines gives 13/2+1+1 = 8. Text
		// that fits gives 1.
		return n <= 0 ? 1 : n / 2 + ((n & 1) != 0 ? 1 : 0) + 1;
	}

	protected final void setPage(int n) {
		this.pixelOffset = 0;
		this.firstLine = n * (lineStep / lineHeight);
		if (this.firstLine > this.lines.size() - this.visibleLines) {
			this.firstLine = this.lines.size() - this.visibleLines;
		}
		// Also catches text that fits, where lines minus visibleLines is negative.
		if (this.firstLine < 0) {
			this.firstLine = 0;
		}
	}

	private boolean resetScroll() {
		boolean bl;
		int n = this.firstLine;
		int n2 = this.pixelOffset;
		this.firstLine = 0;
		this.pixelOffset = 0;
		bl = n != this.firstLine || n2 != this.pixelOffset;
		return bl;
	}

	private boolean scrollUp(int n) {
		boolean bl;
		boolean bl2 = false;
		int n2 = this.firstLine;
		int n3 = this.pixelOffset;
		// Nothing moves when the whole text fits.
		if (this.lines.size() - this.visibleLines > 0) {
			int n4 = (this.pixelOffset - n) / lineHeight;
			this.pixelOffset = (this.pixelOffset - n) % lineHeight;
			this.firstLine+=n4;
			if (this.firstLine <= 0) {
				this.firstLine = 0;
				this.pixelOffset = 0;
			}
		}
		bl2 = n2 != this.firstLine || n3 != this.pixelOffset;
		bl = bl2;
		return bl;
	}

	private boolean scrollDown(int n) {
		boolean bl;
		boolean bl2 = false;
		int n2 = this.firstLine;
		int n3 = this.pixelOffset;
		if (this.lines.size() - this.visibleLines > 0) {
			// E.g. offset 10, n 20 and lineHeight 15 give 30/15 = 2 lines down and offset 0.
			// Reaching the last full page snaps there with no offset.
			int n4 = (this.pixelOffset + n) / lineHeight;
			this.pixelOffset = (this.pixelOffset + n) % lineHeight;
			this.firstLine+=n4;
			if (this.firstLine >= this.lines.size() - this.visibleLines) {
				this.firstLine = this.lines.size() - this.visibleLines;
				this.pixelOffset = 0;
			}
		}
		bl2 = n2 != this.firstLine || n3 != this.pixelOffset;
		bl = bl2;
		return bl;
	}

	/**
	 * Returns 1 for a type-2 press or a type-4 move that changed the position, otherwise 0. Other
	 * types are ignored.
	 */
	protected final int handlePointer(PointerEvent pointerEvent) {
        boolean bl = false;
        int n = pointerEvent.y;
		switch(pointerEvent.type) {
		case 2:
                    this.notifyOwnerChanged();
                    this.lastDragY = n;
                    bl = true;
                    break;
                case 4:
                    // Moving the pointer up scrolls the text down by the pixels moved, and moving
                    // it down scrolls it up. lastDragY follows each event, so each one scrolls
                    // only by its own change; equal y returns at once.
                    if (this.lastDragY > n) {
                        boolean bl2 = this.scrollDown(this.lastDragY - n);
                        this.lastDragY = n;
                        bl = bl2;
                    } else {
                        if (this.lastDragY >= n) return bl?1:0;
                        boolean bl2 = this.scrollUp(n - this.lastDragY);
                        this.lastDragY = n;
                        bl = bl2;
                    }
                    break;
                }
                return bl?1:0;
	}

	static {
		// Every box shares the compact default font, and lineHeight and lineStep are fixed from
		// its height.
		font2 = BlueUtils.getCompactFont(Font.getDefaultFont());
		lineHeight = font2.getHeight();
		lineStep = lineHeight << 1;
	}
}
