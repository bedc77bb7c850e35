/*
 * Sends an acknowledge call carrying the escaped email address. When the request succeeds or
 * finishes, it asks the LoginController2 owner to clear its update form; both callbacks end the
 * same way, whatever hasFailed reports.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class RegistrationAckRequest extends DbiRequestHandler
{
  private LoginController2 owner;
  
  public RegistrationAckRequest(LoginController2 owner)
  {
    this.owner = owner;
  }
  
  public final void sendEmail(String email)
  {
    String s = "";
    s += "function=" + "acknowledge";
    s += "&Email=" + BlueUtils.escapeMarkers(email);

    startSimpleRequest(s);

    BlueMobileMidlet.getInstance().AddToLog("CMS - Calling Registration Received");
  }
  
  protected final void onSuccess()
  {
    hasFailed();
    owner.clearUpdateForm();
  }

  protected final void onFinished(boolean failed)
  {
    owner.clearUpdateForm();
  }
}
