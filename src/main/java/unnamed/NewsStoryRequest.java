/*
 * Fetches one news story through a DBI request and passes the outcome to a ConnectionFlow. The
 * text field stays empty unless a "T" token arrives.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class NewsStoryRequest extends DbiRequestHandler {
	public String text;
	private ConnectionFlow callback;

	public NewsStoryRequest(ConnectionFlow connectionFlow) {
		this.callback = connectionFlow;
		this.text = "";
	}

	public final void requestStory(String string) {
		this.startRequest("spNews_Story", new StringBuffer().append("S=").append(string).toString());
		BlueMobileMidlet.getInstance().AddToLog("DBI - Calling spNews_Story");
	}

	/**
	 * Both the success and failure paths pass false as the first flag; onFinished passes its own
	 * flag with false as the second.
	 */
	protected final void onSuccess() {
		if (!this.hasFailed()) {
			if (this.hasToken("T")) {
				this.getKey();
				// Markers in the stored value are unescaped before the story is kept.
				this.text = BlueUtils.unescapeMarkers(this.getValue());
			}
			this.callback.onConnected(false, true);
		} else {
			this.callback.onConnected(false, false);
		}
	}

	protected final void onFinished(boolean bl) {
		this.callback.onConnected(bl, false);
	}
}
