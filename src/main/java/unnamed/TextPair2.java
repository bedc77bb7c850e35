/*
 * Mutable pair of strings; both start empty rather than null.
 */
package unnamed;

public final class TextPair2 {
	public String first = "";
	public String second = "";
}
