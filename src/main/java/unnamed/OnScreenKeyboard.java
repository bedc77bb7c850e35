package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The keypad a ListCanvas shows under an item being edited (showModal). Keys are chosen with the
 * navigation keys and fire, with the digit keys, or with the pointer; each press leaves its result
 * in keyState for the canvas to apply: action 0 repaint, 1 close, 2 delete, 3 insert character
 * (allowed: it replaces the character inserted by the previous press of the same key), 8 insert
 * "00", 9 insert "000", 10 cursor left, 11 cursor right. With digits locked the keys give only
 * digits and the point; otherwise a repeated press of a key cycles through its letters.
 */
public final class OnScreenKeyboard
{
	/**
	 * The result of the last key press.
	 */
	public static final class KeyState
	{
		public int action;
		public char character;
		public boolean allowed;
	}

	private static final int COLUMNS = 5;
	private static final int ROWS = 4;
	/**
	 * Presses of the same key closer together than this cycle through its characters.
	 */
	private static final long MULTI_TAP_MILLIS = 1000;
	private static final Font font = BlueUtils.getCompactFont(Font.getDefaultFont());

	public final KeyState keyState = new KeyState();
	private final ListCanvas owner;
	private final LayoutSizes sizes;
	// ROWS * COLUMNS slots, row by row; null slots are empty
	private final SearchHint[] keys;
	private boolean lockDigits = false;
	private boolean highlighted;
	private int accentColor = 0x0074CC;
	private int barColor = 0x000000;
	private int cursor = 0;
	private int x = 0;
	private int y = 0;
	private int width = 0;
	private int height = 0;
	private int keyWidth = 0;
	private int keyHeight = 0;
	private int keysLeft = 0;
	private int lastKey = -1;
	private long lastPress = 0;
	private int tapCount = 0;

	public OnScreenKeyboard(ListCanvas owner, boolean highlighted)
	{
		this.owner = owner;
		this.highlighted = highlighted;
		sizes = new LayoutSizes(this);
		keys = new SearchHint[ROWS * COLUMNS];
		setKey(0, "1", ".,?!1", 3);
		setKey(1, "2", "abc2", 3);
		setKey(2, "3", "def3", 3);
		setKey(3, "00", "", 8);
		setKey(4, "DEL", "", 2);
		setKey(5, "4", "ghi4", 3);
		setKey(6, "5", "jkl5", 3);
		setKey(7, "6", "mno6", 3);
		setKey(8, "000", "", 9);
		setKey(9, "<", "", 10);
		setKey(10, "7", "pqrs7", 3);
		setKey(11, "8", "tuv8", 3);
		setKey(12, "9", "wxyz9", 3);
		setKey(13, ".", ".", 3);
		setKey(14, ">", "", 11);
		setKey(16, "0", " 0", 3);
		setKey(19, "OK", "", 1);
	}

	private void setKey(int slot, String label, String characters, int action)
	{
		SearchHint key = new SearchHint(this);
		key.title = label;
		key.detail = characters;
		key.index = action;
		keys[slot] = key;
	}

	public final void setLockDigits(boolean lock)
	{
		lockDigits = lock;
	}

	/**
	 * Puts the selection back on the first key and forgets any pending multi-tap.
	 */
	public final void resetCursor()
	{
		cursor = 0;
		lastKey = -1;
		tapCount = 0;
	}

	public final void setAccentColor(int color)
	{
		accentColor = color;
	}

	public final void setBarColor(int color)
	{
		barColor = color;
	}

	/**
	 * Highlighted keys are drawn in red instead of the accent colour.
	 */
	public final void setHighlighted(boolean high)
	{
		highlighted = high;
	}

	/**
	 * The keys at their configured size, narrowed to fit the owner's width.
	 */
	public final int getPreferredWidth()
	{
		int w = (sizes.marginX << 1) + COLUMNS * sizes.itemWidth + (COLUMNS - 1) * sizes.gap;
		return Math.min(w, owner.getWidth());
	}

	public final int getPreferredHeight()
	{
		return (sizes.marginY << 1) + ROWS * keyHeightFor(getPreferredWidth()) + (ROWS - 1) * sizes.gap;
	}

	public final int getHeight()
	{
		return height;
	}

	private int keyWidthFor(int w)
	{
		int kw = (w - (sizes.marginX << 1) - (COLUMNS - 1) * sizes.gap) / COLUMNS;
		return Math.min(kw, sizes.itemWidth);
	}

	// keys are square, but never lower than two text lines allow nor higher than configured
	private int keyHeightFor(int w)
	{
		int kh = keyWidthFor(w);
		if (kh > sizes.itemHeight)
		{
			kh = sizes.itemHeight;
		}
		if (kh < font.getHeight() + 4)
		{
			kh = font.getHeight() + 4;
		}
		return kh;
	}

	public final void setBounds(int x, int y, int width, int height, int unused)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		keyWidth = keyWidthFor(width);
		keyHeight = keyHeightFor(width);
		int keysWidth = COLUMNS * keyWidth + (COLUMNS - 1) * sizes.gap;
		keysLeft = x + (width - keysWidth) / 2;
	}

	private int keyX(int slot)
	{
		return keysLeft + (slot % COLUMNS) * (keyWidth + sizes.gap);
	}

	private int keyY(int slot)
	{
		return y + sizes.marginY + (slot / COLUMNS) * (keyHeight + sizes.gap);
	}

	/**
	 * Draws the bar and the keys; the selected key is drawn brighter. A focused keyboard gets a
	 * frame in the accent colour.
	 */
	public final void paintKeys(Graphics g, boolean focused)
	{
		g.setColor(barColor);
		g.fillRect(x, y, width, height);
		if (focused)
		{
			g.setColor(accentColor);
			g.drawRect(x, y, width - 1, height - 1);
		}
		g.setFont(font);
		for (int slot = 0; slot < keys.length; slot++)
		{
			SearchHint key = keys[slot];
			if (key == null)
			{
				continue;
			}
			boolean selected = slot == cursor;
			int fill;
			int border;
			if (highlighted)
			{
				fill = selected ? 0xEE1C24 : 0xAF0000;
				border = selected ? 0xCE000E : 0x8C0000;
			}
			else
			{
				fill = selected ? 0x00ABFE : accentColor;
				border = selected ? 0x007AE0 : 0x004FAE;
			}
			int kx = keyX(slot);
			int ky = keyY(slot);
			g.setColor(fill);
			g.fillRoundRect(kx, ky, keyWidth, keyHeight, 10, 10);
			g.setColor(border);
			g.drawRoundRect(kx, ky, keyWidth, keyHeight, 10, 10);
			String label = key.title;
			if (!lockDigits && key.index == 3 && key.detail.length() > 1)
			{
				// letter keys show their letters under the digit
				label = key.detail.substring(0, key.detail.length() - 1);
			}
			g.setColor(0xFFFFFF);
			g.drawString(label, kx + (keyWidth - font.stringWidth(label)) / 2,
					ky + (keyHeight - font.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Takes the codes of ListCanvas: 1003/1004/1005/1006 move the selection, 1000 presses the
	 * selected key, 1014 deletes, and the digit keys press their key. Other codes are refused.
	 */
	public final boolean handleKeyEvent(int code)
	{
		switch (code)
		{
			case 1003:
				moveCursor(-COLUMNS);
				return true;
			case 1004:
				moveCursor(COLUMNS);
				return true;
			case 1005:
				moveCursor(-1);
				return true;
			case 1006:
				moveCursor(1);
				return true;
			case 1000:
				press(cursor);
				return true;
			case 1014:
				keyState.action = 2;
				lastKey = -1;
				return true;
			default:
				break;
		}
		if (code >= '0' && code <= '9')
		{
			for (int slot = 0; slot < keys.length; slot++)
			{
				if (keys[slot] != null && keys[slot].title.equals(String.valueOf((char) code)))
				{
					cursor = slot;
					press(slot);
					return true;
				}
			}
		}
		return false;
	}

	// moves to the next key in the direction, wrapping around the grid and skipping empty slots
	private void moveCursor(int step)
	{
		int slot = cursor;
		do
		{
			slot = (slot + step + keys.length) % keys.length;
		}
		while (keys[slot] == null && slot != cursor);
		cursor = slot;
		keyState.action = 0;
	}

	private void press(int slot)
	{
		SearchHint key = keys[slot];
		long now = System.currentTimeMillis();
		keyState.allowed = false;
		keyState.action = key.index;
		if (key.index == 3)
		{
			if (lockDigits)
			{
				keyState.character = key.title.charAt(0);
				lastKey = -1;
			}
			else
			{
				if (slot == lastKey && now - lastPress < MULTI_TAP_MILLIS)
				{
					tapCount = (tapCount + 1) % key.detail.length();
					keyState.allowed = true;
				}
				else
				{
					tapCount = 0;
				}
				keyState.character = key.detail.charAt(tapCount);
				lastKey = slot;
				lastPress = now;
			}
		}
		else
		{
			lastKey = -1;
		}
	}

	private int slotAt(int px, int py)
	{
		for (int slot = 0; slot < keys.length; slot++)
		{
			if (keys[slot] == null)
			{
				continue;
			}
			int kx = keyX(slot);
			int ky = keyY(slot);
			if (px >= kx && px < kx + keyWidth && py >= ky && py < ky + keyHeight)
			{
				return slot;
			}
		}
		return -1;
	}

	/**
	 * Returns 0 for a point outside the keyboard, else 1. A press or drag selects the key under the
	 * pointer; a tap or hold presses it (a tap between keys only repaints).
	 */
	public final int handlePointer(PointerEvent pe)
	{
		if (pe.x < x || pe.x >= x + width || pe.y < y || pe.y >= y + height)
		{
			return 0;
		}
		int slot = slotAt(pe.x, pe.y);
		keyState.action = 0;
		if (slot >= 0)
		{
			cursor = slot;
			if (pe.type == 100 || pe.type == 1)
			{
				press(slot);
			}
		}
		return 1;
	}
}
