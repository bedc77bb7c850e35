/*
 * Holds fixed layout sizes for an OnScreenKeyboard: items 50 by 50, margins 12, gap 5.
 */
package unnamed;

final class LayoutSizes
{

    public int itemWidth;
    public int itemHeight;
    public int marginX;
    public int marginY;
    public int gap;

    LayoutSizes(OnScreenKeyboard onscreenkeyboard)
    {
        itemWidth = 50;
        itemHeight = 50;
        marginX = 12;
        marginY = 12;
        gap = 5;
    }
}
