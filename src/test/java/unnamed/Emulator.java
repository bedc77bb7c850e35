package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.ButtonName;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Test helper: runs the MIDlet once per JVM in MicroEmulator (headless, RMS in memory, MIDlet
 * properties from stubs/servers/standin.jad pointing at the stand-in servers, or from the .jad the
 * system property emulator.jad names, such as the game's) and drives it as a
 * user does: commands, keys, the screen.
 */
final class Emulator {
    private static boolean started;
    /** The dispatcher thread, as the last task saw it, and the last exception that ended a thread. */
    private static volatile Thread eventThread;
    private static volatile Throwable uncaught;

    static {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            uncaught = e;
            System.err.print("Exception in thread \"" + t.getName() + "\" ");
            e.printStackTrace();
        });
    }

    private Emulator() {
    }

    static synchronized MIDlet start() {
        if (!started) {
            started = true;
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--propertiesjad",
                    new File(System.getProperty("emulator.jad", "stubs/servers/standin.jad")).getAbsolutePath(),
                    "com.melneto.bluemobile.BlueMobileMidlet"});
        }
        long end = System.currentTimeMillis() + 20000;
        while (MIDletBridge.getCurrentMIDlet() == null && System.currentTimeMillis() < end) sleep(50);
        return MIDletBridge.getCurrentMIDlet();
    }

    static Displayable current() {
        MIDlet m = MIDletBridge.getCurrentMIDlet();
        return m == null ? null : Display.getDisplay(m).getCurrent();
    }

    /** Waits until the current screen is of the class (or a subclass); fails after the timeout. */
    static <T> T waitFor(Class<T> type, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Displayable d = current();
            if (type.isInstance(d)) return type.cast(d);
            sleep(50);
        }
        throw new AssertionError("expected " + type.getSimpleName() + " but the screen shows " + describe(current()));
    }

    static String describe(Displayable d) {
        return d == null ? "nothing" : d.getClass().getSimpleName() + " \"" + d.getTitle() + "\"";
    }

    @SuppressWarnings("unchecked")
    static Vector<Command> commands(Displayable d) {
        try {
            Method m = Displayable.class.getDeclaredMethod("getCommands");
            m.setAccessible(true);
            return (Vector<Command>) m.invoke(d);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Fires the command with this label on the current screen, on the event thread; waits up to 5 s
     * for it, since screens rebuild their commands on other threads.
     */
    static void command(String label) {
        Displayable d = current();
        for (long end = System.currentTimeMillis() + 5000; ; sleep(50)) {
            d = current();
            for (Command c : new Vector<Command>(commands(d))) {
                if (label.equals(c.getLabel()) || label.equals(c.getLongLabel())) {
                    command(c, d);
                    return;
                }
            }
            if (System.currentTimeMillis() > end) break;
        }
        StringBuilder all = new StringBuilder();
        for (Command c : commands(d)) all.append(" [").append(c.getLabel()).append(']');
        throw new AssertionError("no command \"" + label + "\" on " + describe(d) + ":" + all);
    }

    static void command(Command c, Displayable d) {
        DisplayAccess da = MIDletBridge.getMIDletAccess().getDisplayAccess();
        onEventThread(() -> da.commandAction(c, d));
    }

    /**
     * Runs the task on the event thread and waits for it. What the task throws is thrown here: left
     * on the event thread, it would end MicroEmulator's dispatcher and every later step would wait.
     */
    static void onEventThread(Runnable task) {
        CountDownLatch done = new CountDownLatch(1);
        Throwable[] thrown = new Throwable[1];
        Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(() -> {
            eventThread = Thread.currentThread();
            try {
                task.run();
            } catch (Throwable e) {
                thrown[0] = e;
            } finally {
                done.countDown();
            }
        });
        await(done);
        if (thrown[0] instanceof Error) throw (Error) thrown[0];
        if (thrown[0] != null) throw new AssertionError("the event thread threw " + thrown[0], thrown[0]);
    }

    /** Presses and releases a key of the device (a ButtonName such as SOFT1, KEY_NUM5, DOWN). */
    static void press(ButtonName name) {
        J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        for (Object b : DeviceFactory.getDevice().getButtons()) {
            J2SEButton button = (J2SEButton) b;
            if (button.getFunctionalName() == name) {
                input.buttonPressed(button, (char) 0);
                input.buttonReleased(button, (char) 0);
                sleep(150);
                return;
            }
        }
        throw new AssertionError("no button " + name);
    }

    static BufferedImage screen() {
        java.awt.Image img = ((J2SEMutableImage) DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage()).getImage();
        BufferedImage copy = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_RGB);
        copy.getGraphics().drawImage(img, 0, 0, null);
        return copy;
    }

    static void saveScreen(String name) {
        try {
            File dir = new File("target/screens");
            dir.mkdirs();
            ImageIO.write(screen(), "png", new File(dir, name + ".png"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The form's text field with this label (lcdui Forms such as LoginForm). */
    static javax.microedition.lcdui.TextField field(javax.microedition.lcdui.Form form, String label) {
        for (int i = 0; i < form.size(); i++) {
            javax.microedition.lcdui.Item item = form.get(i);
            if (item instanceof javax.microedition.lcdui.TextField && label.equals(item.getLabel())) {
                return (javax.microedition.lcdui.TextField) item;
            }
        }
        throw new AssertionError("no field " + label + " on " + describe(form));
    }

    /**
     * Starts the program and logs in as a user does: the language picker of the first start (Save),
     * the registration offer (Cancel), the login form (user, password, Stream), the welcome dialog
     * (OK). Returns the home screen.
     */
    static PortfolioForm login(String user, String password) {
        start();
        waitFor(GroupPickerForm.class, 30000);
        command(Strings.saveLabel);
        Displayable d = waitForAny(30000, SettingsForm.class, LoginForm.class);
        if (d instanceof SettingsForm) {
            command(Strings.cancelLabel);
        }
        LoginForm form = waitFor(LoginForm.class, 20000);
        onEventThread(() -> {
            field(form, Strings.userNameLabel).setString(user);
            field(form, Strings.passwordLabel).setString(password);
        });
        command("Stream");
        d = waitForAny(60000, Dialog.class, PortfolioForm.class);
        if (d instanceof Dialog) {
            command(Strings.confirmLabel);
        }
        return waitFor(PortfolioForm.class, 20000);
    }

    /**
     * Goes from the start (or wherever the start flow stands) to the login form: the language
     * picker of the first start (Save), the registration offer (Cancel). Returns the login form.
     */
    static LoginForm loginForm() {
        start();
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            Displayable d = waitForAny(30000, GroupPickerForm.class, SettingsForm.class, LoginForm.class);
            if (d instanceof LoginForm) return (LoginForm) d;
            command(d instanceof GroupPickerForm ? Strings.saveLabel : Strings.cancelLabel);
            while (current() == d && System.currentTimeMillis() < end) sleep(50);
        }
        throw new AssertionError("no login form: " + describe(current()));
    }

    /** Types the user and password into the login form and fires the command (e.g. "Stream"). */
    static void submit(LoginForm form, String user, String password, String command) {
        onEventThread(() -> {
            field(form, Strings.userNameLabel).setString(user);
            field(form, Strings.passwordLabel).setString(password);
        });
        command(command);
    }

    /** A private field of an object (or of its superclasses), read by reflection. */
    static Object get(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + o.getClass());
    }

    /** The title and text a Dialog shows. */
    static String dialogText(Dialog dialog) {
        Object picker = get(dialog, "valuePanel");
        return get(picker, "hint") + "\n" + get(picker, "title"); // OptionPicker keeps the title in hint
    }

    /** The item ids the icon menu lists, column by column. */
    static java.util.List<Integer> menuIds(MainMenuScreen3 menu) {
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        for (ListEntry column : (ListEntry[]) get(get(menu, "menuList"), "columns")) {
            if (column != null) for (Object cell : column.items) ids.add(((GridCell) cell).x);
        }
        return ids;
    }

    /** Waits until the screen is one of the classes and returns it. */
    static Displayable waitForAny(long millis, Class<?>... types) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Displayable d = current();
            for (Class<?> t : types) if (t.isInstance(d)) return d;
            sleep(50);
        }
        throw new AssertionError("the screen shows " + describe(current()));
    }

    private static void await(CountDownLatch latch) {
        try {
            if (latch.await(10, TimeUnit.SECONDS)) return;
            Thread t = eventThread;
            StringBuilder where = new StringBuilder();
            Throwable ended = t != null && !t.isAlive() ? uncaught : null;
            if (ended != null) where.append(", it ended on ").append(ended);
            if (t != null) for (StackTraceElement e : ended != null ? ended.getStackTrace() : t.getStackTrace()) if (where.length() < 700) where.append(" < ").append(e);
            throw new AssertionError("the event thread did not run the task" + where);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
