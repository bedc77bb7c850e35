/*
 * Holds four independent string properties (value, text, label, url), each with a plain getter and
 * setter and no validation.
 */
package unnamed;

public final class Contact2
{
	private String value;
	private String text;
	private String label;
	private String url;

	public final String getValue()
	{
		return value;
	}

	public final void setValue(String v)
	{
		this.value = v;
	}

	public final void setText(String text)
	{
		this.text = text;
	}

	public final String getText()
	{
		return text;
	}

	public final void setLabel(String label)
	{
		this.label = label;
	}

	public final String getLabel()
	{
		return label;
	}

	public final void setUrl(String url)
	{
		this.url = url;
	}

	public final String getUrl()
	{
		return url;
	}
}
