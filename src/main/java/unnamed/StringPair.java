/*
 * Mutable name and code pair; both public fields start empty, never null.
 */
package unnamed;

public final class StringPair {
	public String name = "";
	public String code = "";
}
