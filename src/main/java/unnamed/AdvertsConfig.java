/*
 * Holds the adverts service address in a public, non-final static field that other code can read
 * or reassign.
 */
package unnamed;

public final class AdvertsConfig {
	public static String ADVERTS_URL = "http://vendor.example/protocol/adverts";
}
