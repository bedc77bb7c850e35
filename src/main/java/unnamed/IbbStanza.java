/*
 * Builds the XML for an in-band bytestream open or close element with xmlns set to NAMESPACE. An
 * opening element carries sid and block-size attributes, a closing one only sid. For sid "s1" and
 * block size 3072, the open form is <open xmlns=… sid="s1" block-size="3072"></open>.
 */
package unnamed;

public final class IbbStanza
{
    public static String NAMESPACE = "http://jabber.org/protocol/ibb";
    public static String OPEN = "open";
    public static String CLOSE = "close";
    public static int BLOCK_SIZE = 3072;
    
    private boolean opening;
    private int blockSize;
    private String sessionId;
    
    /**
     * @return String name of the IBB Stanza
     */
    private String getTag()
    {
        if (opening)
        {
            return OPEN;
        }
        else
        {
            return CLOSE;
        }
    }
    
    public IbbStanza(boolean opening)
    {
        this.opening = opening;
    }
    
    public final void setBlockSize(int blockSize)
    {
        this.blockSize = blockSize;
    }
    
    public final void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }
    
    /**
     * blockSize is 0 unless set, and an unset sessionId is written as the text "null".
     */
    public final String toXml()
    {
        String ibb;
        if (opening)
        {
            ibb = "<" + getTag() + " xmlns=\"" + NAMESPACE + "\" sid=\"" + this.sessionId + "\" ";
            ibb += "block-size=\"" + String.valueOf(blockSize) + "\">";
        }
        else
        {
            ibb = "<" + getTag() + " xmlns=\"" + NAMESPACE + "\" sid=\"" + this.sessionId + "\">";
        }
        ibb += "</" + getTag() + ">";
        return ibb;
    }
}
