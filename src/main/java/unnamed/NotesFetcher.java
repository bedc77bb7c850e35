package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * Downloads the notes for an ISIN.
 */
public final class NotesFetcher implements FetchListener {
    /** Owner session. */
    private FundSession owner;
    
    private String baseUrl;
    /** Request worker. */
    private AdvisorRequest worker;
    /** Set once a response has been handled. */
    private boolean finished;
    private String isin;
    /** Notes created from the response. */
    private TextPair2 notes = null;
    
    private int status = -1;
    
    /**
     * Creates new loader.
     * @param owner session owning the loader.
     */
    public NotesFetcher(FundSession owner, String url,
            String isin) {
        this.owner = owner;
        baseUrl = url;
        this.isin = isin;
    }
    
    /**
     *  @return the owner's active state.
     */
    public final boolean isReady() {
        // The active state lives in the owner, not in this loader.
        return owner.isActive();
    }

    /**
     * Forwards a new active state to the owner.
     * @param active new state.
     */
    public final void setActive(boolean active) {
        owner.setActive(this, active);
    }

    /**
     * Prepares the request worker and starts it.
     * @param sessionKey product header value of the request.
     * @param productCode ISIN of the request.
     */
    public final void fetch(String sessionKey, String productCode) {
        // Allocate new worker
        worker = new AdvisorRequest(this, baseUrl, isin);

        // Initiate request to remote site
        String URLBase = new String() + BlueMobileMidlet.getSettings().getServerUrl();
        String RequestLink = new String();
        // Generate basic part of the link
        RequestLink = URLBase + "?ProductHeaderValue=" + sessionKey;
        // Add service
        RequestLink += "&Service=" + "FDS";
        // Add ISIN
        RequestLink += "&ISIN=" + productCode;
        // Add command
        RequestLink += "&submitBtn=Show&command=BLUE_GetNotes";

        worker.setUrl(RequestLink);
        BlueMobileMidlet.getInstance().AddToLog("QSII - Calling GetNotes");
        // Start request downloading
        Thread runner = new Thread(worker);
        runner.start();
    }
    
    /**
     * @return <code>true</code> when the worker is done.
     */
    public final boolean isWorkerDone() {
        return AdvisorRequest.isDone(worker);
    }
    
    /**
     * @return <code>true</code> once a response has been handled.
     */
    public final boolean isFinished() {
        return finished;
    }
    
    public final String getReply() {
        return worker.getResult();
    }

    public final void onFailure() {
        // Success and failure both mark the loader finished.
        if (!finished) {
            createNotes();
        }
        finished = true;
    }
    
    public final void onSuccess() {
        if (!finished) {
            createNotes();
        }
        finished = true;
    }
    
    /**
     * Stops the running request.
     */
    public final void cancel() {
        // The worker is cleared after stopping, so a second call does nothing.
        if (worker != null) {
            worker.cancel();
            worker = null;
        }
    }
    
    private void createNotes() {
        notes = new TextPair2();
    }

    /** @see TextPair2 */
    public final TextPair2 getNotes() {
        return notes;
    }
    
}
