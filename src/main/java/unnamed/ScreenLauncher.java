package unnamed;

/**
 * The alias edit flow (job 49): shows EntryEditForm for one instrument's alias (the SlotInfo),
 * whose save runs AlertSetupFlow (spAlias_AddAlias). EntryEditForm reports back with
 * handleResult: CODE_ONE for back, CODE_102 once a save ended. Opened from the alias list
 * (QuoteBoardForm, which then reloads its aliases) or from the menu for the current instrument
 * (ScreenRouter, which hears the code).
 */
public final class ScreenLauncher {
	private QuoteBoardForm listForm;
	private ScreenRouter router;
	private SlotInfo entry;
	private EntryEditForm editForm;

	public ScreenLauncher(QuoteBoardForm listForm, SlotInfo entry) {
		this.listForm = listForm;
		this.entry = entry;
	}

	public ScreenLauncher(ScreenRouter router, SlotInfo entry) {
		this.router = router;
		this.entry = entry;
	}

	public final void start() {
		this.editForm = new EntryEditForm(this, this.entry);
		this.editForm.show();
	}

	public final void handleResult(int code) {
		this.editForm = null;
		if (this.listForm != null) {
			this.listForm.onResult(code);
		} else {
			this.router.handleClose(code);
		}
	}
}
