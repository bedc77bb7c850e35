/*
 * Sends a request for a user's credentials by email address through the inherited request handler
 * and reports each outcome to the LoginController through checkForgottenPassword. The first
 * argument of that call carries the failure flag given to onFinished, and the second carries the
 * success flag.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class CredentialsRequest extends DbiRequestHandler {

	private LoginController callback;


	public CredentialsRequest(LoginController callback) {
		this.callback = callback;
	}


	/**
	 * Sends the email address to the server to request the user's credentials
	 *
	 * @param email email address of user
	 */
	public final void requestCredentials(String email) {
		String message = "";
		String parameterName = "function";
		String parameterValue = "requestusercredentials";
		// Builds the function parameter; the escaped email is then appended as a second "&email="
		// parameter before the request starts.
		String request = (new StringBuffer()).append(message).append(parameterName).append("=").append(parameterValue).toString();
		email = BlueUtils.escapeMarkers(email);
		startSimpleRequest((new StringBuffer()).append(request).append("&email=").append(email).toString());
		BlueMobileMidlet.getInstance().AddToLog("CMS - Calling RequestUserCredentials");
	}


	protected final void onSuccess() {
		// Even on the success path, hasFailed decides the second flag, which is true only when
		// hasFailed returns false.
		if (hasFailed()) {
			callback.checkForgottenPassword(false, false);
		} else {
			callback.checkForgottenPassword(false, true);
		}
	}


	/**
	 * Reports only the failure flag given here, with success always false.
	 */
	protected final void onFinished(boolean failed) {
		callback.checkForgottenPassword(failed, false);
	}

}
