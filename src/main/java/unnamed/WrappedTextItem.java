/*
 * Non-focusable item that paints its text wrapped to the owner's width, up to maxLines lines, over
 * a filled background. It does not consume key or pointer events. Its height depends only on the
 * font and the line count, not on the text.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class WrappedTextItem extends Event {
	private String text = "";
	private Font font = null;
	private int maxLines = 2;
	private int rowHeight = 0;
	private int textColor = 16777215;

	public WrappedTextItem(String initialText) {
		init(initialText, 2);
	}

	public WrappedTextItem(String initialText, int maxLines) {
		init(initialText, maxLines);
	}

	private void init(String initialText, int lines) {
		this.layout = 0;
		this.focusable = false;
		this.font = Font.getDefaultFont();
		this.text = initialText;
		this.maxLines = lines;
	}

	public final void paint(Graphics g, boolean selected) {
		int x = super.x;
		int y = this.y;
		int height = this.height;
		int width = super.getOwner().getWidth();

		g.setColor(0);
		g.fillRect(x, y, width, height);

		// The text starts 2 pixels in from the item's left edge and 1 pixel down from its top.
		x += 2;

		y++;

		int fontHeight = this.font.getHeight();

		g.setColor(textColor);

		Vector textLines = BlueUtils.wrapText(this.text, width, this.font);

		for (int i = 0; i < textLines.size(); i++) {
			if (i >= this.maxLines)
				break;
			boolean isArabic = BlueUtils.isArabic();
			int lineX = x;
			// Lines are right-aligned for Arabic: width 240, x 2 and a 100-pixel line give lineX
			// 138.
			if (isArabic)
				lineX = width - x - this.font.stringWidth((String) textLines.elementAt(i));
			// Anchor 20 is Graphics.TOP | Graphics.LEFT.
			g.drawString((String) textLines.elementAt(i), lineX, y, 20);
			y += fontHeight;
		}
	}

	public final boolean handleKey(int keyCode) {
		return false;
	}

	protected final int handlePointer(PointerEvent event) {
		return 0;
	}

	public final void setText(String newText) {
		this.text = newText;
		invalidate();
	}

	public final void setTextAndColor(String newText, int color) {
		this.text = newText;
		this.textColor = color;
		invalidate();
	}

	protected final int getContentHeight() {
		// Adds 2 pixels to the lines' height, so a 16-pixel font and 2 lines give 34; wrapped
		// lines beyond maxLines are never drawn.
		return this.font.getHeight() * this.maxLines + 2;
	}

	protected final int getPreferredHeight() {
		return getContentHeight();
	}
}
