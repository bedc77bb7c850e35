/*
 * Callback taking an integer id and the Displayable that sent it.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;

public interface FormHelpListener {

    void FormHelp_callback(int id, Displayable sender);

}
