package unnamed;

final class Record4 {
	
	Record4(HighScores hs) {
	}
	
	public String label;
	
	/**
	 * Boxed Integers, so each value may stay null when unset.
	 */
	public Integer id;
	public Integer width;
	public Integer height;
	public Integer depth;
	
}
