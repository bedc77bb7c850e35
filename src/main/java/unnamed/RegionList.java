/*
 * Records screen rectangles clipped to the current Graphics clip, so a later point can be matched
 * to the region drawn there. addClipped stores regions, findRegionAt searches them and clear
 * empties the list. Every access synchronizes on the vector, so these may be called from different
 * threads.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class RegionList
{
	// Vector of ClipRegion
	private Vector regions = new Vector();
	
	final protected void clear()
	{
		synchronized (regions)
		{
			regions.removeAllElements();
		}
	}
	
	final protected void addClipped(int type, int x, int y, int w, int h, Graphics g)
	{
		addClipped(type, 0, x, y, w, h, g);
	}
	
	/**
	 * Regions wholly outside the clip are dropped and the rest are trimmed to it. With a clip at x
	 * 10 of width 100, a region at x 0 of width 30 is stored at x 10 with width 20. A region that
	 * only touches a clip edge is kept with zero width or height.
	 */
	final protected void addClipped(int type, int index, int x, int y, int w, int h, Graphics g)
	{
		if (x + w < g.getClipX())
		{
			return;
		}
		if (x > (g.getClipX() + g.getClipWidth()))
		{
			return;
		}
		if (y + h < g.getClipY())
		{
			return;
		}
		if (y > (g.getClipY() + g.getClipHeight()))
		{
			return;
		}
		if (x < g.getClipX())
		{
			w -= g.getClipX() - x;
			x = g.getClipX();
		}
		if ((x + w) > (g.getClipX() + g.getClipWidth()))
		{
			w = (g.getClipX() + g.getClipWidth()) - x;
		}
		if (y < g.getClipY())
		{
			h -= g.getClipY() - y;
			y = g.getClipY();
		}
		if ((y + h) > (g.getClipY() + g.getClipHeight()))
		{
			h = (g.getClipY() + g.getClipHeight()) - y;
		}
		
		ClipRegion rcl = new ClipRegion(type, index, x, y, w, h);
		synchronized (regions)
		{
			regions.addElement(rcl);
		}
	}
	
	/**
	 * Edges count as inside on all four sides, and the earliest added region that contains the
	 * point wins; returns null when no region does.
	 */
	final protected ClipRegion findRegionAt(int x, int y)
	{
		Enumeration e;
		ClipRegion rcl;
		ClipRegion found = null;
		
		synchronized (regions)
		{
			for (e = regions.elements(); e.hasMoreElements(); )
			{
				rcl = (ClipRegion) e.nextElement();
				if (x < rcl.x)
				{
					continue;
				}
				if (x > (rcl.x + rcl.width))
				{
					continue;
				}
				else if (y < rcl.y)
				{
					continue;
				}
				if (y > (rcl.y + rcl.height))
				{
					continue;
				}
				found = rcl;
				break;
			}
			return found;
		}
	}
}
