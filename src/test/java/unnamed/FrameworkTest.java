/*
 * Drives the screen framework inside the running emulator. A class-wide setup starts the program
 * once and waits for its first screen. Each test then shows or opens a screen on the event thread,
 * presses keys or fires commands, and checks focus, typed text, a callback's result code or which
 * screen appears. All tests share that one emulator, and keys go to whatever screen is current, so
 * each test puts its own screen up before pressing anything.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.impl.ButtonName;

import com.melneto.bluemobile.BlueMobileMidlet;

/** The screen framework as the device drives it: ListCanvas focus, TextField2 typing, the wait screen's cancel. */
public class FrameworkTest {
    /** A plain screen of three whole-number fields (as OrderForm's quantity), one a row; keys go to the fields as on PinSetupForm. */
    static final class Fields extends ListCanvas {
        /**
         * One field per row, kept so tests can compare the focused item by identity.
         */
        final TextField2[] fields = new TextField2[3];

        Fields() {
            softKeysEnabled = false;
            for (int i = 0; i < fields.length; i++) {
                fields[i] = new TextField2(i, 0, "Field " + i, "", 6, 1);
                addItem(fields[i]);
            }
            // Focus starts on row 0: the arrow test expects one DOWN to reach fields[1], and the
            // typing test expects digits to land in fields[0].
            selectItem(fields[0]);
            layoutItems();
        }

        protected void onItemSelected(Event item) {
        }

        public void commandAction(javax.microedition.lcdui.Command c, javax.microedition.lcdui.Displayable d) {
        }

        /**
         * Returns the first field the canvas reports as selected, or null if none is, so
         * assertEquals fails visibly when focus is lost.
         */
        Event focused() {
            for (TextField2 f : fields) if (isSelected(f)) return f;
            return null;
        }
    }

    @BeforeClass
    public static void start() {
        // The wait for GroupPickerForm makes sure start-up has finished before any test replaces
        // the current screen.
        Emulator.start();
        Emulator.waitFor(GroupPickerForm.class, 30000);
    }

    private static Fields show() {
        Fields screen = new Fields();
        // setCurrent runs on the event thread, and waitFor then returns the Fields screen once it
        // is current.
        Emulator.onEventThread(() -> Display.getDisplay(MIDletBridge.getCurrentMIDlet()).setCurrent(screen));
        return Emulator.waitFor(Fields.class, 5000);
    }

    @Test
    public void arrowKeysMoveTheFocusBetweenRows() {
        Fields screen = show();
        Emulator.press(ButtonName.DOWN);
        assertEquals(screen.fields[1], screen.focused());
        Emulator.press(ButtonName.DOWN);
        Emulator.press(ButtonName.DOWN); // the last row keeps the focus
        assertEquals(screen.fields[2], screen.focused());
        Emulator.press(ButtonName.UP);
        assertEquals(screen.fields[1], screen.focused());
    }

    @Test
    public void aNumberFieldTakesTypedDigitsOnly() {
        Fields screen = show();
        Emulator.press(ButtonName.KEY_NUM4);
        Emulator.press(ButtonName.KEY_NUM2);
        Emulator.press(ButtonName.KEY_POUND); // not a digit: refused
        Emulator.press(ButtonName.KEY_NUM7);
        assertEquals("427", screen.fields[0].getText());
        assertEquals("", screen.fields[1].getText());
    }

    @Test
    public void theWaitScreensCancelReachesItsOwner() {
        AtomicInteger result = new AtomicInteger(-1);
        // The -1 start value shows that the callback never ran, since no result code is written
        // until the wait screen reports one.
        ConfirmExitForm wait = new ConfirmExitForm(code -> result.set(code), true);
        wait.showMessage("Loading");
        Emulator.onEventThread(() -> BlueMobileMidlet.getInstance().displayForm(wait));
        Emulator.waitFor(ConfirmExitForm.class, 5000);
        Emulator.command(Strings.cancelLabel);
        // Cancel on the wait screen must hand CODE_ONE to the callback given to the constructor.
        assertEquals(ResultCodes.CODE_ONE, result.get());
    }

    @Test
    public void aScreenRestartingItsAdvertOpensWhenNoAdvertExists() {
        // Before any login (the demo tour) there are no adverts; the tour's order book restarts its advert.
        assertEquals(0, BlueMobileMidlet.getInstance().AdvertManager().items.size());
        ItemCollection tour = new ItemCollection(0, 1, 0, "Tour");
        tour.setCurrent(new Instrument(1, 4, 10007, 0, "SWX", "NESN", "2"));
        // The router's callback ignores its arguments, so the test passes only when screen 48
        // actually opens GameMenuForm.
        Emulator.onEventThread(() -> new ScreenRouter((code, title, message) -> { }).openScreen(48, tour));
        Emulator.waitFor(GameMenuForm.class, 5000);
    }
}
