/*
 * Shows an OrderedMap's values as a one-column ResultList and lets the user pick one for the
 * parent form. create builds the form and shows it at once. The select command is offered only
 * when the map has entries, and choosing it calls parent.openTarget; getSelectedValue gives the
 * key of the chosen row. The list itself is built only in clearContent, so getSelectedValue and
 * table sizing depend on that having run.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;

public final class ResultForm extends BaseForm
{
  private ResultList resultTable;
  private Command selectCommand;
  private Command helpCommand;
  private TextEntryForm parent;
  private OrderedMap data;
  private boolean readOnly;

  public static ResultForm create(TextEntryForm parent, ListSource navigator, OrderedMap data)
  {
    ResultForm form = null;

    form = new ResultForm(parent, navigator, data);
    form.showForm();
    return form;
  }

  private ResultForm(TextEntryForm parent, ListSource navigator, OrderedMap data)
  {
    super(navigator, Strings.RESULT_TITLE, 2);
    
    resultTable = null;
    selectCommand = null;
    helpCommand = null;
    this.parent = null;
    this.data = null;

    this.parent = parent;
    this.data = data;
    // With no result there is nothing to select.
    readOnly = (data == null || data.size() == 0);

    selectCommand = new Command(Strings.SELECT_LABEL, Command.ITEM, 1);
    helpCommand = new Command(Strings.HELP_LABEL, Command.SCREEN, 93);
  }

  /**
   * Requires clearContent to have run, since resultTable stays null until then.
   */
  public final String getSelectedValue()
  { return resultTable.getSelectedValue(); }

  protected final void onActivate()
  {
    updateTitle();
    initContent();
  }

  public final void restoreNavigator(ListSource node)
  {
    initContent();
  }

  protected final void onHide2()
  {
  }

  protected final void onPauseHook()
  {
  }

  protected final void refreshContent()
  {
  }

  protected final boolean validateInput()
  {
    return true;
  }

  /**
   * Commands are removed first so repeated activation or restoreNavigator cannot add them twice;
   * help is always added, select only when there is data.
   */
  protected final void initContent()
  {
    removeCommand(selectCommand);
    removeCommand(helpCommand);

    if (!readOnly)
      addCommand(selectCommand);
    
    addCommand(helpCommand);
  }

  /**
   * Before clearContent runs the table is null and resizing is skipped.
   */
  protected final void layoutContent(int w, int h)
  {
    if (resultTable != null)
      resultTable.setSize(w, h);
  }
  
  protected final boolean handleCommand(Command c)
  {
    // Select hands control to the parent form and returns true so the command counts as handled.
    if (c == selectCommand)
    {
      parent.openTarget();
      navigator.isEnabled();
      return true;
    }
    else if (c == helpCommand)
    {
      BlueMobileMidlet.getInstance().DisplayHelp(this, 39);
      return true;
    }

    return false;
  }
  
  protected final void clearContent()
  {
    // Sized to the form's content area and given the map set at construction; each call appends a
    // new table to the form.
    resultTable = ResultList.create(getContentWidth(), getContentHeight());
    resultTable.setModel(data);
    append(resultTable);
  }
}
