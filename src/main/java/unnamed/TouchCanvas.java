/*
 * Turns raw pointer callbacks into PointerEvent codes passed to onPointerEvent: 2 on press, 4 on
 * drag and 6 on release. A release also sends a tap code if the pointer never moved more than 10
 * pixels from the press point: 1 when held longer than 250 ms, otherwise 100. Press state is reset
 * on every press.
 */
package unnamed;

import java.util.Date;

import javax.microedition.lcdui.Canvas;

/**
 * Manages touch screen events
 */
public abstract class TouchCanvas extends Canvas {
	
	public static boolean touchEnabled = false;
    private boolean moved = false;
    private int pressX = 0, pressY = 0;
    private long pressTime = 0;
    private int dragSlop = 10;
    private int tapMillis = 250;
    
    protected abstract void onPointerEvent(PointerEvent event);
    
    public void pointerPressed(int x, int y) { 
        moved = false;
        pressX = x;
        pressY = y;
        pressTime = (new Date()).getTime();
        onPointerEvent(new PointerEvent(x, y, 2));
    }
    
    public void pointerDragged(int x, int y) { 
        if (moved == false) {
            // Moving more than dragSlop (10) on either axis marks a drag, which stays set until
            // the next press. For example, a press at (50,50) and a drag to (61,50) sets moved.
            if (x>pressX+dragSlop || x<pressX-dragSlop || y>pressY+dragSlop || y<pressY-dragSlop) 
                moved = true;
        }
        onPointerEvent(new PointerEvent(x, y, 4));
    }
    
    public void pointerReleased(int x, int y) {
    	onPointerEvent(new PointerEvent(x, y, 6));
        if (moved == false) {
            // the user didn't drag the pointer far, 
            long now = (new Date()).getTime();
            // For example, a press at time 1000 and a release at 1300 gives 1000 < 1050, so code 1
            // is sent. A release at 1200 gives 1000 < 950, which is false, so code 100 is sent.
            if (pressTime < now - tapMillis) {
                // held for longer than tapMillis
            	onPointerEvent(new PointerEvent(x, y, 1));
            } else {
                // released within tapMillis
            	onPointerEvent(new PointerEvent(x, y, 100));
            }
        }
    }
}
