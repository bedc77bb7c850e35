package unnamed;

import java.util.Vector;

/**
 * Holds the loaded points and the pending bars built from samples, and keeps running ranges over
 * the loaded points.
 */
public final class DataSeries {
    private Vector points;
    private Vector pendingPoints;
    private Instrument settings;
    
    /**
     * Binder created for this series and bound to its settings.
     */
    public TableRowBuilder settingsBinder;

    /**
     * Reference value for the offsets of non-filled samples.
     * Reset on every new bar.
     */
    private double baseValue = -1;
    
    /**
     * Flag indicating if this series is currently marked as visible.
     */
    public boolean visible = true;

    /**
     * Minutes since midnight of the interval start time, used for intraday periods.
     */
    private long baseTime = -1;

    /**
     * Number of placeholder points inserted at the beginning of the series to align periods.
     */
    private int paddingCount = 0;
    /**
     * Earliest and latest bodyText among the counted points.
     */
    private DateFormatter firstTime;
    private DateFormatter lastTime;

    /**
     * Range of the width values.
     */
    private double minLow;
    private double maxHigh;

    /**
     * Range of the point values.
     */
    public double minValue;
    public double maxValue;
    /**
     * minClose and maxClose track the speed range and are updated only in cumulative mode.
     */
    public double minClose;

    /**
     * Overall range, covering all the other ranges.
     */
    public double lowest;
    public double highest;

    /**
     * Largest computed balance of the points.
     */
    public double total;
    public double maxClose;

    /**
     * Constructs a new {@code DataSeries} for the given instrument configuration.
     */
    public DataSeries (Instrument settings) {
        this.points = new Vector();
        pendingPoints = new Vector();
        this.settings = settings;

        settingsBinder = new TableRowBuilder (this);
        settingsBinder.addInstrument (this.settings);
        baseTime = -1;
    }

    /**
     * Returns the underlying instrument settings for this series.
     */
    public final Instrument getSettings() {
        return settings;
    }

    /**
     * Appends a point and updates the series statistics.
     */
    public final void addPoint(PlayerStats point) {
        if (settings.enabled && points.size() > 0) {
            point.speed = this.computeMovingAverage (point.timer, false, points.size() - 1);
        }

        this.updateStatistics(point, false);
        points.addElement(point);
    }

    /**
     * Replaces an existing point at the specified index with data from another point instance.
     */
    public final void replacePoint(int index, PlayerStats point) {
        PlayerStats target = (PlayerStats) points.elementAt(index);

        target.timer = point.timer;
        target.maxValue = point.timer;
        
        if (settings.enabled) {
            target.speed = this.computeMovingAverage (point.timer, true, index);
        }

        if (target.depth > point.timer) {
            target.depth = point.timer;
        }

        if (target.height < point.timer) {
            target.height = point.timer;
        }

        if (point.balance > target.balance) {
            target.balance = point.balance;
        }

        if (point.reserve > target.reserve) {
            target.reserve = point.reserve;
        }
        
        if (point.bonus > target.bonus) {
            target.bonus = point.bonus;
        }

        if (point.penalty > target.penalty) {
            target.penalty = point.penalty;
        }

        if (point.offset > target.offset) {
            target.offset = point.offset;
        }

        this.updateStatistics(target, false);
    }

    /**
     * computeMovingAverage computes the simple moving average based on the
     * number of elements given as the rank. The flag isReplace tells whether
     * the value replaces the point at index or is appended to the series, and
     * is used to determine the prior average element. Finally, index is the
     * position of the replaced point, or of the last point when appending.
     */
    private double computeMovingAverage(double newValue, boolean isReplace, int index) {
        // Appending passes the last existing index, so the new value becomes index + 1 and the
        // full window needs one more point than when replacing. Padding points at the front are
        // excluded. Example: rank 3, no padding, appending after 4 points (index 3) gives 3 < 4,
        // so the window is still incomplete.
        int rank = settings.rank;
        boolean incomplete = false;
        PlayerStats point, prevMQ, firstMQ;
        double avg, oldValue;
        
        if (isReplace) {
            incomplete = (index - this.paddingCount) < rank;
        } else {
            incomplete = (index - this.paddingCount) < (rank + 1);
        }

        avg = -1;
        prevMQ = firstMQ = null;
        point = null;

        if (isReplace) {
            // Replacing needs index - 1 to exist, so index must be at least 1. Appending reads the
            // current last point, so the series must not be empty.
            point = (PlayerStats) points.elementAt (index - 1);
            if (!incomplete) {
                firstMQ = (PlayerStats) points.elementAt (index - rank);
            }
        } else {
            point = (PlayerStats) points.elementAt (index);
            if (!incomplete) {
                firstMQ = (PlayerStats) points.elementAt (index - rank + 1);
            }
        }

        prevMQ = point;
        avg = prevMQ.speed; 
        oldValue = -1;

        if (incomplete) {
            if ((avg != -1) && (prevMQ.flags[5])) {
                // Growing window: the new value joins the previous average without dropping one.
                // Example: rank 3, previous average 10, new 14 gives (30 + 14) / 4 = 11. A
                // previous value of -1 or a point without flags[5] keeps the result at -1, meaning
                // no average.
                avg = avg * rank + newValue;
                avg /= (rank + 1);
            } else {
                avg = -1;
            }
        } else {
            oldValue = firstMQ.maxValue;
            
            if (prevMQ.flags[5]) {
                // Sliding window: drop the oldest value and add the new one. Example: rank 3,
                // previous average 10, oldest 8, new 14 gives (30 - 8 + 14) / 3 = 12.
                avg = (avg * rank) - oldValue;
                avg += newValue;
                avg /= rank;
            } else {
                avg = -1;

                if (isReplace) {
                    // If the previous point has no average, a replaced point keeps its own speed,
                    // but only when it carries one.
                    prevMQ = (PlayerStats) points.elementAt (index);
                    
                    if (prevMQ.flags[5]) {
                        avg = prevMQ.speed;
                    }
                }
            }
        }

        return (avg);
    }

    /**
     * Removing the head invalidates every range, so all of them are rebuilt from the first
     * point after the padding onward.
     */
    public final void removeFirstPoint() {
        if (((PlayerStats) points.elementAt(0)).headerText == null) {
            this.paddingCount--;
        }
        points.removeElementAt(0);

        for (int x = 0; x < points.size(); x++) {
            this.updateStatistics(this.getPoint(x), (x == this.paddingCount));
        }
    }

    public final int getCount() {
        return (points.size());
    }

    public final PlayerStats getPoint(int index) {
        if (index < points.size()) {
            return ((PlayerStats) points.elementAt(index));
        }

        return (null);
    }

    /**
     * Update metrics upon add/insert/remove of the points.
     * Point flags mark which values a point carries:
     * [1] width, [2] height, [3] depth, [5] speed.
     * @param isPadded if true, restart the statistics from this point.
     */
    private void updateStatistics(PlayerStats point, boolean isPadded) {
        // Padding points inserted by loadSeries have a null headerText. This return keeps them out
        // of every range and total.
        if (point.headerText == null) {
            return;
        }
        
        // Starts the statistics again from this point. addPoint calls this before adding the
        // point, so the first point added restarts the statistics from itself.
        if ((points.size() == 0) || isPadded) {
            this.firstTime = point.bodyText;
            this.lastTime = point.bodyText;

            if (point.flags[1]) {
                this.minLow = point.width;
                this.maxHigh = point.width;
            } else {
                this.minLow = point.maxValue;
                this.maxHigh = point.maxValue;
            }

            this.minValue = (double) point.maxValue;
            this.maxValue = (double) point.maxValue;

            // The starting low is depth when flags[3] is set. Otherwise it is the smaller of width
            // (only if flags[1]) and maxValue. The high below mirrors this with height and
            // flags[2].
            if (point.flags[3]) {
                this.lowest = (double) point.depth;
            } else {
                if (point.width < point.maxValue) {
                    if (!point.flags[1]) {
                        this.lowest = point.maxValue;
                    } else {
                        this.lowest = point.width;
                    }
                } else {
                    this.lowest = point.maxValue;
                }
            }

            if (point.flags[2]) {
                this.highest = (double) point.height;
            } else {
                if (point.width > point.maxValue) {
                    if (!point.flags[1]) {
                        this.highest = point.maxValue;
                    } else {
                        this.highest = point.width;
                    }
                } else {
                    this.highest = point.maxValue;
                }
            }

            this.total = point.computeBalance();

            if (point.flags[5]) {
                if (settings.enabled) {
                    this.maxClose = point.speed;
                    this.minClose = point.speed;
                }
            }
        } else {
            if (point.bodyText.isBefore(firstTime)) {
                firstTime = point.bodyText;
            }
            
            if (point.bodyText.isAfter(lastTime)) {
                lastTime = point.bodyText;
            }

            if ((point.width < minLow) && point.flags[1]) {
                this.minLow = (double) point.width;
            }

            if ((point.width > maxHigh) && point.flags[1]) {
                this.maxHigh = (double) point.width;
            }

            if (point.maxValue < minValue) {
                this.minValue = (double) point.maxValue;
            }

            if (point.maxValue > maxValue) {
                this.maxValue = (double) point.maxValue;
            }

            if (point.flags[3] && (point.depth < lowest)) {
                this.lowest = (double) point.depth;
            }

            if (point.flags[2] && (point.height > highest)) {
                this.highest = (double) point.height;
            }

            if (point.computeBalance() > total) {
                this.total = point.computeBalance();
            }

            if (point.speed > maxClose && point.flags[5]) {
                if (settings.enabled) {
                    this.maxClose = (double) point.speed;
                }
            }

            // Speeds of 0 (padding) and -1 (no average) are not real values, so they never lower
            // the minimum.
            if (point.speed < minClose && (point.speed != 0 && point.speed != -1)
            && point.flags[5]) {
                if (settings.enabled) {
                    this.minClose = (double) point.speed;
                }
            }
        }

        // These clamps make lowest and highest always cover the width and point-value ranges,
        // whichever branch ran.
        if (maxHigh > highest) {
            highest = maxHigh;
        }
        
        if (maxValue > highest) {
            highest = maxValue;
        }

        if (minLow < lowest) {
            lowest = minLow;
        }
        
        if (minValue < lowest) {
            lowest = minValue;
        }
    }

    /**
     * Adds a sample to the pending points, opening a new point when the
     * sample date is past the end of the last pending one.
     * @param timeType sample mode, 1 to 4
     */
    @SuppressWarnings("unused")
	public final void addSample (int timeType, DateFormatter date, double open, double close, Object high, Object low, Object high_hl, Object low_hl) {
        PlayerStats point = null;
        PlayerStats lastPoint = null;
        DateFormatter openDate = null;
        DateFormatter nextDate = null;
        boolean bNewBar = false;
        boolean bSkipInvalid = false;
        boolean bIsOpenClose = false;

        if ((date == null) || (low == null)) {
            return;
        }

        switch (timeType) {
            case 1:
                bSkipInvalid = false;
                bIsOpenClose = true;
                break;

            case 2:
                bSkipInvalid = true;
                bIsOpenClose = true;
                break;

            case 3:
                if (this.isTimeBased() == true) {
                    bSkipInvalid = true;
                    bIsOpenClose = true;
                } else {
                    bSkipInvalid = false;
                    bIsOpenClose = false;
                }
                break;

            case 4:
                bSkipInvalid = false;
                bIsOpenClose = true;
                break;
        }

        if (bIsOpenClose == true) {
            // Only a value that parses to exactly 0 is rejected. Text that does not parse yields
            // -1 and passes this check.
            if (parseOrDefault(0, low) == 0) {
                return;
            }
        } else {
            // ignore invalid data
            if ((parseOrDefault(0, low) == 0) ||
                (parseOrDefault(0, high_hl) == 0) ||
                (parseOrDefault(0, low_hl) == 0)) {
                return;
            }
        }

        // Check the bar date against the configured date range
        DateFormatter dateCopy = new DateFormatter(date);
		Instrument settings=this.settings;
		DateFormatter dfBar = dateCopy;
		boolean fWithinRange = true;
		long  lBarDateMS;
		long  lStartDate;
      	long  lEndDate;

		lBarDateMS = dfBar.toCalendar().getTime().getTime();
		lStartDate = settings.titleWidth;
		lEndDate = settings.subtitleWidth;

		// First check if there is any date filter
		if (lEndDate != lStartDate) {
			// Dates are compared in milliseconds and both bounds are inclusive. When start equals
			// end, no filter applies. End before start makes the filter wrap: with start 100 and
			// end 40, a bar at 50 is excluded while 30 and 120 are kept.
			if (lEndDate < lStartDate) {
				// Dates between the end and the start are excluded
				if (lBarDateMS > lEndDate && lBarDateMS < lStartDate) {
	        		fWithinRange = false;
		    	}
			} else {
		    	if (lBarDateMS < lStartDate || lBarDateMS > lEndDate) {
	        		fWithinRange = false;
	        	}
	        }
	    }

        // Out-of-range samples are dropped only in skipping modes. In other modes they still
        // update the bar, but not the balance, unless they open a new bar.
        if ((bSkipInvalid == true) && (fWithinRange == false)) {
            return;
        }

        // The same lock guards takePendingPoints and clearPending, so bars are not removed while a
        // sample is added.
        synchronized (pendingPoints) {
            if (pendingPoints.size() < 1) {
                // No open bar yet
                bNewBar = true;
                openDate = this.computeStart(dateCopy);
                nextDate = this.computeNext(openDate);
            } else {
                // Last pending bar
                point = (PlayerStats) pendingPoints.elementAt (pendingPoints.size() - 1);

                // A new bar opens only when the sample is strictly after the bar's end date. A
                // sample exactly at the end stays in the current bar.
                if (dateCopy.isAfter(point.footerText) == true) {
                    // The sample is past the end of the bar: close it and open a new one
                    point.enabled = true;
                    bNewBar = true;
                    openDate = this.computeStart (dateCopy);
                    nextDate = this.computeNext (openDate);
                }
            }

            // In open-close mode every price field takes the low value, so one number drives
            // timer, height and depth.
            if (bIsOpenClose == true) {
                high = low;
                high_hl = low;
                low_hl = low;
            }

            DateFormatter fillDate = null;
            
            if (bNewBar == true) {
                DateFormatter fillStart = dateCopy;
                DateFormatter fillEnd = nextDate;

                while(fillStart.isAfter(fillEnd)) {
                    DateFormatter fillOpenDate = fillEnd;
                    fillDate = new DateFormatter (fillOpenDate);
                    fillDate.addMinutes (1);
                    fillEnd = computeNext (fillDate);
                }

                PlayerStats fillerPoint = new PlayerStats (this);
                fillerPoint.headerText = fillStart;
                fillerPoint.bodyText = fillDate;
                fillerPoint.footerText = fillEnd;
                point = fillerPoint;

                // Replaced by the bar's own start and end
                point.headerText = dateCopy;
                point.bodyText = openDate;
                point.footerText = nextDate;
                pendingPoints.addElement (point);
            }
            
            // A new open-close bar falls to the else branch, so its fields are set directly from
            // this sample instead of being widened.
            if ((bNewBar == false) && (bIsOpenClose == true)) {
                // Update the openClose bar
                point.timer = parseOrDefault (point.timer, low);
                point.maxValue = parseOrDefault (point.maxValue, low);

                double ph = parseOrDefault (-1, high_hl);
                
                if (ph > -1) {
                    if (ph > point.height) {
                        point.height = ph;
                    }
                }

                double pl = parseOrDefault (-1, low_hl);
                
                if (pl > -1) {
                    if (pl < point.depth) {
                        point.depth = pl;
                    }
                }

                if (point.timer > point.height) {
                    point.height = point.timer;
                }

                if (point.timer < point.depth) {
                    point.depth = point.timer;
                }
            } else {
                // Each field is replaced outright when its argument is non-null. A value that does
                // not parse becomes -1, not the previous value.
                point.timer = parseOrDefault (point.timer, low);
                point.maxValue = parseOrDefault (point.maxValue, low);
                point.height = parseOrDefault (point.height, high_hl);
                point.depth = parseOrDefault (point.depth, low_hl);
                point.width = parseOrDefault (point.width, high);
            }

            if (timeType == 3) {
                point.bonus = open;
            }

            // Initialize the baseValue if required
            if ((fWithinRange == true) || (bNewBar == true)) {
                double bonus = open;
                double balance = close;
                double offset = 0;
				// baseValue restarts at each new bar's open, so the first sample of a bar always
				// has an offset of 0. Example: base 20, later open 23 gives an offset of 3.
				if (this.baseValue == -1 || bNewBar == true) {
                                    this.baseValue = bonus;
				}

				// Compute the offset
				offset = (double) bonus - (double) this.baseValue;

				// -1 is the no-value marker for open, so such a sample leaves the balance
				// untouched.
				if (bonus != -1) {
					// Update the balance and last value
					switch(timeType) {
					case 1:
					case 3:
						point.balance = balance;
						point.reserve = bonus;
						point.offset = 0;
						point.penalty = 0;
						break;
					case 2:
					case 4:
						// Modes 2 and 4 add the offset to the bar's existing bonus. Only mode 3
						// sets bonus from open.
						point.balance  = offset + point.bonus;
						point.reserve = offset + point.bonus;
						break;
					}
				}
			}
        }
    }

    /**
     * computeStart returns the start of the period that contains the given date.
     */
    private DateFormatter computeStart(DateFormatter standardDate) {
    	DateFormatter date = new DateFormatter (standardDate);

        // A period length of 60 truncates to the hour, whichever interval type produced it.
        if (this.getPeriodLength() == 60) {
            date.setMinute(0);
        } else if (this.isTimeBased()) {
                // Minutes since midnight of the sample.
                long truncatedMinutes = standardDate.getMinute() + standardDate.getHour() * 60;

                // Interval start time from the settings, midnight if unset
                DateFormatter startTime = this.getSettings().titleMessage;
                if(startTime == null) {
                	startTime = new DateFormatter();
                	startTime.setHour(0);
                	startTime.setMinute(0);
                	startTime.setSecond(0);
                }
                // Compute startTime in Minutes
                if(this.baseTime == -1) {
                        // Cached once per series. Later changes to titleMessage do not move the
                        // start until baseTime is reset.
                        baseTime = startTime.getMinute() + startTime.getHour() * 60;
                }
                int msecSinceBase = (int) (truncatedMinutes - baseTime);
                date.setHour(startTime.getHour());
                date.setMinute(startTime.getMinute());
                date.setSecond(startTime.getSecond());
                // The minute difference is rounded down to a multiple of the period length and
                // passed to addMinutes. Example: start at midnight, sample 10:37 gives 637, and
                // with period 15 that becomes 630. Before the start, Java's remainder rounds
                // toward zero, so -20 becomes -15.
                date.addMinutes(msecSinceBase - (msecSinceBase % this.getPeriodLength()));
	    } else {
            switch (settings.decimals) {
            case 0: // Yearly
                date.setDay(1);
                date.setMonth(1);
                break;
            case 1: // Monthly
                date.setDay(1);
                break;
            case 2: // Weekly
                int dayOfWeek;
                // FXG uses a different first day of the week
                boolean bMonday = true;
                
                // The code FXG takes a different first day of the week.
                if (settings != null && settings.code.equals("FXG")) {
                    bMonday = false;
                }
                
                dayOfWeek = date.weekdayOffset(bMonday ? 1 : 0);
                if (dayOfWeek > 0) {
                        date.addDays(-dayOfWeek);
                }
                break;
            }

            date.setHour(0);
            date.setMinute(0);
        }

        date.setSecond(0);
        date.setMillisecond(0);
        return date;
    }

    /**
     * computeNext adds the length of the current interval to the given
     * start time of a point, giving the start of the following period.
     */
    private DateFormatter computeNext (DateFormatter curStartTime) {
        DateFormatter nextStartTime = new DateFormatter (curStartTime);

        // In the default branch the date is advanced only for time-based intervals. Otherwise the
        // start is returned unchanged.
        switch (settings.decimals) {
        case 0: // Yearly
	    	nextStartTime.addMonths(12 * this.getPeriodLength());
            break;
        case 1: // Monthly
            nextStartTime.addMonths(this.getPeriodLength());
            break;
        case 2: // Weekly
            nextStartTime.addDays(7 * this.getPeriodLength());
            break;
        case 3: // Daily
            nextStartTime.addDays(this.getPeriodLength());
            break;
        default:
            if(this.isTimeBased()) {
                nextStartTime.addMinutes(this.getPeriodLength());
            }
            break;
        }

        return nextStartTime;
    }

	/**
     * Returns the current interval type.
     */
    public final int getIntervalType() {
        return (settings.decimals);
    }

    public final void setPeriod (int intervalType) {
        settings.decimals = intervalType;
        this.notifySettingsChanged();
    }

    /**
     * getPeriodName returns the label constant for the current interval type.
     */
    public final String getPeriodName () {
        String interval;

        switch (settings.decimals) {
        case 0: // Yearly
            interval = Labels.yearCode;
            break;
        case 1: // Monthly
            interval = Labels.monthCode;
            break;
        case 2: // Weekly
            interval = Labels.weekCode;
            break;
        case 3: // Daily
            interval = Labels.dayCode;
            break;
        default:
            interval = Labels.intervalCode;
            break;
        }

        return (interval);
    }

    /**
     * getPeriodLength returns the length of the current interval.
     */
    public final int getPeriodLength() {
        int result;

        switch (settings.decimals) {
        case 0: // Yearly
            result = 1;
            break;
        case 1: // Monthly
            result = 1;
            break;
        case 2: // Weekly
            result = 1;
            break;
        case 3: // Daily
            result = 1;
            break;
        case 4: // Hourly
            result = 60;
            break;
        case 5:
            result = 30;
            break;
        case 6:
            result = 15;
            break;
        case 7:
            result = 10;
            break;
        case 8:
            result = 5;
            break;
        case 9:
            result = 1;
            break;
        case 10: // Custom
            // Custom lengths come from colorIndex and tick lengths from flags.
            // resetIntervalIfInvalid handles values below 1.
            result = settings.colorIndex;
            break;
        case 11: // Tick
            result = settings.flags;
            break;
        default:
            // Default to 1
            result = 1;
            break;
        }

        return (result);
    }

    /**
     * getIntervalLabel returns a presentable label for the current interval.
     */
    public final String getIntervalLabel() {
        String interval = "";

        switch (settings.decimals) {
        case 0: // Yearly
            interval = Strings.monthsLabel;
            break;
        case 1: // Monthly
            interval = Strings.weeksLabel;
            break;
        case 2: // Weekly
            interval = Strings.weekdaysLabel;
            break;
        case 3: // Daily
            interval = Strings.daysLabel;
            break;
        case 4: // Hourly
            interval = "60 " + Strings.minutesLabel;
            break;
        case 5:
            interval = "30 " + Strings.minutesLabel;
            break;
        case 6:
            interval = "15 " + Strings.minutesLabel;
            break;
        case 7:
            interval = "10 " + Strings.minutesLabel;
            break;
        case 8:
            interval = "5 " + Strings.minutesLabel;
            break;
        case 9:
            interval = "1 " + Strings.minutesLabel;
            break;
        case 10: // Custom
            interval = "" + settings.colorIndex + " " + Strings.minutesLabel;
            break;
        case 11: // Tick
            interval = settings.flags + " " + Strings.minutesLabel;
            break;
        }

        return (interval);
    }

	/** 
	 * get the max lot setting
	 * */
	public final int getCapacity(){
		return settings.maxLot;
	}
	
	/** 
	 * set the max lot setting
	 * */
	public final void setCapacity(int val){
		settings.maxLot = val;
		notifySettingsChanged();
	}

	/** 
	 * set the custom interval length
	 * */
	public final void setOpenOffset(int val){
		// Both open and close offsets write colorIndex, the custom interval length. The end and
		// trail offsets below both write flags, the tick length.
		settings.colorIndex = val;
		notifySettingsChanged();
	}

	/** 
	 * check the filled mode
	 * */
	public final boolean isFilled(){
		return settings.visible;
	}

	/** 
	 * set the filled mode
	 * */
	public final void setFilled(boolean val){
		settings.visible = val;
		notifySettingsChanged();
	}

	/** 
	 * check the cumulative mode
	 * */
	public final boolean isCumulative(){
		// Cumulative mode is what enables the moving average in addPoint and replacePoint and the
		// speed range in updateStatistics.
		return settings.enabled;
	}

	/** 
	 * set the cumulative mode
	 * */
	public final void setCumulative(boolean val){
		settings.enabled = val;
		notifySettingsChanged();
	}

	
	/** 
	 * set the custom interval length
	 * */
	public final void setCloseOffset(int val){
		settings.colorIndex = val;
		notifySettingsChanged();
	}

	/** 
	 * set the tick interval length
	 * */
	public final void setEndOffset(int val){
		settings.flags = val;
		notifySettingsChanged();
	}
	
	/** 
	 * set the tick interval length
	 * */
	public final void setTrailOffset(int val){
		settings.flags = val;
		this.notifySettingsChanged();
	}

    /**
     * The copy is taken under the lock, and only closed bars are removed. The open last bar is
     * returned again on the next call.
     */
    public final Vector takePendingPoints() {
        Vector returnPoints = new Vector();

        synchronized (pendingPoints) {
            // Copy all the elements to be returned
            int nCount = pendingPoints.size();

            for (int i = 0; i < nCount; i++) {
                PlayerStats point = (PlayerStats) pendingPoints.elementAt (i);
                returnPoints.addElement (point);
            }

            // Now drop the points that have been closed
            // Iterating backwards keeps the remaining indices valid while elements are removed.
            for (int i = (nCount - 1); i >= 0; i--) {
                PlayerStats point = (PlayerStats) pendingPoints.elementAt (i);

                if (point.enabled == true) {
                    pendingPoints.removeElementAt (i);
                }
            }
        }

        return returnPoints;
    }

    public final void clearPending() {
        synchronized (pendingPoints) {
            pendingPoints.removeAllElements();
        }
    }

	/**
	 * Every setter saves the whole settings object immediately.
	 */
	private void notifySettingsChanged() {
		ChartSettingsStore oss;
		oss = ChartSettingsStore.getInstance();
		oss.save(settings);
	}

	public final void update() {
		// && binds tighter than ||, so this reads (custom and colorIndex < 1) or (tick and flags <
		// 1). The stored default is then checked against this series' own lengths.
		if(settings.decimals == 10 && settings.colorIndex < 1 ||
				(settings.decimals == 11 && settings.flags < 1)) {
			// Reset default interval
			SettingsStore ps = SettingsStore.getInstance();
			if(ps.getScore() == 10 && settings.colorIndex < 1 ||
					(ps.getScore() == 11 && settings.flags < 1)) {
				// Default is not valid either -- switch to
				// day
				ps.setScore(3);
			}
			this.setPeriod(ps.getScore());
		}
	}

    /**
     * Returns the parsed text of the value (-1 if it does not parse),
     * or defaultValue when the value is null.
     */
    private static double parseOrDefault(double defaultValue, Object value) {
    	// A non-null value that does not parse returns -1, not defaultValue. defaultValue applies
    	// only to null.
    	if (value != null) {
    		defaultValue = BlueUtils.parseDoubleOrDefault(value.toString(), -1);
    	}
    	return defaultValue;
    }

    public final boolean isTimeBased() {
    	// Any interval type outside 0 to 3 uses the generic label, so it counts as time-based.
    	return (this.getPeriodName().equals(Labels.intervalCode));
    }
    
    public final boolean isSupported() {
    	if (settings.status != 7) {
    		return true;
    	}
    	
    	return false;
    }

    public final int getMovingWindow() {
    	return settings.rank;
    }
    
    public final void setMovingWindow (int mwWindow) {
    	settings.rank = mwWindow;
    	this.notifySettingsChanged();
    }
    
    public final void loadSeries(String s, int minNumberOfPoints) {
    	DateFormatter date = new DateFormatter();
    	String tsDate = "0";
    	String df = "";
        String tf = "";
        double volume = 0;
        double priceBid = 0;
        double statistic2 = 0;
        double priceAsk = 0;
        double open = 0;
        double close = 0;

        int type = -1;
        boolean[] bOptional = new boolean[7];

        XmlParser xmlChart = new XmlParser (false);
        xmlChart.feed (s);
        String tag = xmlChart.next (0);

        while (tag != null && tag.length() != 0) {
            if (tag.equals("TSL")) {
                for (String name = xmlChart.next (1); name != null && name.length() > 0; name = xmlChart.next (1)) {
                	String name_value = xmlChart.next (2);

                    if (name.equals("df")) {
                        df = name_value;
                    } else if (name.equals("apa")) {
                        BlueUtils.parseDoubleOrDefault (name_value, -1);
                    }
                }
            } else if (tag.equals("TS")) {
                // Starting data for new point
                bOptional = new boolean[7];

                // A fresh array per TS tag matters because each point keeps this array as its
                // flags.
                for (int i = 0; i < bOptional.length; i++) {
                    bOptional[i] = false;
                }

                volume = 0;
                priceBid = 0;
                statistic2 = 0;
                priceAsk = 0;
                open = 0;
                close = 0;

                for (String name = xmlChart.next (1); name != null && name.length() > 0; name = xmlChart.next (1)) {
                	String name_value = xmlChart.next (2);

                    if (name.equals("df")) {
                        df = name_value;
                    } else if (name.equals("tf")) {
                        tf = name_value;
                    }
                }
            } else if (tag.equals("P")) {// Point type
                String name = xmlChart.next (1);
                // A v before any k in this tag has type -1 and is ignored.
                type = -1;

                for (; name != null && name.length() > 0; name = xmlChart.next (1)) {
                	String name_value = xmlChart.next (2);

                    if (name.equals("k")) {
                        // Key
                        try {
                            type = Integer.parseInt (name_value);
                        } catch (Exception e) {
                        }
                    } else if (name.equals("v")) {
                    	double dblValue = BlueUtils.parseDoubleOrDefault (name_value, -1);

                        // Index 5 holds close, which becomes speed, matching the speed flag in
                        // updateStatistics. Likewise 1 is width, 2 height and 3 depth.
                        switch (type) {
                            case 1:
                                open = dblValue;
                                bOptional[0] = true;
                                break;

                            case 2:
                                volume = dblValue;
                                bOptional[1] = true;
                                break;

                            case 3:
                                priceBid = dblValue;
                                bOptional[2] = true;
                                break;

                            case 4:
                                priceAsk = dblValue;
                                bOptional[3] = true;
                                break;

                            case 5:
                                statistic2 = dblValue;
                                bOptional[4] = true;
                                break;

                            case 100:
                                close = dblValue;
                                bOptional[5] = true;
                                break;
                        }
                    }
                }
            } else if (tag.equals("/TS")) {
                // If the date does not parse, the previous point's date is reused.
                String strTime = df + tf;

                try {
                    date = new DateFormatter(strTime, (short) 13);
                } catch (Exception e) {
                }

                // A point is kept only when it carries a type 1 value.
                if (bOptional[0]) {
                	boolean[] flags = bOptional;
                	String id = tsDate;
                	double statistic = close;
                	double density = open;
                	double balance = priceAsk;
                	double price = priceBid;
                	double budget = volume;
                	double offset = statistic2;
                	DateFormatter footerText = date;
                	DataSeries parent = this;
                	
                	PlayerStats playerStats = new PlayerStats (parent);
                	playerStats.flags = flags;
                	playerStats.headerText = footerText;
                	playerStats.bodyText = footerText;
                	playerStats.footerText = footerText;
                	playerStats.width = budget;
                	playerStats.height = price;
                	playerStats.depth = balance;
                	playerStats.maxValue = density;
                	playerStats.speed = statistic;
                	playerStats.bonus = offset;
                	playerStats.reserve = offset;

                	// balance is set only for intraday and custom or tick periods. Other periods
                	// keep the default.
                	int period = parent.settings.decimals;
                    switch (period) {
                    case 4: // hourly
                    case 5: // 30 minutely
                    case 6: // 15 minutely
                    case 7: // 10 minutely
                    case 8: // 5 minutely
                    case 9: // 1 minutely
                    case 10:// custom
                    case 11: // Tick
                        playerStats.balance = offset;
                       break;
                    }
                    
                    // Loaded points bypass addPoint, so their speed comes from the data, not from
                    // the moving average.
                    parent.updateStatistics (playerStats, false);
                    parent.points.addElement (playerStats);
                }
            }

            tag = xmlChart.next (0);
        }

        // Pad the front of the series up to the requested number of points
        this.paddingCount = 0;

        // Padding fills the front up to minNumberOfPoints. paddingCount lets the moving average
        // skip these points. A minimum not above the loaded count adds none.
        while (true) {
            if (points.size() >= minNumberOfPoints) {
                break;
            } else {
            	this.paddingCount++;

            	DataSeries parent = this;
                PlayerStats point2 = new PlayerStats(this);
                point2.headerText = null;
                point2.width = 0;
                point2.height = 0;
                point2.depth = 0;
                point2.maxValue = 0;
                point2.speed = 0;
                point2.reserve = 0;
                point2.balance = 0;
                point2.penalty = 0;
                point2.offset = 0;
                point2.bonus = 0;

                parent.points.insertElementAt (point2, 0);
            }
        }

    	String strSymbol = this.getSettings().code;
    	String strLocalCode = this.getSettings().exchange;
    	double dNetChange = this.getSettings().change.value;
    	double dBook = this.getSettings().peRatio.value;
    	double dBid = this.getSettings().bid.value;
    	double dMid = this.getSettings().lastPrice.value.doubleValue();
        double dOpen = this.getSettings().open.value.doubleValue();

        boolean fHasInvalidData = false;

        // Flag LSE ticks whose bid lies too far from the midpoint.  Invalid ticks are logged
        if (strSymbol.toUpperCase().equals("LSE") == true) {
            // The exchange text must be at least two characters long, or substring throws.
            if (strLocalCode.substring(0, 2).equals("I:") == false) {
                // Midpoint of book and change. Example: 102 and 98 give a midpoint of 100 and a
                // spread of 4, so bids more than 10 away are flagged. -1 in any value skips the
                // check.
                double dBidAskMid = ((dBook + dNetChange) / 2);

                if (dNetChange != -1 && dBook != -1 && dBid != -1) {
                    if (Math.abs(dBid - dBidAskMid) >
                          (2.5 * Math.abs((dBook - dNetChange)))) {
                        fHasInvalidData = true;
                    }
                }
            }
        }

        if (fHasInvalidData == false) {
            // getPeriodName returns the constant itself, so identity holds exactly when the series
            // is time-based. That branch passes null for the high values.
            if (this.getPeriodName() == Labels.intervalCode) {
            	this.addSample (3, 
            			          this.getSettings().messages.getDateValue(),
            			          statistic2,
                                  this.getSettings().maxPrice, 
                                  null,
                                  this.getSettings().bid.value,
                                  null,
                                  null);
            } else {
            	this.addSample (3, 
            			          this.getSettings().messages.getDateValue(), 
            			          statistic2,
                                  this.getSettings().maxPrice, 
                                  this.getSettings().lastPrice.value,
                                  this.getSettings().bid.value,
                                  this.getSettings().open.value,
                                  this.getSettings().close.value);
            }
        } else {
            // Log the invalid data
            BlueUtils.logLine ("Bad tick");
        }
    }
}
