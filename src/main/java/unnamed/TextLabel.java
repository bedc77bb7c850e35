/*
 * Draws a one-line focusable label: a filled background the item's width and one font line tall,
 * with the text in the compact default font. It ignores keys and pointer input, and its height
 * always equals the font height.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextLabel extends Event
{
	
	//~ Instance fields ------------------------------------------------------------------------------------------------------------------------------------------
	
	private String text = "";
	private Font font;
	
	//~ Constructors ---------------------------------------------------------------------------------------------------------------------------------------------
	
	public TextLabel(int x, int y, String value)
	{
		super();
		this.alignment = 0;
		this.focusable = true;
		this.row = 0;
		this.col = 0;
		
		this.text = value;
		this.font = BlueUtils.getCompactFont(Font.getDefaultFont());
		// paint reads these two palette values as RGB colours: left margin 0xFFFFFF (white) for
		// the text, selected index 0 (black) for the fill.
		this.palette.setLeftMargin(16777215);
		this.palette.setSelectedIndex(0);
		this.marginLeft = 10;
		this.marginRight = 10;
		this.paddingTop = 2;
		this.paddingBottom = 2;
		
	}
	
	public final void paint(Graphics g, boolean hasFocus)
	{
		int width = this.width;
		// The filled height and the text both use this.font, as the size methods do.
		g.setFont(this.font);
		int height = this.font.getHeight();
		g.setColor(this.palette.getSelectedIndex());
		// The fill starts at the item's own origin, but the text starts at the content area.
		// Margins and padding therefore shift only the text.
		g.fillRect(this.x, this.y, width, height);
		g.setColor(this.palette.getLeftMargin());
		g.drawString(this.text, this.contentArea.getX(), this.contentArea.getY(), Graphics.TOP | Graphics.LEFT);
	}
	
	public final boolean handleKey(int keyCode)
	{
		// Always returns false, so keys are never consumed.
		return false;
	}
	
	/**
	 * Labels take no pointer events. Height is one line of the compact font.
	 */
	protected final int handlePointer(PointerEvent event)
	{
		return 0;
	}
	
	protected final int getPreferredHeight()
	{
		return font.getHeight();
	}

	public final int getHeight()
	{
		return this.font.getHeight();
	}
}
