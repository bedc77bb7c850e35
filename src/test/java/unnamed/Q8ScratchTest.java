package unnamed;
import org.junit.Test;
public class Q8ScratchTest {
    @Test public void dump() throws Exception {
        Emulator.login("tester8", "tester8pw");
        Emulator.command(Strings.INFO);
        AdvertDetailForm ad = Emulator.waitFor(AdvertDetailForm.class, 10000);
        Emulator.sleep(1500);
        java.lang.reflect.Field f = ListCanvas.class.getDeclaredField("items"); f.setAccessible(true);
        java.lang.reflect.Field so = ListCanvas.class.getDeclaredField("scrollOffset"); so.setAccessible(true);
        System.out.println("SCROLL " + so.get(ad) + " h=" + ad.getHeight());
        for (Object o : (java.util.Vector) f.get(ad)) { Event e = (Event) o; System.out.println("ITEM " + e.getClass().getSimpleName() + " row=" + e.row + " y=" + e.y + " h=" + e.getHeight() + " w=" + e.width + " foc=" + e.focusable); }
        Emulator.saveScreen("q8-ad1"); for (int i=0;i<6;i++) { Emulator.press(org.microemu.device.impl.ButtonName.DOWN); System.out.println("SEL " + get2(ad,"focusedItem") + " row " + get2(ad,"selectedRow") + " scroll " + so.get(ad)); } Emulator.saveScreen("q8-ad2"); ListItem a = (ListItem) get(ad, "advert"); System.out.println("AD " + a.title + " icon=" + (a.icon == null ? null : a.icon.getWidth() + "x" + a.icon.getHeight()));
    }
    static Object get2(Object o, String n) throws Exception { java.lang.reflect.Field f = ListCanvas.class.getDeclaredField(n); f.setAccessible(true); return f.get(o); }
    static Object get(Object o, String n) throws Exception { java.lang.reflect.Field f = o.getClass().getDeclaredField(n); f.setAccessible(true); return f.get(o); }
}
