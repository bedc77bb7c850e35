/*
 * Mutable profile of one user, with public fields for identity, presence, location and network
 * details. setPaddedId appends six zeros and wraps the result in the DateFormatter that
 * getKeyValue renders with format 2, and setCombinedId builds the one getIdValue renders with
 * format 14; until then both getters return empty strings. setType changes accepted only for codes
 * "10" and "20", and getDisplayName prefixes the name according to prefixType.
 */
package unnamed;

public final class UserProfile {
    public static int DEFAULT_MODE = 2;
    public static int ALT_MODE = 4;
    public String nickname;
    public boolean online = false;
    public boolean accepted = false;
    public int level;
    public double latitude;
    public double longitude;
    public String domain = "";
    public String displayName = "";
    public String username = "";
    public int defaultStatus;
    public int groupType;
    public int prefixType;
    private String paddedKey;
    private String paddedId;
    public String combinedId;
    private String typeCode;
    public int mode;
    private DateFormatter keyRecord;
    private DateFormatter idRecord;
    public TripleVersion ipAddress;
    public FieldId hostName;

    public UserProfile() {
        // Status starts from the shared ViewModes default and is what getStatus returns.
        this.defaultStatus = ViewModes.defaultStatus;
        this.groupType = 0;
        this.prefixType = 1;
        this.paddedKey = "";
        this.paddedId = "";
        this.combinedId = "";
        this.typeCode = "";
        this.mode = DEFAULT_MODE;
        this.keyRecord = null;
        this.idRecord = null;
        // Zeroed address and host objects let getHostName work before setHostName is called.
        this.ipAddress = new TripleVersion(0, 0, 0);
        this.hostName = new FieldId(0, 0, 0);
    }

    public final void setIpAddress(String text) {
        this.ipAddress = new TripleVersion(text);
    }

    public final void setHostName(String text) {
        this.hostName = new FieldId(text);
    }

    public final void setPaddedId(String text) {
        // E.g. "1234" becomes "1234000000" before it is parsed with format 13.
        this.paddedId = text + "000000";
        this.keyRecord = new DateFormatter(this.paddedId, (short)13);
    }

    public final void setPaddedKey(String text) {
        this.paddedKey = text + "000000";
        new DateFormatter(this.paddedKey, (short)13);
    }

    public final void setCombinedId(String first, String second) {
        this.combinedId = first + second;
        if (this.combinedId != null && this.combinedId.length() > 0) {
            this.idRecord = new DateFormatter(this.combinedId, (short)13);
        } else {
            this.combinedId = null;
        }
    }

    public final void setType(String code) {
        this.typeCode = code;
        // Any other code leaves accepted at its previous value.
        if (this.typeCode.equals("10")) {
            this.accepted = false;
        } else if (this.typeCode.equals("20")) {
            this.accepted = true;
        }

    }

    public final int getStatus() {
        return this.defaultStatus;
    }

    public final String getKeyValue() {
        if (this.keyRecord != null) {
            return this.keyRecord.format((short)2, "");
        } else {
            return "";
        }
    }

    public final String getIdValue() {
        if (this.idRecord != null) {
            return this.idRecord.format((short)14, "");
        } else {
            return "";
        }
    }

    public final DateFormatter getIdRecord() {
        return this.idRecord;
    }

    public final String getHostName() {
        return this.hostName.getFieldName();
    }

    public final String getDisplayName() {
        String prefix = "";
        switch(this.prefixType) {
            case 0:
                prefix = "";
                break;
            // Every prefixType other than 0 and 2 uses '!', including the initial value 1.
            case 1:
            default:
                prefix = "!";
                break;
            case 2:
                prefix = "#";
        }

        // Without a display name it falls back to domain.username, e.g. domain "x" and username
        // "y" give "!x.y" with the initial prefix.
        return prefix + (this.displayName.equals("") ? this.domain + "." + this.username : this.displayName);
    }
}
