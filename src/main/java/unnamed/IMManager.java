/*
 * Ties together the Telekurs connection, the IM login and a FixSession, and reports their state
 * changes to one EventHandler as handleEvent(class, state, code, text). Class 0 is connection
 * state, 1 is IM state and 2 is presence. onEvent sorts LogEntry events by type and state: type 2
 * state 5 lines beginning with "<I " or "<LT " go to the market data manager, state 9 records
 * evictedState and reports a connection state, and type 2 state 4 requests alerts unless the last
 * accepted one was within 30 seconds. Listener calls are made only while the midlet is active or
 * the listener was added as active, and each notify path writes its state field and calls the
 * listener inside one lock. restart runs connect, then connectIm.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class IMManager implements ContactListener {

    /**
     * True selects mode 2 and false mode 1 for setServer, the FixSession and the IM login.
     */
    private static boolean enabled = true;

    private EventHandler listener = null;
    private TelekursManager connection = null;
    private DisplayManager marketData = null;
    private FixSession sessionTask = null;
    private boolean active = false;
    private boolean reconnecting = false;
    /**
     * Held while a state field is written and the listener is called, so one thread's state change
     * cannot interleave with another thread's event.
     */
    private Object lock = new Object();
    /**
     * connectState, imState and presence back isConnected, where 0 means not connected for each
     * class.
     */
    private int connectState = 0;
    private int imState = 0;
    private int presence = 0;
    /**
     * Time in milliseconds of the last accepted type 2 state 4 event; 0 until the first one.
     */
    private long lastConnectTime = 0;
    /**
     * Detail value from the latest recorded state 9 event; connect resets it to 0.
     */
    public int evictedState = 0;


    public IMManager() {
        // A failing setServer is only printed, so construction still goes on to create the
        // FixSession.
        try {
            TelekursManager.setServer(IMManager.enabled ? 2 : 1);
        } catch (Exception e) {
            System.out.println(new StringBuffer().append("Set server throw exception.").append(e.getMessage()).toString());
        }
        if (this.sessionTask == null) {
            this.sessionTask = new FixSession(this, (enabled ? 2 : 1));
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public final void addListener(EventHandler plistener, boolean isActive, boolean isReconnecting) {
        // Replaces any previous listener. isActive lets events through while the midlet is
        // inactive, and isReconnecting stops type 2 state 8 events from being reported.
        this.listener = plistener;
        this.active = isActive;
        this.reconnecting = isReconnecting;
    }

    public final void restart() {
        this.connect();
        this.connectIm();
    }

    public final void shutdown() {
        // Logs out the Telekurs connection only if one was created, then the FixSession, then
        // marks the midlet's XMPP connection inactive when it exists.
        if (this.connection != null) {
            this.connection.logout(this);
        }
        sessionTask.logout();
        if(BlueMobileMidlet.getInstance().getXMPPConnection() != null)
            BlueMobileMidlet.getInstance().getXMPPConnection().setActive(false);
    }

    public final void connect() {
        this.evictedState = 0;
        // The connection object is created once and reused, so repeated calls log the same
        // instance in again with the midlet's current username and password.
        if (this.connection == null) {
            this.connection = new TelekursManager();
        }
        this.connection.login(this, BlueMobileMidlet.getInstance().Username, BlueMobileMidlet.getInstance().Password);
    }

    public final boolean connectIm() {
        // Starts the IM login, creates the display manager that getMarketData returns, and resets
        // the XMPP connection state to 0; the method returns true in every case.
        BlueUtils.logLine("startIM");
        ImManager.getInstance().login(BlueMobileMidlet.getInstance(), this, (enabled?2:1));
        marketData = DisplayManager.create();
        BlueMobileMidlet.getInstance().getXMPPConnection().setState(0);

        return true;
    }

    private void notifyConnectState(int pstate, int pcode, String pmessage) {
        synchronized(this.lock) {
            this.connectState = pstate;
            if (this.listener != null && (BlueMobileMidlet.getInstance().getActive() || this.active)) {
                this.listener.handleEvent(0, this.connectState, pcode, pmessage);
            }
        }
    }

    public final void onEvent(LogEntry oEventArgs) {
        if (oEventArgs == null) {
            BlueMobileMidlet.getInstance().AddToLog("CM Telekurs Event - Error : generic_callback oEventArgs object is null!!!");
            return;
        }
        // Every event except state 5 is written to the log.
        if (((LogEntry)oEventArgs).state != 5) {
            BlueMobileMidlet.getInstance().AddToLog(new StringBuffer().append("CM : ").append(oEventArgs.toString()).toString());
        }
        if (((LogEntry)oEventArgs).type == 2) {
            // Type 2 state 5 lines starting with "<I " or "<LT " go to the market data manager;
            // other state 5 lines are only printed.
            if (((LogEntry)oEventArgs).state == 5) {
                if (((LogEntry)oEventArgs).message.startsWith("<I ")) {
                    BlueMobileMidlet.getInstance().getMarketDataManager().processEvent((LogEntry)oEventArgs);
                    return;
                }
                if (((LogEntry)oEventArgs).message.startsWith("<LT ")) {
                    BlueMobileMidlet.getInstance().getMarketDataManager().processEvent((LogEntry)oEventArgs);
                    return;
                }
                System.out.println(new StringBuffer().append("CM Unprocessed : ").append(oEventArgs.toString()).toString());
                return;
            }
            // Each state 9 outcome except code -933 records the detail and reports connection
            // state 0. Code -931 also asks the midlet to confirm eviction, and -933 is only
            // logged.
            if (((LogEntry)oEventArgs).state == 9) {
                if (((LogEntry)oEventArgs).code == -931) {
                    this.evictedState = ((LogEntry)oEventArgs).detail;
                    this.notifyConnectState(0, ((LogEntry)oEventArgs).code, ((LogEntry)oEventArgs).message);
                    BlueMobileMidlet.getInstance().confirmEvicted();
                    return;
                }
                if (((LogEntry)oEventArgs).code == -900) {
                    this.evictedState = ((LogEntry)oEventArgs).detail;
                    this.notifyConnectState(0, ((LogEntry)oEventArgs).code, ((LogEntry)oEventArgs).message);
                    return;
                }
                if (((LogEntry)oEventArgs).code == -933) {
                    BlueUtils.logWithLevel(this, "Pull stopped but returned invalid connection state.", 3);
                    return;
                }
                if (((LogEntry)oEventArgs).code != 0) {
                    this.evictedState = ((LogEntry)oEventArgs).detail;
                    this.notifyConnectState(0, ((LogEntry)oEventArgs).code, ((LogEntry)oEventArgs).message);
                    return;
                }
                this.evictedState = ((LogEntry)oEventArgs).detail;
                this.notifyConnectState(0, ((LogEntry)oEventArgs).code, ((LogEntry)oEventArgs).message);
                return;
            } else if (((LogEntry)oEventArgs).state == 4) {
                // Alerts are requested at most once per accepted connection gain. With the last
                // one at 100000 ms, an event at 120000 ms (20000 apart) is skipped without
                // updating the time, while one at 131000 ms is accepted and becomes the new
                // reference.
                if (this.lastConnectTime != 0 && System.currentTimeMillis() - this.lastConnectTime <= 30000) {
                    BlueUtils.logWithLevel(this, "Skipping getAlerts call on ConnectionGain due to very short connection life.", 3);
                    return;
                }
                this.lastConnectTime = System.currentTimeMillis();
                BlueMobileMidlet.getInstance().getMarketDataManager();
                MdmEventListener.createAlerts(null);
                return;
            }
            else if (((LogEntry)oEventArgs).state == 8 && !this.reconnecting) {
                this.notifyConnectState(0, ((LogEntry)oEventArgs).code, ((LogEntry)oEventArgs).message);
                return;
            }
        } else if (((LogEntry)oEventArgs).type == 0) {
            // For type 0 only state 9 is handled: code 0 reports state 1 and any other code
            // reports state 0. For example, code 0 with detail 3 sets evictedState to 3 and sends
            // handleEvent(0, 1, 0, message).
            if (((LogEntry)oEventArgs).state == 9) {
                if (((LogEntry)oEventArgs).code == -931) {
                    this.evictedState = ((LogEntry)oEventArgs).detail;
                    this.notifyConnectState(0, ((LogEntry)oEventArgs).code, ((LogEntry)oEventArgs).message);
                    BlueMobileMidlet.getInstance().confirmEvicted();
                    return;
                }
                if (((LogEntry)oEventArgs).code != 0) {
                    this.evictedState = ((LogEntry)oEventArgs).detail;
                    this.notifyConnectState(0, ((LogEntry)oEventArgs).code, ((LogEntry)oEventArgs).message);
                    return;
                }
                this.evictedState = ((LogEntry)oEventArgs).detail;
                this.notifyConnectState(1, ((LogEntry)oEventArgs).code, ((LogEntry)oEventArgs).message);
                return;
            }
        } else {
            BlueMobileMidlet.getInstance().AddToLog(new StringBuffer().append("CM Unhandled : ").append(oEventArgs.toString()).toString());
        }
    }

    public final void onStatusChange(int pstatus, int pid, String plocation) {
        String location = plocation;
        int id = pid;
        synchronized(this.lock) {
            this.presence = pstatus;
            if (this.listener != null && (BlueMobileMidlet.getInstance().getActive() || this.active)) {
                this.listener.handleEvent(2, this.presence, id, location);
            }
        }
    }

    public final void dispatchStatus(int adapter, int pstatus, int pid, String plocation) {
        String location = plocation;
        int id = pid;
        int state = pstatus;
        // Adapter 1 updates the IM state and reports it as event class 1, logging states 0 and 2;
        // adapter 2 is passed to the FixSession; other adapters are ignored.
        switch(adapter) {
            case 1:
                switch (state) {
                    case 0:
                        BlueMobileMidlet.getInstance().AddToLog("******* IM Disconnected *******");
                        break;
                    case 2:
                        BlueMobileMidlet.getInstance().AddToLog("******* IM Reconnected *******");
                        break;
                }
                synchronized(this.lock) {
                    this.imState = pstatus;
                    if (this.listener != null && (BlueMobileMidlet.getInstance().getActive() || this.active)) {
                        this.listener.handleEvent(1, this.imState, id, location);
                    }
                }
                return;
            case 2:
                this.sessionTask.onSessionEvent(state, id, location);
                return;
        }
    }

    public final boolean isConnected(int pstateClass) {
        boolean result = false;
        switch(pstateClass) {
            case 0:
                result=this.connectState != 0;
                break;
            case 1:
                result=this.imState != 0;
                break;
            case 2:
                result=this.presence != 0;
                break;
        }
        // An unknown state class gives false.
        return result;
    }

    public final void notifyListener() {
        // Re-sends the stored connection state with code 0 and a null message; unlike the other
        // paths, it checks only whether the midlet is active.
        if (this.listener != null && BlueMobileMidlet.getInstance().getActive()) {
            this.listener.handleEvent(0, this.connectState, 0, null);
        }
    }

    public final TelekursManager getConnection() {
        // Created on first use and shared with connect, getSession and getAlertService, so they
        // all act on one instance.
        if (this.connection == null) {
            this.connection = new TelekursManager();
        }
        return this.connection;
    }

    /**
     * The alert session: the connection's price-alert delete request (sendRequest).
     */
    public final TelekursManager getSession() {
        return this.getConnection();
    }

    /**
     * The price-alert service: the connection's createAlert and updateAlert requests.
     */
    public final TelekursManager getAlertService() {
        return this.getConnection();
    }

    /**
     * Null until connectIm has run.
     */
    public final DisplayManager getMarketData() {
        return this.marketData;
    }

}
