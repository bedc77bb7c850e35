package unnamed;

public final class SvListRegistry {
	private ItemModel store;

	/**
	 * Each call builds a new registry, so callers never share one store.
	 */
	public static SvListRegistry getInstance() {
		 SvListRegistry svListRegistry;
		 return svListRegistry = new SvListRegistry();
	}

	/**
	 * Three models are created and dropped. Only the fourth is kept as the store.
	 */
	private SvListRegistry() {
		new ItemModel(10);
		new ItemModel(10);
		new ItemModel(10);
		this.store = new ItemModel(10);
	}

	/**
	 * After this, getStore returns null, and addEntry or removeEntry would throw.
	 */
	public final void clear() {
		this.store = null;
	}

	public final ItemModel getStore() {
		return this.store;
	}

	public final void addEntry(ScreenHandler screenHandler) {
		this.store.addItem(screenHandler);
	}

	public final void removeEntry(ScreenHandler screenHandler) {
		this.store.removeItem(screenHandler);
	}
}
