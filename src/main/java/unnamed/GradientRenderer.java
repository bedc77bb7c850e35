/*
 * Paints a top-to-bottom fade from a colour to black, one horizontal line per row, starting at the
 * origin of the graphics context.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GradientRenderer {
	/**
	 * Draws n6 horizontal lines of width n5, fading from colour n towards black.
	 */
	public static void drawGradient(Graphics graphics, int n, int n2, int n3, int n4, int n5, int n6, int n7) {
		int n8 = n6;
		for (int i = 0; i < n8; ++i) {
			// The weight falls from n6 on the first line to 0 on the last, e.g. n6 4 gives 4, 2,
			// 1, 0.
			int n9 = n8 * (n8 - 1 - (0 + i)) / (0 + (n8 - 1));
			int n10 = n8;
			int n11 = n9;
			int n12 = 0;
			int n13 = n;
			// Each channel mixes colour n with black (n12 is 0) in the ratio weight to n6, so the
			// last line is black.
			int n14 = ((n13 >> 16 & 0xFF) * n11 + (n12 >> 16 & 0xFF) * (n10 - n11)) / n10;
			int n15 = ((n13 >> 8 & 0xFF) * n11 + (n12 >> 8 & 0xFF) * (n10 - n11)) / n10;
			int n16 = n14 << 16 | n15 << 8 | ((n13 & 0xFF) * n11 + (n12 & 0xFF) * (n10 - n11)) / n10;
			graphics.setColor(n16);
			graphics.drawLine(0 + 0, 0 + i, 0 + n5 - 1, 0 + i);
		}
	}
}
