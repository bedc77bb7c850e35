/*
 * A focusable item that draws one image centred horizontally, 5 pixels below its top, and outlines
 * it with a double rectangle when focused; it consumes no pointer or key input.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageBanner extends Event {

	private Image bannerImage = null;

	private boolean bannerEnabled = false;

	public ImageBanner(int initialX, int initialY, Image imageToPaint) {
		layout = 0;
		focusable = true;
		this.row = initialX;
		this.col = initialY;
		bannerImage = imageToPaint;
	}

	public final void paint(Graphics g, boolean foc) {
		int top = super.y + 5;
		// Centres the image: with width 100 and an image 60 wide, cx is x + 20.
		int cx = x + (width - bannerImage.getWidth()) / 2;
		g.drawImage(bannerImage, cx, top, Graphics.TOP | Graphics.LEFT);

		if (foc) {
			g.setColor(0x3E74);
			g.drawRect(x, top, width - 1, getHeight() - 10);
			g.drawRect(x + 1, top + 1, width - 3, getHeight() - 10 - 2);
		}
	}

	@Override
	protected int handlePointer(PointerEvent pointerevent) {
		return 0;
	}

	public final boolean handleKey(int direction) {

		return false;
	}

	public boolean compact = false;

	protected final int getPreferredHeight() {
		int height = bannerImage.getHeight();
		// Adds 5 pixels above and, unless compact, 5 below: a 40-pixel image gives 50, or 45 when
		// compact.
		height += 5;
		if (!compact)
			height += 5;
		return height;
	}
}
