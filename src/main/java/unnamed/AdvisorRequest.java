package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * The HTTP worker of the FDS/QSII requests: run() GETs the URL (SettingsStore.getServerUrl()
 * plus the caller's query) on the caller's thread, sending the two constructor strings as HTTP
 * Basic credentials when the first is not empty. The reply body is kept as the result. A body
 * that starts with a status element <S C="code" M="message"/> gives the result code C (0 is
 * success) and, when C is not 0, the status M (or "Failed"); any other body of an HTTP 200 reply
 * is a success. A connection failure or another HTTP status gives code -1. The status is
 * "Success" only for a success. When the request ends, and the owner still wants it (isReady),
 * the owner's setActive is called with true for a success and false otherwise. A cancelled
 * request reports nothing.
 */
public final class AdvisorRequest implements Runnable {
    public static final String SUCCESS = "Success";

    private final FetchListener owner;
    private final String user;
    private final String password;
    private String url = null;
    private boolean silent = false;
    private volatile boolean cancelled = false;
    private volatile boolean finished = false;
    private HttpConnection connection = null;
    private String status = "";
    private String result = "";
    private int resultCode = 0;

    public AdvisorRequest(FetchListener owner, String user, String password) {
        this.owner = owner;
        this.user = user;
        this.password = password;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    /** A silent request does not write its reply to the midlet's log. */
    public final void setSilent(boolean silent) {
        this.silent = silent;
    }

    /** "Success", an error text, or "" while running. */
    public final String getStatus() {
        return this.status;
    }

    /** The reply body ("" until one arrived). */
    public final String getResult() {
        return this.result;
    }

    /** Whether the request has ended with success; false for null. */
    public static boolean isDone(AdvisorRequest request) {
        return request != null && request.finished && SUCCESS.equals(request.status);
    }

    /** The result code (0 success, -1 connection error, else the server's); -1 for null. */
    public static int getResultCode(AdvisorRequest request) {
        if (request == null) {
            return -1;
        }
        return request.resultCode;
    }

    /** Stops the request; the owner is not called back. */
    public final void cancel() {
        this.cancelled = true;
        HttpConnection open = this.connection;
        if (open != null) {
            try {
                open.close();
            } catch (IOException e) {
            }
        }
    }

    public final void run() {
        InputStream input = null;
        try {
            if (this.url == null || this.url.length() == 0) {
                throw new IOException("No URL");
            }
            this.connection = (HttpConnection) Connector.open(this.url, Connector.READ, true);
            this.connection.setRequestMethod(HttpConnection.GET);
            this.connection.setRequestProperty("User-Agent", "UNTRUSTED/1.0");
            if (this.user != null && this.user.length() > 0) {
                String pair = this.user + ":" + (this.password == null ? "" : this.password);
                this.connection.setRequestProperty("Authorization", "Basic " + Base64.encode(pair.getBytes("UTF-8")));
            }
            int http = this.connection.getResponseCode();
            if (http != HttpConnection.HTTP_OK) {
                throw new IOException("HTTP " + http + " " + this.connection.getResponseMessage());
            }
            input = this.connection.openInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while (!this.cancelled && (read = input.read(buffer)) > 0) {
                body.write(buffer, 0, read);
            }
            this.result = new String(body.toByteArray(), "UTF-8");
            this.readStatus();
        } catch (IOException e) {
            this.resultCode = -1;
            this.status = e.getMessage() == null ? "Failed" : e.getMessage();
        } catch (RuntimeException e) {
            this.resultCode = -1;
            this.status = "Failed";
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (this.connection != null) {
                    this.connection.close();
                }
            } catch (IOException e) {
            }
            this.connection = null;
        }
        this.finished = true;
        if (this.cancelled) {
            return;
        }
        BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
        if (midlet != null) {
            midlet.AddToLog("QSII - Status: " + this.status + (this.silent ? "" : " Reply: " + this.result));
        }
        if (this.owner != null && this.owner.isReady()) {
            this.owner.setActive(SUCCESS.equals(this.status));
        }
    }

    private void readStatus() {
        XmlParser parser = new XmlParser(false);
        parser.feed(this.result);
        String tag = parser.next(0);
        if (tag == null || !tag.equals("S")) {
            this.resultCode = 0;
            this.status = SUCCESS;
            return;
        }
        String code = "";
        String message = "";
        String key;
        while ((key = parser.next(1)) != null && key.length() > 0) {
            String value = parser.next(2);
            if (key.equals("C")) {
                code = value;
            } else if (key.equals("M")) {
                message = value;
            }
        }
        this.resultCode = BlueUtils.parseIntOrDefault(code, -1);
        if (this.resultCode == 0) {
            this.status = SUCCESS;
        } else {
            this.status = message.length() > 0 ? message : "Failed";
        }
    }
}
