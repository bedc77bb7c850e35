/*
 * Declares a single start action for launchable tasks.
 */
package unnamed;

public interface Startable {
	void start();
}
