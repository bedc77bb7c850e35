package unnamed;

public final class RosterItem {
	private String server;
	private String user;
	private String unescapedUser;
	private String resource;
	private String presence;
	public String status = "";
	private boolean pending = false;
	public String group = "unfiled";
	private String nickname = null;

	public RosterItem(String string) {
		String string2 = null;
		// Splits at the last '@' and the first '/' after it. E.g. "a@b/c" gives user "a", server
		// "b" and resource "c".
		int n = string.lastIndexOf(64);
		int n2 = string.indexOf(47, n);
		// Without '@' the user is null and the search for '/' starts at the beginning.
		if (n == -1) {
			this.user = null;
		} else {
			string2 = string.substring(0, n);
			this.user = string2;
		}
		this.unescapedUser = this.user;
		if (this.unescapedUser != null) {
			string2 = this.user;
			// Only the first "\40" is turned back into '@'.
			String string3 = "\\40";
			String string4 = "@";
			string2 = BlueUtils.replaceFirst(string2, string3, string4);
			this.unescapedUser = string2;
		}
		if (n2 == -1) {
			string2 = string.substring(n + 1);
			this.server = string2;
			this.resource = null;
		} else {
			// The server is trimmed only when a resource follows it.
			string2 = string.substring(n + 1, n2).trim();
			this.server = string2;
			string2 = string.substring(n2 + 1);
			this.resource = string2;
		}
		// Starts with the normalized "unavailable" value, which also clears displayName.
		this.setPresence(PresenceText.normalize("unavailable"));
	}

	public final String getName() {
		return this.server;
	}

	public final String getAddress() {
		if (this.user == null) {
			return this.server;
		}
		String string = this.user;
		String string2 = "@";
		String string3 = "\\40";
		// The escaped form is only returned; user itself stays as it is.
		string = BlueUtils.replaceFirst(string, string2, string3);
		return string + "@" + this.server;
	}

	public final String getResource() {
		return this.resource;
	}

	public final String getPresence() {
		return this.presence;
	}

	/**
	 * Clears the status text; use setPresence(String, String) to set both values.
	 */
	public final void setPresence(String string) {
		this.presence = string;
		this.status = "";
	}

	public final void setPresence(String presence, String status) {
		this.presence = presence;
		this.status = status;
	}

	public final void setResource(String string) {
		// An empty resource is stored as null so getFullAddress adds no '/'.
		if ("".equals(string)) {
			this.resource = null;
		} else {
			this.resource = string;
		}
	}

	public final String getJid() {
		String string = "";
		if (this.user != null) {
			string += this.user;
			string += "@";
		}
		string += this.server;
		return string;
	}

	public final String getFullJid() {
		String string = this.getJid();
		if (this.resource != null) {
			string += "/";
			string += this.resource;
		}
		return string;
	}

	/**
	 * Cuts at the first '/' after the last '@'; e.g. "x@y/z" gives "x@y". Strings without '@' are
	 * returned unchanged.
	 */
	public static String stripResource(String string) {
		String string2;
		String string3;
		int n = string.lastIndexOf(64);
		if (n == -1) {
			string2 = string;
			return string2;
		}
		int n2 = string.indexOf(47, n);
		if (n2 == -1) {
			string3 = string;
		} else {
			string3 = string.substring(0, n2);
		}
		string2 = string3;
		return string2;
	}

	public final String getUnescapedUser() {
		return this.unescapedUser;
	}

	public final void setUnescapedUser(String string) {
		String string2 = BlueUtils.replaceFirst(string, "\\40", "@");
		this.unescapedUser = string2;
	}

	public final String toString() {
		return this.getFullJid();
	}

	/**
	 * True while a subscription asked for is not yet answered.
	 */
	public final boolean isPending() {
		return this.pending;
	}

	public final void setPending(boolean pending) {
		this.pending = pending;
	}

	/**
	 * The bare JID, the key of the item in AppOptions.accountsByName.
	 */
	public final String getKey() {
		return this.getJid();
	}

	public final String getBareJid() {
		return this.getJid();
	}

	/**
	 * The server part of the JID.
	 */
	public final String getDomain() {
		return this.server;
	}

	/**
	 * The user name of the JID, with an escaped '@' turned back.
	 */
	public final String getUsername() {
		return this.unescapedUser;
	}

	public final boolean isBlocked() {
		return "blocked".equalsIgnoreCase(this.presence);
	}

	/**
	 * The name the roster gives the contact, or null.
	 */
	public final String getNickname() {
		return this.nickname;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final String getDisplayName() {
		return this.nickname;
	}

	public final void setGroup(String group) {
		this.group = group;
	}

	public final void setStatus(String status) {
		this.status = status;
	}
}
