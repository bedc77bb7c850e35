package unnamed;

/**
 * The category the roster title shows in brackets: the own presence.
 */
public final class Category
{
	private String label;

	public Category(String label)
	{
		this.label = label;
	}

	public final String getLabel()
	{
		return label;
	}
}
