package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Displayable;

/**
 * Tâche qui sélectionne le champ limite d'un formulaire via la méthode
 * setCurrentItem.
 */
final class CurrentItemSetter implements Runnable {
	/**
	 * Écran transmis à la méthode setCurrentItem.
	 */
	private final Displayable screen;

	/**
	 * Fenêtre dans laquelle le champ de cet élément se trouve.
	 */
	private final AlertEditForm form;

	/**
	 * Prépare la sélection du champ de la fenêtre donnée via la méthode
	 * setCurrentItem.
	 */
	CurrentItemSetter(AlertEditForm form, Displayable displayable) {
		this.form = form;
		screen = displayable;
	}

	public final void run() {
		// The limit field is looked up when the task runs, not when it is constructed.
		BlueMobileMidlet.getInstance().setCurrentItem(screen, AlertEditForm.getLimitField(form));
	}
}
