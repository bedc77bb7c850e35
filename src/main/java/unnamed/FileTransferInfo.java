/*
 * Mutable record of one file transfer: file name and size, description, stream, session and
 * request ids, remote JID, progress percent, sequence, display name, file id and a type code. The
 * instance initializer makes every string field start empty rather than null. isFromOther compares
 * the remote JID with the logged-in account's username. getTypeLabel maps type codes 0..6 to text.
 * toXml renders the name and size as the file element of the SI file-transfer profile namespace.
 */
package unnamed;

import java.util.Vector;

public final class FileTransferInfo {

  public FileTransferInfo() {
  }

  public final String getFileId() {
    return fileId;
  }

  public final void setFileId(String fileId) {
    this.fileId = fileId;
  }

  public final String getDisplayName() {
    return displayName;
  }

  public final void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public final int getSequence() {
    return sequence;
  }

  public final void setSequence(int sequence) {
    this.sequence = sequence;
  }

  public final int getPercent() {
    return percent;
  }

  public final void setPercent(int percent) {
    this.percent = percent;
  }

  public final String getRemoteJid() {
    return remoteJid;
  }

  public final void setRemoteJid(String remoteJid) {
    this.remoteJid = remoteJid;
  }

  public final String getRequestId() {
    return requestId;
  }

  public final void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  public final String getSessionId() {
    return sessionId;
  }

  public final void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public final Vector getOptions() {
    return options;
  }

  public final void setOptions(Vector options) {
    this.options = options;
  }

  public final int getType() {
    return type;
  }

  /**
   * Returns false when remoteJid is null or equals the username of AppOptions.account. Any other
   * value returns true.
   */
  public final boolean isFromOther() {
    String remoteIp = remoteJid;
    if(remoteIp == null || remoteIp.equals(AppOptions.account.getUsername())) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Type codes outside 0..6 yield an empty label.
   */
  public final String getTypeLabel() {
    switch(type) {
    case 0:
      return Strings.transferTypeLabel0;

    case 1:
      return Strings.transferTypeLabel1;

    case 2:
      return Strings.transferTypeLabel2;

    case 3:
      return Strings.transferTypeLabel3;

    case 4:
      return Strings.transferTypeLabel4;

    case 5:
      return Strings.transferTypeLabel5;

    case 6:
      return Strings.transferTypeLabel6;
    }
    return "";
  }

  public final void setType(int type) {
    this.type = type;
  }

  public final String getFileName() {
    return fileName;
  }

  public final void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public final long getFileSize() {
    return fileSize;
  }

  public final void setFileSize(long fileSize) {
    this.fileSize = fileSize;
  }

  public final String getDescription() {
    return description;
  }

  public final void setDescription(String description) {
    this.description = description;
  }

  public final String getStreamId() {
    return streamId;
  }

  public final void setStreamId(String streamId) {
    this.streamId = streamId;
  }

  /**
   * Builds the self-closing element string by string. The name goes through XmlEscaper.escape and
   * the numeric size is written as is. Description, stream id, type and the other fields are not
   * included.
   */
  public final String toXml() {
    String elementData = null;
    elementData = (new StringBuffer()).append("<").append(elementName).append(" xmlns=\"").append(namespace).append("\" ").toString();
    elementData = (new StringBuffer()).append(elementData).append("size='").append(fileSize).append("' ").toString();
    elementData = (new StringBuffer()).append(elementData).append("name='").append(XmlEscaper.escape(fileName)).append("'").toString();
    elementData = (new StringBuffer()).append(elementData).append(" />").toString();
    return elementData;
  }

  private static String namespace = "http://jabber.org/protocol/si/profile/file-transfer";
  /**
   * Public and non-final, so assigning it changes the element name every later toXml call writes.
   */
  public static String elementName = "file";
  private String fileName;
  private long fileSize;
  private String description;
  private String streamId;
  private int type;
  private Vector options;
  private String sessionId;
  private String requestId;
  private String remoteJid;
  private int percent;
  private int sequence;
  private String displayName;
  private String fileId;

  {
    // The instance initializer runs before the constructor body, so these getters return empty
    // strings until a setter replaces them. fileSize, type, percent and sequence start at 0, and
    // options starts as null.
    fileName = "";
    description = "";
    sessionId = "";
    requestId = "";
    streamId = "";
    remoteJid = "";
    displayName = "";
    fileId = "";
  }
}
