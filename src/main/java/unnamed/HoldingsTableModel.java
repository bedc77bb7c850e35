/*
 * Shows the instruments of an ItemCollection as a table whose fields are chosen and ordered by
 * that collection. buildColumns turns each shown field into a descriptor holding its field index,
 * title, width and alignment. The cell getters switch on that stored field index to pick the
 * instrument value, the background colour and the text colour. Widths move both ways between the
 * descriptors and the collection's mapped values: buildColumns reads them, measuring when a field
 * has none, and computeVisibleRange writes the table's current widths back. Changes from
 * setCurrency or clearColumns show only after the next buildColumns, which reload runs.
 */
package unnamed;

public final class HoldingsTableModel extends TableList {
    /**
     * Supplies the field order, field names, stored widths and the row instruments.
     * computeVisibleRange and clearColumns also write widths back into it.
     */
    private ItemCollection model;
    /**
     * One descriptor per shown field, in display order. minValue holds the field index, quantity
     * the width in pixels, maxValue the alignment and label the title.
     */
    private ListEntry2[] columns = null;
    // Currency named in field 57's title; the board's own currency until setCurrency gives one.
    private String currency;
    /**
     * Read only by getCellTextColor, to decide whether field 1 gets its kind-based text colour.
     */
    private boolean portfolioMode;

    /**
     * width and height are not used; the superclass is built with 0 by 0. currency and
     * portfolioMode must be set before buildColumns runs, because buildColumns reads currency for
     * field 57's title.
     */
    public HoldingsTableModel(int width, int height, ItemCollection model) {
        super(0, 0);
        this.model = model;
        this.currency = (model.label != null) ? model.label : "";
        this.portfolioMode = (model.type == 2);
        buildColumns();
        setBackwardEnabled(false);
        setForwardEnabled(false);
    }

    /**
     * Rebuilds the whole descriptor array from the model, so a field added, removed or reordered
     * in the model shows up here. It reads the stored widths rather than the table's live ones.
     */
    private void buildColumns() {
        // i is the display position. translateIndex turns it into the field index that names,
        // widths and all later switches use.
        int count = model.getSize();
        columns = new ListEntry2[count];
        for (int i = 0; i < count; i++) {
            columns[i] = new ListEntry2(this);
            int index = model.translateIndex(i);
            String label = model.getName(index);
            // A stored width of -1 means none is kept, which is the value clearClumns writes.
            int quantity = model.getMappedValue(index);
            // Field 57's label has a "{0}" slot that is filled with the table's currency.
            if (index == 57) {
                String replacement = "";
                if (model != null)
                    replacement = currency;
                label = BlueUtils.replaceAll(label, "{0}", replacement);
            }
            // No stored width: size the column to fit its label or a sample value
            if (quantity == -1) {
                // The trailing space keeps a little gap after the title when the title is the
                // wider of the two.
                int labelWidth = headerFont.stringWidth(new StringBuffer().append(label).append(" ").toString());
                String key = null;
                // A sample string sized like the widest expected value. Field 18 gets a long run
                // of X's, field 3 a signed percentage, field 50 a dashed number, and every other
                // field a ten-character decimal.
                switch (index) {
                    case 20:
                        key = "Position";
                        break;
                    case 18:
                        key = "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX";
                        break;
                    case 3:
                        key = "-100.00%";
                        break;
                    case 50:
                        key = "99999-99-99";
                        break;
                    default:
                        key = "9999999.99";
                        break;
                }
                // The column takes the wider of sample and title. For example, if the sample
                // measures 50 pixels and the title with its space measures 62, the width is 62.
                // Both are measured in headerFont.
                if ((quantity = headerFont.stringWidth(key)) < labelWidth) {
                    quantity = labelWidth;
                }
            }
            // Fields 0, 18, 46 and 56 are set to false here. So is any index not listed (62 to 74,
            // and 76 upwards), since the switch has no default.
            boolean numeric = false;
            switch (index) {
                case 0:
                    numeric = false;
                    break;
                case 1:
                    numeric = true;
                    break;
                case 2:
                    numeric = true;
                    break;
                case 3:
                    numeric = true;
                    break;
                case 4:
                    numeric = true;
                    break;
                case 5:
                    numeric = true;
                    break;
                case 6:
                    numeric = true;
                    break;
                case 7:
                    numeric = true;
                    break;
                case 8:
                    numeric = true;
                    break;
                case 9:
                    numeric = true;
                    break;
                case 10:
                    numeric = true;
                    break;
                case 11:
                    numeric = true;
                    break;
                case 12:
                    numeric = true;
                    break;
                case 13:
                    numeric = true;
                    break;
                case 14:
                    numeric = true;
                    break;
                case 15:
                    numeric = true;
                    break;
                case 16:
                    numeric = true;
                    break;
                case 17:
                    numeric = true;
                    break;
                case 18:
                    numeric = false;
                    break;
                case 19:
                    numeric = true;
                    break;
                case 20:
                    numeric = true;
                    break;
                case 21:
                    numeric = true;
                    break;
                case 22:
                    numeric = true;
                    break;
                case 23:
                    numeric = true;
                    break;
                case 24:
                    numeric = true;
                    break;
                case 25:
                    numeric = true;
                    break;
                case 26:
                    numeric = true;
                    break;
                case 27:
                    numeric = true;
                    break;
                case 28:
                    numeric = true;
                    break;
                case 29:
                    numeric = true;
                    break;
                case 30:
                    numeric = true;
                    break;
                case 31:
                    numeric = true;
                    break;
                case 32:
                    numeric = true;
                    break;
                case 33:
                    numeric = true;
                    break;
                case 34:
                    numeric = true;
                    break;
                case 35:
                    numeric = true;
                    break;
                case 36:
                    numeric = true;
                    break;
                case 37:
                    numeric = true;
                    break;
                case 38:
                    numeric = true;
                    break;
                case 39:
                    numeric = true;
                    break;
                case 40:
                    numeric = true;
                    break;
                case 41:
                    numeric = true;
                    break;
                case 42:
                    numeric = true;
                    break;
                case 43:
                    numeric = true;
                    break;
                case 44:
                    numeric = true;
                    break;
                case 45:
                    numeric = true;
                    break;
                case 46:
                    numeric = false;
                    break;
                case 47:
                    numeric = true;
                    break;
                case 48:
                    numeric = true;
                    break;
                case 49:
                    numeric = true;
                    break;
                case 50:
                    numeric = true;
                    break;
                case 51:
                    numeric = true;
                    break;
                case 52:
                    numeric = true;
                    break;
                case 53:
                    numeric = true;
                    break;
                case 54:
                    numeric = true;
                    break;
                case 55:
                    numeric = true;
                    break;
                case 56:
                    numeric = false;
                    break;
                case 57:
                    numeric = true;
                    break;
                case 58:
                    numeric = true;
                    break;
                case 59:
                    numeric = true;
                    break;
                case 60:
                    numeric = true;
                    break;
                case 61:
                    numeric = true;
                    break;
                case 75:
                    numeric = true;
                    break;
            }
            // getCellAlignment returns this value. 8 and 4 are the values of Graphics.RIGHT and
            // Graphics.LEFT in MIDP.
            columns[i].maxValue = numeric ? 8 : 4;
            // Every cell getter switches on this field index, not on the display position.
            columns[i].minValue = index;
            columns[i].quantity = quantity;
            columns[i].label = label;
        }
    }

    /**
     * Looks up the instrument for the row and formats the value of the column's field. A missing
     * instrument, an unlisted field index or a null value all give "".
     */
    public final String getCellText(int row, int column) {
        String text = "";
        Instrument item;
        if ((item = model.getItem(row)) != null) {
            // Several fields read the same source: 2 and 30 use bookValue, 9 and 43 change, 11, 41
            // and 47 lotSize, 31 and 53 priceLimit, 33 and 51 weekHigh, 34 and 52 weekLow, and 32
            // and 59 note.
            switch (columns[column].minValue) {
                case 0:
                    text = item.getPrefixedName();
                    break;
                case 1:
                    text = item.bid.format();
                    break;
                case 2:
                    text = item.bookValue.format();
                    break;
                case 3:
                    text = item.evaluator.format();
                    break;
                case 4:
                    text = item.lastPrice.format();
                    break;
                case 5:
                    text = item.open.format();
                    break;
                case 6:
                    text = item.close.format();
                    break;
                case 7:
                    // Field 7 shows the time text of messages. Field 50 shows its short text.
                    text = item.messages.getTimeText();
                    break;
                case 8:
                    text = item.dividend.format();
                    break;
                case 9:
                    text = item.change.format();
                    break;
                case 10:
                    text = item.peRatio.format();
                    break;
                case 11:
                    text = item.lotSize.format();
                    break;
                case 12:
                    text = item.bidQueue.format();
                    break;
                case 13:
                    text = item.turnover.format();
                    break;
                case 14:
                    text = item.volume.format();
                    break;
                case 15:
                    text = item.askQueue.format();
                    break;
                case 16:
                    text = item.eps.format();
                    break;
                case 17:
                    text = item.ask.format();
                    break;
                case 18:
                    // Fields 18, 32, 46 and 59 assign a field directly and may yield null, which
                    // the check after the switch turns into "".
                    text = item.fullName;
                    break;
                case 19:
                    text = item.tradeQueue.format();
                    break;
                case 20:
                    text = item.getStatusText();
                    break;
                case 21:
                    text = item.details.getShortText();
                    break;
                case 22:
                    text = item.prevClose.format();
                    break;
                case 23:
                    text = item.ma5.format();
                    break;
                case 24:
                    text = item.getDisplayValue();
                    break;
                case 25:
                    // Field 25 is beta (a holding's market value) with 2 decimals. Field 58 is
                    // beta in its default format.
                    text = BlueUtils.formatNumber(item.beta.value, 2);
                    break;
                case 26:
                    text = item.ma10.format();
                    break;
                case 27:
                    text = item.ma20.format();
                    break;
                case 28:
                    text = item.ma60.format();
                    break;
                case 29:
                    text = item.rsi.format();
                    break;
                case 30:
                    text = item.bookValue.format();
                    break;
                case 31:
                    text = item.priceLimit.format();
                    break;
                case 32:
                    text = item.note;
                    break;
                case 33:
                    text = item.weekHigh.format();
                    break;
                case 34:
                    text = item.weekLow.format();
                    break;
                case 35:
                    text = item.williamsR.format();
                    break;
                case 36:
                    text = item.roc.format();
                    break;
                case 37:
                    text = item.adx.format();
                    break;
                case 38:
                    text = item.kdj.format();
                    break;
                case 39:
                    text = item.cci.format();
                    break;
                case 40:
                    text = item.obv.format();
                    break;
                case 41:
                    text = item.lotSize.format();
                    break;
                case 42:
                    text = item.pivot.format();
                    break;
                case 43:
                    text = item.change.format();
                    break;
                case 44:
                    text = item.momentum.format();
                    break;
                case 45:
                    text = item.stochastic.format();
                    break;
                case 46:
                    text = item.description;
                    break;
                case 47:
                    text = item.lotSize.format();
                    break;
                case 48:
                    text = item.high.format();
                    break;
                case 49:
                    text = item.low.format();
                    break;
                case 50:
                    text = item.messages.getShortText();
                    break;
                case 51:
                    text = item.weekHigh.format();
                    break;
                case 52:
                    text = item.weekLow.format();
                    break;
                case 53:
                    text = item.priceLimit.format();
                    break;
                case 54:
                case 60:
                    // Unlike fields 2 and 30, which use bookValue's own format, these two fields
                    // always show two decimals through formatNumber.
                    text = BlueUtils.formatNumber(item.bookValue.value, 2);
                    break;
                case 55:
                case 61:
                    text = BlueUtils.formatNumber(item.evaluator.value, 2);
                    break;
                case 56:
                    text = Instrument.getBoardName();
                    break;
                case 57:
                    // Field 57's title carries the currency filled in by buildColumns. Its value
                    // comes from getAdjustedValue, not from a stored field.
                    text = BlueUtils.formatNumber(item.getAdjustedValue(), 2);
                    break;
                case 58:
                    text = item.beta.format();
                    break;
                case 59:
                    text = item.note;
                    break;
                case 75:
                    // The formatted spread text is passed to abbreviateNumber with 3 as its second
                    // argument.
                    text = BlueUtils.abbreviateNumber(item.spread.format(), 3);
                    break;
            }
        }
        if (text == null) {
            text = "";
        }
        return text;
    }

    /**
     * Applies only when the value is set. Sign 1 gives UP_COLOR and any other sign gives
     * DOWN_COLOR. Field 25 takes its colour from evaluator, not beta. Everything else falls back to
     * the superclass.
     */
    protected final int getCellColor(int row, int column) {
        Instrument item;
        if ((item = model.getItem(row)) != null) {
            // Fields 3, 25, 55 and 61 all take their colour from evaluator, and fields 2, 54 and
            // 60 from bookValue. A sign of 0 also gives DOWN_COLOR. The superclass decides for a
            // missing instrument and for any other field.
            switch (columns[column].minValue) {
                case 1:
                    if (item.bid.isSet()) {
                        if (item.bid.getSign() == 1) {
                            return ViewModes.UP_COLOR;
                        }
                        return ViewModes.DOWN_COLOR;
                    }
                    break;
                case 2:
                    if (item.bookValue.isSet()) {
                        if (item.bookValue.getSign() == 1) {
                            return ViewModes.UP_COLOR;
                        }
                        return ViewModes.DOWN_COLOR;
                    }
                    break;
                case 3:
                    if (item.evaluator.isSet()) {
                        if (item.evaluator.getSign() == 1) {
                            return ViewModes.UP_COLOR;
                        }
                        return ViewModes.DOWN_COLOR;
                    }
                    break;
                case 9:
                    if (item.change.isSet()) {
                        if (item.change.getSign() == 1) {
                            return ViewModes.UP_COLOR;
                        }
                        return ViewModes.DOWN_COLOR;
                    }
                    break;
                case 10:
                    if (item.peRatio.isSet()) {
                        if (item.peRatio.getSign() == 1) {
                            return ViewModes.UP_COLOR;
                        }
                        return ViewModes.DOWN_COLOR;
                    }
                    break;
                case 25:
                    if (item.evaluator.isSet()) {
                        if (item.evaluator.getSign() == 1) {
                            return ViewModes.UP_COLOR;
                        }
                        return ViewModes.DOWN_COLOR;
                    }
                    break;
                case 54:
                case 60:
                    if (item.bookValue.isSet()) {
                        if (item.bookValue.getSign() == 1) {
                            return ViewModes.UP_COLOR;
                        }
                        return ViewModes.DOWN_COLOR;
                    }
                    break;
                case 55:
                case 61:
                    if (item.evaluator.isSet()) {
                        if (item.evaluator.getSign() == 1) {
                            return ViewModes.UP_COLOR;
                        }
                        return ViewModes.DOWN_COLOR;
                    }
                    break;
            }
        }
        // Reached for unset values, unlisted fields and rows with no instrument.
        return super.getCellColor(row, column);
    }

    /**
     * Picks a cell's text colour. Field 1's case also needs the conditions noted on it. For fields
     * 1, 2, 3, 54, 55, 60 and 61 it is the mirror of getCellColor: the kind-based colour applies
     * only while the value is unset. A set value falls through to the superclass.
     */
    protected final int getCellTextColor(int row, int column) {
        Instrument item;
        if ((item = model.getItem(row)) != null) {
            switch (columns[column].minValue) {
                case 0:
                case 18:
                    // Name fields 0 and 18 get a fixed colour while the instrument has at least
                    // one alert: SELECTED_COLOR on the cursor row and NORMAL_COLOR elsewhere. With
                    // no alerts the superclass decides.
                    if (item.alertCount > 0) {
                        if (isCursor(row))
                            return ViewModes.SELECTED_COLOR;
                        return ViewModes.NORMAL_COLOR;
                    }
                    break;
                case 1:
                    // Field 1 is coloured only outside portfolio mode and when the instrument code
                    // is "HNX" or "HSX".
                    if (!portfolioMode) {
                        if (item.code.equals("HNX") || item.code.equals("HSX")) {
                            // Kind maps in order: 1 is UP_COLOR, 2 is DOWN_COLOR, 3 is
                            // CEILING_COLOR and 4 is FLOOR_COLOR. Any other kind, such as 0, gets
                            // REF_COLOR.
                            if (!item.bid.isSet()) {
                                if (item.bid.getKind() == 1) {
                                    return ViewModes.UP_COLOR;
                                }
                                if (item.bid.getKind() == 2) {
                                    return ViewModes.DOWN_COLOR;
                                }
                                if (item.bid.getKind() == 3) {
                                    return ViewModes.CEILING_COLOR;
                                }
                                if (item.bid.getKind() == 4) {
                                    return ViewModes.FLOOR_COLOR;
                                }
                                return ViewModes.REF_COLOR;
                            }
                        }
                    }
                    break;
                case 2:
                    // Same kind mapping as field 1, but with no portfolio-mode or code condition.
                    if (!item.bookValue.isSet()) {
                        if (item.bookValue.getKind() == 1) {
                            return ViewModes.UP_COLOR;
                        }
                        if (item.bookValue.getKind() == 2) {
                            return ViewModes.DOWN_COLOR;
                        }
                        if (item.bookValue.getKind() == 3) {
                            return ViewModes.CEILING_COLOR;
                        }
                        if (item.bookValue.getKind() == 4) {
                            return ViewModes.FLOOR_COLOR;
                        }
                        return ViewModes.REF_COLOR;
                    }
                    break;
                case 3:
                    if (!item.evaluator.isSet()) {
                        if (item.evaluator.getKind() == 1) {
                            return ViewModes.UP_COLOR;
                        }
                        if (item.evaluator.getKind() == 2) {
                            return ViewModes.DOWN_COLOR;
                        }
                        if (item.evaluator.getKind() == 3) {
                            return ViewModes.CEILING_COLOR;
                        }
                        if (item.evaluator.getKind() == 4) {
                            return ViewModes.FLOOR_COLOR;
                        }
                        return ViewModes.REF_COLOR;
                    }
                    break;
                case 54:
                case 60:
                    if (!item.bookValue.isSet()) {
                        if (item.bookValue.getKind() == 1) {
                            return ViewModes.UP_COLOR;
                        }
                        if (item.bookValue.getKind() == 2) {
                            return ViewModes.DOWN_COLOR;
                        }
                        if (item.bookValue.getKind() == 3) {
                            return ViewModes.CEILING_COLOR;
                        }
                        if (item.bookValue.getKind() == 4) {
                            return ViewModes.FLOOR_COLOR;
                        }
                        return ViewModes.REF_COLOR;
                    }
                    break;
                case 55:
                case 61:
                    if (!item.evaluator.isSet()) {
                        if (item.evaluator.getKind() == 1) {
                            return ViewModes.UP_COLOR;
                        }
                        if (item.evaluator.getKind() == 2) {
                            return ViewModes.DOWN_COLOR;
                        }
                        if (item.evaluator.getKind() == 3) {
                            return ViewModes.CEILING_COLOR;
                        }
                        if (item.evaluator.getKind() == 4) {
                            return ViewModes.FLOOR_COLOR;
                        }
                        return ViewModes.REF_COLOR;
                    }
                    break;
            }
        }
        return super.getCellTextColor(row, column);
    }

    /**
     * Indexes the descriptor array with the given number, so it must lie between 0 and
     * getItemCount() - 1.
     */
    public final String getRowLabel(int row) {
        return columns[row].label;
    }

    /**
     * Reports the model's count, while getItemCount reports the number of field descriptors.
     */
    public final int getColumnCount() {
        return model.getCount();
    }

    /**
     * Returns 0 while columns is still null, that is, before buildColumns has filled it.
     */
    public final int getItemCount() {
        if (columns != null) {
            return columns.length;
        }
        return 0;
    }

    /**
     * The width comes from the descriptor, as buildColumns read or measured it.
     */
    public final int getColumnWidth(int column) {
        return columns[column].quantity;
    }

    protected final int getCellAlignment(int column) {
        return columns[column].maxValue;
    }

    /**
     * Copies each entry of the inherited columnWidths array into the model as the stored width of
     * the matching field index. The next buildColumns then reuses these widths instead of
     * measuring. The loop bound is the descriptor count, so columnWidths must hold at least that
     * many entries.
     */
    public final void computeVisibleRange() {
        for (int i = 0; i < getItemCount(); i++) {
            model.setMappedValue(model.translateIndex(i), columnWidths[i]);
        }
    }

    /**
     * The order matters. Widths are computed and written to the model before buildColumns reads
     * them back, so the rebuilt descriptors keep the current widths. The rebuild also picks up a
     * new currency or cleared widths, and relayout runs last, over the new descriptors.
     */
    public final void reload() {
        setAutoSizeColumns(true);
        markWidthsValid(true);
        computeColumnWidths();
        computeVisibleRange();
        buildColumns();
        relayout();
    }

    /**
     * A non-empty currency replaces the board's one in field 57's title from the next reload.
     */
    public final void setCurrency(String currency) {
        // A null or empty argument leaves the previous currency in place.
        if (currency != null && currency.length() > 0) {
            this.currency = currency;
        }
    }

    /**
     * Portfolio mode (a type 2 board) leaves field 1 uncoloured.
     */
    public final void setPortfolioMode(boolean portfolioMode) {
        this.portfolioMode = portfolioMode;
    }

    /**
     * Forgets the stored widths of the shown columns, so the next reload measures them again.
     */
    public final void clearColumns() {
        for (int i = 0; i < model.getSize(); i++) {
            model.setMappedValue(model.translateIndex(i), -1);
        }
    }

    /**
     * False once after the board's records changed (SortedRecordList.changed2), so the owner
     * repaints; the flag is cleared here.
     */
    public final boolean isUpToDate() {
        // With no dataModel the table always reports itself up to date.
        if (model.dataModel != null && model.dataModel.changed2) {
            model.dataModel.changed2 = false;
            return false;
        }
        return true;
    }
}
