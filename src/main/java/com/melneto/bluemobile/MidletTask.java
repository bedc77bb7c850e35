/*
 * Defers midlet start-up: run hands the captured midlet to the static
 * BlueMobileMidlet.initialiseMidlet.
 */
package com.melneto.bluemobile;

final class MidletTask implements Runnable {
    private final BlueMobileMidlet midlet;

    MidletTask(BlueMobileMidlet blueMobileMidlet) {
        midlet = blueMobileMidlet;
    }

    public final void run() {
        BlueMobileMidlet.initialiseMidlet(midlet);
    }
}
