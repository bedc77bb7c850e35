package unnamed;

public final class ConfigForm extends TextBox {
	/**
	 * The arguments are ignored. The item is focusable and scrolled to the top; a TextBox always
	 * wraps its text and draws no border. Unlike a full-screen TextBox it is a fixed item as high as
	 * its wrapped text (layout 0), so the advert's links below it keep their place, and up/down pass
	 * on to the next item once its text can scroll no further.
	 */
	public ConfigForm(AdvertDetailForm advertDetailForm, int n, int n2) {
		super(1, 0);
		this.setPage(0);
		this.focusable = true;
		this.layout = 0;
		this.setDownAllowed(true);
		this.setUpAllowed(true);
	}
}
