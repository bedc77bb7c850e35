/*
 * Shows a list of history entries, each labelled with its title and text on two lines. The user
 * can open an entry's transaction history or delete the entry after a confirmation. Commands
 * depend on Labels.isEnabled: when it is true, selecting opens a three-option popup List and the
 * next select returns here; otherwise dedicated commands are added. A confirmed delete reloads the
 * items from HistoryStore, repopulates the list and asks the refresh listener to refresh.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class ItemListForm extends ItemListScreen implements ConfirmCallback {

  private Command selectCommand2 = new Command(Strings.tT, Command.ITEM, 1);
  private Command detailCommand = new Command(Strings.tD, Command.ITEM, 3);

  private RefreshListener listener;
  private List list;
  private boolean listOpened;
  private Vector items;
  /**
   * Holds the label passed to create; after a delete it filters the reloaded messages, and it is
   * not the screen title.
   */
  private String title;

  public static ItemListForm create(String title, ListSource navigator, Vector items, String label, RefreshListener listener) {
    ItemListForm form;

    form = new ItemListForm(title, navigator, items, label, listener);

    form.show();

    return form;
  }

  private ItemListForm(String title, ListSource navigator, Vector items, String label, RefreshListener listener) {
    super(title, 3, navigator, 2);

    listOpened = false;

    this.items = items;
    this.title = label;
    this.listener = listener;
  }

  protected final Image[] getItemIcons() {
    return null;
  }

  /**
   * Every element of items must be a Contact2.
   */
  protected final String[] getItemLabels() {
    String[] labels = new String[items.size()];

    for(int i = 0; i < labels.length; i++) {
     Contact2 item1 = (Contact2)items.elementAt(i);

      labels[i] = item1.getLabel() + "\n" + item1.getText();
    }

    return labels;
  }

  protected final boolean[] getItemSelection() {
    return null;
  }

  protected final boolean handleCommand(Command command) {
    // The popup uses this form as its command listener, so its select comes back here. The first
    // select opens the popup, and the next one closes it and acts only on option 0.
    if(Labels.isEnabled() && command == List.SELECT_COMMAND) {
      if(!listOpened) {

        String title1 = ((Contact2)items.elementAt(getSelectedIndex())).getLabel();
		String[] elements1 = {Strings.tT, Strings.tp, Strings.S};

        list = new List(title1,3,elements1, null);
        list.setCommandListener(this);
        listOpened = true;

        BlueMobileMidlet.getInstance().display(list);
      }
      else {
        BlueMobileMidlet.getInstance().display(this);
        listOpened = false;

        int index = list.getSelectedIndex();

        if(index == 0) openDetails();
      }
    }

    if(command == selectCommand2) {
      openDetails();
    }

    if(command == detailCommand) {
      BlueMobileMidlet.getInstance().confirmAndCallback(this, this, 11, 0, 1, Strings.tC, Strings.uQ);
      return true;
    }

    // Only detailCommand reports the command as handled.
    return false;
  }

  private void openDetails() {
    Contact2 item1 = (Contact2)items.elementAt(getSelectedIndex());

    TransactionHistoryForm.create(navigator,
            ImManager.getInstance().getNameForJid(item1.getValue()), item1.getUrl(),
            HistoryStore.getInstance().getHistory(item1.getUrl()));
  }

  public final void FormConfirm_callback(int tag, int reason, int choiceIndex) {
    String label;
    String value;
    Contact2 item1;

    // Tags 0 and 1 both delete the selected entry; other tags leave the list unchanged.
    if(tag == 1 || tag == 0) {
      item1 = (Contact2)items.elementAt(getSelectedIndex());

      if(item1 != null) {
        label = item1.getUrl();
        value = item1.getValue();

        HistoryStore.getInstance().removeMessage(label);
        items = HistoryStore.getInstance().getMessages(value, title);

        populate();

        if(listener != null) listener.refresh();
      }
    }
  }

  protected final void loadData() {}

  /**
   * With no items, the item commands are removed.
   */
  protected final void afterRefresh() {
    if(items.size() > 0) {
      if(Labels.isEnabled()) {
        setSelectCommand(List.SELECT_COMMAND);
      }
      else {
        setSelectCommand(selectCommand2);
        addCommand(detailCommand);
      }
    }
    else {
      removeCommand(selectCommand2);
      removeCommand(detailCommand);
    }
  }

}
