/*
 * Callback for a status report: an integer code with a text.
 */
package unnamed;

public interface ResultListener2 {
	public void onStatus(int n, String string);
}
