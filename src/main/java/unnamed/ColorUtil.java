package unnamed;

public final class ColorUtil {
	/**
	 * Blends two RGB colours; the low byte of the third argument is the weight of the first colour.
	 */
	public static final int blend(int n, int n2, int n3) {
		// Red/blue and alpha/green are blended as pairs in one int each; weight 0 returns the
		// second colour.
		int n4 = n3 & 0xFF;
		int n5 = n & 0xFF00FF;
		int n6 = n2 & 0xFF00FF;
		int n7 = n >>> 8 & 0xFF00FF;
		int n8 = (n2 & 0xFF00FF00) >>> 8;
		int n9 = (n2 & 0xFF00FF00) + (n7 - n8) * n4 & 0xFF00FF00;
		int n10 = n6 + ((n5 - n6) * n4 >> 8) & 0xFF00FF;
		return n9 | n10;
	}
}
