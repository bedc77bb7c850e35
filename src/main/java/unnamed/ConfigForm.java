package unnamed;

public final class ConfigForm extends TextBox {
	/**
	 * The arguments are ignored. The item is focusable and scrolled to the top; a TextBox always
	 * wraps its text and draws no border.
	 */
	public ConfigForm(AdvertDetailForm advertDetailForm, int n, int n2) {
		super(1, 0);
		this.setPage(0);
		this.focusable = true;
	}
}
