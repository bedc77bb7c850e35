package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Font;

/**
 * A special form to display the aggregated portfolio values.
 */
public final class PortfolioSummaryForm extends FinanceTable {

        /**
         * Set only by hideValues() and never cleared, so once set it stays set; it swaps the
         * formulas of column ids 80 to 83.
         */
        private boolean valuesHidden = false;

	/**
	 * Constructs the form.
	 */
	public PortfolioSummaryForm(final int userId, final int type, final ItemCollection board) {
	    // userId and type are not kept; the superclass gets 2 and 0, and 2 matches getItemCount().
	    super(2, 0, board);
	}

	/**
	 * Gets the content of the cell at column, row.
	 *
	 * @param   col Column number (starting at 0).
	 * @param   row Row number (starting at 0 for the header row).
	 * @return  The unrendered format information.
	 */
	protected final String getCellText(final int col, final int row) {
            // Data rows whose column id matches no case below fall through and show this "-".
            String retVal = "-";
        // Read on every call, header row included. Its sequence multiplies the per-unit figures,
        // while those figures come from Actions.getCurrentInstrument(), a separate lookup.
        final Instrument currentSecurity = BlueMobileMidlet.getInstance().QuoteBoards.findActive().getCurrent();
		if(row == 0) {
			// The header goes through ids, so the order of ids sets the order of the columns.
			retVal = Labels.menuItems[Labels.iconSetH[col]];
		}  else {
            switch(Labels.iconSetH[col]) {
                case 77: {
                    return "USD";
                }

                case 78: {
                    // VIEW_COMPACT == 1 drops the "$" prefix here and in every case below.
                    if(ViewModes.VIEW_COMPACT == 1) {
                        // For example, price 35.09, cost 37.25 and sequence 100 give 500000 - 3509
                        // + 3725 = 500216.00.
                        return BlueUtils.formatNumber(500000.0 - getMarketPrice() * currentSecurity.sequence + getCostBasis() * currentSecurity.sequence, 2);
                    } else {
                        return "$" + BlueUtils.formatNumber(500000.0 - getMarketPrice() * currentSecurity.sequence + getCostBasis() * currentSecurity.sequence, 2);
                    }
                }

                case 79: {
                    // Gain is cost minus mkt val
                    if(ViewModes.VIEW_COMPACT == 1) {
                        // Positive when the cost basis is above the market price: (37.25 - 35.09)
                        // * 100 = 216.00.
                        return BlueUtils.formatNumber(getCostBasis() * currentSecurity.sequence - getMarketPrice() * currentSecurity.sequence, 2);
                    } else {
                        return "$" + BlueUtils.formatNumber(getCostBasis() * currentSecurity.sequence - getMarketPrice() * currentSecurity.sequence, 2);
                    }
                }

                case 80: {
                    if (ViewModes.VIEW_COMPACT == 1) {
                        // When hidden this gives the same value as id 78; otherwise the cost term
                        // is left out.
                        if (valuesHidden) {
                            return BlueUtils.formatNumber(500000.0 - getMarketPrice() * currentSecurity.sequence + getCostBasis() * currentSecurity.sequence, 2);
                        } else {
                            return BlueUtils.formatNumber(500000.0 - getMarketPrice() * currentSecurity.sequence, 2);
                        }
                    } else {
                        if (valuesHidden) {
                            return "$" + BlueUtils.formatNumber(500000.0 - getMarketPrice() * currentSecurity.sequence + getCostBasis() * currentSecurity.sequence, 2);
                        } else {
                            return "$" + BlueUtils.formatNumber(500000.0 - getMarketPrice() * currentSecurity.sequence, 2);
                        }
                    }
                }

                case 81: {
                    if (ViewModes.VIEW_COMPACT == 1) {
                        // Hidden values show zero in place of the market value.
                        if (valuesHidden) {
                            return "0";
                        } else {
                            return BlueUtils.formatNumber(getMarketPrice() * currentSecurity.sequence, 2);
                        }
                    } else {
                        if (valuesHidden) {
                            return "$0";
                        } else {
                            return "$" + BlueUtils.formatNumber(getMarketPrice() * currentSecurity.sequence, 2);
                        }
                    }
                }

                case 82: {
                    if (ViewModes.VIEW_COMPACT == 1) {
                        // Ids 82 and 83 mirror each other: when hidden, 82 shows the difference
                        // and 83 shows zero, otherwise the reverse.
                        if (valuesHidden) {
                            return BlueUtils.formatNumber(getCostBasis() * currentSecurity.sequence - getMarketPrice() * currentSecurity.sequence, 2);
                        } else {
                            return "0";
                        }
                    } else {
                        if (valuesHidden) {
                            return "$" + BlueUtils.formatNumber(getCostBasis() * currentSecurity.sequence - getMarketPrice() * currentSecurity.sequence, 2);
                        } else {
                            return "$0";
                        }
                    }
                }

                case 83: {
                    if (ViewModes.VIEW_COMPACT == 1) {
                        if (valuesHidden) {
                            return "0";
                        } else {
                            return BlueUtils.formatNumber(getCostBasis() * currentSecurity.sequence - getMarketPrice() * currentSecurity.sequence, 2);
                        }
                    } else {
                        if (valuesHidden) {
                            return "$0";
                        } else {
                            return "$" + BlueUtils.formatNumber(getCostBasis() * currentSecurity.sequence - getMarketPrice() * currentSecurity.sequence, 2);
                        }
                    }
                }

                case 84:
                case 85: {
                    return "-";
                }
            }
		}
		return retVal;
	}
        
        /**
         * Returns the fixed cost basis per unit for the current instrument.
         *
         * @return the cost basis, or 0 for an unknown instrument.
         */
        private double getCostBasis() {
            double costBasis = 0.0;
            final Instrument instrument = Actions.getCurrentInstrument();
            // An unlisted marketType keeps 0, so every product is 0 and ids 78 and 80 show
            // 500000.00.
            switch(instrument.marketType) {
                case 938718 : { //HPQ
                    costBasis = 37.25;
                    break;
                }
                case 951692 : { // MSFT
                    costBasis = 27.98;
                    break;
                }
                case 908440 : { // AAPL
                    costBasis = 371.05;
                    break;
                }
                case 1161460 : { // JPM
                    costBasis = 41.75;
                    break;
                }
                case 725606 : {//RIMM
                    costBasis = 27.73;
                    break;
                }
                case 1916494 : { // GOOG
                    costBasis = 488.25;
                    break;
                }
            }
            return costBasis;
        }
        
        /**
         * Returns the fixed market price per unit for the current instrument.
         *
         * @return the market price, or 0 for an unknown instrument.
         */
        private double getMarketPrice() {
            double marketPrice = 0;
            final Instrument instrument = Actions.getCurrentInstrument();
            // Keep these keys the same as in getCostBasis(); a key missing from one table gives a
            // zero on only one side.
            switch(instrument.marketType) {
                case 938718 : { //HPQ
                    marketPrice = 35.09;
                    break;
                }
                case 951692 : { // MSFT
                    marketPrice = 26.78;
                    break;
                }
                case 908440 : { // AAPL
                    marketPrice = 364.92;
                    break;
                }
                case 1161460 : { // JPM
                    marketPrice = 39.98;
                    break;
                }
                case 725606 : {//RIMM
                    marketPrice = 26.24;
                    break;
                }
                case 1916494 : { // GOOG
                    marketPrice = 482.5;
                    break;
                }
            }
            return marketPrice;
        }

	/**
	 * Gets the number of columns.
	 *
	 * @return  The number of columns.
	 */
	public final int getColumnCount() {
		// Every col argument indexes ids, so it must stay below this count.
		return Labels.iconSetH.length;
	}

	/**
	 * Gets the name of the given row.
	 *
	 * @param   row The row number (starting at 0).
	 * @return  The row name.
	 */
	public final String getRowLabel(final int row) {
		return super.getRowLabel(row);
	}

	/**
	 * Gets the number of items in this table.
	 *
	 * @return  The item count.
	 */
	public final int getItemCount() {
		// Fixed at two, matching the 2 passed to the superclass constructor.
		return 2;
	}

    /**
     * Get text alignment to be used for this item.
     * @param row the row index for the current item.
     * @return the alignment anchor; the same for every row.
     */
    protected final int getCellAlignment(int row) {
        return 4;
    }

    /**
     * Get the column width for a given column.  Should enure that the width provided here is sufficient
     * to render the text of the cell.
     * @param col the column index for the current cell, beginning with index 0.
     * @return the column width, in pixels.
     */
    public final int getColumnWidth(int col) {
        // When set, the superclass widths win over the label-based width.
        if (autoSizeColumns) {
            return super.getColumnWidth(col);
        }
        if ((col < 0) || (col >= Labels.iconSetH.length)) {
            // Fall back to default behavior
            return super.getColumnWidth(col);
        }
        // Width of the column label plus one character
        Font font = BlueUtils.getCompactFont(Font.getDefaultFont());
        String txt = Labels.menuItems[Labels.iconSetH[col]];
        // Only the label is measured: label width plus one '0' in the compact font.
        return font.charsWidth(txt.toCharArray(), 0, txt.length()) + font.charWidth('0');

    }

    /**
     * Get the color of the text to be used for rendering the given cell.
     * @param col column index for the given item.
     * @param row row index for the given item.
     * @return the color to be used.
     */
    protected final int getCellTextColor(int col, int row) {
        // Applies to every row of column id 79, header included.
        if (Labels.iconSetH[col] == 79) {
            return ViewModes.HIGHLIGHT_COLOR;
        }
        // FinanceTable colours by its own ids (Labels.iconSetI, 7 rows): ids 84 and 85 are this
        // table's only and take the plain colour.
        if (col >= Labels.iconSetI.length) {
            return getForegroundColor();
        }
        return super.getCellTextColor(col, row);
    }

	/**
	 * One-way switch; nothing shown sets valuesHidden back to false.
	 */
	public final void hideValues() {
            valuesHidden = true;
	}
}
