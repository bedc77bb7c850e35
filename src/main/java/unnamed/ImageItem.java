/*
 * Image banner laid out with layout value 3 whose pointer handler answers 2 for event types 1 and
 * 100, and 0 for every other type.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class ImageItem extends ImageBanner {
    public ImageItem(int x, int y, Image bg) {
        super(x, y, bg);
        this.layout = 3;
    }

    protected final int handlePointer(PointerEvent e) {
        int result = 0;
        switch (e.type) {
            case 1:
            case 100:
                result = 2;
                break;
            default:
                break;
        }
        return result;
    }
}
