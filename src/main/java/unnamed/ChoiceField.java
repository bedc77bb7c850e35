package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An item that shows a label and one of a fixed list of choices between a left and a right
 * arrow. The left/right keys, fire and taps on the arrows step through the choices (wrapping at
 * both ends) and each change is reported to the listener through onResult.
 */
public final class ChoiceField extends Event {

	private final ResultListener3 listener;
	private final String label;
	private final String[] choices;
	private int selectedIndex = 0;
	private int arrowSize = 0;
	private int arrowLeftX = 0;
	private int arrowRightX = 0;

	/**
	 * @param listener told of every change of the choice
	 * @param row      row of the item in its canvas
	 * @param col      column of the item in its canvas
	 * @param label    title drawn at the left
	 * @param choices  texts of the choices, the first one selected
	 */
	public ChoiceField(ResultListener3 listener, int row, int col, String label, String[] choices) {
		layout = 0;
		this.row = row;
		this.col = col;
		focusable = true;
		this.listener = listener;
		this.label = label;
		this.choices = choices;
		palette.setSelectedIndex(0xffffff);
		palette.setLeftMargin(0x3399FF);
		palette.setBottomMargin(0xffffff);
		marginLeft = 10;
		marginRight = 10;
		paddingTop = 2;
		paddingBottom = 2;
	}

	protected final void setBounds(int x, int y, int width, int height, int scale) {
		super.setBounds(x, y, width, height, scale);
		arrowSize = (int) ((font.getHeight() / 2) * 1.5);
		// the choice takes the right half of the item, between its two arrows
		arrowLeftX = this.width / 2;
		arrowRightX = contentArea.getScale() - arrowSize;
		int labelEnd = contentArea.getX() + font.stringWidth(label) + 2;
		if (arrowLeftX < labelEnd) {
			arrowLeftX = labelEnd;
		}
	}

	public final void paint(Graphics g, boolean focused) {
		boolean active = isFocused() && isEnabled();
		g.setColor(palette.getSelectedIndex());
		g.fillRect(x, y, width, height);
		g.setFont(font);
		g.setColor(isFocused() ? palette.getRightMargin() : palette.getLeftMargin());
		g.drawString(label, contentArea.getX(), contentArea.getY(), Graphics.TOP | Graphics.LEFT);

		int textHeight = font.getHeight() - 1;
		String text = getSelectedText();
		int left = arrowLeftX + arrowSize;
		int room = arrowRightX - left;
		int textX = left + (room - font.stringWidth(text)) / 2;
		int cx = g.getClipX();
		int cy = g.getClipY();
		int cw = g.getClipWidth();
		int ch = g.getClipHeight();
		// the text is clipped to the room between the arrows
		g.clipRect(left + 1, contentArea.getY(), room > 2 ? room - 2 : 0, textHeight + 1);
		g.setColor(active ? palette.getBottomMargin() : palette.getLeftMargin());
		g.drawString(text, textX > left ? textX : left + 1, contentArea.getY(), Graphics.TOP | Graphics.LEFT);
		g.setClip(cx, cy, cw, ch);

		g.setColor(active ? palette.getRightMargin() : palette.getLeftMargin());
		int top = contentArea.getY();
		g.fillTriangle(arrowLeftX, top + textHeight / 2, arrowLeftX + arrowSize, top, arrowLeftX + arrowSize, top + textHeight);
		g.fillTriangle(arrowRightX, top, arrowRightX, top + textHeight, arrowRightX + arrowSize, top + textHeight / 2);
	}

	private String getSelectedText() {
		if (choices == null || selectedIndex < 0 || selectedIndex >= choices.length) {
			return "";
		}
		return choices[selectedIndex];
	}

	// moves the choice by step, wrapping at both ends, and reports the change
	private void step(int step) {
		if (choices == null || choices.length == 0) {
			return;
		}
		selectedIndex = (selectedIndex + step + choices.length) % choices.length;
		invalidate();
		if (listener != null) {
			listener.onResult(this);
		}
	}

	/**
	 * Left steps back, right and fire step forward; other keys are left to the canvas.
	 */
	protected final boolean handleKey(int code) {
		if (!isEnabled()) {
			return false;
		}
		switch (code) {
			case 1005:
				step(-1);
				return true;
			case 1006:
			case 1000:
				step(1);
				return true;
			default:
				return false;
		}
	}

	/**
	 * A tap or hold on an arrow steps the choice and returns 1; anything else returns 0.
	 */
	protected final int handlePointer(PointerEvent pe) {
		if (!isEnabled() || (pe.type != 1 && pe.type != 100)) {
			return 0;
		}
		int px = pe.x;
		int py = pe.y;
		if (!isSelectedInOwner()) {
			py = py - getOwner().getTopHeight() + getScrollY();
		}
		if (py < y || py > y + height) {
			return 0;
		}
		if (px >= arrowLeftX - arrowSize / 2 && px <= arrowLeftX + arrowSize + arrowSize / 2) {
			step(-1);
			return 1;
		}
		if (px >= arrowRightX - arrowSize / 2 && px <= arrowRightX + arrowSize + arrowSize / 2) {
			step(1);
			return 1;
		}
		return 0;
	}

	protected final int getPreferredHeight() {
		return font.getHeight() + paddingTop + paddingBottom;
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Selects a choice without reporting it; an index outside the choices is ignored.
	 */
	public final void setSelectedIndex(int index) {
		if (choices != null && index >= 0 && index < choices.length) {
			selectedIndex = index;
			invalidate();
		}
	}
}
