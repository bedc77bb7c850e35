package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A canvas that shows menu items as rows of icons, one titled row per column,
 * with a description area at the bottom.
 */
final public class PagedColumnsCanvas extends Event {
	/**
	 * The plain arrow images mark the columns without focus. The "Selected" variants are drawn
	 * only for the column that has focus.
	 */
	private Image leftArrowSelected;
	private Image leftArrow;
	private Image rightArrowSelected;
	private Image rightArrow;
	private Image scrollDownIcon;
	private Image scrollUpIcon;

    /**
     * These grey icons are drawn, keyed on the entry's index, instead of the entry's own icon when
     * its cell type is 1 or 2 (see addEntry).
     */
    private Image alertsAddIcon;
    private Image alertsIcon;
    private Image aliasAddIcon;
    private Image chartBarIcon;
    private Image chartCandleIcon;
    private Image chartNoVolumeIcon;
    private Image chartVolumeIcon;
    private Image chartTimeframeIcon;
    private Image chartSaveIcon;
    private Image depthIcon;
    private Image financialsIcon;
    private Image newsSymbolIcon;
    private Image positionRemoveIcon;
    private Image symbolAddIcon;
    private Image symbolRemoveIcon;
    private Image positionEditIcon;
    private Image newsNextIcon;
    private Image newsPreviousIcon;
    private Image newsChartIcon;
    private Image quickquoteIcon;
    private Image chartIcon;
    private Image newsGeneralIcon;
    private Image worldIcon;
    private Image chartLineIcon;
    private Image aliasIcon;
    private Image winnersIcon;
    private Image newsAlertSubscribeIcon;
    private Image newsAlertUnsubscribeIcon;
    private Image ticketBuyIcon;
    private Image ticketSellIcon;
    private Image ticketEditIcon;
    private Image ticketCancelIcon;
    private Image executionsIcon;
    private Image ticketCancelAllIcon;
    private Image positionsIcon;

    /**
     * The MenuScreen this canvas belongs to.
     */
	private MainMenuScreen3 host;
	
	/**
	 * The actual items (labels, icons, etc.) the menu contains.
	 */
	private ProductEntry[] items;

    /**
     * The currently selected column.
     */
    private int currentColumn = 0;

    /**
     * What is the index of the first visible menu
     */
    private int firstVisibleColumn = 0;
    /**
     * Exclusive bound: paint draws columns from firstVisibleColumn up to, but not including, this
     * value.
     */
    private int lastVisibleColumn = 0;

    /**
     * Does this canvas still need to be laid out?
     */
    private boolean needsLayout = true;

    /**
     * Whether there are more columns above/below
     */
    private boolean hasMoreBelow = false;
    private boolean hasMoreAbove = false;

    /**
     * How many columns does this canvas have?
     */
    private int columnCount = 1;

    /**
     * Indexes and items for the columns
     */
    private ListEntry[] columns = new ListEntry[3];

    /**
     * The hitmap used for tapping & selecting with the stylus (if any).
     */
    private RegionList hitMap = new RegionList();

    /**
     * The last pointer position a press or drag was acted on
     */
    private int lastPointerX = -1;
    /**
     * Both stay -1 until the first press. A drag measures its distance from the last point where
     * it was acted on, not from where it started.
     */
    private int lastPointerY = -1;

    /**
     * How many rows can we show at the same time?
     */
    private int visibleRows = -1;

    /**
     * The font we use for drawing neatly
     */
    private static Font font =
            BlueUtils.getCompactFont(Font.getDefaultFont());

    private static int padding = 2;
    /**
     * Number of description lines shown at the bottom
     */
    private static int visibleLines = 3;
    /**
     * Compared against each drawn entry's index while in walkthrough mode. The default -1 never
     * matches, because addItem cannot store an entry at index -1.
     */
    public int walkthroughSlot = -1;
    
	/**
	 * Constructor
	 * 
	 * @param _host
	 */
	public PagedColumnsCanvas(MainMenuScreen3 _host, int _selected) {
		// Set the layout hints
		super.layout = 1;
		super.row = 0;
		super.col = 0;
		focusable = true;

        // addItem stores entries straight into this array by their index argument, so indexes must
        // stay within 0..116. Entry 0 must exist before layout or paint, because its icon sets the
        // size of every cell.
        items = new ProductEntry[117];
        BlueMobileMidlet.getInstance();

		// Save a reference to our host
		host = _host;

        leftArrowSelected = BlueUtils.loadImage(Resources.imgArrowLeft);
        leftArrow = BlueUtils.loadImage(Resources.imgArrowLeftGrey);
        rightArrowSelected = BlueUtils.loadImage(Resources.imgArrowRight);
        rightArrow = BlueUtils.loadImage(Resources.imgArrowRightGrey);
        scrollDownIcon = BlueUtils.loadImage(Resources.imgArrowUp48x20);
        scrollUpIcon = BlueUtils.loadImage(Resources.imgArrowDown48x20);

        alertsIcon = BlueUtils.loadImage(Resources.imgAlertsGrey);
        alertsAddIcon = BlueUtils.loadImage(Resources.imgAlertsAddGrey);
        aliasAddIcon = BlueUtils.loadImage(Resources.imgAliasAddGrey);
        chartBarIcon = BlueUtils.loadImage(Resources.imgChartBarGrey);
        chartCandleIcon = BlueUtils.loadImage(Resources.imgChartCandleGrey);
        chartNoVolumeIcon = BlueUtils.loadImage(Resources.imgChartNoVolumeGrey);
        chartVolumeIcon = BlueUtils.loadImage(Resources.imgChartVolumeGrey);
        chartTimeframeIcon = BlueUtils.loadImage(Resources.imgChartTimeframeGrey);
        chartSaveIcon = BlueUtils.loadImage(Resources.imgChartSaveGrey);
        depthIcon = BlueUtils.loadImage(Resources.imgDepthGrey);
        financialsIcon = BlueUtils.loadImage(Resources.imgFinancialsGrey);
        newsSymbolIcon = BlueUtils.loadImage(Resources.imgNewsSymbolGrey);
        positionRemoveIcon = BlueUtils.loadImage(Resources.imgPositionRemoveGrey);
        symbolAddIcon = BlueUtils.loadImage(Resources.imgSymbolAddGrey);
        symbolRemoveIcon = BlueUtils.loadImage(Resources.imgSymbolRemoveGrey);
        positionEditIcon = BlueUtils.loadImage(Resources.imgPositionEditGrey);
        newsNextIcon = BlueUtils.loadImage(Resources.imgNewsNextGrey);
        newsPreviousIcon = BlueUtils.loadImage(Resources.imgNewsPreviousGrey);
        quickquoteIcon = BlueUtils.loadImage(Resources.imgQuickquoteGrey);
        chartIcon = BlueUtils.loadImage(Resources.imgChartGrey);
        worldIcon = BlueUtils.loadImage(Resources.imgWorldGrey);
        chartLineIcon = BlueUtils.loadImage(Resources.imgChartLineGrey);
        aliasIcon = BlueUtils.loadImage(Resources.imgAliasGrey);
        winnersIcon = BlueUtils.loadImage(Resources.imgWinnersGrey);
        newsGeneralIcon = BlueUtils.loadImage(Resources.imgNewsGeneralGrey);
        newsChartIcon = BlueUtils.loadImage(Resources.imgNewsChartGrey);
        newsAlertSubscribeIcon = BlueUtils.loadImage(Resources.imgNewsAlertSubscribeGrey);
        newsAlertUnsubscribeIcon = BlueUtils.loadImage(Resources.imgNewsAlertUnsubscribeGrey);
        ticketBuyIcon = BlueUtils.loadImage(Resources.imgTradingTicketBuyGrey);
        ticketSellIcon = BlueUtils.loadImage(Resources.imgTradingTicketSellGrey);
        ticketEditIcon = BlueUtils.loadImage(Resources.imgTradingTicketEditGrey);
        ticketCancelIcon = BlueUtils.loadImage(Resources.imgTradingTicketCancelGrey);
        executionsIcon = BlueUtils.loadImage(Resources.imgTradingExecutionsGrey);
        ticketCancelAllIcon = BlueUtils.loadImage(Resources.imgTradingTicketCancelAllGrey);
        positionsIcon = BlueUtils.loadImage(Resources.imgTradingPositionsGrey);
    }

    /**
     * Add a menu item under the given index
     * @param name
     * @param description
     * @param icon
     * @param index
     */
    public final void addItem (String name, String description, String icon, int index) {
    	// The entry's index is also the key that paint uses to pick a grey icon, so reusing an
    	// index for a different entry changes its greyed-out image.
    	items[index] = new ProductEntry(this, name, description, icon, index);
    }

    /**
     * Add a reference to an item to a column
     * @return
     */
    public final boolean addEntry (int column, int pos, boolean visible, boolean selectable) {
    	// Cell type encoding: 0 means selectable and visible, 1 means selectable but not visible,
    	// and 2 means not selectable. getSelectedType hands this value back, and paint draws grey
    	// icons for types 1 and 2. The column must already be created by setColumnCount, and
    	// rowIndex is the column's entry count.
    	GridCell entry = new GridCell(this, pos, selectable ? visible ? 0 : 1 : 2);
    	columns[column].items.addElement(entry);
    	columns[column].rowIndex++;

    	return true;
    }
    
    /**
     * Change the name and description of an item
     * @param index
     * @param text
     * @param description
     */
    public final void setItemText (int index, String text, String description) {
    	items[index].name = text;
    	items[index].description = description;
    }

    /**
     * Set the title of a menu
     * @param menu
     * @param title
     */
    public final void setColumnTitle (int menu, String title) {
        columns[menu].label = title;
    }

    /**
     * Called when a new layout has been requested
     * @param newX
     * @param newY
     * @param newWidth
     * @param newHeight
     * @param safeHeight
     */
    protected final void setBounds(int newX, int newY, int newWidth, int newHeight, int safeHeight) {
    	// Do the default layout stuff
    	super.setBounds(newX, newY, newWidth, newHeight, safeHeight);
    	// Recalculate the visible columns
    	updatePageWindow();
    }
    
    /**
     * Set the number of columns we contain
     * @param count
     */
    public final void setColumnCount (int count) {
    	// This replaces all three columns, so every entry and title added before is dropped. Call
    	// it before addEntry and setColumnTitle. count must not exceed 3, the size of columns.
    	currentColumn = 0;
        firstVisibleColumn = 0;
    	lastVisibleColumn = 0;
        for (int i = 0; i < 3; i++) {
        	columns[i] = new ListEntry(this);
        }
        // Only the first column gets the default title. The others keep whatever a new ListEntry
        // starts with.
        columns[0].label = Strings.defaultColumnTitle;
        columnCount = count;
    	updatePageWindow();    	
    }

    public final void setCurrentColumn (int column) {
    	currentColumn = column;
    	updatePageWindow();
    }

    /**
     * Paints the menu.
     */
    public final void paint(Graphics graphics, boolean clearEmulatorScreen) {
		// Loop through the columns and paint thos currently in the page window

        // Save the area this canvas covers
    	int currentX = super.x;
        int currentY = super.y;
        int width = super.width;
        int height = super.height;
        // Every icon is assumed to be the same size as entry 0's icon. Cell width, row height and
        // drag thresholds all come from it.
        int imageWidth = items[0].icon.getWidth();
        int imageHeight = items[0].icon.getHeight();
        int arrowWidth = leftArrowSelected.getWidth();

        int tutorialX = 0;
        int tutorialY = 0;
        boolean haveTutorialSelection = false;
        int tutorialHighlightColor = 0xFFFF00;

        String description = new String();

        ProductEntry item = getSelectedItem();

        // Set up the font and the position of the description area
        graphics.setFont(font);
        int fontH = font.getHeight();
        int textX = super.x;
        // The description area is the bottom visibleLines text lines. For example, a 12 px font
        // gives 3 × 12 = 36 px above the bottom edge.
        int textY = super.y + super.height - fontH * visibleLines;

        // We need to re-layout
        if (needsLayout) {
        	// Determine the preferred height
        	int preferredHeight = (visibleLines + 3) * fontH + imageHeight * 3;
        	// Does this exceed the available height?
        	if (preferredHeight > height) {
        		// Tell the menu screen
        		host.updateLayout(true, preferredHeight);
        	}
        	// We're done with laying out
        	needsLayout = false;
        }

        // Save the current clip
        final int oldClipX = graphics.getClipX();
        final int oldClipY = graphics.getClipY();
        final int oldClipWidth = graphics.getClipWidth();
        final int oldClipHeight = graphics.getClipHeight();
        // Clip to the canvas
        graphics.setClip(currentX, currentY, width, height);
        // Clear the canvas
        graphics.setColor(0);
        graphics.fillRect(currentX, currentY, width, height);

        // Clear the hitmap
        hitMap.clear();

        // How many rows can we show at the same time?
        visibleRows = (width - (arrowWidth << 1) - padding * 4 ) / imageWidth;

        // How much space (in pixels) do we have between the entries?
        int space = (width - (arrowWidth << 1) - padding * 4 - imageWidth * visibleRows) / (visibleRows - 1);

        // Loop through the entries in the current column and paint them
        int index;
        for (int col = firstVisibleColumn; col < columnCount && col < lastVisibleColumn; col++) {
        	currentX = super.x;
            String columnLabel = columns[col].label;

        	int color = 0x999999;
            if (currentColumn == col) {
            	color = 0xFFFFFF;
            	if (item != null) {
                    description = item.description;
            		// The title format takes "{0}" and "{1}". Outside Arabic, the column title
            		// fills {0} and the selected entry's name fills {1}, and Arabic swaps them. A
            		// column with an empty title shows just the entry name.
            		if (!columnLabel.equals("")) {
            			if (BlueUtils.isArabic()) {
                            columnLabel = BlueUtils.replaceFirst(
                                    BlueUtils.replaceFirst(
                                            Strings.columnTitleFormat, "{1}", columnLabel), "{0}", item.name);
                        } else {
                            columnLabel = BlueUtils.replaceFirst(
                                    BlueUtils.replaceFirst(
                                            Strings.columnTitleFormat, "{0}", columnLabel), "{1}", item.name);
                        }
                    } else {
                        columnLabel = item.name;
                    }
                }
            }
        	
        	// Only columns with entries get a title. The vertical position still advances by one
        	// line, so the strips below stay aligned.
        	if (columns[col].rowIndex > 0) {
	            // Draw the column label
	            graphics.setColor(0x000000);
	            graphics.fillRect(currentX, currentY, width, fontH);
	            graphics.setColor(color);
	            int labelX = currentX + padding;
                if (BlueUtils.isArabic()) {
                    // In Arabic the title is right-aligned, sitting padding pixels in from the
                    // right edge.
                    labelX = width - labelX - font.stringWidth(columnLabel);
                }
                graphics.drawString(columnLabel, labelX, currentY, Graphics.TOP | Graphics.LEFT);
        	}

        	currentY += fontH;

            // If we've scrolled down, then draw the arrow to the left.
            if (columns[col].offset > 0) {
                if (BlueUtils.isArabic()) {
                    drawRightArrow(graphics, currentY, col, arrowWidth, imageHeight, width);
                } else {
                    drawLeftArrow(graphics, currentX, currentY, col, arrowWidth, imageHeight);
                }
            }
            // We're not all the way down, draw an arrow to the right
            if (columns[col].offset + visibleRows < columns[col].rowIndex) {
                if (BlueUtils.isArabic()) {
                    drawLeftArrow(graphics, currentX, currentY, col, arrowWidth, imageHeight);
                } else {
                    drawRightArrow(graphics, currentY, col, arrowWidth, imageHeight, width);
                }
            }
            // Go to the fist coordinate
            currentX += arrowWidth + padding;

	        // Loop through the entries
	        for (index = columns[col].offset; index < columns[col].offset + visibleRows && index <= columns[col].rowIndex - 1; index++) {
	            GridCell cell = (GridCell) columns[col].items.elementAt(index);
	            int curItem = cell.x;

                int x = currentX;
                if (BlueUtils.isArabic()) {
                    // The Arabic mirror of the left-to-right position. The first entry ends up at
                    // the right edge.
                    x = width - currentX - imageWidth;
                }
                Image icon;
                // The case keys are entry indexes as passed to addItem. An index with no case
                // falls back to the entry's own icon.
                if (cell.y == 1 || cell.y == 2) {
                    switch (items[curItem].index) {
                        case 1:
                            icon = symbolAddIcon;//symbolAdd
                            break;
                        case 2:
                            icon = newsGeneralIcon; //newsgeneral
                            break;
                        case 3:
                            icon = alertsIcon; //alertsList
                            break;
                        case 4:
                            icon = aliasIcon;//alias
                            break;
                        case 9:
                            icon = chartIcon; //charts
                            break;
                        case 10:
                            icon = quickquoteIcon; //quickquote
                            break;
                        case 11:
                            icon = newsSymbolIcon; //newssymbol
                            break;
                        case 12:
                            icon = financialsIcon; //financials
                            break;
                        case 15:
                            icon = alertsAddIcon; //alertAdd
                            break;
                        case 16:
                            icon = depthIcon; //depth
                            break;
                        case 18:
                            icon = symbolRemoveIcon; //symbolRemove
                            break;
                        case 19:
                            icon = aliasAddIcon; //aliasAdd
                            break;
                        case 27:
                            icon = positionEditIcon; //positionedit
                            break;
                        case 28:
                            icon = positionRemoveIcon; //positionRemove
                            break;
                        case 34:
                            icon = chartTimeframeIcon; //times
                            break;
                        case 35:
                            icon = chartLineIcon; //line chart
                            break;
                        case 36:
                            icon = chartCandleIcon; //candlestick style
                            break;
                        case 37:
                            icon = chartBarIcon; //bar style
                            break;
                        case 38:
                            icon = chartVolumeIcon; //volume
                            break;
                        case 39:
                            icon = chartNoVolumeIcon; //no volume
                            break;
                        case 40:
                            icon = chartSaveIcon; //save
                            break;
                        case 44:
                            icon = newsPreviousIcon; //newsPrevious
                            break;
                        case 45:
                            icon = newsNextIcon; //newsNext
                            break;
                        case 48:
                            icon = winnersIcon; //winners
                            break;
                        case 52:
                            icon = worldIcon;//world
                            break;
                        case 64:
                            icon = newsChartIcon;//newsChart
                            break;
                        case 66:
                            icon = newsAlertSubscribeIcon;//subscribe
                            break;
                        case 67:
                            icon = newsAlertUnsubscribeIcon;//unsubscribe
                            break;
                        case 88:
                            icon = ticketBuyIcon;//buy
                            break;
                        case 89:
                            icon = ticketSellIcon;//sell
                            break;
                        case 91:
                            icon = executionsIcon;//executions
                            break;
                        case 92:
                            icon = ticketEditIcon;//ticketedit
                            break;
                        case 93:
                            icon = ticketCancelIcon;//cancelorder
                            break;
                        case 95:
                            icon = ticketCancelAllIcon;//cancelall
                            break;
                        case 98:
                            icon = positionsIcon;//positions

                            break;

                        default:
                            icon = items[curItem].icon;
                    }
                } else {
                    icon = items[curItem].icon;
                }
                graphics.drawImage(icon, x, currentY, Graphics.TOP | Graphics.LEFT);
	            // The tap region reaches half a gap past each side of the icon, so taps between
	            // icons still land on an entry. The region's row is the entry's position in its
	            // column.
	            hitMap.addClipped(index, col, x - space / 2, currentY, imageWidth + space, imageHeight, graphics);
	
	            // If this is the selected item, draw an outline around the icon.
	            if (currentColumn == col && columns[col].level == index) {
	                graphics.setColor(0xFFFFFF);
	                graphics.drawRect(x + 2, currentY + 1, imageWidth - 3, imageHeight - 3);
	                graphics.drawRect(x + 3, currentY + 2, imageWidth - 5, imageHeight - 5);
	            }

                // If several drawn entries match walkthroughSlot, the last one wins. The highlight
                // itself is drawn after the description so it stays on top.
                if (BlueMobileMidlet.getInstance().inWalkthroughMode()) {
                    if(items[curItem].index == walkthroughSlot) {
                        haveTutorialSelection = true;
                        tutorialX = x;
                        tutorialY = currentY;
                    }
                }
	            currentX += imageWidth + space;
	        }

	        // We now know how many we can show, so let's store that.
        	columns[col].selected = index - 1;
	        // Go one line down
	        currentY += imageHeight;
        }

        // Are there more menus below?
        if (hasMoreBelow) {
            int x = arrowWidth + padding;
            graphics.drawImage(scrollDownIcon, x + padding, currentY + padding, Graphics.TOP | Graphics.LEFT);
            // Row codes −3 and −4 mark the scroll indicators. A tap on −3 moves the focus via
            // moveColumnLeft, and a tap on −4 via moveColumnRight.
            hitMap.addClipped(-3, 1, x + padding / 2, currentY, scrollDownIcon.getWidth () + padding, scrollDownIcon.getHeight() + padding, graphics);
        }

        // Are there more menus above?
        if (hasMoreAbove) {
        	int x = super.width - arrowWidth - padding - imageWidth;
            graphics.drawImage(scrollUpIcon, x + padding, currentY + padding, Graphics.TOP | Graphics.LEFT);
            hitMap.addClipped(-4, 1, x + padding / 2, currentY + padding / 2, scrollUpIcon.getWidth () +  padding, scrollUpIcon.getHeight() + padding, graphics);
        }



        // This fill is painted after the strips, so the description band always covers the bottom
        // visibleLines lines.
        graphics.setColor(ViewModes.textBackgroundColor);
        graphics.fillRect(textX, textY, width, fontH * visibleLines);

        // If there's any text to draw, draw it
        graphics.setColor(0xFFFFFF);
        textX += padding;
        // Wrapped lines beyond visibleLines are not drawn.
        Vector text = BlueUtils.wrapText(description, width, font);
        for (int i = 0; i < text.size() && i < visibleLines; i++) {
            int x = textX;
            if (BlueUtils.isArabic()) {
                x = width - textX - font.stringWidth((String) text.elementAt(i));
            }
            graphics.drawString((String) text.elementAt(i), x, textY, Graphics.TOP | Graphics.LEFT);
            textY += fontH;
        }


        if (haveTutorialSelection) {
            graphics.setColor(tutorialHighlightColor);
            // This centres a circle that is icon-width across on the icon vertically. For example,
            // a 32 × 24 icon moves the circle up (32 − 24) / 2 = 4 px.
            tutorialY -= (imageWidth - imageHeight) / 2;
            graphics.drawArc(tutorialX - 1, tutorialY - 1,
                    imageWidth + 2, imageWidth + 2, 0, 360);
            graphics.drawArc(tutorialX, tutorialY,
                    imageWidth, imageWidth, 0, 360);

        }

	        // Restore the canvas' clip area
		graphics.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
    }
	
    /**
     * A helper method for drawing a left-facing arrow
     * @param graphics
     * @param x
     * @param y
     * @param column
     * @param width
     * @param height
     */
	private void drawLeftArrow (Graphics graphics, int x, int y, int column, int width, int height) {
        Image select = leftArrow;
    	if (currentColumn == column) {
    		select = leftArrowSelected;
    	}
        graphics.drawImage(select, x + padding, y, Graphics.TOP | Graphics.LEFT);
        // Row code −1 is the left arrow. A tap on it pages back, or forward in Arabic, and moves
        // the focus to this column.
        hitMap.addClipped(-1, column, x + padding / 2, y, width + padding, height, graphics);
	}

    /**
     * A helper method for drawing a right-facing arrow
     * @param graphics
     * @param y
     * @param column
     * @param width
     * @param height
     * @param totalWidth
     */
	private void drawRightArrow (Graphics graphics, int y, int column, int width, int height, int totalWidth) {
        Image select = rightArrow;
    	if (currentColumn == column) {
    		select = rightArrowSelected;
    	}
        int x = totalWidth - width - padding;
        graphics.drawImage(select, x, y, Graphics.TOP | Graphics.LEFT);
        // Row code −2 is the right arrow. A tap on it pages forward, or back in Arabic.
        hitMap.addClipped(-2, column, x, y, width + padding, height, graphics);
	}

    /**
     * Move one column to the left, if appropriate
     */
    private void moveColumnLeft() {
    	// Already as far left as we can go?
    	if (currentColumn == 0) {
    		return;
    	}
		// How many rows from the top are we at the moment?
		int offset = columns[currentColumn].level - columns[currentColumn].offset;
		// Find the first previous column with items in it
		int column = currentColumn - 1;
		// Empty columns are skipped. If every column to the left is empty, nothing changes.
		while (columns[column].rowIndex == 0) {
			// Are we all the way left?
			if (column == 0) {
				return;
			} 
			column--;
		}
		// Scroll to that column
		currentColumn = column;
		// Is the current column empty?
		if (columns[currentColumn].rowIndex == 0) {
			columns[currentColumn].level = -1;
		} else {
			// Calculate the new level (still providing the offset remains)
			columns[currentColumn].level = columns[column].offset + offset;
    		// Make sure the level is within bounds
    		if (columns[currentColumn].level < 0 ) {
    			columns[currentColumn].level = 0;
    		} else if (columns[currentColumn].level > columns[currentColumn].rowIndex - 1) {
    			columns[currentColumn].level = columns[currentColumn].rowIndex - 1;
    		}
		}
		// Update teh page window
		updatePageWindow();
		invalidate();
    }

    /**
     * Move one column to the right, if appropriate
     */
    private void moveColumnRight() {
    	// Already as far right as we can go?
    	if (currentColumn == columnCount - 1) {
    		return;
    	}
		// How many rows from the top are we at the moment?
		int offset = columns[currentColumn].level - columns[currentColumn].offset;
		// Find the first next column with items in it
		int column = currentColumn + 1;
		// Empty columns are skipped. If every column to the right is empty, nothing changes.
		while (columns[column].rowIndex == 0) {
			// Are we all the way right?
			if (column == columnCount - 1) {
				return;
			} 
			column++;
		}
		// Scroll to that column
		currentColumn = column;
		// Is the current column empty?
		if (columns[currentColumn].rowIndex == 0) {
			columns[currentColumn].level = -1;
		} else {
			// Calculate the new level (still providing the offset remains)
			columns[currentColumn].level = columns[column].offset + offset;
    		// Make sure the level is within bounds
    		if (columns[currentColumn].level < 0 ) {
    			columns[currentColumn].level = 0;
    		} else if (columns[currentColumn].level > columns[currentColumn].rowIndex - 1) {
    			columns[currentColumn].level = columns[currentColumn].rowIndex - 1;
    		}
		}
		// Update teh page window
		updatePageWindow();
		invalidate();
    }


    /**
     * Move the selection up one step in the current column
     */
    private void moveItemUp() {
    	if (columns[currentColumn].level == 0) {
			return;
		}
		// The move happens by one entry, and scrollToSelection(false) then scrolls just enough to
		// keep it in view.
		columns[currentColumn].level--;
    	// Make sure the level is within bounds
    	if (columns[currentColumn].level < 0 ) {
    		columns[currentColumn].level = 0;
    	}
		scrollToSelection(false);
		invalidate();
	}
    
    /**
     * Move the selection up one page in the current column
     */
    private void pageUp(boolean touch) {
    	if (columns[currentColumn].level == 0) {
			return;
		}
		// This selects the entry just before the window. scrollToSelection(true) then makes it the
		// window's last entry. For example, with offset 6 and 6 visible: level 5, and the new
		// offset is 5 − 6 + 1 = 0.
		columns[currentColumn].level = (columns[currentColumn].offset - 1);
    	// Make sure the level is within bounds
    	if (columns[currentColumn].level < 0 ) {
    		columns[currentColumn].level = 0;
    	}
		scrollToSelection(true);
		invalidate();
	}

    /**
     * Move the selection down one step in the current column
     */
    private void moveItemDown() {
    	if (columns[currentColumn].level == columns[currentColumn].rowIndex - 1) {
			return;
		}
		columns[currentColumn].level++;
    	// Make sure the level is within bounds
    	if (columns[currentColumn].level > columns[currentColumn].rowIndex - 1) {
    		columns[currentColumn].level = columns[currentColumn].rowIndex - 1;
    	}        
		scrollToSelection(false);
		invalidate();
	}
    
    /**
     * Move the selection down one page in the current column
     */
    private void pageDown(boolean touch) {
    	if (columns[currentColumn].level == columns[currentColumn].rowIndex - 1) {
			return;
		}
		// This selects the entry just after the last one painted, then scrolls so it becomes the
		// window's first entry. It depends on selected from the previous paint.
		columns[currentColumn].level = columns[currentColumn].selected + 1;
    	// Make sure the level is within bounds
    	if (columns[currentColumn].level > columns[currentColumn].rowIndex - 1) {
    		columns[currentColumn].level = columns[currentColumn].rowIndex - 1;
    	}
		scrollToSelection(true);
		invalidate();
	}    

    /**
     * Adjust the various levels and offsets to reflect the current selection.
     * This depends only on the current column, so don't call this until you're
     * sure you've got the right column.
     * 
     * @param touch	true when the selection moved by a whole page
     */
    private void scrollToSelection (boolean touch) {
        // If the visible window has passed our selected item, we need to scroll
        if (touch) {
            // Have we passed the bottom?
            if (columns[currentColumn].level > columns[currentColumn].selected) {
                // A page move jumps the window so the new level is first, rather than scrolling by
                // the overshoot.
                columns[currentColumn].offset = columns[currentColumn].selected + 1;
            }
            // Have we passed the top?
            if (columns[currentColumn].level < columns[currentColumn].offset) {
                // The window is placed so the level is its last entry. For example, level 5 with 6
                // visible gives offset 0.
                columns[currentColumn].offset = columns[currentColumn].level - visibleRows + 1;
            }
        } else {
            // Have we passed the bottom?
            if (columns[currentColumn].level > columns[currentColumn].selected) {
                // The window scrolls by exactly the overshoot. For example, offset 0, last painted
                // 5 and level 6 give offset 1.
                columns[currentColumn].offset = columns[currentColumn].offset + (columns[currentColumn].level - columns[currentColumn].selected);
            }
            // Have we passed the top?
            if (columns[currentColumn].level < columns[currentColumn].offset) {
                columns[currentColumn].offset = columns[currentColumn].level;
            }
        }

        // Make sure it's not all the way down/up
        if (columns[currentColumn].offset < 0) {
            columns[currentColumn].offset = 0;
        }
        // An offset past the last entry restarts the window at the first entry.
        if (columns[currentColumn].offset > columns[currentColumn].rowIndex - 1) {
            columns[currentColumn].offset = 0;
        }

    }

    /**
     * Called by the framework when a key event is received
     */
    protected final boolean handleKey(int keyCode) {
    	boolean result = true;
    	
    	// Check keycodes to see whether we've got an action
        switch (keyCode) {
	    	// Move to the previous column
	        case 1003:
	        	moveColumnLeft();
            	break;
            
            // Move to the next column
            case 1004:
	        	moveColumnRight();
                break;
            
            // Move one item back, mirrored for Arabic users
            case 1005:
	        	// In Arabic the entries are mirrored, so the same key moves the other way along
	        	// the strip.
	        	if (BlueUtils.isArabic()) {
	        		moveItemDown();
	        	} else {
	        		moveItemUp();
	        	}
	            break;
	            
            // Move one item forward, mirrored for Arabic users
            case 1006:
	        	if (BlueUtils.isArabic()) {
	        		moveItemUp();
	        	} else {
	        		moveItemDown();
	        	}
	            break;

                   
            // We didn't handle the keyCode, so don't return true
            default:
            	// Returning false leaves keys not handled here to the caller.
            	result = false;
            	break;
        }

        
    	return result;
    }
    
    /**
     * Pointer events
     */
    protected final int handlePointer(PointerEvent event) {
    	int result = 0;
    	int x = 0;
    	int y = 0;

    	x = event.x;
    	// y is taken relative to the screen's top offset before it is checked against the hit map.
    	y = event.y - getOwner().getTopHeight();
    	
    	switch (event.type) {
	    	// Press
	    	case 2:
	    		// The press point is remembered so a following drag measures from it.
	    		result = selectAt (x, y);
	    		lastPointerX = x;
	    		lastPointerY = y;
	    		break;
            		    		
            // Tap
            case 1:
            case 100:
    	        ClipRegion region = hitMap.findRegionAt(x, y);
    	        // Did we press in any of the indicators or on the menu entries?
    	        if (region != null) {
    	        	// Did we press on an item?
    	        	if (region.row > -1) {
    	        		// Change the level
    	        		currentColumn = region.column;
    	        		columns[currentColumn].level = region.row;
    	        		// A tap on an entry returns 2. A tap on an indicator returns 1, and a miss
    	        		// returns 0.
    	        		result = 2;
    	        	} else {
    	        		if (region.row == -3) {
    	        			moveColumnLeft();
    	        		} else if (region.row == -4) {
    	        			moveColumnRight();
    	        		} else {
    	        			// Scroll to the column 
    	            		if (currentColumn != region.column) {
    	            			currentColumn = region.column;
    	            		}
    	        			if (region.row == -1) {
    	        				// We hit the left arrow
    	        				if (BlueUtils.isArabic()) {
    	        					pageDown(true);
    	        				} else {
    	        					pageUp(true);
    	        				}
    	        			} else {
    	        				// We hit the right arrow
    	        				if (BlueUtils.isArabic()) {
    	        					pageUp(true);
    	        				} else {
    	        					pageDown(true);
    	        				}
    	        			}
    	        		}
    	        		result = 1;
    	        	}
            	}
            	break;            	
    	                
            // User is dragging
            case 4:
	        	boolean doRedraw = false;
        		// The position the drag was last acted on
        		int oldX = lastPointerX;
        		int oldY = lastPointerY;
        		
        		// Call 'selectAt' so we select the item we're dragging over
        		result = selectAt(x, y);

        		// Get the width/height of the menu items
        		int cellWidth = items[0].icon.getWidth();
        		int cellHeight = items[0].icon.getHeight();

        		// Did we draw more than a cellwidth to the left?
	        	if ((oldX - x) > cellWidth) {
        			// Scroll right
        			columns[currentColumn].offset++;
            		// Make sure the offset doesn't increase beyond the number of rows
            		if (columns[currentColumn].offset > columns[currentColumn].rowIndex - visibleRows) {
            			// With fewer entries than fit, the offset stays at 0. The level is only
            			// advanced when the window really moved.
            			if (columns[currentColumn].rowIndex - visibleRows > 0) {
            				columns[currentColumn].offset = columns[currentColumn].rowIndex - visibleRows;
            			} else {
            				columns[currentColumn].offset = 0;
            			}
            		} else {
            			// Increate level
            			columns[currentColumn].level++;
                		if (columns[currentColumn].level >= columns[currentColumn].rowIndex) {
                			columns[currentColumn].level = columns[currentColumn].rowIndex - 1;
                		}
            		}
            		lastPointerX = x;
            		result = 1;
        		}
	        	
	        	if ((x - oldX) > cellWidth) {
        			columns[currentColumn].offset--;
            		// Make sure the offset doesn't decrease beyond the beginning
	        		if (columns[currentColumn].offset < 0) {
	        			columns[currentColumn].offset = 0;
	        		} else {
            			// Decrase level
	            		columns[currentColumn].level--;
		        		if (columns[currentColumn].level < 0) {
		        			columns[currentColumn].level = 0;
	            		}
	        		}
	        		lastPointerX = x;
            		result = 1;
        		}
	        	
	        	// Did we draw more than a cellheight upwards?
	        	if ((oldY - y) > cellHeight) {
            		lastPointerY = y;
            		int nextColumn;
            		doRedraw = false;
	        		if (lastVisibleColumn != columnCount) {
	        			if (lastVisibleColumn + 1 < columnCount) {
	        				nextColumn = lastVisibleColumn;
	        			} else {
	        				nextColumn = columnCount - 1;
	        			}
	            		currentColumn = nextColumn;
	            		updatePageWindow();
	            		doRedraw = true;
	        		}
    	        	if (doRedraw == true) {
    	        		result = 1;
    	        	}	        		
        		}

	        	// Did we draw more than a cellheight downwards?
	        	if ((y - oldY) > cellHeight) {
            		lastPointerY = y;
            		doRedraw = false;
            		int nextColumn;
	        		if (firstVisibleColumn != 0) {
	        			if (firstVisibleColumn > 0) {
	        				nextColumn = firstVisibleColumn - 1;
	        			} else {
	        				nextColumn = 0;
	        			}
	            		currentColumn = nextColumn;
	            		updatePageWindow();
	            		doRedraw = true;
	        		}
    	        	if (doRedraw == true) {
    	        		result = 1;
    	        	}	        		
        		}
        		break;

            default:
            	break;
            }

    	return result;
    }
    
    /**
     * Set the selection to the cell at the given x and y coordinates
     * @param x
     * @param y
     * @return
     */
    private int selectAt (int x, int y) {
    	int result = 0;
        ClipRegion region = hitMap.findRegionAt(x, y);
        if (region != null) {
        	// Did we press in any of the indicators or on the menu entries?
        	if (region.row > -1) {
	        	// Are we already at the desired row?
	    		if (currentColumn != region.column || columns[region.column].level != region.row) {
	    			currentColumn = region.column;
	        		// Change the level
	    			columns[currentColumn].level = region.row;
	    			result = 1;
	    		}        			
        	}
        }        		

        return result;
    }

    /**
     * Returns the selected item, or null if there is none
     */
    public final ProductEntry getSelectedItem() {
    	ProductEntry result = null;
    	if (columns[currentColumn].level > -1 &&
    		columns[currentColumn].level < columns[currentColumn].rowIndex) {
            GridCell cell = (GridCell) columns[currentColumn].items.elementAt(columns[currentColumn].level);
    		result = items[cell.x];
            // For a type-2 cell, this permanently overwrites the entry's description with the
            // "unavailable" text. Only setItemText restores it.
            if (getSelectedType() == 2) {
                items[cell.x].description = Strings.itemUnavailable;
            }

    	}
    	return result;
    }
    
    /**
     * Leaves every column without a selected entry, so getSelectedItem returns null until an
     * entry is chosen again.
     */
    public final void clearSelection() {
        for (int i = 0; i < columns.length; i++) {
            if (columns[i] != null) {
                columns[i].level = -1;
            }
        }
        invalidate();
    }

    /**
     * Return 2 if the selected item is not selectable
     * @return
     */
    public final int getSelectedType () {
    	// Without a valid selection this reports 1, not 2.
    	int result = 1;
    	if (columns[currentColumn].level > -1 &&
    		columns[currentColumn].level < columns[currentColumn].rowIndex) {
            GridCell cell = (GridCell) columns[currentColumn].items.elementAt(columns[currentColumn].level);
        	result = cell.y;
    	}
    	return result;
    }

    /**
     * Calculates which columns are shown at the moment.
     */
    private void updatePageWindow() {
        // How many entries fit on the canvas?
        int fontHeight = font.getHeight();
        // Each strip needs one title line plus one icon row. For example, a 12 px font and 32 px
        // icons give 44 px. A 240 px height minus 36 px for the description leaves 204, and 204 /
        // 44 = 4 strips.
        int lineSpacing = fontHeight + items[0].icon.getHeight();
        int minHeight = fontHeight * visibleLines;
        int scrollIconHeight = scrollDownIcon.getHeight() + padding;

        int paddedHeight = super.height - minHeight;
        int maxLines = paddedHeight / lineSpacing;

        if (columnCount <= maxLines) {
            firstVisibleColumn = 0;
            lastVisibleColumn = columnCount;
            hasMoreBelow = false;
            hasMoreAbove = false;
        } else {
            // When not all columns fit, room for one scroll indicator is taken out first.
            int lines = (paddedHeight - scrollIconHeight) / lineSpacing;
            if (currentColumn == 0) {
                firstVisibleColumn = 0;
                lastVisibleColumn = lines;
                hasMoreBelow = false;
                hasMoreAbove = true;
            } else if (currentColumn -1 + lines >= columnCount) {
                firstVisibleColumn = columnCount - lines;
                lastVisibleColumn = columnCount;
                hasMoreBelow = true;
                hasMoreAbove = false;
            } else {
                // Otherwise the focused column is shown second, so the column before it stays
                // visible.
                firstVisibleColumn = currentColumn - 1;
                lastVisibleColumn = currentColumn -1 + lines;
                hasMoreBelow = firstVisibleColumn != 0;
                hasMoreAbove = true;
            }
        }
    }
}
