package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Row of two rounded boxes, each showing two labelled values.
 * 
 *  
 */
public final class DualTextRow extends Event
{
	// default
	// separation of boxes
	private static final int padding = BlueUtils.getCompactFont(Font
			.getDefaultFont()).charWidth('m') / 2;
	/**
	 * Boxes start a third of the compact font height below the area top, so a 15 pixel font gives
	 * 5. padding is half an m width per side.
	 */
	private static final int lineGap = BlueUtils.getCompactFont(
			Font.getDefaultFont()).getHeight() / 3;
	// width placeholder for empty values
	private String placeholder = "00000";
	// state
	private int textColor = 0xFFFFFF;
	private int leftBoxX = 0;
	private int leftBoxY = 0;
	private int rightBoxX = 0;
	private int rightBoxY = 0;
	private int leftBoxWidth = 0;
	private int boxHeight = 0;
	private int rightBoxWidth = 0;
	private int rightBoxHeight = 0;
	private int arcWidth = 20;
	private int arcHeight = 20;
	private int leftTextX = 0;
	private int leftTextY = 0;
	private int leftValueX = 0;
	private int leftValueY = 0;
	private int rightTextX = 0;
	private int rightTextY = 0;
	private int rightValueX = 0;
	private int rightValueY = 0;
	private int leftTextWidth;
	private int leftValueWidth;
	private int rightTextWidth;
	private int rightValueWidth;
	private String leftTitle = "";
	private String leftSubtitle = "";
	private String rightTitle = "";
	private String rightSubtitle = "";
	private String leftValue = "";
	private String leftSubValue = "";
	private String rightValue = "";
	private String rightSubValue = "";
	private Font font;

	/**
	 * mD, x and y are not stored; the position comes from layout.
	 */
	public DualTextRow(MarketDataListener mD , int x, int y,
			String leftTitle, String leftSubtitle, String rightTitle,
			String rightSubtitle)
	{
		super.alignment = 0;
		this.focusable = true;
		super.row = 0;
		super.col = 0;
		this.leftTitle = leftTitle;
		this.leftSubtitle = leftSubtitle;
		this.rightTitle = rightTitle;
		this.rightSubtitle = rightSubtitle;
		font = BlueUtils.getCompactFont(Font.getDefaultFont());
	}

	/**
	 * The area comes from super.layout; updateLayout then recomputes the box geometry from the
	 * current values.
	 */
	protected final void setBounds(int x, int y, int width, int height, int visible_item_height)
	{
		super.setBounds( x, y, width, height, visible_item_height );
		// compute string dimensions
		leftTextWidth = font.stringWidth( leftTitle );
		leftValueWidth = font.stringWidth( leftSubtitle );
		rightTextWidth = font.stringWidth( rightTitle );
		rightValueWidth = font.stringWidth( rightSubtitle );
		// measure strings in respective boxes
		if ( leftValue.equals( "" ) )
		{
			leftTextWidth += font.stringWidth( placeholder );
		}
		else
		{
			leftTextWidth += font.stringWidth( " " + leftValue );
		}
		if ( leftSubValue.equals( "" ) )
		{
			leftValueWidth += font.stringWidth( placeholder );
		}
		else
		{
			leftValueWidth += font.stringWidth( " " + leftSubValue );
		}
		if ( rightValue.equals( "" ) )
		{
			rightTextWidth += font.stringWidth( placeholder );
		}
		else
		{
			rightTextWidth += font.stringWidth( " " + rightValue );
		}
		if ( rightSubValue.equals( "" ) )
		{
			rightValueWidth += font.stringWidth( placeholder );
		}
		else
		{
			rightValueWidth += font.stringWidth( " " + rightSubValue );
		}
		// synchronise the layout of the dual boxes
		updateLayout( false );
	}

	/**
	 * Both boxes are always drawn; each text line is drawn only when its value is non-empty.
	 */
	public final void paint(Graphics g, boolean focus)
	{
		// defaults
		int colorButtonFill = ViewModes.boxFillColor;
		int colorButtonBorder = ViewModes.boxBorderColor;
		g.setFont( font );
		g.setColor( textColor );
		// draw box
		RoundRectPainter.draw( g
				,
				leftBoxX
				,
				leftBoxY
				,
				getOwner().getBackgroundColor()
				,
				colorButtonFill
				,
				colorButtonBorder
				,
				leftBoxWidth
				,
				boxHeight
				,
				arcWidth
				,
				arcHeight
				,
				0
				,
				0 );
		// draw the first text string of the left box
		if ( !leftValue.equals( "" ) )
		{
			g.drawString( leftTitle + " " + leftValue , leftTextX
					,
					leftTextY
					,
					Graphics.LEFT | Graphics.TOP );
		}
		// draw the second text string
		if ( !leftSubValue.equals( "" ) )
		{
			g.drawString( leftSubtitle + " " +
					leftSubValue
					,
					leftValueX
					,
					leftValueY
					,
					Graphics.LEFT | Graphics.TOP );
		}
		// draw box
		RoundRectPainter.draw( g
				,
				rightBoxX
				,
				rightBoxY
				,
				getOwner().getBackgroundColor()
				,
				colorButtonFill
				,
				colorButtonBorder
				,
				rightBoxWidth
				,
				rightBoxHeight
				,
				arcWidth
				,
				arcHeight
				,
				0
				,
				0 );
		// draw the strings of the right box
		if ( !rightValue.equals( "" ) )
		{
			g.drawString( rightTitle + " " + this.rightValue , rightTextX
					,
					rightTextY
					,
					Graphics.LEFT | Graphics.TOP );
		}
		if ( !rightSubValue.equals( "" ) )
		{
			g.drawString( rightSubtitle + " " +
					this.rightSubValue
					,
					rightValueX
					,
					rightValueY
					,
					Graphics.LEFT | Graphics.TOP );
		}
	}

	public final boolean handleKey(int keyCode)
	{
		return false;
	}

	protected final int handlePointer(PointerEvent event)
	{
		return 0;
	}

	/**
	 * The content height equals the area height assigned by layout.
	 */
	public final int getHeight()
	{
		return super.height;
	}

	/*
	 * Minimum height: two text lines with padding plus the gap above the boxes.
	 */
	protected final int getPreferredHeight()
	{
		// A default font of 15 and a lineGap of 5 give (15+15)*2+5 = 65.
		return ( ( Font.getDefaultFont().getHeight() + 15 ) << 1 ) + lineGap;
	}

	/**
	 * Setters do not lay out again, so updateLayout or layout must run before new widths take
	 * effect.
	 */
	public final void setRightValue(String rightValue)
	{
		this.rightValue = rightValue;
	}

	public final void setRightSubValue(String rightSubValue)
	{
		this.rightSubValue = rightSubValue;
	}

	public final void setLeftValue(String leftValue)
	{
		this.leftValue = leftValue;
	}

	public final void setLeftSubValue(String leftSubValue)
	{
		this.leftSubValue = leftSubValue;
	}

	/**
	 * Throws NumberFormatException when the value is not a number, including the empty default.
	 */
	public final double getRightValueAsDouble()
	{
		return Double.parseDouble( this.rightValue );
	}

	public final double getLeftValueAsDouble()
	{
		return Double.parseDouble( this.leftValue );
	}

	/*
	 * Define the position and dimensions of the two boxes.
	 */
	public final void updateLayout(boolean force_all)
	{
		// compute string dimensions
		leftTextWidth = font.stringWidth( leftTitle );
		// Each line is measured as its title, a space and its value.
		leftValueWidth = font.stringWidth( leftSubtitle );
		rightTextWidth = font.stringWidth( rightTitle );
		rightValueWidth = font.stringWidth( rightSubtitle );
		// measure strings in respective boxes
		leftTextWidth += font.stringWidth(" " +  this.leftValue);
		leftValueWidth += font.stringWidth(" " +  leftSubValue);
		rightTextWidth += font.stringWidth(" " +  this.rightValue);
		rightValueWidth += font.stringWidth(" " +  this.rightSubValue);
		// width of the left box
		leftBoxWidth = ( ( leftBoxWidth < ( ( ( leftTextWidth > leftValueWidth ) ? leftTextWidth : leftValueWidth ) + ( padding << 1 ) ) ) ?
				( ( ( leftTextWidth > leftValueWidth ) ?
						leftTextWidth : leftValueWidth ) + ( padding << 1 ) ) : leftBoxWidth );
		// width of the right box
		rightBoxWidth = ( ( rightBoxWidth < ( ( ( rightTextWidth > rightValueWidth ) ?
				rightTextWidth : rightValueWidth ) + ( padding << 1 ) ) ) ?
				( ( ( rightTextWidth > rightValueWidth ) ?
						rightTextWidth : rightValueWidth ) + ( padding << 1 ) ) : rightBoxWidth );
		// get the greater width of the boxes
		if ( leftBoxWidth > rightBoxWidth )
		{
			// use the wider box for both if two of them fit
			if ( ( leftBoxWidth << 1 ) < width )
			{
				// Box widths only ever grow. The wider width is shared only when twice it is
				// strictly less than the area, so with area 240 a 120 pixel box does not qualify.
				rightBoxWidth = leftBoxWidth;
			}
		}
		else
		{
			// use the wider box for both if two of them fit
			if ( ( rightBoxWidth << 1 ) < width )
			{
				// Same rule as above, with the right box as the wider one.
				leftBoxWidth = rightBoxWidth;
			}
		}
		// compute the required height
		boxHeight = ( ( font.getHeight() + 15 ) << 1 );
		// Each box holds two lines, each with 15 pixels of padding; a 15 pixel font gives 60.
		rightBoxHeight = boxHeight;
		// compute the locations of boxes
		leftBoxY = rightBoxY = y + lineGap;
		// split space not taken up by the boxes evenly into thirds
		int spaceBetweenBoxes = ( width - ( leftBoxWidth + rightBoxWidth ) ) / 3;
		// The spare width is split into thirds: before, between and after. Area 240 with two 90
		// pixel boxes gives 20, so the right box starts at 130.
		leftBoxX = x + spaceBetweenBoxes;
		// check that the box is inside the available region
		leftBoxX = ( leftBoxX < x ) ? x : leftBoxX;
		// right box start at end of left box
		if ( leftBoxX == x )
		{
			// Once the left box sits at the area edge, the right box starts one pixel after it.
			rightBoxX = leftBoxX + leftBoxWidth + 1;
		}
		else
		{
			rightBoxX = x + spaceBetweenBoxes + spaceBetweenBoxes
					+ leftBoxWidth;
		}
		// Each line is centred horizontally in its box using the widths measured above.
		leftTextX = leftBoxX
				+ ( ( leftBoxWidth - leftTextWidth ) >> 1 );
		// The first line is centred in the upper half: box 60, font 15 gives (30-15)>>1 = 7.
		leftTextY = leftBoxY
				+ ( ( ( boxHeight >> 1 ) - font.getHeight() ) >> 1 );
		leftValueX = leftBoxX
				+ ( ( leftBoxWidth - leftValueWidth ) >> 1 );
		// The second line ends 7 pixels above the box bottom: 60-15-7 = 38 below the top.
		leftValueY = leftBoxY + boxHeight
				- font.getHeight() - 7;
		rightTextX = rightBoxX
				+ ( ( rightBoxWidth - rightTextWidth ) >> 1 );
		rightTextY = rightBoxY
				+ ( ( ( rightBoxHeight >> 1 ) - font.getHeight() ) >> 1 );
		rightValueX = rightBoxX
				+ ( ( rightBoxWidth - rightValueWidth ) >> 1 );
		rightValueY = rightBoxY + rightBoxHeight
				- font.getHeight() - 7;
		// postprocess
		invalidate();
	}
}
