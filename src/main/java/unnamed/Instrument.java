/*
 * Holds one listed instrument's identity and its quote fields, each quote field a value holder
 * built in the constructor. Most price holders take the precision parsed from the constructor's
 * text argument, volume-like ones take 0, and the stop, profit, trailing and smoothing ones take
 * fixed values. Feed handlers write through the setters, which hand the raw value to the matching
 * holder. The bounded setters take a limit-aware path only for the codes HNX and HSX, reading
 * weekHigh, weekLow, priceLimit and bid or ask as bounds, so those must be filled first. Labels
 * are built from exchange, code and displayName, and the alert count is recounted on demand from
 * the application's alert list.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class Instrument {
    /**
     * Number of matching alerts that are not accepted; refreshAlertCount recomputes it, and it
     * stays 0 until that runs.
     */
    public int alertCount = 0;
    public boolean active = false;
    public int marketType;
    public int category;
    public int sectorId;
    public int kind;
    public String code = null;
    public String name = null;
    public String exchange = null;
    public String fullName = null;
    /**
     * Kept as an empty string rather than null, so the label methods can test it with equals("")
     * without a null check; empty means they fall back to exchange.code.
     */
    public String displayName = "";
    public String note = null;
    public int status = 0;
    public DateField messages;
    public NumericValue2 lastPrice;
    public NumericValue2 bid;
    public NumericValue2 ask;
    public NumericValue2 open;
    public NumericValue2 close;
    public NumericValue2 high;
    public NumericValue2 low;
    public NumericValue2 volume;
    public NumericValue2 turnover;
    public NumericValue2 change;
    public NumericValue2 dividend;
    public NumericValue2 peRatio;
    public NumericValue2 lotSize;
    public CounterField bidQueue;
    public NumericValue2 marketCap;
    public CounterField askQueue;
    public NumericValue2 eps;
    public NumericValue2 bookValue;
    public NumericValue evaluator;
    public NumericValue2 quality;
    public NumericValue2 weekHigh;
    public NumericValue2 weekLow;
    /**
     * Used as the last bound by the limit-aware setters; at 0.0, updateLow bounds by ask instead,
     * and the two match methods skip bounds altogether.
     */
    public NumericValue2 priceLimit;
    /**
     * Null until setTitle builds it from text.
     */
    public DateFormatter titleMessage = null;
    private DateFormatter subtitleMessage = null;
    public int titleWidth = 0;
    public int subtitleWidth = 0;
    /**
     * Digits handed to most holders at construction; reassigning it later does not change the
     * argument those holders already received.
     */
    public int precision = 0;
    public int sortOrder = -1;
    public CounterField tradeQueue;
    public NumericValue2 prevClose;
    public NumericValue2 ma5;
    public NumericValue2 beta;
    public NumericValue2 label;
    public DateField details;
    public int mode;
    public NumericValue2 ma10;
    public NumericValue2 ma20;
    public NumericValue2 ma60;
    public NumericValue2 rsi;
    public NumericValue2 macd;
    public NumericValue2 kdj;
    public String description;
    public NumericValue2 obv;
    public NumericValue2 atr;
    public NumericValue2 adx;
    public NumericValue2 cci;
    public NumericValue2 bollUpper;
    public NumericValue2 bollLower;
    public NumericValue2 momentum;
    public NumericValue2 roc;
    public NumericValue2 williamsR;
    public NumericValue2 stochK;
    public NumericValue2 stochD;
    public NumericValue2 vwap;
    public NumericValue2 pivot;
    public int minLot = -1;
    public int maxLot = -1;
    public int decimals = 3;
    public int colorIndex = 0;
    public int flags = 0;
    public boolean visible = true;
    public boolean enabled = true;
    public int rank = 0;
    public int count = 0;
    public int errorCode = 0;
    public double lastTurnover = -1.00D;
    public double maxPrice = -1.00D;
    /**
     * Multiplier that getAdjustedValue applies to beta's value; the default 1.0 leaves that value
     * unchanged.
     */
    public double scale = 1.00D;
    public int sequence = 0;
    public PositionCalculator formula = null;
    public NumericValue2 smoothing;
    public NumericValue2 stopLoss;
    public NumericValue2 takeProfit;
    public NumericValue2 trailingStop;
    // Fields shown by the quote tables that no other field holds (column 75 is spread).
    public NumericValue2 spread;
    public NumericValue2 stochastic;

    public Instrument(int marketType, int category, int sectorId, int kind, String exchange, String code, String precision) {
        // Must run before the holders below are built, since each price holder is given
        // this.precision; a null argument leaves precision at 0. Otherwise the text is parsed by
        // BlueUtils.parseIntOrDefault with ViewModes.DEFAULT_PRECISION as its default.
        if (precision != null)
            this.precision = new Integer(BlueUtils.parseIntOrDefault(precision, ViewModes.DEFAULT_PRECISION));
        messages = new DateField((short) 13);
        lastPrice = new NumericValue2(this.precision);
        bid = new NumericValue2(this.precision);
        new NumericValue2(this.precision);
        ask = new NumericValue2(this.precision);
        open = new NumericValue2(this.precision);
        close = new NumericValue2(this.precision);
        high = new NumericValue2(this.precision);
        low = new NumericValue2(this.precision);
        // Volume-like holders are built with 0 instead of the price precision.
        volume = new NumericValue2(0);
        turnover = new NumericValue2(0);
        change = new NumericValue2(this.precision);
        dividend = new NumericValue2(0);
        peRatio = new NumericValue2(this.precision);
        lotSize = new NumericValue2(0);
        bidQueue = new CounterField();
        new CounterField();
        marketCap = new NumericValue2(this.precision);
        askQueue = new CounterField();
        eps = new NumericValue2(this.precision);
        bookValue = new NumericValue2(this.precision);
        evaluator = new NumericValue();
        new NumericValue2(this.precision);
        quality = new NumericValue2(0);
        weekHigh = new NumericValue2(this.precision);
        weekLow = new NumericValue2(this.precision);
        priceLimit = new NumericValue2(this.precision);
        new DateField((short) 13);
        new DateField((short) 13);
        new NumericValue2(0);
        tradeQueue = new CounterField();
        prevClose = new NumericValue2(this.precision);
        ma5 = new NumericValue2(this.precision);
        beta = new NumericValue2(this.precision);
        label = new NumericValue2(this.precision);
        details = new DateField((short) 13);
        ma10 = new NumericValue2(this.precision);
        ma20 = new NumericValue2(this.precision);
        ma60 = new NumericValue2(this.precision);
        rsi = new NumericValue2(this.precision);
        macd = new NumericValue2(this.precision);
        kdj = new NumericValue2(this.precision);
        description = new String();
        obv = new NumericValue2(this.precision);
        atr = new NumericValue2(this.precision);
        adx = new NumericValue2(this.precision);
        cci = new NumericValue2(this.precision);
        bollUpper = new NumericValue2(this.precision);
        bollLower = new NumericValue2(this.precision);
        momentum = new NumericValue2(this.precision);
        roc = new NumericValue2(this.precision);
        williamsR = new NumericValue2(this.precision);
        stochK = new NumericValue2(this.precision);
        stochD = new NumericValue2(this.precision);
        vwap = new NumericValue2(this.precision);
        pivot = new NumericValue2(this.precision);
        // These four holders get fixed precisions, 8 and 5, whatever the argument was.
        smoothing = new NumericValue2(8);
        stopLoss = new NumericValue2(5);
        takeProfit = new NumericValue2(5);
        trailingStop = new NumericValue2(5);
        spread = new NumericValue2(this.precision);
        stochastic = new NumericValue2(this.precision);
        // Identity fields are assigned only after all holders exist, and code is set before the
        // permission check below reads it.
        this.marketType = marketType;
        this.category = category;
        this.sectorId = sectorId;
        this.kind = kind;
        this.exchange = exchange;
        this.code = code;
        // Checks permission 0 for this code through the running midlet, so constructing an
        // instrument needs BlueMobileMidlet.getInstance() to be available.
        BlueMobileMidlet.getInstance().Permissions.check(0, this.code);
    }

    /**
     * Joins exchange and code with "+", e.g. exchange "A" and code "B" give "A+B"; a null part
     * shows as "null" through string concatenation.
     */
    public final String getKey() {
        return this.exchange + "+" + this.code;
    }

    /**
     * Kind 0 adds no prefix, kind 2 adds "#" and any other kind adds "!". The rest is displayName,
     * or exchange.code when displayName is empty, e.g. kind 2 with exchange "X", code "Y" and no
     * display name gives "#X.Y".
     */
    public final String getPrefixedName() {
        String prefix;
        switch (this.kind) {
        case 0:
            prefix = "";
            break;
        case 2:
            prefix = "#";
            break;
        default:
            prefix = "!";
        }
        return prefix + (this.displayName.equals("") ? this.exchange + "." + this.code : this.displayName);
    }

    public final String getLabel() {
        if (this.displayName.equals(""))
            return this.exchange + "." + this.code;
        return this.displayName;
    }

    /**
     * Always exchange.code; displayName is ignored here.
     */
    public final String getFullName() {
        return this.exchange + "." + this.code;
    }

    /**
     * The Double getters return the holders' value objects as they are, without conversion.
     */
    public final Double getLastPrice() {
        return this.lastPrice.value;
    }

    public final Double getBid() {
        return this.bid.value;
    }

    public final Double getOpen() {
        return this.open.value;
    }

    public final Double getClose() {
        return this.close.value;
    }

    public final Double getChange() {
        return this.change.value;
    }

    public final Double getPeRatio() {
        return this.peRatio.value;
    }

    /**
     * Only mode 2 selects the second text; every other mode, including the default 0, gives the
     * first.
     */
    public final String getStatusText() {
        if (this.mode == 2)
            return Strings.SECOND_STATUS_TEXT;
        else
            return Strings.FIRST_STATUS_TEXT;
    }

    public final String getDisplayValue() {
        return this.label.value.toString();
    }

    public final String getFormattedScale() {
        return BlueUtils.formatNumber(this.scale, 3);
    }

    /**
     * Each plain setter passes the raw object to the matching holder's setFromObject, which does
     * the conversion; the instrument keeps no other copy.
     */
    public final void setLastPrice(Object priceValue) {
        this.lastPrice.setFromObject(priceValue);
    }

    public final void setAsk(Object value) {
        this.ask.setFromObject(value);
    }

    public final void setBid(Object value) {
        this.bid.setFromObject(value);
    }

    public final void setHigh(Object value) {
        this.high.setFromObject(value);
    }

    public final void setLow(Object value) {
        this.low.setFromObject(value);
    }

    public final void setOpen(Object priceValue) {
        this.open.setFromObject(priceValue);
    }

    public final void setClose(Object priceValue) {
        this.close.setFromObject(priceValue);
    }

    public final void setVolume(Object volumeValue) {
        this.volume.setFromObject(volumeValue);
    }

    public final void setTurnover(Object turnoverValue) {
        this.turnover.setFromObject(turnoverValue);
    }

    public final void setChange(Object changeValue) {
        this.change.setFromObject(changeValue);
    }

    public final void setDividend(Object dividendValue) {
        this.dividend.setFromObject(dividendValue);
    }

    public final void setPeRatio(Object peRatioValue) {
        this.peRatio.setFromObject(peRatioValue);
    }

    public final void setLotSize(Object lotSizeValue) {
        this.lotSize.setFromObject(lotSizeValue);
    }

    /**
     * Passes the object to bidQueue's setFromObject, the same way the plain setters do.
     */
    public final void addBidOrder(Object bidValue) {
        this.bidQueue.setFromObject(bidValue);
    }

    /**
     * Writes bid, not low. For codes HNX and HSX it uses the bounded setter with weekHigh and
     * weekLow as the first two bounds and priceLimit as the last, or ask when priceLimit is 0.0.
     * Any other code, including null, takes the plain setFromObject path.
     */
    public final void updateLow(Object priceValue) {
        if (this.code != null && (this.code.equals("HNX") || this.code.equals("HSX")))
            if (this.priceLimit.value.doubleValue() != 0.0D)
                this.bid.setFromObjectWithBounds(priceValue, this.weekHigh.value.doubleValue(), this.weekLow.value.doubleValue(), this.priceLimit.value.doubleValue());
            else
                this.bid.setFromObjectWithBounds(priceValue, this.weekHigh.value.doubleValue(), this.weekLow.value.doubleValue(), this.ask.value.doubleValue());
        else
            this.bid.setFromObject(priceValue);
    }

    /**
     * Returns whatever bookValue's setter reports. Plain setValue is used when symbolIndex is 2,
     * when priceLimit is 0.0, or when code is neither HNX nor HSX. Otherwise setValueWithBounds
     * also receives weekHigh, weekLow, priceLimit and the current bid, so bid should be updated
     * first. code must be non-null here unless one of the earlier conditions already holds.
     */
    public final boolean matchesPriceRule(Double price, int symbolIndex) {
        if (symbolIndex == 2 || this.priceLimit.value.doubleValue() == 0.0D || (!this.code.equals("HNX") && !this.code.equals("HSX")))
            return this.bookValue.setValue(price);
        else
            return this.bookValue.setValueWithBounds(price, this.weekHigh.value.doubleValue(), this.weekLow.value.doubleValue(), this.priceLimit.value.doubleValue(), this.bid.value.doubleValue());
    }

    /**
     * Makes the same choice of path as matchesPriceRule, but writes evaluator and uses
     * setValueWithThresholds on the bounded path.
     */
    public final boolean matchesEvaluatorRule(Double evaluatorValue,int symbolIndex) {
        if (symbolIndex == 2 || this.priceLimit.value.doubleValue() == 0.0D || (!this.code.equals("HNX") && !this.code.equals("HSX")))
            return this.evaluator.setValue(evaluatorValue);
        else
            return this.evaluator.setValueWithThresholds(evaluatorValue, this.weekHigh.value.doubleValue(), this.weekLow.value.doubleValue(), this.priceLimit.value.doubleValue(), this.bid.value.doubleValue());
    }

    public final void addTrade(Object tradeValue) {
        this.tradeQueue.setFromObject(tradeValue);
    }

    public final void setPrevClose(Object prevCloseValue) {
        this.prevClose.setFromObject(prevCloseValue);
    }

    /**
     * Stores the value in ma5 and returns that setter's result; setCostValue writes the same field
     * for the portfolio summary.
     */
    public final boolean passesFilter(Double filterValue) {
        return this.ma5.setValue(filterValue);
    }

    /**
     * Writes beta, the same field that setMarketValue and setValueText fill.
     */
    public final boolean matchesBetaRule(Double value) {
        return this.beta.setValue(value);
    }

    public final void setLabel(Object labelValue) {
        this.label.setFromObject(labelValue);
    }

    public final void appendMessage(String message) {
        this.messages.setValue(message);
    }

    /**
     * Hands details.setValue the text that value.format gives for type 11 with "" as its second
     * argument; value must not be null.
     */
    public final void appendDetail(DateFormatter value) {
        this.details.setValue(value.format((short) 11, ""));
    }

    /*
     * Setters of the portfolio summary row (PortfolioForm.recalculateSummary). The summary board
     * shows the columns 56,60,61,58,23, which HoldingsTableModel draws from bookValue (60, gain),
     * evaluator (61, gain in percent), beta (58, market value) and ma5 (23, cost), the fields a
     * holding's row keeps them in (SortedRecordList.onEvent).
     */
    public final void setMarketValue(Double value) {
        this.beta.setValue(value);
    }

    public final void setCostValue(Double value) {
        this.ma5.setValue(value);
    }

    /**
     * boardType is the type of the summary board the row belongs to.
     */
    public final void setChange(Double value, int boardType) {
        this.bookValue.setValue(value);
    }

    public final void setChangePercent(Double value, int boardType) {
        this.evaluator.setValue(value);
    }

    /**
     * Sets the market value from text, as when a portfolio has no holdings ("0").
     */
    public final void setValueText(String text) {
        this.beta.setFromObject(text);
    }

    /**
     * The stop, profit and trailing holders were built with precision 5 and smoothing with 8,
     * independent of the instrument's price precision.
     */
    public final void setStopLoss(Double value) {
        this.stopLoss.setValue(value);
    }

    public final void setTakeProfit(Double value) {
        this.takeProfit.setValue(value);
    }

    public final void setTrailingStop(Double value) {
        this.trailingStop.setValue(value);
    }

    public final void setSmoothing(Double value) {
        this.smoothing.setValue(value);
    }

    /**
     * The trading session start (a time of day, type 12); titleWidth keeps it as seconds of the
     * day. Each call replaces both. setSubtitle does the same for the session end.
     */
    public final void setTitle(String title) {
        this.titleMessage = new DateFormatter(title, (short) 12);
        this.titleWidth = this.titleMessage.secondsOfDay();
    }

    public final void setSubtitle(String subtitle) {
        this.subtitleMessage = new DateFormatter(subtitle, (short) 12);
        this.subtitleWidth = this.subtitleMessage.secondsOfDay();
    }

    /**
     * The four status tests each compare status with one value (6, 7, 2 and 3), so at most one of
     * them is true; the default status 0 makes all four false.
     */
    public final boolean isSuspended() {
        if (this.status == 6)
            return true;
        return false;
    }

    public final boolean isHalted() {
        if (this.status == 7)
            return true;
        return false;
    }

    public final boolean isPending() {
        if (this.status == 2)
            return true;
        return false;
    }

    public final boolean isDelisted() {
        if (this.status == 3)
            return true;
        return false;
    }

    /**
     * Recounts from zero on each call, so repeated calls do not accumulate. An alert counts when
     * it is not accepted and its ipAddress first, second and third equal marketType, category and
     * sectorId. With no alert manager or an empty list, the count stays 0.
     */
    public final void refreshAlertCount() {
        AlertManager alertDefinitions = BlueMobileMidlet.getInstance().getAlertDefinitions();
        this.alertCount = 0;
        if (alertDefinitions != null && alertDefinitions.alertCount() > 0) {
            int count = alertDefinitions.alertCount();
            for (int i = 0; i < count; ++i) {
                UserProfile alertDefinition = alertDefinitions.getAlert(i);
                if (!alertDefinition.accepted && alertDefinition.ipAddress.first == this.marketType && alertDefinition.ipAddress.second == this.category && alertDefinition.ipAddress.third == this.sectorId)
                    ++this.alertCount;
            }
        }
    }

    /**
     * Static, since it reads only the application's quote boards; returns "" when there are no
     * boards or none is active, otherwise the active board's name.
     */
    public static String getBoardName() {
        String name = "";
        if (BlueMobileMidlet.getInstance().QuoteBoards != null && BlueMobileMidlet.getInstance().QuoteBoards.findActive() != null)
            name = BlueMobileMidlet.getInstance().QuoteBoards.findActive().name;
        return name;
    }

    /**
     * scale times beta's value, e.g. scale 1.5 and beta 200.0 give 300.0.
     */
    public final double getAdjustedValue() {
        return this.scale * this.beta.value.doubleValue();
    }
}
