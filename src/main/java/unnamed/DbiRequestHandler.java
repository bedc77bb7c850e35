/*
 * Runs one asynchronous request and turns its events into a stored error code, status and message.
 * A subclass calls one of the start methods, which clears the stored result and keeps the returned
 * request id; the midlet's request service later calls onEvent for this listener. A complete
 * successful reply is fed into the tokenizer and its S status element is read before onSuccess
 * runs. Every failure path calls onFinished instead. After onSuccess the subclass keeps reading
 * the reply from the same tokenizer, starting after the status element that parseStatus has
 * already read.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * Base class for one DBI request. It starts the call through Telekurs and receives events in
 * onEvent. It keeps the last error code, status and message. Subclasses read the reply with
 * getKey/getValue/getPayload after onSuccess.
 */
public abstract class DbiRequestHandler implements ContactListener {
	/**
	 * Last stored error code; setResult sets it back to 0 whenever it is given a zero code.
	 */
	private int errorCode;
	/**
	 * Failure marker read by hasFailed: any nonzero value means the request failed.
	 */
	private int status = 0;

	private String message = "";
	/**
	 * Id of the outstanding request, or -1 when none is held, so cancelRequest knows whether there
	 * is anything to cancel.
	 */
	private int requestId = -1;
	/**
	 * Shared by parseStatus, hasToken and the reader methods, so every read continues from
	 * wherever the previous read stopped.
	 */
	private XmlParser responseTokenizer;

	public DbiRequestHandler() {
		responseTokenizer = new XmlParser(false);
	}

	protected abstract void onSuccess();

	protected abstract void onFinished(boolean wasCancelled);

	public final void onEvent(LogEntry entry) {
		if (entry == null) {
			BlueMobileMidlet
					.getInstance()
					.AddToLog(
							"DBI Event - Error : generic_callback oEventArgs object is null!!!");
			setResult(-921,
					"DBI Event - Error : generic_callback oEventArgs object is null!!!",
					7);
			onFinished(false);
		} else {
			// Only event types 11, 12 and 19 are handled; any other type is stored as error -921
			// with status 7 and ends the request with onFinished(false).
			if (entry.type != 11
					&& entry.type != 12
					&& entry.type != 19) {
				BlueMobileMidlet
						.getInstance()
						.AddToLog(
								"DBI Event - Error : Unexpected Event type: "
										+ entry.type);
				setResult(-921,
						"DBI Event - Error : Unexpected Event type: ",
						7);
				onFinished(false);
			} else if (entry.state == 7) { // An error has occured
				BlueMobileMidlet.getInstance().AddToLog(
						"DBI - Error : " + entry.message);
				setResult(entry.code, entry.message, entry.detail);
			} else if (entry.state == 9) { // All data was received
				if (entry.code == 0) { // Success
					BlueUtils.logWithLevel(this,
							"DBI - Received all data",
							3);

					// Checks errors stored earlier in this same request, such as one from a
					// state-7 event.
					boolean success = (!hasFailed());
					if (success) {
						String xml = entry.message;
						BlueUtils.logWithLevel(this,
								"Response Xml received.",
								4);
						BlueUtils.logMessage(xml,
								3);

						// parseStatus returns true whenever the S element exists. For example, a
						// reply with C=3 stores error 3 with status 4, so onSuccess still runs
						// while hasFailed is true.
						success = (responseTokenizer.feed(xml) && parseStatus());
					}
					if (success) {
						onSuccess();
					} else {
						onFinished(false);
					}
				} else { // Error
					// Only code -900 passes true to onFinished; every other nonzero code passes
					// false.
					if (entry.code == -900) { // Server Timeout
						BlueMobileMidlet.getInstance().AddToLog(
								"DBI - Error : " + entry.message);
						setResult(entry.code, entry.message, entry.detail);
						onFinished(true);
					} else {
						BlueMobileMidlet.getInstance().AddToLog(
								"DBI - Error : " + entry.message);
						setResult(entry.code, entry.message, entry.detail);
						onFinished(false);
					}
				}
			} else { // default
				// Events in any other state are only logged and leave the stored result unchanged.
				BlueUtils.logWithLevel(this,
						entry.message,
						4);
			}
		}

	}

	/**
	 * Skips forward to the S token, then reads key/value pairs until next(1) yields null or an
	 * empty key. Only C and M are kept, and other keys are read and ignored.
	 */
	private boolean parseStatus() {
		// root <S>
		// C: error code
		// M: message
		// </S>
		boolean success = false;
		String code = "";
		String message = "";

		if (hasToken("S")) {
			String key = responseTokenizer.next(1);
			while ((key != null) && (key.length() > 0)) {
				String value = responseTokenizer.next(2);
				if (key.equals("C"))
					code = value;
				else if (key.equals("M"))
					message = value;
				key = responseTokenizer.next(1);
			}

			if (!code.equals("0"))
				BlueUtils.logWithLevel(this, "DBI - Status Not OK : " + message,
						3);

			// A C of "0" clears the status through setResult; any other nonzero code is stored
			// with status 4.
			setResult(BlueUtils.parseIntOrDefault(code, -912), message,
					4);
			success = true;
		} else {
			BlueMobileMidlet.getInstance().AddToLog("DBI - Failed to read Status");
			setResult(-912, "Failed to read Status",
					6);
		}

		return success;
	}

	/**
	 * Reads root-level tokens with next(0) until one equals token or the tokenizer yields null or
	 * empty. When the token is absent, every remaining token has been read.
	 */
	public final boolean hasToken(String token) {
		boolean contains = false;
		String s = null;

		do {
			s = responseTokenizer.next(0);
			if (token.equals(s)) {
				contains = true;
				break;
			}
		} while ((s != null) && (s.length() > 0));

		return contains;
	}

	public final String getPayload() {
		return responseTokenizer.next(3);
	}

	public final String getKey() {
		return responseTokenizer.next(1);
	}

	public final String getValue() {
		return responseTokenizer.next(2);
	}

	private void setResult(int errorCode, String message, int status) {
		// a zero error code also clears the status
		if (errorCode != 0) {
			this.errorCode = errorCode;
			this.status = status;
			this.message = message;
		} else {
			this.errorCode = 0;
			this.status = 0;
			this.message = message;
		}
	}

	/**
	 * Depends on status, not on the error code. An error stored with detail 0 has a nonzero error
	 * code but does not count as failed.
	 */
	public final boolean hasFailed() {
		return (this.status != 0);
	}

	public final int getStatus() {
		return status;
	}

	public final int getErrorCode() {
		return errorCode;
	}

	public final String getMessage() {
		return message;
	}

	/**
	 * Clearing the result first means hasFailed reflects only this new request. The returned id is
	 * kept for cancelRequest.
	 */
	protected final void startRequest(String sp, String xml) {
		setResult(0, "", 0);
		requestId = BlueMobileMidlet.getInstance().Telekurs().executeStoredProcedure(this, sp, xml);
	}

	protected final void startSimpleRequest(String sp) {
		setResult(0, "", 0);
		requestId = BlueMobileMidlet.getInstance().Telekurs().sendRawRequest(this, sp);
	}

	protected final void startRequestWithArg(String api, String arg) {
		setResult(0, "", 0);
		requestId = BlueMobileMidlet.getInstance().Telekurs().executeApi(this, api, arg);
	}

	public final void cancelRequest() {
		if (requestId != -1) {
			BlueMobileMidlet.getInstance().Telekurs().cancelRequest(requestId,
					"DBI requested cancel..");
			// Forgetting the id makes a second cancelRequest call do nothing.
			requestId = -1;
		}
	}

	public final String getPayloadRoot() {
		return responseTokenizer.next(0);
	}
}
