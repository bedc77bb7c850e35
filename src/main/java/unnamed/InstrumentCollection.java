/*
 * Keeps an ordered Vector of Instrument objects with lookup by position or by market type,
 * category and sector, and removal by sort order, plus a ready flag and a listener list.
 * createInitMessages builds the VersionInfo list for one instrument from its category.
 * notifyListeners passes an update to every registered ErrorListener under the listener lock.
 * Neither the instrument vector nor the ready flag is guarded by that lock.
 */
package unnamed;

import java.util.Vector;

public class InstrumentCollection {
	protected Vector instruments;
	private boolean ready = false;

	public boolean changed = false;
	private Vector listeners = new Vector();

	public InstrumentCollection(boolean isFromCache, boolean isDelete) {
		this.instruments = new Vector();
		this.ready = false;
	}

	public final int getCount() {
		return this.instruments.size();
	}

	/**
	 * An index out of range is caught and logged, so callers get null instead of an exception.
	 */
	public Instrument getInstrument(int index) {
		Instrument instrument = null;
		try {
			instrument = (Instrument) this.instruments.elementAt(index);
		} catch (Exception e) {
			System.out.println("Instruments::Instrument - instrument not found at index " + Integer.toString(index)
					+ ".");
		}

		return instrument;
	}

	public int addInstrument(Instrument i) {
		this.instruments.addElement(i);
		// Returns the new element's index, which is the size before the add; the first instrument
		// gets 0.
		return this.instruments.size() - 1;
	}

	public final Instrument findInstrument(int marketType, int category, int sectorId) {
		Instrument i = null;
		for (int index = 0; index < this.instruments.size(); index++) {
			if ((i = getInstrument(index)).marketType == marketType && i.category == category
					&& i.sectorId == sectorId) {

				break;
			}

			// Clearing i on each miss makes the method return null when nothing matches; on a
			// match the break keeps the first one found.
			i = null;
		}

		return i;
	}

	public final boolean removeInstrument(Instrument theInstrument) {
		boolean removedLast = false;
		for (int i = 0; i < this.instruments.size(); i++) {
			Instrument symbol = (Instrument) this.instruments.elementAt(i);

			// Instruments are matched by sortOrder alone, and only the first match is removed;
			// true means an element was removed.
			if (symbol.sortOrder == theInstrument.sortOrder) {

				this.instruments.removeElementAt(i);
				removedLast = true;
				BlueUtils.logKeyValue("Removed symbol:" + symbol.exchange + "." + symbol.code + ",i", i);
				break;
			}
		}
		return removedLast;
	}

	public final boolean isReady() {
		return this.ready;
	}

	protected final void setReady(boolean ready) {
		this.ready = ready;
	}

	protected void onEvent(VersionInfo message, int marketType, int category, int sectorId) {
	}

	protected Vector createInitMessages(Instrument theInstrument) {
		Vector messages = new Vector();

		// The first message depends on category: the listed categories get 14,133,1 and all others
		// get 14,16,1.
		switch (theInstrument.category) {
			case 4:
			case 5:
			case 12:
			case 36:
			case 40:
			case 53:
			case 103:
			case 116:
			case 120:
			case 123:
			case 272:
			case 303:
			case 306:
			case 307:
			case 349:
			case 351:
			case 358:
			case 361:
			case 372:
			case 380:
			case 506:
			case 507:
			case 556:
			case 557:
			case 594:
			case 719:
			case 741:
			case 752:
			case 818:
			case 892:
			case 1058:
				messages.addElement(new VersionInfo("14,133,1"));
				break;

			default:
				messages.addElement(new VersionInfo("14,16,1"));
		}

		// Example: category 542 yields 14,16,1 and then 3,1,0, followed by the same fixed tail
		// every instrument receives.
		if (theInstrument.category == 618 || theInstrument.category == 148 || theInstrument.category == 149) {
			messages.addElement(new VersionInfo("33,2,0"));
		} else if (theInstrument.category == 542) {
			messages.addElement(new VersionInfo("3,1,0"));
		} else {
			messages.addElement(new VersionInfo("12,0,0"));
		}
		messages.addElement(new VersionInfo("2,0,1"));
		messages.addElement(new VersionInfo("4,0,1"));
		messages.addElement(new VersionInfo("5,0,1"));
		messages.addElement(new VersionInfo("33,2,1"));

		messages.addElement(new VersionInfo("33,3,1"));

		messages.addElement(new VersionInfo("33,191,1"));

		messages.addElement(new VersionInfo("33,537,1"));

		messages.addElement(new VersionInfo("33,538,1"));

		messages.addElement(new VersionInfo("33,608,1"));

		messages.addElement(new VersionInfo("16,0,0"));

		messages.addElement(new VersionInfo("17,0,0"));

		messages.addElement(new VersionInfo("14,11,0"));

		messages.addElement(new VersionInfo("14,167,1"));

		messages.addElement(new VersionInfo("0,250,0"));

		return messages;
	}

	protected final void notifyListeners(Instrument theInstrument, int notifyFlags) {
		// Listeners are called while the lock is held, so addListener and removeListener on other
		// threads wait until every listener has run.
		synchronized (this.listeners) {
			int count = this.listeners.size();
			for (int i = 0; i < count; i++) {
				ErrorListener listener = (ErrorListener) this.listeners.elementAt(i);

				listener.onInstrumentUpdate(theInstrument, notifyFlags);
			}
		}
	}

	public final void addListener(ErrorListener l) {
		synchronized (this.listeners) {
			this.listeners.addElement(l);
		}
	}

	public final void removeListener(ErrorListener l) {
		synchronized (this.listeners) {
			this.listeners.removeElement(l);
		}
	}
}
