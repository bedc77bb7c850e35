/*
 * Sends a JoinGame call for a user and reports back to the LoginController. joinGame keeps the
 * alias, game id and country, builds an ampersand-separated query with escaped values and starts
 * the request. Both onSuccess and onFinished pass those kept values to owner.onSecondaryResult, so
 * joinGame must run first or they arrive as null.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class JoinGameRequest extends DbiRequestHandler
{
  private LoginController owner;
  
  // STATES
  private String gameId;
  private String alias;
  private String country;
  
  public JoinGameRequest(LoginController owner)
  {
    this.owner = owner;
  }
  
  public final void joinGame(String username, String alias, String gameId, String country)
  {
    this.alias = alias;
    this.gameId = gameId;
    this.country = country;
    
    String s = "";
    s += "function=" + "JoinGame";
    s += "&username=" + BlueUtils.escapeMarkers(username);
    // appid carries ViewModes.VIEW_COMPACT, the same value that decides below whether the alias is
    // appended.
    s += "&appid=" + ViewModes.VIEW_COMPACT;
    s += "&gameid=" + ViewModes.GAME_ID;
    s += "&country=" + BlueUtils.escapeMarkers(this.country);
    
    // the alias is only sent for app id 2
    if(ViewModes.VIEW_COMPACT == 2)
      s += "&alias=" + BlueUtils.escapeMarkers(this.alias);

    startSimpleRequest(s);

    BlueMobileMidlet.getInstance().AddToLog("CMS - Calling JoinGame");
  }
  
  protected final void onSuccess()
  {
    hasFailed();
    owner.onSecondaryResult(false, alias, gameId, country);
  }

  protected final void onFinished(boolean failed)
  {
    owner.onSecondaryResult(failed, alias, gameId, country);
  }
}
