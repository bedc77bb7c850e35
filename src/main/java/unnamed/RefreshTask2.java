/*
 * Runnable that hides the given search result form, then sends its listener a ranking reply.
 */
package unnamed;

final class RefreshTask2 implements Runnable {
    private final SearchResultForm form;

    RefreshTask2(SearchResultForm form) {
        this.form = form;
    }

    public final void run() {
        form.onHidden();
        SearchResultForm.getListener(form).onRankingReply(ResultCodes.CODE_SIX, 0, Strings.LIST);
    }
}
