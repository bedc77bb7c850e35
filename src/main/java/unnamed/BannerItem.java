/*
 * A fixed-height banner item that paints a white background, an optional image on the left, an
 * optional image on the right and a 3-pixel bar in ViewModes.lineColor along its bottom edge. The
 * height comes from the left image plus 3, or is 63 when no image is loaded, and min and preferred
 * sizes both report it. The width comes from the constructor and is replaced by sizeChanged or
 * setWidth. Traversal never keeps focus: each traverse call asks the listener to refresh and
 * returns false.
 */
package unnamed;

import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BannerItem extends CustomItem {
	private int offsetX = 0;
	private int offsetY = 0;
	private int width = 0;
	private int height = 0;
	private Image leftImage = null;
	private Image rightImage = null;
	private Refreshable2 listener = null;

	public BannerItem(Refreshable2 listener, int n, int n2, int width) {
		super(null);
		this.offsetX = 0;
		this.offsetY = 0;
		this.listener = listener;
		this.width = width;
		if (Resources.emptyText2 != "" && Resources.emptyText2 != null) {
			this.leftImage = BlueUtils.loadImage(Resources.emptyText2);
			// The extra 3 pixels hold the bottom bar, so a 60-pixel image gives a height of 63
			// with the bar on rows 60 to 62.
			this.height = this.leftImage.getHeight() + 3;
		}
		if (this.height == 0) {
			this.height = 63;
		}
	}

	protected final int getMinContentHeight() {
		return this.height;
	}

	protected final int getMinContentWidth() {
		return this.width;
	}

	protected final int getPrefContentHeight(int n) {
		return this.height;
	}

	protected final int getPrefContentWidth(int n) {
		return this.width;
	}

	public final void paint(Graphics graphics, int n, int n2) {
		graphics.setColor(0xFFFFFF);
		// The fill uses the width passed to paint, not the stored width.
		graphics.fillRect(this.offsetX, this.offsetY, n, this.height);
		if (this.rightImage != null) {
			// The right image is anchored by its top-right corner at the painted width, so it sits
			// flush with the right edge.
			graphics.drawImage(this.rightImage, n, this.offsetY, Graphics.TOP | Graphics.RIGHT);
		}
		if (this.leftImage != null) {
			graphics.drawImage(this.leftImage, this.offsetX, this.offsetY, Graphics.TOP | Graphics.LEFT);
		}
		graphics.setColor(ViewModes.lineColor);
		// The bar is placed from height - 3 without adding offsetY.
		graphics.fillRect(this.offsetX, this.height - 3, n, 3);
	}

	protected final void sizeChanged(int n, int n2) {
		this.width = n;
	}

	public final void setWidth(int n) {
		this.width = n;
	}

	public final void refresh() {
		this.invalidate();
	}

	protected final boolean traverse(int n, int n2, int n3, int[] arrn) {
		this.listener.refresh();
		return false;
	}
}
