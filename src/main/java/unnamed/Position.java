/*
 * Stores an x, y pair and a scale value, with the scale starting at 1 rather than 0.
 */
package unnamed;

public final class Position
{


    public final void setX(int i)
    {
        x = i;
    }

    public final int getX()
    {
        return x;
    }

    public final void setY(int i)
    {
        y = i;
    }

    public final int getY()
    {
        return y;
    }

    public final void setScale(int i)
    {
        scale = i;
    }

    public final int getScale()
    {
        return scale;
    }

    public Position()
    {
        x = 0;
        y = 0;
        scale = 1;
    }

    private int x;
    private int y;
    private int scale;
}
