/*
 * Form item that paints a horizontal bar of a given thickness, centred vertically, across its full
 * width. Every traversal is reported to a SelectionHandler together with the item's index. Minimum
 * and preferred sizes are the current width and height, which sizeChanged and setWidth update.
 */
package unnamed;

import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Graphics;

public final class DividerItem extends CustomItem {
	private int index;
	private int width;
	private int height;
	private int barHeight;
	private SelectionHandler listener;
	private int color;

	public DividerItem(SelectionHandler selectionHandler, int n, int n2, int n3, int n4) {
		super(null);
		this.index = 0;
		this.width = 0;
		this.height = 0;
		this.barHeight = 3;
		this.listener = null;
		// color is private and is not reassigned after this line, so every bar is painted in this
		// colour.
		this.color = 3381759;
		this.listener = selectionHandler;
		this.index = n;
		this.width = n2;
		this.height = n3;
		this.barHeight = n4;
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
		// E.g. height 11 and barHeight 3 give a top of 4, leaving 4 pixels below. With height 10
		// the odd pixel goes below: top 3, 4 below.
		int barTop = (this.height - this.barHeight) / 2;
		graphics.setColor(this.color);
		graphics.fillRect(0, barTop, this.width, this.barHeight);
	}

	protected final void sizeChanged(int n, int n2) {
		this.width = n;
		this.height = n2;
	}

	public final void setWidth(int n) {
		this.width = n;
	}

	public final void refresh() {
		this.invalidate();
	}

	/**
	 * Returning false tells the platform the item keeps no internal focus, so focus moves on; the
	 * listener only learns the direction.
	 */
	protected final boolean traverse(int n, int n2, int n3, int[] nArray) {
		this.listener.onTraverse(this.index, n);
		return false;
	}
}
