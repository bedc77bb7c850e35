package unnamed;

/**
 * Told by InstrumentCollection when an instrument it holds is updated, with the update code.
 */
public interface ErrorListener {
	void onInstrumentUpdate(Instrument instrument, int code);
}
