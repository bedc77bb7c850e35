/*
 * A key/value token with an attached RecordList of extras, plus a static ID generator. isValid
 * requires both key and value to be non-empty.
 */
package unnamed;

import java.util.Random;

public final class Token {
	private static int seed = new Random().nextInt();
	private String key = "";
	private String value = "";
	private RecordList extras;

	public Token(String key, String name, String value) {
		this.key = key;
		this.value = value;
		this.extras = new RecordList();
	}

	public Token(String key, String name, String value, RecordList extras) {
		this(key, name, value);
		this.extras = extras;
	}

	public Token() {
		this.extras = new RecordList();
	}

	public final String getKey() {
		return this.key;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final String getValue() {
		return this.value;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	public final RecordList getExtras() {
		return this.extras;
	}

	/**
	 * The argument must not be null, since equals is called on it.
	 */
	public final boolean matchesKey(String string) {
		return string.equals(this.key);
	}

	public final boolean isValid() {
		if (this.key.equals("") || this.value.equals("")) {
			return false;
		}
		return true;
	}

	/**
	 * The ID is the hex of a counter followed by the hex of the current time cut to an int, with
	 * no separator. A counter of 255 gives "ff" followed by the time digits. The counter starts at
	 * a random value and is shared by all callers.
	 */
	public static String generateId() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(Integer.toHexString(seed++));
		stringBuffer.append(Integer.toHexString((int)System.currentTimeMillis()));
		return stringBuffer.toString();
	}
}
