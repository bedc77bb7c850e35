/*
 * Holds one board of instruments together with the board's display configuration. parseData turns
 * a delimited text payload into Instrument objects kept in a SortedRecordList, while initNames and
 * initFlags fill the fixed menu-name, value and flag arrays at construction. Slot, sort and flag
 * settings are not stored here but are read through a SlotTable that getSettings fetches once from
 * SessionStore and caches. Each of those accessors falls back to a default when no table is
 * returned, and reloadSettings refreshes the store and replaces the cached table.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class ItemCollection {
    public boolean active;
    public boolean isDefault;
    public boolean special;
    public boolean selected = false;
    public boolean expanded;
    public int type;
    public int rank;
    public int leagueId;
    public String name;
    public String code;
    public String label;
    public String subgroup;
    /**
     * Sum of the alertCount values seen while parsing; parseData resets it to 0 before each parse.
     */
    private int total = 0;
    public int rowIndex = -1;
    /**
     * Set by initNames from the type: a parsed comma list, or a copy of one of the Labels icon
     * sets; it stays null for types that match no case.
     */
    public int[] values = null;
    public boolean[] flags;
    /**
     * Always 97 entries copied from Labels.menuItems; getName and getNameCount read it.
     */
    private String[] names = null;
    public TreeNode treeNode = null;
    public int sortKey = -1;
    public SortedRecordList dataModel;
    /**
     * Cached SlotTable for this collection, filled on first use by getSettings and replaced by
     * reloadSettings.
     */
    private SlotTable settings = null;
    private Instrument current = null;
    private boolean flagsLoaded = false;
    public String note = "";
    // Title of the board-tree group the board is listed under (ItemListModel.rebuildTree).
    public String groupTitle = "";
    public String extra = "";
    // Ranking id of a type 3 board, sent by InstrumentSync as I=.
    public int rankingId = -1;
    public boolean editable = true;

    /**
     * Short form: the rank field is set to 0 whatever rank is passed, and label goes to initNames,
     * where it is parsed as a comma list for type 0.
     */
    public ItemCollection(int leagueId, int type, int rank, String label) {
        this.leagueId = leagueId;
        this.type = type;
        this.rank = 0;
        initNames(label);
        initFlags();
    }

    /**
     * The text arguments are stored under other field names: label goes to code, detailText to
     * label, labelSuffix to subgroup and subtitle to name, while countryCode feeds initNames.
     */
    public ItemCollection(int leagueId, int type, int rank, String label, String detailText, String labelSuffix, String subtitle, String countryCode, boolean special) {
        this.leagueId = leagueId;
        this.type = type;
        this.rank = rank;
        this.code = label;
        this.label = detailText;
        this.subgroup = labelSuffix;
        this.name = subtitle;
        this.special = special;
        this.active = false;
        initNames(countryCode);
        initFlags();
    }

    /**
     * Replaces dataModel with a new SortedRecordList on every call, so earlier instruments are
     * dropped. With null data, the new list stays empty and is neither marked ready nor resorted.
     */
    public final void parseData(String data) {
        dataModel = new SortedRecordList(this, SettingsStore.getInstance().isVibrationEnabled());
        total = 0;
        selected = false;
        // Holds the last explicit value of each of the 22 columns across records, so "=" can copy
        // from the record before. An "=" with no earlier value yields null.
        String[] previous = new String[22];
        if (data != null) {
            TextTokenizer records = new TextTokenizer(data, "[]");
            while (records.hasMoreTokens()) {
                String line = records.nextToken();
                // Records shorter than 5 characters are skipped without creating an instrument.
                if (line.length() >= 5) {
                    TextTokenizer parts = new TextTokenizer(line, "|", "", true);
                    int column = 0;
                    String[] fields = new String[22];
                    // Only the first 22 columns are read; further columns are ignored, and missing
                    // ones stay null.
                    while (parts.hasMoreTokens() && column < 22) {
                        String value = parts.nextToken();
                        // "=" repeats the value of the same column in the previous record
                        if (value.equals("=")) {
                            value = previous[column];
                        } else {
                            previous[column] = value;
                        }
                        // Columns 10 and 17 get an empty string instead of null, so the defaults
                        // further down apply to them.
                        if (value == null && (column == 10 || column == 17)) {
                            value = new String();
                        }
                        fields[column] = value;
                        column++;
                    }
                    int id = BlueUtils.parseIntOrDefault(fields[0], 0);
                    int marketType = BlueUtils.parseIntOrDefault(fields[1], 0);
                    int sectorId = BlueUtils.parseIntOrDefault(fields[2], 0);
                    int subType = BlueUtils.parseIntOrDefault(fields[3], 0);
                    Instrument instrument = new Instrument(id, marketType, sectorId, subType, fields[4], fields[5], fields[9]);
                    instrument.fullName = BlueUtils.unescapeMarkers(fields[6]);
                    instrument.setTitle(fields[7]);
                    instrument.setSubtitle(fields[8]);
                    instrument.alertCount = 0;
                    instrument.status = BlueUtils.parseIntOrDefault(fields[10], 0);
                    instrument.displayName = BlueUtils.unescapeMarkers(fields[11]);
                    instrument.sortOrder = BlueUtils.parseIntOrDefault(fields[12], -1);
                    instrument.mode = BlueUtils.parseIntOrDefault(fields[13], -1);
                    instrument.addTrade(fields[14]);
                    instrument.setPrevClose(fields[15]);
                    instrument.appendDetail(new DateFormatter(fields[16], (short) 10));
                    // An empty or missing column 17 keeps the multiplier at 1.
                    instrument.setLabel(fields[17] == null || fields[17].equals("") ? "1" : fields[17]);
                    instrument.note = BlueUtils.unescapeMarkers(fields[18]);
                    this.total += instrument.alertCount;
                    // For type 2 boards, ma5 is previous close times the trade-queue integer times
                    // the label value; for example, 12.5 × 4 × 1 gives 50.0.
                    if (this.type == 2) {
                        instrument.ma5.setValue(new Double(instrument.prevClose.value.doubleValue() * instrument.tradeQueue.value.intValue() * instrument.label.value.doubleValue()));
                    }
                    // Column 19 must be an integer after this default; Integer.parseInt throws on
                    // any other text. A value of 1 subscribes the instrument to news alerts once,
                    // because containsPayment prevents duplicates.
                    if (fields[19] == null || fields[19].equals("")) {
                        fields[19] = "0";
                    }
                    if (Integer.parseInt(fields[19]) == 1) {
                        NewsAlertStore ns = BlueMobileMidlet.getInstance().GetNewsAlertSubscriptions();
                        if (!ns.containsPayment(instrument)) {
                            AlertInfo item = new AlertInfo();
                            item.type = 0;
                            item.primaryId = instrument.marketType;
                            item.secondaryId = instrument.category;
                            item.tertiaryId = instrument.sectorId;
                            item.description = instrument.displayName;
                            ns.add(item);
                        }
                    }
                    // The scale defaults to 1.00 when empty, and any text Double.parseDouble
                    // rejects also falls back to 1.0.
                    if (fields[20] == null || fields[20].equals("")) {
                        fields[20] = "1.00";
                    }
                    try {
                        instrument.scale = Double.parseDouble(fields[20]);
                    } catch (Exception e) {
                        instrument.scale = 1.0d;
                    }
                    // Any non-zero integer marks the instrument active; empty or non-numeric text
                    // gives inactive through the default of 0.
                    instrument.active = BlueUtils.parseIntOrDefault(fields[21], 0) != 0;
                    instrument.refreshAlertCount();
                    this.dataModel.addInstrument(instrument);
                }
            }
            // The list is marked ready and sorted once, after every record has been added, not per
            // instrument.
            this.dataModel.setReady(true);
            this.dataModel.resort();
        }
    }

    public final Instrument getCurrent() {
        return this.current;
    }

    public final void setCurrent(Instrument current) {
        this.current = current;
    }

    /**
     * Returns null when no data has been parsed or when the index is at or past getCount; with 3
     * items, index 3 gives null.
     */
    public final Instrument getItem(int index) {
        if (this.dataModel == null) {
            return null;
        }
        if (index + 1 > this.dataModel.getCount()) {
            return null;
        }
        return this.dataModel.getInstrument(index);
    }

    /**
     * Same bounds checks as getItem, and any exception while reading the formula is turned into
     * null.
     */
    public final PositionCalculator getItemImage(int index) {
        if (this.dataModel == null) {
            return null;
        }
        if (index + 1 > this.dataModel.getCount()) {
            return null;
        }
        try {
            return this.dataModel.getInstrument(index).formula;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Maps a slot index through the session table. Without a table the index is returned
     * unchanged.
     */
    public final int translateIndex(int index) {
        int result;
        SlotTable table;
        if ((table = getSettings()) != null) {
            result = table.getValue(index);
        } else {
            result = index;
        }
        return result;
    }

    public final void setTranslatedIndex(int index, int value) {
        SlotTable table;
        if ((table = getSettings()) != null) {
            table.setValue(index, value);
        }
    }

    /**
     * Indices outside 0 to 96 return an empty string instead of throwing.
     */
    public final String getName(int index) {
        String name = "";
        if (index >= 0 && index < this.names.length) {
            name = this.names[index];
        }
        return name;
    }

    /**
     * Returns -1 when no session table is available.
     */
    public final int getMappedValue(int index) {
        int result;
        SlotTable table;
        if ((table = getSettings()) != null) {
            result = table.getKind(index);
        } else {
            result = -1;
        }
        return result;
    }

    public final void setMappedValue(int index, int value) {
        SlotTable table;
        if ((table = getSettings()) != null) {
            table.setKind(index, value);
        }
    }

    public final int getNameCount() {
        int count = 0;
        return this.names.length;
    }

    /**
     * With a session table this is the table's free count; otherwise it is the 97 menu names.
     */
    public final int getSize() {
        int count = 0;
        int result;
        SlotTable table;
        if ((table = getSettings()) != null) {
            result = table.countFree();
        } else {
            result = this.names.length;
        }
        return result;
    }

    public final int getCount() {
        if (this.dataModel == null) {
            return 0;
        }
        return this.dataModel.getCount();
    }

    /**
     * Fetched lazily; if SessionStore returns null, the next call asks again.
     */
    public final SlotTable getSettings() {
        if (this.settings == null) {
            this.settings = SessionStore.getInstance().getSession(this);
        }
        return this.settings;
    }

    /**
     * Reloads the whole SessionStore before fetching this collection's table again, and always
     * reports true.
     */
    public final boolean reloadSettings() {
        SessionStore store;
        (store = SessionStore.getInstance()).loadFromStore();
        this.settings = SessionStore.getInstance().getSession(this);
        return true;
    }

    /**
     * Sort order is the table's cursor, and 0 when no table exists; setSort is ignored in that
     * case.
     */
    public final int getSort() {
        int sortOrder = 0;
        SlotTable table;
        if ((table = getSettings()) != null) {
            sortOrder = table.cursor;
        }
        return sortOrder;
    }

    public final void setSort(int sortOrder) {
        SlotTable table;
        if ((table = getSettings()) != null) {
            table.cursor = sortOrder;
        }
    }

    /**
     * Reads the table's loaded flag, and false without a table.
     */
    public final boolean isFlagged() {
        boolean z = false;
        SlotTable table;
        if ((table = getSettings()) != null) {
            z = table.loaded;
        }
        return z;
    }

    public final void setFlagged(boolean flaggedState) {
        SlotTable table;
        if ((table = getSettings()) != null) {
            table.loaded = flaggedState;
        }
    }

    /**
     * The label is only parsed for type 0 and must then be non-null, because equals is called on
     * it.
     */
    private void initNames(String label) {
        names = new String[97];
        for (int i = 0; i < 97; i++) {
            names[i] = Labels.menuItems[i];
        }
        // Type 0 with a list parses it, for example "3,x,7" becomes {3, -1, 7}. Type 0 with an
        // empty label, and types 1 and 3, break out to copy iconSetA. Type 2 copies iconSetB.
        switch (type) {
            case 0:
                if (!label.equals("")) {
                    TextTokenizer lst = new TextTokenizer(label, ",");
                    values = new int[lst.countTokens()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = BlueUtils.parseIntOrDefault(lst.nextToken(), -1);
                    }
                    return;
                }
                break;
            case 1:
            case 3:
                break;
            case 2:
                values = new int[Labels.iconSetB.length];
                for (int i = 0; i < Labels.iconSetB.length; i++) {
                    values[i] = Labels.iconSetB[i];
                }
                return;
            // Type 5 copies iconSetG and then falls into default, which returns before the
            // iconSetA copy.
            case 5:
                values = new int[Labels.iconSetG.length];
                for (int i = 0; i < Labels.iconSetG.length; i++) {
                    values[i] = Labels.iconSetG[i];
                }
            default:
                return;
        }
        values = new int[Labels.iconSetA.length];
        for (int i = 0; i < Labels.iconSetA.length; i++) {
            values[i] = Labels.iconSetA[i];
        }
    }

    /**
     * All 117 flags start true except index 104, which starts false.
     */
    private void initFlags() {
        flags = new boolean[117];
        for (int i = 0; i < 117; i++) {
            if (i == 104) {
                flags[i] = false;
            } else {
                flags[i] = true;
            }
        }
    }
}
