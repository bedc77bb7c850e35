/*
 * Manages one network request on its own thread. It opens an HTTP GET, HTTPS, raw socket or HTTP
 * POST connection through the MIDP Connector, sends the request and reads the reply, and reports
 * every step to a ContactListener as LogEntry events. open builds the URL and starts the thread,
 * and run connects, writes, calls readStream and retries while reconnect is enabled. A watchdog in
 * monitorActivity shares lastReadTime, bcancel, bisRunning and the lost-connection flags with the
 * reader, and stops the input stream when no data arrives or a cancel is requested. The last event
 * dispatched always has state 9 and carries the cancel, the first error, or the XML/"OK" result.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.HttpsConnection;
import javax.microedition.io.SocketConnection;

/**
 * A Thread subclass, so each instance can be opened only once: open calls start, and Java throws
 * IllegalThreadStateException if start is called again on the same thread.
 */
public final class StreamConnection2 extends Thread {
    private InputStream inputStream;
    private HttpConnection httpConnection;
    private HttpsConnection httpsConnection;
    private SocketConnection socketConnection;
    private OutputStream outputStream;
    /**
     * Port given to open, where 0 leaves the port out of the URL. In socket mode, port 80 makes
     * run build an HTTP GET request instead of sending Request raw.
     */
    private int HTTP_PORT;
    private String HOST;
    private int handle;
    /**
     * Always equals readBuffer.length. It changes when a socket reports its receive buffer size
     * and when chunked reading doubles the buffer.
     */
    private int BUFFER_SIZE;
    private byte[] readBuffer;
    private short id;
    /**
     * While this is null, dispatchEvent drops every event. open sets it, and run clears it after
     * the final state-9 event, so later calls report nothing.
     */
    private ContactListener listener;
    private String sURL;
    private String Request;
    // 0 = HTTP GET, 1 = HTTPS, 2 = socket, 3 = HTTP POST
    private int iType;
    // selects the transport suffix appended to the URL
    private static int iDeviceData;
    private String xml;
    /**
     * Lifecycle as set by the code: 0 closed, 1 connecting, 2 connected, 3 reading, 4 closing.
     */
    private short state;
    /**
     * Kept true for the whole of run's connect/retry loop; the watchdog in monitorActivity keeps
     * looping only while it is true.
     */
    private boolean bisRunning;
    /**
     * When true, readStream emits data at each '>' boundary as it arrives; when false, the whole
     * reply is collected into xml at end of stream.
     */
    private boolean bnormalReading;
    /**
     * Set only through cancel; it ends readStream's loop, blocks retries and makes the final event
     * report icancelError.
     */
    private boolean bcancel;
    private int icancelError;
    public int icancelErrorType;
    private String scancelUserMSG;
    /**
     * The error fields hold the first state-7 event seen since berror was last cleared; run clears
     * berror at the start of each attempt.
     */
    private int ierrorCode;
    private int ierrorType;
    private String serrorMsg;
    private boolean berror;
    /**
     * Time of the last read or connect step. monitorActivity compares it with lInactiveTimeLimit
     * from another thread.
     */
    private long lastReadTime;
    private long lReadDelay;
    /**
     * Default 60000 ms; setTimeouts replaces it with (seconds + 3) * 1000.
     */
    private long lInactiveTimeLimit;
    /**
     * Upper bound in ms for the Connector.open loop in run.
     */
    private long lConnectionDelay;
    /**
     * Start of the current active period, set on the first read and cleared when the connection is
     * lost; used only to log how long the connection stayed up.
     */
    private long lHackTimeStamp;
    private int iBytesSent;
    private int iBytesReceived;
    /**
     * Enables retries in run and the downgrade of errors to state 6 in dispatchEvent while a loss
     * is in progress.
     */
    private boolean bRecovering;
    /**
     * Set by handleConnectionLost on I/O failures, while bConnectionLost is set by the watchdog on
     * timeout. Either one counts as lost, and restoreConnectionState clears both.
     */
    private boolean bLostConnection;
    private boolean bConnectionLost;
    /**
     * Stays true until the first byte is read. While true, the retry cap in run and the timeout
     * cancel in monitorActivity apply.
     */
    private boolean bFirstStageConnectivity;
    private int iRetries;
    private int iRetryMaxCount;
    private int iRetryInterval;
    /**
     * Counts retries in the current loss episode; restoreConnectionState reports it and resets it
     * to 0.
     */
    private int iConnectionAttempts;
    /**
     * Static lock and counter, so every instance gets a distinct handle across threads.
     */
    private static Object handleLock;
    private static int nextHandle;

    public StreamConnection2() {
        this.inputStream = null;
        this.httpConnection = null;
        this.httpsConnection = null;
        this.socketConnection = null;
        this.outputStream = null;
        this.HTTP_PORT = 0;
        this.handle = 0;
        this.BUFFER_SIZE = 2000;
        // Default read buffer of 2000 bytes.
        this.readBuffer = new byte[this.BUFFER_SIZE];
        this.id = -1;
        this.listener = null;
        this.sURL = "";
        this.HOST = "";
        this.Request = "";
        this.iType = 0;
        this.xml = "";
        this.state = 0;
        this.bisRunning = false;
        this.bnormalReading = false;
        this.bcancel = false;
        this.icancelError = -900;
        this.icancelErrorType = 7;
        this.scancelUserMSG = "";
        this.ierrorCode = -1;
        this.ierrorType = 7;
        this.serrorMsg = "";
        this.berror = false;
        this.lastReadTime = 0L;
        this.lReadDelay = 1000L;
        this.lInactiveTimeLimit = 60000L;
        this.lConnectionDelay = 3000L;
        this.lHackTimeStamp = 0L;

        this.bRecovering = false;
        this.bLostConnection = false;
        this.bConnectionLost = false;
        // No byte has been received yet, so the first-stage retry limits are active.
        this.bFirstStageConnectivity = true;

        this.iRetries = 0;
        this.iRetryMaxCount = 0;
        this.iRetryInterval = 0;
        this.iConnectionAttempts = 0;
        // Handles are unique per process: the first instance gets 1000, the next 1001, and so on.
        synchronized (handleLock) {
            this.handle = nextHandle;
            ++nextHandle;
            System.out.println("TC : New connection handle created: " + this.handle);
        }
    }

    /**
     * Only the first argument is used. For example, n = 30 is raised to 60, giving
     * lInactiveTimeLimit = 63000 ms, while n = 120 gives 123000 ms. The read and connection delays
     * are both set to 1000 ms.
     */
    public final void setTimeouts(final long n, final long n2, final long n3) {
        try {
            // Values outside 1..300 throw, and the Exception leaves as an unchecked throw through
            // sneakyThrow.
            if (n <= 0L || n > 300L) {
                throw new Exception("TkConnection:setTimeOutLimit Invalid inputs.");
            }
            long millis = n;
            if (millis < 60L) {
                millis = 60L;
            }
            // Three seconds are added to the clamped limit before converting to milliseconds.
            this.lInactiveTimeLimit = (millis + 3L) * 1000L;
            this.lReadDelay = 1L * 1000L;
            this.lConnectionDelay = 1L * 1000L;
        } catch (Throwable thrown) {
            // Passes the checked Exception out without a throws clause.
            throw StreamConnection2.<RuntimeException>sneakyThrow(thrown);
        }
    }

    /**
     * Stores bRecovering from the argument, while the retry limit becomes 10 attempts and the
     * interval 2000 ms, values that run's retry loop reads.
     */
    public final void enableReconnect(final boolean bRecovering, final int iRetryInterval, final int iRetryMaxCount) {
        this.bRecovering = bRecovering;
        this.iRetryMaxCount = 10;
        this.iRetryInterval = 2000;
    }

    /**
     * Static, so the transport suffix chosen here applies to every connection opened afterwards,
     * in any instance.
     */
    public static void setConnectionMode(final int iDeviceDataImp) {
        StreamConnection2.iDeviceData = iDeviceDataImp;
    }

    /**
     * Central sink for all events. It records the first error, turns errors raised during a
     * recovering loss into state 6 with code 0, filters by BlueUtils.logLevel and stamps the entry
     * with this connection's handle.
     */
    private void dispatchEvent(final LogEntry logEntry) {
        if (this.listener != null) {
            if (logEntry.state == 7) {
                final int detail = logEntry.detail;
                final int code = logEntry.code;
                final String message = logEntry.message;
                // only the first error is remembered
                if (!this.berror) {
                    this.berror = true;
                    this.ierrorType = detail;
                    this.ierrorCode = code;
                    this.serrorMsg = message;
                }
                // Once a loss is being recovered, later failures reach the listener as state 6 and
                // not as errors. This is why run calls handleConnectionLost before reportError.
                if (this.bRecovering && (this.bConnectionLost || this.bLostConnection)) {
                    logEntry.state = 6;
                    logEntry.code = 0;
                }
            }
            // The error bookkeeping above runs even when the entry is filtered out here.
            if (logEntry.priority <= BlueUtils.logLevel) {
                logEntry.id = this.handle;
                this.listener.onEvent(logEntry);
            }
        }
    }

    public final int getHandle() {
        return this.handle;
    }

    /**
     * readStream reads this flag on every pass, so a change takes effect on the next read.
     */
    public final void setChunkedReading(final boolean bnormalReading) {
        this.bnormalReading = bnormalReading;
    }

    /**
     * Validates its input, builds the URL and starts the thread; it returns true only when the
     * thread was started. An empty host or request, a null listener, a negative port or an unknown
     * iType returns false without starting anything.
     */
    public final synchronized boolean open(final String host, final String request, final short id, final ContactListener listener, final int iType, final int port) {
        if (host == null || host.length() == 0) {
            return false;
        }
        if (listener == null) {
            return false;
        }
        if (port < 0) {
            return false;
        }
        if (request == null || request.length() == 0) {
            return false;
        }
        String portPart = "";
        String scheme = null;
        String transportSuffix = null;
        // Port 0 means no ":port" in the URL.
        if (port > 0) {
            portPart = ":" + Integer.toString(port);
        }
        switch (iType) {
            case 0: {
                scheme = "http://";
                break;
            }
            case 1: {
                scheme = "https://";
                break;
            }
            case 2: {
                scheme = "socket://";
                break;
            }
            case 3: {
                scheme = "http://";
                break;
            }
            default: {
                return false;
            }
        }
        String address = scheme + host + portPart;
        // Only GET and HTTPS put the request path in the URL. The socket case writes Request after
        // connecting, and POST sends it as the body.
        switch (iType) {
            case 0:
            case 1: {
                address += request;
                break;
            }
        }
        final StringBuffer sb = new StringBuffer().append(address);
        // The suffix depends on the static iDeviceData. Modes 0, 2, 3 and 4 have fixed suffixes,
        // and every other value, including the static default 1, gets ";deviceside=true".
        switch (StreamConnection2.iDeviceData) {
            case 0: {
                transportSuffix = ";deviceside=false;ConnectionType=mds-public;EndToEndRequired";
                break;
            }
            case 2: {
                transportSuffix = ";deviceside=true;ConnectionUID=S TCP-WiFi";
                break;
            }
            case 3: {
                transportSuffix = "";
                break;
            }
            case 4: {
                transportSuffix = ";deviceside=false";
                break;
            }
            default: {
                transportSuffix = ";deviceside=true";
                break;
            }
        }
        final String url = sb.append(transportSuffix).toString();
        this.HOST = host;
        this.sURL = url;
        this.HTTP_PORT = port;
        this.iType = iType;
        this.Request = request;
        this.id = id;
        this.listener = listener;
        System.out.println("TC: Calling: " + this.sURL);
        // run then executes on this thread, and open returns at once.
        this.start();
        return true;
    }

    /**
     * Closes the input stream, then the output stream for socket and POST, then the connection
     * object of the current iType. State stays 4 meanwhile, so a second call made while it runs
     * returns at once. An IOException in one step is reported with code -922 and the remaining
     * steps still run.
     */
    private synchronized void closeStream() {
        // A closed (0) or closing (4) stream is left as it is; only a status message is sent.
        if (this.state == 0 || this.state == 4) {
            this.sendStatus("TelekursConnection.closeStream: Stream already closed or being closed.");
            return;
        }
        this.state = 4;
        try {
            String msg;
            if (this.inputStream != null) {
                this.sendStatus("TelekursConnection.closeStream: Closing stream...");
                this.inputStream.close();
                this.inputStream = null;
                msg = "TelekursConnection.closeStream: Closed stream.";
            } else {
                msg = "TelekursConnection.closeStream: Stream is already closed.";
            }
            this.dispatchEvent(new LogEntry(this.id, (short) 3, msg));
        } catch (IOException ex) {
            this.reportError(3, -922, ex.getMessage());
        }
        // Only socket and POST open an output stream in run.
        if (this.iType == 2 || this.iType == 3) {
            try {
                String msg3;
                if (this.outputStream != null) {
                    this.sendStatus("TelekursConnection.closeStream: Closing output stream...");
                    this.outputStream.close();
                    msg3 = "TelekursConnection.closeStream: Output stream closed successfully.";
                } else {
                    msg3 = "TelekursConnection.closeStream: Output stream closed.";
                }
                this.dispatchEvent(new LogEntry(this.id, (short) 3, msg3));
            } catch (IOException ex3) {
                this.reportError(3, -922, ex3.getMessage());
            }
            this.outputStream = null;
        }
        try {
            switch (this.iType) {
                case 0:
                case 3: {
                    String msg2;
                    if (this.httpConnection != null) {
                        this.sendStatus("TelekursConnection.closeStream: Closing Connection...");
                        this.httpConnection.close();
                        this.httpConnection = null;
                        msg2 = "TelekursConnection.closeStream: Closed Connection.";
                    } else {
                        msg2 = "TelekursConnection.closeStream: Connection is already closed.";
                    }
                    this.dispatchEvent(new LogEntry(this.id, (short) 2, msg2));
                    break;
                }
                case 1: {
                    String msg2;
                    if (this.httpsConnection != null) {
                        this.sendStatus("TelekursConnection.closeStream: Closing Secure Connection...");
                        this.httpsConnection.close();
                        this.httpsConnection = null;
                        msg2 = "TelekursConnection.closeStream: Closed Secure Connection.";
                    } else {
                        msg2 = "TelekursConnection.closeStream: Secure Connection is already closed.";
                    }
                    this.dispatchEvent(new LogEntry(this.id, (short) 2, msg2));
                    break;
                }
                case 2: {
                    String msg2;
                    if (this.socketConnection != null) {
                        this.sendStatus("TelekursConnection.closeStream: Closing socket.");
                        this.socketConnection.close();
                        this.socketConnection = null;
                        msg2 = "TelekursConnection.closeStream: Socket closed successfully.";
                    } else {
                        msg2 = "TelekursConnection.closeStream: Socket is already closed.";
                    }
                    this.dispatchEvent(new LogEntry(this.id, (short) 2, msg2));
                    break;
                }
            }
        } catch (IOException ex2) {
            this.reportError(3, -922, ex2.getMessage());
        }
        // Marks the stream closed, which lets run's next attempt pass its "not closed properly"
        // check.
        this.state = 0;
    }

    /**
     * Used by the watchdog to stop reading without closing the connection; state is not changed.
     * It sets inputStream to null, so readStream's next pass for types 0, 2 and 3 throws its
     * "Stream closed." IOException and ends reading.
     */
    private void stopStream() {
        if (this.state == 0 || this.state == 4) {
            this.sendStatus("TelekursConnection.stopStream: Stream already closed or being closed.");
            return;
        }
        try {
            synchronized (this) {
                String msg;
                if (this.inputStream != null) {
                    this.sendStatus("TelekursConnection.stopStream: Closing stream...");
                    this.inputStream.close();
                    this.inputStream = null;
                    msg = "TelekursConnection.stopStream: Closed stream.";
                } else {
                    msg = "TelekursConnection.stopStream: Stream is already closed.";
                }
                this.dispatchEvent(new LogEntry(this.id, (short) 3, msg));
            }
        } catch (IOException ex) {
            this.reportError(3, -922, ex.getMessage());
        }
    }

    /**
     * Called from readStream on the first successful read after a loss. It reports state 4 with
     * the number of attempts that were needed and starts a new loss count.
     */
    private void restoreConnectionState() {
        if (this.bRecovering) {
            this.bLostConnection = false;
            this.bConnectionLost = false;
            System.out.println("TC : Connection is regained...");
            this.dispatchEvent(new LogEntry(this.id, (short) 4, "Connection regained after " + Integer.toString(this.iConnectionAttempts) + " attempts."));
            this.iConnectionAttempts = 0;
        }
    }

    /**
     * Reads until end of stream, an I/O failure or a cancel, using readBuffer and iRead (the
     * number of bytes held) in place. It returns true on each exit except the state check.
     */
    private boolean readStream() {
        // Together the two conditions only let state 2 through; any other state gets a type-7
        // error and the method returns false.
        if (this.state == 3 || this.state != 2) {
            this.sendError(7, -1, "Stream is already started..");
            return false;
        }
        this.state = 3;
        this.sendStatus("Chunk reading is: " + (this.bnormalReading ? "On" : "Off"));
        int iRead = 0;
        final int n = 0;
        // Collects full buffers in non-chunked mode; offset n is always 0.
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // n2 holds the bytes reported by available(), and n4 counts the empty socket polls since
        // the last data.
        int n2 = 0;
        int n4 = 0;
        // A continue inside this do-while jumps to the !bcancel check, so a cancel also ends the
        // socket polling.
        do {
            try {
                int iRead2;
                switch (this.iType) {
                    case 0:
                    case 2:
                    case 3: {
                        final long currentTimeMillis = System.currentTimeMillis();
                        final InputStream stream = this.inputStream;
                        if (stream == null) {
                            throw new IOException("Stream closed.");
                        }
                        // Time taken by available() is measured, and anything over 500 ms is
                        // logged for non-socket types.
                        n2 = stream.available();
                        if (this.iType != 2 && System.currentTimeMillis() - currentTimeMillis > 500L) {
                            BlueUtils.logWithLevel(this, ((this.iType == 2) ? "Socket" : "HTTP/HTTP_POST") + " Delaye 2:" + (System.currentTimeMillis() - currentTimeMillis), 3);
                        }
                        // sockets wait up to ten times for data before falling back to a blocking read
                        if (n2 == 0 && n4 < 10 && this.iType == 2) {
                            try {
                                Thread.currentThread();
                                Thread.sleep(100L);
                                ++n4;
                                continue;
                            } catch (InterruptedException ex) {
                                continue;
                            }
                        }
                        // The poll count restarts after data appears or after ten empty polls.
                        n4 = 0;
                        if (n2 != 0) {
                            // The read is capped by the space left. For example, BUFFER_SIZE 2000,
                            // iRead 1500 and 800 available reads 500 bytes now and the rest on
                            // later passes.
                            if (n2 > this.BUFFER_SIZE - iRead) {
                                iRead2 = this.BUFFER_SIZE - iRead;
                                BlueUtils.logMessage("Bytes available : " + n2, 4);
                            } else {
                                iRead2 = n2;
                                BlueUtils.logMessage("Bytes available : " + n2, 4);
                            }
                            break;
                        }
                    }
                    // Reached for HTTPS, and by fall-through when nothing is available. It reads a
                    // single byte, which blocks until data or end of stream.
                    default: {
                        iRead2 = 1;
                        break;
                    }
                }
                final long currentTimeMillis2 = System.currentTimeMillis();
                // Appends at offset iRead, so any partial element kept from the previous pass
                // stays in front.
                final int read = this.inputStream.read(this.readBuffer, iRead, iRead2);
                if (this.iType != 2 && System.currentTimeMillis() - currentTimeMillis2 > 500L) {
                    BlueUtils.logWithLevel(this, ((this.iType == 2) ? "Socket" : "HTTP/HTTP_POST") + " Delaye 2:" + (System.currentTimeMillis() - currentTimeMillis2), 3);
                }
                this.iBytesReceived += read;
                if (BlueUtils.logLevel >= 4 && this.bnormalReading && read > 0) {
                    BlueUtils.logMessage("----------------", 4);
                    try {
                        BlueUtils.logMessage(new String(this.readBuffer, 0, iRead + read), 4);
                    } catch (Exception ex2) {
                        System.out.println("Debug Log Exception: " + ex2.getMessage());
                    }
                }
                // Each successful read call keeps the watchdog from timing out.
                this.lastReadTime = System.currentTimeMillis();
                if (this.bRecovering && (this.bConnectionLost || this.bLostConnection)) {
                    this.restoreConnectionState();
                } else if (this.lHackTimeStamp == 0L) {
                    this.lHackTimeStamp = System.currentTimeMillis();
                }
                // The first positive read clears bFirstStageConnectivity, after which run retries
                // with no attempt cap and the watchdog no longer cancels.
                if (read > 0) {
                    this.bFirstStageConnectivity = false;
                    iRead += read;
                    if (this.bnormalReading) {
                        // emit everything up to the last '>' and keep the remainder from the next '<'
                        final int n7 = iRead;
                        int n8;
                        // Scans back from the last byte for '>' (62) but stops before index 0. For
                        // example, "<a>1</a><b" with iRead 10 finds index 7, emits "<a>1</a>" and
                        // then keeps "<b", so iRead becomes 2.
                        for (n8 = iRead - 1; n8 > 0 && this.readBuffer[n8] != 62; --n8) {}
                        if (n8 > 0 && this.readBuffer[n8] == 62) {
                            final String s = new String(this.readBuffer, 0, n8 + 1, "UTF-8");
                            this.dispatchEvent(new LogEntry(this.id, (short) 5, s));
                            int n9 = 0;
                            int i;
                            // Bytes between the '>' and the next '<' (60) are dropped and are not
                            // carried over.
                            for (i = n8 + 1; i < n7 && this.readBuffer[i] != 60; ++i) {}
                            while (i < n7) {
                                this.readBuffer[n9] = this.readBuffer[i];
                                ++n9;
                                ++i;
                            }
                            iRead = n9;
                        }
                        // A full buffer without a boundary is enlarged so reading can continue.
                        if (iRead == this.BUFFER_SIZE) {
                            final byte[] grown = new byte[this.BUFFER_SIZE * 2];
                            System.arraycopy(this.readBuffer, 0, grown, 0, iRead);
                            this.readBuffer = grown;
                            this.BUFFER_SIZE = grown.length;
                        }
                    } else if (iRead == this.BUFFER_SIZE) {
                        byteArrayOutputStream.write(this.readBuffer, n, iRead);
                        iRead = n;
                    }
                } else if (read < 0) {
                    // End of stream with nothing buffered ends reading, and no data event is sent.
                    if ((this.bnormalReading && iRead <= 0) || (!this.bnormalReading && (iRead <= 0 && byteArrayOutputStream.size() <= 0))) {
                        BlueUtils.logWithLevel(this, "No returned xml found.", 0);
                        this.sendStatus("Seems like stream is closed. Stopping the read stream loop...");
                        return true;
                    }
                    String s2 = "";
                    if (this.bnormalReading) {
                        // Chunked mode sends the leftover bytes as one last data event.
                        // Non-chunked mode stores the whole reply in xml and sends an empty data
                        // event, because the text reaches the listener in run's final event.
                        s2 = new String(this.readBuffer, 0, iRead, "UTF-8");
                    } else {
                        byteArrayOutputStream.write(this.readBuffer, n, iRead);
                        this.xml = new String(byteArrayOutputStream.toByteArray(), "UTF-8");
                    }
                    this.dispatchEvent(new LogEntry(this.id, (short) 5, s2));
                    this.sendStatus("Seems like stream is closed. Stopping the read stream loop...");
                    return true;
                } else {
                    // A zero-length read only logs and the loop continues.
                    BlueUtils.logWithLevel(this, "iRead is zero!!!", 0);
                }
            } catch (IOException ex3) {
                final String message = ex3.getMessage();
                BlueUtils.logWithLevel(this, "Stream Reader IOException: " + message, 0);
                this.sendStatus("IOException: " + message);
                try {
                    Thread.currentThread();
                    Thread.sleep(1000L);
                    if (this.bRecovering && !this.bcancel) {
                        this.handleConnectionLost();
                    }
                    // If the sleep is interrupted, this return is skipped and the loop goes on
                    // reading.
                    return true;
                } catch (InterruptedException ex5) {
                }
            }
        } while (!this.bcancel);
        return true;
    }

    /**
     * The connection thread. It validates state, starts a helper thread with a ReaderThread for
     * this instance and runs connect attempts in a loop. After the loop it sends exactly one
     * state-9 result and detaches the listener. Each attempt ends in closeStream, so the next
     * attempt finds everything closed.
     */
    public final void run() {
        BlueUtils.logWithLevel(this, "internalOpenStream:entered", 3);
        // These two early exits send only an error event and no state-9 result, and the listener
        // is not cleared.
        if (this.sURL == null || this.sURL.length() <= 0) {
            this.sendError(8, -929, "URL can't be empty.");
        } else if (this.state != 0 || this.httpConnection != null || this.httpsConnection != null || this.inputStream != null || this.outputStream != null || this.socketConnection != null) {
            this.sendError(7, -933, "Stream is not closed properly or is already in use.The stream object should be closed gracefully, before reusing it.");
        } else {
            // bisRunning is set before the helper thread starts.
            this.state = 1;
            this.berror = false;
            this.bcancel = false;
            this.bisRunning = true;
            this.iConnectionAttempts = 0;
            this.lastReadTime = System.currentTimeMillis();
            new Thread(new ReaderThread(this, this)).start();
            do {
                try {
                    // Each attempt starts as connecting with its error flag cleared. lastReadTime
                    // is refreshed only when not recovering, so during a loss the watchdog keeps
                    // timing from the last real activity.
                    this.state = 1;
                    this.berror = false;
                    if (!this.bLostConnection && !this.bConnectionLost) {
                        this.lastReadTime = System.currentTimeMillis();
                    }
                    this.sendStatus("Opening Connection... " + this.sURL);
                    final long currentTimeMillis = System.currentTimeMillis();
                    switch (this.iType) {
                        case 0:
                        case 3: {
                            // Mode 3 is Connector.READ_WRITE, and true asks for timeout
                            // exceptions. The open is repeated while it returns null and
                            // lConnectionDelay has not run out.
                            while (this.httpConnection == null && System.currentTimeMillis() - currentTimeMillis < this.lConnectionDelay) {
                                this.httpConnection = (HttpConnection) Connector.open(this.sURL, 3, true);
                            }
                            this.state = ((this.httpConnection != null) ? (short) 2 : (short) 0);
                            break;
                        }
                        case 1: {
                            while (this.httpsConnection == null && System.currentTimeMillis() - currentTimeMillis < this.lConnectionDelay) {
                                this.httpsConnection = (HttpsConnection) Connector.open(this.sURL, 3, true);
                            }
                            this.state = ((this.httpsConnection != null) ? (short) 2 : (short) 0);
                            break;
                        }
                        case 2: {
                            while (this.socketConnection == null && System.currentTimeMillis() - currentTimeMillis < this.lConnectionDelay) {
                                this.socketConnection = (SocketConnection) Connector.open(this.sURL, 3, true);
                            }
                            this.state = ((this.socketConnection != null) ? (short) 2 : (short) 0);
                            break;
                        }
                    }
                    // This break, and the ones below inside the try, leave the retry loop
                    // entirely, not just the switch.
                    if (this.state != 2) {
                        this.sendError(2, -1, "");
                        break;
                    }
                    if (!this.bLostConnection && !this.bConnectionLost) {
                        this.lastReadTime = System.currentTimeMillis();
                    }
                    this.sendStatus("Connection opened. Setting connection properties...");
                    switch (this.iType) {
                        case 0: {
                            this.httpConnection.setRequestProperty("User-Agent", "UNTRUSTED/1.0");
                            break;
                        }
                        case 1: {
                            this.httpsConnection.setRequestProperty("User-Agent", "UNTRUSTED/1.0");
                            break;
                        }
                        case 3: {
                            this.httpConnection.setRequestMethod("POST");
                            this.httpConnection.setRequestProperty("User-Agent", "UNTRUSTED/1.0");
                            this.httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                            this.httpConnection.setRequestProperty("Content-length", "" + this.Request.getBytes().length);
                            break;
                        }
                        case 2: {
                            // Socket options 2 and 1 are KEEPALIVE on and LINGER 3 s. Option 3,
                            // RCVBUF, becomes the read buffer size when it is positive.
                            this.socketConnection.setSocketOption((byte) 2, 1);
                            this.socketConnection.setSocketOption((byte) 1, 3);
                            final int socketOption = this.socketConnection.getSocketOption((byte) 3);
                            if (socketOption > 0) {
                                this.BUFFER_SIZE = socketOption;
                                this.readBuffer = new byte[this.BUFFER_SIZE];
                            }
                            try {
                                BlueUtils.logWithLevel(this, "SocketConnection.KEEPALIVE=" + this.socketConnection.getSocketOption((byte) 2), 4);
                                BlueUtils.logWithLevel(this, "SocketConnection.LINGER=" + this.socketConnection.getSocketOption((byte) 1), 4);
                                BlueUtils.logWithLevel(this, "SocketConnection.RCVBUF=" + socketOption, 4);
                            } catch (Exception ex) {
                                BlueUtils.logWithLevel(this, "getSocketOptions failed.", 3);
                            }
                            break;
                        }
                    }
                    this.sendStatus("Connection properties set.");
                    // Only socket and POST write data, so only they open an output stream.
                    if (this.iType == 3 || this.iType == 2) {
                        this.sendStatus("Opening output stream...");
                        final long currentTimeMillis2 = System.currentTimeMillis();
                        switch (this.iType) {
                            case 2: {
                                this.outputStream = this.socketConnection.openOutputStream();
                                break;
                            }
                            case 3: {
                                this.outputStream = this.httpConnection.openOutputStream();
                                break;
                            }
                        }
                        if (System.currentTimeMillis() - currentTimeMillis2 > 500L) {
                            BlueUtils.logWithLevel(this, " Opening HTTP Output Stream : " + (System.currentTimeMillis() - currentTimeMillis2), 3);
                        }
                        if (this.outputStream == null) {
                            this.sendError(2, -1, "Failed to open output stream.");
                            this.closeStream();
                            break;
                        }
                        this.dispatchEvent(new LogEntry(this.id, (short) 1, "Output stream opened successfully."));
                    }
                    // Case 0 falls into case 1, so GET and HTTPS both check the response code
                    // before reading; POST does not go through this check.
                    switch (this.iType) {
                        case 0: {}
                        case 1: {
                            this.sendStatus("Calling getResponseCode and getResponseMessage...");
                            int n = 0;
                            String responseMessage;
                            if (this.iType == 0 || this.iType == 3) {
                                n = this.httpConnection.getResponseCode();
                                responseMessage = this.httpConnection.getResponseMessage();
                            } else {
                                n = this.httpsConnection.getResponseCode();
                                responseMessage = this.httpsConnection.getResponseMessage();
                            }
                            // A status other than 200 closes the stream, which sets state to 0 so
                            // the check after this switch leaves the loop.
                            if (n != 200) {
                                this.sendError(2, -1, "Response Code" + n + ", Response Message" + responseMessage);
                                this.closeStream();
                                break;
                            }
                            // HttpConnection.getLength returns -1 when the length is unknown; the
                            // value is only logged.
                            long length = 0L;
                            if (this.iType == 0) {
                                length = this.httpConnection.getLength();
                            } else if (this.iType == 1) {
                                length = this.httpsConnection.getLength();
                            }
                            this.sendStatus("Response length=" + length);
                            break;
                        }
                        case 2: {
                            String obj = null;
                            // On port 80 a full HTTP GET request is built, ending in three CRLF
                            // pairs; on any other port, Request is sent as it is.
                            if (this.HTTP_PORT == 80) {
                                final String value = "\r\n";
                                obj = "GET " + this.Request + " HTTP/1.1" + value + "User-Agent: UNTRUSTED/1.0" + value + "Host: " + this.HOST + value + "Cache-Control: no-store" + value + "Cache-Control: no-cache" + value + "Cache-Control: must-revalidate" + value + "Cache-Control: pre-check=0" + value + "Cache-Control: post-check=0" + value + "Cache-Control: max-age=0" + value + "Pragma: no-cache" + value + "Content-Type: text/xml" + value + "Connection: keep-alive" + value + value + value;
                            } else {
                                obj = this.Request;
                            }
                            final int length2 = obj.length();
                            final byte[] array = new byte[length2];
                            // Each char keeps only its low 8 bits, so 'é' (0xE9) is sent as 0xE9
                            // while '€' (0x20AC) becomes 0xAC.
                            for (int i = 0; i < length2; ++i) {
                                array[i] = (byte) obj.charAt(i);
                            }
                            this.sendStatus("Sending socket message...");
                            BlueUtils.logWithLevel(this, obj, 3);
                            this.outputStream.write(array, 0, length2);
                            this.outputStream.flush();
                            this.iBytesSent += length2;
                            this.sendStatus("Socket message sent successfully.");
                            break;
                        }
                        case 3: {
                            this.sendStatus("Sending POST msg: " + this.Request);
                            final long currentTimeMillis3 = System.currentTimeMillis();
                            // The body uses the same default-charset getBytes as the
                            // Content-length header above, so the two sizes match.
                            this.outputStream.write(this.Request.getBytes());
                            if (System.currentTimeMillis() - currentTimeMillis3 > 500L) {
                                BlueUtils.logWithLevel(this, " Posting HTTP Message : " + (System.currentTimeMillis() - currentTimeMillis3), 3);
                            }
                            final long currentTimeMillis4 = System.currentTimeMillis();
                            if (System.currentTimeMillis() - currentTimeMillis4 > 500L) {
                                BlueUtils.logWithLevel(this, " Flusing HTTP Output Stream : " + (System.currentTimeMillis() - currentTimeMillis4), 3);
                            }
                            this.sendStatus("HTTP_POST msg sent successfully.");
                            break;
                        }
                    }
                    // Catches the non-200 case, where closeStream already reset the state.
                    if (this.state != 2) {
                        break;
                    }
                    this.dispatchEvent(new LogEntry(this.id, (short) 0, "Connection opened successfully. Now attempting to open input stream..."));
                    switch (this.iType) {
                        case 0: {
                            this.inputStream = this.httpConnection.openInputStream();
                            break;
                        }
                        case 1: {
                            this.inputStream = this.httpsConnection.openInputStream();
                            break;
                        }
                        case 2: {
                            this.inputStream = this.socketConnection.openInputStream();
                            break;
                        }
                        case 3: {
                            this.inputStream = this.httpConnection.openInputStream();
                            break;
                        }
                    }
                    // A null stream is reported, the stream is closed and the loop ends.
                    if (this.inputStream == null) {
                        this.sendError(2, -1, "Failed to open input stream.");
                        this.closeStream();
                        break;
                    }
                    this.dispatchEvent(new LogEntry(this.id, (short) 1, "Input Stream opened successfully. Starting the stream reader.."));
                    // Reading starts only when no cancel or error arrived during setup.
                    if (!this.bcancel && !this.berror) {
                        this.readStream();
                    }
                } catch (ConnectionNotFoundException ex4) {
                    this.handleConnectionLost();
                    this.reportError(3, -930, ex4.getMessage());
                } catch (SecurityException ex5) {
                    this.reportError(3, -926, ex5.getMessage());
                } catch (IOException ex2) {
                    this.handleConnectionLost();
                    this.reportError(3, -922, ex2.getMessage());
                } catch (ClassCastException ex6) {
                    this.reportError(3, -925, ex6.getMessage());
                } catch (NullPointerException ex3) {
                    this.reportError(3, -923, ex3.getMessage());
                } catch (Exception ex) {
                    this.handleConnectionLost();
                    this.reportError(7, -921, ex.getMessage());
                }
                // Runs after every attempt, successful or not, so the retry and the reuse check
                // see closed resources.
                this.closeStream();
                // Retries happen only for a lost connection with reconnect on and no cancel
                // pending.
                if (this.bRecovering && (this.bConnectionLost || this.bLostConnection) && !this.bcancel) {
                    // Waits iRetryInterval ms between attempts.
                    if (this.iRetryInterval > 0) {
                        try {
                            Thread.currentThread();
                            Thread.sleep(this.iRetryInterval);
                        } catch (InterruptedException ex7) {
                        }
                    }
                    // With the limits from enableReconnect, ten failed attempts before any byte
                    // arrives cancel with the first error's code and message. Once data has been
                    // received there is no cap.
                    ++this.iConnectionAttempts;
                    if (this.iRetryMaxCount > 0 && this.iConnectionAttempts == this.iRetryMaxCount && this.bFirstStageConnectivity) {
                        BlueUtils.logWithLevel(this, "Max reconnect attemptted#:" + this.iConnectionAttempts, 0);
                        this.cancel(this.ierrorCode, this.serrorMsg);
                        break;
                    }
                    BlueUtils.logWithLevel(this, "Retry connecting...attempt#:" + this.iConnectionAttempts, 3);
                }
            } while (this.bRecovering && (this.bConnectionLost || this.bLostConnection) && !this.bcancel);
            // Ends the watchdog loop in monitorActivity.
            this.bisRunning = false;
            LogEntry result = null;
            // A cancel takes priority over an error, and an error over success. Success carries
            // xml if non-chunked reading collected any, otherwise "OK".
            if (this.bcancel) {
                result = new LogEntry(this.id, (short) 9, this.icancelError, this.icancelErrorType, this.scancelUserMSG);
            } else if (this.berror) {
                result = new LogEntry(this.id, (short) 9, this.ierrorCode, this.ierrorType, this.serrorMsg);
            } else {
                String s2 = "OK";
                if (this.xml != null && this.xml.length() > 0) {
                    s2 = this.xml;
                }
                result = new LogEntry(this.id, (short) 9, s2);
            }
            this.dispatchEvent(result);
            // Nothing is dispatched after this, because dispatchEvent needs a listener.
            this.listener = null;
        }
        BlueUtils.logWithLevel(this, "internalOpenStream:leaving", 3);
    }

    /**
     * Writes extra data on an open socket while it is being read. It always dispatches one state-6
     * entry whose code is 0 on success, -1 for wrong type/state/stream, -922 for a write failure
     * or -929 for an empty string.
     */
    public final void sendAsync(final String s) {
        final byte[] bytes = s.getBytes();
        int n = 0;
        String message = "";
        // An empty string gives -929 "Invalid inputs".
        if (bytes != null && bytes.length > 0) {
            if (this.iType != 2) {
                n = -1;
                message = "This is not a socket connection object.";
                System.out.println("TC : " + message);
            } else if (this.state != 3) {
                n = -1;
                message = "The socket connection is not in streaming state.";
                System.out.println("TC : " + message);
            } else if (this.outputStream == null) {
                n = -1;
                message = "Output stream is null.";
                System.out.println("TC : " + message);
            } else {
                // Synchronized on the same monitor as closeStream, so a write does not run during
                // the close. The null check is repeated because the stream may have closed after
                // the first check.
                synchronized (this) {
                    if (this.outputStream != null) {
                        try {
                            this.outputStream.write(bytes);
                            this.outputStream.flush();
                            this.iBytesSent += bytes.length;
                        } catch (IOException ex) {
                            this.handleConnectionLost();
                            System.out.println("TC : " + ex.getMessage());
                            n = -922;
                        }
                    } else {
                        System.out.println("TC : OutputStream is closed...");
                    }
                }
            }
        } else {
            n = -929;
            message = "Invalid inputs";
            System.out.println("TC : " + message);
        }
        // Because it has state 6 and not 7, this entry never touches the stored error.
        final LogEntry logEntry = new LogEntry(this.id, (short) 6, n, 1, message);
        this.dispatchEvent(logEntry);
        if (n == 0) {
            System.out.println("TC : Socket asyn request#: " + new String(bytes));
        } else {
            System.out.println("TC : Socket asyn request#: " + message);
        }
    }

    /**
     * Marks the start of a loss episode. It logs the uptime and byte counts, resets them and sends
     * state 8.
     */
    private void handleConnectionLost() {
        // Runs only once per episode. If the watchdog already set bConnectionLost, this does
        // nothing.
        if (this.bRecovering && !this.bLostConnection && !this.bConnectionLost && !this.bcancel) {
            BlueUtils.logWithLevel(this, "Connection remained active for : " + (System.currentTimeMillis() - this.lHackTimeStamp) / 1000L + " seconds.", 4);
            BlueUtils.logWithLevel(this, "Bytes sent/received : " + this.iBytesSent + "/" + this.iBytesReceived, 4);
            this.lHackTimeStamp = 0L;
            this.iBytesSent = 0;
            this.iBytesReceived = 0;
            this.bLostConnection = true;
            BlueUtils.logWithLevel(this, "Seems like connection is lost...", 2);
            this.dispatchEvent(new LogEntry(this.id, (short) 8, ""));
        }
    }

    /**
     * Like sendError, but the message is prefixed with LogEntry.describeCode for the code. The
     * arguments arrive as type, code, message and are passed to LogEntry as code, type.
     */
    private void reportError(final int n, final int n2, final String s) {
        this.dispatchEvent(new LogEntry(this.id, (short) 7, n2, n, LogEntry.describeCode(n2) + ": " + s));
    }

    private void sendError(final int n, final int n2, final String s) {
        this.dispatchEvent(new LogEntry(this.id, (short) 7, n2, n, s));
    }

    /**
     * A status entry, built with the two-argument LogEntry constructor.
     */
    private void sendStatus(final String s) {
        this.dispatchEvent(new LogEntry(this.id, s));
    }

    /**
     * Only the first request is recorded, so its code and message are what the final event
     * reports; the type is reset to 7. The flag is polled by readStream, run and monitorActivity.
     */
    public final void cancel(final int icancelError, final String scancelUserMSG) {
        if (!this.bcancel) {
            BlueUtils.logWithLevel(this, "Connection cancel requested, Connection Handle=" + this.handle, 2);
            this.icancelErrorType = 7;
            this.icancelError = icancelError;
            this.scancelUserMSG = scancelUserMSG;
            this.bcancel = true;
        } else {
            BlueUtils.logWithLevel(this, "Connection cancel already requested, Connection Handle=" + this.handle, 2);
        }
    }

    // Watchdog run by the reader thread: reports inactivity and stops the stream on timeout or cancel.
    static void monitorActivity(final StreamConnection2 tkConnection) {
        // Starts the inactivity clock when the watchdog begins.
        tkConnection.lastReadTime = System.currentTimeMillis();
        // n is the idle time already covered by "No activity" logs; it steps in 10000 ms units
        // from n2.
        long n = 0L;
        final long n2 = 10000L;
        do {
            final long currentTimeMillis = System.currentTimeMillis();
            final long n3 = currentTimeMillis - tkConnection.lastReadTime;
            // On timeout, a type-1 error -901 is sent and the input stream is stopped, so the
            // reader fails. The watchdog then waits 10 × lReadDelay (10 s by default) before
            // checking again.
            if (n3 > tkConnection.lInactiveTimeLimit) {
                tkConnection.sendError(1, -901, "No activity updates since last " + Long.toString(n3 / 1000L) + " seconds.");
                // With reconnect on, the loss flag makes run retry, and the clock restarts so the
                // next timeout counts from now.
                if (tkConnection.bRecovering) {
                    tkConnection.bConnectionLost = true;
                    tkConnection.lastReadTime = System.currentTimeMillis();
                    // If nothing has ever been received, the connection is cancelled instead. An
                    // earlier error's code and type are used when there was one, otherwise -901
                    // with type 1.
                    if (tkConnection.bFirstStageConnectivity) {
                        if (tkConnection.berror) {
                            tkConnection.cancel(tkConnection.ierrorCode, "");
                            tkConnection.icancelErrorType = tkConnection.ierrorType;
                        } else {
                            tkConnection.cancel(-901, "");
                            tkConnection.icancelErrorType = 1;
                        }
                    }
                }
                tkConnection.stopStream();
                try {
                    Thread.currentThread();
                    Thread.sleep(tkConnection.lReadDelay * 10L);
                } catch (InterruptedException ex) {
                }
            } else {
                // A cancel stops the input stream once and ends the watchdog.
                if (tkConnection.bcancel) {
                    BlueUtils.logMessage("Stopping the stream upon cancel request...", 3);
                    tkConnection.stopStream();
                    return;
                }
                // Logs once per extra 10 s idle. With n = 0, idle 10.5 s logs and n becomes 10000,
                // and idle 20.5 s logs again with n = 20000.
                if (n3 - n > n2) {
                    n += n2;
                    BlueUtils.logWithLevel(tkConnection, "No activity since last " + Long.toString(n3 / 1000L) + " seconds.", 3);
                } else if (n3 - n2 < 0L) {
                    n = 0L;
                }
            }
            try {
                Thread.currentThread();
                // Checks once per lReadDelay, 1000 ms by default.
                Thread.sleep(tkConnection.lReadDelay);
            } catch (InterruptedException ex2) {
            }
        } while (tkConnection.bisRunning);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The caller's call fixes T as RuntimeException, so no throws clause is needed. The cast
        // is erased, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }

    static {
        // Defaults: mode 1, which gets ";deviceside=true" in open, and handles starting at 1000.
        StreamConnection2.iDeviceData = 1;
        StreamConnection2.nextHandle = 1000;
        handleLock = new Object();
    }
}
