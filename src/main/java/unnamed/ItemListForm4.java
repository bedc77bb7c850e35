/*
 * Lists file transfer entries with one icon each and lets the user either pass an entry to a
 * listener or preview it as an image. loadData turns the entries Vector into parallel label and
 * icon arrays, which the base screen reads through getItemLabels and getItemIcons. afterRefresh
 * attaches the two commands, and handleCommand maps the selected list index back to the entry at
 * the same index in the Vector.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

public final class ItemListForm4 extends ItemListScreen implements ConfirmCallback {
	private FileChoiceListener listener;
	private Command selectCommand = new Command(Strings.selectLabel, Command.ITEM,
			1);
	private Command closeCommand = new Command(Strings.viewLabel, Command.ITEM,
			2);
	private Vector items;
	private String[] itemLabels;
	private Image[] itemIcons;

	/**
	 * The form is shown before this returns. The listener stays null until setListener is called,
	 * so a select made before then notifies no one.
	 */
	public static ItemListForm4 create(String label, ListSource context,
			Vector entries) {
		ItemListForm4 form = new ItemListForm4(label, context, entries);
		form.show();
		return form;
	}

	private ItemListForm4(String label, ListSource context, Vector items) {
		super(label, 3, context, 2);
		this.items = items;
	}

	/**
	 * Both commands are added again after each refresh, and selectCommand is also made the list's
	 * select command.
	 */
	protected final void afterRefresh() {
		setSelectCommand(selectCommand);
		addCommand(selectCommand);
		addCommand(closeCommand);
	}

	/**
	 * Every path returns false. When nothing is selected (a negative index), no command is
	 * handled. Each element of items must be a FileTransferInfo, or the cast throws.
	 */
	protected final boolean handleCommand(Command c) {
		if (getSelectedIndex() < 0)
			return false;
		if (c == selectCommand) {
			FileTransferInfo item = (FileTransferInfo)items.elementAt(getSelectedIndex());
			navigator.isEnabled();
			if (item != null && listener != null)
				listener.onItemSelected(item);
		} else if (c == closeCommand) {
			FileTransferInfo item = (FileTransferInfo) items.elementAt(getSelectedIndex());
			// A preview needs a non-empty file name and a non-empty display name that FileUtil
			// judges an image. For example, an image display name with an empty file name falls
			// through to the info alert.
			if (item != null && item.getFileName() != null && item.getFileName().length() > 0
					&& item.getDisplayName() != null && item.getDisplayName().length() > 0
					&& FileUtil.isImageFile(item.getDisplayName())) {
				ImageViewForm.create(
						BlueMobileMidlet.getInstance().IM(), item.getFileName(),
						item.getDisplayName());
			} else {
				BlueMobileMidlet.getInstance().alertInfo(Strings.infoTitle, Strings.noPreviewText);
			}
		}
		return false;
	}

	protected final void loadData() {
		if (items != null) {
			itemLabels = new String[items.size()];
			itemIcons = new Image[items.size()];
		}

		// convert the collection to a label selection list
		for (int n = 0; n < itemLabels.length; ++n) {
			FileTransferInfo item = (FileTransferInfo) items.elementAt(n);
			itemLabels[n] = item.getFileName();
			Image image = null;
			// Set image according to file type
			if (FileUtil.isImageFile(item.getFileName())) {
				image = BlueUtils.loadImage("ff_image.png");
			} else {
				image = BlueUtils.loadImage("ff_text.png");
			}
			itemIcons[n] = image;
		}
	}

	/* Labels of the listed items */
	protected final String[] getItemLabels() {
		return itemLabels;
	}

	protected final Image[] getItemIcons() {
		return itemIcons;
	}

	/*
	 * Return no selection list
	 */
	protected final boolean[] getItemSelection() {
		// Null means the list keeps no per-item selection state.
		return null;
	}

	/*
	 * Set the listener notified when an item is selected
	 */
	public final void setListener(FileChoiceListener listener) {
		this.listener = listener;
	}
}
