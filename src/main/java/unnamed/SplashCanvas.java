package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The start screen. It shows the SplashScreen item (logo and a row of dots that advances on every
 * tick of the midlet's TaskScheduler) while the midlet initialises, and once m_bFinishedInit is
 * set it hands on to the login through FormSplashscreen_callback(0), on the display thread.
 * stopTicking ends the ticks.
 */
public final class SplashCanvas extends Canvas implements Keepalive, Runnable
{
    private final BlueMobileMidlet midlet;
    private final SplashScreen splash;
    private boolean finished;

    public SplashCanvas(BlueMobileMidlet midlet)
    {
        this.midlet = midlet;
        finished = false;
        setFullScreenMode(true);
        splash = new SplashScreen();
        midlet.ThePublicThread.schedule(this, true, 300);
    }

    protected final void paint(Graphics g)
    {
        // The item fills the whole canvas.
        splash.setBounds(0, 0, getWidth(), getHeight(), 0);
        splash.paint(g, false);
    }

    public final void tick()
    {
        splash.advanceDot();
        repaint();
        // The callback is sent once only; the midlet cancels the ticks from it.
        if(midlet.m_bFinishedInit && !finished)
        {
            finished = true;
            midlet.getDisplay().callSerially(this);
        }
    }

    public final void run()
    {
        midlet.FormSplashscreen_callback(0);
    }

    public final void stopTicking()
    {
        midlet.ThePublicThread.cancel(this);
    }
}
