package unnamed;

/**
 * Owner of a QuoteBoardFlow (instrument search and add): told when the flow ends, with null when
 * it ended normally or the error text to show.
 */
public interface ClickListener {
	void onMessage(String errorMessage);
}
