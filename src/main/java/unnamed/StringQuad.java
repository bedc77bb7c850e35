package unnamed;

/**
 * One shares-outstanding row: a label and three values. All start empty.
 */
public final class StringQuad
{
	public String label = "";
	public String value1 = "";
	public String value2 = "";
	public String value3 = "";
}
