package unnamed;

/**
 * One news-alert subscription (an element of NewsAlertStore, sent by SetAlertRequest). type 0 is
 * the news of one instrument, given by primaryId, secondaryId and tertiaryId (the instrument's
 * marketType, category and sectorId); type 1 is the news of one quote board (a ranking board),
 * given by leagueId and itemType (the board's id and type). id is the subscription's server id
 * (0 for a new one) and description the name shown in the list.
 */
public final class AlertInfo {
	public int id = 0;
	public int type = 0;
	public int primaryId = 0;
	public int secondaryId = 0;
	public int tertiaryId = 0;
	public int leagueId = -1;
	public int itemType = 0;
	public String description = "";
}
