package unnamed;

/**
 * Enregistrement composé de plusieurs champs textuels, d'une quantité et d'un
 * index de sélection. Le code initial est conservé à part.
 */
public final class RecordInfo {
	private String name;

	private String summary;

	private int quantity = 0;

	private String category;

	private String code;

	private int selectedIndex;

	/**
	 * Code fixé à la création de l'enregistrement.
	 */
	private String originalCode;

	private String detail;

	/**
	 * Crée un enregistrement complet.
	 */
	public RecordInfo(String name, String summary, int quantity, String category, String codeValue, String detail) {
		this.name = name;
		this.summary = summary;
		this.quantity = quantity;
		this.category = category;
		code = codeValue;
		// code and originalCode start equal. Only this constructor sets them, and no shown method
		// changes either one.
		originalCode = codeValue;
		this.detail = detail;
	}

	/**
	 * Crée un enregistrement ne contenant que son nom.
	 */
	public RecordInfo(String name) {
		// The other strings stay null, while quantity and selectedIndex stay 0.
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final String getSummary() {
		return summary;
	}

	public final int getQuantity() {
		return quantity;
	}

	public final String getCategory() {
		return category;
	}

	public final String getCode() {
		return code;
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	public final void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public final String getOriginalCode() {
		return originalCode;
	}
}
