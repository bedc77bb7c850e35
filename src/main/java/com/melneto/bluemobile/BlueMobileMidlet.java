/*
 * Runs the application's MIDlet lifecycle and acts as the hub that its screens call through the
 * static instance. On first start it can show a splash, then loads options, settings and
 * translations, builds the managers and starts a login controller; its result callback opens the
 * main form, starts the walkthrough or exits. Screen changes go through displayForm and
 * displayNext, which keep a current form, a saved form and a queue of confirm dialogs so only one
 * dialog is shown at a time. It also builds external URLs for the platform browser, keeps a
 * size-capped in-memory log and answers confirm callbacks by type and result.
 */
package com.melneto.bluemobile;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.midlet.MIDlet;

import unnamed.AlertManager;
import unnamed.AppOptions;
import unnamed.BlueUtils;
import unnamed.ChartSettingsStore;
import unnamed.ConfirmCallback;
import unnamed.DateFormatter;
import unnamed.Dialog;
import unnamed.DisplayManager;
import unnamed.FormHelpListener;
import unnamed.HelpTextLoader;
import unnamed.IMManager;
import unnamed.InfoForm;
import unnamed.ItemList6;
import unnamed.ItemList7;
import unnamed.ItemListModel;
import unnamed.KeyValuePair;
import unnamed.Labels;
import unnamed.LoginController;
import unnamed.MainMenuScreen3;
import unnamed.MdmEventListener;
import unnamed.NewsAlertStore;
import unnamed.PortfolioForm;
import unnamed.SessionStore;
import unnamed.SettingsStore;
import unnamed.SplashCanvas;
import unnamed.StreamListener;
import unnamed.StringLoader;
import unnamed.StringPair2;
import unnamed.Strings;
import unnamed.TaskScheduler;
import unnamed.TelekursManager;
import unnamed.TranslationSource;
import unnamed.ViewModes;
import unnamed.WatchListForm;

/**
 * Serves as the MIDlet and also as the confirm callback for the dialogs it raises itself, routed
 * to FormConfirm_callback, and as the command listener for the exit command.
 */
public class BlueMobileMidlet extends MIDlet implements FormHelpListener, CommandListener, ConfirmCallback {
    /**
     * Filled from settings at the end of initialise and put into the account URLs built by
     * OpenPayForGameSite and OpenShoppingCart.
     */
    public String Username = "";
    /**
     * Holds the password as stored in settings; most URL builders run it through escapeMarkers,
     * decrypt and escapeMarkers before use.
     */
    public String Password = "";

    /**
     * Guarded by logLock in ClearLog, AddToLog and GetLog, because the string is replaced, not
     * mutated, on every change.
     */
    private String logText = "";
    /**
     * Serves only as a monitor object for the log methods; the int value is never read.
     */
    private final Integer logLock = new Integer(0);

    public ItemList6 Permissions;
    public ItemListModel QuoteBoards;
    public TaskScheduler ThePublicThread;
    /**
     * Copied from the current form's width and height each time displayForm shows a non-null form.
     */
    public int iScreenWidth = 0;
    public int iScreenHeight = 0;
    /**
     * Set to true only as the last step of initialise, after every manager, store and credential
     * has been loaded.
     */
    public boolean m_bFinishedInit;
    public static String[] msLanguages;
    /**
     * Created on first use by getSettings and shared by all instances through the static field.
     */
    private static SettingsStore settings;
    public LoginController moFlowConnect;
    private InfoForm helpForm;
    private MainMenuScreen3 slickMenu;
    private SplashCanvas splashScreen;
    private NewsAlertStore newsAlertSubscriptions;
    private IMManager connectionManager;
    private MdmEventListener marketDataManager;
    private AlertManager alertDefinitions;
    private ItemList7 advertManager;

    /**
     * Set at the start of every startApp call; getInstance returns null before the platform first
     * starts the MIDlet.
     */
    private static BlueMobileMidlet instance;
    /**
     * Records the form the app wants visible; displayForm updates it even when a dialog or IM
     * screen keeps it from showing.
     */
    private Displayable currentForm;
    /**
     * Holds a screen captured by saveIMScreen; displayNext shows it once in place of currentForm
     * and then clears it.
     */
    private Displayable savedForm;
    /**
     * Keeps savedForm while the help form is open, so FormHelp_callback can put it back.
     */
    private Displayable previousForm;
    private Command exitCommand;
    public Command commandDismissAlert;
    /**
     * Queues confirm dialogs raised while another confirm is visible; displayNext shows them first
     * in, first out.
     */
    private Vector pendingDialogs;
    /**
     * True while a confirm dialog is on screen; confirm methods use it to decide between showing a
     * dialog at once and queueing it.
     */
    private boolean confirmShowing;

    private boolean active;
    /**
     * Lets startApp tell the first launch, which builds everything, from a resume after pauseApp.
     */
    private boolean firstStart;
    /**
     * Cap and trim size for logText: when the log exceeds 20480 characters, AddToLog drops its
     * first 10240 before appending.
     */
    private int maxLogLength;
    private int logTrimLength;
    private boolean walkthroughMode;
    private int gameSessionID;
    private String gameServerName;
    private DateFormatter gameSessionStartDate;
    private DateFormatter gameSessionEndDate;
    public Vector m_TechnicalAnalysisCountries;
    private StreamListener xmppConnection;
    
    public StreamListener getXMPPConnection() {
    	return xmppConnection;
    }
    
    /**
     * Only sets defaults; managers that need options and settings are built later in initialise,
     * except the alert manager, which is created here.
     */
    public BlueMobileMidlet() {
        this.m_bFinishedInit = false;
        this.slickMenu = null;
        this.splashScreen = null;
        this.newsAlertSubscriptions = null;
        this.connectionManager = null;
        this.marketDataManager = null;
        this.alertDefinitions = new AlertManager();
        this.advertManager = null;
        this.savedForm = null;
        this.previousForm = null;
        this.confirmShowing = false;
        this.active = false;
        this.firstStart = true;
        this.maxLogLength = 20480;
        this.logTrimLength = 10240;
        this.walkthroughMode = false;
        this.gameSessionStartDate = null;
        this.gameSessionEndDate = null;
        // Sets the shared logging flags before any other code can log.
        BlueUtils.verboseLogging = false;
        BlueUtils.logTimestamp = true;
        BlueUtils.logLevel = ViewModes.DEFAULT_LOG_LEVEL;
    }

    public MainMenuScreen3 GetSlickMenu() {
        return this.slickMenu;
    }

    public NewsAlertStore GetNewsAlertSubscriptions() {
        return this.newsAlertSubscriptions;
    }

    public void SetNewsAlertSubscriptions(NewsAlertStore newsAlertStore) {
        this.newsAlertSubscriptions = newsAlertStore;
    }

    public IMManager getConnectionManager()
    {
       return this.connectionManager;
    }

    public MdmEventListener getMarketDataManager()
    {
       return this.marketDataManager;
    }

    public AlertManager getAlertDefinitions() {
       return this.alertDefinitions;
    }

    public ItemList7 AdvertManager()
    {
       return this.advertManager;
    }

    /**
     * Returns null before initialise has built the connection manager and after closedown has
     * cleared it, so callers must check the result.
     */
    public TelekursManager Telekurs()
    {
       TelekursManager telekursManager = null;

       if (this.connectionManager != null)
       {
          telekursManager = this.connectionManager.getConnection();
       }

       return telekursManager;
    }

    /**
     * Gives the connection manager's market-data display manager, or null under the same
     * conditions as Telekurs.
     */
    public DisplayManager IM() {
       DisplayManager dataManager = null;

       if (this.connectionManager != null)
       {
          dataManager = this.connectionManager.getMarketData();
       }

       return dataManager;
    }

    public static BlueMobileMidlet getInstance() {
        return instance;
    }

    public Display getDisplay() {
        return Display.getDisplay(this);
    }

    /**
     * Sets the screen directly without touching currentForm, so a later displayNext may replace it
     * with the tracked form.
     */
    public void display(Displayable displayable) {
        Display.getDisplay(this).setCurrent(displayable);
    }

    /**
     * Builds the store lazily on first call; initialise calls it before using the static field
     * directly.
     */
    public static SettingsStore getSettings() {
        if (settings == null) settings = new SettingsStore();
        return settings;
    }
    public void setGameSessionID(int i) {
	    gameSessionID = i;
	}
	public int getGameSessionID() {
	    return gameSessionID;
	}
	public void setGameServerName(String s) {
	    gameServerName = s;
	}
	public String getGameServerName() {
	    return gameServerName;
	}
	 
    public void setGameSessionStartDate(DateFormatter startDate) {
	    gameSessionStartDate = startDate;
	}
	public DateFormatter getGameSessionStartDate() {
	    return gameSessionStartDate;
	}
	public void setGameSessionEndDate(DateFormatter endDate) {
	    gameSessionEndDate = endDate;
	}
	public DateFormatter getGameSessionEndDate() {
	    return gameSessionEndDate;
	}
    /**
     * Called by the platform on launch and again on each resume after pauseApp.
     */
    public void startApp() {
        instance=this;
        this.active = true;
        // Runs on every start; initialise calls it a second time once settings and strings are
        // loaded.
        ViewModes.init();

        if (this.firstStart) {
            this.firstStart = false;

            this.ThePublicThread = new TaskScheduler();

            // With the splash enabled, the splash is made current first and the initialisation
            // task is queued with callSerially, so it runs on the event thread after pending paint
            // requests; login starts later from FormSplashscreen_callback.
            if (ViewModes.SPLASH_ENABLED) {
                this.splashScreen = new SplashCanvas(this);
                Display.getDisplay(this).setCurrent(this.splashScreen);
                
                Display.getDisplay(this).callSerially(new MidletTask(this));
            } else {
                // Without a splash, initialise must finish before startFlowConnect, because the
                // login controller relies on the managers and credentials it sets up.
                this.initialise();
                this.startFlowConnect(false);
            }
        } else {
            // On resume, the connection manager is told to notify its listener; a null manager,
            // for example after closedown, is logged at level 3 instead.
            if (this.connectionManager != null) {
                this.connectionManager.notifyListener();
            } else {
                BlueUtils.logWithLevel(this, "ConnectionManager is null.", 3);
            }

            Displayable current;
            // Setting the current displayable to itself asks the platform to show and repaint it
            // again after the pause.
            if (getDisplay() != null && (current = getDisplay().getCurrent()) != null) {
                Display.getDisplay(this).setCurrent(current);
            }
        }
    }
    public void closeFormPrices(Displayable prevShowing) {

    }
    /**
     * A new login controller is made on every call and walkthrough mode is cleared; with reconnect
     * true its skipConnect flag is set before startConnect runs. Its outcome comes back through
     * FlowConnect_callback.
     */
    public void startFlowConnect(boolean reconnect) {
        this.walkthroughMode = false;
        this.moFlowConnect = new LoginController(this);
        this.moFlowConnect.skipConnect = reconnect;
        this.moFlowConnect.startConnect();
    }
  
    /**
     * Builds the managers, loads options, settings and translations, then the data stores and
     * saved credentials. The dialog queue is made first, because the confirm and display methods
     * use it.
     */
    private void initialise()
    {
        this.pendingDialogs = new Vector();
      
        this.connectionManager = new IMManager();
        this.marketDataManager = new MdmEventListener();
        AppOptions.loadOptions();
        this.xmppConnection = new StreamListener();
        this.refreshText();

        // BlackBerry devices are detected by the presence of the RIM device API
        boolean fullMode = isClassAvailable("net.rim.device.api.system.DeviceInfo");

         // Labels get mode 1 when that device class loads and mode 0 otherwise.
         if (fullMode){
            Labels.setMode(1);
         }else{
            Labels.setMode(0);
         }

         // Makes sure the static settings field is non-null before initialize is called on it.
         getSettings();

         settings.initialize();

        SettingsStore currentSettings =SettingsStore.getInstance();
        TranslationSource translationSource = new TranslationSource(true);
        TranslationSource helpSource = new TranslationSource(false);

        // Reads the list of languages first; its size is stored before the saved language is
        // tried.
        translationSource.load();
        currentSettings.setSessionCount(translationSource.getLanguageCount());
        String language=currentSettings.getLanguage();
        // When the saved language loads, help text for the same language is loaded too.
        if (translationSource.load(language)){
            helpSource.load(language);
        }else{
            // Otherwise the first listed language replaces the saved one, the retry count is reset
            // to 0, and both translation and help are reloaded for it. An empty language list
            // would leave no entry 0 here.
            KeyValuePair firstEntry = translationSource.getEntry(0);
            currentSettings.setRetryCount(0);
            currentSettings.setLanguage(firstEntry.value);

            translationSource.load(currentSettings.getLanguage());
            helpSource.load(currentSettings.getLanguage());

        }

        // Strings and help text are copied out of the sources before clearCache runs.
        StringLoader.loadStrings(translationSource);
        HelpTextLoader.load(helpSource);
        TranslationSource.clearCache();

        ViewModes.init();


         // The menu and the news alert store are created together and only when the menu does not
         // exist yet.
         if (this.slickMenu == null)
         {

            this.slickMenu = new MainMenuScreen3();
            this.newsAlertSubscriptions = new NewsAlertStore();
         }

         this.Permissions = new ItemList6();

         this.QuoteBoards = new ItemListModel();

         this.advertManager = new ItemList7();


         // Loads the saved session or resets it; the chart settings store is constructed only for
         // its constructor's effects and is not kept.
         SessionStore store = new SessionStore();
         store.loadOrReset();
         new ChartSettingsStore();
         // Credentials are read after settings.initialize, so they reflect the stored values.
         this.Username = settings.getUserName();
         this.Password = settings.getSavedPassword();
         this.initialiseTechnicalAnalysisCountries();
         this.m_bFinishedInit = true;
   }

    /**
     * Stops the splash animation and drops the canvas before login starts; the code argument is
     * not used.
     */
    public void FormSplashscreen_callback(int code) {
        if (this.splashScreen != null) {
            this.splashScreen.stopTicking();
            this.splashScreen = null;
        }

        this.startFlowConnect(false);
    }
 

    /**
     * Rebuilds both commands from the current Strings labels, so labels follow a change of
     * language once this is called again.
     */
    public void refreshText() {
        this.exitCommand = new Command(Strings.EXIT_COMMAND_LABEL, Command.EXIT, 1);
        // Command type 4 is Command.OK in the MIDP command types.
        this.commandDismissAlert = new Command(Strings.DISMISS_ALERT_LABEL, 4, 1);
    }

    /**
     * Marks the app inactive and asks the market data manager to flush its snapshot; a null
     * manager is skipped.
     */
    public void pauseApp() {
        BlueUtils.logLine("pause app");
        this.active = false;
        if (this.getMarketDataManager() != null) {
            this.getMarketDataManager().flushSnapshot();
        }
    }

    public boolean getActive() {
        return this.active;
    }

    /**
     * The scheduler is stopped before the connection manager shuts down, and the manager is set to
     * null, so Telekurs and IM return null afterwards.
     */
    public void closedown() {
        
        if (this.ThePublicThread != null) {
            this.ThePublicThread.stop();
        }

        if (this.connectionManager != null) {
            this.connectionManager.shutdown();
            this.connectionManager = null;
        }

        if (this.ThePublicThread != null) {
            this.ThePublicThread = null;
        }
    }

    public void destroyApp(boolean unconditional) {
        this.closedown();
    }

    /**
     * destroyApp runs the closedown first, then notifyDestroyed tells the platform the MIDlet has
     * ended.
     */
    public void exit() {
        this.destroyApp(true);
        this.notifyDestroyed();
    }

    /**
     * Dispatches on the confirm type: type 2 exits on result 0 or 1; type 3 restarts the
     * connection on result 4, sets difficulty 4 and restarts on result 1, and exits on anything
     * else; type 16 opens the purchase URL only on result 8. Type 1 and other types do nothing.
     */
    public void FormConfirm_callback(int result, int type, int extra) {
        switch (type) {
            case 1:
               break;
            case 2:
                if (result == 1 || result == 0) this.exit();

               break;
            case 3:
                if (result == 4) {
                    this.connectionManager.restart();
                } else if (result == 1) {
                    SettingsStore.getInstance().setDifficulty(4);
                    this.connectionManager.restart();
                } else {
                    this.exit();
                }

               break;
            case 16:
                if (result == 8) {
                    this.OpenURL(ViewModes.PURCHASE_URL, true);
                }

               break;
            default:
            return;
        }
    }

    /**
     * With deferred true, the request is queued through callSerially and runs later on the event
     * thread. Otherwise the app pauses, tells the platform it is paused and calls platformRequest,
     * which returns true when the MIDlet must exit before the request can proceed.
     */
    public void OpenURL(String address, boolean deferred) {
        String url = address;

        if (deferred) {
            Display.getDisplay(this).callSerially(new PlatformRequestTask(this, url));
        } else {
           boolean mustExit = false;

           // Every exception and error from the request is swallowed, so a failure leaves mustExit
           // false and the app keeps running.
           try{
              this.pauseApp();
              this.notifyPaused();
              mustExit = this.platformRequest(url);
              
           } catch (OutOfMemoryError e) {
           } catch (ConnectionNotFoundException e) {
           } catch (Exception e) {
           } catch (Throwable e) {
           }

          if (mustExit){
             this.exit();
          }
        }
    }

    /**
     * The password is escaped, decrypted and escaped again, the user name is escaped, and each
     * marker is replaced at its first occurrence with replaceFirst; the finished URL goes to
     * OpenURL.
     */
    public void OpenPayForGameSite(boolean deferred, String reference) {
      
            String url=null;

           String password=BlueUtils.escapeMarkers(Password);
           password=BlueUtils.decrypt(password);
           password=BlueUtils.escapeMarkers(password);
           IMManager.isEnabled();
           String escapedReference=null;

           url=new String("https://www.examplegame.example/mobile/AuthenticateUser.aspx?username={0}&password={1}");
           url=BlueUtils.replaceFirst(url, "{0}", BlueUtils.escapeMarkers(Username));
           url=BlueUtils.replaceFirst(url, "{1}", password);
           url=BlueUtils.replaceFirst(url, "{2}", String.valueOf(ViewModes.VIEW_FULL));
           escapedReference=BlueUtils.escapeMarkers(reference);
           url=BlueUtils.replaceFirst(url, "{3}",escapedReference);
           url=BlueUtils.replaceFirst(url, "{4}", String.valueOf(ViewModes.VIEW_COMPACT));
        
            this.OpenURL(url, deferred);

    }



    /**
     * In view mode 2 the stored password is used as it is; in other modes it is escaped, decrypted
     * and escaped again. In both cases IMManager.isEnabled picks the host, then the password and
     * the full-view value fill the {1} and {2} markers.
     */
    public void OpenShoppingCart(boolean deferred) {

        String url;

        String password=Password;
        if(ViewModes.VIEW_COMPACT==2){
            if (IMManager.isEnabled()) {
              url=BlueUtils.replaceFirst("https://www.examplestore.example/my-playerstore-mobile/authenticate-user.aspx?username={0}&password={1}&refcode={2}", "{0}", Username);
            } else {
                url=BlueUtils.replaceFirst("https://203.0.113.11:8070/my-playerstore-mobile/authenticate-user.aspx?username={0}&password={1}&refcode={2}", "{0}", Username);
            }
         }else{
            password=BlueUtils.escapeMarkers(password);
            password=BlueUtils.decrypt(password);
            password=BlueUtils.escapeMarkers(password);
            if (IMManager.isEnabled()) {
                url=BlueUtils.replaceFirst("https://account.examplebroker.example/mobile/authenticateuser.aspx?username={0}&password={1}&refcode={2}", "{0}", Username);
            } else {
                url=BlueUtils.replaceFirst("https://203.0.113.11:8070/my-store-mobile/authenticateuser.aspx?username={0}&password={1}&refcode={2}", "{0}", Username);
            }
         }
            url=BlueUtils.replaceFirst(url, "{1}", password);
            url=BlueUtils.replaceFirst(url, "{2}", String.valueOf(ViewModes.VIEW_FULL));


      this.OpenURL(url, deferred);


    }

    /**
     * Builds a feed-dialog URL: the name, caption and description are URL-encoded, while the app
     * id, redirect and picture values are appended exactly as configured. It always opens
     * deferred.
     */
    public void OpenFacebook(String caption, String description)
    {
       String url = "http://m.facebook.com/dialog/feed?";
       url += "app_id=" + ViewModes.APP_ID;
       url += "&redirect_uri=" + ViewModes.REDIRECT_URI;
       url += "&picture=" + ViewModes.PICTURE_URL;
       url += "&name=" + BlueUtils.urlEncode(ViewModes.APP_NAME);
       url += "&caption=" + BlueUtils.urlEncode(caption);
       url += "&description=" + BlueUtils.urlEncode(description);

       this.OpenURL(url, true);
    }

    /**
     * Picks a feed text by view mode 1 to 3, with the app name in place of {0}; any other mode
     * still opens the dialog, with an empty description.
     */
    public void OpenFacebook(){
       String msg = "";

       switch (ViewModes.VIEW_COMPACT)
       {
          case 1:
             msg = BlueUtils.replaceFirst(Strings.FACEBOOK_FEED_TEXT_1, "{0}", ViewModes.APP_NAME);
             break;
          case 2:
             msg = BlueUtils.replaceFirst(Strings.FACEBOOK_FEED_TEXT_2, "{0}", ViewModes.APP_NAME);
             break;
          case 3:
             msg = BlueUtils.replaceFirst(Strings.FACEBOOK_FEED_TEXT_3, "{0}", ViewModes.APP_NAME);
             break;
       }

       this.OpenFacebook(ViewModes.FACEBOOK_CAPTION, msg);
    }

    /**
     * Only the text is URL-encoded; the link is appended as given. A related account is added for
     * view modes 1 to 3, and for other modes none is added.
     */
    public void OpenTwitter(String text, String link)
    {
       String url = "http://twitter.com/intent/tweet?";
       url += "text=" + BlueUtils.urlEncode(text);
       url += "&url=" + link;

       switch (ViewModes.VIEW_COMPACT)
       {
          case 1:
             url += "&related=example_brand";
             break;
          case 2:
             url += "&related=examplegame";
             break;
          case 3:
             url += "&related=example_brand";
             break;
       }

       this.OpenURL(url, true);
    }

    /**
     * Returns without opening anything for view modes other than 1 to 3; mode 2 passes an empty
     * link.
     */
    public void OpenTwitter()
    {
       String msg = "";
       String url = "";

       switch (ViewModes.VIEW_COMPACT)
       {
          case 1:
             msg = BlueUtils.replaceFirst(Strings.TWITTER_TEXT_1, "{0}", ViewModes.APP_NAME);
             url = "http://twitter.com/example_brand";
             break;
          case 2:
             msg = BlueUtils.replaceFirst(Strings.TWITTER_TEXT_2, "{0}", ViewModes.APP_NAME);
             url = "";
             break;
          case 3:
             msg = BlueUtils.replaceFirst(Strings.TWITTER_TEXT_3, "{0}", ViewModes.APP_NAME);
             url = "http://twitter.com/example_brand";
             break;
          default:
             return;
       }

       this.OpenTwitter(msg, url);
    }

    public void OpenGooglePlus()
    {
       this.OpenURL(ViewModes.GOOGLE_PLUS_URL, true);
    }

    public void OpenReferenceData()
    {
       this.OpenURL(ViewModes.REFERENCE_DATA_URL, true);
    }

    public void OpenGameRules() {
        this.OpenURL(ViewModes.GAME_RULES_URL, true);
    }

    /**
     * Removes this listener from the screen before acting, so the screen delivers no further
     * commands here; only the exit command leads to any action.
     */
    public void commandAction(Command command, Displayable displayable) {
       displayable.setCommandListener(null);
       if (command.equals(this.exitCommand)) this.exit();
    }

    /**
     * Result 0 is the success path, 600 starts the walkthrough, and any other result exits. The
     * controller reference is dropped first, because a new one is made on each connect.
     */
    public void FlowConnect_callback(int result) {
        this.moFlowConnect = null;

        if (result == 0) {
            SettingsStore settingsStore =SettingsStore.getInstance();
            // Tips appear only in view mode 1 while the tutorial flag is true; clearing the flag
            // straight after means they show once.
            if (settingsStore.isTutorialDone() && ViewModes.VIEW_COMPACT == 1) {
                this.showWelcomeTips();
            }

            SettingsStore.getInstance().setTutorialDone(false);
            this.advertManager.pickRandom();

            // Opens the portfolio form on the active quote board when the model has any board,
            // otherwise with no board.
            if (this.QuoteBoards.hasFirst()) {
                new PortfolioForm(this, this.QuoteBoards.findActive(), false);
            } else {
                new PortfolioForm(this, null, false);
            }
        } else if (result == 600) {
            this.startWalkthrough();
        } else {
            this.exit();
        }
    }

    public String[] getLanguages() {
        return msLanguages;
    }



    public boolean inWalkthroughMode() {
        return this.walkthroughMode;
    }

    /**
     * Refreshes the IM selection when IM exists, then shows the tracked form again.
     */
    public void exitIM() {
        if (this.IM() != null) this.IM().refreshSelection();
        this.displayForm(this.currentForm);
    }

    public void displayForm(Displayable displayable) {
        this.displayForm(displayable, false);
    }

    public void displayCurrentForm() {
        this.displayForm(this.currentForm);
    }

    /**
     * Always records the form, so a blocked form is still the one displayNext falls back to later.
     * It shows only when forced or when no IM selection, IM alert or confirm is showing. The
     * cached size is updated and setCurrent is deferred through callSerially; a null form is
     * recorded but not shown.
     */
    public void displayForm(Displayable displayable, boolean force) {
        this.currentForm = displayable;
        boolean show = (force || !this.isImOrAlertDisplayed());
        if (!show) return;
        Display display = Display.getDisplay(this);
        if (this.currentForm != null) {
            this.iScreenHeight = this.currentForm.getHeight();
            this.iScreenWidth = this.currentForm.getWidth();
            display.callSerially(new DisplayNextTask(this, force));
        }
    }

    /**
     * Priority is the oldest queued dialog, then a saved screen shown once and cleared, then the
     * current form. paranoid forces the current form even while IM or an alert is active.
     */
    public void displayNext(boolean paranoid) {
        Displayable next;
        // Showing a queued dialog keeps confirmShowing true; an empty queue clears it before
        // falling back to the forms.
        if (this.pendingDialogs.size() > 0) {
            next = (Displayable)this.pendingDialogs.firstElement();
            this.pendingDialogs.removeElementAt(0);
            Display.getDisplay(this).setCurrent(next);
            this.confirmShowing = true;

        } else {
            this.confirmShowing = false;
            
            if (this.savedForm != null) {
                Display.getDisplay(this).setCurrent(this.savedForm);
                this.savedForm = null;
                return;
            }
            if (paranoid || !this.isImOrAlertDisplayed()) Display.getDisplay(this).setCurrent(this.currentForm);
        }
    }

    /**
     * Changes the form to return to without showing it; null is ignored, so the previous target
     * stays.
     */
    public void setNextForm(Displayable displayable) {
        if (displayable != null) {
         this.currentForm = displayable;

        }
    }

    /**
     * Focuses the item only when the given screen is the tracked current form and the item is
     * non-null.
     */
    public void setCurrentItem(Displayable displayable, Item item) {
        if(displayable != null && displayable.equals(this.currentForm)) {
            if(item != null) {
                Display.getDisplay(this).setCurrentItem(item);
            }
        }
    }

    public void setCurrentItem(Item item) {
        if(item != null) {
            Display.getDisplay(this).setCurrentItem(item);
        }
    }

    /**
     * Sets the flag that inWalkthroughMode reports; the next startFlowConnect clears it again.
     */
    public void startWalkthrough() {
        this.walkthroughMode = true;
        new WatchListForm(this, null);
    }

    public void DisplayHelp(Displayable displayable) {
        this.DisplayHelp(displayable, 0);
    }

    /**
     * An IM screen captured by saveIMScreen moves into previousForm, and savedForm is cleared so
     * displayNext does not show it over help. The help form is forced on screen.
     */
    public void DisplayHelp(Displayable displayable, int page) {
        this.saveIMScreen();
        this.previousForm = this.savedForm;
        this.savedForm = null;
        this.helpForm = new InfoForm(this, page, displayable);
        this.displayForm(this.helpForm, true);
    }

    /**
     * Puts back the screen saved before help and shows it through displayNext; without one, the
     * given screen is redisplayed. The screen must implement CommandListener, because it is
     * reattached as its own listener, or the cast fails.
     */
    public void FormHelp_callback(int code, Displayable displayable) {
        this.savedForm = this.previousForm;

        if (this.savedForm != null) {
            this.displayNext(false);
        } else {
            this.displayForm(displayable);
        }

        displayable.setCommandListener((CommandListener)displayable);
    }


    /**
     * These overloads fill in the current form as parent, no default key (-1) and flag false.
     */
    public Dialog confirmAndCallback(ConfirmCallback base, int ctype, int atype, int extra, String title, String message) {
        return this.confirmAndCallback(this.currentForm, base, ctype, atype, extra, title, message, -1, false);
    }

    public Dialog confirmAndCallback(ConfirmCallback base, int ctype, int atype, int extra, String title, String message, int defaultAction) {
        return this.confirmAndCallback(this.currentForm, base, ctype, atype, extra, title, message, defaultAction, false);
    }

    public Dialog confirmAndCallback(Displayable parent, ConfirmCallback base, int ctype, int atype, int extra, String title, String message) {
        return this.confirmAndCallback(parent, base, ctype, atype, extra, title, message, -1, false);
    }

    /**
     * The dialog returns to parent when closed, and defaultAction maps a key unless it is -1. If a
     * confirm is already visible, the dialog is refreshed and queued for displayNext; otherwise
     * confirmShowing is set and it is shown and then refreshed. The dialog is returned so callers
     * can map more keys.
     */
    public Dialog confirmAndCallback(Displayable parent, ConfirmCallback base, int ctype, int atype, int extra, String title, String message, int defaultAction, boolean flag) {
        Dialog dialog = new Dialog(base, atype, extra, title, message, flag);
        dialog.setStatusCode(ctype);
        dialog.setNextForm(parent);

        if (defaultAction != -1) dialog.mapKey(defaultAction);

        if (this.isConfirmDisplayed()) {
            dialog.refresh2();
            this.pendingDialogs.addElement(dialog);
        } else {
            this.confirmShowing = true;
            Display.getDisplay(this).setCurrent(dialog);
            dialog.refresh2();
        }

        return dialog;
    }

    public void confirmOK(int ctype, String title, String message) {
        this.confirmOK(ctype, 0, title, message);
    }

    /**
     * Uses this MIDlet as the callback. savedForm is cleared and then recaptured by saveIMScreen,
     * so only a current IM screen is kept to return to.
     */
    public void confirmOK(int ctype, int atype, int extra, String title, String message) {
        Dialog dialog = new Dialog((ConfirmCallback)this, atype, extra, title, message, false);
        dialog.setStatusCode(ctype);
        this.savedForm = null;
        this.saveIMScreen();

        if (this.isConfirmDisplayed()) {
		    dialog.refresh2();
            this.pendingDialogs.addElement(dialog);
        } else {
            this.confirmShowing = true;

            Display.getDisplay(this).setCurrent(dialog);
		    dialog.refresh2();
        }
    }

    /**
     * Unlike the five-argument form, ctype goes into the Dialog constructor's second argument and
     * atype into its third, and the status code is always 1.
     */
    public void confirmOK(int ctype, int atype, String title, String message) {
        Dialog dialog = new Dialog((ConfirmCallback)this, ctype, atype, title, message, false);
        dialog.setStatusCode(1);
        this.savedForm = null;
        this.saveIMScreen();

        if (this.isConfirmDisplayed()) {
		   dialog.refresh2();
            this.pendingDialogs.addElement(dialog);
        } else {
            this.confirmShowing = true;

            Display.getDisplay(this).setCurrent(dialog);
		    dialog.refresh2();
        }
    }

    /**
     * When the trail setting is on, shows a type 2 confirm with key 0 mapped, whose 0 or 1 result
     * exits through FormConfirm_callback; otherwise it exits at once.
     */
    public void ConfirmExit(Displayable displayable) {
        SettingsStore settingsStore =SettingsStore.getInstance();

        if (settingsStore.isTrailEnabled()) {
            Dialog dialog = this.confirmAndCallback(displayable, (ConfirmCallback)this, 2, 0, 1, Strings.CONFIRM_EXIT_TEXT, "", -1, true);
            dialog.mapKey(0);
        } else {
            this.exit();
        }
    }

    /**
     * Same test as ConfirmExit, but the dialog reports to the given callback, which then decides
     * whether to exit.
     */
    public void ConfirmExitAndCallback(Displayable displayable, ConfirmCallback callback) {
        SettingsStore settingsStore =SettingsStore.getInstance();

        if (settingsStore.isTrailEnabled()) {
            Dialog dialog = this.confirmAndCallback(displayable, callback, 2, 0, 1, Strings.CONFIRM_EXIT_TEXT, "", -1, true);
            dialog.mapKey(0);
        } else {
            this.exit();
        }
    }

    /**
     * Closes down first, so the dialog shows with the scheduler and connection stopped; its type 2
     * answer then reaches FormConfirm_callback, which exits on result 0 or 1.
     */
    public void confirmEvicted() {
        this.closedown();
        String title = ViewModes.APP_NAME;
        String message = BlueUtils.replaceAll(Strings.EVICTED_TEXT, "{0}", BlueUtils.getSupportEmail());
        this.confirmAndCallback((ConfirmCallback)this, 2, 4, 0, title, message);
    }

    /**
     * Shuts the connection down and shows the timeout text, with the support email in place of
     * {0}, as a connect error.
     */
    public void confirmConnectionTimedOut() {
        this.connectionManager.shutdown();
        this.confirmConnectError(BlueUtils.replaceAll(Strings.CONNECTION_TIMEOUT_TEXT, "{0}", BlueUtils.getSupportEmail()));
    }

    /**
     * Closes down before the type 2 dialog, so the app is already disconnected when the error
     * appears.
     */
    public void confirmConnectError(String message) {
        this.closedown();
        this.confirmAndCallback((ConfirmCallback)this, 2, 4, 0, Strings.CONNECT_ERROR_TITLE, message);
    }

    /**
     * These info alerts all go through confirmOK with ctype 3; the Next and Finish forms pass
     * atype 7 and 8.
     */
    public void alertInfo(String title, String message) {
        this.confirmOK(3, title, message);
    }

    public void alertInfo(int ctype, String title, String message) {
        this.confirmOK(ctype, title, message);
    }

    public void alertInfo(int ctype, int atype, String title, String message) {
        this.confirmOK(ctype, atype, title, message);
    }

    public void alertInfoNext(String title, String message) {
        this.confirmOK(3, 7, title, message);
    }

    public void alertInfoFinish(String title, String message) {
        this.confirmOK(3, 8, title, message);
    }

    /**
     * Validation errors use ctype 2 and the standard error title.
     */
    public void alertValidationError(String message) {
        this.confirmOK(2, Strings.ERROR_TITLE, message);
    }

    public void alertError(String title, String message) {
        // A null or empty title falls back to the standard error title.
        if (title == null || title.equals("")) {
            title = Strings.ERROR_TITLE;
        }

        this.confirmOK(2, title, message);
    }

    /**
     * Captures the visible screen while IM has a selection or pending alerts; in other cases
     * savedForm is left as it was, not cleared.
     */
    public void saveIMScreen() {
        Displayable current = Display.getDisplay(this).getCurrent();
        if (current == null || this.IM() == null) return;

        if (this.IM().getSelection() != null) this.savedForm = current;

        if (this.IM().hasAlerts()) this.savedForm = current;
    }

    /**
     * Returns false whenever no form is tracked, even while a confirm is showing; otherwise true
     * if IM has a selection or alerts, or a confirm is up.
     */
    public boolean isImOrAlertDisplayed() {
        boolean displayed = false;
        if (currentForm==null){
            return false;
        }
        this.currentForm.getClass().getName();

        if (this.IM() != null) {
            if (this.IM().getSelection() != null) displayed = true;
            if (this.IM().hasAlerts()) displayed = true;
        }

        if (!displayed) displayed = this.isConfirmDisplayed();

        return displayed;
    }

    public boolean isConfirmDisplayed() {
        return this.confirmShowing;
    }

    /**
     * Prompt 3 uses confirm type 16, whose result 8 opens the purchase URL in
     * FormConfirm_callback; prompt 1 uses type 1, which takes no action. Any other value shows a
     * dialog with empty title and message and all codes 0.
     */
    public void showConnectionPrompt(int promptType) {
        String message="";
        String title="";
        int ctype = 0;
        int atype = 0;
        int extra = 0;

        if (promptType == 3) {
            message = BlueUtils.replaceEscapedNewlines(Strings.CONNECTION_PROMPT_3_TEXT);
            title = Strings.CONNECTION_PROMPT_3_TITLE;
            ctype = 16;
            atype = 3;
            extra = 6;
        } else if (promptType == 1) {
            message = BlueUtils.replaceBrTags(BlueUtils.replaceAll(Strings.CONNECTION_PROMPT_1_TEXT, "{0}", BlueUtils.getSupportEmail()));
            title = Strings.CONNECTION_PROMPT_1_TITLE;
            ctype = 1;
            atype = 3;
            extra = 0;
        }
        getInstance().confirmAndCallback((ConfirmCallback)this, ctype, atype, extra, title, message);
    }

    /**
     * Joins the welcome lines with two carriage returns each, puts the left and right soft-key
     * names into {0} and {1}, then turns br tags into line breaks.
     */
    public void showWelcomeTips() {
		 SettingsStore settingsStore = SettingsStore.getInstance();
        String message = Strings.WELCOME_LINE_1 + '\r' + '\r';
        message += Strings.WELCOME_LINE_2 + '\r' + '\r';
        message += BlueUtils.replaceAll(BlueUtils.replaceAll(Strings.WELCOME_LINE_3, "{0}", settingsStore.getLeftKey(true)), "{1}", settingsStore.getRightKey(true));
        message = BlueUtils.replaceBrTags(message);
        String title = BlueUtils.replaceAll(Strings.WELCOME_TITLE, "{0}", ViewModes.APP_NAME);
        this.alertInfo(title, message);
    }

    /**
     * Class.forName throws when the class is absent; errors such as NoClassDefFoundError are also
     * caught, so the result is simply false.
     */
    private static boolean isClassAvailable(String className) {
        boolean isAvailable = false;

        try {
            Class found=Class.forName(className);
            if (found != null) {
                isAvailable = true;
            }
        } catch (Exception e) {
        } catch (Throwable e) {
        }

        return isAvailable;
    }

    public boolean isLive(){
        
            return true;
        
    }

    public String getDispServerName() {
       String serverName = "";
       
       return serverName;
    }

    public void ClearLog() {
        Integer lock = this.logLock;

        synchronized (lock) {
            this.logText = new String();
        }
    }

    /**
     * The trim check runs before appending, so the log can pass 20480 characters by up to one
     * line. For example, 20500 characters drops to 10260 and then gains the new line plus CRLF.
     * Each line is also echoed through BlueUtils.logLine while the lock is held.
     */
    public void AddToLog(String line) {
        Integer lock = this.logLock;

        synchronized (lock) {
                
            if (this.logText.length() > this.maxLogLength) {
                this.logText = this.logText.substring(this.logTrimLength);
            }

            String updated = this.logText + line + "\r\n";
            this.logText = updated;
            BlueUtils.logLine(line);
        }
    }

    /**
     * Returns the whole string under the lock; the caller gets a snapshot, because later writes
     * replace the field.
     */
    public String GetLog() {
        Integer lock = this.logLock;

        synchronized (lock) {
            return this.logText;
        }
    }
 
    /**
     * Rebuilds the list on each call as code and name pairs: US, CA and UK first, then the rest in
     * order of code.
     */
    public void initialiseTechnicalAnalysisCountries() {
        this.m_TechnicalAnalysisCountries = new Vector();
        StringPair2 country = new StringPair2("US", "United States");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("CA", "Canada");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("UK", "United Kingdon");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("AE", "United Arab Emirates");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("AR", "Argentina");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("AT", "Austria");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("AU", "Australia");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("BE", "Belgium");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("BH", "Bhrain");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("BR", "Brazil");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("CH", "Swizterland");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("DE", "Germany");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("DK", "Denmark");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("EG", "Egypt");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("ES", "Spain");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("FI", "Finland");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("FR", "France");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("HK", "Hong Kong");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("ID", "Indonesia");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("IE", "Ireland");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("IL", "Israel");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("IN", "India");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("IT", "Italy");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("JO", "Jordan");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("JP", "Japan");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("KR", "Korea, Republic Of");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("KW", "Kuwait");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("LB", "Lebanon");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("MA", "Morocco");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("MX", "Mexico");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("MY", "Malaysia");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("NL", "Netherlands");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("NO", "Norway");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("NZ", "New Zealand");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("OM", "Oman");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("PK", "Pakistan");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("PT", "Portugal");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("QA", "Qatar");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("RU", "Russia");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("SA", "Saudi Arabia");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("SE", "Sweden");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("SG", "Singapore");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("TH", "Thailand");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("TN", "Tunisia");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("TR", "Turkey");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("VN", "Vietnam");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
        country = new StringPair2("ZA", "South Africa");
        this.m_TechnicalAnalysisCountries.addElement((StringPair2)country);
    }
    /**
     * Static package-level entry point that lets other classes in this package run the private
     * initialise on a given MIDlet.
     */
    static void initialiseMidlet(BlueMobileMidlet midlet) {
        midlet.initialise();
    }
    
}
