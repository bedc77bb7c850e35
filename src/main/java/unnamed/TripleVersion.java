/*
 * Three integers parsed from or printed as comma-separated text such as "14,133,1".
 */
package unnamed;

public final class TripleVersion
{
	
	//~ Instance fields ------------------------------------------------------------------------------------------------------------------------------------------
	
	public int first = 0;
	public int second = 0;
	public int third = 0;
	
	//~ Constructors ---------------------------------------------------------------------------------------------------------------------------------------------
	
	public TripleVersion(int a, int b, int c)
	{
		this.first = a;
		this.second = b;
		this.third = c;
	}
	
	public TripleVersion(String versionString)
	{
		int strStart = 0;
		int strEnd = 0;
		// The search starts at index 1, so a comma at index 0 is never found. "14,133,1" gives 14,
		// 133 and 1. "5,7" gives 5, 0, 0 because the second comma is missing. A string with no
		// comma gives 0, 0, 0.
		strEnd = versionString.indexOf(',', 1);
		if(strEnd > 0)
		{
			this.first = Integer.parseInt(versionString.substring(0, strEnd));
			strStart = strEnd + 1;
			strEnd = versionString.indexOf(',', strStart);
		}
		if(strEnd > 0)
		{
			this.second = Integer.parseInt(versionString.substring(strStart, strEnd));
			strStart = strEnd + 1;
			strEnd = versionString.length();
		}
		if(strEnd > 0)
			this.third = Integer.parseInt(versionString.substring(strStart, strEnd));
	}

	//~ Methods --------------------------------------------------------------------------------------------------------------------------------------------------
	
	public final String toString()
	{
		String text;
		// This matches the constructor's format for three values, so parsing this string gives the
		// same values back.
		text = this.first + "," + this.second + "," + this.third;
		return text;
	}
}
