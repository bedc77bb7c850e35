/*
 * Runs the login dialogue around a shared UserInfo. The constructor shows the settings form that
 * edits it, onLoginResult sends the registration request behind a connecting form, and
 * handleLoginStatus turns the request's error code into a notice, an error or an upgrade. Codes
 * 300 and 400, confirmation choice 0 and unlisted login results end the flow: closeForms releases
 * the connecting form and drops both requests before the listener's onConnectResult gets the
 * outcome. Choices 11 and 12 show the settings form again.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.io.ConnectionNotFoundException;

public final class LoginController2 implements ResultListener, ConfirmCallback {
    private LoginController2Listener			listener = null;
    private SettingsForm				welcomeForm = null;
    private ConfirmExitForm					loginForm = null;
    private RegisterAccountRequest		loginTask = null;
    private RegistrationAckRequest		updateForm = null;
    private MainForm2								accountForm = null;
    /**
     * Shared with the settings form, which edits it; registration sends it, and handleLoginStatus
     * may replace its username and password.
     */
    public UserInfo 			credentials = null;

    /**
     * The credentials must exist before the form that edits them, and the request before any login
     * result can send it.
     */
    public LoginController2(LoginController2Listener listener) {
        this.listener = listener;
        credentials = new UserInfo();
        welcomeForm = new SettingsForm(this, credentials);
        loginTask = new RegisterAccountRequest(this);
        showWelcome();
    }

    private void showWelcome() {

        welcomeForm.refreshItems();
        BlueMobileMidlet.getInstance().displayForm(welcomeForm);
    }


    public final void onResult(int result) {
    }

    /**
     * Status 0 shows the settings form again; 300 and 400 end the flow with that same code;
     * anything else is only printed.
     */
    public final void onWelcomeResult(int status) {

        if (status == 0) {

             showWelcome();

        } else if (status == 300 || status == 400) {

            closeForms();
            listener.onConnectResult(status);

        } else {
            System.out.println("FR : Unhandled FormWelcome_callback status code: " + status);
        }
    }

    /**
     * Status 0 starts registration behind a "connecting" form. 300 and 400 are passed through, 402
     * shows the welcome page, and any other failure is reported as ResultCodes.CODE_ONE.
     */
    public final void onLoginResult(int status) {

        if (status == 0) {


            {
                BlueMobileMidlet.getInstance().AddToLog("Username: " + credentials.username);
                if (Labels.isActive()) {
                    BlueMobileMidlet.getInstance().AddToLog("FR - Connection Method: " + SettingsStore.getInstance().getDifficultyLabel());
                }
            }


            String message = Strings.connectingMessage;
            // A connecting form left from an earlier attempt is unregistered from its thread
            // before it is replaced.
            if (loginForm != null) {
                loginForm.unregisterFromThread();
            }
            loginForm = new ConfirmExitForm(this, false);
            loginForm.showMessage(message);
            BlueMobileMidlet.getInstance().displayForm(loginForm);

            // Sent after the form is on screen; handleLoginStatus later reads the request's error
            // code, username, url and password.
            loginTask.sendRegistration(credentials);
        }
        else if (status == 400 || status == 300) {
            closeForms();
            listener.onConnectResult(status);
        } else if (status == ResultCodes.CODE_402) {
            // The about command of the registration form opens the welcome page.
            if (accountForm == null) {
                accountForm = new MainForm2(this);
            }
            BlueMobileMidlet.getInstance().displayForm(accountForm);
        } else {

            closeForms();
            listener.onConnectResult(ResultCodes.CODE_ONE);
        }
    }

    /**
     * Choice 0 ends the flow with code 0, choices 11 and 12 show the settings form again, and any
     * other choice is only printed.
     */
    public final void FormConfirm_callback(int source, int invoker, int flags) {

        switch(invoker) {
        case 0:
            closeForms();
            listener.onConnectResult(0);
            break;

        case 12:
        case 11:

            showWelcome();
            break;

        default:
            System.out.println("FR : Unhandled form confirm choice.");
        }
    }

    public final void clearUpdateForm() { updateForm = null; }

    /**
     * The request's username field holds a value whose meaning depends on the error code, and its
     * url field holds an upgrade address.
     */
    public final void handleLoginStatus() {
        int status = loginTask.getErrorCode();
        String message = loginTask.username;
        String nexyForm = loginTask.url;


        // A non-empty password returned by the request replaces the stored one; a null or empty
        // one keeps it.
        if (loginTask.password != null && loginTask.password.length() > 0) {
            credentials.password = loginTask.password;
        }

        switch (status) {

        // Codes 0 and 5 both count as success. The acknowledgement goes out for the username as
        // typed, and only then is the username replaced by the returned one; swapping the two
        // steps would send the new name.
        case 0:
        case 5:
        {

            String logout = "";
            // The success text appears only in the full view mode; otherwise the notice shows its
            // title over empty text.
            if (ViewModes.VIEW_FULL == Labels.mediumSize) {
                logout = Strings.successMessage;
            }
            showMessage(true, Strings.successTitle, logout);


            if (updateForm == null) {
                updateForm = new RegistrationAckRequest(this);
            }
            updateForm.sendEmail(credentials.username);
            // The account logs in under the name the server returned in <US>: the login form offers it.
            if (message != null && message.length() > 0) {
                credentials.username = message;
            }
            break;
        }

        case 3:
            // Code 3 clears the stored password and puts the support address into the notice's {0}
            // slot.
            credentials.password = "";
            String repr= Strings.noticeTitle;
            String ctn= Strings.invalidPasswordMessage;
            ctn= BlueUtils.replaceAll(ctn,"{0}",BlueUtils.getSupportEmail());
            showMessage(true,repr,ctn);
            break;

        case -2:
        case -1:

            // Codes -1 and -2 fill {1} with the support address and {0} with the code, so code -1
            // shows the error text with -1 in {0}.
            repr = Strings.loginErrorMessage;
            ctn = BlueUtils.getSupportEmail();
            repr = BlueUtils.replaceAll(repr, "{1}", ctn);
            ctn = BlueUtils.replaceWithNumber(repr, "{0}", status);
            showMessage(false, Strings.errorTitle, ctn);
            break;
        case 4:
        {
            String cmd;
            String channel;



            // Code 4 with the value "2" asks for an upgrade. If there is no url, or if opening it
            // throws, the generic error with 4 in {0} is shown; any other value shows that error
            // at once.
            if ("2".equals(message)) {
                if (nexyForm == null || nexyForm.length() <= 0) {

                    cmd = Strings.loginErrorMessage;
                    channel = BlueUtils.getSupportEmail();
                    cmd = BlueUtils.replaceAll(cmd, "{1}", channel);
                    channel = BlueUtils.replaceWithNumber(cmd, "{0}", status);
                    showMessage(false, Strings.errorTitle, channel);

                } else {
                    boolean success = false;
                    boolean failed = false;
                    try {
                        success = BlueMobileMidlet.getInstance().platformRequest(nexyForm);
                    } catch (ConnectionNotFoundException e) {
                        System.out.println("FR : upgrade " + nexyForm + " error.");
                        System.out.println(e.getMessage());
                        failed = true;
                    } catch (Exception e) {
                        System.out.println("FR : upgrade " + nexyForm + " error.");
                        System.out.println(e.getMessage());
                        failed = true;
                    }

                    // platformRequest returning true means the MIDlet must exit before the request
                    // can proceed. If the url cannot be opened, the generic login error is shown.
                    if (success) {
                        BlueMobileMidlet.getInstance().exit();
                    } else if (failed) {
                        cmd = Strings.loginErrorMessage;
                        channel = BlueUtils.getSupportEmail();
                        cmd = BlueUtils.replaceAll(cmd, "{1}", channel);
                        channel = BlueUtils.replaceWithNumber(cmd, "{0}", status);
                        showMessage(false, Strings.errorTitle, channel);
                    }
                }
            } else {

                cmd = Strings.loginErrorMessage;
                channel = BlueUtils.getSupportEmail();
                cmd = BlueUtils.replaceAll(cmd, "{1}", channel);
                channel = BlueUtils.replaceWithNumber(cmd, "{0}", status);
                showMessage(false, Strings.errorTitle, channel);

            }
            break;
        }

        case 7:

            repr = Strings.errorTitle;
            ctn = Strings.accountLockedMessage;
            showMessage(false, repr, ctn);
            break;

        case 8:

            repr = Strings.errorTitle;
            ctn = Strings.notActivatedMessage;
            showMessage(false, repr, ctn);
            break;

        case 9:
            repr = Strings.errorTitle;
            ctn = Strings.demoUserMessage;
            showMessage(false, repr, ctn);
            break;

        default:
            // Any other code shows the generic error with status and error code joined by a dot in
            // {0}, so status 2 with code 6 gives 2.6.
            Object handler = null;

            String content = "" + loginTask.getStatus() + "." + loginTask.getErrorCode() + "";
            repr = Strings.loginErrorMessage;
            ctn = BlueUtils.getSupportEmail();
            repr = BlueUtils.replaceAll(repr, "{1}", ctn);
            ctn = BlueUtils.replaceFirst(repr, "{0}", content);
            showMessage(false, Strings.errorTitle, ctn);
        }
    }

    /**
     * Every onConnectResult call is preceded by this, so the connecting form is unregistered from
     * its thread before the listener acts.
     */
    private void closeForms() {

        if (loginForm != null) {
            loginForm.unregisterFromThread();
            loginForm = null;
        }

        loginTask = null;
        updateForm = null;
    }

    /**
     * When msg is true, the confirmation is raised from this controller alone. When it is false,
     * it is raised over the settings form with code 12, the value FormConfirm_callback answers by
     * showing that form again.
     */
    private void showMessage(boolean msg, String title, String info) {

        String text = BlueUtils.replaceBrTags(info);

        if (msg) {

            BlueMobileMidlet.getInstance().confirmAndCallback(this, 0, 3, 0, title, text);
        } else {

            BlueMobileMidlet.getInstance().confirmAndCallback(welcomeForm, this, 12, 2, 0, title, text);
        }
    }

}
