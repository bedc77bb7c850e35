package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Lets the user change a value using decreasing/increasing arrows. An arrow
 * pointing to the left decreases the value, an arrow pointing to the right
 * increases it. Both can be used with the left/right keys or with the stylus.
 * Optional limits can be set.
 */
public final class StepperItem extends Event {

	/**
	 * Current value of the property represented by this item.
	 */
	private DateFormatter value;

	/**
	 * Fixed label rendered at left of the first arrow.
	 */
	private String label;

	/**
	 * Indicates whether the item has been changed. The minimum value is only
	 * checked once it has.
	 */
	private boolean dirty = false;

	/**
	 * Net number of steps applied to the value.
	 */
	private int step = 0;

	/**
	 * Stores the width and height of the composite arrow buttons.
	 */
	private int arrowSize = 0;

	/**
	 * Absolute X position of the left arrow.
	 */
	private int arrowLeftX = 0;

	/**
	 * Absolute X position of the right arrow.
	 */
	private int arrowRightX = 0;

	/**
	 * Textual representation of the value.
	 */
	private String valueText;

	/**
	 * Minimum value, checked when decreasing once the item has been changed.
	 */
	private DateFormatter minValue = null;

	/**
	 * Optional additional limit checked when decreasing.
	 */
	private DateFormatter maxValue = null;

	/**
	 * Optional limit checked when increasing.
	 */
	private DateFormatter bound = null;

	/**
	 * Creates the control. The value is a <code>DateFormatter</code> and its
	 * string representation is refreshed on each change.
	 *
	 * @param x       row of the field in its canvas.
	 * @param y       unused.
	 * @param label   read-only title of the control. It is placed before the first
	 *                arrow.
	 * @param value   initial value set to the current item after its creation.
	 * @param minimum the minimum value.
	 */
	public StepperItem(int x, int y, String label, DateFormatter value, DateFormatter minimum) {
		layout = 0;

		this.row = x;
		// The y argument is ignored and col is always 0.
		col = 0;

		// A value may be selected.
		focusable = true;

		// Backups fixed attributes.
		this.value = new DateFormatter(value);
		// Later steps call add on the instance built above, not on the object passed in.
		this.label = label;
		updateValueText(this.value);
		this.minValue = new DateFormatter(minimum);

		palette.setHighlightTextColor(0xffffff);
		palette.setLeftMargin(0x3399FF);
		palette.setHighlightColor(0xffffff);
		marginLeft = 10;
		marginRight = 10;
		paddingTop = 2;
		paddingBottom = 2;
	}

	/**
	 * {@inheritDoc}
	 */
	protected final void setBounds(int x, int y, int width, int origin, int maxWidth) {
		super.setBounds(x, y, width, origin, maxWidth);

		// Integer division happens before the scaling. A font height of 15 gives 7, then 10.5,
		// truncated to 10.
		arrowSize = (int) ((font.getHeight() / 2) * 1.5);
		// By default the left arrow starts at the middle of the item width.
		arrowLeftX = (this.width / 2);
		arrowRightX = contentArea.getScale() - arrowSize;

		// Check some autorelayouting.
		int firstArrowXMax = contentArea.getX() + font
				.stringWidth(label);
		// The width of this sample string is the room reserved for the value text between the
		// arrows.
		int siz = font.stringWidth("WW WWW WWWW");

		// If the reserved room does not fit, the left arrow moves left to leave siz + 2 pixels. It
		// is never placed closer than 2 pixels after the label. With arrowRightX 200, arrowSize 10
		// and siz 120, arrowLeftX becomes 68.
		if (siz > (((arrowRightX - arrowLeftX - arrowSize) - 2))) {
			arrowLeftX = (arrowRightX - arrowSize - 2 - siz);
			if (arrowLeftX < firstArrowXMax + 2) {
				arrowLeftX = (firstArrowXMax + 2);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public final void markChanged(boolean param) {
		dirty = true;
	}

	/**
	 * Effectue la conversion de la valeur sous forme dérivée de
	 * DateFormatter vers sa composante textuelle.
	 */
	private void updateValueText(DateFormatter serial) {
		valueText = serial
				.format((short) 2, "");
	}

	/** {@inheritDoc}. */
	public final void paint(Graphics gr, boolean isRead) {
		// Display background.
		gr.setColor(palette.getSelectedIndex());
		gr.fillRect(x, y, width, height);

		// Paints the label.
		gr.setColor(isFocused() ? palette.getRightMargin()
				: palette.getLeftMargin());
		gr.drawString(label, contentArea.getX(), contentArea.getY(), Graphics.TOP | Graphics.LEFT);

		// The text is centred in the space between the arrows. For example, 40 free pixels shift
		// the text 20 pixels right of xPos.
		int xPos = arrowLeftX + arrowSize;
		int offsetY = (font.getHeight()) - 1;
		int delta = (contentArea.getScale() - xPos - arrowSize - font.stringWidth(valueText));
		int blitX = delta / 2;

		// Save current clipping.
		int cx = gr.getClipX();
		// The clip is saved so it can be restored after the text, letting the arrows draw outside
		// the text box.
		int cy = gr.getClipY();
		int cw = gr.getClipWidth();
		int ch = gr.getClipHeight();

		int dispX;
		int prevTextWidth;

		// When the text is wider than the gap, it is left-aligned and clipped to the space between
		// the arrows.
		if (blitX > 0) {
			dispX = xPos + blitX;
			prevTextWidth = font.stringWidth(valueText);
		} else {
			dispX = xPos + 1;
			prevTextWidth = (arrowRightX - xPos - 2);
		}

		// Ajoute a clipping area around the text.
		gr.setClip(dispX, contentArea.getY(), prevTextWidth, offsetY);

		// Highlight the value while editing.
		if (isFocused() && isRead) {
			gr.setColor(palette.getHighlightColor());
			gr.fillRect(dispX, contentArea.getY(),
					font.stringWidth(valueText), offsetY);
		}

		gr.setColor(isFocused() && isRead ? palette
				.getHighlightTextColor() : (isFocused() ? palette
				.getBottomMargin() : palette.getLeftMargin()));
		gr.drawString(valueText, dispX, contentArea.getY(), Graphics.TOP | Graphics.LEFT);

		// Restore clipping.
		gr.setClip(cx, cy, cw, ch);

		// Display two arrows.
		gr.setColor(isFocused() && withinBound() ? palette.getBottomMargin()
				: palette.getLeftMargin());
		// Both arrows share one colour, which depends only on the increment bound and not on the
		// decrement limits.
		gr.fillTriangle(arrowLeftX, contentArea.getY() + offsetY / 2,
				arrowLeftX + arrowSize, contentArea.getY(), arrowLeftX
						+ arrowSize,
				contentArea.getY() + offsetY);
		gr.fillTriangle(arrowRightX, contentArea.getY(), arrowRightX,
				contentArea.getY() + offsetY, arrowRightX + arrowSize, contentArea
						.getY()
						+ offsetY / 2);
	}

	/**
	 * Enlève un pas dans la valeur interne de ce stepper et met à jour sa
	 * variable interne textuelle.
	 */
	private void decrement() {
		boolean ok = true;

		// The minimum applies only after markChanged. Until then the value may step below
		// minValue, and afterwards stepping stops once the value is no longer after it.
		if (dirty) {
			ok = value.isAfter(minValue);
		}

		if (ok) {
			if (maxValue != null) {
				ok = value.isAfter(maxValue);
			}

			if (ok) {
				value.addDays(-1);
				updateValueText(value);
				step--;
			}
		}
	}

	/**
	 * Ajoute un pas dans la valeur interne de ce stepper et met à jour sa
	 * variable interne textuelle.
	 */
	private void increment() {
		if (withinBound()) {
			value.addDays(1);
			updateValueText(value);
			step++;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public final boolean handleKey(int keyCode) {
		boolean grabbed = true;

		// Keys 1005 and 1006 are reported as consumed even when the item is unfocused; any other
		// key is passed on.
		if (keyCode == 1005) {
			if (isFocused()) {
				decrement();
			}
		} else if (keyCode == 1006) {
			if (isFocused()) {
				increment();
			}
		} else {
			grabbed = false;
		}

		return grabbed;
	}

	/**
	 * {@inheritDoc}
	 */
	protected final int handlePointer(PointerEvent stylus) {
		boolean grabbed = false;

		int x = 0;
		int y = 0;

		if (!isFocused()) {
			return 0;
		}

		// Only actions 1 and 100 are handled; any other action returns 0.
		if (stylus.type != 1
				&& stylus.type != 100) {
			return grabbed ? 1 : 0;
		}

		// y is turned into content coordinates unless the item is fixed. Each hit zone extends
		// half an arrow on both sides, so arrowSize 10 at x 50 accepts 45 to 65.
		x = stylus.x;
		y = stylus.y;
		if (!isSelectedInOwner()) {
			y = y - getOwner().getTopHeight() + getScrollY();
		}

		// Arrow Left.
		if (x >= arrowLeftX - arrowSize / 2
				&& x <= arrowLeftX + arrowSize + arrowSize / 2
				&& y >= this.y && y <= this.y + height) {
			decrement();
		}

		// Arrow Right.
		else if (x >= arrowRightX - arrowSize / 2
				&& x <= arrowRightX + arrowSize + arrowSize
				/ 2 && y >= this.y && y <= this.y + height) {
			increment();
		}

		// Any handled action while focused is reported as grabbed, even one outside both arrows.
		grabbed = true;
		return grabbed ? 1 : 0;
	}

	/**
	 * Set the current value of this control with a new value. Its textual
	 * representation is updated.
	 *
	 * @param value the new value.
	 */
	public final synchronized void setValue(DateFormatter value) {
		// The given instance is stored as is, so later steps modify the caller's object.
		this.value = value;
		updateValueText(value);
		invalidate();
	}

	/**
	 * Get the current value associated to this stepper control.
	 *
	 * @return current value of the control.
	 */
	public final DateFormatter getValue() {
		return value;
	}

	/**
	 * Compares the current value with the optional bound.
	 *
	 * @return {@code true} if no bound is set or if the comparison allows
	 * increasing.
	 */
	private boolean withinBound() {
		boolean r = true;
		if (bound != null) {
			// The comparison is strict, so increments stop once the value reaches the bound.
			r = value.isBefore(bound);
		}
		return r;
	}

	/**
	 * {@inheritDoc}
	 */
	protected final int getPreferredHeight() {
		// A font height of 15 with both paddings at 2 gives 19.
		return font.getHeight() + paddingTop + paddingBottom;
	}

	/**
	 * Fixe la borne utilisée lors de l'incrémentation à partir du second
	 * paramètre. Le premier paramètre n'est pas utilisé.
	 *
	 * @param min non utilisé
	 * @param max borne, ou {@code null} pour aucune
	 */
	public final void setRange(DateFormatter min, DateFormatter max) {
		// The bound is rebuilt from max, and maxValue is always reset to null.
		if (max != null) {
			bound = new DateFormatter(max);
		} else {
			bound = null;
		}
		maxValue = null;
	}
}
