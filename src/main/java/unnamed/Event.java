package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Base for items laid out in a ListCanvas. It holds position, size, margins, focus flags and the
 * owning canvas.
 */
public abstract class Event
{
    protected abstract void paintItem(Graphics g, boolean paintEdges);
    protected abstract boolean handleKey(int code);
    protected abstract int measure(PointerEvent event);

    protected int getHeight2()
    {
        return height;
    }

    protected int getRowSpan()
    {
        return 1;
    }

    protected int getColSpan()
    {
        return 1;
    }

    protected void onScroll(int dx)
    {
    }

    /**
     * -1 means no fixed size.
     */
    public int getFixedWidth()
    {
        return -1;
    }

    public int getFixedHeight()
    {
        return -1;
    }

    protected int getPreferredHeight()
    {
        return height;
    }

    /**
     * bounds stores the width as its scale. innerBounds is bounds shifted by the item's offsets
     * and narrowed by offsetBottom.
     */
    protected void setBounds(int x, int y, int width, int height, int scale)
    {
        posX = x;
        posY = y;
        this.width = width;
        this.height = height;
        bounds.setX(x);
        bounds.setY(y);
        bounds.setScale(width);
        innerBounds.setX(x + offsetY);
        innerBounds.setY(y + offsetX);
        innerBounds.setScale(width - offsetBottom);
    }

    protected void onLayoutDone()
    {
    }

    protected final void setOwner(ListCanvas owner)
    {
        this.owner = owner;
    }

    public final ListCanvas getOwner()
    {
        return owner;
    }

    /**
     * Does nothing until setOwner has been called.
     */
    public final void repaintOwner()
    {
        if(owner != null)
            owner.refresh();
    }

    /**
     * Each setter refreshes the owner at once, so several changes cause several refreshes.
     */
    public final void setEnabled(boolean flag)
    {
        enabled = flag;
        repaintOwner();
    }

    public final void setVisible(boolean flag)
    {
        visible = flag;
        repaintOwner();
    }

    public final boolean isVisible()
    {
        return visible;
    }

    // Visibility only counts while the layout mode is active.
    public final boolean isFocusable()
    {
        if(LayoutMode.isActive())
            return focused && visible && enabled;
        return focused && enabled;
    }

    /**
     * This method and the three owner helpers below use owner without a null check, so they need
     * setOwner first.
     */
    public final boolean isOnScreen()
    {
        return owner.isSelected(this);
    }

    protected final void notifyOwnerChanged()
    {
        owner.selectItem(this);
    }

    public final void setMarginTop(int selectedIndex)
    {
        margins.setSelectedIndex(selectedIndex);
    }

    public final void setMarginBottom(int rightMargin)
    {
        margins.setRightMargin(rightMargin);
    }

    public void setMarginLeft(int leftMargin)
    {
        margins.setLeftMargin(leftMargin);
    }

    public final void setAlignment(int horizontalAlignment)
    {
        // Only 0 to 2 are accepted; other values keep the previous alignment and are logged.
        if(horizontalAlignment >= 0 && horizontalAlignment <= 2)
            alignment = horizontalAlignment;
        else
            System.out.println("Invalid horizontal alignment.");
    }

    public final int getOwnerCount()
    {
        return owner.getScrollOffset();
    }

    public void onKeyChar(char keyChar, boolean hasFocus)
    {
    }

    public void onFocus()
    {
    }

    public boolean onKeyPressed(int keyCode)
    {
        return false;
    }

    public final boolean isSelectedInOwner()
    {
        return owner.isTopItem(this);
    }

    public final void setPainter(OrderForm painter)
    {
        this.painter = painter;
    }

    public Event()
    {
        focusIndex = 0;
        // Items start unfocused, so isFocusable is false until focused is set.
        focused = false;
        // -1 marks no row or column assigned yet.
        rowIndex = -1;
        columnIndex = -1;
        enabled = true;
        visible = true;
        dirty = false;
        owner = null;
        painter = null;
        margins = new LayoutSettings();
        alignment = 0;
        bounds = new Position();
        innerBounds = new Position();
        offsetX = 0;
        offsetBottom = 0;
        offsetY = 0;
        extraSpace = 0;
        font = BlueUtils.getCompactFont(Font.getDefaultFont());
    }

    public int posX;
    public int posY;
    public int height;
    public int width;
    public int focusIndex;
    public boolean focused;
    public int rowIndex;
    public int columnIndex;
    private boolean enabled;
    private boolean visible;
    private boolean dirty;
    private ListCanvas owner;
    protected OrderForm painter;
    protected LayoutSettings margins;
    protected Font font;
    protected int alignment;
    private Position bounds;
    protected Position innerBounds;
    protected int offsetX;
    protected int offsetBottom;
    protected int offsetY;
    protected int extraSpace;
	
}
