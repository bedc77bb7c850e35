/*
 * Edits an instrument entry on a standard LCDUI form with a two-way mode choice, a quantity, a
 * price and a date, each separated by a five-pixel spacer. The constructor prefills every field
 * from the given Instrument, and commandAction turns OK into a new Instrument built from the form
 * and hands it to a FormController for saving. Cancel is passed to the OrderFlowController as
 * Actions.CANCEL, and reportError forwards any later error code and text to that same owner.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.TextField;

public final class EntryEditForm2 extends Form implements CommandListener
{

    public EntryEditForm2(OrderFlowController parent, ItemCollection session, Instrument payment)
    {
        super(payment.getPrefixedName());
        pendingSave = null;
        owner = parent;
        this.session = session;
        this.payment = payment;
        String items[] = {
            Strings.modeOneLabel, Strings.modeTwoLabel
        };
        // Choice type 1 is EXCLUSIVE, so exactly one mode is selected, and fit policy 1 wraps long
        // labels. A stored mode of 2 maps to index 1, anything else to index 0.
        rowGroup = new ChoiceGroup(Strings.modeTitle, 1, items, null);
        rowGroup.setFitPolicy(1);
        if(payment.mode == 2)
            rowGroup.setSelectedIndex(1, true);
        else
            rowGroup.setSelectedIndex(0, true);
        // Falls back to the bid when no previous close is known.
        Double value = payment.prevClose.value;
        // -1 marks an unknown previous close; for example prevClose -1 with bid 12.5 prefills the
        // price from 12.5.
        if(value.doubleValue() == -1D)
            value = payment.bid.value;
        String priceText = NumericFormatter.formatObject(payment.precision, value);
        orderDate = new DateField(Strings.dateLabel, 1);
        // Constraint 2 is NUMERIC, so the quantity field takes digits only, up to 15 characters.
        quantityField = new TextField(Strings.QUANTITY_LABEL, payment.tradeQueue.format(), 15, TextField.NUMERIC);
        // Precisions up to 9 get a DECIMAL field; larger ones accept any text, which isNumeric
        // then checks on OK.
        if(payment.precision > 9)
            priceField = new TextField(Strings.PRICE_LABEL, priceText, 15, TextField.ANY);
        else
            priceField = new TextField(Strings.PRICE_LABEL, priceText, 15, TextField.DECIMAL);
        // Layout 1 is LAYOUT_LEFT; the date starts from the instrument's stored detail date.
        orderDate.setLayout(1);
        orderDate.setDate(payment.details.getDateValue().toCalendar().getTime());
        Spacer orderTitle = new Spacer(getWidth(), 5);
        Spacer orderCurrency = new Spacer(getWidth(), 5);
        Spacer orderFreq = new Spacer(getWidth(), 5);
        Spacer spacer = new Spacer(getWidth(), 5);
        okCommand = new Command(Strings.okLabel, Command.OK, 1);
        helpCommand = new Command(Strings.helpLabel, Command.SCREEN, 2);
        cancelCommand = new Command(Strings.cancelLabel, Command.BACK, 3);
        exitCommand = new Command(Strings.exitLabel, Command.EXIT, 4);
        append(rowGroup);
        append(orderTitle);
        append(quantityField);
        append(orderCurrency);
        append(priceField);
        append(orderFreq);
        append(orderDate);
        removeCommand(okCommand);
        removeCommand(cancelCommand);
        removeCommand(helpCommand);
        removeCommand(exitCommand);
        addCommand(okCommand);
        addCommand(helpCommand);
        addCommand(cancelCommand);
        addCommand(exitCommand);
        setCommandListener(this);
    }

    public final void showForm()
    {
        BlueMobileMidlet.getInstance().displayForm(this);
        BlueMobileMidlet.getInstance().setCurrentItem(this, rowGroup);
    }

    public final void commandAction(Command c, Displayable s)
    {
        // The listener is removed while a command is handled and restored only after a failed
        // validation or after ConfirmExit, so OK with valid data, cancel and help leave the form
        // not listening.
        setCommandListener(null);
        if(c.equals(cancelCommand))
        {
            owner.handleResponse(Actions.CANCEL, null);
            return;
        }
        if(c.equals(okCommand))
        {
            BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
            boolean bDataIsGood = true;
            // Checks run in the order date, empty price, numeric price, and only the first failure
            // is alerted.
            if(orderDate.getDate() == null)
            {
                bDataIsGood = false;
                midlet.alertValidationError(Strings.missingDateError);
            } else
            if(priceField.getString().trim().equals(""))
            {
                bDataIsGood = false;
                midlet.alertValidationError(Strings.missingValueError);
            } else
            if(!NumericFormatter.isNumeric(payment.precision, priceField.getString()))
            {
                bDataIsGood = false;
                midlet.alertValidationError(Strings.formEditPositionErrormsgInvalidPrice);
            }
            if(bDataIsGood)
            {
                double d = NumericFormatter.parseValue(payment.precision, priceField.getString(), 0.0D);
                // The new Instrument copies the key fields of the edited one and takes quantity,
                // price (stored as previous close), date and mode from the form.
                Instrument rowData = new Instrument(payment.marketType, payment.category, payment.sectorId, payment.kind, payment.exchange, payment.code, "0");
                rowData.sortOrder = payment.sortOrder;
                rowData.addTrade(quantityField.getString());
                rowData.setPrevClose(new Double(d));
                DateFormatter timedate = new DateFormatter(orderDate.getDate());
                rowData.appendDetail(timedate);
                rowData.setLabel("1");
                // Index 0 saves mode 1 and index 1 saves mode 2, the reverse of the constructor's
                // mapping.
                if(rowGroup.getSelectedIndex() == 0)
                    rowData.mode = 1;
                else
                    rowData.mode = 2;
                // pendingSave is kept so reportError can drop it when the owner is notified.
                pendingSave = new FormController(this, session, rowData);
                pendingSave.show();
            } else
            {
                setCommandListener(this);
            }
            return;
        }
        if(c.equals(helpCommand))
        {
            BlueMobileMidlet.getInstance().DisplayHelp(this, 21);
            return;
        }
        if(c.equals(exitCommand))
        {
            // The listener is restored as soon as ConfirmExit returns.
            BlueMobileMidlet.getInstance().ConfirmExit(this);
            setCommandListener(this);
            return;
        }
        else
        {
            return;
        }
    }

    public final void reportError(int i, String s)
    {
        if(pendingSave != null)
            pendingSave = null;
        owner.handleResponse(i, s);
    }

    private final OrderFlowController owner;
    private final Command cancelCommand;
    private final Command okCommand;
    private final Command helpCommand;
    private final Command exitCommand;
	private final TextField quantityField;
    private TextField priceField;
	private final DateField orderDate;
	private final ChoiceGroup rowGroup;
    private ItemCollection session;
    private Instrument payment;
    private FormController pendingSave;
}
