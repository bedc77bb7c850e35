/*
 * Sends one advert interaction record through the inherited request handling, then has the owning
 * detail form open its selected link both on success and on finish. Success also calls hasFailed
 * first.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class AdvertInteractionLogger extends DbiRequestHandler {

  public AdvertInteractionLogger(AdvertDetailForm detailView) {
    owner = detailView;
  }

  public final void logInteraction(int advertId, int logRequestType) {
    // For advertId 42 and logRequestType 3, the two buffers build the parameter string "A=42;I=3".
    String val = (new StringBuffer()).append("A=").append(advertId).toString();
    startRequest("spAdvert_Interaction", (new StringBuffer()).append(val).append(";I=").append(logRequestType).toString());
    BlueMobileMidlet.getInstance().AddToLog("DBI - Calling spAdvert_Interaction");
  }

  protected final void onSuccess() {
    hasFailed();
    owner.openSelectedLink();
  }

  protected final void onFinished(boolean success) {
    owner.openSelectedLink();
  }

  private AdvertDetailForm owner;
}
