/*
 * Keeps alerts in insertion order in a Vector and answers membership questions about them. There
 * are two kinds of match: by the three instrument ids, and by league id with item type. indexOf
 * and contains share the same test, containsPayment applies the first kind to an Instrument and
 * lookup applies the second to an ItemCollection.
 */
package unnamed;

import java.util.Vector;

public final class NewsAlertStore
{
    public NewsAlertStore()
    {
        alerts = new Vector();
    }

    public final void add(AlertInfo alert)
    {
        alerts.addElement(alert);
    }

    public final boolean remove(int i)
    {
        // -1 and any index past the end return false; for example with 3 alerts, remove(3) is
        // rejected while remove(2) drops the last one.
        if(i == -1 || i > alerts.size() - 1)
            return false;
        alerts.removeElementAt(i);
        return true;
    }

    public final int size()
    {
        return alerts.size();
    }

    public final AlertInfo get(int i)
    {
        return (AlertInfo)alerts.elementAt(i);
    }

    // Type 0 alerts match on instrument keys, type 1 alerts on session keys.
    public final int indexOf(AlertInfo alert)
    {
        int idx = -1;
        if(alert != null)
            for(int i = 0; i < alerts.size(); i++)
            {
                AlertInfo entry;
                // && binds tighter than ||, so the type checked is the argument's: a type 0
                // argument matches any entry with the same three ids, and a type 1 argument whose
                // league id is not -1 matches on league id and item type; the first match wins.
                if((entry = (AlertInfo)alerts.elementAt(i)).primaryId == alert.primaryId && entry.secondaryId == alert.secondaryId && entry.tertiaryId == alert.tertiaryId && alert.type == 0 || entry.leagueId == alert.leagueId && entry.itemType == alert.itemType && alert.leagueId != -1 && alert.type == 1)
                {
                    idx = i;
                    break;
                }
            }

        return idx;
    }

    public final boolean contains(AlertInfo alert)
    {
        boolean contains = false;
        if(alert != null)
            for(int i = 0; i < alerts.size(); i++)
            {
                AlertInfo entry;
                if((entry = (AlertInfo)alerts.elementAt(i)).primaryId == alert.primaryId && entry.secondaryId == alert.secondaryId && entry.tertiaryId == alert.tertiaryId && alert.type == 0 || entry.leagueId == alert.leagueId && entry.itemType == alert.itemType && alert.leagueId != -1 && alert.type == 1)
                {
                    contains = true;
                    break;
                }
            }

        return contains;
    }

    public final boolean containsPayment(Instrument rowData)
    {
        boolean contains = false;
        if(rowData != null)
            for(int i = 0; i < alerts.size(); i++)
            {
                AlertInfo entry;
                // Matches on the three ids alone, whatever the entry's type.
                if((entry = (AlertInfo)alerts.elementAt(i)).primaryId == rowData.marketType && entry.secondaryId == rowData.category && entry.tertiaryId == rowData.sectorId)
                {
                    contains = true;
                    break;
                }
            }

        return contains;
    }

    public final boolean lookup(ItemCollection s)
    {
        boolean contains = false;
        if(s != null)
            for(int i = 0; i < alerts.size(); i++)
            {
                AlertInfo entry;
                // Here the entry's own type and league id are checked, whereas indexOf checks
                // those of the argument.
                if((entry = (AlertInfo)alerts.elementAt(i)).leagueId == s.leagueId && entry.itemType == s.type && entry.leagueId != -1 && entry.type == 1)
                {
                    contains = true;
                    break;
                }
            }

        return contains;
    }

    private Vector alerts;
}
