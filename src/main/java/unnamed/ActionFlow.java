package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * Flow for looking up an item, fetching it and adding it to the quote boards.
 */
public final class ActionFlow implements ResultListener {
    private BlueMobileMidlet midlet;
    private TimerListener callback;
    /** Form mode; mode 3 works through the ranking form. */
    private int mode;
    
    /** Ranking form used in mode 3, allocated on demand. */
    private RankingFormController infoForm;
    /** Entry form used in the other modes. */
    private EmailEntryForm2 loadingForm;
    /** Current fetch request. */
    private AddUserQbRequest fetcher;
    /** Symbol for which result is being awaited. */
    private String symbol;
    /** Screen shown while the fetch runs. */
    private ConfirmExitForm waitScreen;

    /**
     * Creates new instance for specified mode.
     * @param mode form mode, 3 for the ranking form.
     */
    public ActionFlow(BlueMobileMidlet midlet, TimerListener callback,
            int mode) {
        this.midlet = midlet;
        this.callback = callback;
        this.mode = mode;
    }

    /**
     * Displays current form.
     */
    public final void open() {
        // Mode 3 keeps one ranking form across opens. The other modes build a new entry form on
        // every call.
        if (mode == 3) {
            if (infoForm == null) {
                infoForm = new RankingFormController(this);
            }
            infoForm.show();
        } else {
            loadingForm = new EmailEntryForm2(midlet, this, mode);
            midlet.displayForm(loadingForm);
        }
    }
    
    public final void onLookupDone(boolean success, String code) {
        if (success) {
            // Requested item is already registered, close dialog
            loadingForm = null;
            // The flow ends here without a fetch.
            callback.onFlowDone(true, null);
        } else {
            // Fetch requested item and then return to caller
            waitScreen = new ConfirmExitForm(this, false);
            BlueMobileMidlet.getInstance().displayForm(waitScreen);
            symbol = code;
            fetcher = new AddUserQbRequest(this);
            fetcher.addUserQb(code, mode);
        }
    }

    /**
     * Handles the fetch result: builds an error text on failure, or adds
     * the fetched item to the quote boards.
     */
    public final void onSaveDone(boolean success, boolean profile) {
        String info = null;
        if (!success) {
            if (!profile) {
                // Status -1, -2 and -3 each get their own text, and -3 puts the symbol in place of
                // "{0}". Any other status gets the generic text.
                if (fetcher.getErrorCode() == -1) {
                    info = Strings.primaryFetchError;
                } else if (fetcher.getErrorCode() == -2) {
                    info = Strings.secondaryFetchError;
                } else if (fetcher.getErrorCode() == -3) {
                    info = BlueUtils.replaceFirst(Strings.symbolFetchError,
                            "{0}", symbol);
                } else {
                    info = Strings.genericFetchError;
                }
            } else {
                // The fetched result becomes a new board item titled with the requested symbol.
                ItemCollection newStock = new ItemCollection(fetcher.qbId
                        , mode, 0, "");
                newStock.name = symbol;
                newStock.special = false;
                // The type decides the caption and which fetched value is copied. Other types keep
                // what the constructor set.
                switch (newStock.type) {
                    case 1:
                        newStock.groupTitle = Strings.plainCaption;
                        break;
                    case 2:
                        newStock.groupTitle = Strings.valuedCaption;
                        newStock.label = fetcher.currencyCode;
                        break;
                    case 3:
                        newStock.groupTitle = Strings.specialCaption;
                        newStock.rankingId = fetcher.referenceId;
                        newStock.special = true;
                        break;
                }
                // The item is added, the boards are refreshed, and only then is the new item
                // selected.
                midlet.QuoteBoards.addItem(newStock, true);
                
                midlet.QuoteBoards.sortItems();
                midlet.QuoteBoards.setActive(newStock);
                
                if (newStock.dataModel == null) {
                    // Gives the item a data model when adding it produced none.
                    newStock.parseData((String)null);
                }
            }
        }
        if (mode == 3) {
            if (waitScreen != null) {
                waitScreen.unregisterFromThread();
                waitScreen = null;
            }
            if (info != null) {
                // The offline note is only added in mode 3.
                if (!BlueMobileMidlet.getInstance().Telekurs().isConnected()) {
                    info = info + " (" + Strings.offlineLabel + ")";
                }
                if (infoForm != null) {
                    infoForm.rankingName = info;
                }
                open();
            } else if (success) {
                open();
            } else {
                infoForm.rankingName = "Successfully added.";
                open();
            }
        } else {
            // The callback gets true unless the fetch failed with profile set. A failure without
            // profile therefore reports true together with error text.
            callback.onFlowDone(success || !profile, info);
            // The non-ranking modes close the wait screen and drop the fetcher here.
            if (this.waitScreen != null) {
                this.waitScreen.unregisterFromThread();
                this.waitScreen = null;
            }
            if (this.fetcher != null) {
                this.fetcher = null;
            }
        }
    }

    public final void onResult(int mode) {
    }

    /**
     * A cc of 0 starts a fetch for the chosen market. Any other cc ends the flow and drops the
     * ranking form, so the next open builds a new one.
     */
    public final void onSelected(int cc, int market, String title) {
        if (cc == 0) {
            waitScreen = new ConfirmExitForm(this, false);
            BlueMobileMidlet.getInstance().displayForm(waitScreen);
            symbol = title;
            fetcher = new AddUserQbRequest(this);
            fetcher.referenceId = market;
            fetcher.addUserQb(title, mode);
        } else {
            if (cc == ResultCodes.CODE_ONE) {
                infoForm = null;
                callback.onFlowDone(true, null);
            } else {
                infoForm = null;
                callback.onFlowDone(false, null);
            }
        }
    }
    
}
