package unnamed;

/**
 * Listener of a SortedRecordList: told when one of its instruments is updated, with the update
 * code (the market-data field level).
 */
public interface SelectionListener {
	void onItemSelected(Instrument instrument, int code);
}
