/*
 * Keeps a sorted display order over the inherited instruments and applies live update records to
 * them. onEvent finds the instruments whose market type, category and sector match a record,
 * writes the record's fields into them by record level, and when a written field is the current
 * sort column moves that instrument with insertSorted before notifying listeners. resort rebuilds
 * the whole order; both use compareRows, which picks the field to compare from settings.getSort().
 * settings.type selects the update path and which listener list is told.
 */
package unnamed;

import java.util.Vector;

public final class SortedRecordList extends InstrumentCollection {

	/**
	 * Supplies the sort column (getSort), its direction (isFlagged), the special flag that keeps
	 * instrument order unsorted, and type, which picks the update path in onEvent.
	 */
	private ItemCollection settings = null;

	/**
	 * Instruments in display order, indexed by getInstrument; empty until resort or insertSorted
	 * fills it.
	 */
	private Vector sortedRows;
	/**
	 * SelectionListeners told of updates when settings.type is not 5; every access locks on the
	 * Vector itself.
	 */
	private Vector listeners2;

	/**
	 * Starts false, unlike the inherited changed, which the constructor sets to true.
	 */
	public boolean changed2 = false;
	public SortedRecordList(ItemCollection settings, boolean focus) {
		super(true, false);
		this.settings = settings;
		sortedRows = new Vector();
		listeners2 = new Vector();
		changed = true;
	}
	/**
	 * Applies one update record r to the instruments matching mt, c and sector. The record's level
	 * selects the field, getText(0) is the main value and texts 1 to 3 carry extras; the sort
	 * column is read once for the whole scan.
	 */
	protected  final void onEvent(VersionInfo r, int mt, int c, int sector) {
		Instrument instrument = null;
		String low = null;
		String mktcap = null;
		String beta = null;
		boolean resort = false;
		int sort = settings.getSort();
		int type = r.getLevel();
		String lastPrice = r.getText(0);
		boolean dirty = false;
		// A copy of sortedRows is read, so rows are visited in display order as it stood when
		// the scan began, bounded by instruments.size().
		Vector rows = (Vector) sortedRows.clone();
		for (int i = 0; i < instruments.size(); i++) {
			dirty = false;
			instrument = i < rows.size() ? (Instrument) rows.elementAt(i) : null;
			if (instrument.marketType == mt && instrument.category == c && instrument.sectorId == sector) {
				// For settings.type 5 only levels 1, 17 and 19 write data, each through updateLow
				// and always with a move in the order; other levels still reach the listeners
				// below.
				if (settings.type == 5) {
					switch (type) {
						case 1:
						case 17:
						case 19:
							instrument.updateLow(lastPrice);
							resort = true;
							break;
					}
				}
				else {
					switch (type) {
						case 1:
							// The main value is held in low and applied after the switch, so
							// levels 1, 17 and 19 share the updateLow and sort-1 handling.
							low = lastPrice;
							dirty = true;
							if (r.getText(2) != null && !r.getText(2).equals("") && r.getText(1) != null &&
									!r.getText(1).equals("")) {
								// Both texts must be non-empty and are joined text 2 first: text 2
								// "X" and text 1 "Y" append "XY".
								instrument.appendMessage(new StringBuffer().append(r.getText(2)).append(r.
										getText(1)).toString());
								if (sort == 7 || sort == 50) {
									resort = true;
								}
								dirty = true;
							}
							if (r.getText(3) != null && !r.getText(3).equals("")) {
								instrument.setVolume(r.getText(3));
								if (sort == 14) {
									resort = true;
								}
								dirty = true;
							}
							break;
						case 2:
							instrument.setLastPrice(lastPrice);
							if (sort == 4) {
								resort = true;
							}
							dirty = true;
							break;
						case 3:
							instrument.setAsk(lastPrice);
							if (sort == 5) resort = true;
							dirty = true;
							break;
						case 4:
							instrument.setOpen(lastPrice);
							if (sort == 6) {
								resort = true;
							}
							dirty = true;
							break;
						case 5:
							instrument.setChange(lastPrice);
							if (sort == 9) {
								resort = true;
							}
							if (r.getText(3) != null && !r.getText(3).equals("")) {
								instrument.setDividend(r.getText(3));
								if (sort == 8) {
									resort = true;
								}
							}
							dirty = true;
							break;
						case 6:
							instrument.setPeRatio(lastPrice);
							if (sort == 10) {
								resort = true;
							}
							if (r.getText(3) != null && !r.getText(3).equals("")) {
								instrument.setLotSize(r.getText(3));
								if (sort == 11) {
									resort = true;
								}
							}
							dirty = true;
							break;
						case 7:
							// Fields held as NumericValue2 are written through setFromObject, so
							// their level follows the sign of the new number.
							instrument.eps.setFromObject(lastPrice);
							if (sort == 16) {
								resort = true;
							}
							dirty = true;
							break;
						case 8:
							instrument.setTurnover(lastPrice);
							// lastTurnover is copied from turnover after setTurnover, so it follows
							// the value just set.
							instrument.lastTurnover = instrument.turnover.value;
							if (sort == 13) {
								resort = true;
							}
							dirty = true;
							break;
						case 9:
							// Market cap and beta are only kept in locals here; they are applied
							// after the switch, where settings.type decides how.
							mktcap = lastPrice;
							dirty = true;
							break;
						case 10:
							beta = lastPrice;
							if(beta != null) beta.equals("");
							dirty = true;
							break;
						case 11:
							instrument.setAsk(lastPrice);
							if (sort == 17) resort = true;
							dirty = true;
							break;
						case 12:
							instrument.marketCap.setFromObject(lastPrice);
							dirty = true;
							break;
						case 13:
							instrument.high.setFromObject(lastPrice);
							if(sort==48) resort=true;
							dirty = true;
							break;
						case 14:
							instrument.low.setFromObject(lastPrice);
							if(sort==49) resort=true;
							dirty = true;
							break;
						case 15:
							instrument.askQueue.setFromObject(lastPrice);
							if (sort == 15) resort = true;
							dirty = true;
							break;
						case 16:
							instrument.addBidOrder(lastPrice);
							if (sort == 12) {
								resort = true;
							}
							dirty = true;
							break;
						case 17:
							// Only categories 618, 148 and 149 take this level; for others the
							// case ends with dirty still false.
							if ((instrument.category != 618) && (instrument.category != 148) && (instrument.category != 149)) {
								break;
							}
							low = lastPrice;
							if (r.getText(2) != null && !r.getText(2).equals("") && r.getText(1) != null &&
									!r.getText(1).equals("")) {
								instrument.appendMessage(new StringBuffer().append(r.getText(2)).append(r.
										getText(1)).toString());
								if (sort == 7 || sort == 50) {
									resort = true;
								}
							}
							if (r.getText(3) != null && !r.getText(3).equals("")) {
								instrument.setVolume(r.getText(3));
								if (sort == 14) {
									resort = true;
								}
							}
							dirty = true;
							break;
						case 18:
							instrument.spread.setFromObject(lastPrice);
							if (sort == 75) resort = true;
							dirty = true;
							break;
						case 19:
							// Only category 542 takes this level; the body repeats level 17's
							// handling.
							if (instrument.category == 542) {
								low = lastPrice;
								if (r.getText(2) != null && !r.getText(2).equals("") && r.getText(1) != null &&
										!r.getText(1).equals("")) {
									instrument.appendMessage(new StringBuffer().append(r.getText(2)).append(r.
											getText(1)).toString());
									if (sort == 7 || sort == 50) {
										resort = true;
									}
								}
								if (r.getText(3) != null && !r.getText(3).equals("")) {
									instrument.setVolume(r.getText(3));
									if (sort == 14) {
										resort = true;
									}
								}
								dirty = true;
							}
							break;
					}
					if (low != null) {
						instrument.updateLow(low);
						if (sort == 1) {
							resort = true;
						}
					}
					// Outside type 2, market cap goes to bookValue and beta to evaluator. When
					// priceLimit is non-zero and code is one of the two listed values, bookValue's
					// four-bound setter takes weekHigh as ceiling, weekLow as floor, priceLimit as
					// base and bid as the judged value, and evaluator.setValueWithThresholds gets
					// the same four values.
					if (settings.type != 2) {
						if (mktcap != null) {
							if (settings.type != 2 && instrument.priceLimit.value.doubleValue() != 0.0 &&
									(instrument.code.equals("HNX") ||
											 instrument.code.equals("HSX"))) {
								// Example: weekHigh 12, weekLow 8, priceLimit 10 and bid 12 give
								// bookValue level 3 whenever the market cap changes, whatever its
								// amount.
								instrument.bookValue.setFromObjectWithFourBounds(mktcap,instrument.weekHigh.value, instrument.weekLow.value,instrument.priceLimit.value,instrument.bid.value);
							}
							else {
								instrument.bookValue.setFromObject(mktcap);
							}
							if (sort == 2) {
								resort = true;
							}
						}
						if (beta != null) {
							if (settings.type != 2 && instrument.priceLimit.value.doubleValue() != 0.0 &&
									(instrument.code.equals("HNX") ||
											 instrument.code.equals("HSX"))) {
								if (beta != null && !beta.equals("")) {
									instrument.evaluator.setValueWithThresholds(new Double(BlueUtils.parseDoubleOrDefault(beta.toString(), 0.0)), instrument.weekHigh.value, instrument.weekLow.value,instrument.priceLimit.value,instrument.bid.value);
								}
							}
							else {
								if (beta != null && !beta.equals("")) {
									instrument.evaluator.setValue(new Double(BlueUtils.parseDoubleOrDefault(beta.toString(), 0.0)));
								}
							}
							if (sort == 3) {
								resort = true;
							}
						}
					}
					else {
						// position value against ma5: absolute and percentage difference
						double ma5 = 0;
						double currentPrice = 0;
						double lastPrice2 = 0;
						double mod = 0;
						ma5 = instrument.ma5.value;
						// Position value is bid × tradeQueue × label, stored in the instrument's
						// currency (getAdjustedValue converts it). Against ma5, the cost in the
						// board's currency, it is taken times scale, the rate, as in
						// PortfolioForm.recalculateSummary. Example: bid 10.5, tradeQueue 100,
						// label 1.0, scale 1 gives 1050. Against ma5 1000 that is a difference of
						// 50 and mod 5.
						currentPrice = instrument.bid.value * instrument.tradeQueue.value.
								intValue() * instrument.label.value.doubleValue();
						double positionValue = currentPrice;
						currentPrice *= instrument.scale;
						if (currentPrice == ma5) {
							lastPrice2 = 0;
							mod = 0;
						}
						else {
							// Mode 2 reverses the sign: with ma5 1000 and a scaled value of 1050,
							// lastPrice2 is -50 and mod -5 instead of 50 and 5.
							if (instrument.mode == 2) {
								lastPrice2 = ma5 - currentPrice;
							}
							else {
								lastPrice2 = currentPrice - ma5;
							}
						}
						// With ma5 of 0 mod stays 0, avoiding a division by zero; equal values
						// give 0 for both.
						if (ma5 != 0) {
							mod = (lastPrice2 / ma5) * 100;
						}
						// Each match method runs before the sort test, so it is called whatever
						// the sort column; only the resort depends on the column.
						if(instrument.matchesPriceRule(new Double(lastPrice2),settings.type)&& sort == 2){
							resort = true;
						}
						if(instrument.matchesEvaluatorRule(new Double(mod),settings.type) && sort == 3){
							resort = true;
						}
						if(instrument.matchesBetaRule(new Double(positionValue))&& sort == 25){
							resort = true;
						}
					}
				}
				// resort, low, mktcap and beta are set once per scan and never cleared, so a value
				// set for one matching row also applies to later matching rows.
				if (resort == true) {
					insertSorted(instrument);
				}
				// Listeners hear of every matching instrument, even when its level wrote nothing;
				// type 5 goes to the inherited notifyListeners.
				if (settings.type == 5) {
					notifyListeners(instrument, type);
				}
				else {
					notifyListeners2(instrument, type);
				}
			}
			// changed2 is only set here; HoldingsTableModel.isUpToDate clears it.
			if (dirty) {
				changed2 = true;
			}
			// Outside type 2 the scan ends at the first row written; type 2 goes on so every
			// matching row is updated. Type 5 never sets dirty, so it neither stops early nor sets
			// changed2.
			if (dirty && settings.type != 2) {
				break;
			}
		}
	}
	/**
	 * Callbacks run while the lock on listeners2 is held, so addListener or removeListener from
	 * another thread waits until all listeners have been called.
	 */
	private  void notifyListeners2(Instrument instrument, int type) {
		synchronized (listeners2) {
			int count = listeners2.size();
			for (int i = 0; i < count; i++) {
				SelectionListener listener = (
						SelectionListener) listeners2.elementAt(i);
				listener.onItemSelected(instrument, type);
			}
		}
	}
	public final void addListener(SelectionListener l) {
		synchronized (listeners2) {
			listeners2.addElement(l);
		}
	}
	public final void removeListener(SelectionListener l) {
		synchronized (listeners2) {
			listeners2.removeElement(l);
		}
	}
	/**
	 * A row past the end returns null; a negative row makes elementAt throw, which is caught, so
	 * it also returns null.
	 */
	public final Instrument getInstrument(int row) {
		if (row > (sortedRows.size() - 1)) {
			return null;
		}
		try {
			return (Instrument) sortedRows.elementAt(row);
		}
		catch (Exception ex) {
		}
		catch (Throwable ex1) {
		}
		return null;
	}
	/**
	 * Repositions one instrument by removing it and scanning linearly for its new place; does
	 * nothing when settings is null or special. Example, ascending by bid with rows 5, 7, 9 and
	 * the middle stock moved to 8: after removal the rows are 5, 9; 8 against 5 gives 1, against 9
	 * gives -1, so it is inserted at index 1.
	 */
	private  void insertSorted(Instrument stock) {
		int rsp = 0;
		boolean done = false;
		if (settings == null || settings.special) {
			return;
		}
		sortedRows.removeElement(stock);
		if (settings.isFlagged()) {
			done = false;
			// Flagged (ascending): insert before the first row that compares higher than the
			// stock. Unflagged (descending): before the first row that compares lower. Equal rows
			// are passed, so the moved stock lands after its equals.
			for (int i = 0; i < sortedRows.size() && !done; i++) {
				if ( (rsp = compareRows(stock, (Instrument) sortedRows.elementAt(i))) <
						0) {
					sortedRows.insertElementAt(stock, i);
					done = true;
				}
			}
			if (!done) {
				sortedRows.addElement(stock);
			}
		}
		else {
			done = false;
			for (int i = 0; i < sortedRows.size() && !done; i++) {
				if ( (rsp = compareRows(stock, (Instrument) sortedRows.elementAt(i))) >
						0) {
					sortedRows.insertElementAt(stock, i);
					done = true;
				}
			}
			if (!done) {
				sortedRows.addElement(stock);
			}

		}
	}
	/**
	 * Rebuilds sortedRows by insertion, placing each instrument in turn with the same scan as
	 * insertSorted, about n²/2 comparisons in all. Equal items keep their instrument order; in
	 * special mode the order is copied from instruments unsorted.
	 */
	public final void resort() {
		int rsp = 0;
		boolean done = false;
		if (settings == null) {
			return;
		}
		if (settings.special) {
			sortedRows.removeAllElements();
			for (int i = 0; i < instruments.size(); i++) {
				sortedRows.insertElementAt(instruments.elementAt(i), i);
			}
			return;
		}
		sortedRows.removeAllElements();
		if (settings.isFlagged()) {
			for (int j = 0; j < instruments.size(); j++) {
				done = false;
				for (int i = 0; i < sortedRows.size() && !done; i++) {
					if ( (rsp = compareRows( (Instrument) instruments.elementAt(j),
																	 (Instrument) sortedRows.elementAt(i))) < 0) {
						sortedRows.insertElementAt(instruments.elementAt(j), i);
						done = true;
					}
				}
				if (!done) {
					sortedRows.addElement(instruments.elementAt(j));
				}
			}
		}
		else {
			for (int j = 0; j < instruments.size(); j++) {
				done = false;
				for (int i = 0; i < sortedRows.size() && !done; i++) {
					if ( (rsp = compareRows( (Instrument) instruments.elementAt(j),
																	 (Instrument) sortedRows.elementAt(i))) > 0) {
						sortedRows.insertElementAt(instruments.elementAt(j), i);
						done = true;
					}
				}
				if (!done) {
					sortedRows.addElement(instruments.elementAt(j));
				}
			}
		}
	}
	/**
	 * Only the sign of the result is used by callers, and string columns return String.compareTo's
	 * magnitude. Several sort numbers share a field: 2, 54 and 60 use bookValue; 3, 55 and 61
	 * evaluator; 7 and 50 messages; 41 and 47 williamsR.
	 */
	private int compareRows(Instrument row1, Instrument row2) {
		// A sort number with no case, such as 56 or 72, returns -1 for every pair: ascending, each
		// instrument then goes to the front, giving instruments in reverse; descending keeps their
		// order.
		int rsp = -1;
		switch (settings.getSort()) {
			case 0:
				rsp = row1.getLabel().compareTo(row2.getLabel());
				break;
			case 1:
				rsp = row1.bid.compareValue(row2.bid);
				break;
			case 2:
				rsp = row1.bookValue.compareValue(row2.bookValue);
				break;
			case 3:
				rsp = row1.evaluator.compareValue(row2.evaluator);
				break;
			case 4:
				rsp = row1.lastPrice.compareValue(row2.lastPrice);
				break;
			case 5:
				rsp = row1.open.compareValue(row2.open);
				break;
			case 6:
				rsp = row1.close.compareValue(row2.close);
				break;
			case 7:
				rsp = row1.messages.compareValue(row2.messages);
				break;
			case 8:
				rsp = row1.dividend.compareValue(row2.dividend);
				break;
			case 9:
				rsp = row1.change.compareValue(row2.change);
				break;
			case 10:
				rsp = row1.peRatio.compareValue(row2.peRatio);
				break;
			case 11:
				rsp = row1.lotSize.compareValue(row2.lotSize);
				break;
			case 12:
				rsp = row1.bidQueue.compareValue(row2.bidQueue);
				break;
			case 13:
				rsp = row1.turnover.compareValue(row2.turnover);
				break;
			case 14:
				rsp = row1.volume.compareValue(row2.volume);
				break;
			case 15:
				rsp = row1.askQueue.compareValue(row2.askQueue);
				break;
			case 16:
				rsp = row1.eps.compareValue(row2.eps);
				break;
			case 17:
				rsp = row1.ask.compareValue(row2.ask);
				break;
			case 18:
				rsp = row1.fullName.compareTo(row2.fullName);
				break;
			case 19:
				rsp = row1.tradeQueue.compareValue(row2.tradeQueue);
				break;
			case 20:
				rsp = row1.getStatusText().compareTo(row2.getStatusText());
				break;
			case 21:
				rsp = row1.details.compareValue(row2.details);
				break;
			case 23:
				rsp = row1.ma5.compareValue(row2.ma5);
				break;
			case 24:
				rsp = row1.label.compareValue(row2.label);
				break;
			case 22:
				rsp = row1.prevClose.compareValue(row2.prevClose);
				break;
			case 27:
				rsp = row1.ma20.compareValue(row2.ma20);
				break;
			case 26:
				rsp = row1.ma10.compareValue(row2.ma10);
				break;
			case 28:
				rsp = row1.ma60.compareValue(row2.ma60);
				break;
			case 29:
				rsp = row1.rsi.compareValue(row2.rsi);
				break;
			case 30:
				rsp = row1.macd.compareValue(row2.macd);
				break;
			case 31:
				rsp = row1.kdj.compareValue(row2.kdj);
				break;
			case 32:
				rsp = row1.description.compareTo(row2.description);
				break;
			case 33:
				rsp = row1.obv.compareValue(row2.obv);
				break;
			case 34:
				rsp = row1.atr.compareValue(row2.atr);
				break;
			case 35:
				rsp = row1.adx.compareValue(row2.adx);
				break;
			case 36:
				rsp = row1.cci.compareValue(row2.cci);
				break;
			case 37:
				rsp = row1.bollUpper.compareValue(row2.bollUpper);
				break;
			case 38:
				rsp = row1.bollLower.compareValue(row2.bollLower);
				break;
			case 39:
				rsp = row1.momentum.compareValue(row2.momentum);
				break;
			case 40:
				rsp = row1.roc.compareValue(row2.roc);
				break;
			case 41:
				rsp = row1.williamsR.compareValue(row2.williamsR);
				break;
			case 42:
				rsp = row1.stochK.compareValue(row2.stochK);
				break;
			case 43:
				rsp = row1.stochD.compareValue(row2.stochD);
				break;
			case 44:
				rsp = row1.vwap.compareValue(row2.vwap);
				break;
			case 45:
				rsp = row1.pivot.compareValue(row2.pivot);
				break;
			case 25:
				rsp = row1.beta.compareValue(row2.beta);
				break;
			case 46:
				rsp = row1.note.compareTo(row2.note);
				break;
			case 47:
				rsp = row1.williamsR.compareValue(row2.williamsR);
			break;
			case 48:
				rsp = row1.high.compareValue(row2.high);
			break;
			case 49:
				rsp = row1.low.compareValue(row2.low);
				break;
			case 50:
				rsp = row1.messages.compareValue(row2.messages);
			break;
			case 51:
				rsp = row1.weekHigh.compareValue(row2.weekHigh);
				break;
			case 52:
				rsp = row1.weekLow.compareValue(row2.weekLow);
				break;
			case 53:
				rsp = row1.priceLimit.compareValue(row2.priceLimit);
			
				break;
			case 54:
			case 60:
				rsp = row1.bookValue.compareValue(row2.bookValue);
				break;
			case 55:
			case 61:
				rsp = row1.evaluator.compareValue(row2.evaluator);
			break;
			case 59:
				if(row1.scale > row2.scale) rsp = 1;
				else if(row1.scale < row2.scale) rsp = -1;
				else rsp = 0;
			break;
			case 62:
				rsp = row1.formula.note.compareTo(row2.formula.note);
			break;

			case 63:
				rsp = row1.formula.getDisplayName().compareTo(row2.formula.getDisplayName());
			break;

			case 64:
				rsp = row1.formula.profit.compareValue(row2.formula.profit);
			break;

			case 65:
				rsp = row1.formula.percentage.compareValue(row2.formula.percentage);
			break;

			case 66:
				rsp = row1.formula.value.compareValue(row2.formula.value);
			break;

			case 67:
				rsp = row1.formula.rate.compareValue(row2.formula.rate);
			break;

			case 68:
				rsp = row1.formula.startDate.compareValue(row2.formula.startDate);
			break;

			case 69:
				rsp = row1.formula.endDate.compareValue(row2.formula.endDate);
			break;

			case 70:
				rsp = row1.formula.cost.compareValue(row2.formula.cost);
			break;

			case 71:
				rsp = row1.formula.amount.compareValue(row2.formula.amount);
			break;

			case 74:
				rsp = row1.formula.margin.compareValue(row2.formula.margin);
			break;
			case 75:
				rsp = row1.spread.compareValue(row2.spread);
			break;
		}
		return rsp;
	}
	/**
	 * For type 5 builds one VersionInfo per stock, chosen by the same category split onEvent uses
	 * at levels 17 and 19: 542, the group 618, 148 and 149, and all others; other types defer to
	 * the superclass.
	 */
	protected final Vector createInitMessages(Instrument stock) {
		if (settings.type == 5) {
			Vector messages = new Vector();
			if ( (stock.category != 618) && (stock.category != 148) && (stock.category != 149)) {
				if (stock.category == 542) {
					messages.addElement(new VersionInfo("3,1,0"));
				}
				else {
					messages.addElement(new VersionInfo("12,0,0"));
				}
			}
			else {
				messages.addElement(new VersionInfo("33,2,0"));
			}
			return messages;
		}
		else {
			return super.createInitMessages(stock);
		}
	}
}
