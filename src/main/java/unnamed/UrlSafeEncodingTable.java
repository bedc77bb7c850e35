/*
 * Swaps the inherited alphabet's last two symbols and its pad character, then rebuilds the decode
 * table to match.
 */
package unnamed;

public final class UrlSafeEncodingTable extends Base64Encoder {
	public UrlSafeEncodingTable() {
		this.alphabet[(this.alphabet.length - 2)] = 45;
		this.alphabet[(this.alphabet.length - 1)] = 95;
		this.padChar = 46;
		initDecodeTable();
	}
}
