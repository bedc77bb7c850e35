/*
 * Holds application settings in static fields shared across the program and loads them from the
 * "MyOptions" record store. loadOptions must run first: it creates the collections used by the
 * account and name helpers, then reads records 1 to 8. Those records supply the account id,
 * password, host, transport mode, proxy and port. When the store cannot be opened or any record
 * read fails, fixed placeholder credentials and localhost are used instead. Accounts live in a
 * hashtable keyed by id, and getAccounts copies its values into a list on demand.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class AppOptions {

    public static Vector              entries;
    public static Vector              sessions;
    public static Vector              queue;
    public static RosterItem          account;
    public static String              serverHost;
    public static String              host;
    public static String              proxy         = null;
    public static int                 port;
    public static boolean             secure        = false;
    public static StreamListener      display;

    private static String             password;
    private static String             username;

    private static Vector             allowedNames;
    public static Hashtable           accountsByName;
    private static Vector             accountList;
    public static boolean             loaded        = false;

    /**
     * Port 80 is chosen for "http" mode, 5222 for the default and 5223 for secure mode.
     */
    private static int HTTP_PORT = 80;
    private static int defaultPort = 5222;
    private static int securePort = 5223;
    /**
     * Starts as the default port in text form, "5222", until record 8 is read.
     */
    public static String portText = defaultPort + "";

    public static void loadOptions() {
        entries = new Vector(1, 1);
        accountsByName = new Hashtable(2);
        new Hashtable(1);
        queue = new Vector(1, 1);
        allowedNames = new Vector(3, 1);
        // Set before reading the store so that both fallback paths keep port 5222.
        port = defaultPort;
        RecordStore record = null;
        byte[] b1 = null, b2 = null, b3 = null;
        byte[] b4 = null, b5 = null, b6 = null;
        byte[] b7 = null, b8 = null;
        boolean error = false;
        try {
            // Passing true creates the store if it is absent. A fresh store then opens but has no
            // records, so the reads below fail and the fallback branch runs.
            record = RecordStore.openRecordStore("MyOptions", true);
        } catch (RecordStoreException rse) {
            account = new RosterItem("username@localhost/resource");
            password = "password";

            host = "localhost";
            // This early return leaves proxy, secure and serverHost as they were, so serverHost
            // stays null on a first load.
            return;
        }
        // Any failing read sets error, and arrays already read are discarded.
        try {
            b1 = record.getRecord(1);
            b2 = record.getRecord(2);
            b3 = record.getRecord(3);
            b4 = record.getRecord(4);
            b5 = record.getRecord(5);
            b6 = record.getRecord(6);
            b7 = record.getRecord(7);
            b8 = record.getRecord(8);

        } catch (final RecordStoreNotOpenException rse) {
            error = true;
        } catch (final InvalidRecordIDException rse) {
            error = true;
        } catch (final RecordStoreException rse) {
            error = true;
        }
        // The fallback leaves proxy, secure and serverHost unchanged; the store is still closed
        // below.
        if (error) {
            account = new RosterItem("username@localhost/resource");
            password = "password";

            host = "localhost";

        } else {
            // Record bytes are decoded with the platform default encoding.
            account = new RosterItem(new String(b1, 0, b1.length));

            password = new String(b2, 0, b2.length);

            host = new String(b3, 0, b3.length);

            String httpS = new String(b4, 0, b4.length);
            String notify = new String(b5, 0, b5.length);


            proxy = new String(b6, 0, b6.length);
            // The literal text "null" means no proxy. serverHost becomes the proxy when one is
            // given and the host otherwise.
            if (proxy.equals("null")) {
                proxy = null;
                serverHost = host;
            } else {
                serverHost = proxy;
            }

            // Record 4 is compared case-insensitively. "yes" sets secure with port 5223, "http"
            // sets port 80 and leaves secure unchanged, and anything else clears secure with port
            // 5222.
            if (httpS.toLowerCase().equals("yes")) {
                secure = true;
                port = securePort;
            } else if (httpS.toLowerCase().equals("http")) {
                port = HTTP_PORT;
            } else {
                secure = false;
                port = defaultPort;
            }
            // Non-empty record 8 overrides the port chosen above, so "5300" gives 5300 even in
            // "yes" mode. Non-numeric text throws NumberFormatException out of loadOptions.
            portText = new String(b8, 0, b8.length);
            if (portText != null && !portText.equals("")) {
               port = Integer.parseInt(portText);


            }

        }
        // A failure to close is only printed; the loaded values remain in place.
        try {
            record.closeRecordStore();
        } catch (RecordStoreException rse) {
            System.out.println(rse.getMessage());
        }
    }

    public static String getCredentials() {
        // Concatenates the username and password, then XML-escapes the result.
        return XmlEscaper.escape(username + password);
    }

    public static String getPassword() {
        return password;
    }

    public static void setPassword(final String password) {
        AppOptions.password = password;
    }


    public static void setUsername(final String username) {
        AppOptions.username = username;
    }

    public static void addAccount(RosterItem ris) {
        // Keyed by jid, so adding a second item with the same jid replaces the first.
        accountsByName.put(ris.getJid(), ris);
    }

    /**
     * With forceRefresh false, returns the last built list, which is null if none was ever built.
     * A refresh follows the hashtable's unspecified element order.
     */
    public static Vector getAccounts(final boolean forceRefresh) {
        if (forceRefresh) {
            final Enumeration lista = accountsByName.elements();
            accountList = new Vector();

            while (lista.hasMoreElements()) {
                accountList.addElement(lista.nextElement());
            }

            return accountList;
        }
        return accountList;
    }

    /**
     * allowedNames is created only in loadOptions, so this must run after it.
     */
    public static boolean isLocalUser(final String uid) {
        // With no allowed names, a uid is local when it has no "@" and does not equal serverHost,
        // ignoring case. For example, "alice" is local, but "alice@x" and the server host itself
        // are not.
        if (AppOptions.allowedNames.size() == 0) {
            if (uid.indexOf("@") == -1 && !uid.equalsIgnoreCase(serverHost)) {
                return true;
            } else {
                return false;
            }
        }
        // Otherwise only a case-insensitive match in the list counts as local.
        for (int i = 0; i < AppOptions.allowedNames.size(); ++i) {
            if (uid.equalsIgnoreCase((String) AppOptions.allowedNames
                    .elementAt(i))) {
                

                return true;
            }
        }

        return false;
    }
}
