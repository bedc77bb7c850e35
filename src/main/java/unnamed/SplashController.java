/*
 * Shows a TechnicalAnalysisForm for an Instrument and routes its result events. The first show
 * builds the form and calls loadAnalysis, and later calls display that same form again. onEvent
 * shows the form again for CODE_103 or CODE_102. Any other code hands control back to the owner
 * through handleLast(0, 0) and then drops the form.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class SplashController {
    private ScreenRouter owner;
    private TechnicalAnalysisForm form;
    private Instrument settings;
    private boolean shown = false;
    
    public SplashController(ScreenRouter owner, Instrument settings) {
        this.owner = owner;
        this.settings = settings;
    }

    public final void show() {
        BlueMobileMidlet midLet = BlueMobileMidlet.getInstance();
        boolean clear = false;
        // shown is only ever set to true, so each controller builds its form at most once.
        if (!shown) {
            shown = true;
            form = new TechnicalAnalysisForm(this, settings);
            form.loadAnalysis();
            clear = false;
            clearForm(clear);
        } else {
            midLet.displayForm(form);
            clear = false;
            clearForm(clear);
        }
    }
    
    private void clearForm(boolean clear) {
        if (clear && form != null) {
            form = null;
        }
    }

    public final void onEvent(int code, int cc) {
        BlueMobileMidlet.getInstance();
        boolean clear = false;
        // The code argument is compared with the result codes
        if (code == ResultCodes.CODE_103) {
            show();
        } else if (code == ResultCodes.CODE_102) {
            clear = false;
            show();
        } else {
            clear = true;
            owner.handleLast(0, 0);
        }
        clearForm(clear);
    }
    
}
