package unnamed;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;

/**
 * Vibrates the device, plays the alarm sound and then marks the dialog as alerted.
 *
 */
final class AlarmRunnable implements Runnable
{
    private final Display display;
    private final Dialog dialog;

    AlarmRunnable(Dialog queue, Display display)
    {
        this.dialog = queue;
        this.display = display;
    }

    /**
     * Vibration is requested for 1000 ms; the dialog is marked alerted even if the sound cannot
     * play.
     */
    public final void run( )
    {
        display.vibrate( 1000 );
        
        AlertType.ALARM.playSound(display);
        Dialog.markFinished( dialog, true );
    }
}
