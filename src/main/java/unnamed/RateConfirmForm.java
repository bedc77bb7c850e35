/*
 * An order-entry form that shows bid and ask figures, accepts a quantity or an amount, and plays
 * out an order submission on a timer. placeOrder only schedules this form on ThePublicThread. tick
 * then adds delayMs to elapsedMs on each call, moves the status label through waiting and delayed
 * text, and builds a result message at 2000 ms. isBuy picks the side: the buy side opens an entry
 * prompt before the form and confirmation dialogs with the result, while the sell side raises
 * alerts. FormConfirm_callback receives the dialog answers, and onFieldUpdated keeps the quantity
 * and amount fields consistent.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public final class RateConfirmForm extends OrderForm implements ConfirmCallback
{
    private Command detailCommand;
    /**
     * Interval passed to the scheduler in placeOrder and added to elapsedMs on every tick.
     */
    private int delayMs = 500;
    /**
     * Running time since the first tick; tick compares it against 500, 1500 and 2000.
     */
    private int elapsedMs = 0;
    
    /**
     * In setupMode the quantity stays editable. Otherwise it is filled with sequence and locked,
     * and singleMenu takes the selection. quantityField is capped at six characters either way.
     */
    public RateConfirmForm(ScrollListener listener, Instrument instrument, Order order, boolean setupMode, int sequence)
    {
        super(listener, instrument, null, setupMode, sequence);
        orderTypeChoice.setEnabled(true);
        quantityField.maxLength = 6;
        if (!setupMode)
        {
            quantityField.setText(Integer.toString(sequence));
            quantityField.setEnabled(false);
            selectItem(singleMenu);
        }
    }
    
    protected final void registerForConnection()
    {
    }
    
    public final void onShow()
    {
        // The buy side opens the entry prompt (dialog 12) instead of the form;
        // FormConfirm_callback displays the form once the prompt is answered with anything but
        // -100. setNextForm runs before the dialog opens.
        if (isBuy)
        {
            BlueMobileMidlet.getInstance().setNextForm(this);
            BlueMobileMidlet.getInstance().confirmAndCallback(this, 12, 3, 0, Strings.confirmTitle, new StringBuffer().append(Strings.entryPromptHeader).append("\n\n").append(Strings.entryPromptText).toString(), 0);
        }
        else
        {
            BlueMobileMidlet.getInstance().displayForm(this);
        }
    }
    
    /**
     * Registers this form through setNextForm, then raises an error alert when Actions.debugMode
     * is 0 and an info alert otherwise.
     */
    private void showAlert(int type, String title, String message)
    {
        BlueMobileMidlet.getInstance().setNextForm(this);
        if (Actions.debugMode == 0)
        {
            BlueMobileMidlet.getInstance().alertError(title, message);
        }
        else
        {
            BlueMobileMidlet.getInstance().alertInfo(title, message);
        }
    }
    
    public final void onHide()
    {
    }
    
    protected final void loadFromOrder()
    {
        // On the sell side, six marketType codes get fixed text for both panel values and
        // sub-values. Any other code, and every buy-side form, uses the quote's change, dividend,
        // peRatio and lotSize.
        if (!isBuy)
        {
            switch (quotes.marketType)
            {
                case 725606:
                    infoPanel.setLeftValue("27.70");
                    infoPanel.setLeftSubValue("2700");
                    infoPanel.setRightValue("27.75");
                    infoPanel.setRightSubValue("500");
                    break;
                case 908440:
                    infoPanel.setLeftValue("371.00");
                    infoPanel.setLeftSubValue("1500");
                    infoPanel.setRightValue("371.09");
                    infoPanel.setRightSubValue("30000");
                    break;
                case 938718:
                    infoPanel.setLeftValue("37.20");
                    infoPanel.setLeftSubValue("5000");
                    infoPanel.setRightValue("37.29");
                    infoPanel.setRightSubValue("10000");
                    break;
                case 951692:
                    infoPanel.setLeftValue("27.97");
                    infoPanel.setLeftSubValue("55000");
                    infoPanel.setRightValue("27.99");
                    infoPanel.setRightSubValue("22000");
                    break;
                case 1161460:
                    infoPanel.setLeftValue("41.70");
                    infoPanel.setLeftSubValue("1000");
                    infoPanel.setRightValue("41.78");
                    infoPanel.setRightSubValue("200");
                    break;
                case 1916494:
                    infoPanel.setLeftValue("488.20");
                    infoPanel.setLeftSubValue("100");
                    infoPanel.setRightValue("488.30");
                    infoPanel.setRightSubValue("200");
                    break;
                default:
                    infoPanel.setLeftValue(quotes.change.format());
                    infoPanel.setLeftSubValue(quotes.dividend.format());
                    infoPanel.setRightValue(quotes.peRatio.format());
                    infoPanel.setRightSubValue(quotes.lotSize.format());
                    break;
            }
        }
        else
        {
            infoPanel.setLeftValue(quotes.change.format());
            infoPanel.setLeftSubValue(quotes.dividend.format());
            infoPanel.setRightValue(quotes.peRatio.format());
            infoPanel.setRightSubValue(quotes.lotSize.format());
        }
        // The panel is display-only. Order type 1 is the choice that onFieldUpdated prices from
        // this panel rather than from priceField.
        infoPanel.setEnabled(false);
        orderTypeChoice.setSelectedIndex(1);
        durationChoice.setSelectedIndex(0);
        quantityField.setText("");
    }
    
    /**
     * Removing each command before adding it keeps every command listed once, in the order place
     * order, detail, exit, however often this runs.
     */
    protected final void updateCommands()
    {
        removeCommand(placeOrderCommand);
        removeCommand(detailCommand);
        removeCommand(exitCommand);
        addCommand(placeOrderCommand);
        addCommand(detailCommand);
        addCommand(exitCommand);
        setCommandListener(this);
    }
    
    protected final void updateFieldStates()
    {
        // detailCommand is only assigned here, so this must run before updateCommands, because
        // MIDP's addCommand rejects a null command.
        detailCommand = new Command(Strings.detailCommandLabel, Command.SCREEN, 2);
        super.updateFieldStates();
    }
    
    public final void commandAction(Command command, Displayable screen)
    {
        // The listener is cleared while a command is handled, so further presses are ignored. It
        // is restored before returning except on the branches that navigate away: back with no
        // modal open, and detail.
        setCommandListener(null);
        if (command.equals(placeOrderCommand))
        {
            // placeOrder only runs after validateInput succeeds; the listener comes back in either
            // case.
            if (validateInput())
            {
                placeOrder();
            }
            setCommandListener(this);
            return;
        }
        // When isModalShown() is false, back navigates at once, to 50 on the buy side and 49 on the
        // sell side. Otherwise the on-screen keyboard is closed.
        if (command.equals(backCommand))
        {
            if (!isModalShown())
            {
                if (isBuy)
                {
                    navigator.onScroll(Actions.screenId, 50);
                }
                else
                {
                    navigator.onScroll(Actions.screenId, 49);
                }
                return;
            }
            closeModal();
        }
        else
        {
            if (command.equals(exitCommand))
            {
                BlueMobileMidlet.getInstance().ConfirmExit(this);
            }
            else if (command.equals(detailCommand))
            {
                // Detail calls setAdsEnabled(false) and moves to screen 53, the same step
                // FormConfirm_callback takes for result -100.
                SettingsStore.getInstance().setAdsEnabled(false);
                navigator.onScroll(Actions.screenId, 53);
                return;
            }
        }
        setCommandListener(this);
    }
    
    public final boolean handleExtraKey(int keyCode)
    {
        return false;
    }
    
    /**
     * Hides singleMenu, moves the selection to the quantity field and removes the place-order
     * command, so it cannot be chosen again during the run; tick later adds backCommand in its
     * place.
     */
    final protected void placeOrder()
    {
        singleMenu.setVisible(false);
        selectItem(quantityField);
        removeCommand(placeOrderCommand);
        refresh();
        statusLabel.setText(Strings.sendingStatus);
        try
        {
            // The quantity text becomes quotes.sequence, which tick inserts as {1} of the result
            // message.
            quotes.sequence = Integer.parseInt(quantityField.getText());
        }
        catch (Exception ex)
        {
            // not a number: the previous sequence stays
        }
        // Starts the tick cycle with delayMs as the interval.
        BlueMobileMidlet.getInstance().ThePublicThread.schedule(this, true, delayMs);
    }
    
    /**
     * Each call adds delayMs. With the default 500, the first and second calls show the waiting
     * status (500, 1000), the third shows the delayed status (1500) and the fourth shows the
     * result (2000). The thresholds are checked from the highest down.
     */
    public final void tick()
    {
        elapsedMs += delayMs;
        if (elapsedMs >= 2000)
        {
            String message;
            if (isBuy)
            {
                // Each placeholder {0} to {3} is filled with replaceFirst, so only its first
                // occurrence in the template is replaced.
                message = Strings.orderResultTemplate;
                message = BlueUtils.replaceFirst(message, "{0}", Strings.buySide);
                message = BlueUtils.replaceFirst(message, "{1}", Integer.toString(quotes.sequence));
                message = BlueUtils.replaceFirst(message, "{2}", quotes.getPrefixedName());
                // For the six listed marketType codes, {3} gets fixed text; any other code uses
                // the quote's change on the buy side.
                switch (quotes.marketType)
                {
                    case 725606:
                        message = BlueUtils.replaceFirst(message, "{3}", "26.24");
                        break;
                    case 908440:
                        message = BlueUtils.replaceFirst(message, "{3}", "364.92");
                        break;
                    case 938718:
                        message = BlueUtils.replaceFirst(message, "{3}", "35.09");
                        break;
                    case 951692:
                        message = BlueUtils.replaceFirst(message, "{3}", "26.78");
                        break;
                    case 1161460:
                        message = BlueUtils.replaceFirst(message, "{3}", "39.98");
                        break;
                    case 1916494:
                        message = BlueUtils.replaceFirst(message, "{3}", "482.50");
                        break;
                    default:
                        message = BlueUtils.replaceFirst(message, "{3}", quotes.change.format());
                        break;
                }
                // Two confirmation dialogs are opened, 10 with the result and 11 with the
                // follow-up text. Both report back to FormConfirm_callback, and refresh2 is called
                // on each.
                Dialog confirmDialog = BlueMobileMidlet.getInstance().confirmAndCallback(this, 10, 5, 0, Strings.confirmTitle, new StringBuffer().append(Strings.orderResultHeader).append("\n\n").append(message).toString(), 0);
                confirmDialog.refresh2();
                Dialog completionDialog = BlueMobileMidlet.getInstance().confirmAndCallback(this, 11, 3, 0, Strings.confirmTitle, new StringBuffer().append(Strings.followUpHeader).append("\n\n").append(Strings.followUpText).toString(), 0);
                completionDialog.refresh2();
            }
            else
            {
                message = Strings.orderResultTemplate;
                message = BlueUtils.replaceFirst(message, "{0}", Strings.sellSide);
                message = BlueUtils.replaceFirst(message, "{1}", Integer.toString(quotes.sequence));
                message = BlueUtils.replaceFirst(message, "{2}", quotes.getPrefixedName());
                // The same codes as on the buy side, but with different fixed text; the default
                // case here uses peRatio instead of change.
                switch (quotes.marketType)
                {
                    case 725606:
                        message = BlueUtils.replaceFirst(message, "{3}", "27.73");
                        break;
                    case 908440:
                        message = BlueUtils.replaceFirst(message, "{3}", "371.05");
                        break;
                    case 938718:
                        message = BlueUtils.replaceFirst(message, "{3}", "37.25");
                        break;
                    case 951692:
                        message = BlueUtils.replaceFirst(message, "{3}", "27.98");
                        break;
                    case 1161460:
                        message = BlueUtils.replaceFirst(message, "{3}", "41.75");
                        break;
                    case 1916494:
                        message = BlueUtils.replaceFirst(message, "{3}", "488.25");
                        break;
                    default:
                        message = BlueUtils.replaceFirst(message, "{3}", quotes.peRatio.format());
                        break;
                }
                // The sell side reports through alerts instead of dialogs. The result is raised as
                // an error alert when debugMode is 0 and as an info alert otherwise, then a second
                // alert follows through showAlert.
                String title = Strings.orderResultHeader;
                BlueMobileMidlet.getInstance().setNextForm(this);
                if (Actions.debugMode == 0)
                {
                    BlueMobileMidlet.getInstance().alertError(title, message);
                }
                else
                {
                    BlueMobileMidlet.getInstance().alertInfo(5, 0, title, message);
                }

                // The second alert's title and text depend on whether VIEW_COMPACT equals 3; in
                // both, every {0} becomes MODE_NAME.
                if (ViewModes.VIEW_COMPACT == 3)
                {
                    showAlert(0, Strings.compactAlertTitle, BlueUtils.replaceAll(Strings.compactAlertText, "{0}", ViewModes.MODE_NAME));
                }
                else
                {
                    showAlert(0, Strings.modeAlertTitle, BlueUtils.replaceAll(Strings.modeAlertText, "{0}", ViewModes.MODE_NAME));
                }
            }
            // Scheduling is cancelled when the thread exists, which ends the tick cycle;
            // backCommand then takes the place of the command removed in placeOrder.
            if (BlueMobileMidlet.getInstance().ThePublicThread != null)
            {
                BlueMobileMidlet.getInstance().ThePublicThread.cancel(this);
            }
            addCommand(backCommand);
            refresh();
        }
        else if (elapsedMs >= 1500)
        {
            statusLabel.setTextAndColor(Strings.delayedStatus, ViewModes.STATUS_DELAYED);
            refresh();
        }
        else if (elapsedMs >= 500)
        {
            statusLabel.setTextAndColor(Strings.waitingStatus, ViewModes.STATUS_WAITING);
            refresh();
        }
    }
    
    /**
     * Keeps the quantity and the amount in stopLossField in step with the unit price. When order
     * type 1 is selected, that price is the panel's right value on the buy side and its left value
     * on the sell side; otherwise it is priceField's value. With stopEnabled, an edit of the
     * amount or the price recomputes the quantity. Without it, an edit of the quantity or the
     * price recomputes the amount.
     */
    public final void onFieldUpdated(Event event)
    {
        double value = 0.0;
        if (stopEnabled && event != null && (stopLossField == event || priceField == event))
        {
            if (orderTypeChoice.getSelectedIndex() == 1)
            {
                value = isBuy ? infoPanel.getRightValueAsDouble() : infoPanel.getLeftValueAsDouble();
            }
            else
            {
                value = priceField.getDoubleValue(0.0);
            }
            // A price of 0.0 clears the quantity rather than dividing by it.
            if (value != 0.0)
            {
                // The quantity is amount / price, truncated, and the fraction rounds up only when
                // the quotient is at least the unit price. With price 20, amount 1010 gives 50.5,
                // which becomes 51, while amount 50 gives 2.5, which stays 2.
                double quotient = stopLossField.getDoubleValue(0.0) / value;
                int intPart = (int) quotient;
                if (quotient - intPart > 0.0 && quotient >= priceField.getDoubleValue(0.0) && orderTypeChoice.getSelectedIndex() != 1)
                {
                    intPart++;
                }
                else if (quotient - intPart > 0.0 && quotient >= (isBuy ? infoPanel.getRightValueAsDouble() : infoPanel.getLeftValueAsDouble()) && orderTypeChoice.getSelectedIndex() == 1)
                {
                    intPart++;
                }
                quantityField.setText(Integer.toString(intPart));
            }
            else
            {
                quantityField.setText("");
            }
            quantityField.invalidate();
        }
        else if (!stopEnabled && event != null && (quantityField == event || priceField == event))
        {
            if (orderTypeChoice.getSelectedIndex() == 1)
            {
                value = isBuy ? infoPanel.getRightValueAsDouble() : infoPanel.getLeftValueAsDouble();
            }
            else
            {
                value = priceField.getDoubleValue(0.0);
            }
            // The amount is price × quantity, formatted with quotes.precision, and a zero product
            // clears the field. stopLossField may be null in this mode, so every use of it is
            // guarded.
            double result = value * quantityField.getDoubleValue(0.0);
            if (result != 0.0)
            {
                if (stopLossField != null)
                {
                    stopLossField.setText(BlueUtils.formatNumber(result, quotes.precision));
                }
            }
            else if (stopLossField != null)
            {
                stopLossField.setText("");
            }
            if (stopLossField != null)
            {
                stopLossField.invalidate();
            }
        }
    }
    
    /**
     * Handles the results of the confirmation dialogs opened by this form.
     * 
     * @param result result of the dialog; -100 navigates away
     * @param dialogCode dialog code (10, 11: order result; 12: entry prompt)
     * @param action3 not used
     */
    public final void FormConfirm_callback(int result, int dialogCode, int action3)
    {
        switch (dialogCode)
        {
            case 10:
            case 11:
                // For the result dialogs, any result other than -100 leaves the form as it is.
                if (result == -100)
                {
                    SettingsStore.getInstance().setAdsEnabled(false);
                    navigator.onScroll(Actions.screenId, 53);
                }
                break;
            
            // For the entry prompt, any result except -100 displays the form that onShow held
            // back.
            case 12:
                if (result == -100)
                {
                    SettingsStore.getInstance().setAdsEnabled(false);
                    navigator.onScroll(Actions.screenId, 53);
                }
                else
                {
                    BlueMobileMidlet.getInstance().displayForm(this);
                }
                break;
        }
    }
}
