package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * Loads one news story and shows it; reports to the parent CODE_ONE when cancelled or
 * left, CODE_TWO when the story could not be read.
 */
public final class ConnectionFlow implements ResultListener {
    private Record2 account;
    private NewsStoryRequest loader;
    private ProgressListener2 parentScreen;
    private ConfirmExitForm progressForm;

    public ConnectionFlow(ProgressListener2 parent, Record2 account) {
        this.parentScreen = parent;
        this.account = account;
    }

    public final void start() {
        BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();

        this.progressForm = new ConfirmExitForm(this, true);
        midlet.displayForm(this.progressForm);

        this.loader = new NewsStoryRequest(this);
        this.loader.requestStory(this.account.getLabel());
    }

    public final void onConnected(boolean success, boolean isIOException) {
        if (success) {
            this.releaseResources();
            this.parentScreen.onProgress(ResultCodes.CODE_ONE);
        } else if (!isIOException) {
            this.releaseResources();
            this.parentScreen.onProgress(ResultCodes.CODE_TWO);
        } else {
            // NewsStoryRequest reports (cancelled, read): a read story is shown in an ArticleForm
            // with the loader text; the flow stays active and resources are not released here.
            ArticleForm articleForm = new ArticleForm(this, this.loader.text, this.account);
            BlueMobileMidlet.getInstance().displayForm(articleForm);
        }
    }

    public final void onResult(int action) {
        if (action == ResultCodes.CODE_ONE) {
            // CODE_ONE from a child form cancels the pending request.
            this.loader.cancelRequest();
        }
    }

    /**
     * Releases resources, then restarts when retry is set or reports the code to the parent.
     */
    public final void onFailed(int errorCode, boolean retry, int detail) {
        this.releaseResources();
        if (retry) {
            // A retry starts over with a new progress form and a new loader.
            this.start();
            return;
        }

        this.parentScreen.onProgress(errorCode);
    }

    /**
     * Releases the progress form and the loader.
     */
    private void releaseResources() {
        if (this.loader != null) {
            this.loader = null;
        }

        if (this.progressForm != null) {
            this.progressForm.unregisterFromThread();
            this.progressForm = null;
        }
    }
}
