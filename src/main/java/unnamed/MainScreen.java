package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Écran composé d'une barre de statuts et d'une liste, affiché une fois la
 * commande de la session chargée.
 */
public final class MainScreen extends ListCanvas
		implements ResultListener, EventHandler, CommandListener, Keepalive {
	private Command cancelCommand;
	private Command helpCommand;
	private Command exitCommand;
	private MainMenuForm4 owner;
	private ItemListView listPanel;
	private StatusBarItem statusBar;
	private ConfirmExitForm dialog;
	private Order session;
	private boolean refreshPending = false;

	public MainScreen(MainMenuForm4 owner, Order session) {
		this.owner = owner;
		this.session = session;

		statusBar = new StatusBarItem(Strings.statusBarTitle);
		addTopItem(statusBar);
		listPanel = new ItemListView(0, 0);
		listPanel.focusable = true;
		addItem(listPanel);
		selectItem(listPanel);

		// Commands
		helpCommand = new Command(Strings.helpLabel, Command.SCREEN, 1);
		cancelCommand = new Command(Strings.backLabel, Command.BACK, 2);
		exitCommand = new Command(Strings.exitLabel, Command.EXIT, 3);

		BlueMobileMidlet.getInstance().getConnectionManager().addListener(this, false, false);

		// Each command is removed before it is added, so it is attached only once. Command
		// listening is off while the commands are rebuilt.
		setCommandsListening(false);
		removeCommand(helpCommand);
		removeCommand(cancelCommand);
		removeCommand(exitCommand);
		addCommand(helpCommand);
		addCommand(cancelCommand);
		addCommand(exitCommand);
		setCommandsListening(true);

		layoutItems();
		OrderManager.getInstance().setCallback(this);

	}

	/**
	 * Affiche l'écran si les données sont prêtes. Sinon un message d'attente
	 * est affiché et la commande de la session est demandée.
	 */
	public final void refresh4() {
		// refreshPending is set only by onResume. The first call therefore shows the loading
		// dialog and requests the order, and this screen is displayed only after onResume.
		if (refreshPending) {
			// The screen is registered on the public thread before being shown. stopWorker undoes
			// this registration.
			BlueMobileMidlet.getInstance().ThePublicThread.schedule(this, true, 300);
			layoutItems();
			BlueMobileMidlet.getInstance().displayForm(this);
			return;
		}
		dialog = new ConfirmExitForm(this, true);
		dialog.showMessage(Strings.loadingMessage);
		BlueMobileMidlet.getInstance().displayForm(dialog);

		// The order is requested with the session's group, and onResume is what eventually shows
		// the screen.
		OrderManager.getInstance().clearOrders(session.group);
	}

	/**
	 * Retire cet écran du thread public.
	 */
	public final void stopWorker() {
		if (BlueMobileMidlet.getInstance().ThePublicThread != null) {
			BlueMobileMidlet.getInstance().ThePublicThread.cancel(this);
		}
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command.equals(exitCommand)) {
			BlueMobileMidlet.getInstance().ConfirmExit(this);
		} else if (command.equals(helpCommand)) {
			BlueMobileMidlet.getInstance().DisplayHelp(this, 67);
		} else if (command.equals(cancelCommand)) {
			// Unregister from the public thread before handing control back to the owner, so the
			// closed screen is no longer held by it.
			stopWorker();
			owner.onPanelClosed();
		}
	}

	public final void onItemSelected(Event event) {
	}

	/**
	 * Met à jour la barre de statuts.
	 */
	public final void tick() {
		statusBar.updateConnectionState();
	}

	/**
	 * Met à jour la barre de statuts pour les événements de type 0.
	 */
	public final void handleEvent(int eventType, int first, int second, String text) {
		// Only event type 0 refreshes the status bar; every other type is ignored.
		if (eventType == 0) {
			statusBar.updateConnectionState();
		}
	}

	public final void onResume() {
		// The loading dialog created by refresh4 is unregistered and dropped before the screen
		// redisplays.
		if (dialog != null) {
			dialog.unregisterFromThread();
			dialog = null;
		}
		refreshPending = true;
		refresh4();
	}

	public final void onResult(int result) {
	}
}
