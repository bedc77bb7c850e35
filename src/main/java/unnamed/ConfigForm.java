package unnamed;

public final class ConfigForm extends ContentItem {
	/**
	 * The arguments are ignored. The item is always wrapped, focusable, borderless and scrolled to
	 * the top.
	 */
	public ConfigForm(AdvertDetailForm advertDetailForm, int n, int n2) {
		super(1, 0);
		this.scrollOffset = 0;
		this.bordered = false;
		this.setWrapped(true);
		this.setFocusable(true);
		this.selectedLine = 0;
	}
}
