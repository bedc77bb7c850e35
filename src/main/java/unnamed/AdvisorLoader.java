/*
 * Builds a GetAdvisors request URL from the configured server address, a product header and an
 * ISIN, and runs it as an AdvisorRequest on a new thread. The loader registers with a FundSession
 * as its fetch callback. Completion callbacks mark it finished and create a StringPair result
 * once, and cancel stops and drops the request.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class AdvisorLoader implements FetchListener {

	private FundSession session;
	private AdvisorRequest loader;
	private String productCode;
	private String serviceCode;
	private boolean finished;
	private StringPair result = null;
	private int lastState = -1;

	public AdvisorLoader(FundSession session, String productCode, String serviceCode) {
		this.session = session;
		this.productCode = productCode;
		this.serviceCode = serviceCode;
	}

	public final boolean isReady() {
		return session.isReady();
	}

	public final void setActive(boolean active) {
		session.setCallbackActive(this, active);
	}

	/**
	 * Each call replaces loader with a new request, so isComplete and getReply then refer to this
	 * latest request.
	 */
	public final void requestAdvisors(String productHeader, String isin) {
		loader = new AdvisorRequest(this, productCode, serviceCode);
		String baseUrl = BlueMobileMidlet.getSettings().getServerUrl();
		String url = baseUrl
				+ "?ProductHeaderValue=" + productHeader
				+ "&Service=" + "FDS"
				+ "&ISIN=" + isin
				+ "&submitBtn=Show" + "&command=BLUE_GetAdvisors";
		loader.setUrl(url);
		BlueMobileMidlet.getInstance().AddToLog("QSII - Calling GetAdvisors");
		new Thread(loader).start();
	}

	public final boolean isComplete() {
		return AdvisorRequest.isDone(loader);
	}

	public final boolean isFinished() {
		return finished;
	}

	/**
	 * onComplete and onFinish share the finished guard, so whichever arrives first creates the
	 * result and the second keeps it.
	 */
	public final void onComplete() {
		if (!finished) {
			createResult();
		}
		finished = true;
	}

	public final void onFinish() {
		if (!finished) {
			createResult();
		}
		finished = true;
	}

	/**
	 * requestAdvisors must have run and cancel must not have cleared loader, because loader is
	 * dereferenced directly.
	 */
	public final String getReply() {
		return loader.getResult();
	}

	public final void cancel() {
		if (loader != null) {
			loader.cancel();
			loader = null;
		}
	}

	private void createResult() {
		result = new StringPair();
	}

	public final StringPair getResult() {
		return result;
	}
}
