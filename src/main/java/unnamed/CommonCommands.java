/*
 * Shared LCDUI commands kept as static constants, so screens can add and compare the same
 * instances; all are built when the class loads, with exit and about assigned in the static block.
 */
package unnamed;

import javax.microedition.lcdui.Command;

final public class CommonCommands {

    public static final Command cancelCommand = new Command(Strings.cancelLabel, Command.OK, 1);
    public static final Command saveCommand = new Command(Strings.saveLabel, Command.OK, 1);
    /**
     * Back and help use the BACK and HELP types, so the device may place them on its own keys.
     */
    public static final Command backCommand = new Command(Strings.previousLabel, Command.BACK, 1);
    public static final Command helpCommand = new Command(Strings.commonHelpLabel, Command.HELP, 1);
    public static final Command exitCommand;
    public static final Command aboutCommand;

    static {
        new Command(Strings.newAlertLabel, Command.OK, 1);
        new Command(Strings.removeAlertLabel, Command.ITEM, 1);
        new Command(Strings.editAlertLabel, Command.OK, 1);
        exitCommand = new Command(Strings.exitItemLabel, Command.ITEM, 1);
        aboutCommand = new Command(Strings.aboutLabel, Command.ITEM, 1);
    }
}
