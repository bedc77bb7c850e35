/*
 * Keeps ListItems matched by their type id. Callers merge text fields with update, attach decoded
 * Base64 images with setImage, and pick a random entry with pickRandom for getSelected to return.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class ItemList7
{
	public Vector items;
	/**
	 * -1 means nothing picked yet, so getSelected returns null.
	 */
	private int randomIndex = -1;

	public ItemList7()
	{
		items = new Vector();
	}

	public final void update(int id, String title, String description, String googlePlayUrl, String appleUrl, String chromeUrl, String customUrl)
	{
		boolean valid = false;
		ListItem item = null;

		for (int i = 0; i < items.size(); i++)
		{
			if (((ListItem) items.elementAt(i)).type == id)
			{
				valid = true;

				item = (ListItem) items.elementAt(i);
				// Only non-empty arguments overwrite, so "" leaves the existing value in place.
				if (title.length() > 0)
				{
					item.title = title;
				}
				if (description.length() > 0)
				{
					item.line1 = description;
				}
				if (googlePlayUrl.length() > 0)
				{
					item.line2 = googlePlayUrl;
				}
				if (appleUrl.length() > 0)
				{
					item.line3 = appleUrl;
				}
				if (chromeUrl.length() > 0)
				{
					item.line4 = chromeUrl;
				}
				if (customUrl.length() > 0)
				{
					item.line5 = customUrl;
				}
				break;
			}
		}

		// No item with this id exists, so a new one is appended.
		if (!valid)
		{
			item = new ListItem(this, id, title, description, googlePlayUrl, appleUrl, chromeUrl, customUrl);
			items.addElement(item);
		}
	}

	public final void setImage(String oids, String image)
	{
		int id = -1;
		String sField = "";

		// Each "[...]" token's first "|" field is parsed as an id; the last token parsed sets the
		// id used below.
		TextTokenizer tm = new TextTokenizer(oids, "[]");
		while (tm.hasMoreTokens())
		{
			int j = 0;
			sField = tm.nextToken();

			TextTokenizer tf = new TextTokenizer(sField, "|", "", true);
			while (tf.hasMoreTokens())
			{
				sField = tf.nextToken();
				switch (++j)
				{
				case 1:
					id = BlueUtils.parseIntOrDefault(sField, -1);
					break;
				}

				BlueUtils.logKeyValue("sCol", (Object) sField);
			}
		}

		boolean valid = false;

		for (int i = 0; i < items.size(); i++)
		{
			if (((ListItem) items.elementAt(i)).type == id)
			{
				if (image.length() > 0)
				{
					byte[] rawData = Base64Codec2.decode(image.getBytes());
					try
					{
						((ListItem) items.elementAt(i)).icon = Image.createImage(rawData, 0, rawData.length);
						valid = true;
					}
					catch (ArrayIndexOutOfBoundsException e)
					{
						valid = false;
					}
					catch (NullPointerException e)
					{
						valid = false;
					}
					catch (IllegalArgumentException e)
					{
						valid = false;
					}
				}

				// An item whose image is empty or fails to decode is removed from the list.
				if (!valid)
				{
					items.removeElementAt(i);
					break;
				}

				break;
			}
		}
	}

	public final void pickRandom()
	{
		if (items.size() > 0)
		{
			Random r = new Random();
			// nextInt(size) yields 0 to size-1.
			randomIndex = r.nextInt(items.size());

			if (randomIndex > items.size())
			{
				randomIndex = items.size();
			}
		}
	}

	public final ListItem getSelected()
	{
		ListItem item = null;

		if (randomIndex != -1)
		{
			item = (ListItem) items.elementAt(randomIndex);
		}

		return item;
	}
}
