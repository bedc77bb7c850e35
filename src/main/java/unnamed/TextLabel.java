package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Single-line label with 0xFFFFFF foreground on a 0 background, padded 10 pixels left and right
 * and 2 pixels top and bottom.
 */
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
		this.selectable = true;
		this.scrollX = 0;
		this.scrollY = 0;
		
		this.text = value;
		this.font = BlueUtils.getCompactFont(Font.getDefaultFont());
		this.colors.setForeground(16777215);
		this.colors.setBackground(0);
		this.paddingLeft = 10;
		this.paddingRight = 10;
		this.paddingTop = 2;
		this.paddingBottom = 2;
		
	}
	
	public final void paint(Graphics g, boolean hasFocus)
	{
		int width = this.width;
		// The filled height comes from the Graphics font, while the size methods use this.font.
		int height = g.getFont().getHeight();
		g.setColor(this.colors.getBackground());
		g.fillRect(this.x, this.y, width, height);
		g.setColor(this.colors.getForeground());
		g.drawString(this.text, this.textOrigin.getX(), this.textOrigin.getY(), Graphics.TOP | Graphics.LEFT);
	}
	
	public final boolean onKey(int keyCode)
	{
		return false;
	}
	
	/**
	 * A preferred width of 0 leaves the width to layout. Height is one line of the compact font.
	 */
	protected final int getPreferredWidth(PointerEvent event)
	{
		return 0;
	}
	
	protected final int getPreferredHeight()
	{
		return font.getHeight();
	}

	protected final int getMinimumHeight()
	{
		TextLabel self = this;
		return self.font.getHeight();
	}
}
