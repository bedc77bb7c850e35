/*
 * Holds one chat message's parties, body, time and flags, and issues message ids. Each id is a
 * random five-character code plus a dash, made once when the class loads, followed by a counter.
 */
package unnamed;

import java.util.Date;

public final class MessageRecord {

  private static long idCounter = 0L;
    private static String idPrefix = (new StringBuffer()).append(RandomCodeGenerator.randomCode(5)).append("-").toString();

    private String fromName;
    private String fromId;
    private String toId;
    private String toName;
    private String body;

    private Date timestamp;
    private int status;
    private String extra;
    private String messageId;

    private boolean outgoing;

    public MessageRecord(String fromName, String fromId, String toId, String toName, String body, Date timestamp, int status, String extra, String messageId, boolean outgoing) {
        this.status = 0;
        this.fromName = fromName;
        this.fromId = fromId;
        this.toId = toId;
        this.toName = toName;
        this.body = body;
        this.timestamp = timestamp;
        this.status = 0;
        this.extra = extra;
        this.messageId = messageId;
        this.outgoing = outgoing;
    }

    public final String getFromId() {
        return fromId;
    }

    public final String getBody() {
        return body;
    }

    public final int getStatus() {
        return status;
    }

    public final String getFromName() {
        return fromName;
    }

    public final Date getTimestamp() {
        return timestamp;
    }

    public final String getToId() {
        return toId;
    }

    public final String getToName() {
        return toName;
    }

    public final String getExtra() {
        return extra;
    }

    /**
     * The marker string means no id and yields null. A null id is filled once from nextId, so
     * later calls return the same value.
     */
    public final String getMessageId() {
        if("ID_NOT_AVAILABLE".equals(messageId))
            return null;
        if(messageId == null) {
            messageId = nextId();
        }
        return messageId;
    }

    public final boolean isOutgoing() {
        return outgoing;
    }

    /**
     * Synchronized so concurrent callers never get the same counter value; the counter starts at
     * 0.
     */
    public static synchronized String nextId() {
        return (new StringBuffer()).append(idPrefix).append(Long.toString(idCounter++)).toString();
    }
}
