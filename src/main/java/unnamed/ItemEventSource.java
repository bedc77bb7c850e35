package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Graphics;

/**
 * A blank spacer row of OptionsForm that passes focus on: when traversal enters it, the form is
 * told through onItemEvent (event 1 moving down, 2 moving up) with this spacer's id.
 */
final class ItemEventSource extends CustomItem {
	private final OptionsForm form;
	private final int id;
	private final int width;
	private final int height;
	private final int color;

	ItemEventSource(OptionsForm form, int id, int width, int height, int color) {
		super(null);
		this.form = form;
		this.id = id;
		this.width = width;
		this.height = height;
		this.color = color;
	}

	protected final int getMinContentWidth() {
		return width;
	}

	protected final int getMinContentHeight() {
		return height;
	}

	protected final int getPrefContentWidth(int h) {
		return width;
	}

	protected final int getPrefContentHeight(int w) {
		return height;
	}

	protected final void paint(Graphics g, int w, int h) {
		g.setColor(color);
		g.fillRect(0, 0, w, h);
	}

	protected final boolean traverse(int dir, int viewportWidth, int viewportHeight, int[] visRect) {
		form.onItemEvent(dir == Canvas.UP ? 2 : 1, id);
		return false;
	}
}
