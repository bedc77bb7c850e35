/*
 * Builds the XML for an XMPP stream-initiation element. With the profile flag it adds the
 * file-transfer profile and the session id as attributes; otherwise it writes only the namespace.
 * The feature-negotiation child always follows, then the optional extension, then the closing tag.
 */
package unnamed;

public final class SiStanza
{
  public static String namespace = "http://jabber.org/protocol/si";
  public static String elementName = "si";
  private static String profileNamespace = "http://jabber.org/protocol/si/profile/file-transfer";

  private boolean useProfile;
  private String sessionId;
  private FeatureNegotiation featureBlock = null;
  private FileTransferInfo extension = null;


  public final boolean isProfile()
  {
    return this.useProfile;
  }


  public final void setSessionId(String sessionId)
  {
    this.sessionId = sessionId;
  }


  public final void setExtension(FileTransferInfo extension)
  {
    this.extension = extension;
  }


  public SiStanza(boolean useProfile)
  {
    this.useProfile = useProfile;
    this.featureBlock = new FeatureNegotiation(useProfile);
  }


  public final String toXml()
  {
    String xml = null;
    if (this.useProfile)
    {
      this.sessionId = this.sessionId;
      xml = new StringBuffer().append("<").append(elementName).append(" xmlns=\"").append(namespace).append("\" ").toString();
      String withProfile = new StringBuffer().append(xml).append("profile=\"").append(profileNamespace).append("\" ").toString();
      // The session id must be set before toXml, because a null id is written as the text "null".
      xml = new StringBuffer().append(withProfile).append("id=\"").append(this.sessionId).append("\">").toString();
    }
    else
    {
      xml = new StringBuffer().append("<").append(elementName).append(" xmlns=\"").append(namespace).append("\">").toString();
    }
    // Child order is fixed, with feature negotiation placed before the file-transfer extension.
    xml = new StringBuffer().append(xml).append(this.featureBlock.toXml()).toString();
    if (this.extension != null)
    {
      xml = new StringBuffer().append(xml).append(this.extension.toXml()).toString();
    }

    xml = new StringBuffer().append(xml).append("</").append(elementName).append(">").toString();
    return xml;
  }
}
