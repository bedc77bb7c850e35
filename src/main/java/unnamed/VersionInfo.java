package unnamed;

import java.util.Vector;

/**
 * A market-data field message written as comma-separated text "level,text0,text1,...": the
 * leading number is the field level (the kind of update), the rest are its texts.
 */
public final class VersionInfo {
	private int level;
	private Vector texts = new Vector();

	public VersionInfo(String spec) {
		TextTokenizer parts = new TextTokenizer(spec, ",", "", true);
		this.level = -1;
		if (parts.hasMoreTokens()) {
			this.level = BlueUtils.parseIntOrDefault(parts.nextToken(), -1);
		}
		while (parts.hasMoreTokens()) {
			texts.addElement(parts.nextToken());
		}
	}

	public final int getLevel() {
		return level;
	}

	/**
	 * Returns null when the message has no text at that index.
	 */
	public final String getText(int index) {
		if (index < 0 || index >= texts.size()) {
			return null;
		}
		return (String) texts.elementAt(index);
	}
}
