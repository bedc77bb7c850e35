/*
 * Adds a randomly picked advert image to a list canvas and runs a two-phase sequence with it.
 * First the advert stays for six refresh passes; then, on each later refresh, the inherited
 * bottomMargin shrinks by one step until it reaches zero. showAdvert or restartAdvert must run
 * first to create adView and set the counters. refresh and layoutItems then advance the phases,
 * and refresh2 reports whether either phase is still active.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public abstract class AdvertScreen extends ListCanvas
{

    public final void showAdvert()
    {
        ItemList7 itemlist7 = BlueMobileMidlet.getInstance().AdvertManager();
        itemlist7.pickRandom();
        adData = itemlist7.getSelected();
        // Returns without adding an item or touching the phase flags.
        if(adData == null || itemlist7.items == null || itemlist7.items.size() <= 0)
        {
            System.out.println("No adverts defined..");
            return;
        } else
        {
            adView = new ImageItem(1, 0, adData.icon);
            adView.focusable = true;
            addItem(adView);
            adShowing = true;
            adCounter = 6;
            adPaused = false;
            bottomMargin = adView.getPreferredHeight();
            // The step is a fifteenth of the height by integer division. A height of 50 gives step
            // 3, so bottomMargin runs 50, 47, down to 2, then -1, and is reset to 0 on the next
            // pass.
            adStep = bottomMargin / 15;
            return;
        }
    }

    /**
     * Shows the advert from showAdvert again. Without one (no advert existed, as in the demo tour
     * before any login, whose order book restarts it) there is nothing to restart.
     */
    public final void restartAdvert()
    {
        if(adView == null)
            return;
        adShowing = true;
        adCounter = 6;
        adPaused = false;
        bottomMargin = adView.getPreferredHeight();
        adStep = bottomMargin / 15;
        layoutItems();
    }

    protected final boolean refresh2()
    {
        // True while either the shown phase or the shrinking phase is running.
        if(adShowing || adPaused)
            return true;
        else
            return false;
    }

    protected void refresh()
    {
        if(adShowing)
        {
            super.refresh();
            // After six passes with the advert shown, the shrinking phase begins.
            if(--adCounter <= 0)
            {
                adShowing = false;
                adPaused = true;
            }
        } else
        {
            if(adPaused)
                layoutItems();
            super.refresh();
        }
    }

    protected void layoutItems()
    {
        // Each layout during the shrinking phase takes one step off bottomMargin. Once the margin
        // is no longer positive, it is clamped to 0 and the phase ends.
        if(adPaused)
            if(bottomMargin <= 0)
            {
                adPaused = false;
                bottomMargin = 0;
            } else
            {
                bottomMargin -= adStep;
            }
        super.layoutItems();
    }

    private boolean adShowing;
    private boolean adPaused;
    private int adCounter;
    private int adStep;
    protected ImageItem adView = null;
    private ListItem adData;
}
