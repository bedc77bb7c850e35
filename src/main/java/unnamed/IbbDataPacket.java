/*
 * Holds the session id, sequence number and payload of one in-band bytestream data element and
 * turns them into an XML string.
 */
package unnamed;

public final class IbbDataPacket
{

  public static String NAMESPACE = "http://jabber.org/protocol/ibb";
  public static String ELEMENT_NAME = "data";
  private String data;
  private int seq;
  private String sid;

  public final void setSid(String sid)
  {
    this.sid = sid;
  }

  public final void setSeq(int seq)
  {
    this.seq = seq;
  }

  public final void setData(String data)
  {
    this.data = data;
  }

  public final String toXml()
  {
    // The element carries the namespace, sid and seq as attributes, and the payload is appended as
    // given between the opening and closing tags.
    String xml = (new StringBuffer()).append("<").append(ELEMENT_NAME).append(" xmlns=\"").append(NAMESPACE).append("\" sid=\"").append(sid).append("\" seq=\"").append(seq).append("\">").toString();
    xml = (new StringBuffer()).append(xml).append(data).toString();
    xml = (new StringBuffer()).append(xml).append("</").append(ELEMENT_NAME).append(">").toString();
    return xml;
  }

}
