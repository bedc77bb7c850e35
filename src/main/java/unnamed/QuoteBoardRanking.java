package unnamed;

/**
 * One ranking quote board offered by spQB_GetRankingQBs: key is its ranking id (I), value its
 * heading (D).
 */
public final class QuoteBoardRanking {
	public int key;
	public String value;

	public QuoteBoardRanking(int key, String value) {
		this.key = key;
		this.value = value;
	}
}
