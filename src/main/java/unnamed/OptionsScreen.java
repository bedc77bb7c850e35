package unnamed;

/**
 * Trading history (job 55): asks for a period in DateRangeScreen, loads the orders of that period
 * through OrderManager and returns to the order book, which then lists them.
 */
public final class OptionsScreen implements DateRangeCallback
{
	private MainMenuForm4 orderBook;

	public OptionsScreen(MainMenuForm4 orderBook)
	{
		this.orderBook = orderBook;
		new DateRangeScreen(this);
	}

	public final void search(int code, DateFormatter start, DateFormatter end, int kind, String text)
	{
		if (code == 0)
		{
			OrderManager.getInstance().loadRange(start, end, false, false);
		}
		orderBook.reload();
	}
}
