package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * The logged-in account's allowances: how many news-alert subscriptions it may still add.
 */
public final class Account {
	private static Account instance;

	public static Account getInstance() {
		if (instance == null) {
			instance = new Account();
		}
		return instance;
	}

	/**
	 * True while the account holds fewer news-alert subscriptions than ViewModes.MAX_NEWS_ALERTS.
	 */
	public final boolean canAddAlert() {
		return BlueMobileMidlet.getInstance().GetNewsAlertSubscriptions().size() < ViewModes.MAX_NEWS_ALERTS;
	}
}
