/*
 * Draws text lines inside a bordered box with a vertical scroll bar at the right edge. It scrolls
 * in response to keys, focus traversal and pointer touches on the bar. scrollOffset is the y at
 * which the first line is drawn: 5 shows the top and height - 5 - contentHeight shows the bottom.
 * contentHeight is set only in sizeChanged, from the line count and the font height, so scrolling
 * and painting depend on that call. wrapText is a static helper that splits text into lines no
 * wider than a pixel limit.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScrollingTextItem extends CustomItem implements SettingConstants {

	/**
	 * Each element is a String drawn on its own row, one font height below the previous row.
	 */
	private Vector lines = new Vector();
	private int width;
	private int height;
	private int contentHeight;
	private boolean focused;
	private int scrollOffset; // Y-offset of top of screen into the content
	private int dragState; // 1 while the scroll bar is being dragged
	private static Font font;
	/**
	 * Two font heights, used as the step for line-wise scrolling. This initializer also assigns
	 * the static font, so font must be declared before it.
	 */
	private static final int lineHeight = (font = Font.getFont(Font.FONT_INPUT_TEXT)).getHeight() * 2;

	public ScrollingTextItem(String label) {
		super(label);
	}

	//--------------------------------------
	// CustomItem Override Functions
	//--------------------------------------
	protected final int getPrefContentWidth(int height) {
		return 0;
	}

	protected final int getMinContentWidth() {
		return 0;
	}

	protected final int getPrefContentHeight(int height) {
		return 0;
	}

	protected final int getMinContentHeight() {
		return 0;
	}

	//--------------------------------------
	// paint()
	//--------------------------------------
	public final void paint(Graphics g, int pwidth, int pheight) {

		int startLine;

		// Clear whole scrollable area
		g.setColor(2178411);
		g.fillRect(0, 0, pwidth, pheight);

		// Determine starting text line to draw and the x-offset
		startLine = 0;
		// Lines are drawn from x 5, starting at scrollOffset, so a negative offset places the
		// first rows above the item's top edge.
		int nonTransX = 5, nonTransY = scrollOffset;

		// Draw all of the text lines starting at the startLine index
		g.setColor(0xFFFFFF);
		g.setFont(font);
		for (int i = startLine; i < lines.size(); ++i) {
			g.drawString((String) lines.elementAt(i), nonTransX, nonTransY,
					Graphics.LEFT | Graphics.TOP);
			nonTransY += font.getHeight();
		}

		// Draw the scroll bar
		final int SLM_WIDTH = 12;
		final int h = height - 1;
		g.setColor(firstSettingCode);
		g.fillRect(width - SLM_WIDTH, 1, SLM_WIDTH, h - 1);
		g.setColor(0);
		g.drawRect(width - SLM_WIDTH, 0, SLM_WIDTH, h);

		// Calculate the scroll bar slider coords
		int ratio = contentHeight / h;
		ratio += 1;
		int sliderHeight = h / ratio;
		int sliderY = (5 - scrollOffset) / ratio;
		// Keeps the slider at least 10 px high even for very long content.
		sliderHeight = Math.max(sliderHeight, 10);
		// At the bottom offset the integer division leaves the slider short of the end. With the
		// numbers above it would sit at (5+204)/4=52, so it is moved to h-25=75 instead.
		if (scrollOffset == height - 5 - contentHeight) {
			sliderY = h - sliderHeight;
		}

		// Draw the slider
		g.setColor(secondSettingCode);
		g.fillRect(pwidth - SLM_WIDTH, sliderY + 1, SLM_WIDTH, sliderHeight - 1);
		g.setColor(0);
		g.drawRect(pwidth - SLM_WIDTH, sliderY, SLM_WIDTH, sliderHeight);

		// Draw the control border
		g.setColor(0);
		g.drawRect(0, 0, pwidth - 1, pheight - 1);
	}

	//--------------------------------------
	// pointerDragged()
	//--------------------------------------
	protected final void pointerDragged(int x, int y) {
		this.focused = true;
		dragScrollbar(x, y);
	}

	//--------------------------------------
	// pointerPressed()
	//--------------------------------------
	protected final void pointerPressed(int x, int y) {
		this.focused = true;
		dragScrollbar(x, y);
	}

	//--------------------------------------
	// pointerReleased()
	//--------------------------------------
	protected final void pointerReleased(int x, int y) {
		// Clearing dragState after the final drag step lets the next press start a new drag.
		this.focused = true;
		dragScrollbar(x, y);
		dragState = 0;
	}

	//--------------------------------------
	// keyPressed()
	//--------------------------------------
	protected final void keyPressed(int keyCode) {

		new StringBuffer().append("keyPressed : keycode = ").append(
				keyCode).toString();

		// Keys do nothing while Labels.isActive() returns false.
		if (!Labels.isActive())
			return;

		// Codes 32 and 110 scroll toward the bottom, by a full item height and by lineHeight. Code
		// 112 scrolls back by lineHeight. Codes 98 and 116 jump to the bottom and the top.
		switch (keyCode) {
		case 32:
			scrollBy(height);
			repaint();
			break;
		case 98:
			scrollToBottom();
			repaint();
			break;
		case 110:
			scrollBy(lineHeight);
			repaint();
			break;
		case 112:
			scrollPageUp();
			repaint();
			break;
		case 116:
			scrollToTop();
			repaint();
			break;
		default:
			break;
		}
	}

	//--------------------------------------
	// scrollBy()
	//--------------------------------------
	private boolean scrollBy(int y) {

		boolean changed = false;

		// Content that fits the box does not scroll: height 100 with contentHeight 90 gives 95 <
		// 100.
		if (contentHeight + 5 < height)
			return false;

		// Check to bound it at bottom
		int newScrollOffset = scrollOffset;
		// A positive y moves the content up by lowering the offset, with the bottom limit as the
		// floor. Example: offset 5, y 101, height 101 and contentHeight 150 give diff -96, which
		// is raised to -54.
		int diff = scrollOffset - y;
		int bot_limit = height - 5 - contentHeight;
		if (diff < bot_limit)
			diff = bot_limit;
		newScrollOffset = diff;

		if (scrollOffset != newScrollOffset) {
			scrollOffset = newScrollOffset;
			changed = true;
		}

		return changed;
	}

	//--------------------------------------
	// scrollToBottom()
	//--------------------------------------
	private boolean scrollToBottom() {

		boolean changed = false;
		int newScrollOffset = scrollOffset;
		// Unlike scrollBy, there is no short-content check. Height 100 with contentHeight 40 gives
		// offset 55.
		newScrollOffset = height - 5 - contentHeight;
		if (scrollOffset != newScrollOffset) {
			scrollOffset = newScrollOffset;
			changed = true;
		}

		return changed;
	}

	//--------------------------------------
	// scrollToTop()
	//--------------------------------------
	private boolean scrollToTop() {

		boolean changed = false;
		int newScrollOffset = scrollOffset;
		newScrollOffset = 5;
		if (scrollOffset != newScrollOffset) {
			scrollOffset = newScrollOffset;
			changed = true;
		}

		return changed;
	}

	//--------------------------------------
	// scrollPageUp()
	//--------------------------------------
	private boolean scrollPageUp() {

		boolean changed = false;
		int newScrollOffset = scrollOffset;

		if (contentHeight + 5 < height)
			return false;
		// Moves the content down by lineHeight and never goes above the top offset of 5.
		int diff = scrollOffset + lineHeight;
		if (diff > 5)
			diff = 5;
		newScrollOffset = diff;

		if (scrollOffset != newScrollOffset) {
			scrollOffset = newScrollOffset;
			changed = true;
		}

		return changed;
	}

	//--------------------------------------
	// sizeChanged()
	//--------------------------------------
	protected final void sizeChanged(int w, int h) {
		if ((w != width) || (h != height)) {
			width = w;
			height = h;
		}
		// Recomputed on every call, even when the size is unchanged, so a changed line count is
		// reflected the next time the size is reported.
		contentHeight = lines.size() * font.getHeight();
	}

	//--------------------------------------
	// traverse()
	//--------------------------------------
	protected final boolean traverse(int dir, int viewportWidth,
			int viewportHeight, int[] visRect_inout) {

		boolean needsRepaint = true;

		// On entry, coming from above starts the view at the top and coming from below starts it
		// at the bottom.
		if (!this.focused) {
			this.focused = true;
			if (dir == Canvas.DOWN)
				scrollToTop();
			else if (dir == Canvas.UP)
				scrollToBottom();
		} else {
			if (dir == Canvas.UP)
				needsRepaint = scrollPageUp();
			else if (dir == Canvas.DOWN)
				needsRepaint = scrollBy(lineHeight);
			else if (dir == Canvas.LEFT)
				needsRepaint = scrollToTop();
			else if (dir == Canvas.RIGHT)
				needsRepaint = scrollToBottom();
		}

		// Together with the initial true, these overrides leave needsRepaint true in every case.
		// traverse therefore always returns true and focused stays true, so MIDP keeps traversal
		// inside this item.
		if (dir == Canvas.DOWN || dir == Canvas.RIGHT) {
			needsRepaint = true;
		}

		if (dir == Canvas.UP || dir == Canvas.LEFT) {
			needsRepaint = true;
		}

		// Save the focused state
		this.focused = needsRepaint;

		// Reports the whole item as the visible rectangle.
		visRect_inout[0] = 0;
		visRect_inout[1] = 0;
		visRect_inout[2] = width;
		visRect_inout[3] = height;

		repaint();

		return needsRepaint;
	}

	//--------------------------------------
	// traverseOut()
	//--------------------------------------
	protected final void traverseOut() {
		// Clearing focus makes the next traverse treat entry as fresh and jump to the top or
		// bottom.
		this.focused = false;
		repaint();
	}

	//--------------------------------------
	// dragScrollBard()
	//--------------------------------------
	private void dragScrollbar(int x, int y) {
		new StringBuffer().append("setPointerPosition(").append(x)
				.append(", ").append(y).append(")").toString();
		if (dragState != 0 && dragState != 1)
			return;
		final int pointerX = x, pointerY = y;
		// The hit area is the 12 px scroll bar strip at the right edge, over the full height.
		// Touches outside it are ignored.
		int minX = width - 12;
		int minY = 0;
		int maxX = minX + 12;
		int maxY = minY + height - 1;
		if (pointerX < minX || pointerX > maxX || pointerY < minY
				|| pointerY > maxY)
			return;
		dragState = 1;
		// This is the inverse of the slider formula in paint, shifted by half a slider height so
		// the slider centres on the pointer. Example: height 101 and contentHeight 300 give ratio
		// 4 and a shift of 12; y 40 gives (40-12)*4=112, so the offset is 5-112=-107, which lies
		// inside [-204, 5].
		int ratio = contentHeight / (height - 1);
		ratio += 1;
		int offset = (height - 1) / ratio / 2;
		int sliderY = pointerY - offset;
		int m = height - 5 - contentHeight;
		sliderY *= ratio;
		scrollOffset = 5 - sliderY;
		if (scrollOffset < m)
			scrollOffset = m;
		else if (scrollOffset > 5)
			scrollOffset = 5;
		repaint();
	}

	//--------------------------------------
	// wrapText()
	//--------------------------------------
	public static Vector wrapText(String text, int maxLineWidth, Font font) {
		// Null or empty text returns an empty Vector.
		Vector lines = new Vector();
		if (text == null || text.length() == 0)
			return lines;

		StringBuffer pBuff = new StringBuffer(text);

		// Add a newline to the end of the input buffer
		// to ensure that the last word gets printed...
		pBuff.append('\n');

		int i = 0;
		StringBuffer line = new StringBuffer();
		int lineWidth = 0;
		StringBuffer word = new StringBuffer();
		int wordWidth = 0;

		int spaceWidth = font.charWidth(' ');
		int pBuffLength = pBuff.length();
		for (i = 0; i < pBuffLength; i++) {
			boolean addSpace = false;
			boolean newLine = false;

			char c = pBuff.charAt(i);

			// Both LF and CR end the current line and also act as word separators.
			if (c == 10)
				newLine = true;
			else if (c == 13)
				newLine = true;

			if (c == ' ')
				addSpace = true;
			else if (c == '\t')
				addSpace = true;
			else if (newLine)
				addSpace = true;

			if (!addSpace) // We regard the word
			{ // press on
				int charWidth = font.charWidth(c);
				// A word that would exceed the limit is cut at this character. The pending line,
				// if any, and the word so far are emitted as separate lines. With a limit of 30
				// and 7 px characters, the first four characters become one line.
				if (wordWidth + charWidth > maxLineWidth) {
					// Oversized word... start new line
					if (lineWidth > 0) // add the line
					{
						lines.addElement(line.toString());
					}
					lines.addElement(word.toString());
					line.setLength(0);
					lineWidth = 0;
					word.setLength(0);
					wordWidth = 0;
				}

				word.append(c);
				wordWidth += charWidth;
			} else { // Add the word
				// lineWidth counts a space after each word, so a line breaks as soon as the words
				// plus one space per word pass the limit.
				if ((lineWidth + wordWidth) > maxLineWidth) {
					lines.addElement(line.toString());
					line.setLength(0);
					lineWidth = 0;
				}

				if (line.length() != 0)
					line.append(' ');
				line.append(word);
				lineWidth += wordWidth + spaceWidth;

				word.setLength(0);
				wordWidth = 0;

				// A line break emits the current line even when it is empty, so "a\n\nb" yields
				// "a", "" and "b".
				if (newLine) {
					lines.addElement(line.toString());
					line.setLength(0);
					lineWidth = 0;
				}
			}
		}

		return lines;
	}
}
