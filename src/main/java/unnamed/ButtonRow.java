package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Control for displaying a range of labelled buttons in a horizontal
 * row. The currently selected button is highlighted.
 * 
 */
public final class ButtonRow extends Event
{
	// default
	private static final Font defaultFont = BlueUtils
			.getCompactFont( Font.getDefaultFont() );
	/**
	 * Button height is the compact font height plus 20 percent, truncated; a 15 pixel font gives
	 * 18.
	 */
	private static final int itemHeight = ( int ) ( ( defaultFont
			.getHeight() ) * 1.2 );
	// state
	private boolean highlighted = false;
	private int startX = 0;
	private int count = 0;
	private int gap = 0;
	private int selectedIndex = -1;
	private int textY = 0;
	private int totalWidth = 0;
	private int arcWidth = 20;
	private int arcHeight = 20;
	private String[] labels = null;
	private RegionList hitRegions;

	public ButtonRow(int x, int y, String[] labels)
	{
		alignment = 0;
		row = x;
		col = 0;
		focusable = true;

		this.labels = labels;

		// A null label array is treated as a row of zero buttons.
		count = ( this.labels != null ) ? this.labels.length : 0;
		hitRegions = new RegionList();
		// reverse select for arabic dialects
		int selIndex = selectedIndex;
		if ( BlueUtils.isArabic() )
		{
			if ( count == 2 )
			{
				// With exactly two buttons in Arabic, indexes 0 and 1 swap places; -1 (no
				// selection) is kept.
				selIndex = ( selIndex != -1 ) ? 1 - selIndex : selIndex;
			}
		}
		selectedIndex = selIndex;
	}

	protected final void setBounds(int x, int y, int width, int height, int visible_item_height)
	{
		super.setBounds( x, y, width, height, visible_item_height );
		// compute required button dimensions
		totalWidth = 0;
		for ( int n = 0; n < count; ++n )
		{
			if ( labels[n] != null )
			{
				// Each button is its label width plus 15 pixels of padding on each side.
				totalWidth += defaultFont.stringWidth( labels[n] )
						+ ( 15 << 1 );
			}
		}
		// compute spacing around buttons
		gap = ( width - totalWidth ) / ( count + 1 );
		// count+1 gaps share the spare width: two outer margins plus the spaces between buttons.
		// Width 240, buttons 180, three buttons gives 60/4 = 15.
		if ( gap < 0 )
		{
			gap = 0;
		}
		// Only the count-1 inner gaps belong to the row; centring restores the outer margins.
		// 180+30 = 210 gives startX (240-210)/2 = 15.
		totalWidth += ( ( count - 1 ) * gap );
		// compute starting point for layout
		startX = ( totalWidth > width ) ? 0 :
			( ( width - totalWidth ) / 2 );
		// vertical position of the buttons
		textY = y + ( ( height - font.getHeight() ) / 2 );
	}

	public final void paint(Graphics g, boolean focus)
	{
		// Gaining focus selects the first button; losing focus clears the selection, so no button
		// stays highlighted.
		if ( isFocused() )
		{
			// default to first children
			if ( selectedIndex == -1 )
			{
				selectedIndex = 0;
			}
		}
		else
		{
			// forget selection
			selectedIndex = -1;
		}
		// defaults
		int colorButtonFill = 0x0074CC;
		int colorButtonBorder = 0x004FAE;
		int colorButtonHighFill = 0xAF0000;
		int colorButtonHighBorder = 0x8C0000;
		int colorTextNormal = 0x000000;
		int colorTextHigh = 0xFFFFFF;
		g.setColor( colorTextHigh );
		// clear hit map for new layout
		hitRegions.clear();
		// Hit regions are rebuilt on every paint, so pointer hits always use the last painted
		// positions.
		int startX = ( x + this.startX );
		// draw tab items
		for ( int n = 0; n < count; ++n )
		{
			// compute item size
			String label = labels[n];
			if ( label == null )
			{
				startX += gap;
				continue;
			}
			int buttonWidth = ( defaultFont.stringWidth( label )
					+ ( 15 << 1 ) );
			int buttonX = startX;
			int buttonY = textY;
			// compute layout primitives for the button and text
			int fillColor = ( !highlighted ) ? colorButtonFill
					: colorButtonHighFill;
			int borderColor = ( !highlighted ) ? colorButtonBorder
					: colorButtonHighBorder;
			boolean highlight = ( n == selectedIndex );
			if ( highlight )
			{
				fillColor = !highlighted ? 0x00ABFE
						: 0xEE1C24;
				borderColor = !highlighted ? 0x007AE0
						: 0xCE000E;
			}
			// draw the top button
			RoundRectPainter.draw( g
					,
					buttonX
					,
					buttonY
					,
					getOwner().getBackgroundColor()
					,
					fillColor
					,
					borderColor
					,
					buttonWidth
					,
					itemHeight
					,
					arcWidth
					,
					arcHeight
					,
					0
					,
					0 );
			// The label is centred and drawn with defaultFont, the font the button width was
			// measured with.
			g.setFont( defaultFont );
			int fontHeight = g.getFont().getHeight();
			int stringWidth = g.getFont().stringWidth( label );
			// adjust for alignment in the button
			int labelX = buttonX + ( ( buttonWidth - stringWidth ) / 2 );
			int labelY = buttonY + ( ( itemHeight - fontHeight ) / 2 );
			// draw the button label
			g.setColor( !highlight ? colorTextNormal : colorTextHigh );
			g.drawString( label
					,
					labelX
					,
					labelY
					,
					Graphics.LEFT | Graphics.TOP );
			// remember the layout for pointer event processing
			hitRegions.addClipped( n , buttonX , buttonY , buttonWidth , itemHeight , g );
			// next item
			startX += ( buttonWidth + gap );
		}
	}

	/*
	 * Key Control
	 */
	public final boolean handleKey(int keyCode)
	{
		// assume event accepted
		boolean processed = true;
		// Unknown keys return false; handled keys return true even when the selection cannot move.
		switch (keyCode)
		{
			// previous button
			case 1005 :
			{
				// Moving back stops at the first button and does nothing while nothing is
				// selected.
				if ( ( count > 1 ) && ( selectedIndex > 0 ) && ( selectedIndex < count ) )
				{
					selectedIndex--;
				}
				break;
			}
			// next button
			case 1006 :
			{
				// Moving forward from -1 selects the first button and stops at the last.
				if ( ( count > 1 ) && ( selectedIndex >= -1 ) && ( selectedIndex < ( count - 1 ) ) )
				{
					selectedIndex++;
				}
				break;
			}
			// event not accepted
			default :
			{
				processed = false;
			}
		}
		// indicate to the caller
		return processed;
	}

	/*
	 * Accessors for selected index
	 */
	public final int getSelectedIndex()
	{
		return selectedIndex;
	}

	/**
	 * Returns 0 when nothing was hit, 1 when the selection only moved, and 2 when a button was
	 * chosen.
	 */
	protected final int handlePointer(PointerEvent event)
	{
		int indicator = 0;
		if ( isEnabled() )
		{
			if ( ( event.type == 1 )
					|| ( event.type == 100 )
					|| ( event.type == 2 ) )
			{
				int eventX = event.x;
				int eventY = event.y;
				// adjust event for reaching our children
				if ( !isSelectedInOwner() )
				{
					// Unless scrolling is fixed, the point is shifted into painted coordinates by
					// the owner offset minus the scroll offset.
					eventY -= ( getOwner()
							.getTopHeight() - getScrollY() );
				}
				ClipRegion r = null;
				if ( ( ( r = hitRegions.findRegionAt( eventX , eventY ) ) != null ) && ( r.row > -1 ) )
				{
					selectedIndex = r.row;
					// event types 1 and 100 select, type 2 only moves the selection
					if ( ( event.type == 1 )
							|| ( event.type == 100 ) )
					{
						indicator = 2;
					}
					else
					{
						indicator = 1; // did something
					}
				}
			}
		}
		return indicator;
	}

	/*
	 * Minimum height: one button line plus padding.
	 */
	protected final int getPreferredHeight()
	{
		// With a 15 pixel default font this is 18 plus 30, giving 48.
		return ( ( int ) ( Font.getDefaultFont().getHeight() * 1.2 ) )
				+ ( 15 << 1 );
	}

	public final void setHighlighted(boolean high)
	{
		highlighted = high;
	}
}
