package unnamed;

/**
 * Told by DateRangeScreen which period to search: code 0 with start and end dates, or
 * ResultCodes.CODE_ONE (dates null) when the user leaves without searching.
 */
public interface DateRangeCallback
{
	public void search(int code, DateFormatter start, DateFormatter end, int kind, String text);
}
