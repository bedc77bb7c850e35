package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * One agreement page of the registration, opened from SettingsForm's page commands: page 1 is
 * the Blue agreement, 2 the non-professional agreement, 3 the STK agreement. Back returns to the
 * registration form with its input kept in the UserInfo.
 */
public final class AgreementForm extends Form implements CommandListener
{
    private SettingsForm parent;
    private Command backCommand;
    private Command exitCommand;

    public AgreementForm(SettingsForm parent, int pageNo, UserInfo settings)
    {
        super(Strings.formRegistrationAgreements);
        this.parent = parent;
        String text;
        switch(pageNo)
        {
            case 1:
                text = Strings.formAgreementBlueAgreementItem;
                break;
            case 2:
                text = Strings.formAgreementNonProAgreementItem;
                break;
            default:
                text = Strings.formAgreementStkAgreementItem;
                break;
        }
        append(new StringItem(null, BlueUtils.replaceBrTags(text)));
        backCommand = new Command(Strings.backLabel, Command.BACK, 1);
        exitCommand = new Command(Strings.exitLabel, Command.EXIT, 2);
        addCommand(backCommand);
        addCommand(exitCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        if(command == backCommand)
        {
            BlueMobileMidlet.getInstance().displayForm(parent);
        }
        else if(command == exitCommand)
        {
            BlueMobileMidlet.getInstance().ConfirmExit(this);
        }
    }
}
