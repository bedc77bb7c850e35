/*
 * Runnable that refreshes the given ReportForm's top and bottom dividers.
 */
package unnamed;

final class RefreshTask
implements Runnable {
	private final ReportForm dialog;

	RefreshTask(ReportForm reportForm) {
		this.dialog = reportForm;
	}

	public final void run() {
		ReportForm.getTopDivider(this.dialog).refresh();
		ReportForm.getBottomDivider(this.dialog).refresh();
	}
}
