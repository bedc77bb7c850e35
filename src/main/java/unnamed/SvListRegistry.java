/*
 * Holds a RecentList of up to ten screen handlers. getInstance builds a new registry on every
 * call, so two callers share nothing.
 */
package unnamed;

public final class SvListRegistry {
	private RecentList store;

	public static SvListRegistry getInstance() {
		 SvListRegistry svListRegistry;
		 return svListRegistry = new SvListRegistry();
	}

	private SvListRegistry() {
		new RecentList(10);
		new RecentList(10);
		new RecentList(10);
		this.store = new RecentList(10);
	}

	public final void clear() {
		// After clear, addScreen and removeScreen throw because the store is null.
		this.store = null;
	}

	public final RecentList getStore() {
		return this.store;
	}

	public final void addScreen(ScreenHandler screenHandler) {
		this.store.addItem(screenHandler);
	}

	public final void removeScreen(ScreenHandler screenHandler) {
		this.store.removeItem(screenHandler);
	}
}
