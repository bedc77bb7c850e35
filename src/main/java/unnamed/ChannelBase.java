package unnamed;

/**
 * A channel over one StreamConnection2. Incoming data (state 5 events) is fed to an XmlParser,
 * and a reader thread started by open() takes the tags out with the blocking getToken in
 * readLoop(). Other events go to the listener as they are; pushed raw data is also passed on
 * while the channel is enabled. The final event (state 9) stops the channel.
 */
public abstract class ChannelBase implements ContactListener, Runnable {
    /** How long pump() and getToken wait for new data before looking at the flags again, in ms. */
    private static final long PUMP_WAIT = 500L;

    protected StreamConnection2 connection;
    protected ContactListener listener;
    protected short channelId;
    protected volatile boolean stopped;
    volatile boolean finished;
    /** The channel whose work is done once this one finishes; this channel unless set. */
    ChannelBase handler;
    protected final XmlParser parser;
    private boolean enabled = true;

    protected ChannelBase() {
        this.connection = new StreamConnection2();
        this.parser = new XmlParser(false);
        this.handler = this;
        this.stopped = false;
        this.finished = false;
    }

    /** The loop that takes the tokens out of the parser; it ends when the channel stops. */
    public abstract void readLoop();

    /** While enabled, incoming raw data is also handed to the listener. */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Clears the parser and the flags before the connection is opened. */
    protected final void reset() {
        synchronized (this.parser) {
            this.parser.reset();
            this.stopped = false;
            this.finished = false;
        }
    }

    /** The handle of the connection, which its events carry in their id. */
    public final int getHandle() {
        return this.connection.getHandle();
    }

    /** Starts the reader thread that runs readLoop(). */
    public final void open() {
        new Thread(this).start();
    }

    public void run() {
        this.readLoop();
    }

    /** Stops the reading loop and cancels the connection. */
    public final void stop(int code, String message) {
        this.connection.cancel(code, message);
        this.complete();
    }

    /** Marks the channel finished and wakes every thread waiting for its data. */
    public final void complete() {
        synchronized (this.parser) {
            this.stopped = true;
            this.finished = true;
            this.parser.notifyAll();
        }
    }

    /**
     * Mode 0 waits until a tag has arrived and returns its name, or null once the channel has
     * stopped. Modes 1 to 3 read the attribute name, value or text of the current tag at once.
     */
    protected final String getToken(int mode) {
        synchronized (this.parser) {
            if (mode != 0) {
                return this.parser.next(mode);
            }
            while (!this.stopped) {
                String tag = this.parser.next(0);
                if (tag != null) {
                    return tag;
                }
                try {
                    this.parser.wait(PUMP_WAIT);
                } catch (InterruptedException e) {
                }
            }
            return null;
        }
    }

    /** Waits once, up to PUMP_WAIT ms, for the channel to receive data or to finish. */
    static void pump(ChannelBase channel) {
        synchronized (channel.parser) {
            if (!channel.finished) {
                try {
                    channel.parser.wait(PUMP_WAIT);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    public void onEvent(LogEntry entry) {
        if (entry.state == 5) {
            synchronized (this.parser) {
                if (!this.parser.feed(entry.message)) {
                    BlueUtils.logWithLevel(this, "Incomplete data: " + entry.message, 1);
                }
                this.parser.notifyAll();
            }
            if (!this.enabled) {
                return;
            }
        }
        if (this.listener != null) {
            this.listener.onEvent(entry);
        }
        if (entry.state == 9) {
            this.complete();
        }
    }
}
