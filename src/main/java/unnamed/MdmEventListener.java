package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The market-data manager. Screens subscribe their instrument collections; each instrument's
 * fields (the collection's init messages) are asked for on the pull session, streaming while
 * streaming quotes are switched on (SettingsStore hints), as one snapshot otherwise. Pushed
 * quote lines <I i="MT,C,S" d="LEVEL,TEXT0,..."/> update every subscribed collection, and
 * <LT k="ID" d="DATE" t="TIME" v="VALUE" r="DIR"/> marks a price alert triggered. The last
 * update of every instrument and level is kept, so a collection that subscribes later gets the
 * known values at once.
 */
public final class MdmEventListener {
    /** Subscribed collections, oldest first. */
    private final Vector collections = new Vector();
    /** "MT,C,S" -> Hashtable of level (Integer) -> last VersionInfo. */
    private final Hashtable snapshot = new Hashtable();
    /** True once instruments were asked for as streams, until they are asked for as snapshots again. */
    private boolean streaming = false;

    public MdmEventListener() {
    }

    /**
     * Starts loading the price alert definitions into the midlet's alert list; the listener hears
     * the result (null: nobody).
     */
    public static GetAlertsRequest createAlerts(LoginController listener) {
        GetAlertsRequest request = new GetAlertsRequest(listener, BlueMobileMidlet.getInstance().getAlertDefinitions());
        request.requestLimits();
        return request;
    }

    /**
     * Adds the collection, hands it the known values and asks for its instruments' fields.
     */
    public final void subscribe(InstrumentCollection collection) {
        synchronized (this.collections) {
            if (this.collections.contains(collection)) {
                return;
            }
            this.collections.addElement(collection);
            this.replaySnapshot(collection);
        }
        this.request(collection, true, SettingsStore.getInstance().isHintsEnabled());
    }

    /** Drops the collection subscribed last. */
    public final void unsubscribe() {
        InstrumentCollection last;
        synchronized (this.collections) {
            if (this.collections.size() == 0) {
                return;
            }
            last = (InstrumentCollection) this.collections.lastElement();
            this.collections.removeElement(last);
        }
        this.request(last, false, false);
    }

    /** Drops every subscribed collection. */
    public final void unsubscribeAll() {
        Vector old = new Vector();
        synchronized (this.collections) {
            for (int i = 0; i < this.collections.size(); i++) {
                old.addElement(this.collections.elementAt(i));
            }
            this.collections.removeAllElements();
        }
        for (int i = 0; i < old.size(); i++) {
            this.request((InstrumentCollection) old.elementAt(i), false, false);
        }
    }

    /**
     * Asks again for the fields of every subscribed collection as streams: streaming is being
     * switched on (MainMenuScreen3 sets the flag after this call).
     */
    public final void start() {
        this.resubscribe(true);
    }

    /**
     * Asks again for the fields of every subscribed collection, streamed or as one snapshot, which
     * ends the running streams.
     */
    private void resubscribe(boolean streamed) {
        Vector current = new Vector();
        synchronized (this.collections) {
            for (int i = 0; i < this.collections.size(); i++) {
                current.addElement(this.collections.elementAt(i));
            }
        }
        for (int i = 0; i < current.size(); i++) {
            this.request((InstrumentCollection) current.elementAt(i), true, streamed);
        }
    }

    /** Forgets the kept values, which go stale while the application is paused. */
    public final void flushSnapshot() {
        synchronized (this.collections) {
            this.snapshot.clear();
        }
    }

    /**
     * One pushed line: an <I> quote update or an <LT> triggered alert.
     */
    public final void processEvent(LogEntry event) {
        XmlParser parser = new XmlParser(false);
        parser.feed(event.message);
        String tag = parser.next(0);
        if (tag == null) {
            return;
        }
        Hashtable attributes = new Hashtable();
        String name;
        while ((name = parser.next(1)) != null && name.length() > 0) {
            String value = parser.next(2);
            attributes.put(name.trim(), value == null ? "" : value);
        }
        if (tag.equals("I")) {
            // Switching streaming off only clears the flag (MainMenuScreen3): the streams end here.
            if (this.streaming && !SettingsStore.getInstance().isHintsEnabled()) {
                this.streaming = false;
                this.resubscribe(false);
            }
            this.onQuote((String) attributes.get("i"), (String) attributes.get("d"));
        } else if (tag.equals("LT")) {
            BlueMobileMidlet.getInstance().getAlertDefinitions().markTriggered(text(attributes, "k"), text(attributes, "d"), text(attributes, "t"), text(attributes, "v"), text(attributes, "r"));
        } else {
            BlueUtils.logWithLevel(this, "Unknown market data: " + event.message, 3);
        }
    }

    private static String text(Hashtable attributes, String name) {
        String value = (String) attributes.get(name);
        return value == null ? "" : value;
    }

    private void onQuote(String key, String data) {
        if (key == null || data == null) {
            BlueUtils.logWithLevel(this, "Incomplete quote update: " + key + " " + data, 3);
            return;
        }
        TextTokenizer parts = new TextTokenizer(key, ",", "", true);
        int[] ids = new int[3];
        for (int i = 0; i < 3; i++) {
            ids[i] = parts.hasMoreTokens() ? BlueUtils.parseIntOrDefault(parts.nextToken().trim(), -1) : -1;
        }
        VersionInfo update = new VersionInfo(data);
        Vector targets = new Vector();
        synchronized (this.collections) {
            Hashtable levels = (Hashtable) this.snapshot.get(key);
            if (levels == null) {
                levels = new Hashtable();
                this.snapshot.put(key, levels);
            }
            levels.put(new Integer(update.getLevel()), update);
            for (int i = 0; i < this.collections.size(); i++) {
                targets.addElement(this.collections.elementAt(i));
            }
        }
        for (int i = 0; i < targets.size(); i++) {
            InstrumentCollection collection = (InstrumentCollection) targets.elementAt(i);
            if (collection.findInstrument(ids[0], ids[1], ids[2]) != null) {
                collection.onEvent(update, ids[0], ids[1], ids[2]);
            }
        }
    }

    /** Hands the collection the kept values of its instruments. */
    private void replaySnapshot(InstrumentCollection collection) {
        for (int i = 0; i < collection.getCount(); i++) {
            Instrument instrument = collection.getInstrument(i);
            if (instrument == null) {
                continue;
            }
            Hashtable levels = (Hashtable) this.snapshot.get(keyOf(instrument));
            if (levels == null) {
                continue;
            }
            java.util.Enumeration updates = levels.elements();
            while (updates.hasMoreElements()) {
                collection.onEvent((VersionInfo) updates.nextElement(), instrument.marketType, instrument.category, instrument.sectorId);
            }
        }
    }

    private static String keyOf(Instrument instrument) {
        return instrument.marketType + "," + instrument.category + "," + instrument.sectorId;
    }

    /**
     * Subscribes (or ends) each instrument of the collection on the pull session, streamed or as
     * one snapshot. An instrument another subscribed collection still holds stays subscribed.
     */
    private void request(InstrumentCollection collection, boolean subscribe, boolean streaming) {
        TelekursManager telekurs = BlueMobileMidlet.getInstance().Telekurs();
        if (telekurs == null || !telekurs.isConnected()) {
            return;
        }
        if (subscribe && streaming) {
            this.streaming = true;
        }
        for (int i = 0; i < collection.getCount(); i++) {
            Instrument instrument = collection.getInstrument(i);
            if (instrument == null) {
                continue;
            }
            String key = keyOf(instrument);
            if (subscribe) {
                telekurs.subscribe(key, fieldsOf(collection, instrument), streaming);
            } else if (!this.isHeld(instrument)) {
                telekurs.unsubscribe(key);
            }
        }
    }

    private boolean isHeld(Instrument instrument) {
        synchronized (this.collections) {
            for (int i = 0; i < this.collections.size(); i++) {
                InstrumentCollection other = (InstrumentCollection) this.collections.elementAt(i);
                if (other.findInstrument(instrument.marketType, instrument.category, instrument.sectorId) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The collection's init messages as "L,A,B;L,A,B;...". */
    private static String fieldsOf(InstrumentCollection collection, Instrument instrument) {
        Vector messages = collection.createInitMessages(instrument);
        StringBuffer fields = new StringBuffer();
        for (int i = 0; i < messages.size(); i++) {
            VersionInfo message = (VersionInfo) messages.elementAt(i);
            if (i > 0) {
                fields.append(';');
            }
            fields.append(message.getLevel());
            String part;
            for (int j = 0; (part = message.getText(j)) != null; j++) {
                fields.append(',').append(part);
            }
        }
        return fields.toString();
    }
}
