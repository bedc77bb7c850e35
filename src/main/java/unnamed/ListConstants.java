package unnamed;

/**
 * Sizes of the label lists.
 */
public final class ListConstants {
	/** Slots of Labels.leftSoftKeys and rightSoftKeys; slots 0 to 5 are written. */
	public static final int SOFT_KEY_COUNT = 6;

	private ListConstants() {
	}
}
