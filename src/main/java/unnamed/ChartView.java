/*
 * Draws a price chart of a DataSeries into an off-screen image and copies it to the screen. The
 * style follows series.getCapacity(): 0 gives a filled line, 1 candlesticks and 2
 * open-high-low-close bars, with an optional volume panel below and an optional indicator line.
 * paint merges pending points and then sets the layout fields (plotWidth, plotHeight,
 * volumeHeight, barWidth, yScale). barToX, valueToY, the axis painters and handlePointer all read
 * those fields, so pointer hits use the geometry of the latest paint. selectedIndex is shared
 * state: handleKey and handlePointer move it, moveSelection skips points with no headerText, and
 * paint draws a cursor and an info strip for it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Extends Event and relies on its layout, focusable, row, col, x, y, width and height fields for
 * placement and drawing.
 */
public final class ChartView extends Event
{
	/**
	 * The chart's data. It must be set before any paint, key or pointer call, since each of them
	 * reads it without a null check.
	 */
	private DataSeries series;
	/**
	 * Height of the compact font, refreshed at the start of each paint and used for every label
	 * box, strip and margin.
	 */
	private int textHeight;
	/**
	 * Width of the bar area between the left margin and the value-axis column, recomputed on each
	 * paint that has points.
	 */
	private int plotWidth;
	/**
	 * Height of the price area. When the volume panel is shown it is reduced by volumeHeight, so
	 * price and volume stack in the space above bottomMargin.
	 */
	private int plotHeight;
	/**
	 * A quarter of the undivided plot height when hasVolumePanel holds, otherwise 0.
	 */
	private int volumeHeight;
	private int leftMargin = 1;
	/**
	 * Value-axis column width: the masked label width plus 11 pixels, set on each paint that has
	 * points.
	 */
	private int axisWidth = 0;
	private int scrollOffset = 0;
	/**
	 * Room below the plot for two text rows plus 5 pixels: one row for time labels, one for the
	 * selection strip.
	 */
	private int bottomMargin = 0;
	/**
	 * Pixel shift that barToX adds to every point position.
	 */
	private int barOffset = 4;
	/**
	 * Pixels per point: plotWidth divided by the point count, so all points spread across the plot
	 * width.
	 */
	private double barWidth;
	/**
	 * Pixels per value unit: plotHeight divided by the padded value range.
	 */
	private double yScale = 0;
	/**
	 * Last value of plotWidth/6. It is written to the settings store only when it changes, so
	 * repaints at the same size make no store writes.
	 */
	private int gridStep = -1;
	/**
	 * True until the first paint that has points, which snaps the selection to the newest point
	 * and then clears this flag.
	 */
	private boolean followLatest = true;
	/**
	 * -1 means no selection; otherwise an index into series.
	 */
	private int selectedIndex = -1;
	/**
	 * Off-screen image the chart is drawn into. It is kept between paints and rebuilt only when
	 * the size changes.
	 */
	private Image buffer = null;
	/**
	 * Info-strip column count: 0 until the first strip is drawn, then 4 (open shown) or 3 (open
	 * dropped). Once it is 3 it is never re-evaluated, so the strip keeps three columns even if
	 * later values would fit.
	 */
	private int labelMode = 0;

	/**
	 * The width and height arguments are not stored; drawing uses the inherited width and height
	 * fields. A null series is accepted but leaves series unset.
	 */
	public ChartView(int width, int height, DataSeries series)
    {
		layout=1;
		focusable=true;
		row = 0;
		col = 0;
		followLatest = true;
		if(series!=null)
		{
			setSeries(series);
		}
	}
	
	/**
	 * True only when the series reports both isSupported and isFilled and its total is positive.
	 * total is later the divisor for volume bar heights and the volume scale.
	 */
	private boolean hasVolumePanel()
	{
		boolean result = false;
		if(series.isSupported() && series.isFilled())
		{
			if(series.total>0)
			{
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * True only for a cumulative series whose maxClose is positive. It gates the indicator line,
	 * the indicator label and the extra lift in drawValueLabel.
	 */
	private boolean hasIndicator()
	{
		boolean result = false;
		if(series.isCumulative())
		{
			if(series.maxClose>0)
			{
				result = true;
			}
		}
		return result;
	}
	
   /**
    * Reads the point at selectedIndex as last left by the key handler, the pointer handler or
    * paint.
    */
   public final PlayerStats getSelectedItem() {
		return series.getPoint(selectedIndex);
	}

    /**
     * Selects the newest point. On an empty series this sets selectedIndex to -1, the no-selection
     * value.
     */
    public final void setSeries(DataSeries series)
    {
		this.series = series;
		selectedIndex = this.series.getCount() - 1;
	}

	/**
	 * Key 1005 steps back and 1006 steps forward, each wrapping at the ends; moveSelection then
	 * skips empty points in the same direction. Example with 5 points: at index 0, 1005 wraps to
	 * 4. Any other code returns false so the caller can handle it, and no repaint is requested
	 * here.
	 */
	public final boolean handleKey(int supercode)
    {
		boolean result = true;
		if(supercode == 1005)
        {
			this.selectedIndex--;
			if(this.selectedIndex<0)
			{
				this.selectedIndex = this.series.getCount()-1;
			}
			moveSelection(-1);
		} 
        else if(supercode == 1006)
        {
			this.selectedIndex++;
			if(this.selectedIndex>this.series.getCount()-1)
			{
				this.selectedIndex = 0;
			}
			moveSelection(1);
		}
        else
        {
			result = false;
		}
		return result;
	}

    /**
     * Returns 2 for event type 1. For types 2 and 100 it returns 1 when the event lands in the bar
     * area and 0 otherwise. Other types return 0.
     */
    protected final int handlePointer(PointerEvent pe)
    {
		int result = 0;
		switch(pe.type)
        {
		case 1:
			result = 2;
			break;
        case 2:
        case 100:
            int canvasX = pe.x;
            int canvasY = pe.y;
            boolean handled = false;
            // Events below the volume panel, left or right of the bars, or above the top are
            // rejected.
            if(canvasY>this.y+this.plotHeight+this.volumeHeight)
            {
                handled = false;
            } 
            else if(canvasX<this.leftMargin||canvasX>this.leftMargin+this.plotWidth+this.barWidth)
            {
                handled = false;
            }
            else if(canvasY<0)
            {
                handled = false;
            }
            else
            {
                // Turns x into a point index: subtract the margin and half a bar, divide by the
                // bar width, and truncate toward zero. Example: leftMargin 1, barWidth 10 and x 36
                // give (35-5)/10 = 3.
                int selectIndex = (int)(((double)(canvasX-this.leftMargin)-(this.barWidth/2))/this.barWidth);
                // An index outside the series is clamped to the first or last point.
                if(selectIndex<0)
                {
                    selectIndex = 0;
                }
                if(selectIndex>this.series.getCount()-1)
                {
                    selectIndex = this.series.getCount()-1;
                }
                PlayerStats item = this.series.getPoint(selectIndex);
                // Only points with a header can be selected. A tap on an empty slot still counts
                // as handled but keeps the old selection.
                if(item.headerText!=null)
                {
                    this.selectedIndex = selectIndex;
                    invalidate();
                }
                handled = true;
            }
            result = ((handled) ? 1 : 0);
			break;
		}
		return result;
	}

    /**
     * Order matters here. Pending points are merged first, then the range and layout fields are
     * set, and only then are axes, bars and labels drawn, because those read yScale, barWidth and
     * the plot sizes.
     */
    public final void paint(Graphics g, boolean highlighted)
    {
		int w = this.width;
		int h = getHeight();
		int localWidth = w;
		int localHeight = h;
		// Zero width or height returns before a buffer is made; Image.createImage rejects zero
		// sizes.
		if(localWidth==0 || localHeight==0)
		{
			return;
		}
		boolean create = false;
		// The buffer is rebuilt only on the first paint or when the size differs from the existing
		// image.
		if(localWidth>0 && localHeight>0)
		{
			if(this.buffer==null)
			{
				create = true;
			} 
			else if(localWidth!= buffer.getWidth() || localHeight != buffer.getHeight())
			{
				create = true;
			}
		}
		if(create)
		{
			this.buffer = null;
			this.buffer = Image.createImage(localWidth, localHeight);
		}
		Graphics bufGraph = this.buffer.getGraphics();
		// The compact font is set on the buffer's graphics, and its height drives every text row
		// below.
		Font f = BlueUtils.getCompactFont(bufGraph.getFont());
		bufGraph.setFont(f);
		this.textHeight = f.getHeight();
		f.charWidth('X');
		// Merge points received since the last paint into the series
		if(this.series.getCount()>=1)
		{
			// index stays fixed for the whole loop. Each addPoint followed by removeFirstPoint is
			// treated as leaving the newest point at that same index.
			int index = this.series.getCount()-1;
			PlayerStats correctIndicator = this.series.getPoint(index);
			// Merging runs only when the newest point has a header. Otherwise takePendingPoints is
			// not called.
			if(correctIndicator.headerText!=null)
			{
				Vector buffer = this.series.takePendingPoints();
				String correctStart = correctIndicator.bodyText.format((short)9, "");
				for(int i = 0; i<buffer.size(); i++)
				{
					PlayerStats pendingItem = (PlayerStats)buffer.elementAt(i);
					boolean sameInterval;
					// The interval type sets the granularity: 0 compares by year, 1 by month, 2
					// and 3 by day, and any other value by full date and time.
					switch(this.series.getIntervalType())
					{
					case 0:
						sameInterval = pendingItem.headerText.isSameYear(correctIndicator.bodyText);
						break;
					case 1:
						sameInterval = pendingItem.headerText.isSameMonth(correctIndicator.bodyText);
						break;
					case 2:
						sameInterval = pendingItem.headerText.isSameDay(correctIndicator.bodyText);
						break;
					case 3:
						sameInterval = pendingItem.headerText.isSameDay(correctIndicator.bodyText);
						break;
					default:
						sameInterval = pendingItem.headerText.isSameDateTime(correctIndicator.bodyText);
						break;
					}
					// A point outside the current interval is kept only if it falls in the next
					// one. Other points are marked enabled and skipped.
					if(!sameInterval)
					{
						boolean nextInterval;
						switch(this.series.getIntervalType())
						{
						case 0:
							nextInterval = pendingItem.headerText.isYearAfter(correctIndicator.bodyText);
							break;
						case 1:
							nextInterval = pendingItem.headerText.isMonthAfter(correctIndicator.bodyText);
							break;
						case 2:
							nextInterval = pendingItem.headerText.isDayAfter(correctIndicator.bodyText);
							break;
						case 3:
							nextInterval = pendingItem.headerText.isDayAfter(correctIndicator.bodyText);
							break;
						default:
							nextInterval = pendingItem.headerText.isAfter(correctIndicator.bodyText);
							break;
						}
						if(!nextInterval)
						{
							pendingItem.enabled = true;
							continue;
						}
					}
					// A point whose format-9 string equals the newest point's replaces it in
					// place. Any other point is appended and the oldest is dropped; it then
					// becomes the reference for the remaining pending points.
					String intrvlStart = pendingItem.bodyText.format((short)9, "");
					if(intrvlStart.equals(correctStart))
					{
						this.series.replacePoint(index, pendingItem);
					} 
					else
					{
						this.series.addPoint(pendingItem);
						this.series.removeFirstPoint();
						correctIndicator = pendingItem;
						correctStart = intrvlStart;
					}
				}
			}
		}
		if(this.series.getCount()>=1)
        {
			this.series.visible = true;
			Font labelFont = bufGraph.getFont();
			double min = 0;
			double max;
			double pad;
			int prevX = 0;
			int prevY = 0;
			int indicatorX = -1;
			int indicatorY = -1;
			int firstIndex = 0;
			PlayerStats item = null;
			PlayerStats indicatorItem = null;
			this.bottomMargin = (this.textHeight<<1) + 5;

			if(followLatest)
			{
				selectedIndex = series.getCount()-1;
			}
			// Capacity 0 (line style) scales by minValue and maxValue; the other styles use lowest
			// and highest. A minClose of 0 or -1 is left out of the minimum, while maxClose always
			// joins the maximum.
			if(this.series.getCapacity()==0)
			{
				if(this.series.minClose==0 || this.series.minClose==-1)
				{
					min = this.series.minValue;
				} 
				else
				{
					min = this.series.minValue<this.series.minClose ? this.series.minValue : this.series.minClose;
				}
				max = this.series.maxValue>this.series.maxClose ? this.series.maxValue : this.series.maxClose;
			} 
			else
			{
				if(this.series.minClose==0 || this.series.minClose==-1)
				{
					min = this.series.lowest;
				} 
				else
				{
					min = this.series.lowest<this.series.minClose ? this.series.lowest : this.series.minClose;
				}
				max = this.series.highest>this.series.maxClose ? this.series.highest : this.series.maxClose;
			}
			// Both ends are widened by 5% of the range, and the floor is clamped at 0. Example:
			// 90..110 becomes 89..111.
			pad = (max-min)*0.05;
			min -= pad;
			max += pad;
			if(min<0)
			{
				min = 0;
			}
			Instrument inst = this.series.getSettings();
			int precision = inst.precision;
			// The axis column is sized from the top value with its digits masked to zeros, and it
			// is never narrower than "XX.XM".
			String temp = BlueUtils.formatNumber(max, precision);
			temp = maskDigits(temp);
			int labelWidth = labelFont.stringWidth(temp);
			if(labelWidth<labelFont.stringWidth("XX.XM"))
			{
				labelWidth = labelFont.stringWidth("XX.XM");
			}
			this.axisWidth = labelWidth+11;
			int areaWidth = this.width;
			int areaHeight = this.height;
			bufGraph.setColor(MenuIds.thirdMode);
			bufGraph.fillRect(0, 0, areaWidth, areaHeight);
			this.plotWidth = areaWidth-this.axisWidth-this.leftMargin;
			this.plotHeight = areaHeight-this.bottomMargin;
			// Volume takes a quarter of the plot height. Example: a plot height of 200 splits into
			// 150 for price and 50 for volume.
			if(this.hasVolumePanel())
			{
				this.volumeHeight = (int)((double)this.plotHeight*0.25);
				this.plotHeight -= this.volumeHeight;
			} 
			else
			{
				this.volumeHeight = 0;
			}
			SettingsStore settings = SettingsStore.getInstance();
			if(this.gridStep!=this.plotWidth/6)
			{
				this.gridStep = this.plotWidth/6;
				settings.setLastSyncId(this.gridStep);
			}
			bufGraph.setColor(MenuIds.fifthMode);
			bufGraph.fillRect(this.leftMargin, 0, this.plotWidth+3, this.plotHeight+this.volumeHeight+1);
			bufGraph.setColor(MenuIds.fourthMode);
			bufGraph.drawRect(this.leftMargin-1, -2, this.plotWidth+5, this.plotHeight+4);
			// barToX and valueToY read these two scales, so they must be set before any axis or
			// bar is drawn.
			this.barWidth = this.plotWidth/(double)this.series.getCount();
			this.yScale = this.plotHeight/(max-min);
			// This first grid pass draws labels and full-height lines. Line charts redraw the grid
			// later, without labels, so the lines show over the fill.
			drawPriceAxis(bufGraph, min, max, false, true);
			drawTimeAxis(bufGraph, false, true);
			if(this.selectedIndex>-1)
            {
				String textBuffer = "";
				int labelX = 0;
				String txt2 = " ";
				// If the selected point is empty, moveSelection(1) moves forward to the next point
				// with a header before the strip is drawn.
				moveSelection(1);
				PlayerStats selected = this.series.getPoint(this.selectedIndex);
				if(selected!=null && selected.headerText!=null)
				{
					int rectHeight = this.textHeight+2;
					int rectWidth = this.width;
					// The strip sits one pixel above the bottom edge and is one text row plus 2
					// pixels tall.
					int hght = this.getHeight()-rectHeight-1;
					bufGraph.setColor(MenuIds.twentyFourthMode);
					bufGraph.fillRect(0, hght, rectWidth, rectHeight);
					bufGraph.setColor(MenuIds.twentyFourthMode);
					bufGraph.drawRect(0, hght, rectWidth, rectHeight);
					Instrument inst2 = this.series.getSettings();
					int precision2 = inst2.precision;
					if(this.labelMode!=3)
					{
						// Choose four columns when the values fit, otherwise drop the first one
						String fullText = Strings.openLabel+" "+(selected.flags[1] ? BlueUtils.formatNumber(selected.width, precision2) : "-")+Strings.highLabel+" "+(selected.flags[2] ? BlueUtils.formatNumber(selected.height, precision2) : "-")+Strings.lowLabel+" "+(selected.flags[3] ? BlueUtils.formatNumber(selected.depth, precision2) : "-")+Strings.closeLabel+" "+BlueUtils.formatNumber(selected.maxValue, precision2);
						txt2 = " ";
						if(labelFont.stringWidth(fullText)< rectWidth*0.9)
						{
							this.labelMode = 4;
						} 
                        else
                        {
							fullText = Strings.openLabel+(selected.flags[1] ? BlueUtils.formatNumber(selected.width, precision2) : "-")+Strings.highLabel+(selected.flags[2] ? BlueUtils.formatNumber(selected.height, precision2) : "-")+Strings.lowLabel+(selected.flags[3] ? BlueUtils.formatNumber(selected.depth, precision2) : "-")+Strings.closeLabel+BlueUtils.formatNumber(selected.maxValue, precision2);
							if(labelFont.stringWidth(fullText)< rectWidth*0.9)
							{
								this.labelMode = 4;
								txt2 = "";
							} 
                            else
                            {
								this.labelMode = 3;
							}
						}
					}
					// Column width is the strip width over the column count. Example: 240 pixels
					// in four columns gives 60 each.
					int blEndPosOffset = (rectWidth)/this.labelMode;
					int hght10 = hght+1;
					bufGraph.setColor(MenuIds.twentySixthMode);
					if(this.labelMode==4)
					{
						textBuffer = Strings.openLabel+txt2+(selected.flags[1] ? BlueUtils.formatNumber(selected.width, precision2) : "-");
						// Each entry is centred in its column using its masked width. In
						// three-column mode labelX and textBuffer stay 0 and empty, so nothing
						// pushes the high entry.
						labelX = 2+(blEndPosOffset-labelFont.stringWidth(maskDigits(textBuffer)))/2;
						bufGraph.drawString(textBuffer, labelX, hght10, Graphics.TOP|Graphics.LEFT);
					}
					String highText = Strings.highLabel+txt2+(selected.flags[2] ? BlueUtils.formatNumber(selected.height, precision2) : "-");
					// High uses column labelMode-3, low labelMode-2 and close labelMode-1, so
					// dropping the open column shifts each one left by one. If an entry would
					// overlap the one before, it starts 2 pixels after it instead.
					int interval1 = 2+blEndPosOffset*(this.labelMode-3)+(blEndPosOffset-labelFont.stringWidth(maskDigits(highText)))/2;
					if(labelX+labelFont.stringWidth(textBuffer)>interval1)
					{
						interval1 = labelX+labelFont.stringWidth(textBuffer)+2;
					}
					bufGraph.drawString(highText, interval1, hght10, Graphics.TOP|Graphics.LEFT);
					String lowText = Strings.lowLabel+txt2+(selected.flags[3] ? BlueUtils.formatNumber(selected.depth, precision2) : "-");
					int interval2 = 2+blEndPosOffset*(this.labelMode-2)+(blEndPosOffset-labelFont.stringWidth(maskDigits(lowText)))/2;
					if(interval1+labelFont.stringWidth(highText)>interval2)
					{
						interval2 = interval1+labelFont.stringWidth(highText)+2;
					}
					bufGraph.drawString(lowText, interval2, hght10, Graphics.TOP|Graphics.LEFT);
					// The close value is coloured by its direction against the open: one colour
					// below it, one above it, and a third when it is equal or there is no open.
					if(selected.flags[1]&& selected.maxValue<selected.width)
					{
						bufGraph.setColor(MenuIds.thirtiethMode);
					} 
					else if(selected.flags[1]&& selected.maxValue>selected.width)
					{
						bufGraph.setColor(MenuIds.twentyNinthMode);
					} 
					else
					{
					    bufGraph.setColor(MenuIds.thirtyFirstMode);
					}
					String closeText = Strings.closeLabel+txt2+BlueUtils.formatNumber(selected.maxValue, precision2);
					int interval3 = 2+blEndPosOffset*(this.labelMode-1)+(blEndPosOffset-labelFont.stringWidth(maskDigits(closeText)))/2;
					if(interval2+labelFont.stringWidth(lowText)>interval3)
					{
						interval3 = interval2+labelFont.stringWidth(lowText)+2;
					}
					bufGraph.drawString(closeText, interval3, hght10, Graphics.TOP|Graphics.LEFT);
					// The label prefixes are drawn again in their own colour at the same x
					// positions, over the start of each entry.
					bufGraph.setColor(MenuIds.twentyEighthMode);
					if(this.labelMode==4)
					{
						bufGraph.drawString(""+Strings.openLabel+txt2, labelX, hght10, Graphics.TOP|Graphics.LEFT);
					}
					bufGraph.drawString(""+Strings.highLabel+txt2, interval1, hght10, Graphics.TOP|Graphics.LEFT);
					bufGraph.drawString(""+Strings.lowLabel+txt2, interval2, hght10, Graphics.TOP|Graphics.LEFT);
					bufGraph.drawString(""+Strings.closeLabel+txt2, interval3, hght10, Graphics.TOP|Graphics.LEFT);
					String timeText = this.formatTimestamp(selected.bodyText, true);
					int timeStamp = this.textHeight;
					int stp = labelFont.stringWidth(timeText)+4;
					// A vertical cursor runs from the top to just above the time row at the
					// selected point. A timestamp box is centred on it and clamped at the left
					// edge.
					int bLen = this.barToX(0, this.selectedIndex);
					int labeloffset2 = this.getHeight()-(timeStamp<<1)
						-1;
					bufGraph.setColor(MenuIds.sixthMode);
					bufGraph.drawLine(bLen, 1, bLen, labeloffset2);
					bLen -= stp/2;
					if(bLen<0)
					{
						bLen = 0;
					}
					bufGraph.setColor(MenuIds.twentyFifthMode);
					bufGraph.fillRect(bLen, labeloffset2, stp, timeStamp);
					bufGraph.setColor(MenuIds.seventeenthMode);
					bufGraph.drawRect(bLen-1, labeloffset2-1, stp+1, timeStamp+1);
					bufGraph.setColor(MenuIds.twentySeventhMode);
					bufGraph.drawString(timeText, bLen+2, labeloffset2+1, Graphics.TOP|Graphics.LEFT);
				}
			}
			int i;
			// Finds the first point with a header. If the loop runs off the end, no point has one
			// and a no-data box replaces the chart.
			for(i = 0; i<this.series.getCount(); i++)
			{
				item = this.series.getPoint(i);
				if(item.headerText!=null)
				{
					firstIndex = i;
					break;
				}
			}
			if(i>this.series.getCount()-1)
			{
				this.series.visible = false;
				String noData = Strings.noDataText;
				Font noDataFont = bufGraph.getFont();
				// The no-data box is centred horizontally in the plot and placed about mid-height
				// of the price area.
				int x1 = this.leftMargin+(this.plotWidth-noDataFont.stringWidth(" "+noData+" "))/2;
				int y1 = 0+(this.plotHeight-this.textHeight)/2;
				int boxWidth = noDataFont.stringWidth(noData)+20;
				int boxHeight = 3*this.textHeight+4;
				bufGraph.setColor(MenuIds.ninthMode);
				bufGraph.fillRect(x1, y1-this.textHeight, boxWidth, boxHeight);
				bufGraph.setColor(MenuIds.tenthMode);
				bufGraph.drawRect(x1, y1-this.textHeight, boxWidth, boxHeight);
				bufGraph.setColor(MenuIds.eleventhMode);
				bufGraph.drawString(noData, x1+10, y1+this.textHeight, Graphics.TOP|Graphics.LEFT);
			} 
			else
			{
				this.series.visible = true;
				if(this.series.getCapacity()==0)
				{
					// The line style needs a starting vertex, so the first drawable point seeds
					// prevX and prevY.
					item = this.series.getPoint(firstIndex);
					prevX = this.barToX(0, firstIndex);
					prevY = this.valueToY(min, item.maxValue);
					if(this.selectedIndex == firstIndex)
					{
						bufGraph.setColor(MenuIds.eighthMode);
						bufGraph.drawRect(prevX-2, prevY-2, 4, 4);
					}
				}
				int volumeBase = 0+this.plotHeight+this.volumeHeight+1;
				if(this.hasVolumePanel())
				{
					// The volume scale line sits at total rounded down to its leading digit.
					// Example: total 4567 has decimalScale 1000, so longVal is 4000, labelled
					// "4K", and drawn at 4000/4567 of the panel height.
					double maxVal = this.series.total;
					int range = this.volumeHeight;
					int blStart = volumeBase;
					double div = decimalScale(maxVal);
					long longVal = (long)(maxVal/div)*(long)div;
					String lblStr;
					if(maxVal<10)
					{
						lblStr = (new Long(longVal)).toString();
					} 
					else if(maxVal<100)
					{
						lblStr = (new Long(longVal)).toString();
					} 
					else if(maxVal<999)
					{
						lblStr = (new Long(longVal)).toString();
					} 
					else if(maxVal<1000000)
					{
						lblStr = new Long(longVal/1000).toString()+"K";
					} 
					else if(maxVal<1000000000)
					{
						lblStr = new Long(longVal/1000000).toString()+"M";
					} 
					else
					{
						lblStr = new Long(longVal/1000000000).toString()+"B";
					}
					int yy = blStart+1-(int)(longVal/maxVal*range);
					// Clamped so the scale line and its label never rise above the top of the
					// volume panel.
					if(yy<blStart-range)
					{
						yy = blStart-range;
					}
					bufGraph.setColor(MenuIds.sixthMode);
					drawDashedLine(bufGraph, yy, this.leftMargin, this.leftMargin+this.plotWidth+3);
					yy = yy-(this.textHeight/2)-1;
					if(yy<blStart-range)
					{
						yy = blStart-range;
					}
					bufGraph.setColor(MenuIds.sixteenthMode);
					bufGraph.drawString(lblStr, this.leftMargin+this.plotWidth+8, yy, Graphics.TOP|Graphics.LEFT);
				}
				// Clips to the plot and volume area so fills, bars and wicks near the edges stay
				// inside the frame.
				bufGraph.setClip(this.leftMargin, 0, this.plotWidth+3, this.plotHeight+this.volumeHeight+1);
				for(i = firstIndex; i<this.series.getCount(); i++)
				{
					item = this.series.getPoint(i);
					int barX = this.barToX(0, i);
					if(this.series.getCapacity()==0)
					{
						int pointY = this.valueToY(min, item.maxValue);
						bufGraph.setColor(ViewModes.areaFillColor);
						// Fills the area under each segment: a triangle covers the slope, and a
						// rectangle runs from the lower end down to the plot bottom.
						bufGraph.fillTriangle(prevX, prevY, barX, pointY, prevY>pointY ? barX : prevX, prevY>pointY ? prevY : pointY);
						bufGraph.fillRect(prevX, prevY>pointY ? prevY : pointY, barX-prevX, this.plotHeight-(prevY>pointY ? prevY : pointY));
						bufGraph.setColor(MenuIds.twelfthMode);
						bufGraph.drawLine(prevX, prevY, barX, pointY);
						prevX = barX;	
						prevY = pointY;
						if(this.selectedIndex == i)
						{
							bufGraph.setColor(MenuIds.eighthMode);
							bufGraph.drawRect(barX-2, pointY-2, 4, 4);
						}
					} 
					else if(this.series.getCapacity()==1 || this.series.getCapacity()==2)
					{
						// upDown becomes the highest of high (when flag 2 is set), open and close.
						// showVal becomes the lowest of low (when flag 3 is set), open and close.
						double upDown;
						if(item.flags[2])
						{
							upDown = item.height;
							if(item.width>upDown)
							{
								upDown = item.width;
							}
							if(item.maxValue>upDown)
							{
								upDown = item.maxValue;
							}
						} 
						else if(item.width>item.maxValue)
						{
							upDown = item.width;
						}
						else
						{
							upDown = item.maxValue;
						}
						double showVal;
						if(item.flags[3])
						{
							showVal = item.depth;
							if(item.width<showVal)
							{
								showVal = item.width;
							}
							if(item.maxValue<showVal)
							{
								showVal = item.maxValue;
							}
						} 
						else if(item.width<item.maxValue)
						{
							showVal = item.width;
						}
						else
						{
							showVal = item.maxValue;
						}
						int intervalSpace;
						int oldX;
						int intervalLeft;
						int intervalLen;
						// Without an open value, all four y positions collapse onto the close, so
						// the bar draws as a single level.
						if(!item.flags[1])
						{
							intervalSpace = this.valueToY(min, item.maxValue);
							oldX = this.valueToY(min, item.maxValue);
							intervalLeft = this.valueToY(min, item.maxValue);
							intervalLen = this.valueToY(min, item.maxValue);
						} 
						else
						{
							intervalSpace = this.valueToY(min, item.width);
							oldX = this.valueToY(min, item.maxValue);
							intervalLeft = this.valueToY(min, showVal);
							intervalLen = this.valueToY(min, upDown);
						}
						bufGraph.setColor(0);
						// A dark line reaching 2 pixels past each end is drawn first, behind the
						// coloured wick.
						bufGraph.drawLine(barX, intervalLen-2, barX, intervalLeft+2);
						int intervalMW = ViewModes.wickColor;
						int fillColor;
						if(this.selectedIndex == i)
						{
							if(item.flags[1] && item.maxValue<item.width)
							{
								fillColor = ViewModes.selectedFallingColor;
							} 
							else if(item.flags[1] && item.maxValue>item.width)
							{
								fillColor = ViewModes.selectedRisingColor;
							} 
							else
							{
								fillColor = ViewModes.selectedNeutralColor;
								intervalMW = ViewModes.selectedNeutralColor;
							}
						} 
						else if(item.flags[1] && item.maxValue<item.width)
						{
							fillColor = ViewModes.fallingColor;
						} 
						else if(item.flags[1] && item.maxValue>item.width)
						{
							fillColor = ViewModes.risingColor;
						} 
						else
						{
							fillColor = ViewModes.neutralColor;
							intervalMW = ViewModes.neutralColor;
						}
						// Capacity 2 draws a bar with a left tick at the open and a right tick at
						// the close. Capacity 1 draws a candle with a 3-pixel body between open
						// and close, or a flat line when they are equal. Smaller y means a higher
						// value.
						if(this.series.getCapacity()==2)
						{
							bufGraph.setColor(fillColor);
							bufGraph.drawLine(barX, intervalLen, barX, intervalLeft);
							bufGraph.drawLine(barX-2, intervalSpace, barX, intervalSpace);
							bufGraph.drawLine(barX, oldX, barX+2, oldX);
						} 
						else
						{
							bufGraph.setColor(intervalMW);
							bufGraph.drawLine(barX, intervalLen, barX, intervalLeft);
							bufGraph.setColor(fillColor);
							if(oldX>intervalSpace)
							{
								bufGraph.fillRect(barX-1, intervalSpace, 3, oldX-intervalSpace);
							} 
							else if(oldX<intervalSpace)
							{
								bufGraph.fillRect(barX-1, oldX, 3, intervalSpace-oldX);
							} 
							else
							{
								bufGraph.drawLine(barX-1, intervalSpace, barX+1, intervalSpace);
							}
						}
					}
					// Each indicator segment joins the previous point that had an indicator value,
					// so points without one are bridged. The clip narrows to the price area for
					// the segment and is restored afterwards; the first point drawn gives a
					// one-pixel dot.
					if(this.hasIndicator() && item.speed!=-1 && item.flags[5])
					{
						int speedY = this.valueToY(min, item.speed);
						bufGraph.setColor(ViewModes.indicatorColor);
						bufGraph.setClip(this.leftMargin, 0, this.plotWidth+3, this.plotHeight+1);
						if(i != firstIndex && indicatorY!=-1 && indicatorX!=-1)
						{
							bufGraph.drawLine(indicatorX, indicatorY, barX, speedY);
						} 
						else
						{
							bufGraph.drawLine(barX, speedY, barX, speedY);
						}
						indicatorX = barX;
						indicatorY = speedY;
						bufGraph.setClip(this.leftMargin, 0, this.plotWidth+3, this.plotHeight+this.volumeHeight+1);
					}
					if(this.hasVolumePanel())
					{
						// Bar height is the point's balance as a share of total, scaled to the
						// panel. Example: volumeHeight 50, total 1000 and balance 200 give 10
						// pixels.
						int fillY = (int)(this.volumeHeight/this.series.total * item.computeBalance());
						if(this.selectedIndex == i)
						{
							bufGraph.setColor(MenuIds.fifteenthMode);
						} 
						else
						{
							bufGraph.setColor(MenuIds.fourteenthMode);
						}
						bufGraph.fillRect(barX-1, volumeBase+1-fillY, 3, fillY);
						bufGraph.setColor(MenuIds.thirteenthMode);
						bufGraph.drawLine(barX-1, volumeBase, barX+1, volumeBase);		
					}
				}
				// Restores the full clip so the labels in the axis column and the strip can be
				// drawn.
				bufGraph.setClip(0, 0, this.width, this.getHeight());
				// Line charts get grid lines again after the fill, without labels and only inside
				// the price area, so the lines appear on top.
				if(this.series.getCapacity()==0)
				{
					this.drawPriceAxis(bufGraph, min, max, true, false);
					this.drawTimeAxis(bufGraph, true, false);
				}
				if(this.hasIndicator())
				{
					// After the loop item is the last point. The labels therefore show the newest
					// point unless a point other than the last is selected.
					indicatorItem = item;
					if(this.selectedIndex>-1 && this.selectedIndex<this.series.getCount()-1)
					{
						indicatorItem = this.series.getPoint(this.selectedIndex);
					}
					if(indicatorItem!=null && indicatorItem.speed!=-1)
					{
						double price = indicatorItem.speed;
						String label2 = BlueUtils.formatNumber(indicatorItem.speed, precision);
						// flags[5] decides whether the value or a dash is shown in the indicator
						// box.
						boolean include = indicatorItem.flags[5] && price!=-1;
						int labelX = this.leftMargin+this.plotWidth+2;
						int labelY = 0+this.plotHeight;
						bufGraph.setColor(MenuIds.seventeenthMode);
						bufGraph.drawLine(labelX+1, labelY, labelX+5, labelY);
						bufGraph.drawRect(labelX-1, labelY-1, 2, 2);
						bufGraph.setColor(ViewModes.indicatorColor);
						labelX += 4;
						labelY = labelY-this.textHeight;
						// With a volume panel the box is kept inside the price area.
						if(this.hasVolumePanel() && labelY>0+this.plotHeight-this.textHeight)
						{
							labelY = 0+this.plotHeight-this.textHeight;
						}
						bufGraph.fillRect(labelX, labelY, labelWidth+4, this.textHeight+3);
						bufGraph.setColor(MenuIds.seventeenthMode);
						bufGraph.drawRect(labelX, labelY, labelWidth+4, this.textHeight+3);
						labelX += 2;
						bufGraph.setColor(MenuIds.eighteenthMode);
						bufGraph.drawString(include ? label2 : "-", labelX, labelY+2, Graphics.TOP|Graphics.LEFT);
					}
				}
				// drawValueLabel receives the indicator value so it can lift the close label clear
				// of the indicator box; a value of 0 means no lift.
				if(item!=null)
				{
					if(indicatorItem!=null && this.hasIndicator())
					{
						if(indicatorItem.speed!=-1)
						{
							this.drawValueLabel(bufGraph, min, item.maxValue, BlueUtils.formatNumber(item.maxValue, precision), labelWidth, indicatorItem.speed);
						} 
						else
						{
							this.drawValueLabel(bufGraph, min, item.maxValue, BlueUtils.formatNumber(item.maxValue, precision), labelWidth, 0);
						}
					} 
					else
					{
						this.drawValueLabel(bufGraph, min, item.maxValue, BlueUtils.formatNumber(item.maxValue, precision), labelWidth, 0);
					}
				}
				if(this.hasVolumePanel())
				{
					int yOffset = 0+this.plotHeight+1;
					int height = this.volumeHeight;
					bufGraph.setColor(MenuIds.fourthMode);
					bufGraph.drawRect(this.leftMargin-1, yOffset+1, this.plotWidth+5, height);
					PlayerStats volumeItem = item;
					boolean isFirst = true;
					if(this.selectedIndex>-1 && this.selectedIndex<this.series.getCount()-1)
					{
						volumeItem = this.series.getPoint(this.selectedIndex);
						isFirst = false;
					}
					if(volumeItem!=null)
					{
						double balance = volumeItem.computeBalance();
						// A balance of -1 is shown as 0.
						if(balance==-1)
						{
							balance = 0;
						}
						double maxVal = this.series.total;
						int range = this.volumeHeight;
						int blStart = volumeBase;
						double balanceDisplay = balance;
						boolean onFirst = isFirst;
						yOffset = this.leftMargin+this.plotWidth+2;
						int yy = blStart-(int)((balanceDisplay/maxVal)*range);
						if(yy<blStart-range)
						{
							yy = blStart-range;
						}
						String lblStr2 = null;
						// These bands pick the unit and rounding: whole numbers below 1000, then
						// K, M and B, with one decimal in the lower part of each band and none in
						// the upper part. Example: 4567 goes through roundDecimal(4.567, 1) with a
						// K suffix; 45000 goes through roundDecimal(45, 0).
						if(balanceDisplay<1000)
						{
							lblStr2 = new Long((long)balanceDisplay).toString();
						} 
						else if(balanceDisplay<10000)
						{
							balanceDisplay = BlueUtils.roundDecimal(balanceDisplay/1000, 1); 
							lblStr2 = new Double(balanceDisplay).toString()+"K";
						} 
						else if(balanceDisplay<1000000)
						{
							balanceDisplay = BlueUtils.roundDecimal(balanceDisplay/1000, 0); 
							lblStr2 = new Long((long)balanceDisplay).toString()+"K";
						} 
						else if(balanceDisplay<100000000 )
						{
							balanceDisplay = BlueUtils.roundDecimal(balanceDisplay/1000000, 1); 
							lblStr2 = new Double(balanceDisplay).toString()+"M";
						} 
						else if(balanceDisplay<1000000000)
						{
							balanceDisplay = BlueUtils.roundDecimal(balanceDisplay/1000000, 0); 
							lblStr2 = new Long((long)balanceDisplay).toString()+"M";
						} 
						else if(balanceDisplay<10000000000l)
						{
							balanceDisplay = BlueUtils.roundDecimal(balanceDisplay/1000000000, 1); 
							lblStr2 = new Double(balanceDisplay).toString()+"B";
						} 
						else 
						{
							balanceDisplay = BlueUtils.roundDecimal(balanceDisplay/1000000000, 0); 
							lblStr2 = new Long((long)balanceDisplay).toString()+"B";
						}
						bufGraph.setColor(MenuIds.twentiethMode);
						bufGraph.drawLine(yOffset+1, yy, yOffset+5, yy);
						bufGraph.drawRect(yOffset-1, yy-1, 2, 2);
						// The fill colour shows whether the label is for the newest point or for a
						// chosen earlier one.
						if(onFirst)
						{
							bufGraph.setColor(MenuIds.twentySecondMode);
						}
						else
						{
							bufGraph.setColor(MenuIds.twentyThirdMode);
						}
						yOffset += 4;
						yy = yy-this.textHeight/2-2;
						if(yy<blStart-range)
						{
							yy = blStart-range;
						}
						bufGraph.fillRect(yOffset, yy, labelWidth+4, this.textHeight+3);
						bufGraph.setColor(MenuIds.twentiethMode);
						bufGraph.drawRect(yOffset, yy, labelWidth+4,this. textHeight+3);
						yOffset += 2;
						bufGraph.setColor(MenuIds.twentyFirstMode);
						bufGraph.drawString(lblStr2, yOffset, yy+2, Graphics.TOP|Graphics.LEFT);
					}
				}
				// Clearing this flag means later paints keep whatever selection the user made.
				this.followLatest = false;
			}
		} 
		else
		{
			// With no points, the whole area is filled and noDataText is drawn. The plot sizes are
			// still recomputed, using the previous axisWidth and bottomMargin.
			this.series.visible = false;
			Graphics g2 = bufGraph;
			int w2 = this.width;
			h = this.height;
			this.plotWidth = w2-this.axisWidth-this.leftMargin;
			this.plotHeight = h-this.bottomMargin;
			g2.setColor(MenuIds.firstMode);
			g2.fillRect(0, 0, w2, h);
			g2.setColor(MenuIds.secondMode);
			g2.drawString(Strings.noDataText, 2, 10, Graphics.TOP|Graphics.LEFT);
		}
		// Every branch ends here, copying the buffer to the screen at the item's position.
		g.drawImage(this.buffer, this.x, this.y, Graphics.TOP|Graphics.LEFT);
	}

    /**
     * Draws a value-axis marker at the y of value, clamped to the price area, with a boxed text
     * label beside it. scale is passed to valueToY as the chart minimum. The box is lifted half a
     * text row and kept above the volume panel. When an indicator exists and speed is nonzero, it
     * is lifted further so it does not cover the indicator box at the bottom of the price area.
     */
    private void drawValueLabel
            (
                Graphics graphics, 
                double scale,
                double value, 
                String text, 
                int width, 
                double speed
            )
    {
		int labelX = this.leftMargin+this.plotWidth+2;
		int labelY = this.valueToY(scale, value);
		if(labelY>0+this.plotHeight)
		{
			labelY = 0+this.plotHeight;
		}
		if(labelY<0)
		{
			labelY = 0;
		}
		graphics.setColor(MenuIds.seventeenthMode);
		graphics.drawLine(labelX+1, labelY, labelX+5, labelY);
		graphics.drawRect(labelX-1, labelY-1, 2, 2);
		graphics.setColor(MenuIds.nineteenthMode);
		labelX += 4;
		labelY = labelY-this.textHeight/2-2;
		if(this.hasVolumePanel() && labelY>0+this.plotHeight-this.textHeight)
		{
			labelY = 0+this.plotHeight-this.textHeight;
		}
		if(this.hasIndicator() && speed!=0)
		{
			if(this.hasVolumePanel())
			{
				if(labelY>0+this.plotHeight-this.textHeight-this.textHeight-3)
				{
					labelY = 0+this.plotHeight-this.textHeight-this.textHeight-3;
				}
			} 
			else
			{
				// Without a volume panel, the limit is about one text row above the indicator box.
				// Labels below that limit are moved 3 pixels past it.
				int rectYStart = 0+this.plotHeight-this.textHeight/2-(this.textHeight/2-2);
				int limit = rectYStart-this.textHeight-3;
				if(labelY>limit)
				{
					labelY = limit-3;
				}
			}
		}
		graphics.fillRect(labelX, labelY, width+4, this.textHeight+3);
		graphics.setColor(MenuIds.seventeenthMode);
		graphics.drawRect(labelX, labelY, width+4, this.textHeight+3);
		labelX += 2;
		graphics.setColor(MenuIds.eighteenthMode);
		graphics.drawString(text, labelX, labelY+2, Graphics.TOP|Graphics.LEFT);
	}

    /**
     * Draws dashed horizontal grid lines at round values between min and max, with labels in the
     * axis column unless hideLabels is set. When showFullGridLine is false, lines at or below the
     * price-area bottom are skipped.
     */
    private void drawPriceAxis
            (
                Graphics graphics, 
                double min, 
                double max, 
                boolean hideLabels, 
                boolean showFullGridLine
            )
    {
		double niceStep = 0;
		double range = max-min;
		double scale = decimalScale(range);
		graphics.getFont();
		// Allows one label per 1.1 text rows, capped at 10.
		int numberLines = (int)(this.plotHeight/(this.textHeight*1.1));
		niceStep = scale;
		
		if(numberLines>10)
		{
			numberLines = 10;
		}
		// Tries steps of 1, 0.5, 0.1, 0.2, 0.25, 0.3 and 0.4 times the decimal scale, keeping the
		// first that gives between 4 and numberLines ticks; if none does, it falls back to the
		// full scale. Example: range 22 has scale 10; with 8 lines, 10 gives 2.2 and fails, while
		// 5 gives 4.4 and is kept.
		if(!isNiceTick(numberLines, range, niceStep))
		{
			niceStep = scale*0.5;
			if(!isNiceTick(numberLines, range, niceStep))
			{
				niceStep = scale*0.1;
				if(!isNiceTick(numberLines, range, niceStep))
				{
					niceStep = scale*0.2;
					if(!isNiceTick(numberLines, range, niceStep))
					{
						niceStep = scale*0.25;
						if(!isNiceTick(numberLines, range, niceStep))
						{
							niceStep = scale*0.3;
							if(!isNiceTick(numberLines, range, niceStep))
							{
								niceStep = scale*0.4;
								if(!isNiceTick(numberLines, range, niceStep))
								{
									niceStep = scale;
								}
							}
						}
					}
				}
			}
		}
		int step = (int)(niceStep*(10/scale));
		int line = (int)(min*(10/scale)
			+step-(int)((min*(10/scale))%step));
		// The do-while always draws at least one line, even when the first lies at or above max.
		do
		{
			int yy = this.valueToY(min, line/(10/scale));
			graphics.setColor(MenuIds.sixthMode);
			if(showFullGridLine || yy<this.plotHeight)
			{
				drawDashedLine(graphics, yy, this.leftMargin, this.leftMargin+this.plotWidth+3);
			}
			yy = yy-this.textHeight/2-1;
			// A label is skipped when it would start at or above the top edge.
			if(!hideLabels && yy>0)
			{
				graphics.setColor(MenuIds.seventhMode);
				Instrument inst = this.series.getSettings();
				int decimals = inst.precision;
				String temp = BlueUtils.formatNumber(line/(10/scale), decimals);
				graphics.drawString(temp, this.leftMargin+this.plotWidth+8, yy, Graphics.TOP|Graphics.LEFT);
			}
			line = line+step;
		} 
        while(line<max*(10/scale));
	}

    /**
     * Places dashed vertical ticks at evenly spaced points and, unless hideLabels is set, a time
     * label under each one below the volume panel. The spacing is chosen so that labels as wide as
     * a sample string for the interval type fit.
     */
    private void drawTimeAxis
            (
                Graphics g, 
                boolean hideLabels, 
                boolean fullHeight
            )
    {
		int maxLabels = 0;
		int step = 0;
		Font labelFont = g.getFont();
		String cmp = null;
		switch(this.series.getIntervalType())
		{
		case 0:
			cmp = "2000";
			break;
		case 1:
			cmp = "Mmm 2000";
			break;
		case 2:
			cmp = "32 Mmm";
			break;
		case 3:
			cmp = "32 Mmm";
			break;
		default:
			cmp = "00:00X";
			break;
		}
		int a1 = labelFont.stringWidth(cmp);
		// Example: plotWidth 200 and sample width 30 give 5 labels. With 60 points, step is 1+60/5
		// = 13 and ticks fall at indices 6, 19, 32, 45 and 58.
		maxLabels = (this.plotWidth-a1)/a1;
		if(maxLabels>this.series.getCount())
		{
			maxLabels = this.series.getCount();
		}
		// Capping at the point count and raising 0 to 1 keeps the division for step valid.
		if(maxLabels==0)
		{
			maxLabels = 1;
		}
		step = 1+this.series.getCount()/maxLabels;
		int labeloffset = 0+this.plotHeight+this.volumeHeight;
		for(int i = step/2; i<this.series.getCount(); i += step)
		{
			int x = this.barToX(0, i);
			g.setColor(MenuIds.sixthMode);
			// fullHeight extends the tick through the volume panel; otherwise it stops at the
			// price-area bottom.
			int y2 = fullHeight ? labeloffset : this.plotHeight;
			// Dashes are 3 pixels drawn every 6, with the last one cut at the end.
			for(int ii = 0; ii<=y2; ii += 6)
			{
				int iii = ii+3;
				if(iii>y2)
				{
					iii = y2;
				}
				g.drawLine(x, ii, x, iii);
			}
			if(!hideLabels)
			{
				String label = this.formatTimestamp(this.series.getPoint(i).bodyText, false);
				int labelWidth = labelFont.stringWidth(label);
				g.setColor(MenuIds.seventhMode);
				g.drawString(label, x-labelWidth/2, labeloffset+2, Graphics.TOP|Graphics.LEFT);
			}
		}
	}

    /**
     * Draws a horizontal line at yy from xx to aa as 3-pixel dashes every 6 pixels, with the last
     * dash cut at aa. Example: 1 to 14 draws 1-4, 7-10 and 13-14.
     */
    private static void drawDashedLine(Graphics g, int yy, int xx, int aa)
    {
		int ii = xx;
		for(; ii<=aa; ii+=6)
		{
			int iii = ii+3;
			if(iii>aa)
			{
				iii = aa;
			}
			g.drawLine(ii, yy, iii, yy);
		}
	}

    /**
     * The x of point i is i times barWidth, truncated, plus leftMargin and barOffset. Example:
     * barWidth 3.5 and i 10 give 35+1+4 = 40.
     */
    private int barToX(int axisWidth, int i)
    {
		return (int)(i*this.barWidth)+this.leftMargin+this.barOffset;
	}

    /**
     * The y of a value is plotHeight minus (value-min)*yScale, so min maps to the price-area
     * bottom and larger values go up. Example: plotHeight 150, yScale 5, min 89 and value 100 give
     * 150-55 = 95.
     */
    private int valueToY(double min, double value)
    {
		return 0+this.plotHeight-(int)((value-min)*this.yScale);
	}

    /**
     * Returns the power of ten of value's leading digit, read from Double.toString. For values
     * below 1 it multiplies 0.1 by 0.1 for each zero after the point. For values of 1 or more it
     * uses the digits before the point, corrected by any E exponent. Examples: 4567.0 gives 1000,
     * 0.05 gives 0.01, and 5.0E-4 gives 1e-4.
     */
    private static double decimalScale(double value)
    {
	    int decimals = -1;
	    double result = 1;
	    boolean scientific = false;
	    String str = new Double(value).toString();
	    decimals = str.indexOf(".");
	    int scientificIndex = str.indexOf("E");
	    if(scientificIndex>=0)
		{
		    String part = str.substring(scientificIndex+1);
		    int exp = Integer.parseInt(part);
		    decimals += exp;
		    scientific = true;
	    }
	    if(decimals<0 && !scientific)
		{
		    decimals = str.length();
	    } 
        else if(value<1 && decimals>=0)
	    {
			result = 0.1;
			for(int k = decimals+1; k<str.length()&&
				str.charAt(k)=='0'; k++)
			{
				result *= 0.1;
			}
	    } 
        else if(value<1 && decimals<0 && scientific)
	    {
		    result = 0.1;
		    for(int k = 0; k<-decimals; k++)
		    {
				result *= 0.1;
		    }
	    } 
        else
	    {
			// For values of 1 or more, the digit count before the point minus one is the exponent.
			// Example: "4567.0" has 4 digits, giving 10^3.
			decimals--;
			for(int k = 0; k<decimals; k++)
			{
				result *= 10;
			}
		}
		return result;
	}

    /**
     * A step is accepted when it gives at least 4 and at most maxTicks intervals across range;
     * both bounds are inclusive.
     */
    private static boolean isNiceTick(int maxTicks, double range, double step)
    {
		boolean result = false;
		if(range/step>=4 && range/step<=maxTicks)
		{
			result = true;
		}
		return result;
	}

    /**
     * Replaces every character except a dot with '0', so widths are measured on a uniform digit
     * string. Example: "-12.5" becomes "000.0".
     */
    private static String maskDigits(String str)
    {
		String result = "";
		int n = str.length();
		for(int i = 0; i<n; i++)
		{
			if(str.charAt(i)=='.')
			{
				result = result+".";
			} 
			else
			{
				result = result+"0";
			}
		}
		return result;
	}

    /**
     * Formats a point's time with the formatter codes chosen by interval type. In the default
     * branch, includeYear adds a second part, as the info strip requests. A null key gives an
     * empty string.
     */
    private String formatTimestamp(DateFormatter key, boolean includeYear)
    {
		if(key==null)
		{
			return "";
		}
		String resultStr = null;
		switch(this.series.getIntervalType())
		{
		case 0:
			resultStr = key.format((short)7, "");
			break;
		case 1:
			resultStr = key.format((short)6, "");
			break;
		case 2:
			resultStr = key.format((short)0, "");
			break;
		case 3:
			resultStr = key.format((short)0, "");
			break;
		default:
			if(includeYear)
			{
				resultStr = key.format((short)3, "")+" "+key.format((short)0, "");
			} 
			else
			{
				resultStr = key.format((short)3, "");
			}
			break;
		}
		return resultStr;
	}

    /**
     * Leaves the selection alone when its point has a header. Otherwise it walks one step at a
     * time in the given direction, wrapping at either end, until it finds a point with a header.
     * If it comes back to the start it stops on the original empty point. Any direction other than
     * -1 walks forward.
     */
    private void moveSelection(int direction)
    {
		PlayerStats item = this.series.getPoint(this.selectedIndex);
		if(item.headerText!=null)
		{
			return;
		}
		int finish = this.selectedIndex;
		if(direction==-1)
		{
			this.selectedIndex--;
			while(this.selectedIndex!=finish)
			{
				if(this.selectedIndex<0)
				{
					this.selectedIndex = this.series.getCount()-1;
					if(this.selectedIndex == finish)
					{
						break;
					}
				}
				item = this.series.getPoint(this.selectedIndex);
				if(item.headerText!=null)
				{
					break;
				} 
				else
				{
					this.selectedIndex--;
				}
			}
		} 
        else
		{
			this.selectedIndex++;
			while(this.selectedIndex!=finish)
			{
				if(this.selectedIndex>this.series.getCount()-1)
				{
					this.selectedIndex = 0;
					if(this.selectedIndex == finish)
					{
						break;
					}
				}
				item = this.series.getPoint(this.selectedIndex);
				if(item.headerText!=null)
				{
					break;
				} 
				else
				{
					this.selectedIndex++;
				}
			}
		}
	}

	/**
	 * paint uses this for the buffer size and the position of the info strip and cursor.
	 */
	public final int getHeight()
	{
		return this.height;
	}
}
