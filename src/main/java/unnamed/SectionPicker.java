/*
 * Lists the IM networks it is given, one row per RowSection with its label and icon, and opens the
 * account entry of the chosen one. ItemListScreen drives it: loadData sets the select command, and
 * handleCommand acts on the choice.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

/**
 * List of the IM networks; choosing one opens its account entry (NewEntryScreen).
 */
public final class SectionPicker extends ItemListScreen
{
	private RowSection[] sections;
	private Command chooseCommand = new Command(Strings.imMenuAddNetwork, Command.ITEM, 1);

	public static SectionPicker create(ListSource navigator, RowSection[] sections)
	{
		SectionPicker picker = new SectionPicker(navigator, sections);
		picker.show();
		return picker;
	}

	private SectionPicker(ListSource navigator, RowSection[] sections)
	{
		super(Strings.imImAddNetworkFormTitleAddNetwork, 3, navigator, 2);
		this.sections = sections;
	}

	protected final void loadData()
	{
		setSelectCommand(chooseCommand);
	}

	protected final String[] getItemLabels()
	{
		// Labels and icons are built from the same array in the same order, so row i is
		// sections[i] and the selected index maps straight back.
		String[] labels = new String[sections.length];
		for (int i = 0; i < sections.length; i++)
		{
			labels[i] = sections[i].getLabel();
		}
		return labels;
	}

	protected final Image[] getItemIcons()
	{
		Image[] icons = new Image[sections.length];
		for (int i = 0; i < sections.length; i++)
		{
			icons[i] = sections[i].getIcon();
		}
		return icons;
	}

	protected final boolean[] getItemSelection()
	{
		return null;
	}

	protected final void afterRefresh()
	{
	}

	protected final boolean handleCommand(Command command)
	{
		if (command == chooseCommand)
		{
			int index = getSelectedIndex();
			// A negative index means no row is selected; the command still counts as handled.
			if (index >= 0)
			{
				NewEntryScreen.create(navigator, sections[index]);
			}
			return true;
		}
		return false;
	}
}
