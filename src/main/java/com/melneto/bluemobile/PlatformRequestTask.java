/*
 * Pauses the midlet, reports it as paused, then asks the platform to handle the stored URL, and
 * exits the midlet only when platformRequest returns true.
 */
package com.melneto.bluemobile;

import javax.microedition.io.ConnectionNotFoundException;

final class PlatformRequestTask implements Runnable {
    private final BlueMobileMidlet midlet;
    private final String url;

    PlatformRequestTask(BlueMobileMidlet blueMobileMidlet, String url) {
        midlet = blueMobileMidlet;
        this.url = url;
    }

    public final void run() {
        boolean mustExit = false;
        try {
            midlet.pauseApp();
            midlet.notifyPaused();
            mustExit = midlet.platformRequest(url);
        } catch (OutOfMemoryError e) {
        } catch (ConnectionNotFoundException e) {
        } catch (Exception e) {
        } catch (Throwable e) {
        }
        // Any throwable from the pause or the request leaves mustExit false, so a failure never
        // exits the midlet.
        if (mustExit) {
            midlet.exit();
        }
    }
}
