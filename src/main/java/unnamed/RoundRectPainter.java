package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RoundRectPainter {

    RoundRectPainter() {
    }

    /**
     * Allocates two w×h images per call, so w and h must be positive. Only shadow and the two
     * gradient colours affect the output.
     */
    public static void draw(Graphics g, int xPos, int yPos,
            int shadow, int colourGradStart, int colourGradEnd,
            int w, int h, int arcRadius, int arcAngle,
            int borderColour, int outerColour) {

        Image grad1 = Image.createImage(w, h);
        Image grad2 = Image.createImage(w, h);

        Graphics g1 = grad1.getGraphics();
        Graphics g2 = grad2.getGraphics();

        g1.setColor(shadow);
        g1.fillRect(0, 0, w, h);
        g1.setColor(colourGradStart);
        g1.fillRoundRect(0, 0, w, h, arcRadius, arcAngle);

        g2.setColor(shadow);
        g2.fillRect(0, 0, w, h);
        g2.setColor(colourGradEnd);
        g2.fillRoundRect(0, 0, w, h, arcRadius, arcAngle);

        // Upper half from the first image, lower half from the second
        int size = w * h;
        int fillColours[] = new int[size];
        int testColours[] = new int[size];
        grad1.getRGB(fillColours, 0, w, 0, 0, w, h);
        grad2.getRGB(testColours, 0, w, 0, 0, w, h);
        // The split is by pixel index, not by row. With w=10 and h=5, size is 50 and copying
        // starts at pixel 25, which is row 2, column 5.
        for (int i = (size / 2); i < size; i++) {
            fillColours[i] = testColours[i];
        }

        // An RGB image drawn with drawImage honours the translation and clip (MicroEmulator's
        // drawRGB ignores both and throws outside the image).
        g.drawImage(Image.createRGBImage(fillColours, w, h, false), xPos, yPos, Graphics.TOP | Graphics.LEFT);

    }
}
