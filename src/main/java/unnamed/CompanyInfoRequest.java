/*
 * Builds a company-info query URL on the configured server URL from a product header, symbol and
 * exchange code, and runs it as an AdvisorRequest on a new thread. Callers then poll isDone,
 * isSuccess and getReply, which all read that request, so requestCompanyInfo must come first;
 * close cancels the request and drops it.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class CompanyInfoRequest implements FetchListener {
	private FundSession session;

	private AdvisorRequest request;

	private String userName;

	private String password;

	public String status = "";

	public String message = "";

	public CompanyInfoRequest(FundSession session, String userName, String password) {
		this.session = session;
		this.userName = userName;
		this.password = password;
	}

	public void requestCompanyInfo(String pHeader, String symbol, String exchCode) {
		// A null symbol or exchange code becomes an empty string, so the query carries empty
		// parameters instead of the text null.
		if (symbol == null) {
			symbol = "";
		}
		if (exchCode == null) {
			exchCode = "";
		}

		request = new AdvisorRequest(this, userName, password);
		String serverURL = (BlueMobileMidlet.getSettings()).getServerUrl();
		serverURL = serverURL + "?ProductHeaderValue=" + pHeader;
		serverURL = serverURL + "&Service=" + "FDS";
		serverURL = serverURL + "&Symbol=" + BlueUtils.escapeMarkers(symbol);
		serverURL = serverURL + "&ExchangeCode=" + BlueUtils.escapeMarkers(exchCode);
		serverURL = serverURL + "&submitBtn=Show";
		serverURL = serverURL + "&command=BLUE_MFCompanyInfo";

		request.setUrl(serverURL);

		BlueMobileMidlet.getInstance().AddToLog("QSII - Calling MFCompanyInfo");
		// The request runs on its own thread, so this method returns before any reply exists.
		new Thread(request).start();
	}

	public boolean isReady() {
		return session.isActive();
	}

	public void setActive(boolean enabled) {
		session.notifyResult(this, enabled);
	}

	public boolean isDone() {
		return AdvisorRequest.isDone(request);
	}

	public boolean isSuccess() {
		return (request.getStatus().equals("Success"));
	}

	public String getReply() {
		return request.getResult();
	}

	public void close() {
		if (request != null) {
			request.cancel();
			request = null;
		}
	}
}
