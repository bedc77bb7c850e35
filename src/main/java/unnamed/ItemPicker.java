package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

/**
 * Chooser of the group of a network a new contact goes to. The first entry stands for no group
 * yet (one is then created).
 */
public final class ItemPicker extends ChoiceGroup implements ItemStateListener
{
	private Callback form;
	private Vector groups = new Vector();

	public ItemPicker(Callback form, RowSection section)
	{
		super(Strings.imImRequestAdduserFormTitleChooseContactGroup, ChoiceGroup.POPUP);
		this.form = form;
		append(Strings.imImRequestAdduserFormMenuCreateAndAddToGroup, null);
		Enumeration e = section.getTable().getItems();
		while (e.hasMoreElements())
		{
			Record3 group = (Record3) e.nextElement();
			// Contacts not yet confirmed sit in the pending group; a new contact never goes there.
			if (!group.getName().equals(Strings.pendingGroup))
			{
				groups.addElement(group);
				append(group.getLabel(), null);
			}
		}
	}

	/**
	 * The chosen group, or null for none.
	 */
	public final Record3 getSelected()
	{
		int index = getSelectedIndex();
		if (index <= 0)
		{
			return null;
		}
		return (Record3) groups.elementAt(index - 1);
	}

	/**
	 * While active, each change of choice updates the form's commands.
	 */
	public final void setActive(boolean active)
	{
		form.setItemStateListener(active ? this : null);
		if (active)
		{
			form.refreshCommands();
		}
	}

	public final void itemStateChanged(Item item)
	{
		if (item == this)
		{
			form.refreshCommands();
		}
	}
}
