package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class AlertNavigator
{
    public AlertNavigator(ScreenRouter coordinator)
    {
        viewNav = null;
        this.coordinator = coordinator;
    }

    /**
     * The first call only creates the form; later calls show the existing one.
     */
    public final void open()
    {
        if(viewNav == null)
            viewNav = new AlertListForm(this);
        else
            BlueMobileMidlet.getInstance().displayForm(viewNav);
    }

    public final void navigate(int i, int j, String s)
    {
        // Dismisses the wait state and forgets the form before forwarding, so the next open
        // creates a new form.
        if(viewNav != null)
        {
            this.viewNav.dismissWait();
            this.viewNav = null;
        }
        this.coordinator.handleAltTextAction(i, j, s);
    }

    private AlertListForm viewNav;
    private ScreenRouter coordinator;
}
