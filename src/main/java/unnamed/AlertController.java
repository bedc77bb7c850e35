package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * Shows a wait form while DataLoader deletes the slot's alias, then applies it on success.
 */
public final class AlertController implements ResultListener
{
  private SlotInfo request;
  private DataLoader dataLoader;
  private QuoteBoardForm listener;
  private ConfirmExitForm form;


  public AlertController(QuoteBoardForm listener, SlotInfo request)
  {
    this.listener = listener;
    this.request = request;
  }


  public final void start()
  {
    this.form = new ConfirmExitForm(this, false);
    BlueMobileMidlet.getInstance().displayForm(this.form);
    this.dataLoader = new DataLoader(this);
    this.dataLoader.deleteAlias(this.request);
  }


  /**
   * The wait form is released once, before any outcome. Only a delete that was not cancelled and
   * succeeded applies the slot's emptied alias to the boards and the price alerts. A cancel clears
   * the message just as success does.
   */
  public final void onDone(boolean cancelled, boolean succeeded)
  {
    if (this.form != null)
    {
      this.form.unregisterFromThread();
      this.form = null;
    }
    if (cancelled)
    {
      this.listener.showMessage((String)null);
    }
    else if (!succeeded)
    {
      this.listener.showMessage(Strings.flowDelAliasDefErrormsgFailedToDeleteAlias);
    }
    else
    {
      BlueMobileMidlet.getInstance().QuoteBoards.updateItems(this.request);
      BlueMobileMidlet.getInstance().getAlertDefinitions().setAlertText(this.request.x0, this.request.x1, this.request.x2, this.request.description);
      this.listener.showMessage((String)null);
    }
    if (this.dataLoader != null)
    {
      this.dataLoader = null;
    }

  }


  /**
   * Intermediate results are ignored.
   */
  public final void onResult(int value)
  {
  }
}
