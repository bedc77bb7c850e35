package unnamed;

/**
 * A listener registered with ItemListModel.addListener (the quote-board list).
 */
public interface ItemListener {
}
