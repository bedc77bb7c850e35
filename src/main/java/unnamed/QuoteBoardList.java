/*
 * Holds two public vectors, boards and ranks, on an InstrumentCollection built with both flags
 * true.
 */
package unnamed;

import java.util.Vector;

public final class QuoteBoardList extends InstrumentCollection {
	
	public Vector boards;
	public Vector ranks;
	/** Time of last load. */ 
	private long lastUpdate = 0;
	
	public QuoteBoardList() {
		super(true,true);
		boards = new Vector();
		ranks = new Vector();
	}
}
