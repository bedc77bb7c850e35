package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/*****************************************************************************************
 * Represents a client request to delete a user instrument from the stack
 */
public final class DeleteInstrumentRequest extends DbiRequestHandler {

    /**
     * Reference back to the data controller, to report the results.
	 */
    private DeleteSymbolFlow controller;

    /**
     * Constructs the request with the given controller.
     * @param controller the controller.
     */
    public DeleteInstrumentRequest(final DeleteSymbolFlow controller) {
        // Every callback dereferences this, so it must not be null.
        this.controller = controller;
    }

    /**
     * Initiate the server request.
     * @param userId value sent as QT.
     * @param instrumentId value sent as QI.
     * @param boardId value sent as I.
     * @param quoteTypeId value sent as E.
     * @param statusFlag value sent as C.
     */
    public final void deleteInstrument(final int userId, final int instrumentId, final int boardId,
            final int quoteTypeId, final int statusFlag) {

        // Builds semicolon-separated pairs with no trailing separator, for example
        // "QT=5;QI=12;I=3;E=1;C=0".
        String parms = "QT=" + userId;
        parms += ";QI=" + instrumentId;
        parms += ";I=" + boardId;
        parms += ";E=" + quoteTypeId;
        parms += ";C=" + statusFlag;
        startRequest("spQB_DelUserInstrument", parms);
        BlueMobileMidlet.getInstance().AddToLog("QSII - Calling spQB_DelUserInstrument");
    }
    
    /**
     * Update the status of the controller as a result of the data fetch.
     */
    protected final void onSuccess() {
        // The first argument, false, marks the request as finished; the second carries whether it
        // succeeded.
        if(!hasFailed()) {
            controller.onSubmit(false, true);
        } else {
            controller.onSubmit(false, false);
        }
    }

    /**
     * Notification that a delete request has started or completed.
     * @param started true if delete operation has started.
     */
    protected final void onFinished(final boolean started) {
        // Passes through the started state; success is always reported false from here.
        controller.onSubmit(started, false);
    }
}
