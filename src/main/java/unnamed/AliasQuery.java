/*
 * Runs the spAlias_GetAliases request and turns its reply into an AliasList of SlotInfo entries
 * for an ImportController. requestAliases starts the request. onSuccess then either reports a
 * failed reply or parses every T record into a SlotInfo and reports success. onFinished reports
 * the end with the canceled flag and no loaded data. In every case the owner learns the outcome
 * through onAliasesLoaded(canceled, loaded).
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * Request for the alias list, started by {@link #requestAliases()}.
 * @see AliasList
 */
public final class AliasQuery extends DbiRequestHandler {
    /** Owner notified when the request ends. */
    private ImportController owner;
    /** Downloaded aliases. @see AliasList */
    public AliasList aliases;
    
    /** Creates new instance. */
    public AliasQuery(ImportController owner) {
        this.owner = owner;
    }
    
    /** Starts the aliases request. */
    public final void requestAliases() {
        startRequest("spAlias_GetAliases", "");
        BlueMobileMidlet.getInstance().AddToLog("QSII - Calling spAlias_GetAliases");
    }
    
    protected final void onSuccess() {
        // A failed reply is reported as not canceled and not loaded, and aliases is left as it
        // was.
        if (hasFailed()) {
            owner.onAliasesLoaded(false, false);
            return;
        }
        
        // Allocate only when successfully loaded
        aliases = new AliasList();
        
        // Parse the response
        while (hasToken("T")) {
            String key = null;
            String value = null;
            
            SlotInfo alias = new SlotInfo();
            
            // Key/value pairs are read until getKey gives null or an empty key, which ends the
            // current record; the value of an unknown key is still read and then dropped.
            do {
                key = getKey();
                if (key != null && key.length() > 0) {
                    value = getValue();
                    if (key.equals("I")) {
                        // The numeric keys I, E, C and F pass -1 as the default to
                        // parseIntOrDefault.
                        alias.x0 = BlueUtils.parseIntOrDefault(value, -1);
                    } else if (key.equals("E")) {
                        alias.x1 = BlueUtils.parseIntOrDefault(value, -1);
                    } else if (key.equals("C")) {
                        alias.x2 = BlueUtils.parseIntOrDefault(value, -1);
                    } else if (key.equals("F")) {
                        alias.x3 = BlueUtils.parseIntOrDefault(value, -1);
                    } else if (key.equals("S")) {
                        alias.name = value;
                    } else if (key.equals("EC")) {
                        alias.label = value;
                    } else if (key.equals("A")) {
                        alias.description = BlueUtils.unescapeMarkers(value);
                    }
                }
            } while (key != null && key.length() > 0);
            
            // Each record is appended even when none of its keys matched, so it may keep only
            // SlotInfo's initial values.
            aliases.add(alias);
        }
        
        // Report back to service owner
        owner.onAliasesLoaded(false, true);
    }
    
    protected final void onFinished(boolean canceled) {
        // Notify the owner
        owner.onAliasesLoaded(canceled, false);
    }
    
}
