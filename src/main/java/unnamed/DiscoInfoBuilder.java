/*
 * Builds the XML text of a service-discovery info query, an IQ of type get, sent from the current
 * account's JID to the given address.
 */
package unnamed;

public final class DiscoInfoBuilder
{
    public static String buildDiscoInfo(String id, String to)
    {
        String iqId;
        // A null or empty id gives the plain base id; otherwise the id is appended after a hyphen,
        // so "7" yields "disco-info1-7".
        if (id == null || id.length() == 0)
        {
            iqId = "disco-info1";
        }
        else
        {
            iqId = "disco-info1-" + id;
        }
        String s = "<iq id=\"" + iqId + "\" from=\""
                + AppOptions.account.getJid() + "\" type=\"get\" to=\"" + to + "\">";
        s += "<query xmlns=\"http://jabber.org/protocol/disco#info\"></query>";
        s += "</iq>";
        return s;
    }
}
