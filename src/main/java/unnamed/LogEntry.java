/*
 * Holds one connection or request log record: a request type, a state, a numeric code and detail,
 * a message and the creation time. The constructor derives priority from the state. toString joins
 * the time, type name, state text, described code and message with " - ".
 */
package unnamed;

import java.util.Date;

public final class LogEntry {
    public final short type;
    public short state;
    public int code;
    public int detail;
    protected int id = -1;
    public String message;
    /**
     * Set once, when the entry is created; formatTime uses only its time of day.
     */
    private final long timestamp = System.currentTimeMillis();
    public int priority = 0;

    public LogEntry(short type, short state, int code, int detail, String message) {
        this.type = type;
        this.state = state;
        this.code = code;
        this.detail = detail;
        this.message = message;
        // States 0-3 give priority 2; states 4, 5, 7 and 9 give 0; state 6 gives 4. State 8 and
        // unlisted states keep the initial 0.
        switch(this.state) {
            case 0:
            case 1:
            case 2:
            case 3:
                this.priority = 2;
                break;
            case 4:
            case 5:
            case 7:
            case 9:
                this.priority = 0;
                break;
            case 6:
                this.priority = 4;
        }

    }

    public LogEntry(short type, short state, String message) {
        this(type, state, 0, 0, message);
    }

    /**
     * Without a state the entry uses 6, so its priority is 4.
     */
    public LogEntry(short type, String message) {
        this(type, (short)6, 0, 0, message);
    }

    /**
     * Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy", so characters 11 to 19 are
     * HH:mm:ss. If the string is shorter, the exception is swallowed and the whole string is
     * returned.
     */
    private String formatTime() {
        Date date = new Date(this.timestamp);
        String timeString = date.toString();

        try {
            timeString = timeString.substring(11, 19);
        } catch (Exception e) {
        }

        return timeString;
    }

    public final String toString() {
        StringBuffer buffer;
        (buffer = new StringBuffer()).append(this.formatTime());
        short type = this.type;
        String typeName = null;
        // Types 1 and 10 and any unlisted value print as their number.
        switch(type) {
            case 0:
                typeName = "Login";
                break;
            case 2:
                typeName = "PullStart";
                break;
            case 3:
                typeName = "PullStop";
                break;
            case 4:
                typeName = "Subscribe";
                break;
            case 5:
                typeName = "Unsubscribe";
                break;
            case 6:
                typeName = "GetEntitlement";
                break;
            case 7:
                typeName = "GetSessionData";
                break;
            case 8:
                typeName = "GetUserData";
                break;
            case 9:
                typeName = "SetUserData";
                break;
            case 10:
            default:
                typeName = Integer.toString(type);
                break;
            case 11:
                typeName = "GetDBIRequest";
                break;
            case 12:
                typeName = "GetCMSRequest";
        }

        String typeLabel;
        buffer.append(typeLabel = new StringBuffer().append(" - ").append(typeName).toString());
        short state = this.state;
        String stateName = null;
        switch(state) {
            case 0:
                stateName = "Connection opened.";
                break;
            case 1:
                stateName = "Stream opened.";
                break;
            case 2:
                stateName = "Connection closed.";
                break;
            case 3:
                stateName = "Stream is closed.";
                break;
            case 4:
                stateName = "Connection regained.";
                break;
            case 5:
                stateName = "Incoming data.";
                break;
            case 6:
                stateName = "Updates.";
                break;
            case 7:
                stateName = "Error occured.";
                break;
            case 8:
                stateName = "Connection Lost.";
                break;
            case 9:
                stateName = "Completed.";
                break;
            default:
                stateName = Integer.toString(state);
        }

        String stateLabel;
        buffer.append(stateLabel = new StringBuffer().append(" - ").append(stateName).toString());
        // describeCode adds its own " - ", so type 4 with state 5 reads "HH:mm:ss - Subscribe -
        // Incoming data. - <status text> - <message>".
        buffer.append(describeCode(this.code));
        buffer.append(" - ");
        buffer.append(this.message);
        return new String(buffer);
    }

    /**
     * Looks up the code's text with BlueUtils.describeStatus and puts the separator in front of
     * it.
     */
    protected static String describeCode(int i) {
        String text = BlueUtils.describeStatus(i);
        String result;
        return result = new StringBuffer().append(" - ").append(text).toString();
    }
}
