/*
 * Defers a call to the midlet's displayNext, passing the direction flag captured at construction,
 * until run is invoked.
 */
package com.melneto.bluemobile;

final class DisplayNextTask implements Runnable {
    private final BlueMobileMidlet midlet;
    private final boolean forward;

    DisplayNextTask(BlueMobileMidlet blueMobileMidlet, boolean forward) {
        midlet = blueMobileMidlet;
        this.forward = forward;
    }

    public final void run() {
        midlet.displayNext(forward);
    }
}
