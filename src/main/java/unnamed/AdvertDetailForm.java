/*
 * Shows the selected advert as a scrolling list: a header, the advert icon, its line1 text, one
 * link for each non-empty contact line, share links, an on/off toggle and a settings link. The
 * constructor takes the advert from the midlet's AdvertManager and builds the list only when one
 * is selected. refresh2 then shows the form, or goes home when there is no advert. onItemAction
 * logs the chosen link through an AdvertInteractionLogger. openSelectedLink acts on the item
 * stored in selectedItem, so it relies on onItemAction having run first. The toggle and the
 * settings picker both rebuild the list through buildLayout.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public final class AdvertDetailForm extends ListCanvas implements ResultListener, MarketDataListener, CommandListener, Stoppable {
    private final ScreenRouter navigator;
    private final Command backCommand;
    private final Command helpCommand;
    private final Command exitCommand;
    private StatusBarItem header;
    private ImageBanner logoItem;
    private ImageBanner leftIcon;
    private ImageBanner rightIcon;
    private SingleMenu detailsLink;
    private SingleMenu callLink;
    private SingleMenu websiteLink;
    private SingleMenu shopLink;
    private SingleMenu toggleLink;
    private SingleMenu settingsLink;
    private SingleMenu twitterLink;
    private SingleMenu facebookLink;
    private SingleMenu accountLink;
    private ListItem advert;
    private ReportForm detailForm;
    private ConfigForm descriptionBox;
    private AdvertPickerForm subForm;
    private AdvertInteractionLogger dialog;
    /**
     * Item last passed to onItemAction. openSelectedLink compares it by identity against the link
     * fields to choose what to open.
     */
    private Event selectedItem;

    public AdvertDetailForm(ScreenRouter navigator) {
        this.navigator = navigator;
        // May be null when nothing is selected. The layout is then never built, and refresh2 goes
        // home instead of showing the form.
        this.advert = BlueMobileMidlet.getInstance().AdvertManager().getSelected();

        this.helpCommand = new Command(Strings.helpLabel, 1, 1);
        this.backCommand = new Command(Strings.backLabel, Command.BACK, 2);
        this.exitCommand = new Command(Strings.exitLabel, Command.EXIT, 3);

        this.addCommand(this.backCommand);
        this.addCommand(this.exitCommand);

        if (this.advert != null) {
            this.buildLayout();
        }

    }

    /**
     * Rebuilds every item from the current advert, so it can run again after a toggle or a new
     * pick. Rows count from 0: logo is 0 and the description is 1. The account link is fixed at
     * row 2, and the later links continue from index. With line5 set, index is 3 afterwards, so
     * the website link gets row 3; without line5 the website link takes row 2.
     */
    private void buildLayout() {
        int index = 0;
        Image facebookIcon = BlueUtils.loadImage(Resources.imgFacebook);
        Image twitterIcon = BlueUtils.loadImage(Resources.imgTwitter);
        // Old items and the scroll position are cleared first; without this a rebuild would append
        // a second copy of every item.
        this.clearItems();
        this.resetScroll();
        this.header = new StatusBarItem(Strings.headerTitle);
        ++index;
        this.logoItem = new ImageBanner(0, 0, this.advert.icon);
        ++index;
        this.descriptionBox = new ConfigForm(this, 1, 0);
        this.logoItem.focusable = true;
        this.addTopItem(this.header);
        this.addItem(this.logoItem);
        this.addItem(this.descriptionBox);
        if (this.advert.line5.length() > 0) {
            ++index;
            this.accountLink = new SingleMenu(this, 2, 0, Strings.labelLine5);
            this.accountLink.focusable = true;
            this.addItem(this.accountLink);
        }

        if (this.advert.line4.length() > 0) {
            this.websiteLink = new SingleMenu(this, index++, 0, Strings.labelLine4);
            this.websiteLink.focusable = true;
            this.addItem(this.websiteLink);
        }

        if (this.advert.line3.length() > 0) {
            this.shopLink = new SingleMenu(this, index++, 0, Strings.labelLine3);
            this.shopLink.focusable = true;
            this.addItem(this.shopLink);
        }

        if (this.advert.line2.length() > 0) {
            this.callLink = new SingleMenu(this, index++, 0, Strings.labelLine2);
            this.callLink.focusable = true;
            this.addItem(this.callLink);
        }

        // detailsLink takes its row here but is added further down, just before the share icons.
        if (Labels.isActive()) {
            this.detailsLink = new SingleMenu(this, index++, 0, Strings.labelLine1);
            this.detailsLink.focusable = true;
        }

        // Each share link follows its icon. The icons are compact and not focusable, so focus
        // moves only between the links.
        this.leftIcon = new ImageBanner(index++, 0, facebookIcon);
        this.leftIcon.compact = true;
        this.facebookLink = new SingleMenu(this, index++, 0, Strings.labelFacebook);
        this.facebookLink.topAligned = true;
        this.rightIcon = new ImageBanner(index++, 0, twitterIcon);
        this.rightIcon.compact = true;
        this.twitterLink = new SingleMenu(this, index++, 0, Strings.labelTwitter);
        this.twitterLink.topAligned = true;
        // The toggle label follows the current selected flag, which is why toggling has to rebuild
        // the layout.
        this.toggleLink = new SingleMenu(this, index++, 0, this.advert.selected ? Strings.labelTurnOff : Strings.labelTurnOn);
        // settingsLink takes the last index without incrementing it.
        this.settingsLink = new SingleMenu(this, index, 0, Strings.labelSettings);
        this.toggleLink.focusable = true;
        this.settingsLink.focusable = true;
        this.twitterLink.focusable = true;
        this.facebookLink.focusable = true;
        this.leftIcon.focusable = false;
        this.rightIcon.focusable = false;
        if (Labels.isActive()) {
            this.addItem(this.detailsLink);
        }

        this.addItem(this.leftIcon);
        this.addItem(this.facebookLink);
        this.addItem(this.rightIcon);
        this.addItem(this.twitterLink);
        this.addItem(this.toggleLink);
        this.addItem(this.settingsLink);
        String line1 = this.advert.line1;
        this.descriptionBox.setText(line1);
        // Every build puts focus back on the logo, the first focusable item.
        this.selectItem(this.logoItem);
        this.layoutItems();
    }

    public final void refresh2() {
        if (this.advert == null) {
            this.navigator.onHome();
            return;
        }

        BlueMobileMidlet.getInstance().displayForm(this);
        this.setCommandListener(this);
    }

    protected final void onItemSelected(Event item) {
        this.onItemAction(item);
    }

    public final void commandAction(Command command, Displayable displayable) {
        // The listener is removed while a command runs, so no second command is handled meanwhile.
        // Back and help return without restoring it; exit and unmatched commands fall through and
        // restore it.
        this.setCommandListener(null);
        if (command.equals(this.backCommand)) {
            this.navigator.onHome();
            return;
        } else if (command.equals(this.helpCommand)) {
            BlueMobileMidlet.getInstance().DisplayHelp(this);
            return;
        } else if (command.equals(this.exitCommand)) {
            BlueMobileMidlet.getInstance().ConfirmExit(this);
        }

        this.setCommandListener(this);
    }

    /**
     * Maps the chosen item to a numeric target for the interaction log; -1 means nothing is
     * logged. For example, callLink logs target 3 together with advert.type. The toggle flips the
     * selected flag, shows an alert and rebuilds the list. Settings opens an AdvertPickerForm
     * instead of logging.
     */
    public final void onItemAction(Event selectedItem) {
        this.selectedItem = selectedItem;
        int target = -1;

        if (selectedItem == this.detailsLink) {
            target = 4;
        } else if (selectedItem == this.callLink) {
            target = 3;
        } else if (selectedItem == this.websiteLink) {
            target = 1;
        } else if (selectedItem == this.shopLink) {
            target = 2;
        } else if (selectedItem == this.accountLink) {
            target = 7;
        } else if (selectedItem == this.toggleLink) {
            if (this.advert.selected) {
                this.advert.selected = false;
                this.showAlert(Strings.alertTitle, Strings.alertDisabled);
            } else {
                this.advert.selected = true;
                this.showAlert(Strings.alertTitle, Strings.alertEnabled);
            }

            this.buildLayout();
        } else if (selectedItem == this.settingsLink) {
            this.subForm = new AdvertPickerForm(this);
            BlueMobileMidlet.getInstance().displayForm(this.subForm, true);
        } else if (selectedItem == this.facebookLink) {
            target = 5;
        } else if (selectedItem == this.twitterLink) {
            target = 6;
        }

        if (target != -1) {
            this.dialog = new AdvertInteractionLogger(this);
            this.dialog.logInteraction(this.advert.type, target);
        }

    }

    /**
     * Drops any ReportForm reference and redisplays this form with command listening turned off.
     */
    public final void stop() {
        if (this.detailForm != null) {
            this.detailForm = null;
        }

        this.setCommandsListening(false);
        BlueMobileMidlet.getInstance().displayForm(this);
    }

    /**
     * An index of -1 keeps the current advert. Any other index is looked up in the AdvertManager's
     * items. An index outside 0..size-1, such as 5 with three items, sets advert to null and skips
     * the rebuild, so the items from the last build stay on screen.
     */
    public final void onSubFormResult(int index) {
        if (this.subForm != null) {
            this.subForm = null;
        }

        if (index != -1) {
            ItemList7 itemList = BlueMobileMidlet.getInstance().AdvertManager();
            int position = index;
            ItemList7 list = itemList;
            ListItem selection = null;
            if (position >= 0 && position < list.items.size()) {
                selection = (ListItem) list.items.elementAt(position);
            }

            this.advert = selection;
            if (this.advert != null) {
                this.buildLayout();
            }
        }

        this.setCommandsListening(false);
        BlueMobileMidlet.getInstance().displayForm(this);
    }

    /**
     * Registers this form as the next form before raising the info alert.
     */
    private void showAlert(String title, String message) {
        BlueMobileMidlet.getInstance().setNextForm(this);
        BlueMobileMidlet.getInstance().alertInfo(title, message);
    }

    public final void onResult(int i) {
    }

    /**
     * Acts on selectedItem. Every choice except the details link first redisplays this form; the
     * details link shows a ReportForm instead.
     */
    public final void openSelectedLink() {
        if (this.selectedItem != this.detailsLink) {
            BlueMobileMidlet.getInstance().displayForm(this, true);
        }

        String description;
        String password;
        if (this.selectedItem == this.detailsLink) {
            // The report body is line1, a blank line, then line4, or line3 when line4 is empty.
            // The title falls back to line1 when the advert has no title.
            description = this.advert.line4.length() > 0 ? this.advert.line4.trim() : this.advert.line3.trim();
            this.detailForm = new ReportForm(this, 2, this.advert.title.length() > 0 ? this.advert.title : this.advert.line1, new StringBuffer().append(this.advert.line1).append("\n\n").append(description).toString());
            BlueMobileMidlet.getInstance().displayForm(this.detailForm, true);
        } else if (this.selectedItem == this.callLink) {
            // line2 is dialled through a tel: URL.
            BlueMobileMidlet.getInstance().OpenURL(new StringBuffer().append("tel:").append(this.advert.line2).toString(), true);
        } else if (this.selectedItem == this.websiteLink) {
            BlueMobileMidlet.getInstance().OpenURL(this.advert.line4.trim(), true);
        } else if (this.selectedItem == this.shopLink) {
            BlueMobileMidlet.getInstance().OpenURL(this.advert.line3.trim(), true);
        } else if (this.selectedItem == this.accountLink) {
            // line5 is a link template. The user name and the password are escaped with
            // escapeMarkers before being substituted into it.
            description = this.advert.line5.trim();
            password = BlueUtils.escapeMarkers(BlueMobileMidlet.getInstance().Password);

            // The encrypted password and the user name fill the {1} and {0} markers of the link
            try {
                // Encrypts the password bytes into a buffer sized by getOutputSize. processBytes
                // returns the number of bytes written, so doFinal continues after them. The result
                // is Base64 encoded. On ContactException the catch is empty, and the escaped
                // unencrypted password goes into the link.
                CipherState cipherState = new CipherState();
                CipherEngine cipher;
                (cipher = new CipherEngine(cipherState)).init(true, new KeyBytes(new String("CHANGE_ME_16BYTE").getBytes()));
                byte[] bytes = password.getBytes();
                byte[] out = new byte[cipher.getOutputSize(bytes.length)];
                cipher.doFinal(out, cipher.processBytes(bytes, 0, bytes.length, out, 0));
                password = new String(Base642.encode(out));
            } catch (ContactException e1) {
            }

            String partial;
            String url = BlueUtils.replaceFirst(partial = BlueUtils.replaceFirst(description, "{0}", BlueUtils.escapeMarkers(BlueMobileMidlet.getInstance().Username)), "{1}", BlueUtils.escapeMarkers(password));
            BlueMobileMidlet.getInstance().OpenURL(url, true);
        } else if (this.selectedItem == this.facebookLink) {
            // Facebook gets an empty title when the advert has none.
            String title = this.advert.title.length() > 0 ? this.advert.title : "";
            String line1 = this.advert.line1;
            BlueMobileMidlet.getInstance().OpenFacebook(title, line1);
        } else if (this.selectedItem == this.twitterLink) {
            // The Twitter text is line1 cut to 120 characters; a 200-character line1 sends only
            // its first 120. The link is the trimmed line4, or line3 when line4 is blank.
            description = this.advert.line4.trim().length() > 0 ? this.advert.line4.trim() : this.advert.line3.trim();
            String text = this.advert.line1.length() > 120 ? this.advert.line1.substring(0, 120) : this.advert.line1;
            BlueMobileMidlet.getInstance().OpenTwitter(text, description);
        }

    }
}
