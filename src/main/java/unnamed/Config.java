package unnamed;

import java.util.Vector;

/**
 * Six values with a title and a Vector of TextPair rows: the mutual-fund section of a financials
 * Session (fund company info and fund data rows), and the technical-analysis record of one
 * instrument (InstrumentLoader, shown by InfoTableItem).
 */
public final class Config
{
	public String firstValue = "";
	public String secondValue = "";
	public String thirdValue = "";
	public String fourthValue = "";
	public String fifthValue = "";
	public String sixthValue = "";
	public String title = "";
	public Vector entries = new Vector();
}
