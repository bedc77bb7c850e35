package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Base for items laid out in a ListCanvas. It holds position, size, margins, focus flags and the
 * owning canvas.
 */
public abstract class Event
{
    protected abstract void paint(Graphics g, boolean paintEdges);
    protected abstract boolean handleKey(int code);
    protected abstract int handlePointer(PointerEvent event);

    protected int getPreferredHeight()
    {
        return height;
    }

    protected int getCurrentPage()
    {
        return 1;
    }

    protected int getPageCount()
    {
        return 1;
    }

    protected void setPage(int dx)
    {
    }

    /**
     * -1 means the item did not scroll its own content, so focus may move on.
     */
    public int scrollUp()
    {
        return -1;
    }

    public int scrollDown()
    {
        return -1;
    }

    public int getHeight()
    {
        return height;
    }

    /**
     * bounds stores the width as its scale. contentArea is bounds shifted by the left margin and
     * top padding, with the right edge (the width less the right margin) as its scale.
     */
    protected void setBounds(int x, int y, int width, int height, int scale)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        bounds.setX(x);
        bounds.setY(y);
        bounds.setScale(width);
        contentArea.setX(x + marginLeft);
        contentArea.setY(y + paddingTop);
        contentArea.setScale(width - marginRight);
    }

    protected void initialize()
    {
    }

    protected final void setCanvas(ListCanvas owner)
    {
        this.owner = owner;
    }

    public final ListCanvas getOwner()
    {
        return owner;
    }

    /**
     * Does nothing until setCanvas has been called.
     */
    public final void invalidate()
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
        invalidate();
    }

    public final void setVisible(boolean flag)
    {
        visible = flag;
        invalidate();
    }

    public final boolean isEnabled()
    {
        return enabled;
    }

    public final boolean isVisible()
    {
        return visible;
    }

    // Visibility only counts while the layout mode is active.
    public final boolean isFocusable()
    {
        if(Labels.isActive())
            return focusable && visible && enabled;
        return focusable && enabled;
    }

    /**
     * This method and the three owner helpers below use owner without a null check, so they need
     * setCanvas first.
     */
    public final boolean isFocused()
    {
        return owner.isSelected(this);
    }

    protected final void notifyOwnerChanged()
    {
        owner.selectItem(this);
    }

    public final void setBackgroundColor(int selectedIndex)
    {
        palette.setSelectedIndex(selectedIndex);
    }

    public final void setAccentColor(int rightMargin)
    {
        palette.setRightMargin(rightMargin);
    }

    public void setMarginLeft(int leftMargin)
    {
        palette.setLeftMargin(leftMargin);
    }

    public final void setAlignment(int horizontalAlignment)
    {
        // Only 0 to 2 are accepted; other values keep the previous alignment and are logged.
        if(horizontalAlignment >= 0 && horizontalAlignment <= 2)
            alignment = horizontalAlignment;
        else
            System.out.println("Invalid horizontal alignment.");
    }

    public final int getScrollY()
    {
        return owner.getScrollOffset();
    }

    public void insertChar(char keyChar, boolean hasFocus)
    {
    }

    /**
     * Removes the character before the cursor; only text items have one, so the base has none to
     * remove.
     */
    public void backspace()
    {
    }

    public void updateCursor()
    {
    }

    public boolean acceptsKey(int keyCode)
    {
        return false;
    }

    public final boolean isSelectedInOwner()
    {
        return owner.isTopItem(this);
    }

    public final void setListener(OrderForm listener)
    {
        this.listener = listener;
    }

    public Event()
    {
        layout = 0;
        // Items start unfocusable, so isFocusable is false until focusable is set.
        focusable = false;
        // -1 marks no row or column assigned yet.
        row = -1;
        col = -1;
        enabled = true;
        visible = true;
        dirty = false;
        owner = null;
        listener = null;
        palette = new LayoutSettings();
        alignment = 0;
        bounds = new Position();
        contentArea = new Position();
        marginLeft = 0;
        marginRight = 0;
        paddingTop = 0;
        paddingBottom = 0;
        font = BlueUtils.getCompactFont(Font.getDefaultFont());
    }

    public int x;
    public int y;
    public int height;
    public int width;
    public int layout;
    public boolean focusable;
    public int row;
    public int col;
    private boolean enabled;
    private boolean visible;
    private boolean dirty;
    private ListCanvas owner;
    protected OrderForm listener;
    protected LayoutSettings palette;
    protected Font font;
    protected int alignment;
    private Position bounds;
    protected Position contentArea;
    protected int marginLeft;
    protected int marginRight;
    protected int paddingTop;
    protected int paddingBottom;
	
}
