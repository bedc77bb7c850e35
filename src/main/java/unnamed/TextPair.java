/*
 * Holds two public strings, each empty until assigned.
 */
package unnamed;

public final class TextPair {
	public String first = "";
	public String second = "";

	public TextPair(Config config) {
	}
}
