/*
 * Collects a text of at least three characters, sends ImManager.sendSubscribed for the label and
 * adds the label as a contact under that text, first adding a group of that name when not in edit
 * mode. The AccountCallback then gets onComplete(true). While awaitingReply is set, commands are
 * swallowed until onData sees a matching cmd 3000 entry.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Enumeration;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Asks for text of at least three characters. In edit mode the text is sent at once. Otherwise the
 * contact (label) is accepted into a new group of that name over the live XMPP connection.
 */
public final class AccountForm extends BaseForm
  implements DataListener
{
  private TextField inputField;
  private String inputText = null;
  private RowSection account = null;
  private AccountCallback callback;
  private ListSource context;
  private String label = null;
  private Command submitCommand = new Command(Strings.submitCommandLabel, 8, 2);
  private Command retryCommand = new Command(Strings.retryCommandLabel, 8, 2);
  private boolean awaitingReply = false;
  private boolean editMode = false;

  /**
   * Both the title and the edit mode come from account.isVisible(), and the form is shown before
   * it is returned.
   */
  public static AccountForm create(ListSource context, AccountCallback callback, RowSection account, String label)
  {
    String str;
    if (account.isVisible())
      str = Strings.editAccountTitle;
    else
      str = Strings.newAccountTitle;
    AccountForm af = new AccountForm(context, callback, str, account, label);
    af.showForm();
    return af;
  }

  private AccountForm(ListSource context, AccountCallback callback, String title, RowSection account, String label)
  {
    super(context, title, 2);
    this.context = context;
    this.callback = callback;
    this.account = account;
    this.label = label;
    this.editMode = account.isVisible();
  }

  protected final void onPauseHook()
  {
  }

  protected final void onHide2()
  {
  }

  public final void restoreNavigator(ListSource context)
  {
  }

  protected final void initContent()
  {
  }

  /**
   * Builds the items in this order: the name row, the label row (edit mode only), a 10-pixel
   * spacer, the input field and one command.
   */
  protected final void clearContent()
  {
    append(new StringItem(new StringBuffer().append(Strings.accountNameLabel).append(": ").toString(), this.account.getName()));
    if (this.editMode)
      append(new StringItem(new StringBuffer().append(Strings.detailLabel).append(": ").toString(), this.label));
    append(new Spacer(BaseForm.screenWidth, 10));
    // Allows at most 9999 characters; the constraints are ANY plus SENSITIVE and NON_PREDICTIVE,
    // and layout 512 is LAYOUT_NEWLINE_AFTER.
    this.inputField = new TextField(Strings.inputFieldLabel, null, 9999, 786432);
    this.inputField.setLayout(512);
    this.inputField.setString("");
    append(this.inputField);
    // The two commands differ only in their label; handleCommand treats them alike.
    if (!this.editMode)
    {
      addCommand(this.retryCommand);
    }
    else
    {
      addCommand(this.submitCommand);
    }
  }

  protected final void refreshContent()
  {
  }

  public final void onData(int cmd, byte[] data)
  {
    // Each label is compared case-sensitively with the typed text; the first match ends the scan,
    // and with no match the form keeps waiting.
    if ((this.awaitingReply) && (cmd == 3000))
    {
      EntryListMessage list = new EntryListMessage(data);
      String name = null;
      for (Enumeration e = list.getEntries().getItems(); e.hasMoreElements(); )
      {
        Record3 present = (Record3)e.nextElement();
        if (present.getLabel().equals(this.inputText))
        {
          this.awaitingReply = false;
          name = present.getName();
          break;
        }
      }
      if (name != null)
        openTarget();
    }
  }

  protected final boolean validateInput()
  {
    this.callback = null;
    return true;
  }

  private void openTarget()
  {
    this.context.isEnabled();
  }

  private void sendRequest(BinaryBuffer packet)
  {
    DisplayManager mainContext = (DisplayManager) this.context;
    // the dispatcher is reached through a null reference here
    ((ImConnection) null).sendPacket(packet);
  }

  protected final boolean handleCommand(Command c)
  {
    // Returning true marks the command as handled, so input is ignored while a reply is pending.
    if (this.awaitingReply)
      return true;
    if ((c == this.submitCommand) || (c == this.retryCommand))
    {
      this.inputText = this.inputField.getString();
      String errorMessage = Strings.minLengthError;
      // The placeholder gets the same 3 that the check uses: "ab" fails and shows this alert,
      // while "abc" passes.
      errorMessage = BlueUtils.replaceFirst(errorMessage, "{0}", Integer.toString(3));
      boolean valid = this.inputText.length() >= 3;
      if (!valid)
        BlueMobileMidlet.getInstance().alertError(Strings.errorTitle, errorMessage);
      if (valid)
      {
        // Edit mode adds no group, and it calls the callback and openTarget before the ImManager
        // calls, the reverse of the order below.
        if (this.editMode)
        {
          String inputText = this.inputText;
          this.awaitingReply = false;
          this.callback.onComplete(true);
          openTarget();
          ImManager.sendSubscribed(this.label);
          ImManager.getInstance().addContact(inputText, this.label);
        }
        else
        {
          // The new group, the approval of the contact's request, then the roster item in the
          // group with our own subscription request; both forms close as in edit mode.
          ImManager.getInstance().addGroup(this.inputText);
          ImManager.sendSubscribed(this.label);
          ImManager.getInstance().addContact(this.inputText, this.label);
          this.callback.onComplete(true);
          openTarget();
        }
        return true;
      }
    }
    // Other commands return false, so this form leaves them unhandled.
    return false;
  }

  protected final void layoutContent(int w, int h)
  {
  }
}
