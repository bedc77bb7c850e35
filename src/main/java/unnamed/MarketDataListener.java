/*
 * Callback for an action on an item, given the Event that triggered it.
 */
package unnamed;

public interface MarketDataListener {
	public void onItemAction(Event event);
}
