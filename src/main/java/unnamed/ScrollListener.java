package unnamed;

/**
 * Auditeur notifié lors d'un défilement.
 */
public interface ScrollListener {
	/**
	 * Receives a scroll position together with a size value.
	 */
	void onScroll(int position, int size);
}
