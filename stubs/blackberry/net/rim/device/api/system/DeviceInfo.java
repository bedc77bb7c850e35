/*
 * Stand-in for the BlackBerry device (RIM's device API), which can't be had here. The program looks
 * for this class (BlueMobileMidlet.initialise) to know it runs on a BlackBerry, where it offers
 * recommend, support, the report and the advert's e-mail link, and calls none of its members. Loading
 * it gives MicroEmulator the device's connections: a BlackBerry's Connector takes the transport
 * parameters the program appends to every address (";deviceside=...", StreamConnection2), which
 * MicroEmulator's does not, so they are dropped before MicroEmulator opens the connection.
 * The build leaves this file out (pom.xml excludes stubs/blackberry); the README's start "as on a
 * BlackBerry" compiles it and puts it on the class path, BlackBerryTest likewise.
 */
package net.rim.device.api.system;

import java.io.IOException;

import javax.microedition.io.Connection;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorAdapter;
import org.microemu.microedition.io.ConnectorDelegate;

public final class DeviceInfo {
    static {
        final ConnectorDelegate emulator = ImplFactory.getCGFImplementation("socket://");
        ConnectorDelegate device = new ConnectorAdapter() {
            public Connection open(String name, int mode, boolean timeouts) throws IOException {
                int parameters = name.indexOf(";deviceside=");
                return emulator.open(parameters < 0 ? name : name.substring(0, parameters), mode, timeouts);
            }
        };
        ImplFactory.registerGCF("socket", device);
        ImplFactory.registerGCF("http", device);
        ImplFactory.registerGCF("https", device);
    }

    private DeviceInfo() {
    }
}
