package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * The XMPP connection: a plain TCP socket to AppOptions.serverHost:AppOptions.port (set by
 * ImManager.login from the settings). StreamPump feeds the socket to a MarkupParser, which hands
 * each stanza to a StanzaHandler; stanzas go out through send(). A ping (or whitespace) is sent
 * every PING_INTERVAL ms. When the connection fails, ImManager.onDisconnected is told and, while
 * the connection is active, a ReconnectThread tries again every 5 seconds.
 */
public final class StreamListener implements Runnable {
    private static final long PING_INTERVAL = 60000L;

    /** Set to end the ReconnectThread; a successful connect sets it too. */
    public volatile boolean stopReconnect = false;
    private volatile boolean active = false;
    private SocketConnection socket = null;
    private OutputStream output = null;
    private InputStream input = null;
    private StreamPump pump = null;
    private Timer pingTimer = null;
    private ReconnectThread reconnectThread = null;
    private int startState = 0;

    public StreamListener() {
        AppOptions.display = this;
    }

    /**
     * Connects in the background, the stanza handler starting in the given state (0: a new
     * login). A failure is reported like a lost connection.
     */
    public final void setState(int state) {
        this.startState = state;
        this.active = true;
        new Thread(this).start();
    }

    public final void run() {
        try {
            this.connect(this.startState);
        } catch (Exception e) {
            Log.logException("connect", e);
            ImManager.getInstance().onDisconnected(e.getMessage());
            if (this.active) {
                this.startReconnect();
            }
        }
    }

    /**
     * Opens the socket, starts reading and sends the stream header. Throws on failure, leaving
     * nothing open.
     */
    public final void connect(int state) throws IOException {
        this.close();
        this.active = true;
        String url = "socket://" + AppOptions.serverHost + ":" + AppOptions.port;
        Log.logMessage("XMPP connect " + url);
        SocketConnection connection = (SocketConnection) Connector.open(url, Connector.READ_WRITE, true);
        InputStream in;
        OutputStream out;
        try {
            in = connection.openInputStream();
            out = connection.openOutputStream();
        } catch (IOException e) {
            connection.close();
            throw e;
        }
        StanzaHandler stanzaHandler = new StanzaHandler(this, state);
        StreamPump reader = new StreamPump(in, new MarkupParser(stanzaHandler), this);
        synchronized (this) {
            this.socket = connection;
            this.input = in;
            this.output = out;
            this.pump = reader;
        }
        reader.start();
        this.send("<?xml version='1.0'?><stream:stream to='" + XmlEscaper.escape(AppOptions.serverHost) + "'" + " xmlns='jabber:client'" + " xmlns:stream='http://etherx.jabber.org/streams'" + " version='1.0'>");
        synchronized (this) {
            if (this.pump != reader) {
                throw new IOException("stream header not sent");
            }
        }
        this.stopReconnect = true;
        this.startPing();
    }

    /**
     * While inactive the connection is closed and not reconnected.
     */
    public final void setActive(boolean active) {
        this.active = active;
        if (!active) {
            this.stopReconnect = true;
            if (this.isOpen()) {
                this.send("</stream:stream>");
            }
            this.close();
        }
    }

    public final synchronized boolean isOpen() {
        return this.output != null;
    }

    /** Writes one stanza (UTF-8); a write failure is handled as a lost connection. */
    public final void send(String stanza) {
        OutputStream out;
        synchronized (this) {
            out = this.output;
        }
        if (out == null) {
            Log.logMessage("XMPP not connected, not sent: " + stanza);
            return;
        }
        try {
            synchronized (out) {
                out.write(stanza.getBytes("UTF-8"));
                out.flush();
            }
        } catch (IOException e) {
            this.onError(e);
        }
    }

    /**
     * A stream or read error: the connection is closed, ImManager told, and reconnecting starts
     * while active. Errors of a connection already closed are ignored.
     */
    public final void onError(Exception e) {
        Log.logException("XMPP error", e);
        if (!this.close()) {
            return;
        }
        ImManager.getInstance().onDisconnected(e.getMessage());
        if (this.active) {
            this.startReconnect();
        }
    }

    private synchronized void startReconnect() {
        if (this.reconnectThread == null || !this.reconnectThread.isAlive()) {
            this.reconnectThread = new ReconnectThread(this);
            this.reconnectThread.start();
        }
    }

    private synchronized void startPing() {
        if (this.pingTimer != null) {
            this.pingTimer.cancel();
        }
        this.pingTimer = new Timer();
        this.pingTimer.schedule(new PingTask(this), PING_INTERVAL, PING_INTERVAL);
    }

    /** Closes the socket; returns whether one was open. */
    private boolean close() {
        SocketConnection connection;
        InputStream in;
        OutputStream out;
        StreamPump reader;
        synchronized (this) {
            connection = this.socket;
            in = this.input;
            out = this.output;
            reader = this.pump;
            this.socket = null;
            this.input = null;
            this.output = null;
            this.pump = null;
            if (this.pingTimer != null) {
                this.pingTimer.cancel();
                this.pingTimer = null;
            }
        }
        if (connection == null) {
            return false;
        }
        if (reader != null) {
            reader.requestStop();
        }
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
        }
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
        }
        try {
            connection.close();
        } catch (IOException e) {
        }
        return true;
    }

    /** Sends ImManager's ping stanza (a single space while ping is off). */
    private static final class PingTask extends TimerTask {
        private final StreamListener connection;

        PingTask(StreamListener connection) {
            this.connection = connection;
        }

        public final void run() {
            this.connection.send(ImManager.getInstance().getPingStanza());
        }
    }
}
