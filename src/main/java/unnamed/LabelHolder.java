package unnamed;

/**
 * Text with the value stored under it.
 */
public final class LabelHolder
{
	private String text;
	private String value;

	public LabelHolder(String text, String value)
	{
		this.text = text;
		this.value = value;
	}

	public final String getText()
	{
		return text;
	}
}
