package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageBanner extends Event {

	private Image bannerImage = null;

	private boolean bannerEnabled = false;

	public ImageBanner(int initialX, int initialY, Image imageToPaint) {
		style = 0;
		visible = true;
		this.initialX = initialX;
		this.initialY = initialY;
		bannerImage = imageToPaint;
	}

	public final void paint(Graphics g, boolean foc) {
		int top = super.top + 5;
		int cx = (width - bannerImage.getWidth()) / 2;
		g.drawImage(bannerImage, cx, top, Graphics.TOP | Graphics.LEFT);

		if (foc) {
			g.setColor(0x3E74);
			g.drawRect(left, top, width - 1, getItemHeight() - 10);
			g.drawRect(left + 1, top + 1, width - 3, getItemHeight() - 10 - 2);
		}
	}

	@Override
	protected int onPointer(PointerEvent pointerevent) {
		return 0;
	}

	public final boolean canSelect(int direction) {

		return false;
	}

	public boolean compact = false;

	protected final int getContentHeight() {
		int height = bannerImage.getHeight();
		height += 5;
		if (!compact)
			height += 5;
		return height;
	}
}
