package unnamed;

import java.util.Vector;

/**
 * Mutual-fund section of a financials Session: six headline values with a title (fund company
 * info) and the fund data rows, a Vector of TextPair.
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
