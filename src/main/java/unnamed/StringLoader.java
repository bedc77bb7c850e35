/*
 * Fills the static text fields of Strings, and one field of Constants, from a TranslationSource in
 * a single straight pass. For each resource key the method calls lookup with the key and the
 * field's current value, then stores whatever comes back in that same field. Where several fields
 * must show the same words, a chained assignment on the line after the lookup copies the new
 * reference into them. The method keeps no state of its own: every result lives in static fields,
 * so the text other code reads depends on whether and when loadStrings has run. Nothing is
 * returned; the only effect is these field writes.
 */
package unnamed;

/**
 * Final, and holding only the static loadStrings, so it is reached through the class name. All of
 * its work is side effects on Strings and Constants, so there is no loader instance to create,
 * keep or share.
 */
public final class StringLoader
{
    /**
     * Loads all string resources from the translation source into the appropriate static class.
     *
     * @param translationSource source of translations
     */
    public static void loadStrings(TranslationSource translationSource)
    {
            // Each lookup is given the literal key first and the field's present value second, and
            // its result replaces the field, even if it is null, since nothing here checks it. If
            // translationSource itself is null, this first call throws NullPointerException before
            // any field changes. If a later lookup throws, the fields above it already hold new
            // text while the fields below keep their old text, because there is no try block and
            // no rollback.
            Strings.alertAddFailed = translationSource.lookup("Alert_Add_Failed", Strings.alertAddFailed);
            // Field names follow the keys in camel case, but only the key string reaches the
            // source. Renaming a field leaves its lookup as it was, while editing a key literal
            // changes which entry is fetched, so the key text is what must match the translation
            // data.
            Strings.alertDeleteFailed = translationSource.lookup("Alert_Delete_Failed", Strings.alertDeleteFailed);
            // The primary lookups do not depend on one another, so their order could change
            // freely. What depends on order is each alias line, which has to run after the lookup
            // whose field it copies.
            Strings.alertUpdateFailed = translationSource.lookup("Alert_Update_Failed", Strings.alertUpdateFailed);
            Strings.autofitStr = translationSource.lookup("Autofit_STR", Strings.autofitStr);
            // The AlertAdded message is fetched first and fanned out on the next line. If the
            // alias line were moved above this lookup, its three fields would take the value from
            // before the lookup and keep it until the next call.
            Strings.blueAlertsMsgAlertAdded = translationSource.lookup("BlueAlerts_MSG_AlertAdded", Strings.blueAlertsMsgAlertAdded);
            // Java assigns a chain right to left: alertAddedText gets the reference first, then
            // alertAddedStatus, then alertAddedMsg, so all four fields point at one String. They
            // are not linked afterwards; a later write to blueAlertsMsgAlertAdded changes none of
            // them unless loadStrings runs again.
            Strings.alertAddedMsg = Strings.alertAddedStatus = Strings.alertAddedText = Strings.blueAlertsMsgAlertAdded;
            // AlertExists, AlertFailed, AlertReceived1 and AlertUpdated are each stored in their
            // own field. Of these, AlertFailed is also copied into alertErrorTitle two lines down.
            Strings.blueAlertsMsgAlertExists = translationSource.lookup("BlueAlerts_MSG_AlertExists", Strings.blueAlertsMsgAlertExists);
            Strings.blueAlertsMsgAlertFailed = translationSource.lookup("BlueAlerts_MSG_AlertFailed", Strings.blueAlertsMsgAlertFailed);
            // alertErrorTitle takes the same text as the AlertFailed message, so whatever the
            // source holds under BlueAlerts_MSG_AlertFailed appears in both fields.
            Strings.alertErrorTitle = Strings.blueAlertsMsgAlertFailed;
            Strings.blueAlertsMsgAlertReceived1 = translationSource.lookup("BlueAlerts_MSG_AlertReceived1", Strings.blueAlertsMsgAlertReceived1);
            Strings.blueAlertsMsgAlertUpdated = translationSource.lookup("BlueAlerts_MSG_AlertUpdated", Strings.blueAlertsMsgAlertUpdated);
            // The bid word is fetched once and, on the next line, shared with three more fields.
            Strings.blueAlertsStrBid = translationSource.lookup("BlueAlerts_STR_Bid", Strings.blueAlertsStrBid);
            // bidHeader is set first, then INFO_SECOND_LABEL, then BID, each to the reference just
            // returned for BlueAlerts_STR_Bid.
            Strings.BID = Strings.INFO_SECOND_LABEL = Strings.bidHeader = Strings.blueAlertsStrBid;
            // The greater-than-or-equal and less-than-or-equal phrases fetched here have
            // look-alikes under GridAliasDefinitions keys further down. Those are separate entries
            // stored in separate fields, so translating one key leaves the other pair as it was.
            Strings.blueAlertsStrGreaterThanEqualTo = translationSource.lookup("BlueAlerts_STR_GreaterThanEqualTo", Strings.blueAlertsStrGreaterThanEqualTo);
            Strings.blueAlertsStrLast = translationSource.lookup("BlueAlerts_STR_Last", Strings.blueAlertsStrLast);
            // LAST takes the BlueAlerts Last text; the grid heading for last price comes from
            // GridPrices_GRIDTITLE_LastPrice instead.
            Strings.LAST = Strings.blueAlertsStrLast;
            Strings.blueAlertsStrLessThanEqualTo = translationSource.lookup("BlueAlerts_STR_LessThanEqualTo", Strings.blueAlertsStrLessThanEqualTo);
            // The Mid text is kept only in blueAlertsStrMid; GridPrices_GRIDTITLE_Mid, lower down,
            // is a separate key.
            Strings.blueAlertsStrMid = translationSource.lookup("BlueAlerts_STR_Mid", Strings.blueAlertsStrMid);
            Strings.blueAlertsStrOffer = translationSource.lookup("BlueAlerts_STR_Offer", Strings.blueAlertsStrOffer);
            // The fields named ASK and INFO_FIRST_LABEL are filled from BlueAlerts_STR_Offer,
            // since no separate Ask key is looked up here. INFO_FIRST_LABEL gets the offer text
            // and INFO_SECOND_LABEL, above, gets the bid text.
            Strings.ASK = Strings.INFO_FIRST_LABEL = Strings.blueAlertsStrOffer;
            // The alert-received title is kept only in its own field; it is not copied to
            // alertTitle, which takes IM_TITLE_ALERT further down.
            Strings.blueAlertsTitleAlertReceived = translationSource.lookup("BlueAlerts_TITLE_AlertReceived", Strings.blueAlertsTitleAlertReceived);
            Strings.blueChartErrormsgNoChartAvailable = translationSource.lookup("BlueChart_ERRORMSG_NoChartAvailable", Strings.blueChartErrormsgNoChartAvailable);
            // chartNotAvailableText is a copy of the BlueChart no-chart error, made right after
            // the lookup so that it carries the new value.
            Strings.chartNotAvailableText = Strings.blueChartErrormsgNoChartAvailable;
            Strings.blueChartLabelClose = translationSource.lookup("BlueChart_LABEL_Close", Strings.blueChartLabelClose);
            // MENU_ITEM_6 and closeLabel both receive the chart Close label. The MENU_ITEM numbers
            // are used as they stand; the mapping from number to text is set entirely by lines
            // like this one.
            Strings.MENU_ITEM_6 = Strings.closeLabel = Strings.blueChartLabelClose;
            Strings.blueChartLabelHigh = translationSource.lookup("BlueChart_LABEL_High", Strings.blueChartLabelHigh);
            // highLabel and lowLabel, two lines apart, each copy a single chart label. The
            // GridPrices High and Low keys feed MENU_ITEM_48 and MENU_ITEM_49 instead.
            Strings.highLabel = Strings.blueChartLabelHigh;
            Strings.blueChartLabelLow = translationSource.lookup("BlueChart_LABEL_Low", Strings.blueChartLabelLow);
            Strings.lowLabel = Strings.blueChartLabelLow;
            Strings.blueChartLabelOpen = translationSource.lookup("BlueChart_LABEL_Open", Strings.blueChartLabelOpen);
            // The chart Open label fans out to three fields: openLabel first, then OPEN, then
            // FIRST_STATUS_TEXT. The grid Open column is a different key, copied into MENU_ITEM_5
            // much further down.
            Strings.FIRST_STATUS_TEXT = Strings.OPEN = Strings.openLabel = Strings.blueChartLabelOpen;
            // The BlueChart reading-data message has no alias.
            Strings.blueChartMsgReadingData = translationSource.lookup("BlueChart_MSG_ReadingData", Strings.blueChartMsgReadingData);
            // Of the BlueMobileMidlet texts, only Loading and the ConnectError title are copied
            // into other fields. ConnectionLost exists as both an MSG key and an STR key; these
            // are two lookups into two fields, and COMMON_MSG_ConnectionLost, further down, is a
            // third.
            Strings.blueMobileMidletMsgConnectionLost = translationSource.lookup("BlueMobileMidlet_MSG_ConnectionLost", Strings.blueMobileMidletMsgConnectionLost);
            Strings.blueMobileMidletMsgEvicted = translationSource.lookup("BlueMobileMidlet_MSG_Evicted", Strings.blueMobileMidletMsgEvicted);
            Strings.blueMobileMidletMsgLoading = translationSource.lookup("BlueMobileMidlet_MSG_Loading", Strings.blueMobileMidletMsgLoading);
            // The loading message is shared by loadingText, loadingMessage and LOADING, set in
            // that order. All four fields hold the same reference.
            Strings.LOADING = Strings.loadingMessage = Strings.loadingText = Strings.blueMobileMidletMsgLoading;
            Strings.blueMobileMidletMsgLoadingResources = translationSource.lookup("BlueMobileMidlet_MSG_LoadingResources", Strings.blueMobileMidletMsgLoadingResources);
            Strings.blueMobileMidletMsgQuit = translationSource.lookup("BlueMobileMidlet_MSG_Quit", Strings.blueMobileMidletMsgQuit);
            Strings.blueMobileMidletMsgReadingResources = translationSource.lookup("BlueMobileMidlet_MSG_ReadingResources", Strings.blueMobileMidletMsgReadingResources);
            Strings.blueMobileMidletMsgReadingSettings = translationSource.lookup("BlueMobileMidlet_MSG_ReadingSettings", Strings.blueMobileMidletMsgReadingSettings);
            Strings.blueMobileMidletStrConnectionLost = translationSource.lookup("BlueMobileMidlet_STR_ConnectionLost", Strings.blueMobileMidletStrConnectionLost);
            Strings.blueMobileMidletTitleConfirmExit = translationSource.lookup("BlueMobileMidlet_TITLE_ConfirmExit", Strings.blueMobileMidletTitleConfirmExit);
            Strings.blueMobileMidletTitleConnectError = translationSource.lookup("BlueMobileMidlet_TITLE_ConnectError", Strings.blueMobileMidletTitleConnectError);
            // CONNECTION_ERROR takes the midlet ConnectError title. The Connection_Error_Message
            // keys fetched further down go into their own fields and do not touch this one.
            Strings.CONNECTION_ERROR = Strings.blueMobileMidletTitleConnectError;
            Strings.blueWaitMsgPleaseWait = translationSource.lookup("BlueWait_MSG_PleaseWait", Strings.blueWaitMsgPleaseWait);
            // WAIT_TEXT copies BlueWait_MSG_PleaseWait. FormWait_MSG_PleaseWait and
            // ImGuiBaseConnectForm_ERRORMSG_PleaseWait are separate keys with separate fields.
            Strings.WAIT_TEXT = Strings.blueWaitMsgPleaseWait;
            Strings.chartPlotNewsStr = translationSource.lookup("ChartPlotNews_STR", Strings.chartPlotNewsStr);
            // newsChartTitle takes ChartPlotNews_STR. Its help text, newsChartHint, is filled from
            // FormMenu_HelpText_ChartPlotNews in the FormMenu block.
            Strings.newsChartTitle = Strings.chartPlotNewsStr;
            // COMMON_ERRORMSG_Login_TimedOut and COMMON_ERRORMSG_TimedOut are different keys; only
            // the second is copied onward, into errorMessageMinus3.
            Strings.commonErrormsgLoginTimedOut = translationSource.lookup("COMMON_ERRORMSG_Login_TimedOut", Strings.commonErrormsgLoginTimedOut);
            Strings.commonErrormsgPasswordInvalid = translationSource.lookup("COMMON_ERRORMSG_PasswordInvalid", Strings.commonErrormsgPasswordInvalid);
            Strings.commonErrormsgSecurityException = translationSource.lookup("COMMON_ERRORMSG_SecurityException", Strings.commonErrormsgSecurityException);
            Strings.commonErrormsgTimedOut = translationSource.lookup("COMMON_ERRORMSG_TimedOut", Strings.commonErrormsgTimedOut);
            // errorMessageMinus3 receives the general timed-out text. The name is used as it
            // stands.
            Strings.errorMessageMinus3 = Strings.commonErrormsgTimedOut;
            Strings.commonErrormsgTooManyConnections = translationSource.lookup("COMMON_ERRORMSG_TooManyConnections", Strings.commonErrormsgTooManyConnections);
            Strings.commonErrormsgUsernameInvalid = translationSource.lookup("COMMON_ERRORMSG_UsernameInvalid", Strings.commonErrormsgUsernameInvalid);
            // usernameInvalidError copies the common invalid-username message. The Flow-specific
            // InvalidUsername keys further down are separate lookups.
            Strings.usernameInvalidError = Strings.commonErrormsgUsernameInvalid;
            // The common Currency grid title has no alias. The GridPrices and GridOrderBook
            // currency headings come from their own keys.
            Strings.commonGridtitleCurrency = translationSource.lookup("COMMON_GRIDTITLE_Currency", Strings.commonGridtitleCurrency);
            Strings.commonGridtitleSymbol = translationSource.lookup("COMMON_GRIDTITLE_Symbol", Strings.commonGridtitleSymbol);
            // The Symbol grid title goes to symbolLabel, then quoteRowLabel, then MENU_ITEM_0.
            Strings.MENU_ITEM_0 = Strings.quoteRowLabel = Strings.symbolLabel = Strings.commonGridtitleSymbol;
            Strings.commonMenuAbout = translationSource.lookup("COMMON_MENU_About", Strings.commonMenuAbout);
            // commonMenuAbout fans out to four more fields, brandTitle and aboutLabel among them,
            // so right after this call they all show the same about text.
            Strings.aboutLabel = Strings.brandTitle = Strings.uN = Strings.Q = Strings.commonMenuAbout;
            Strings.commonMenuAdvert = translationSource.lookup("COMMON_MENU_Advert", Strings.commonMenuAdvert);
            Strings.headlineAdTitle = Strings.commonMenuAdvert;
            // COMMON_MENU_Back is the source for the longest alias chain in the method, on the
            // next line.
            Strings.commonMenuBack = translationSource.lookup("COMMON_MENU_Back", Strings.commonMenuBack);
            // Eleven fields receive the back text, with cmdRefresh set first and
            // Constants.backLabel set last. Constants.backLabel is in a different class from every
            // other target in the chain. Strings.search and Strings.cmdRefresh also take this
            // text, because they are assigned in this chain. CMD_BACK here and cmdBack further
            // down differ in case, so they are two separate Java fields with different texts.
            Constants.backLabel = Strings.search = Strings.BACK = Strings.BACK_COMMAND = Strings.BACK_LABEL = Strings.CMD_BACK = Strings.RIGHT_KEY_0 = Strings.S = Strings.back = Strings.backLabel = Strings.cmdRefresh = Strings.commonMenuBack;
            Strings.commonMenuCancel = translationSource.lookup("COMMON_MENU_Cancel", Strings.commonMenuCancel);
            // Cancel is shared by cancelLabel, cancelCommandLabel and CANCEL. The file-transfer
            // cancel entry is a separate IM key.
            Strings.CANCEL = Strings.cancelCommandLabel = Strings.cancelLabel = Strings.commonMenuCancel;
            // CustomerSupport and Diagnostics are kept only in their own fields here.
            Strings.commonMenuCustomerSupport = translationSource.lookup("COMMON_MENU_CustomerSupport", Strings.commonMenuCustomerSupport);
            Strings.commonMenuDiagnostics = translationSource.lookup("COMMON_MENU_Diagnostics", Strings.commonMenuDiagnostics);
            Strings.commonMenuExit = translationSource.lookup("COMMON_MENU_Exit", Strings.commonMenuExit);
            // Thirteen fields take the exit text, among them quitLabel, RIGHT_KEY_1 and both the
            // EXIT and exit spellings. Because the chain copies a single reference, every exit
            // label reads the same right after this call.
            Strings.CMD_EXIT = Strings.EXIT = Strings.EXIT_COMMAND = Strings.EXIT_COMMAND_LABEL = Strings.EXIT_LABEL = Strings.W = Strings.RIGHT_KEY_1 = Strings.cmdExit = Strings.exit = Strings.exitCommandLabel = Strings.exitItemLabel = Strings.exitLabel = Strings.quitLabel = Strings.commonMenuExit;
            // The Find menu text is stored only in commonMenuFind.
            Strings.commonMenuFind = translationSource.lookup("COMMON_MENU_Find", Strings.commonMenuFind);
            Strings.commonMenuFinish = translationSource.lookup("COMMON_MENU_Finish", Strings.commonMenuFinish);
            // doneText copies the Finish menu entry.
            Strings.doneText = Strings.commonMenuFinish;
            Strings.commonMenuHelp = translationSource.lookup("COMMON_MENU_Help", Strings.commonMenuHelp);
            // The help text goes to thirteen fields, from helpTopicLabel first to CMD_HELP last,
            // LEFT_KEY_5 among them. FormMenu_HelpText_Help is a different key, and it feeds
            // helpHint instead.
            Strings.CMD_HELP = Strings.HELP = Strings.HELP_COMMAND = Strings.HELP_LABEL = Strings.LEFT_KEY_5 = Strings.T = Strings.cmdHelp = Strings.commonHelpLabel = Strings.help = Strings.helpCommandLabel = Strings.helpLabel = Strings.helpTitle = Strings.helpTopicLabel = Strings.commonMenuHelp;
            // The Hold menu text has no alias.
            Strings.commonMenuHold = translationSource.lookup("COMMON_MENU_Hold", Strings.commonMenuHold);
            Strings.commonMenuMenu = translationSource.lookup("COMMON_MENU_Menu", Strings.commonMenuMenu);
            // Menu fills eight fields, LEFT_KEY_0 among them. The other soft-key fields are spread
            // through the method: LEFT_KEY_1 takes Select, LEFT_KEY_5 Help, RIGHT_KEY_0 Back and
            // RIGHT_KEY_1 Exit; further down, LEFT_KEY_2 takes the order-book Buy side, LEFT_KEY_3
            // the chart hotkey, LEFT_KEY_4 the news hotkey, RIGHT_KEY_2 the Sell side, RIGHT_KEY_3
            // Options, RIGHT_KEY_4 Search and RIGHT_KEY_5 the support hotkey.
            Strings.CMD_MENU = Strings.LEFT_KEY_0 = Strings.MENU = Strings.MENU_LABEL = Strings.MENU_TITLE = Strings.cmdMenu = Strings.menu = Strings.menuLabel = Strings.commonMenuMenu;
            Strings.commonMenuNext = translationSource.lookup("COMMON_MENU_Next", Strings.commonMenuNext);
            // nextLabel copies the Next menu entry.
            Strings.nextLabel = Strings.commonMenuNext;
            Strings.commonMenuNo = translationSource.lookup("COMMON_MENU_No", Strings.commonMenuNo);
            // negativeLabel and noLabel share the No text, and positiveLabel and yesLabel share
            // the Yes text further down. The grid Yes is a separate key.
            Strings.negativeLabel = Strings.noLabel = Strings.commonMenuNo;
            Strings.commonMenuOk = translationSource.lookup("COMMON_MENU_OK", Strings.commonMenuOk);
            // OK fills five fields, confirmLabel among them, with okLabel set first and OK last.
            Strings.OK = Strings.confirmLabel = Strings.ok = Strings.okCommandLabel = Strings.okLabel = Strings.commonMenuOk;
            Strings.commonMenuQuickSearch = translationSource.lookup("COMMON_MENU_QuickSearch", Strings.commonMenuQuickSearch);
            // symbolSearchTitle copies QuickSearch. The hints for it come from the FormMenu
            // QuickSearch keys, one plain and one with a Blue suffix.
            Strings.symbolSearchTitle = Strings.commonMenuQuickSearch;
            Strings.commonMenuRefresh = translationSource.lookup("COMMON_MENU_Refresh", Strings.commonMenuRefresh);
            // Refresh goes to refreshTitle, refreshLabel, refresh and REFRESH. Note that
            // cmdRefresh is not among them; it was filled from the back text above.
            Strings.REFRESH = Strings.refresh = Strings.refreshLabel = Strings.refreshTitle = Strings.commonMenuRefresh;
            Strings.commonMenuRename = translationSource.lookup("COMMON_MENU_Rename", Strings.commonMenuRename);
            // RENAME_TITLE and renameLabel share COMMON_MENU_Rename.
            Strings.RENAME_TITLE = Strings.renameLabel = Strings.commonMenuRename;
            Strings.commonMenuSave = translationSource.lookup("COMMON_MENU_Save", Strings.commonMenuSave);
            // The Save text fills saveLabel, the field named name, SAVE_LABEL and SAVE.
            // FormChart_MENU_SaveAsDefault is a separate key, used for saveChartTitle.
            Strings.SAVE = Strings.SAVE_LABEL = Strings.name = Strings.saveLabel = Strings.commonMenuSave;
            Strings.commonMenuSelect = translationSource.lookup("COMMON_MENU_Select", Strings.commonMenuSelect);
            // Select fills seven fields, LEFT_KEY_1, SELECTION_TITLE and firstRowLabel among them.
            Strings.LEFT_KEY_1 = Strings.SELECT = Strings.SELECTION_TITLE = Strings.SELECT_LABEL = Strings.firstRowLabel = Strings.selectLabel = Strings.tT = Strings.commonMenuSelect;
            Strings.commonMenuSnapshotMode = translationSource.lookup("COMMON_MENU_SnapshotMode", Strings.commonMenuSnapshotMode);
            // streamingOffTitle takes the Snapshot Mode menu text and streamingOnTitle the
            // Streaming Mode text; their hints come from FormMenu_HelpText_SnapshotMode and
            // StreamMode.
            Strings.streamingOffTitle = Strings.commonMenuSnapshotMode;
            Strings.commonMenuStreamingMode = translationSource.lookup("COMMON_MENU_StreamingMode", Strings.commonMenuStreamingMode);
            Strings.streamingOnTitle = Strings.commonMenuStreamingMode;
            Strings.commonMenuSubmit = translationSource.lookup("COMMON_MENU_Submit", Strings.commonMenuSubmit);
            // submit and submitCommandLabel share COMMON_MENU_Submit. The upper-case SUBMIT is a
            // different Java field, filled from FormAddQuoteBoard_MENU_Add.
            Strings.submit = Strings.submitCommandLabel = Strings.commonMenuSubmit;
            Strings.commonMenuViewTutorial = translationSource.lookup("COMMON_MENU_ViewTutorial", Strings.commonMenuViewTutorial);
            // The singular ViewTutorial goes to tutorialLabel and the plural ViewTutorials to
            // videosTitle on the lines that follow; these are two keys with two aliases.
            Strings.tutorialLabel = Strings.commonMenuViewTutorial;
            Strings.commonMenuViewTutorials = translationSource.lookup("COMMON_MENU_ViewTutorials", Strings.commonMenuViewTutorials);
            Strings.videosTitle = Strings.commonMenuViewTutorials;
            Strings.commonMenuYes = translationSource.lookup("COMMON_MENU_Yes", Strings.commonMenuYes);
            // The Yes text is copied to yesLabel and then positiveLabel.
            Strings.positiveLabel = Strings.yesLabel = Strings.commonMenuYes;
            // The COMMON_MSG keys from here to Updating are stored without aliases, apart from
            // RequestingData, which is copied into requestingText.
            Strings.commonMsgConnectionLost = translationSource.lookup("COMMON_MSG_ConnectionLost", Strings.commonMsgConnectionLost);
            Strings.commonMsgFinancialsFailedRead = translationSource.lookup("COMMON_MSG_Financials_FailedRead", Strings.commonMsgFinancialsFailedRead);
            Strings.commonMsgFinancialsNoData = translationSource.lookup("COMMON_MSG_Financials_NoData", Strings.commonMsgFinancialsNoData);
            Strings.commonMsgFinancialsNotAvailable = translationSource.lookup("COMMON_MSG_FinancialsNotAvailable", Strings.commonMsgFinancialsNotAvailable);
            Strings.commonMsgNewsNotAvailable = translationSource.lookup("COMMON_MSG_NewsNotAvailable", Strings.commonMsgNewsNotAvailable);
            Strings.commonMsgNoAlertingDelayedExchange = translationSource.lookup("COMMON_MSG_NoAlertingDelayedExchange", Strings.commonMsgNoAlertingDelayedExchange);
            Strings.commonMsgOptionUnavailable = translationSource.lookup("COMMON_MSG_OptionUnavailable", Strings.commonMsgOptionUnavailable);
            Strings.commonMsgRequestingData = translationSource.lookup("COMMON_MSG_RequestingData", Strings.commonMsgRequestingData);
            // requestingText copies the common requesting-data message.
            Strings.requestingText = Strings.commonMsgRequestingData;
            Strings.commonMsgUpdated = translationSource.lookup("COMMON_MSG_Updated", Strings.commonMsgUpdated);
            Strings.commonMsgUpdating = translationSource.lookup("COMMON_MSG_Updating", Strings.commonMsgUpdating);
            // The three quote board type names are looked up and each copied into a group of
            // fields. The first group takes the Quoteboards text and the second group the
            // Portfolio text.
            Strings.commonQbTypesPortfolio = translationSource.lookup("COMMON_QBTypes_Portfolio", Strings.commonQbTypesPortfolio);
            // Four fields take the Portfolio type name: valuedCaption, sellGroupLabel,
            // secondGroupTitle and portfolioTitle.
            Strings.portfolioTitle = Strings.secondGroupTitle = Strings.sellGroupLabel = Strings.valuedCaption = Strings.commonQbTypesPortfolio;
            Strings.commonQbTypesQuoteboards = translationSource.lookup("COMMON_QBTypes_Quoteboards", Strings.commonQbTypesQuoteboards);
            // Four fields take the Quoteboards type name, among them firstGroupTitle and
            // buyGroupLabel, which pair with secondGroupTitle and sellGroupLabel above.
            Strings.scoreHeader = Strings.firstGroupTitle = Strings.buyGroupLabel = Strings.plainCaption = Strings.commonQbTypesQuoteboards;
            // StandardQB has no alias, while WinnersLosers is copied into specialCaption. That
            // makes plainCaption, valuedCaption and specialCaption the three captions filled from
            // this block.
            Strings.commonQbTypesStandardQb = translationSource.lookup("COMMON_QBTypes_StandardQB", Strings.commonQbTypesStandardQb);
            Strings.commonQbTypesWinnersLosers = translationSource.lookup("COMMON_QBTypes_WinnersLosers", Strings.commonQbTypesWinnersLosers);
            Strings.specialCaption = Strings.commonQbTypesWinnersLosers;
            // The Demo string is stored only in commonStrDemo.
            Strings.commonStrDemo = translationSource.lookup("COMMON_STR_Demo", Strings.commonStrDemo);
            Strings.commonStrPf = translationSource.lookup("COMMON_STR_PF", Strings.commonStrPf);
            // The short portfolio string fills four fields, among them TAB_TITLE_1 and
            // MENU_ITEM_56. TAB_TITLE_0, 2 and 3 are filled from the prices title, the news hotkey
            // label and the view-alerts title further down.
            Strings.PORTFOLIO_GROUP = Strings.TAB_TITLE_1 = Strings.TITLE_PORTFOLIO = Strings.MENU_ITEM_56 = Strings.commonStrPf;
            Strings.commonStrQb = translationSource.lookup("COMMON_STR_QB", Strings.commonStrQb);
            // TITLE_QUOTE_BOARD copies COMMON_STR_QB.
            Strings.TITLE_QUOTE_BOARD = Strings.commonStrQb;
            // The trademark text has no alias.
            Strings.commonStrTrademark = translationSource.lookup("COMMON_STR_Trademark", Strings.commonStrTrademark);
            Strings.commonStrUser = translationSource.lookup("COMMON_STR_User", Strings.commonStrUser);
            // userHeading takes the common User string.
            Strings.userHeading = Strings.commonStrUser;
            // This key is spelled with Common_ in mixed case, unlike the COMMON_ keys around it;
            // the source is searched by exactly that text.
            Strings.commonSuccessfulMessage = translationSource.lookup("Common_Successful_Message", Strings.commonSuccessfulMessage);
            // COMMON_TITLE_Confirm fans out to three fields on the next line.
            // Confirm_TITLE_Confirm, two groups below, is a separate key kept in
            // confirmTitleConfirm alone.
            Strings.commonTitleConfirm = translationSource.lookup("COMMON_TITLE_Confirm", Strings.commonTitleConfirm);
            Strings.CONFIRM = Strings.CONFIRM_TITLE = Strings.confirmTitle = Strings.commonTitleConfirm;
            Strings.commonTitleError = translationSource.lookup("COMMON_TITLE_Error", Strings.commonTitleError);
            // Seven fields take the common Error title, errorMessageDefault among them, so the
            // default error message and the error titles read the same.
            Strings.ERROR = Strings.ERROR_TITLE = Strings.TITLE_ERROR = Strings.error = Strings.errorHeading = Strings.errorMessageDefault = Strings.errorTitle = Strings.commonTitleError;
            Strings.commonTitleInformation = translationSource.lookup("COMMON_TITLE_Information", Strings.commonTitleInformation);
            // Information goes to infoTitle and INFO_TITLE.
            Strings.INFO_TITLE = Strings.infoTitle = Strings.commonTitleInformation;
            Strings.commonTitleSuccess = translationSource.lookup("COMMON_TITLE_Success", Strings.commonTitleSuccess);
            // successTitle and successMessage share the Success title. Common_Successful_Message,
            // above, is a separate key.
            Strings.successMessage = Strings.successTitle = Strings.commonTitleSuccess;
            Strings.commonTitleWarning = translationSource.lookup("COMMON_TITLE_Warning", Strings.commonTitleWarning);
            // noticeTitle copies the Warning title.
            Strings.noticeTitle = Strings.commonTitleWarning;
            // The seven winners-and-losers category names from here down to Short_Term_Rise are
            // stored in their own fields only.
            Strings.commonWlTypesLargestPercentageRise = translationSource.lookup("COMMON_WLTypes_Largest_Percentage_Rise", Strings.commonWlTypesLargestPercentageRise);
            Strings.commonWlTypesMostAdvancedNet = translationSource.lookup("COMMON_WLTypes_Most_Advanced_Net", Strings.commonWlTypesMostAdvancedNet);
            Strings.commonWlTypesMostAdvancedPercent = translationSource.lookup("COMMON_WLTypes_Most_Advanced_Percent", Strings.commonWlTypesMostAdvancedPercent);
            Strings.commonWlTypesMostDeclinedNet = translationSource.lookup("COMMON_WLTypes_Most_Declined_Net", Strings.commonWlTypesMostDeclinedNet);
            Strings.commonWlTypesMostDeclinedPercent = translationSource.lookup("COMMON_WLTypes_Most_Declined_Percent", Strings.commonWlTypesMostDeclinedPercent);
            Strings.commonWlTypesShortTermFall = translationSource.lookup("COMMON_WLTypes_Short_Term_Fall", Strings.commonWlTypesShortTermFall);
            Strings.commonWlTypesShortTermRise = translationSource.lookup("COMMON_WLTypes_Short_Term_Rise", Strings.commonWlTypesShortTermRise);
            // This Confirm title key is distinct from COMMON_TITLE_Confirm, so translators must
            // supply both.
            Strings.confirmTitleConfirm = translationSource.lookup("Confirm_TITLE_Confirm", Strings.confirmTitleConfirm);
            // The connection error message and its title are stored without aliases, separate from
            // CONNECTION_ERROR and CONNECTION_PROMPT_1_TITLE, which come from other keys.
            Strings.connectionErrorMessage = translationSource.lookup("Connection_Error_Message", Strings.connectionErrorMessage);
            Strings.connectionErrorMessageTitle = translationSource.lookup("Connection_Error_Message_Title", Strings.connectionErrorMessageTitle);
            // A view-general-news text is also fetched under FormChart, FormPrices and
            // ImViewViewScreen keys. Each of these four lookups stands alone, and only the
            // FormPrices one is copied onward, to newsTitle.
            Strings.contextMenuStrViewGeneralNews = translationSource.lookup("ContextMenu_STR_ViewGeneralNews", Strings.contextMenuStrViewGeneralNews);
            Strings.continueStr = translationSource.lookup("Continue_STR", Strings.continueStr);
            // continueLabel copies Continue_STR.
            Strings.continueLabel = Strings.continueStr;
            Strings.emailLinkStr = translationSource.lookup("EmailLink_STR", Strings.emailLinkStr);
            // The three email strings are each copied into a title field: emailLinkTitle,
            // emailNewsTitle and supportEmailTitle. Their hints come from the matching
            // FormMenu_HelpText keys.
            Strings.emailLinkTitle = Strings.emailLinkStr;
            Strings.emailNewsStoryStr = translationSource.lookup("EmailNewsStory_STR", Strings.emailNewsStoryStr);
            Strings.emailNewsTitle = Strings.emailNewsStoryStr;
            Strings.emailSupportStr = translationSource.lookup("EmailSupport_STR", Strings.emailSupportStr);
            Strings.supportEmailTitle = Strings.emailSupportStr;
            // Four Facebook message variants are fetched, with suffixes B, BP, BS and BT. Twitter
            // has the same four suffixes near the end of the method, and none of the eight is
            // aliased.
            Strings.facebookMsgToFriendB = translationSource.lookup("Facebook_MsgToFriend_B", Strings.facebookMsgToFriendB);
            Strings.facebookMsgToFriendBp = translationSource.lookup("Facebook_MsgToFriend_BP", Strings.facebookMsgToFriendBp);
            Strings.facebookMsgToFriendBs = translationSource.lookup("Facebook_MsgToFriend_BS", Strings.facebookMsgToFriendBs);
            Strings.facebookMsgToFriendBt = translationSource.lookup("Facebook_MsgToFriend_BT", Strings.facebookMsgToFriendBt);
            Strings.flowAddAliasErrormsgFailed = translationSource.lookup("FlowAddAlias_ERRORMSG_Failed", Strings.flowAddAliasErrormsgFailed);
            // alertSetupFailed takes the FlowAddAlias failure text.
            Strings.alertSetupFailed = Strings.flowAddAliasErrormsgFailed;
            Strings.flowAddFavouriteErrormsgFailed = translationSource.lookup("FlowAddFavourite_ERRORMSG_Failed", Strings.flowAddFavouriteErrormsgFailed);
            Strings.flowAddFavouriteMsgAddConfirm = translationSource.lookup("FlowAddFavourite_MSG_AddConfirm", Strings.flowAddFavouriteMsgAddConfirm);
            Strings.flowAddPositionErrormsgFailed = translationSource.lookup("FlowAddPosition_ERRORMSG_Failed", Strings.flowAddPositionErrormsgFailed);
            // orderFailed takes the FlowAddPosition failure text.
            Strings.orderFailed = Strings.flowAddPositionErrormsgFailed;
            // The MaxPositions text exists as an ERRORMSG and as a WARNINGMSG key, and they are
            // stored apart.
            Strings.flowAddPositionErrormsgMaxPositions = translationSource.lookup("FlowAddPosition_ERRORMSG_MaxPositions", Strings.flowAddPositionErrormsgMaxPositions);
            Strings.flowAddPositionWarningmsgMaxPositions = translationSource.lookup("FlowAddPosition_WARNINGMSG_MaxPositions", Strings.flowAddPositionWarningmsgMaxPositions);
            // The add-quote-board errors have no aliases. InvalidQuoteBoardName and
            // InvalidUsername also appear under FlowAddSymbol and, for rename, under FlowRenameQB;
            // each prefix is its own entry.
            Strings.flowAddQuoteBoardErrormsgAlreadyExists = translationSource.lookup("FlowAddQuoteBoard_ERRORMSG_AlreadyExists", Strings.flowAddQuoteBoardErrormsgAlreadyExists);
            Strings.flowAddQuoteBoardErrormsgFailed = translationSource.lookup("FlowAddQuoteBoard_ERRORMSG_Failed", Strings.flowAddQuoteBoardErrormsgFailed);
            Strings.flowAddQuoteBoardErrormsgInvalidQuoteBoardName = translationSource.lookup("FlowAddQuoteBoard_ERRORMSG_InvalidQuoteBoardName", Strings.flowAddQuoteBoardErrormsgInvalidQuoteBoardName);
            Strings.flowAddQuoteBoardErrormsgInvalidUsername = translationSource.lookup("FlowAddQuoteBoard_ERRORMSG_InvalidUsername", Strings.flowAddQuoteBoardErrormsgInvalidUsername);
            Strings.flowAddSymbolErrormsgAlreadyExists = translationSource.lookup("FlowAddSymbol_ERRORMSG_AlreadyExists", Strings.flowAddSymbolErrormsgAlreadyExists);
            Strings.flowAddSymbolErrormsgFailed = translationSource.lookup("FlowAddSymbol_ERRORMSG_Failed", Strings.flowAddSymbolErrormsgFailed);
            Strings.flowAddSymbolErrormsgFailedRefresh = translationSource.lookup("FlowAddSymbol_ERRORMSG_FailedRefresh", Strings.flowAddSymbolErrormsgFailedRefresh);
            Strings.flowAddSymbolErrormsgInvalidQuoteBoardName = translationSource.lookup("FlowAddSymbol_ERRORMSG_InvalidQuoteBoardName", Strings.flowAddSymbolErrormsgInvalidQuoteBoardName);
            Strings.flowAddSymbolErrormsgInvalidUsername = translationSource.lookup("FlowAddSymbol_ERRORMSG_InvalidUsername", Strings.flowAddSymbolErrormsgInvalidUsername);
            // The MaxSymbols limit is fetched as an error here and as a warning a few lines down,
            // into two fields.
            Strings.flowAddSymbolErrormsgMaxSymbols = translationSource.lookup("FlowAddSymbol_ERRORMSG_MaxSymbols", Strings.flowAddSymbolErrormsgMaxSymbols);
            // FlowAddSymbol_MSG_1SymbolFound and FlowAddSymbol_MSG_Found1Symbol are two keys whose
            // words are swapped. Both are fetched and kept apart, as are MultipleSymbolsFound and
            // FoundMultipleSymbols.
            Strings.flowAddSymbolMsg1SymbolFound = translationSource.lookup("FlowAddSymbol_MSG_1SymbolFound", Strings.flowAddSymbolMsg1SymbolFound);
            Strings.flowAddSymbolMsgAdded = translationSource.lookup("FlowAddSymbol_MSG_Added", Strings.flowAddSymbolMsgAdded);
            // ADDED copies the FlowAddSymbol added message. FormAddSymbol_MSG_Added is a different
            // key with its own field.
            Strings.ADDED = Strings.flowAddSymbolMsgAdded;
            Strings.flowAddSymbolMsgAddingSymbol = translationSource.lookup("FlowAddSymbol_MSG_AddingSymbol", Strings.flowAddSymbolMsgAddingSymbol);
            Strings.flowAddSymbolMsgCancelled = translationSource.lookup("FlowAddSymbol_MSG_Cancelled", Strings.flowAddSymbolMsgCancelled);
            // The cancelled message fills cancelledMessage and then orderSuccess, so orderSuccess
            // shows the add-symbol cancelled text.
            Strings.orderSuccess = Strings.cancelledMessage = Strings.flowAddSymbolMsgCancelled;
            Strings.flowAddSymbolMsgFound1Symbol = translationSource.lookup("FlowAddSymbol_MSG_Found1Symbol", Strings.flowAddSymbolMsgFound1Symbol);
            // FoundMultipleSymbols, FoundNoSymbols, MultipleSymbolsFound, RefineSearch and
            // Searching are each stored once, with no copies.
            Strings.flowAddSymbolMsgFoundMultipleSymbols = translationSource.lookup("FlowAddSymbol_MSG_FoundMultipleSymbols", Strings.flowAddSymbolMsgFoundMultipleSymbols);
            Strings.flowAddSymbolMsgFoundNoSymbols = translationSource.lookup("FlowAddSymbol_MSG_FoundNoSymbols", Strings.flowAddSymbolMsgFoundNoSymbols);
            Strings.flowAddSymbolMsgMultipleSymbolsFound = translationSource.lookup("FlowAddSymbol_MSG_MultipleSymbolsFound", Strings.flowAddSymbolMsgMultipleSymbolsFound);
            Strings.flowAddSymbolMsgRefineSearch = translationSource.lookup("FlowAddSymbol_MSG_RefineSearch", Strings.flowAddSymbolMsgRefineSearch);
            Strings.flowAddSymbolMsgSearching = translationSource.lookup("FlowAddSymbol_MSG_Searching", Strings.flowAddSymbolMsgSearching);
            Strings.flowAddSymbolWarningmsgMaxSymbols = translationSource.lookup("FlowAddSymbol_WARNINGMSG_MaxSymbols", Strings.flowAddSymbolWarningmsgMaxSymbols);
            // The alerts-offline and no-alerts messages for alert definitions have no aliases.
            // FormAlertsDefs_NoAlerts, a different key, is copied into NO_ALERTS.
            Strings.flowAlertDefsErrormsgAlertsOffline = translationSource.lookup("FlowAlertDefs_ERRORMSG_AlertsOffline", Strings.flowAlertDefsErrormsgAlertsOffline);
            Strings.flowAlertDefsMsgNoAlerts = translationSource.lookup("FlowAlertDefs_MSG_NoAlerts", Strings.flowAlertDefsMsgNoAlerts);
            // The FlowAliasDefs offline and no-aliases messages are each copied into a short-named
            // field on the line below.
            Strings.flowAliasDefsAliasesOffline = translationSource.lookup("FlowAliasDefs_AliasesOffline", Strings.flowAliasDefsAliasesOffline);
            Strings.bL = Strings.flowAliasDefsAliasesOffline;
            Strings.flowAliasDefsNoAliases = translationSource.lookup("FlowAliasDefs_NoAliases", Strings.flowAliasDefsNoAliases);
            Strings.bM = Strings.flowAliasDefsNoAliases;
            // Of the FlowConnect error keys, only ConnectionFailed is copied onward, to
            // CONNECTION_PROMPT_1_TITLE. ConnectFailed, a different key, stays in its own field.
            Strings.flowConnectErrormsgAlreadyRegisteredToGame = translationSource.lookup("FlowConnect_ERRORMSG_AlreadyRegisteredToGame", Strings.flowConnectErrormsgAlreadyRegisteredToGame);
            Strings.flowConnectErrormsgConnectFailed = translationSource.lookup("FlowConnect_ERRORMSG_ConnectFailed", Strings.flowConnectErrormsgConnectFailed);
            Strings.flowConnectErrormsgConnectionFailed = translationSource.lookup("FlowConnect_ERRORMSG_ConnectionFailed", Strings.flowConnectErrormsgConnectionFailed);
            // CONNECTION_PROMPT_1_TITLE receives the connection-failed error text.
            Strings.CONNECTION_PROMPT_1_TITLE = Strings.flowConnectErrormsgConnectionFailed;
            Strings.flowConnectErrormsgError = translationSource.lookup("FlowConnect_ERRORMSG_Error", Strings.flowConnectErrormsgError);
            // LoginCancelled, the two permission errors, the trading-server failure and the
            // unsupported-version message are single-field lookups.
            Strings.flowConnectErrormsgLoginCancelled = translationSource.lookup("FlowConnect_ERRORMSG_LoginCancelled", Strings.flowConnectErrormsgLoginCancelled);
            Strings.flowConnectErrormsgNoMobilePermission = translationSource.lookup("FlowConnect_ERRORMSG_NoMobilePermission", Strings.flowConnectErrormsgNoMobilePermission);
            Strings.flowConnectErrormsgNoUserPermissions = translationSource.lookup("FlowConnect_ERRORMSG_NoUserPermissions", Strings.flowConnectErrormsgNoUserPermissions);
            Strings.flowConnectErrormsgTradingServerConnectFailed = translationSource.lookup("FlowConnect_ERRORMSG_TradingServer_ConnectFailed", Strings.flowConnectErrormsgTradingServerConnectFailed);
            Strings.flowConnectErrormsgUnsupportedVersionNumber = translationSource.lookup("FlowConnect_ERRORMSG_UnsupportedVersionNumber", Strings.flowConnectErrormsgUnsupportedVersionNumber);
            // The upgrade menu, the connecting message and the major and minor upgrade messages
            // are fetched here. Only Connecting is copied, to connectingMessage.
            Strings.flowConnectMenuUpgrade = translationSource.lookup("FlowConnect_MENU_Upgrade", Strings.flowConnectMenuUpgrade);
            Strings.flowConnectMsgConnecting = translationSource.lookup("FlowConnect_MSG_Connecting", Strings.flowConnectMsgConnecting);
            // connectingMessage copies FlowConnect_MSG_Connecting.
            Strings.connectingMessage = Strings.flowConnectMsgConnecting;
            Strings.flowConnectMsgMajorUpgrade = translationSource.lookup("FlowConnect_MSG_MajorUpgrade", Strings.flowConnectMsgMajorUpgrade);
            Strings.flowConnectMsgMinorUpgrade = translationSource.lookup("FlowConnect_MSG_MinorUpgrade", Strings.flowConnectMsgMinorUpgrade);
            // The reading-instruments, reading-quote-boards and upgrade-title texts have no
            // aliases.
            Strings.flowConnectMsgReadingInstruments = translationSource.lookup("FlowConnect_MSG_ReadingInstruments", Strings.flowConnectMsgReadingInstruments);
            Strings.flowConnectMsgReadingQuoteBoards = translationSource.lookup("FlowConnect_MSG_ReadingQuoteBoards", Strings.flowConnectMsgReadingQuoteBoards);
            Strings.flowConnectMsgUpgradeTitle = translationSource.lookup("FlowConnect_MSG_UpgradeTitle", Strings.flowConnectMsgUpgradeTitle);
            // The delete flows for alias, favourite, quote board and symbol each have their own
            // failure and confirm keys. Only the quote board confirm is copied onward.
            Strings.flowDelAliasDefErrormsgFailedToDeleteAlias = translationSource.lookup("FlowDelAliasDef_ERRORMSG_FailedToDeleteAlias", Strings.flowDelAliasDefErrormsgFailedToDeleteAlias);
            Strings.flowDelFavouriteErrormsgFailedToDelete = translationSource.lookup("FlowDelFavourite_ERRORMSG_FailedToDelete", Strings.flowDelFavouriteErrormsgFailedToDelete);
            Strings.flowDelFavouriteMsgConfirmDelete = translationSource.lookup("FlowDelFavourite_MSG_ConfirmDelete", Strings.flowDelFavouriteMsgConfirmDelete);
            Strings.flowDelQuoteBoardErrormsgFailedToDelete = translationSource.lookup("FlowDelQuoteBoard_ERRORMSG_FailedToDelete", Strings.flowDelQuoteBoardErrormsgFailedToDelete);
            Strings.flowDelQuoteBoardErrormsgFailedToReadData = translationSource.lookup("FlowDelQuoteBoard_ERRORMSG_FailedToReadData", Strings.flowDelQuoteBoardErrormsgFailedToReadData);
            Strings.flowDelQuoteBoardMsgConfirmDelete = translationSource.lookup("FlowDelQuoteBoard_MSG_ConfirmDelete", Strings.flowDelQuoteBoardMsgConfirmDelete);
            // confirmDelete is taken from the quote board delete confirmation, not from the symbol
            // or favourite confirmations below and above it.
            Strings.confirmDelete = Strings.flowDelQuoteBoardMsgConfirmDelete;
            // The confirm text for deleting a quote board that still holds symbols is a separate
            // key, and it is not copied into confirmDelete.
            Strings.flowDelQuoteBoardMsgConfirmDeleteContainingSymbols = translationSource.lookup("FlowDelQuoteBoard_MSG_ConfirmDeleteContainingSymbols", Strings.flowDelQuoteBoardMsgConfirmDeleteContainingSymbols);
            Strings.flowDelSymbolErrormsgFailedToDelete = translationSource.lookup("FlowDelSymbol_ERRORMSG_FailedToDelete", Strings.flowDelSymbolErrormsgFailedToDelete);
            Strings.flowDelSymbolMsgConfirmDelete = translationSource.lookup("FlowDelSymbol_MSG_ConfirmDelete", Strings.flowDelSymbolMsgConfirmDelete);
            // The edit-position refresh failure and the FIX processing error are stored without
            // copies.
            Strings.flowEditPositionErrormsgFailedToRefreshQb = translationSource.lookup("FlowEditPosition_ERRORMSG_FailedToRefreshQB", Strings.flowEditPositionErrormsgFailedToRefreshQb);
            Strings.flowFixMessagesErrProcessingOrder = translationSource.lookup("FlowFixMessages_ERR_ProcessingOrder", Strings.flowFixMessagesErrProcessingOrder);
            Strings.flowFixMessagesMsgOrderFilled = translationSource.lookup("FlowFixMessages_MSG_OrderFilled", Strings.flowFixMessagesMsgOrderFilled);
            // orderFilledTitle copies FlowFixMessages_MSG_OrderFilled. ScreenOrderTicket has its
            // own order-filled title and message keys further down, kept separately.
            Strings.orderFilledTitle = Strings.flowFixMessagesMsgOrderFilled;
            // The IM connect failure and the two news-headline errors have no aliases.
            Strings.flowImErrormsgFailedToConnectIm = translationSource.lookup("FlowIM_ERRORMSG_FailedToConnectIM", Strings.flowImErrormsgFailedToConnectIm);
            Strings.flowNewsHeadlinesErrormsgNewsOffline = translationSource.lookup("FlowNewsHeadlines_ERRORMSG_NewsOffline", Strings.flowNewsHeadlinesErrormsgNewsOffline);
            Strings.flowNewsHeadlinesErrormsgNoNewsFound = translationSource.lookup("FlowNewsHeadlines_ERRORMSG_NoNewsFound", Strings.flowNewsHeadlinesErrormsgNoNewsFound);
            // The registration flow keys from here to WAIT_VERIFYNUMBER mix upper and mixed case
            // in their names. Each is passed exactly as written, and none is aliased.
            Strings.flowRegistrationAccountAlreadyCreatedMsg = translationSource.lookup("FlowRegistration_AccountAlreadyCreated_Msg", Strings.flowRegistrationAccountAlreadyCreatedMsg);
            Strings.flowRegistrationAccountsuccessMsg = translationSource.lookup("FlowRegistration_ACCOUNTSUCCESS_MSG", Strings.flowRegistrationAccountsuccessMsg);
            Strings.flowRegistrationAccountsuccessTitle = translationSource.lookup("FlowRegistration_ACCOUNTSUCCESS_TITLE", Strings.flowRegistrationAccountsuccessTitle);
            Strings.flowRegistrationAirtelApnMessage = translationSource.lookup("FlowRegistration_AirtelAPNMessage", Strings.flowRegistrationAirtelApnMessage);
            Strings.flowRegistrationErrAccountexpired = translationSource.lookup("FlowRegistration_ERR_ACCOUNTEXPIRED", Strings.flowRegistrationErrAccountexpired);
            Strings.flowRegistrationErrAccountfailed = translationSource.lookup("FlowRegistration_ERR_ACCOUNTFAILED", Strings.flowRegistrationErrAccountfailed);
            Strings.flowRegistrationErrAliasAlreadyExists = translationSource.lookup("FlowRegistration_ERR_AliasAlreadyExists", Strings.flowRegistrationErrAliasAlreadyExists);
            Strings.flowRegistrationErrInvalidPromoCode = translationSource.lookup("FlowRegistration_ERR_InvalidPromoCode", Strings.flowRegistrationErrInvalidPromoCode);
            Strings.flowRegistrationErrVerifynumber = translationSource.lookup("FlowRegistration_ERR_VERIFYNUMBER", Strings.flowRegistrationErrVerifynumber);
            Strings.flowRegistrationSubscribeSuccessMsg = translationSource.lookup("FlowRegistration_SubscribeSuccessMsg", Strings.flowRegistrationSubscribeSuccessMsg);
            Strings.flowRegistrationUsernamePassword = translationSource.lookup("FlowRegistration_UsernamePassword", Strings.flowRegistrationUsernamePassword);
            Strings.flowRegistrationWaitCreateaccount = translationSource.lookup("FlowRegistration_WAIT_CREATEACCOUNT", Strings.flowRegistrationWaitCreateaccount);
            Strings.flowRegistrationWaitSubscribeMsg = translationSource.lookup("FlowRegistration_WAIT_SubscribeMsg", Strings.flowRegistrationWaitSubscribeMsg);
            Strings.flowRegistrationWaitVerifynumber = translationSource.lookup("FlowRegistration_WAIT_VERIFYNUMBER", Strings.flowRegistrationWaitVerifynumber);
            // The rename-quote-board and view-quote-board failures are single-field lookups.
            Strings.flowRenameQbErrormsgFailedToRenameQb = translationSource.lookup("FlowRenameQB_ERRORMSG_FailedToRenameQB", Strings.flowRenameQbErrormsgFailedToRenameQb);
            Strings.flowRenameQbErrormsgInvalidQbName = translationSource.lookup("FlowRenameQB_ERRORMSG_InvalidQBName", Strings.flowRenameQbErrormsgInvalidQbName);
            Strings.flowRenameQbErrormsgInvalidUsername = translationSource.lookup("FlowRenameQB_ERRORMSG_InvalidUsername", Strings.flowRenameQbErrormsgInvalidUsername);
            Strings.flowRenameQbErrormsgQbAlreadyExists = translationSource.lookup("FlowRenameQB_ERRORMSG_QBAlreadyExists", Strings.flowRenameQbErrormsgQbAlreadyExists);
            Strings.flowViewQbErrormsgFailedToReadData = translationSource.lookup("FlowViewQB_ERRORMSG_FailedToReadData", Strings.flowViewQbErrormsgFailedToReadData);
            // The FormAddQuoteBoard texts fill the EMAIL_ fields in pairs: the plain names take
            // the portfolio variants and the MODE_ONE names take the quote board variants.
            Strings.formAddQuoteBoardErrormsgEmptyPortfolioName = translationSource.lookup("FormAddQuoteBoard_ERRORMSG_EmptyPortfolioName", Strings.formAddQuoteBoardErrormsgEmptyPortfolioName);
            // EMAIL_MISSING copies the empty-portfolio-name error.
            Strings.EMAIL_MISSING = Strings.formAddQuoteBoardErrormsgEmptyPortfolioName;
            Strings.formAddQuoteBoardErrormsgEmptyQuoteBoardName = translationSource.lookup("FormAddQuoteBoard_ERRORMSG_EmptyQuoteBoardName", Strings.formAddQuoteBoardErrormsgEmptyQuoteBoardName);
            // EMAIL_MISSING_MODE_ONE copies the empty-quote-board-name error.
            Strings.EMAIL_MISSING_MODE_ONE = Strings.formAddQuoteBoardErrormsgEmptyQuoteBoardName;
            Strings.formAddQuoteBoardLabelTitle = translationSource.lookup("FormAddQuoteBoard_LABEL_Title", Strings.formAddQuoteBoardLabelTitle);
            // EMAIL_LABEL takes the add-quote-board field label.
            Strings.EMAIL_LABEL = Strings.formAddQuoteBoardLabelTitle;
            Strings.formAddQuoteBoardMenuAdd = translationSource.lookup("FormAddQuoteBoard_MENU_Add", Strings.formAddQuoteBoardMenuAdd);
            // SUBMIT takes the Add menu text of the add-quote-board form. It differs from submit,
            // which holds COMMON_MENU_Submit, only in case.
            Strings.SUBMIT = Strings.formAddQuoteBoardMenuAdd;
            Strings.formAddQuoteBoardTitleNewPortfolio = translationSource.lookup("FormAddQuoteBoard_TITLE_NewPortfolio", Strings.formAddQuoteBoardTitleNewPortfolio);
            // EMAIL_TITLE takes the new-portfolio title, and EMAIL_TITLE_MODE_ONE, two lines down,
            // the new-quote-board title.
            Strings.EMAIL_TITLE = Strings.formAddQuoteBoardTitleNewPortfolio;
            Strings.formAddQuoteBoardTitleNewQuoteBoard = translationSource.lookup("FormAddQuoteBoard_TITLE_NewQuoteBoard", Strings.formAddQuoteBoardTitleNewQuoteBoard);
            Strings.EMAIL_TITLE_MODE_ONE = Strings.formAddQuoteBoardTitleNewQuoteBoard;
            Strings.formAddSymbolLabelExchange = translationSource.lookup("FormAddSymbol_LABEL_Exchange", Strings.formAddSymbolLabelExchange);
            // exchangeLabel copies the Exchange field label of the add-symbol form.
            Strings.exchangeLabel = Strings.formAddSymbolLabelExchange;
            Strings.formAddSymbolLabelInstrumentCategory = translationSource.lookup("FormAddSymbol_LABEL_Instrument_Category", Strings.formAddSymbolLabelInstrumentCategory);
            // typeChoiceLabel copies the instrument-category label. The category names themselves
            // are fetched from the Instrument_Category keys near the end.
            Strings.typeChoiceLabel = Strings.formAddSymbolLabelInstrumentCategory;
            Strings.formAddSymbolLabelSymbolSearch = translationSource.lookup("FormAddSymbol_LABEL_SymbolSearch", Strings.formAddSymbolLabelSymbolSearch);
            // nameFieldLabel takes the symbol-search label.
            Strings.nameFieldLabel = Strings.formAddSymbolLabelSymbolSearch;
            Strings.formAddSymbolMenuAddSymbol = translationSource.lookup("FormAddSymbol_MENU_AddSymbol", Strings.formAddSymbolMenuAddSymbol);
            // editTitle and newBoardTitle share the AddSymbol menu text. editTitleForType2, below,
            // takes the portfolio title instead.
            Strings.editTitle = Strings.newBoardTitle = Strings.formAddSymbolMenuAddSymbol;
            Strings.formAddSymbolMenuSearch = translationSource.lookup("FormAddSymbol_MENU_Search", Strings.formAddSymbolMenuSearch);
            // The Search menu text fills submitLabel, searchTitle and RIGHT_KEY_4.
            Strings.RIGHT_KEY_4 = Strings.searchTitle = Strings.submitLabel = Strings.formAddSymbolMenuSearch;
            // FormAddSymbol_MSG_Added stays in its own field, apart from ADDED.
            Strings.formAddSymbolMsgAdded = translationSource.lookup("FormAddSymbol_MSG_Added", Strings.formAddSymbolMsgAdded);
            Strings.formAddSymbolMsgAddToAnotherQb = translationSource.lookup("FormAddSymbol_MSG_AddToAnotherQB", Strings.formAddSymbolMsgAddToAnotherQb);
            // MSG_CONFIRM_ADDED_COMPACT and then MSG_CONFIRM_ADDED take the
            // add-to-another-quote-board text. The _Blue variant on the next line is not copied.
            Strings.MSG_CONFIRM_ADDED = Strings.MSG_CONFIRM_ADDED_COMPACT = Strings.formAddSymbolMsgAddToAnotherQb;
            Strings.formAddSymbolMsgAddToAnotherQbBlue = translationSource.lookup("FormAddSymbol_MSG_AddToAnotherQB_Blue", Strings.formAddSymbolMsgAddToAnotherQbBlue);
            // The add-to-system-quote-board and symbol-minimum-length messages have no aliases.
            Strings.formAddSymbolMsgAddToSystemQb = translationSource.lookup("FormAddSymbol_MSG_AddToSystemQB", Strings.formAddSymbolMsgAddToSystemQb);
            Strings.formAddSymbolMsgSymbolMustBeAtLeast = translationSource.lookup("FormAddSymbol_MSG_SymbolMustBeAtLeast", Strings.formAddSymbolMsgSymbolMustBeAtLeast);
            Strings.formAddSymbolStrSymbolAdded = translationSource.lookup("FormAddSymbol_STR_SymbolAdded", Strings.formAddSymbolStrSymbolAdded);
            // CONFIRM_TITLE_ADDED copies the symbol-added string.
            Strings.CONFIRM_TITLE_ADDED = Strings.formAddSymbolStrSymbolAdded;
            Strings.formAddSymbolTitlePortfolio = translationSource.lookup("FormAddSymbol_TITLE_Portfolio", Strings.formAddSymbolTitlePortfolio);
            // editTitleForType2 receives the portfolio title of the add-symbol form. The Standard
            // title below is not copied anywhere.
            Strings.editTitleForType2 = Strings.formAddSymbolTitlePortfolio;
            Strings.formAddSymbolTitleStandard = translationSource.lookup("FormAddSymbol_TITLE_Standard", Strings.formAddSymbolTitleStandard);
            Strings.formAgreementAcceptMsg = translationSource.lookup("FormAgreement_Accept_MSG", Strings.formAgreementAcceptMsg);
            // acceptLabel takes the agreement accept message.
            Strings.acceptLabel = Strings.formAgreementAcceptMsg;
            // The three Accept keys (Blue, IDC and NonPro) and the Item keys are single lookups.
            // The matching accept-error keys are the FormAgreements_ERR entries a few lines down.
            Strings.formAgreementBlueAgreementAccept = translationSource.lookup("FormAgreement_BlueAgreement_Accept", Strings.formAgreementBlueAgreementAccept);
            Strings.formAgreementBlueAgreementItem = translationSource.lookup("FormAgreement_BlueAgreement_Item", Strings.formAgreementBlueAgreementItem);
            Strings.formAgreementDate = translationSource.lookup("FormAgreement_Date", Strings.formAgreementDate);
            // dateLabel copies the agreement Date label. dateHeader is a different field, filled
            // from FormEditPosition_LABEL_Date.
            Strings.dateLabel = Strings.formAgreementDate;
            Strings.formAgreementIdcAgreementAccept = translationSource.lookup("FormAgreement_IDCAgreement_Accept", Strings.formAgreementIdcAgreementAccept);
            Strings.formAgreementName = translationSource.lookup("FormAgreement_Name", Strings.formAgreementName);
            // The agreement Name label is shared by ten fields, from nameTitle first to
            // COLUMN_LABEL last, MENU_ITEM_18 among them. A change to FormAgreement_Name in the
            // translation data shows up in all ten.
            Strings.COLUMN_LABEL = Strings.LABEL_NAME = Strings.MENU_ITEM_18 = Strings.NAME_LABEL = Strings.columnHeaderOne = Strings.displayNameHeader = Strings.inputFieldLabel = Strings.nameLabel = Strings.nameTitle = Strings.formAgreementName;
            // The NonPro, Signature and STK agreement items, together with the FormAgreements
            // errors and messages that follow, are stored without copies.
            Strings.formAgreementNonProAgreementAccept = translationSource.lookup("FormAgreement_NonProAgreement_Accept", Strings.formAgreementNonProAgreementAccept);
            Strings.formAgreementNonProAgreementItem = translationSource.lookup("FormAgreement_NonProAgreement_Item", Strings.formAgreementNonProAgreementItem);
            Strings.formAgreementSignature = translationSource.lookup("FormAgreement_Signature", Strings.formAgreementSignature);
            Strings.formAgreementStkAgreementItem = translationSource.lookup("FormAgreement_STKAgreement_Item", Strings.formAgreementStkAgreementItem);
            Strings.formAgreementsErrBlueaccept = translationSource.lookup("FormAgreements_ERR_BLUEACCEPT", Strings.formAgreementsErrBlueaccept);
            Strings.formAgreementsErrIdcaccept = translationSource.lookup("FormAgreements_ERR_IDCACCEPT", Strings.formAgreementsErrIdcaccept);
            Strings.formAgreementsErrNonprofaccept = translationSource.lookup("FormAgreements_ERR_NONPROFACCEPT", Strings.formAgreementsErrNonprofaccept);
            Strings.formAgreementsErrSignature = translationSource.lookup("FormAgreements_ERR_SIGNATURE", Strings.formAgreementsErrSignature);
            Strings.formAgreementsMsg1 = translationSource.lookup("FormAgreements_MSG1", Strings.formAgreementsMsg1);
            Strings.formAgreementsMsg2 = translationSource.lookup("FormAgreements_MSG2", Strings.formAgreementsMsg2);
            Strings.formAlertDefinitionsErrormsgNoAlertSelected = translationSource.lookup("FormAlertDefinitions_ERRORMSG_NoAlertSelected", Strings.formAlertDefinitionsErrormsgNoAlertSelected);
            // NO_ALERT_SELECTED copies the no-alert-selected error.
            Strings.NO_ALERT_SELECTED = Strings.formAlertDefinitionsErrormsgNoAlertSelected;
            // DeleteAlert has no alias, while EditAlert is copied to editAlertLabel and
            // MSG_PREFIX_ALERT.
            Strings.formAlertDefinitionsMenuDeleteAlert = translationSource.lookup("FormAlertDefinitions_MENU_DeleteAlert", Strings.formAlertDefinitionsMenuDeleteAlert);
            Strings.formAlertDefinitionsMenuEditAlert = translationSource.lookup("FormAlertDefinitions_MENU_EditAlert", Strings.formAlertDefinitionsMenuEditAlert);
            // editAlertLabel is set first, then MSG_PREFIX_ALERT, both to the EditAlert menu text.
            Strings.MSG_PREFIX_ALERT = Strings.editAlertLabel = Strings.formAlertDefinitionsMenuEditAlert;
            // The alert confirm-delete message has no alias; the deleting-alert progress text is
            // copied to removingAlertText.
            Strings.formAlertDefinitionsMsgConfirmDelete = translationSource.lookup("FormAlertDefinitions_MSG_ConfirmDelete", Strings.formAlertDefinitionsMsgConfirmDelete);
            Strings.formAlertDefinitionsMsgDeletingAlert = translationSource.lookup("FormAlertDefinitions_MSG_DeletingAlert", Strings.formAlertDefinitionsMsgDeletingAlert);
            Strings.removingAlertText = Strings.formAlertDefinitionsMsgDeletingAlert;
            // The alert definitions title is kept only in its own field.
            Strings.formAlertDefinitionsTitle = translationSource.lookup("FormAlertDefinitions_TITLE", Strings.formAlertDefinitionsTitle);
            // The notification choices fill the OPTION_ fields: OPTION_ABOVE takes the Blue-only
            // choice and OPTION_BELOW the email-and-Blue choice. The SMS choice is not copied.
            Strings.formAlertEditChoiceBlueOnly = translationSource.lookup("FormAlertEdit_CHOICE_BlueOnly", Strings.formAlertEditChoiceBlueOnly);
            Strings.OPTION_ABOVE = Strings.formAlertEditChoiceBlueOnly;
            Strings.formAlertEditChoiceEmailAndBlue = translationSource.lookup("FormAlertEdit_CHOICE_EmailAndBlue", Strings.formAlertEditChoiceEmailAndBlue);
            Strings.OPTION_BELOW = Strings.formAlertEditChoiceEmailAndBlue;
            Strings.formAlertEditChoiceSmsAndBlue = translationSource.lookup("FormAlertEdit_CHOICE_SmsAndBlue", Strings.formAlertEditChoiceSmsAndBlue);
            // The four alert-edit errors feed the ERR_ fields: ERR_RANGE takes the
            // invalid-fraction text, ERR_MIN the invalid price, ERR_NOTIFY the no-email text and
            // ERR_EMPTY the no-price text.
            Strings.formAlertEditErrormsgAlertInvalidFraction = translationSource.lookup("FormAlertEdit_ERRORMSG_AlertInvalidFraction", Strings.formAlertEditErrormsgAlertInvalidFraction);
            Strings.ERR_RANGE = Strings.formAlertEditErrormsgAlertInvalidFraction;
            Strings.formAlertEditErrormsgAlertInvalidPrice = translationSource.lookup("FormAlertEdit_ERRORMSG_AlertInvalidPrice", Strings.formAlertEditErrormsgAlertInvalidPrice);
            Strings.ERR_MIN = Strings.formAlertEditErrormsgAlertInvalidPrice;
            Strings.formAlertEditErrormsgAlertNoEmailSet = translationSource.lookup("FormAlertEdit_ERRORMSG_AlertNoEmailSet", Strings.formAlertEditErrormsgAlertNoEmailSet);
            Strings.ERR_NOTIFY = Strings.formAlertEditErrormsgAlertNoEmailSet;
            Strings.formAlertEditErrormsgAlertNoPrice = translationSource.lookup("FormAlertEdit_ERRORMSG_AlertNoPrice", Strings.formAlertEditErrormsgAlertNoPrice);
            Strings.ERR_EMPTY = Strings.formAlertEditErrormsgAlertNoPrice;
            // The alert-trigger and send-to labels have no aliases.
            Strings.formAlertEditLabelAlertTrigger = translationSource.lookup("FormAlertEdit_LABEL_AlertTrigger", Strings.formAlertEditLabelAlertTrigger);
            Strings.formAlertEditLabelSendTo = translationSource.lookup("FormAlertEdit_LABEL_SendTo", Strings.formAlertEditLabelSendTo);
            // The three save menu texts fill the bound labels: LOWER_LABEL takes SaveBid,
            // UPDATE_LABEL takes SaveLast, and UPPER_LABEL takes SaveOffer.
            Strings.formAlertEditMenuSaveBid = translationSource.lookup("FormAlertEdit_MENU_SaveBid", Strings.formAlertEditMenuSaveBid);
            Strings.LOWER_LABEL = Strings.formAlertEditMenuSaveBid;
            Strings.formAlertEditMenuSaveLast = translationSource.lookup("FormAlertEdit_MENU_SaveLast", Strings.formAlertEditMenuSaveLast);
            Strings.UPDATE_LABEL = Strings.formAlertEditMenuSaveLast;
            Strings.formAlertEditMenuSaveOffer = translationSource.lookup("FormAlertEdit_MENU_SaveOffer", Strings.formAlertEditMenuSaveOffer);
            Strings.UPPER_LABEL = Strings.formAlertEditMenuSaveOffer;
            // The alerts connection-lost ticker text and the setting-alert message are
            // single-field lookups.
            Strings.formAlertEditMsgAlertsConnectionLostTicker = translationSource.lookup("FormAlertEdit_MSG_AlertsConnectionLost_Ticker", Strings.formAlertEditMsgAlertsConnectionLostTicker);
            Strings.formAlertEditMsgSettingAlert = translationSource.lookup("FormAlertEdit_MSG_SettingAlert", Strings.formAlertEditMsgSettingAlert);
            Strings.formAlertsDefsNoAlerts = translationSource.lookup("FormAlertsDefs_NoAlerts", Strings.formAlertsDefsNoAlerts);
            // NO_ALERTS copies FormAlertsDefs_NoAlerts, which is not the FlowAlertDefs no-alerts
            // key.
            Strings.NO_ALERTS = Strings.formAlertsDefsNoAlerts;
            Strings.formAliasDefinitionsErrormsgNoAliasSelected = translationSource.lookup("FormAliasDefinitions_ERRORMSG_NoAliasSelected", Strings.formAliasDefinitionsErrormsgNoAliasSelected);
            // NO_ITEM_MESSAGE takes the no-alias-selected error.
            Strings.NO_ITEM_MESSAGE = Strings.formAliasDefinitionsErrormsgNoAliasSelected;
            Strings.formAliasDefinitionsErrortitleDelete = translationSource.lookup("FormAliasDefinitions_ERRORTITLE_Delete", Strings.formAliasDefinitionsErrortitleDelete);
            // The Delete error title fills deleteLabel, DELETE_COMMAND and two short-named fields,
            // so the delete command label and this error title read the same.
            Strings.DELETE_COMMAND = Strings.deleteLabel = Strings.tC = Strings.uj = Strings.formAliasDefinitionsErrortitleDelete;
            Strings.formAliasDefinitionsMenuDeleteAlias = translationSource.lookup("FormAliasDefinitions_MENU_DeleteAlias", Strings.formAliasDefinitionsMenuDeleteAlias);
            // ALERT_LABEL receives the DeleteAlias menu text and DETAIL_LABEL, two lines down, the
            // EditAlias text.
            Strings.ALERT_LABEL = Strings.formAliasDefinitionsMenuDeleteAlias;
            Strings.formAliasDefinitionsMenuEditAlias = translationSource.lookup("FormAliasDefinitions_MENU_EditAlias", Strings.formAliasDefinitionsMenuEditAlias);
            Strings.DETAIL_LABEL = Strings.formAliasDefinitionsMenuEditAlias;
            // The alias delete confirm has no alias; the alias definitions title is copied to
            // BOARD_TITLE.
            Strings.formAliasDefinitionsMsgDeleteConfirm = translationSource.lookup("FormAliasDefinitions_MSG_DeleteConfirm", Strings.formAliasDefinitionsMsgDeleteConfirm);
            Strings.formAliasDefinitionsTitle = translationSource.lookup("FormAliasDefinitions_TITLE", Strings.formAliasDefinitionsTitle);
            Strings.BOARD_TITLE = Strings.formAliasDefinitionsTitle;
            Strings.formAliasEditErrormsgAliasInvalid = translationSource.lookup("FormAliasEdit_ERRORMSG_AliasInvalid", Strings.formAliasEditErrormsgAliasInvalid);
            // inputRequired takes the invalid-alias error and inputLabel the alias label, on the
            // lines that follow their lookups.
            Strings.inputRequired = Strings.formAliasEditErrormsgAliasInvalid;
            // The set-alias error title is stored alone.
            Strings.formAliasEditErrortitleSetAlias = translationSource.lookup("FormAliasEdit_ERRORTITLE_SetAlias", Strings.formAliasEditErrortitleSetAlias);
            Strings.formAliasEditLabelAlias = translationSource.lookup("FormAliasEdit_LABEL_Alias", Strings.formAliasEditLabelAlias);
            Strings.inputLabel = Strings.formAliasEditLabelAlias;
            // The alias-edit symbol label and the form title are single lookups.
            Strings.formAliasEditLabelSymbol = translationSource.lookup("FormAliasEdit_LABEL_Symbol", Strings.formAliasEditLabelSymbol);
            Strings.formAliasEditTitle = translationSource.lookup("FormAliasEdit_TITLE", Strings.formAliasEditTitle);
            // The eleven buy-sell validation errors down to NoVolume are stored without aliases,
            // each under its own key.
            Strings.formBuySellErrormsgInvalidBuyStop = translationSource.lookup("FormBuySell_ERRORMSG_InvalidBuyStop", Strings.formBuySellErrormsgInvalidBuyStop);
            Strings.formBuySellErrormsgInvalidCash = translationSource.lookup("FormBuySell_ERRORMSG_InvalidCash", Strings.formBuySellErrormsgInvalidCash);
            Strings.formBuySellErrormsgInvalidLimit = translationSource.lookup("FormBuySell_ERRORMSG_InvalidLimit", Strings.formBuySellErrormsgInvalidLimit);
            Strings.formBuySellErrormsgInvalidPrice = translationSource.lookup("FormBuySell_ERRORMSG_InvalidPrice", Strings.formBuySellErrormsgInvalidPrice);
            Strings.formBuySellErrormsgInvalidSellStop = translationSource.lookup("FormBuySell_ERRORMSG_InvalidSellStop", Strings.formBuySellErrormsgInvalidSellStop);
            Strings.formBuySellErrormsgInvalidVolume = translationSource.lookup("FormBuySell_ERRORMSG_InvalidVolume", Strings.formBuySellErrormsgInvalidVolume);
            Strings.formBuySellErrormsgNoBidOffer = translationSource.lookup("FormBuySell_ERRORMSG_NoBidOffer", Strings.formBuySellErrormsgNoBidOffer);
            Strings.formBuySellErrormsgNoCash = translationSource.lookup("FormBuySell_ERRORMSG_NoCash", Strings.formBuySellErrormsgNoCash);
            Strings.formBuySellErrormsgNoLimit = translationSource.lookup("FormBuySell_ERRORMSG_NoLimit", Strings.formBuySellErrormsgNoLimit);
            Strings.formBuySellErrormsgNoPrice = translationSource.lookup("FormBuySell_ERRORMSG_NoPrice", Strings.formBuySellErrormsgNoPrice);
            Strings.formBuySellErrormsgNoVolume = translationSource.lookup("FormBuySell_ERRORMSG_NoVolume", Strings.formBuySellErrormsgNoVolume);
            // The set-as-bid, set-as-offer and order-book menu texts of the buy-sell form have no
            // copies. FormPrices_MENU_ViewOrderBook is a separate key.
            Strings.formBuySellMenuSetAsBid = translationSource.lookup("FormBuySell_Menu_SetAsBid", Strings.formBuySellMenuSetAsBid);
            Strings.formBuySellMenuSetAsOffer = translationSource.lookup("FormBuySell_Menu_SetAsOffer", Strings.formBuySellMenuSetAsOffer);
            Strings.formBuySellMenuViewOrderBook = translationSource.lookup("FormBuySell_MENU_ViewOrderBook", Strings.formBuySellMenuViewOrderBook);
            Strings.formBuySellStrOrderStatusSending = translationSource.lookup("FormBuySell_STR_OrderStatusSending", Strings.formBuySellStrOrderStatusSending);
            // sendingStatus and SENDING share the order-status-sending text.
            Strings.SENDING = Strings.sendingStatus = Strings.formBuySellStrOrderStatusSending;
            Strings.formChartMenuBarChart = translationSource.lookup("FormChart_MENU_BarChart", Strings.formChartMenuBarChart);
            // The chart menu texts feed the chart title fields: bar, candle and line chart titles,
            // and the show and hide pairs for moving average and volume.
            Strings.barChartTitle = Strings.formChartMenuBarChart;
            Strings.formChartMenuCandleStickChart = translationSource.lookup("FormChart_MENU_CandleStickChart", Strings.formChartMenuCandleStickChart);
            Strings.candleChartTitle = Strings.formChartMenuCandleStickChart;
            Strings.formChartMenuContacts = translationSource.lookup("FormChart_MENU_Contacts", Strings.formChartMenuContacts);
            // defaultGroup and clientGroupsTitle take the chart Contacts menu text.
            // FormPrices_MENU_Contacts is a separate key.
            Strings.clientGroupsTitle = Strings.defaultGroup = Strings.formChartMenuContacts;
            // The Fundamentals menu of the chart has no alias; the FormPrices Fundamentals text
            // feeds financialsTitle.
            Strings.formChartMenuFundamentals = translationSource.lookup("FormChart_MENU_Fundamentals", Strings.formChartMenuFundamentals);
            Strings.formChartMenuHideMa = translationSource.lookup("FormChart_MENU_HideMA", Strings.formChartMenuHideMa);
            // noMovingAverageTitle takes HideMA and, further down, movingAverageTitle takes
            // ShowMA.
            Strings.noMovingAverageTitle = Strings.formChartMenuHideMa;
            Strings.formChartMenuHideVolume = translationSource.lookup("FormChart_MENU_HideVolume", Strings.formChartMenuHideVolume);
            // noVolumeTitle takes HideVolume and volumeTitle takes ShowVolume.
            Strings.noVolumeTitle = Strings.formChartMenuHideVolume;
            Strings.formChartMenuLineChart = translationSource.lookup("FormChart_MENU_LineChart", Strings.formChartMenuLineChart);
            Strings.lineChartTitle = Strings.formChartMenuLineChart;
            // ListAlert and SetAlert of the chart menu are stored alone. The FormPrices SetAlert
            // key feeds addAlertTitle instead.
            Strings.formChartMenuListAlert = translationSource.lookup("FormChart_MENU_ListAlert", Strings.formChartMenuListAlert);
            Strings.formChartMenuMaTimeFrame = translationSource.lookup("FormChart_MENU_MATimeFrame", Strings.formChartMenuMaTimeFrame);
            // movingAverageTimeTitle copies the MA time frame menu text.
            Strings.movingAverageTimeTitle = Strings.formChartMenuMaTimeFrame;
            Strings.formChartMenuSaveAsDefault = translationSource.lookup("FormChart_MENU_SaveAsDefault", Strings.formChartMenuSaveAsDefault);
            // saveChartTitle copies the save-as-default menu text.
            Strings.saveChartTitle = Strings.formChartMenuSaveAsDefault;
            Strings.formChartMenuSetAlert = translationSource.lookup("FormChart_MENU_SetAlert", Strings.formChartMenuSetAlert);
            Strings.formChartMenuShowMa = translationSource.lookup("FormChart_MENU_ShowMA", Strings.formChartMenuShowMa);
            Strings.movingAverageTitle = Strings.formChartMenuShowMa;
            Strings.formChartMenuShowVolume = translationSource.lookup("FormChart_MENU_ShowVolume", Strings.formChartMenuShowVolume);
            Strings.volumeTitle = Strings.formChartMenuShowVolume;
            Strings.formChartMenuTimeFrame = translationSource.lookup("FormChart_MENU_TimeFrame", Strings.formChartMenuTimeFrame);
            // chartTimeframeTitle copies the chart TimeFrame menu text.
            Strings.chartTimeframeTitle = Strings.formChartMenuTimeFrame;
            // ViewDepth, ViewGeneralNews and ViewNewsForSymbol under FormChart are stored alone.
            // The FormPrices keys of the same names feed depthTitle, newsTitle and
            // symbolNewsTitle.
            Strings.formChartMenuViewDepth = translationSource.lookup("FormChart_MENU_ViewDepth", Strings.formChartMenuViewDepth);
            Strings.formChartMenuViewGeneralNews = translationSource.lookup("FormChart_MENU_ViewGeneralNews", Strings.formChartMenuViewGeneralNews);
            Strings.formChartMenuViewNewsForSymbol = translationSource.lookup("FormChart_MENU_ViewNewsForSymbol", Strings.formChartMenuViewNewsForSymbol);
            // The defaults-changed message and the MA period choice and title are single lookups.
            Strings.formChartMsgChartDefaultsChanged = translationSource.lookup("FormChart_MSG_ChartDefaultsChanged", Strings.formChartMsgChartDefaultsChanged);
            Strings.formChartMaTimePeriodChoiceNone = translationSource.lookup("FormChartMATimePeriod_CHOICE_None", Strings.formChartMaTimePeriodChoiceNone);
            Strings.formChartMaTimePeriodTitle = translationSource.lookup("FormChartMATimePeriod_TITLE", Strings.formChartMaTimePeriodTitle);
            // The time-frame choices fill numbered period labels by length: firstPeriodLabel takes
            // Daily, secondPeriodLabel Weekly, thirdPeriodLabel Monthly and fourthPeriodLabel
            // Annually. The Daily, Weekly and Monthly texts also go to daysLabel, weeksLabel and
            // monthsLabel.
            Strings.formChartTimeFrameChoiceAnnually = translationSource.lookup("FormChartTimeFrame_CHOICE_Annually", Strings.formChartTimeFrameChoiceAnnually);
            Strings.fourthPeriodLabel = Strings.formChartTimeFrameChoiceAnnually;
            // The Custom and Min choices have no alias, so they do not enter the numbered period
            // labels.
            Strings.formChartTimeFrameChoiceCustom = translationSource.lookup("FormChartTimeFrame_CHOICE_Custom", Strings.formChartTimeFrameChoiceCustom);
            Strings.formChartTimeFrameChoiceDaily = translationSource.lookup("FormChartTimeFrame_CHOICE_Daily", Strings.formChartTimeFrameChoiceDaily);
            Strings.firstPeriodLabel = Strings.daysLabel = Strings.formChartTimeFrameChoiceDaily;
            Strings.formChartTimeFrameChoiceMin = translationSource.lookup("FormChartTimeFrame_CHOICE_Min", Strings.formChartTimeFrameChoiceMin);
            Strings.formChartTimeFrameChoiceMonthly = translationSource.lookup("FormChartTimeFrame_CHOICE_Monthly", Strings.formChartTimeFrameChoiceMonthly);
            Strings.thirdPeriodLabel = Strings.monthsLabel = Strings.formChartTimeFrameChoiceMonthly;
            Strings.formChartTimeFrameChoiceWeekly = translationSource.lookup("FormChartTimeFrame_CHOICE_Weekly", Strings.formChartTimeFrameChoiceWeekly);
            Strings.secondPeriodLabel = Strings.weeksLabel = Strings.formChartTimeFrameChoiceWeekly;
            // The add and edit custom items, the time-frame title and the four chart-type texts
            // are stored alone.
            Strings.formChartTimeFrameItemAddCustom = translationSource.lookup("FormChartTimeFrame_ITEM_AddCustom", Strings.formChartTimeFrameItemAddCustom);
            Strings.formChartTimeFrameItemEditCustom = translationSource.lookup("FormChartTimeFrame_ITEM_EditCustom", Strings.formChartTimeFrameItemEditCustom);
            Strings.formChartTimeFrameTitle = translationSource.lookup("FormChartTimeFrame_TITLE", Strings.formChartTimeFrameTitle);
            Strings.formChartTypeChoiceBarChart = translationSource.lookup("FormChartType_CHOICE_BarChart", Strings.formChartTypeChoiceBarChart);
            Strings.formChartTypeChoiceCandleStick = translationSource.lookup("FormChartType_CHOICE_CandleStick", Strings.formChartTypeChoiceCandleStick);
            Strings.formChartTypeChoiceLineChart = translationSource.lookup("FormChartType_CHOICE_LineChart", Strings.formChartTypeChoiceLineChart);
            Strings.formChartTypeTitle = translationSource.lookup("FormChartType_TITLE", Strings.formChartTypeTitle);
            // The exchange-filter errors and title and the news-column choices are single lookups,
            // apart from Time.
            Strings.formChooseExchangeFilterErrormsgMaxFilterBreach = translationSource.lookup("FormChooseExchangeFilter_ERRORMSG_MaxFilterBreach", Strings.formChooseExchangeFilterErrormsgMaxFilterBreach);
            Strings.formChooseExchangeFilterTitle = translationSource.lookup("FormChooseExchangeFilter_TITLE", Strings.formChooseExchangeFilterTitle);
            Strings.formChooseNewsColumnsChoiceDate = translationSource.lookup("FormChooseNewsColumns_CHOICE_Date", Strings.formChooseNewsColumnsChoiceDate);
            Strings.formChooseNewsColumnsChoiceSource = translationSource.lookup("FormChooseNewsColumns_CHOICE_Source", Strings.formChooseNewsColumnsChoiceSource);
            Strings.formChooseNewsColumnsChoiceTime = translationSource.lookup("FormChooseNewsColumns_CHOICE_Time", Strings.formChooseNewsColumnsChoiceTime);
            // The news Time column choice fills timestampLabel and then MENU_ITEM_7.
            Strings.MENU_ITEM_7 = Strings.timestampLabel = Strings.formChooseNewsColumnsChoiceTime;
            Strings.formChooseNewsColumnsTitle = translationSource.lookup("FormChooseNewsColumns_TITLE", Strings.formChooseNewsColumnsTitle);
            // The column-selection and ranking-definition messages and titles have no copies.
            Strings.formChooseQbColumnsMsgYouMustSelectAtLeast = translationSource.lookup("FormChooseQBColumns_MSG_YouMustSelectAtLeast", Strings.formChooseQbColumnsMsgYouMustSelectAtLeast);
            Strings.formChooseQbColumnsTitle = translationSource.lookup("FormChooseQBColumns_TITLE", Strings.formChooseQbColumnsTitle);
            Strings.formChooseRankingDefinitionErrormsgNoQuoteboardSelected = translationSource.lookup("FormChooseRankingDefinition_ERRORMSG_NoQuoteboardSelected", Strings.formChooseRankingDefinitionErrormsgNoQuoteboardSelected);
            // The ConnectVia label has no alias; Password and Username go to the label fields
            // below.
            Strings.formConnectLabelConnectVia = translationSource.lookup("FormConnect_LABEL_ConnectVia", Strings.formConnectLabelConnectVia);
            Strings.formConnectLabelPassword = translationSource.lookup("FormConnect_LABEL_Password", Strings.formConnectLabelPassword);
            // passwordLabel copies the connect-form Password label. The IM and
            // ImGuiBaseConnectForm password labels are separate keys.
            Strings.passwordLabel = Strings.formConnectLabelPassword;
            Strings.formConnectLabelUsername = translationSource.lookup("FormConnect_LABEL_Username", Strings.formConnectLabelUsername);
            // usernameLabel and userNameLabel, which differ only in letter case, both take the
            // Username label.
            Strings.userNameLabel = Strings.usernameLabel = Strings.formConnectLabelUsername;
            Strings.formConnectMenuClearPassword = translationSource.lookup("FormConnect_MENU_ClearPassword", Strings.formConnectMenuClearPassword);
            // clearLabel copies the ClearPassword menu text.
            Strings.clearLabel = Strings.formConnectMenuClearPassword;
            Strings.formConnectMenuConnectSnapshot = translationSource.lookup("FormConnect_MENU_ConnectSnapshot", Strings.formConnectMenuConnectSnapshot);
            // snapshotLabel takes ConnectSnapshot and streamLabel takes ConnectStreaming.
            Strings.snapshotLabel = Strings.formConnectMenuConnectSnapshot;
            Strings.formConnectMenuConnectStreaming = translationSource.lookup("FormConnect_MENU_ConnectStreaming", Strings.formConnectMenuConnectStreaming);
            Strings.streamLabel = Strings.formConnectMenuConnectStreaming;
            Strings.formConnectMenuLanguage = translationSource.lookup("FormConnect_MENU_Language", Strings.formConnectMenuLanguage);
            // connectLabel is filled from the Language menu key of the connect form.
            Strings.connectLabel = Strings.formConnectMenuLanguage;
            // SavePassword, SelectConnectionMethod, ViaWiFi and the APN and BES prompts, down to
            // KeycodeFailure, are single-field lookups.
            Strings.formConnectMenuSavePassword = translationSource.lookup("FormConnect_MENU_SavePassword", Strings.formConnectMenuSavePassword);
            Strings.formConnectMenuSelectConnectionMethod = translationSource.lookup("FormConnect_MENU_SelectConnectionMethod", Strings.formConnectMenuSelectConnectionMethod);
            Strings.formConnectMenuViaWiFi = translationSource.lookup("FormConnect_MENU_ViaWiFi", Strings.formConnectMenuViaWiFi);
            Strings.formConnectMsgApnSetting = translationSource.lookup("FormConnect_MSG_APN_Setting", Strings.formConnectMsgApnSetting);
            Strings.formConnectMsgApnPrompt = translationSource.lookup("FormConnect_MSG_APNPrompt", Strings.formConnectMsgApnPrompt);
            Strings.formConnectMsgBesPrompt = translationSource.lookup("FormConnect_MSG_BESPrompt", Strings.formConnectMsgBesPrompt);
            Strings.formConnectMsgBesPromptTitle = translationSource.lookup("FormConnect_MSG_BESPrompt_Title", Strings.formConnectMsgBesPromptTitle);
            Strings.formConnectMsgContactSupport = translationSource.lookup("FormConnect_MSG_ContactSupport", Strings.formConnectMsgContactSupport);
            Strings.formConnectMsgKeycodeFailure = translationSource.lookup("FormConnect_MSG_KeycodeFailure", Strings.formConnectMsgKeycodeFailure);
            Strings.formConnectMsgPasswordEmpty = translationSource.lookup("FormConnect_MSG_PasswordEmpty", Strings.formConnectMsgPasswordEmpty);
            // passwordRequiredMessage copies the password-empty message.
            Strings.passwordRequiredMessage = Strings.formConnectMsgPasswordEmpty;
            Strings.formConnectMsgUsernameEmpty = translationSource.lookup("FormConnect_MSG_UsernameEmpty", Strings.formConnectMsgUsernameEmpty);
            // usernameRequiredMessage and usernameRequired share the username-empty message.
            Strings.usernameRequired = Strings.usernameRequiredMessage = Strings.formConnectMsgUsernameEmpty;
            Strings.formConnectStrConnectMethodHlp = translationSource.lookup("FormConnect_STR_ConnectMethodHlp", Strings.formConnectStrConnectMethodHlp);
            // modeHeaderText takes the connect-method help string.
            Strings.modeHeaderText = Strings.formConnectStrConnectMethodHlp;
            Strings.formConnectStrCopyright = translationSource.lookup("FormConnect_STR_Copyright", Strings.formConnectStrCopyright);
            Strings.disclaimerLarge = Strings.formConnectStrCopyright;
            Strings.formConnectStrDataProvidedBy = translationSource.lookup("FormConnect_STR_DataProvidedBy", Strings.formConnectStrDataProvidedBy);
            Strings.disclaimerSmall = Strings.formConnectStrDataProvidedBy;
            Strings.formConnectStrDataProvidedByThai = translationSource.lookup("FormConnect_STR_DataProvidedBy_Thai", Strings.formConnectStrDataProvidedByThai);
            Strings.formConnectStrPassSaved = translationSource.lookup("FormConnect_STR_PassSaved", Strings.formConnectStrPassSaved);
            // savedMessage copies the password-saved string.
            Strings.savedMessage = Strings.formConnectStrPassSaved;
            Strings.formConnectStrRequestLogin = translationSource.lookup("FormConnect_STR_RequestLogin", Strings.formConnectStrRequestLogin);
            // loginLabelAlt and loginLabel share the request-login string.
            Strings.loginLabel = Strings.loginLabelAlt = Strings.formConnectStrRequestLogin;
            // The connection-mode names are numbered across the method: mode one takes FormConnect
            // TCP, mode two FormConnect WiFi, mode three UtilSettings BES and mode four
            // UtilSettings BISB. The UtilSettings TCP and WiFi keys near the end are stored
            // separately and do not feed these fields.
            Strings.formConnectStrTcp = translationSource.lookup("FormConnect_STR_TCP", Strings.formConnectStrTcp);
            Strings.firstModeLabel = Strings.modeNameOne = Strings.formConnectStrTcp;
            Strings.formConnectStrWiFi = translationSource.lookup("FormConnect_STR_WiFi", Strings.formConnectStrWiFi);
            // WiFi is shared by secondModeLabel, modeNameTwo and CONNECTION_WIFI.
            Strings.CONNECTION_WIFI = Strings.modeNameTwo = Strings.secondModeLabel = Strings.formConnectStrWiFi;
            // The depth Last string and the depth title are single lookups. FormDepth_STR_Last is
            // not the BlueAlerts Last key that feeds LAST.
            Strings.formDepthStrLast = translationSource.lookup("FormDepth_STR_Last", Strings.formDepthStrLast);
            Strings.formDepthTitle = translationSource.lookup("FormDepth_TITLE", Strings.formDepthTitle);
            // The four diagnostics strings have no copies.
            Strings.formDiagnosticsCopyClipboard = translationSource.lookup("FormDiagnostics_CopyClipboard", Strings.formDiagnosticsCopyClipboard);
            Strings.formDiagnosticsGeneral = translationSource.lookup("FormDiagnostics_General", Strings.formDiagnosticsGeneral);
            Strings.formDiagnosticsNetworkInfo = translationSource.lookup("FormDiagnostics_NetworkInfo", Strings.formDiagnosticsNetworkInfo);
            Strings.formDiagnosticsQsiiInfo = translationSource.lookup("FormDiagnostics_QSIIInfo", Strings.formDiagnosticsQsiiInfo);
            // The custom time-frame and MA time-period form texts, from here to the MA title, are
            // each stored in one field.
            Strings.formEditCustomTimeFrameLabelTimeFrame1 = translationSource.lookup("FormEditCustomTimeFrame_LABEL_TimeFrame1", Strings.formEditCustomTimeFrameLabelTimeFrame1);
            Strings.formEditCustomTimeFrameLabelTimeFrame2 = translationSource.lookup("FormEditCustomTimeFrame_LABEL_TimeFrame2", Strings.formEditCustomTimeFrameLabelTimeFrame2);
            Strings.formEditCustomTimeFrameStrCustomTimeFrameConfirm = translationSource.lookup("FormEditCustomTimeFrame_STR_CustomTimeFrameConfirm", Strings.formEditCustomTimeFrameStrCustomTimeFrameConfirm);
            Strings.formEditCustomTimeFrameStrCustomTimeFrameInfo = translationSource.lookup("FormEditCustomTimeFrame_STR_CustomTimeFrameInfo", Strings.formEditCustomTimeFrameStrCustomTimeFrameInfo);
            Strings.formEditCustomTimeFrameTitle = translationSource.lookup("FormEditCustomTimeFrame_TITLE", Strings.formEditCustomTimeFrameTitle);
            Strings.formEditMaCustomTimePeriodLabelTimePeriod1 = translationSource.lookup("FormEditMACustomTimePeriod_LABEL_TimePeriod1", Strings.formEditMaCustomTimePeriodLabelTimePeriod1);
            Strings.formEditMaCustomTimePeriodLabelTimePeriod2 = translationSource.lookup("FormEditMACustomTimePeriod_LABEL_TimePeriod2", Strings.formEditMaCustomTimePeriodLabelTimePeriod2);
            Strings.formEditMaCustomTimePeriodStrCustomTimePeriodConfirm = translationSource.lookup("FormEditMACustomTimePeriod_STR_CustomTimePeriodConfirm", Strings.formEditMaCustomTimePeriodStrCustomTimePeriodConfirm);
            Strings.formEditMaCustomTimePeriodStrCustomTimePeriodInfo = translationSource.lookup("FormEditMACustomTimePeriod_STR_CustomTimePeriodInfo", Strings.formEditMaCustomTimePeriodStrCustomTimePeriodInfo);
            Strings.formEditMaCustomTimePeriodTitle = translationSource.lookup("FormEditMACustomTimePeriod_TITLE", Strings.formEditMaCustomTimePeriodTitle);
            // The position type choices fill modeOneLabel with Long and modeTwoLabel with Short.
            Strings.formEditPositionChoiceLong = translationSource.lookup("FormEditPosition_CHOICE_Long", Strings.formEditPositionChoiceLong);
            Strings.modeOneLabel = Strings.formEditPositionChoiceLong;
            Strings.formEditPositionChoiceShort = translationSource.lookup("FormEditPosition_CHOICE_Short", Strings.formEditPositionChoiceShort);
            Strings.modeTwoLabel = Strings.formEditPositionChoiceShort;
            // The four edit-position errors and the set-position error title are stored alone.
            Strings.formEditPositionErrormsgInvalidDate = translationSource.lookup("FormEditPosition_ERRORMSG_InvalidDate", Strings.formEditPositionErrormsgInvalidDate);
            Strings.formEditPositionErrormsgInvalidPrice = translationSource.lookup("FormEditPosition_ERRORMSG_InvalidPrice", Strings.formEditPositionErrormsgInvalidPrice);
            Strings.formEditPositionErrormsgInvalidQty = translationSource.lookup("FormEditPosition_ERRORMSG_InvalidQty", Strings.formEditPositionErrormsgInvalidQty);
            Strings.formEditPositionErrormsgInvalidTickValue = translationSource.lookup("FormEditPosition_ERRORMSG_InvalidTickValue", Strings.formEditPositionErrormsgInvalidTickValue);
            Strings.formEditPositionErrortitleSetPosition = translationSource.lookup("FormEditPosition_ERRORTITLE_SetPosition", Strings.formEditPositionErrortitleSetPosition);
            Strings.formEditPositionLabelDate = translationSource.lookup("FormEditPosition_LABEL_Date", Strings.formEditPositionLabelDate);
            // dateHeader takes the edit-position Date label.
            Strings.dateHeader = Strings.formEditPositionLabelDate;
            Strings.formEditPositionLabelPositionType = translationSource.lookup("FormEditPosition_LABEL_PositionType", Strings.formEditPositionLabelPositionType);
            // modeTitle takes the PositionType label, so the title over the Long and Short choices
            // comes from this key.
            Strings.modeTitle = Strings.formEditPositionLabelPositionType;
            Strings.formEditPositionLabelPrice = translationSource.lookup("FormEditPosition_LABEL_Price", Strings.formEditPositionLabelPrice);
            // The Price label goes to PRICE_LABEL and LIMIT_FIELD_LABEL.
            Strings.LIMIT_FIELD_LABEL = Strings.PRICE_LABEL = Strings.formEditPositionLabelPrice;
            Strings.formEditPositionLabelQuantity = translationSource.lookup("FormEditPosition_LABEL_Quantity", Strings.formEditPositionLabelQuantity);
            // QUANTITY_LABEL copies the edit-position Quantity label. The TickValue label on the
            // next line has no alias.
            Strings.QUANTITY_LABEL = Strings.formEditPositionLabelQuantity;
            Strings.formEditPositionLabelTickValue = translationSource.lookup("FormEditPosition_LABEL_TickValue", Strings.formEditPositionLabelTickValue);
            Strings.formExecutionsTitle = translationSource.lookup("FormExecutions_TITLE", Strings.formExecutionsTitle);
            // statusBarTitle copies the executions form title.
            Strings.statusBarTitle = Strings.formExecutionsTitle;
            // The email-not-ASCII error of the forgotten-password form has no alias. The title,
            // two lines down, is copied.
            Strings.formForgottenPasswordErrEmailNotAscii = translationSource.lookup("FormForgottenPassword_ERR_EmailNotASCII", Strings.formForgottenPasswordErrEmailNotAscii);
            Strings.formForgottenPasswordTitle = translationSource.lookup("FormForgottenPassword_Title", Strings.formForgottenPasswordTitle);
            // syncLabel and forgotPasswordTitle share the forgotten-password title.
            Strings.forgotPasswordTitle = Strings.syncLabel = Strings.formForgottenPasswordTitle;
            // The four numbered forgotten-password strings are stored each in its own field.
            Strings.formForgottenPassword1 = translationSource.lookup("FormForgottenPassword1", Strings.formForgottenPassword1);
            Strings.formForgottenPassword2 = translationSource.lookup("FormForgottenPassword2", Strings.formForgottenPassword2);
            Strings.formForgottenPassword3 = translationSource.lookup("FormForgottenPassword3", Strings.formForgottenPassword3);
            Strings.formForgottenPassword4 = translationSource.lookup("FormForgottenPassword4", Strings.formForgottenPassword4);
            // Each fundamentals menu text is copied into a financials title field: BalanceSheet,
            // CompanyInformation, DirectorsAdvisors, DividendHistory, IncomeStatement, KeyRatios,
            // Notes and ShareHolders. Their hints come from the FormMenu_HelpText keys of the same
            // subjects.
            Strings.formFundamentalsMainMenuBalanceSheet = translationSource.lookup("FormFundamentalsMain_MENU_BalanceSheet", Strings.formFundamentalsMainMenuBalanceSheet);
            Strings.financialsBalanceTitle = Strings.formFundamentalsMainMenuBalanceSheet;
            Strings.formFundamentalsMainMenuCompanyInformation = translationSource.lookup("FormFundamentalsMain_MENU_CompanyInformation", Strings.formFundamentalsMainMenuCompanyInformation);
            Strings.financialsInfoTitle = Strings.formFundamentalsMainMenuCompanyInformation;
            Strings.formFundamentalsMainMenuDirectorsAdvisors = translationSource.lookup("FormFundamentalsMain_MENU_DirectorsAdvisors", Strings.formFundamentalsMainMenuDirectorsAdvisors);
            // DirectorsAdvisors also fills directorsRowLabel, ahead of financialsDirectorsTitle.
            Strings.directorsRowLabel = Strings.financialsDirectorsTitle = Strings.formFundamentalsMainMenuDirectorsAdvisors;
            Strings.formFundamentalsMainMenuDividendHistory = translationSource.lookup("FormFundamentalsMain_MENU_DividendHistory", Strings.formFundamentalsMainMenuDividendHistory);
            // financialsExtraTitle takes the DividendHistory text, and financialsOtherTitle,
            // below, the ShareHolders text.
            Strings.financialsExtraTitle = Strings.formFundamentalsMainMenuDividendHistory;
            Strings.formFundamentalsMainMenuIncomeStatement = translationSource.lookup("FormFundamentalsMain_MENU_IncomeStatement", Strings.formFundamentalsMainMenuIncomeStatement);
            Strings.financialsIncomeTitle = Strings.formFundamentalsMainMenuIncomeStatement;
            Strings.formFundamentalsMainMenuKeyRatios = translationSource.lookup("FormFundamentalsMain_MENU_KeyRatios", Strings.formFundamentalsMainMenuKeyRatios);
            Strings.financialsRatiosTitle = Strings.formFundamentalsMainMenuKeyRatios;
            Strings.formFundamentalsMainMenuNotes = translationSource.lookup("FormFundamentalsMain_MENU_Notes", Strings.formFundamentalsMainMenuNotes);
            Strings.financialsNotesTitle = Strings.formFundamentalsMainMenuNotes;
            Strings.formFundamentalsMainMenuShareHolders = translationSource.lookup("FormFundamentalsMain_MENU_ShareHolders", Strings.formFundamentalsMainMenuShareHolders);
            Strings.financialsOtherTitle = Strings.formFundamentalsMainMenuShareHolders;
            // The long and short note strings and the fundamentals title have no copies.
            Strings.formFundamentalsMainStrLongNote = translationSource.lookup("FormFundamentalsMain_STR_LongNote", Strings.formFundamentalsMainStrLongNote);
            Strings.formFundamentalsMainStrShortNote = translationSource.lookup("FormFundamentalsMain_STR_ShortNote", Strings.formFundamentalsMainStrShortNote);
            Strings.formFundamentalsMainTitle = translationSource.lookup("FormFundamentalsMain_TITLE", Strings.formFundamentalsMainTitle);
            // The glossary entries come in HDR and BDY pairs. The BuySellTickets and Orderbook
            // bodies each also have a Blue variant, and all of these are stored without aliases.
            Strings.formGlossaryAssetClassesBdy = translationSource.lookup("FormGlossary_AssetClasses_BDY", Strings.formGlossaryAssetClassesBdy);
            Strings.formGlossaryAssetClassesHdr = translationSource.lookup("FormGlossary_AssetClasses_HDR", Strings.formGlossaryAssetClassesHdr);
            Strings.formGlossaryBuySellTicketsBlueBdy = translationSource.lookup("FormGlossary_BuySellTicketsBlue_BDY", Strings.formGlossaryBuySellTicketsBlueBdy);
            Strings.formGlossaryBuySellTicketsBdy = translationSource.lookup("FormGlossary_BuySellTickets_BDY", Strings.formGlossaryBuySellTicketsBdy);
            Strings.formGlossaryBuySellTicketsHdr = translationSource.lookup("FormGlossary_BuySellTickets_HDR", Strings.formGlossaryBuySellTicketsHdr);
            Strings.formGlossaryGridHeader = translationSource.lookup("FormGlossary_GRID_Header", Strings.formGlossaryGridHeader);
            Strings.formGlossaryOrderbookBdy = translationSource.lookup("FormGlossary_Orderbook_BDY", Strings.formGlossaryOrderbookBdy);
            Strings.formGlossaryOrderbookBlueBdy = translationSource.lookup("FormGlossary_OrderbookBlue_BDY", Strings.formGlossaryOrderbookBlueBdy);
            Strings.formGlossaryOrderbookHdr = translationSource.lookup("FormGlossary_Orderbook_HDR", Strings.formGlossaryOrderbookHdr);
            Strings.formGlossaryPandLBdy = translationSource.lookup("FormGlossary_PandL_BDY", Strings.formGlossaryPandLBdy);
            Strings.formGlossaryPandLHdr = translationSource.lookup("FormGlossary_PandL_HDR", Strings.formGlossaryPandLHdr);
            Strings.formGlossaryPortfolioBdy = translationSource.lookup("FormGlossary_Portfolio_BDY", Strings.formGlossaryPortfolioBdy);
            Strings.formGlossaryPortfolioHdr = translationSource.lookup("FormGlossary_Portfolio_HDR", Strings.formGlossaryPortfolioHdr);
            Strings.formGlossaryTechAnalysisBdy = translationSource.lookup("FormGlossary_TechAnalysis_BDY", Strings.formGlossaryTechAnalysisBdy);
            Strings.formGlossaryTechAnalysisHdr = translationSource.lookup("FormGlossary_TechAnalysis_HDR", Strings.formGlossaryTechAnalysisHdr);
            Strings.formGlossaryTitle = translationSource.lookup("FormGlossary_TITLE", Strings.formGlossaryTitle);
            // glossaryTitle copies the glossary form title; glossaryHint is filled from
            // FormMenu_HelpText_Glossary.
            Strings.glossaryTitle = Strings.formGlossaryTitle;
            Strings.formGlossaryTop5BullBearBdy = translationSource.lookup("FormGlossary_Top5BullBear_BDY", Strings.formGlossaryTop5BullBearBdy);
            Strings.formGlossaryTop5BullBearHdr = translationSource.lookup("FormGlossary_Top5BullBear_HDR", Strings.formGlossaryTop5BullBearHdr);
            // The WLQQ body and header are the last glossary pair.
            Strings.formGlossaryWlqqBdy = translationSource.lookup("FormGlossary_WLQQ_BDY", Strings.formGlossaryWlqqBdy);
            Strings.formGlossaryWlqqHdr = translationSource.lookup("FormGlossary_WLQQ_HDR", Strings.formGlossaryWlqqHdr);
            // The shortcut-key labels are single lookups, except Chart, News and Support, which
            // feed soft-key fields.
            Strings.formHotkeysBottomShortcutkeyLabel = translationSource.lookup("FormHotkeys_BottomShortcutkey_Label", Strings.formHotkeysBottomShortcutkeyLabel);
            Strings.formHotkeysChartShortcutkeyLabel = translationSource.lookup("FormHotkeys_ChartShortcutkey_Label", Strings.formHotkeysChartShortcutkeyLabel);
            // LEFT_KEY_3 takes the chart shortcut-key label.
            Strings.LEFT_KEY_3 = Strings.formHotkeysChartShortcutkeyLabel;
            Strings.formHotkeysContextMenuShortcutkeyLabel = translationSource.lookup("FormHotkeys_ContextMenuShortcutkey_Label", Strings.formHotkeysContextMenuShortcutkeyLabel);
            Strings.formHotkeysErrorMsgValidation = translationSource.lookup("FormHotkeys_ErrorMsg_Validation", Strings.formHotkeysErrorMsgValidation);
            Strings.formHotkeysHelpShortcutkeyLabel = translationSource.lookup("FormHotkeys_HelpShortcutkey_Label", Strings.formHotkeysHelpShortcutkeyLabel);
            Strings.formHotkeysNewsShortcutkeyLabel = translationSource.lookup("FormHotkeys_NewsShortcutkey_Label", Strings.formHotkeysNewsShortcutkeyLabel);
            // The news shortcut label fills articleTitle, TAB_TITLE_2 and LEFT_KEY_4.
            Strings.LEFT_KEY_4 = Strings.TAB_TITLE_2 = Strings.articleTitle = Strings.formHotkeysNewsShortcutkeyLabel;
            Strings.formHotkeysQuickBuyShortcutkeyLabel = translationSource.lookup("FormHotkeys_QuickBuyShortcutkey_Label", Strings.formHotkeysQuickBuyShortcutkeyLabel);
            Strings.formHotkeysQuickQuoteShortcutkeyLabel = translationSource.lookup("FormHotkeys_QuickQuoteShortcutkey_Label", Strings.formHotkeysQuickQuoteShortcutkeyLabel);
            Strings.formHotkeysQuickSearchShortcutkeyLabel = translationSource.lookup("FormHotkeys_QuickSearchShortcutkey_Label", Strings.formHotkeysQuickSearchShortcutkeyLabel);
            Strings.formHotkeysQuickSellShortcutkeyLabel = translationSource.lookup("FormHotkeys_QuickSellShortcutkey_Label", Strings.formHotkeysQuickSellShortcutkeyLabel);
            Strings.formHotkeysSupportShortcutkeyLabel = translationSource.lookup("FormHotkeys_SupportShortcutkey_Label", Strings.formHotkeysSupportShortcutkeyLabel);
            // RIGHT_KEY_5 takes the support shortcut-key label.
            Strings.RIGHT_KEY_5 = Strings.formHotkeysSupportShortcutkeyLabel;
            Strings.formHotkeysTopShortcutkeyLabel = translationSource.lookup("FormHotkeys_TopShortcutkey_Label", Strings.formHotkeysTopShortcutkeyLabel);
            Strings.formLanguagesStrNavigation = translationSource.lookup("FormLanguages_STR_Navigation", Strings.formLanguagesStrNavigation);
            // groupPickerHint takes the language-form navigation text and groupPickerTitle, below,
            // the language-form title.
            Strings.groupPickerHint = Strings.formLanguagesStrNavigation;
            Strings.formLanguagesTitle = translationSource.lookup("FormLanguages_TITLE", Strings.formLanguagesTitle);
            Strings.groupPickerTitle = Strings.formLanguagesTitle;
            // The three leaderboard form texts are stored alone.
            Strings.formLeaderBoardErrBody = translationSource.lookup("FormLeaderBoard_ERR_Body", Strings.formLeaderBoardErrBody);
            Strings.formLeaderBoardErrNotReady = translationSource.lookup("FormLeaderBoard_ERR_NotReady", Strings.formLeaderBoardErrNotReady);
            Strings.formLeaderBoardTitle = translationSource.lookup("FormLeaderBoard_TITLE", Strings.formLeaderBoardTitle);
            // Each FormMenu help text from here is usually copied into a field ending in Hint,
            // which pairs with a Title field filled from a menu key. For example, barChartHint
            // comes from FormMenu_HelpText_Bar and barChartTitle from FormChart_MENU_BarChart.
            Strings.formMenuHelpTextAddNewsAlert = translationSource.lookup("FormMenu_HelpText_AddNewsAlert", Strings.formMenuHelpTextAddNewsAlert);
            // subscribeNewsAlertHint takes AddNewsAlert; unsubscribeNewsAlertHint is filled from
            // DelNewsAlert further on.
            Strings.subscribeNewsAlertHint = Strings.formMenuHelpTextAddNewsAlert;
            Strings.formMenuHelpTextAddToPortfolio = translationSource.lookup("FormMenu_HelpText_AddToPortfolio", Strings.formMenuHelpTextAddToPortfolio);
            // addPositionHint pairs with addPositionTitle, which is filled from
            // FormPrices_MENU_AddPosition.
            Strings.addPositionHint = Strings.formMenuHelpTextAddToPortfolio;
            // ReferenceData sits between AddToPortfolio and AddToWatchList and has no alias. Its
            // position in the list does not matter, because each lookup here stands alone.
            Strings.formMenuHelpTextReferenceData = translationSource.lookup("FormMenu_HelpText_ReferenceData", Strings.formMenuHelpTextReferenceData);
            Strings.formMenuHelpTextAddToWatchList = translationSource.lookup("FormMenu_HelpText_AddToWatchList", Strings.formMenuHelpTextAddToWatchList);
            // addSymbolHint takes the AddToWatchList help and addQuoteboardHint the AddWatchList
            // help.
            Strings.addSymbolHint = Strings.formMenuHelpTextAddToWatchList;
            Strings.formMenuHelpTextAddWatchList = translationSource.lookup("FormMenu_HelpText_AddWatchList", Strings.formMenuHelpTextAddWatchList);
            Strings.addQuoteboardHint = Strings.formMenuHelpTextAddWatchList;
            Strings.formMenuHelpTextAlerts = translationSource.lookup("FormMenu_HelpText_Alerts", Strings.formMenuHelpTextAlerts);
            // alertsHint takes the Alerts help and alertsSetupHint the AlertsOptions help.
            Strings.alertsHint = Strings.formMenuHelpTextAlerts;
            Strings.formMenuHelpTextAlertsOptions = translationSource.lookup("FormMenu_HelpText_AlertsOptions", Strings.formMenuHelpTextAlertsOptions);
            Strings.alertsSetupHint = Strings.formMenuHelpTextAlertsOptions;
            Strings.formMenuHelpTextAlertsTopLevel = translationSource.lookup("FormMenu_HelpText_AlertsTopLevel", Strings.formMenuHelpTextAlertsTopLevel);
            // previousLeaderboardHint is filled from the AlertsTopLevel help key, and
            // previousLeaderboardTitle, further down, from FormPrices_TITLE_ViewAlerts.
            // LeaderBoard_Previous help, below, is kept in its own field.
            Strings.previousLeaderboardHint = Strings.formMenuHelpTextAlertsTopLevel;
            Strings.formMenuHelpTextAliases = translationSource.lookup("FormMenu_HelpText_Aliases", Strings.formMenuHelpTextAliases);
            // aliasHint takes the Aliases help and pairs with aliasTitle, which is filled from
            // FormPrices_MENU_ViewAliases.
            Strings.aliasHint = Strings.formMenuHelpTextAliases;
            Strings.formMenuHelpTextAmendOrder = translationSource.lookup("FormMenu_HelpText_AmendOrder", Strings.formMenuHelpTextAmendOrder);
            // editOrderHint takes AmendOrder help; editOrderTitle is filled from
            // Trading_MENU_AmendOrder.
            Strings.editOrderHint = Strings.formMenuHelpTextAmendOrder;
            Strings.formMenuHelpTextBalanceSheet = translationSource.lookup("FormMenu_HelpText_BalanceSheet", Strings.formMenuHelpTextBalanceSheet);
            // financialsBalanceHint pairs with financialsBalanceTitle above. The other financials
            // hints follow the same pattern as their titles.
            Strings.financialsBalanceHint = Strings.formMenuHelpTextBalanceSheet;
            Strings.formMenuHelpTextBar = translationSource.lookup("FormMenu_HelpText_Bar", Strings.formMenuHelpTextBar);
            Strings.barChartHint = Strings.formMenuHelpTextBar;
            Strings.formMenuHelpTextBusinessNews = translationSource.lookup("FormMenu_HelpText_BusinessNews", Strings.formMenuHelpTextBusinessNews);
            // newsHint takes the BusinessNews help; newsTitle comes from
            // FormPrices_MENU_ViewGeneralNews.
            Strings.newsHint = Strings.formMenuHelpTextBusinessNews;
            Strings.formMenuHelpTextBuyTicket = translationSource.lookup("FormMenu_HelpText_BuyTicket", Strings.formMenuHelpTextBuyTicket);
            // buyHint takes the BuyTicket help and sellHint, further on, the SellTicket help,
            // pairing with buyTitle and sellTitle from the Trading menu keys.
            Strings.buyHint = Strings.formMenuHelpTextBuyTicket;
            Strings.formMenuHelpTextCancelAllOrders = translationSource.lookup("FormMenu_HelpText_CancelAllOrders", Strings.formMenuHelpTextCancelAllOrders);
            // cancelAllOrdersHint and cancelOrderHint pair with the Trading menu cancel titles.
            Strings.cancelAllOrdersHint = Strings.formMenuHelpTextCancelAllOrders;
            Strings.formMenuHelpTextCancelOrder = translationSource.lookup("FormMenu_HelpText_CancelOrder", Strings.formMenuHelpTextCancelOrder);
            Strings.cancelOrderHint = Strings.formMenuHelpTextCancelOrder;
            Strings.formMenuHelpTextCandle = translationSource.lookup("FormMenu_HelpText_Candle", Strings.formMenuHelpTextCandle);
            // candleChartHint takes the Candle help and pairs with candleChartTitle.
            Strings.candleChartHint = Strings.formMenuHelpTextCandle;
            Strings.formMenuHelpTextChart = translationSource.lookup("FormMenu_HelpText_Chart", Strings.formMenuHelpTextChart);
            // chartHint pairs with chartTitle, which is filled from FormPrices_MENU_ViewChart.
            Strings.chartHint = Strings.formMenuHelpTextChart;
            Strings.formMenuHelpTextChartPlotNews = translationSource.lookup("FormMenu_HelpText_ChartPlotNews", Strings.formMenuHelpTextChartPlotNews);
            // newsChartHint pairs with newsChartTitle, filled from ChartPlotNews_STR.
            Strings.newsChartHint = Strings.formMenuHelpTextChartPlotNews;
            Strings.formMenuHelpTextClosePosition = translationSource.lookup("FormMenu_HelpText_ClosePosition", Strings.formMenuHelpTextClosePosition);
            // closePositionHint pairs with closePositionTitle from Trading_MENU_ClosePosition.
            Strings.closePositionHint = Strings.formMenuHelpTextClosePosition;
            Strings.formMenuHelpTextColumnLayout = translationSource.lookup("FormMenu_HelpText_ColumnLayout", Strings.formMenuHelpTextColumnLayout);
            // columnLayoutHint pairs with columnLayoutTitle from FormPrices_MENU_ColumnLayout.
            Strings.columnLayoutHint = Strings.formMenuHelpTextColumnLayout;
            Strings.formMenuHelpTextCompanyFinancials = translationSource.lookup("FormMenu_HelpText_CompanyFinancials", Strings.formMenuHelpTextCompanyFinancials);
            // financialsHint pairs with financialsTitle. financialsInfoHint, next, takes the
            // CompanyInformation help.
            Strings.financialsHint = Strings.formMenuHelpTextCompanyFinancials;
            Strings.formMenuHelpTextCompanyInformation = translationSource.lookup("FormMenu_HelpText_CompanyInformation", Strings.formMenuHelpTextCompanyInformation);
            Strings.financialsInfoHint = Strings.formMenuHelpTextCompanyInformation;
            Strings.formMenuHelpTextCompanyNews = translationSource.lookup("FormMenu_HelpText_CompanyNews", Strings.formMenuHelpTextCompanyNews);
            // symbolNewsHint takes the CompanyNews help.
            Strings.symbolNewsHint = Strings.formMenuHelpTextCompanyNews;
            Strings.formMenuHelpTextCompanyNotes = translationSource.lookup("FormMenu_HelpText_CompanyNotes", Strings.formMenuHelpTextCompanyNotes);
            Strings.financialsNotesHint = Strings.formMenuHelpTextCompanyNotes;
            Strings.formMenuHelpTextConnectionInfo = translationSource.lookup("FormMenu_HelpText_ConnectionInfo", Strings.formMenuHelpTextConnectionInfo);
            // helpConnectionHint takes the ConnectionInfo help and countryAnalysisHint, next, the
            // CountryTechnicalAnalysis help.
            Strings.helpConnectionHint = Strings.formMenuHelpTextConnectionInfo;
            Strings.formMenuHelpTextCountryTechnicalAnalysis = translationSource.lookup("FormMenu_HelpText_CountryTechnicalAnalysis", Strings.formMenuHelpTextCountryTechnicalAnalysis);
            Strings.countryAnalysisHint = Strings.formMenuHelpTextCountryTechnicalAnalysis;
            // The CustomerSupport help text has no alias.
            Strings.formMenuHelpTextCustomerSupport = translationSource.lookup("FormMenu_HelpText_CustomerSupport", Strings.formMenuHelpTextCustomerSupport);
            Strings.formMenuHelpTextDelNewsAlert = translationSource.lookup("FormMenu_HelpText_DelNewsAlert", Strings.formMenuHelpTextDelNewsAlert);
            Strings.unsubscribeNewsAlertHint = Strings.formMenuHelpTextDelNewsAlert;
            Strings.formMenuHelpTextDiary = translationSource.lookup("FormMenu_HelpText_Diary", Strings.formMenuHelpTextDiary);
            // newsDiaryHint pairs with newsDiaryTitle, filled from the headlines Diary title.
            Strings.newsDiaryHint = Strings.formMenuHelpTextDiary;
            Strings.formMenuHelpTextDirectorsAdvisors = translationSource.lookup("FormMenu_HelpText_DirectorsAdvisors", Strings.formMenuHelpTextDirectorsAdvisors);
            Strings.financialsDirectorsHint = Strings.formMenuHelpTextDirectorsAdvisors;
            // The Disclaimer help has no alias; financialsExtraHint takes DividendHistory help,
            // matching financialsExtraTitle.
            Strings.formMenuHelpTextDisclaimer = translationSource.lookup("FormMenu_HelpText_Disclaimer", Strings.formMenuHelpTextDisclaimer);
            Strings.formMenuHelpTextDividendHistory = translationSource.lookup("FormMenu_HelpText_DividendHistory", Strings.formMenuHelpTextDividendHistory);
            Strings.financialsExtraHint = Strings.formMenuHelpTextDividendHistory;
            Strings.formMenuHelpTextEditPortfolio = translationSource.lookup("FormMenu_HelpText_EditPortfolio", Strings.formMenuHelpTextEditPortfolio);
            // editPositionHint is filled from the EditPortfolio help key, and editPositionTitle
            // from FormPrices_MENU_EditPosition.
            Strings.editPositionHint = Strings.formMenuHelpTextEditPortfolio;
            Strings.formMenuHelpTextEmailLink = translationSource.lookup("FormMenu_HelpText_EmailLink", Strings.formMenuHelpTextEmailLink);
            // The three email hints pair with the email titles taken from the EmailLink,
            // EmailNewsStory and EmailSupport strings.
            Strings.emailLinkHint = Strings.formMenuHelpTextEmailLink;
            Strings.formMenuHelpTextEmailNewsStory = translationSource.lookup("FormMenu_HelpText_EmailNewsStory", Strings.formMenuHelpTextEmailNewsStory);
            Strings.emailNewsHint = Strings.formMenuHelpTextEmailNewsStory;
            Strings.formMenuHelpTextEmailSupport = translationSource.lookup("FormMenu_HelpText_EmailSupport", Strings.formMenuHelpTextEmailSupport);
            Strings.supportEmailHint = Strings.formMenuHelpTextEmailSupport;
            Strings.formMenuHelpTextExecutions = translationSource.lookup("FormMenu_HelpText_Executions", Strings.formMenuHelpTextExecutions);
            // executionsHint pairs with executionsTitle from Trading_MENU_Executions.
            Strings.executionsHint = Strings.formMenuHelpTextExecutions;
            Strings.formMenuHelpTextFacebook = translationSource.lookup("FormMenu_HelpText_Facebook", Strings.formMenuHelpTextFacebook);
            // facebookHint and googlePlusHint pair with the Social_MENU titles near the end of the
            // method; twitterHint also pairs with one of them.
            Strings.facebookHint = Strings.formMenuHelpTextFacebook;
            Strings.formMenuHelpTextGooglePlus = translationSource.lookup("FormMenu_HelpText_GooglePlus", Strings.formMenuHelpTextGooglePlus);
            Strings.googlePlusHint = Strings.formMenuHelpTextGooglePlus;
            Strings.formMenuHelpTextGameRules = translationSource.lookup("FormMenu_HelpText_GameRules", Strings.formMenuHelpTextGameRules);
            // rulesHint pairs with rulesTitle from GameRules_STR.
            Strings.rulesHint = Strings.formMenuHelpTextGameRules;
            Strings.formMenuHelpTextGlossary = translationSource.lookup("FormMenu_HelpText_Glossary", Strings.formMenuHelpTextGlossary);
            Strings.glossaryHint = Strings.formMenuHelpTextGlossary;
            Strings.formMenuHelpTextHelp = translationSource.lookup("FormMenu_HelpText_Help", Strings.formMenuHelpTextHelp);
            Strings.helpHint = Strings.formMenuHelpTextHelp;
            Strings.formMenuHelpTextHideMa = translationSource.lookup("FormMenu_HelpText_HideMA", Strings.formMenuHelpTextHideMa);
            // noMovingAverageHint takes the HideMA help, pairing with noMovingAverageTitle.
            Strings.noMovingAverageHint = Strings.formMenuHelpTextHideMa;
            // HintsTips has no alias; hintsHint is filled from the UsefulTips help further on.
            Strings.formMenuHelpTextHintsTips = translationSource.lookup("FormMenu_HelpText_HintsTips", Strings.formMenuHelpTextHintsTips);
            Strings.formMenuHelpTextIm = translationSource.lookup("FormMenu_HelpText_IM", Strings.formMenuHelpTextIm);
            // imHint copies the IM help text.
            Strings.imHint = Strings.formMenuHelpTextIm;
            Strings.formMenuHelpTextIncome = translationSource.lookup("FormMenu_HelpText_Income", Strings.formMenuHelpTextIncome);
            Strings.financialsIncomeHint = Strings.formMenuHelpTextIncome;
            // The Info_Game and Info_NoGame help texts are stored alone.
            Strings.formMenuHelpTextInfoGame = translationSource.lookup("FormMenu_HelpText_Info_Game", Strings.formMenuHelpTextInfoGame);
            Strings.formMenuHelpTextInfoNoGame = translationSource.lookup("FormMenu_HelpText_Info_NoGame", Strings.formMenuHelpTextInfoNoGame);
            Strings.formMenuHelpTextLatestHeadlines = translationSource.lookup("FormMenu_HelpText_LatestHeadlines", Strings.formMenuHelpTextLatestHeadlines);
            // latestNewsHint pairs with latestNewsTitle from the NewsLatest menu key.
            Strings.latestNewsHint = Strings.formMenuHelpTextLatestHeadlines;
            Strings.formMenuHelpTextLeaderBoard = translationSource.lookup("FormMenu_HelpText_LeaderBoard", Strings.formMenuHelpTextLeaderBoard);
            // leaderboardHint and currentLeaderboardHint pair with the Trading LeaderBoard titles.
            Strings.leaderboardHint = Strings.formMenuHelpTextLeaderBoard;
            Strings.formMenuHelpTextLeaderBoardCurrent = translationSource.lookup("FormMenu_HelpText_LeaderBoard_Current", Strings.formMenuHelpTextLeaderBoardCurrent);
            Strings.currentLeaderboardHint = Strings.formMenuHelpTextLeaderBoardCurrent;
            // The previous-leaderboard help key is stored alone; previousLeaderboardHint takes
            // AlertsTopLevel instead.
            Strings.formMenuHelpTextLeaderBoardPrevious = translationSource.lookup("FormMenu_HelpText_LeaderBoard_Previous", Strings.formMenuHelpTextLeaderBoardPrevious);
            Strings.formMenuHelpTextLine = translationSource.lookup("FormMenu_HelpText_Line", Strings.formMenuHelpTextLine);
            Strings.lineChartHint = Strings.formMenuHelpTextLine;
            Strings.formMenuHelpTextMarketDepth = translationSource.lookup("FormMenu_HelpText_MarketDepth", Strings.formMenuHelpTextMarketDepth);
            // depthHint takes the MarketDepth help; movingAverageTimeHint, next, the MATimeFrame
            // help.
            Strings.depthHint = Strings.formMenuHelpTextMarketDepth;
            Strings.formMenuHelpTextMaTimeFrame = translationSource.lookup("FormMenu_HelpText_MATimeFrame", Strings.formMenuHelpTextMaTimeFrame);
            Strings.movingAverageTimeHint = Strings.formMenuHelpTextMaTimeFrame;
            // MyAccount has no alias; newsSetupHint pairs with newsSetupTitle.
            Strings.formMenuHelpTextMyAccount = translationSource.lookup("FormMenu_HelpText_MyAccount", Strings.formMenuHelpTextMyAccount);
            Strings.formMenuHelpTextNewsSetup = translationSource.lookup("FormMenu_HelpText_NewsSetup", Strings.formMenuHelpTextNewsSetup);
            Strings.newsSetupHint = Strings.formMenuHelpTextNewsSetup;
            Strings.formMenuHelpTextNextHeadlines = translationSource.lookup("FormMenu_HelpText_NextHeadlines", Strings.formMenuHelpTextNextHeadlines);
            // nextNewsHint takes the NextHeadlines help; previousNewsHint, further on, takes
            // PreviousHeadlines.
            Strings.nextNewsHint = Strings.formMenuHelpTextNextHeadlines;
            Strings.formMenuHelpTextOptions = translationSource.lookup("FormMenu_HelpText_Options", Strings.formMenuHelpTextOptions);
            // setupOptionsHint takes the Options help and pairs with setupOptionsTitle, one of the
            // six fields filled from Options_STR.
            Strings.setupOptionsHint = Strings.formMenuHelpTextOptions;
            Strings.formMenuHelpTextOrderBook = translationSource.lookup("FormMenu_HelpText_OrderBook", Strings.formMenuHelpTextOrderBook);
            // orderBookHint, tradingHistoryHint and tradingPositionsHint pair with the Trading
            // OrderBook, OrderHistory and OrderPositions titles.
            Strings.orderBookHint = Strings.formMenuHelpTextOrderBook;
            Strings.formMenuHelpTextOrderHistory = translationSource.lookup("FormMenu_HelpText_OrderHistory", Strings.formMenuHelpTextOrderHistory);
            Strings.tradingHistoryHint = Strings.formMenuHelpTextOrderHistory;
            Strings.formMenuHelpTextOrderPositions = translationSource.lookup("FormMenu_HelpText_OrderPositions", Strings.formMenuHelpTextOrderPositions);
            Strings.tradingPositionsHint = Strings.formMenuHelpTextOrderPositions;
            Strings.formMenuHelpTextPortfolioCurrency = translationSource.lookup("FormMenu_HelpText_PortfolioCurrency", Strings.formMenuHelpTextPortfolioCurrency);
            // tradingNewsHint takes the PortfolioCurrency help, and tradingNewsAltHint its Blue
            // variant. tradingNewsTitle comes from Trading_MENU_PortfolioCurrency.
            Strings.tradingNewsHint = Strings.formMenuHelpTextPortfolioCurrency;
            Strings.formMenuHelpTextPortfolioCurrencyBlue = translationSource.lookup("FormMenu_HelpText_PortfolioCurrency_Blue", Strings.formMenuHelpTextPortfolioCurrencyBlue);
            Strings.tradingNewsAltHint = Strings.formMenuHelpTextPortfolioCurrencyBlue;
            Strings.formMenuHelpTextPortfolios = translationSource.lookup("FormMenu_HelpText_Portfolios", Strings.formMenuHelpTextPortfolios);
            // portfolioHint takes the Portfolios help.
            Strings.portfolioHint = Strings.formMenuHelpTextPortfolios;
            Strings.formMenuHelpTextPreviousHeadlines = translationSource.lookup("FormMenu_HelpText_PreviousHeadlines", Strings.formMenuHelpTextPreviousHeadlines);
            Strings.previousNewsHint = Strings.formMenuHelpTextPreviousHeadlines;
            Strings.formMenuHelpTextQuickQuote = translationSource.lookup("FormMenu_HelpText_QuickQuote", Strings.formMenuHelpTextQuickQuote);
            // quickQuoteHint pairs with quickQuoteTitle from FormPrices_MENU_QuickQuote.
            Strings.quickQuoteHint = Strings.formMenuHelpTextQuickQuote;
            Strings.formMenuHelpTextQuickSearch = translationSource.lookup("FormMenu_HelpText_QuickSearch", Strings.formMenuHelpTextQuickSearch);
            // symbolSearchHint takes the plain QuickSearch help and symbolSearchCompactHint the
            // Blue variant.
            Strings.symbolSearchHint = Strings.formMenuHelpTextQuickSearch;
            Strings.formMenuHelpTextQuickSearchBlue = translationSource.lookup("FormMenu_HelpText_QuickSearch_Blue", Strings.formMenuHelpTextQuickSearchBlue);
            Strings.symbolSearchCompactHint = Strings.formMenuHelpTextQuickSearchBlue;
            Strings.formMenuHelpTextRatios = translationSource.lookup("FormMenu_HelpText_Ratios", Strings.formMenuHelpTextRatios);
            // financialsRatiosHint takes Ratios help; readNewsHint, next, the ReadStory help.
            Strings.financialsRatiosHint = Strings.formMenuHelpTextRatios;
            Strings.formMenuHelpTextReadStory = translationSource.lookup("FormMenu_HelpText_ReadStory", Strings.formMenuHelpTextReadStory);
            Strings.readNewsHint = Strings.formMenuHelpTextReadStory;
            Strings.formMenuHelpTextRefresh = translationSource.lookup("FormMenu_HelpText_Refresh", Strings.formMenuHelpTextRefresh);
            // refreshHint and reloadHint take the Refresh and Reload help texts, pairing with
            // refreshTitle above and reloadTitle near the end.
            Strings.refreshHint = Strings.formMenuHelpTextRefresh;
            Strings.formMenuHelpTextReload = translationSource.lookup("FormMenu_HelpText_Reload", Strings.formMenuHelpTextReload);
            Strings.reloadHint = Strings.formMenuHelpTextReload;
            Strings.formMenuHelpTextRemoveFromPortfolio = translationSource.lookup("FormMenu_HelpText_RemoveFromPortfolio", Strings.formMenuHelpTextRemoveFromPortfolio);
            // removePositionHint and removeSymbolHint pair with the FormPrices RemovePos and
            // RemoveSymbol titles.
            Strings.removePositionHint = Strings.formMenuHelpTextRemoveFromPortfolio;
            Strings.formMenuHelpTextRemoveFromWatchList = translationSource.lookup("FormMenu_HelpText_RemoveFromWatchList", Strings.formMenuHelpTextRemoveFromWatchList);
            Strings.removeSymbolHint = Strings.formMenuHelpTextRemoveFromWatchList;
            Strings.formMenuHelpTextSaveAsDefaultSettings = translationSource.lookup("FormMenu_HelpText_SaveAsDefaultSettings", Strings.formMenuHelpTextSaveAsDefaultSettings);
            // saveChartHint takes the save-as-default help.
            Strings.saveChartHint = Strings.formMenuHelpTextSaveAsDefaultSettings;
            Strings.formMenuHelpTextSellTicket = translationSource.lookup("FormMenu_HelpText_SellTicket", Strings.formMenuHelpTextSellTicket);
            Strings.sellHint = Strings.formMenuHelpTextSellTicket;
            Strings.formMenuHelpTextSetAlert = translationSource.lookup("FormMenu_HelpText_SetAlert", Strings.formMenuHelpTextSetAlert);
            // addAlertHint and addAliasHint pair with addAlertTitle and addAliasTitle from the
            // FormPrices SetAlert and SetAlias menus.
            Strings.addAlertHint = Strings.formMenuHelpTextSetAlert;
            Strings.formMenuHelpTextSetAlias = translationSource.lookup("FormMenu_HelpText_SetAlias", Strings.formMenuHelpTextSetAlias);
            Strings.addAliasHint = Strings.formMenuHelpTextSetAlias;
            Strings.formMenuHelpTextSetup = translationSource.lookup("FormMenu_HelpText_Setup", Strings.formMenuHelpTextSetup);
            // setupHint pairs with setupTitle from Setup_STR; financialsOtherHint, next, takes the
            // Shareholders help.
            Strings.setupHint = Strings.formMenuHelpTextSetup;
            Strings.formMenuHelpTextShareholders = translationSource.lookup("FormMenu_HelpText_Shareholders", Strings.formMenuHelpTextShareholders);
            Strings.financialsOtherHint = Strings.formMenuHelpTextShareholders;
            // The three shopping-cart help texts fill warningHint, warningFullHint for the bbcn
            // variant and warningCompactHint for the BP variant. warningTitle comes from
            // ShoppingCart_STR.
            Strings.formMenuHelpTextShoppingCart = translationSource.lookup("FormMenu_HelpText_ShoppingCart", Strings.formMenuHelpTextShoppingCart);
            Strings.warningHint = Strings.formMenuHelpTextShoppingCart;
            Strings.formMenuHelpTextShoppingCartBbcn = translationSource.lookup("FormMenu_HelpText_ShoppingCart_bbcn", Strings.formMenuHelpTextShoppingCartBbcn);
            Strings.warningFullHint = Strings.formMenuHelpTextShoppingCartBbcn;
            Strings.formMenuHelpTextShoppingCartBp = translationSource.lookup("FormMenu_HelpText_ShoppingCart_BP", Strings.formMenuHelpTextShoppingCartBp);
            Strings.warningCompactHint = Strings.formMenuHelpTextShoppingCartBp;
            Strings.formMenuHelpTextShortcutKeys = translationSource.lookup("FormMenu_HelpText_ShortcutKeys", Strings.formMenuHelpTextShortcutKeys);
            // hotkeysHint pairs with hotkeysTitle from ShortcutKeys_STR.
            Strings.hotkeysHint = Strings.formMenuHelpTextShortcutKeys;
            Strings.formMenuHelpTextShowMa = translationSource.lookup("FormMenu_HelpText_ShowMA", Strings.formMenuHelpTextShowMa);
            // movingAverageHint takes ShowMA help. volumeHint takes ShowVolume help, while
            // noVolumeHint, further on, takes the plain Volume help.
            Strings.movingAverageHint = Strings.formMenuHelpTextShowMa;
            Strings.formMenuHelpTextShowVolume = translationSource.lookup("FormMenu_HelpText_ShowVolume", Strings.formMenuHelpTextShowVolume);
            Strings.volumeHint = Strings.formMenuHelpTextShowVolume;
            Strings.formMenuHelpTextSnapshotMode = translationSource.lookup("FormMenu_HelpText_SnapshotMode", Strings.formMenuHelpTextSnapshotMode);
            // streamingOffHint takes SnapshotMode help and streamingOnHint takes StreamMode help.
            Strings.streamingOffHint = Strings.formMenuHelpTextSnapshotMode;
            Strings.formMenuHelpTextStreamMode = translationSource.lookup("FormMenu_HelpText_StreamMode", Strings.formMenuHelpTextStreamMode);
            Strings.streamingOnHint = Strings.formMenuHelpTextStreamMode;
            Strings.formMenuHelpTextSymbolTechnicalAnalysis = translationSource.lookup("FormMenu_HelpText_SymbolTechnicalAnalysis", Strings.formMenuHelpTextSymbolTechnicalAnalysis);
            // symbolAnalysisHint pairs with symbolAnalysisTitle; chartTimeframeHint, next, pairs
            // with chartTimeframeTitle.
            Strings.symbolAnalysisHint = Strings.formMenuHelpTextSymbolTechnicalAnalysis;
            Strings.formMenuHelpTextTimeFrame = translationSource.lookup("FormMenu_HelpText_TimeFrame", Strings.formMenuHelpTextTimeFrame);
            Strings.chartTimeframeHint = Strings.formMenuHelpTextTimeFrame;
            Strings.formMenuHelpTextTradingHotkeys = translationSource.lookup("FormMenu_HelpText_TradingHotkeys", Strings.formMenuHelpTextTradingHotkeys);
            // orderHotkeyHint pairs with orderHotkeyTitle from Trading_MENU_TradingHotkeys.
            Strings.orderHotkeyHint = Strings.formMenuHelpTextTradingHotkeys;
            Strings.formMenuHelpTextTwitter = translationSource.lookup("FormMenu_HelpText_Twitter", Strings.formMenuHelpTextTwitter);
            Strings.twitterHint = Strings.formMenuHelpTextTwitter;
            Strings.formMenuHelpTextUnavailable = translationSource.lookup("FormMenu_HelpText_Unavailable", Strings.formMenuHelpTextUnavailable);
            // financialsUnavailableHint takes the Unavailable help; financialsUnavailableTitle
            // shares the FormPrices Fundamentals text with financialsTitle.
            Strings.financialsUnavailableHint = Strings.formMenuHelpTextUnavailable;
            Strings.formMenuHelpTextUsefulTips = translationSource.lookup("FormMenu_HelpText_UsefulTips", Strings.formMenuHelpTextUsefulTips);
            // hintsHint takes UsefulTips help and pairs with hintsTitle from UsefulTips_STR.
            Strings.hintsHint = Strings.formMenuHelpTextUsefulTips;
            Strings.formMenuHelpTextViewEventDef = translationSource.lookup("FormMenu_HelpText_ViewEventDef", Strings.formMenuHelpTextViewEventDef);
            // analysisDefinitionHint takes ViewEventDef help and analysisEventsHint, further on,
            // ViewTAEvents help.
            Strings.analysisDefinitionHint = Strings.formMenuHelpTextViewEventDef;
            Strings.formMenuHelpTextViewNewsAlerts = translationSource.lookup("FormMenu_HelpText_ViewNewsAlerts", Strings.formMenuHelpTextViewNewsAlerts);
            // newsAlertsHint copies the ViewNewsAlerts help.
            Strings.newsAlertsHint = Strings.formMenuHelpTextViewNewsAlerts;
            Strings.formMenuHelpTextViewTaEvents = translationSource.lookup("FormMenu_HelpText_ViewTAEvents", Strings.formMenuHelpTextViewTaEvents);
            Strings.analysisEventsHint = Strings.formMenuHelpTextViewTaEvents;
            Strings.formMenuHelpTextViewTutorials = translationSource.lookup("FormMenu_HelpText_ViewTutorials", Strings.formMenuHelpTextViewTutorials);
            // videosHint pairs with videosTitle from COMMON_MENU_ViewTutorials.
            Strings.videosHint = Strings.formMenuHelpTextViewTutorials;
            Strings.formMenuHelpTextVolume = translationSource.lookup("FormMenu_HelpText_Volume", Strings.formMenuHelpTextVolume);
            // noVolumeHint takes the plain Volume help key.
            Strings.noVolumeHint = Strings.formMenuHelpTextVolume;
            Strings.formMenuHelpTextWatchLists = translationSource.lookup("FormMenu_HelpText_WatchLists", Strings.formMenuHelpTextWatchLists);
            // quoteboardsHint takes WatchLists help. The WinnersLosers help on the next line is
            // stored alone.
            Strings.quoteboardsHint = Strings.formMenuHelpTextWatchLists;
            Strings.formMenuHelpTextWinnersLosers = translationSource.lookup("FormMenu_HelpText_WinnersLosers", Strings.formMenuHelpTextWinnersLosers);
            Strings.formMenuHelpTextWorldIndices = translationSource.lookup("FormMenu_HelpText_WorldIndices", Strings.formMenuHelpTextWorldIndices);
            // worldHint pairs with worldTitle, which is the last field set in the method.
            Strings.worldHint = Strings.formMenuHelpTextWorldIndices;
            // The pay-to-play help and the common pay-to-play string are fetched inside the
            // FormMenu run; fdtHint and fdtTitle copy them.
            Strings.formMenuHelpTextPayToPlay = translationSource.lookup("FormMenu_HelpText_PayToPlay", Strings.formMenuHelpTextPayToPlay);
            Strings.fdtHint = Strings.formMenuHelpTextPayToPlay;
            Strings.commonPayToPlayStr = translationSource.lookup("COMMON_PayToPlay_STR", Strings.commonPayToPlayStr);
            Strings.fdtTitle = Strings.commonPayToPlayStr;
            // The RefData string has no alias.
            Strings.commonRefDataStr = translationSource.lookup("COMMON_RefData_STR", Strings.commonRefDataStr);
            // The news-settings read failure and the ColumnLayout menu of the headlines form are
            // stored alone.
            Strings.formNewsHeadLinesErrormsgFailedToReadNewsSettings = translationSource.lookup("FormNewsHeadLines_ERRORMSG_FailedToReadNewsSettings", Strings.formNewsHeadLinesErrormsgFailedToReadNewsSettings);
            Strings.formNewsHeadLinesMenuColumnLayout = translationSource.lookup("FormNewsHeadLines_MENU_ColumnLayout", Strings.formNewsHeadLinesMenuColumnLayout);
            Strings.formNewsHeadLinesMenuNewsDown = translationSource.lookup("FormNewsHeadLines_MENU_NewsDown", Strings.formNewsHeadLinesMenuNewsDown);
            // nextNewsTitle takes NewsDown, latestNewsTitle NewsLatest and previousNewsTitle
            // NewsUp.
            Strings.nextNewsTitle = Strings.formNewsHeadLinesMenuNewsDown;
            Strings.formNewsHeadLinesMenuNewsLatest = translationSource.lookup("FormNewsHeadLines_MENU_NewsLatest", Strings.formNewsHeadLinesMenuNewsLatest);
            Strings.latestNewsTitle = Strings.formNewsHeadLinesMenuNewsLatest;
            Strings.formNewsHeadLinesMenuNewsUp = translationSource.lookup("FormNewsHeadLines_MENU_NewsUp", Strings.formNewsHeadLinesMenuNewsUp);
            Strings.previousNewsTitle = Strings.formNewsHeadLinesMenuNewsUp;
            Strings.formNewsHeadLinesMenuReadStory = translationSource.lookup("FormNewsHeadLines_MENU_ReadStory", Strings.formNewsHeadLinesMenuReadStory);
            // readNewsTitle takes ReadStory; emptyArticleText, next, takes the no-article message.
            Strings.readNewsTitle = Strings.formNewsHeadLinesMenuReadStory;
            Strings.formNewsHeadLinesMsgNoArticleFound = translationSource.lookup("FormNewsHeadLines_MSG_NoArticleFound", Strings.formNewsHeadLinesMsgNoArticleFound);
            Strings.emptyArticleText = Strings.formNewsHeadLinesMsgNoArticleFound;
            Strings.formNewsHeadLinesTitleDiary = translationSource.lookup("FormNewsHeadLines_TITLE_Diary", Strings.formNewsHeadLinesTitleDiary);
            // newsDiaryTitle copies the headlines Diary title. The Headlines title on the next
            // line is not copied.
            Strings.newsDiaryTitle = Strings.formNewsHeadLinesTitleDiary;
            Strings.formNewsHeadLinesTitleHeadlines = translationSource.lookup("FormNewsHeadLines_TITLE_Headlines", Strings.formNewsHeadLinesTitleHeadlines);
            // The news-setup save failure, headers, region labels and update messages down to
            // UpdateConfirm are single lookups.
            Strings.formNewsSetupErrormsgFailedToSaveNewsSettings = translationSource.lookup("FormNewsSetup_ERRORMSG_FailedToSaveNewsSettings", Strings.formNewsSetupErrormsgFailedToSaveNewsSettings);
            Strings.formNewsSetupHeaderDefaultStoryLength = translationSource.lookup("FormNewsSetup_Header_DefaultStoryLength", Strings.formNewsSetupHeaderDefaultStoryLength);
            Strings.formNewsSetupHeaderDiary = translationSource.lookup("FormNewsSetup_Header_Diary", Strings.formNewsSetupHeaderDiary);
            Strings.formNewsSetupHeaderNews = translationSource.lookup("FormNewsSetup_Header_News", Strings.formNewsSetupHeaderNews);
            Strings.formNewsSetupLabelAdditionalRegion = translationSource.lookup("FormNewsSetup_Label_AdditionalRegion", Strings.formNewsSetupLabelAdditionalRegion);
            Strings.formNewsSetupLabelDefaultRegion = translationSource.lookup("FormNewsSetup_Label_DefaultRegion", Strings.formNewsSetupLabelDefaultRegion);
            Strings.formNewsSetupMsgNewsSettingsUpdated = translationSource.lookup("FormNewsSetup_MSG_NewsSettingsUpdated", Strings.formNewsSetupMsgNewsSettingsUpdated);
            Strings.formNewsSetupMsgUpdateConfirm = translationSource.lookup("FormNewsSetup_MSG_UpdateConfirm", Strings.formNewsSetupMsgUpdateConfirm);
            // Each news region name is copied into a REGION_ field: AF for Africa, AM for
            // Americas, AS for AsiaPacific, EU for Europe and ME for MiddleEast.
            Strings.formNewsSetupRegionAfrica = translationSource.lookup("FormNewsSetup_Region_Africa", Strings.formNewsSetupRegionAfrica);
            Strings.REGION_AF = Strings.formNewsSetupRegionAfrica;
            Strings.formNewsSetupRegionAmericas = translationSource.lookup("FormNewsSetup_Region_Americas", Strings.formNewsSetupRegionAmericas);
            Strings.REGION_AM = Strings.formNewsSetupRegionAmericas;
            Strings.formNewsSetupRegionAsiaPacific = translationSource.lookup("FormNewsSetup_Region_AsiaPacific", Strings.formNewsSetupRegionAsiaPacific);
            Strings.REGION_AS = Strings.formNewsSetupRegionAsiaPacific;
            Strings.formNewsSetupRegionEurope = translationSource.lookup("FormNewsSetup_Region_Europe", Strings.formNewsSetupRegionEurope);
            Strings.REGION_EU = Strings.formNewsSetupRegionEurope;
            Strings.formNewsSetupRegionMiddleEast = translationSource.lookup("FormNewsSetup_Region_MiddleEast", Strings.formNewsSetupRegionMiddleEast);
            Strings.REGION_ME = Strings.formNewsSetupRegionMiddleEast;
            // The FullStory length is stored alone; Summarised is copied to VIEW_SUMMARY.
            Strings.formNewsSetupStoryLengthFullStory = translationSource.lookup("FormNewsSetup_StoryLength_FullStory", Strings.formNewsSetupStoryLengthFullStory);
            Strings.formNewsSetupStoryLengthSummarised = translationSource.lookup("FormNewsSetup_StoryLength_Summarised", Strings.formNewsSetupStoryLengthSummarised);
            Strings.VIEW_SUMMARY = Strings.formNewsSetupStoryLengthSummarised;
            Strings.formNewsSetupTitle = translationSource.lookup("FormNewsSetup_TITLE", Strings.formNewsSetupTitle);
            // newsSetupTitle copies the news setup form title.
            Strings.newsSetupTitle = Strings.formNewsSetupTitle;
            // The no-details error and the send-email menu of the news story form have no aliases.
            Strings.formNewsStoryErrormsgNoDetails = translationSource.lookup("FormNewsStory_ERRORMSG_NoDetails", Strings.formNewsStoryErrormsgNoDetails);
            Strings.formNewsStoryMenuSendEmail = translationSource.lookup("FormNewsStory_MENU_SendEmail", Strings.formNewsStoryMenuSendEmail);
            Strings.formNewsStoryMenuSwapToFullStory = translationSource.lookup("FormNewsStory_MENU_SwapToFullStory", Strings.formNewsStoryMenuSwapToFullStory);
            // optionOneLabel takes swap-to-full-story and optionTwoLabel swap-to-summarised-story.
            Strings.optionOneLabel = Strings.formNewsStoryMenuSwapToFullStory;
            Strings.formNewsStoryMenuSwapToSummarisedStory = translationSource.lookup("FormNewsStory_MENU_SwapToSummarisedStory", Strings.formNewsStoryMenuSwapToSummarisedStory);
            Strings.optionTwoLabel = Strings.formNewsStoryMenuSwapToSummarisedStory;
            // The full and summarised story titles are stored alone.
            Strings.formNewsStoryTitleFullStory = translationSource.lookup("FormNewsStory_TITLE_FullStory", Strings.formNewsStoryTitleFullStory);
            Strings.formNewsStoryTitleSummarisedStory = translationSource.lookup("FormNewsStory_TITLE_SummarisedStory", Strings.formNewsStoryTitleSummarisedStory);
            // The read-settings failure has no alias; the save failure is copied to
            // saveFailedMessage.
            Strings.formOptionsErrormsgFailedToReadGeneralSettings = translationSource.lookup("FormOptions_ERRORMSG_FailedToReadGeneralSettings", Strings.formOptionsErrormsgFailedToReadGeneralSettings);
            Strings.formOptionsErrormsgFailedToSaveGeneralSettings = translationSource.lookup("FormOptions_ERRORMSG_FailedToSaveGeneralSettings", Strings.formOptionsErrormsgFailedToSaveGeneralSettings);
            Strings.saveFailedMessage = Strings.formOptionsErrormsgFailedToSaveGeneralSettings;
            Strings.formOptionsErrormsgInvalidEmail = translationSource.lookup("FormOptions_ERRORMSG_InvalidEmail", Strings.formOptionsErrormsgInvalidEmail);
            // invalidJidMessage takes the invalid-email error, and jidLabel, next, the
            // email-address label.
            Strings.invalidJidMessage = Strings.formOptionsErrormsgInvalidEmail;
            Strings.formOptionsLabelEmailAddress = translationSource.lookup("FormOptions_Label_EmailAddress", Strings.formOptionsLabelEmailAddress);
            Strings.jidLabel = Strings.formOptionsLabelEmailAddress;
            Strings.formOptionsLabelEmailFormat = translationSource.lookup("FormOptions_Label_EmailFormat", Strings.formOptionsLabelEmailFormat);
            // modeLabel takes the email-format label; modePrimary takes FormatText and
            // modeSecondary FormatHTML.
            Strings.modeLabel = Strings.formOptionsLabelEmailFormat;
            Strings.formOptionsLabelFillAlertsEnabled = translationSource.lookup("FormOptions_Label_FillAlertsEnabled", Strings.formOptionsLabelFillAlertsEnabled);
            // secureOption takes the fill-alerts label and compressOption the news-alerts label.
            Strings.secureOption = Strings.formOptionsLabelFillAlertsEnabled;
            Strings.formOptionsLabelFormatHtml = translationSource.lookup("FormOptions_Label_FormatHTML", Strings.formOptionsLabelFormatHtml);
            Strings.modeSecondary = Strings.formOptionsLabelFormatHtml;
            Strings.formOptionsLabelFormatText = translationSource.lookup("FormOptions_Label_FormatText", Strings.formOptionsLabelFormatText);
            Strings.modePrimary = Strings.formOptionsLabelFormatText;
            Strings.formOptionsLabelNewsAlertsEnabled = translationSource.lookup("FormOptions_Label_NewsAlertsEnabled", Strings.formOptionsLabelNewsAlertsEnabled);
            Strings.compressOption = Strings.formOptionsLabelNewsAlertsEnabled;
            // The P and L startup label has no alias; enableOption, two lines down, takes the
            // exit-prompt option.
            Strings.formOptionsLabelPandLStartup = translationSource.lookup("FormOptions_Label_PandL_Startup", Strings.formOptionsLabelPandLStartup);
            Strings.formOptionsOptionExitPrompt = translationSource.lookup("FormOptions_Option_ExitPrompt", Strings.formOptionsOptionExitPrompt);
            Strings.enableOption = Strings.formOptionsOptionExitPrompt;
            // The nine FormPrices error keys down to UnableToDelete are stored alone. The QBNews
            // and SymbolNews errors each come in two numbered parts.
            Strings.formPricesErrormsgAddSymbol = translationSource.lookup("FormPrices_ERRORMSG_AddSymbol", Strings.formPricesErrormsgAddSymbol);
            Strings.formPricesErrormsgFailedToReadChart = translationSource.lookup("FormPrices_ERRORMSG_FailedToReadChart", Strings.formPricesErrormsgFailedToReadChart);
            Strings.formPricesErrormsgGenericNewsAlerts = translationSource.lookup("FormPrices_ERRORMSG_GenericNewsAlerts", Strings.formPricesErrormsgGenericNewsAlerts);
            Strings.formPricesErrormsgQbNews1 = translationSource.lookup("FormPrices_ERRORMSG_QBNews1", Strings.formPricesErrormsgQbNews1);
            Strings.formPricesErrormsgQbNews2 = translationSource.lookup("FormPrices_ERRORMSG_QBNews2", Strings.formPricesErrormsgQbNews2);
            Strings.formPricesErrormsgSymbolNews1 = translationSource.lookup("FormPrices_ERRORMSG_SymbolNews1", Strings.formPricesErrormsgSymbolNews1);
            Strings.formPricesErrormsgSymbolNews2 = translationSource.lookup("FormPrices_ERRORMSG_SymbolNews2", Strings.formPricesErrormsgSymbolNews2);
            Strings.formPricesErrormsgUnableToAdd = translationSource.lookup("FormPrices_ERRORMSG_UnableToAdd", Strings.formPricesErrormsgUnableToAdd);
            Strings.formPricesErrormsgUnableToDelete = translationSource.lookup("FormPrices_ERRORMSG_UnableToDelete", Strings.formPricesErrormsgUnableToDelete);
            Strings.formPricesMenuAddPosition = translationSource.lookup("FormPrices_MENU_AddPosition", Strings.formPricesMenuAddPosition);
            // The FormPrices menu texts below feed matching Title fields, for example
            // addPositionTitle, addQuoteboardTitle and addSymbolTitle.
            Strings.addPositionTitle = Strings.formPricesMenuAddPosition;
            Strings.formPricesMenuAddQuoteBoard = translationSource.lookup("FormPrices_MENU_AddQuoteBoard", Strings.formPricesMenuAddQuoteBoard);
            Strings.addQuoteboardTitle = Strings.formPricesMenuAddQuoteBoard;
            Strings.formPricesMenuAddSymbol = translationSource.lookup("FormPrices_MENU_AddSymbol", Strings.formPricesMenuAddSymbol);
            Strings.addSymbolTitle = Strings.formPricesMenuAddSymbol;
            // AmendOrder, BuyTicket, CancelAllOrders and CancelOrder under FormPrices have no
            // aliases; the Trading_MENU keys of the same names fill the order titles.
            Strings.formPricesMenuAmendOrder = translationSource.lookup("FormPrices_MENU_AmendOrder", Strings.formPricesMenuAmendOrder);
            Strings.formPricesMenuBuyTicket = translationSource.lookup("FormPrices_MENU_BuyTicket", Strings.formPricesMenuBuyTicket);
            Strings.formPricesMenuCancelAllOrders = translationSource.lookup("FormPrices_MENU_CancelAllOrders", Strings.formPricesMenuCancelAllOrders);
            Strings.formPricesMenuCancelOrder = translationSource.lookup("FormPrices_MENU_CancelOrder", Strings.formPricesMenuCancelOrder);
            Strings.formPricesMenuColumnLayout = translationSource.lookup("FormPrices_MENU_ColumnLayout", Strings.formPricesMenuColumnLayout);
            Strings.columnLayoutTitle = Strings.formPricesMenuColumnLayout;
            // The FormPrices Contacts menu is stored alone, apart from the FormChart Contacts key.
            Strings.formPricesMenuContacts = translationSource.lookup("FormPrices_MENU_Contacts", Strings.formPricesMenuContacts);
            Strings.formPricesMenuCountryTechnicalAnalysis = translationSource.lookup("FormPrices_MENU_CountryTechnicalAnalysis", Strings.formPricesMenuCountryTechnicalAnalysis);
            Strings.countryAnalysisTitle = Strings.formPricesMenuCountryTechnicalAnalysis;
            Strings.formPricesMenuEditPosition = translationSource.lookup("FormPrices_MENU_EditPosition", Strings.formPricesMenuEditPosition);
            Strings.editPositionTitle = Strings.formPricesMenuEditPosition;
            Strings.formPricesMenuFundamentals = translationSource.lookup("FormPrices_MENU_Fundamentals", Strings.formPricesMenuFundamentals);
            // financialsTitle and financialsUnavailableTitle share the Fundamentals menu text.
            Strings.financialsTitle = Strings.financialsUnavailableTitle = Strings.formPricesMenuFundamentals;
            // ListAlert has no alias; QuickQuote is copied to quickQuoteTitle.
            Strings.formPricesMenuListAlert = translationSource.lookup("FormPrices_MENU_ListAlert", Strings.formPricesMenuListAlert);
            Strings.formPricesMenuQuickQuote = translationSource.lookup("FormPrices_MENU_QuickQuote", Strings.formPricesMenuQuickQuote);
            Strings.quickQuoteTitle = Strings.formPricesMenuQuickQuote;
            Strings.formPricesMenuRemovePos = translationSource.lookup("FormPrices_MENU_RemovePos", Strings.formPricesMenuRemovePos);
            Strings.removePositionTitle = Strings.formPricesMenuRemovePos;
            Strings.formPricesMenuRemoveSymbol = translationSource.lookup("FormPrices_MENU_RemoveSymbol", Strings.formPricesMenuRemoveSymbol);
            Strings.removeSymbolTitle = Strings.formPricesMenuRemoveSymbol;
            // The FormPrices SellTicket menu has no alias; sellTitle comes from
            // Trading_MENU_SellTicket.
            Strings.formPricesMenuSellTicket = translationSource.lookup("FormPrices_MENU_SellTicket", Strings.formPricesMenuSellTicket);
            Strings.formPricesMenuSetAlert = translationSource.lookup("FormPrices_MENU_SetAlert", Strings.formPricesMenuSetAlert);
            Strings.addAlertTitle = Strings.formPricesMenuSetAlert;
            Strings.formPricesMenuSetAlias = translationSource.lookup("FormPrices_MENU_SetAlias", Strings.formPricesMenuSetAlias);
            Strings.addAliasTitle = Strings.formPricesMenuSetAlias;
            // ShowExecutions and SubmitOrder are single-field lookups.
            Strings.formPricesMenuShowExecutions = translationSource.lookup("FormPrices_MENU_ShowExecutions", Strings.formPricesMenuShowExecutions);
            Strings.formPricesMenuSubmitOrder = translationSource.lookup("FormPrices_MENU_SubmitOrder", Strings.formPricesMenuSubmitOrder);
            Strings.formPricesMenuSymbolTechnicalAnalysis = translationSource.lookup("FormPrices_MENU_SymbolTechnicalAnalysis", Strings.formPricesMenuSymbolTechnicalAnalysis);
            Strings.symbolAnalysisTitle = Strings.formPricesMenuSymbolTechnicalAnalysis;
            Strings.formPricesMenuViewAliases = translationSource.lookup("FormPrices_MENU_ViewAliases", Strings.formPricesMenuViewAliases);
            // aliasTitle takes the ViewAliases menu. FormPrices_TITLE_ViewAliases, further down,
            // is kept in its own field.
            Strings.aliasTitle = Strings.formPricesMenuViewAliases;
            Strings.formPricesMenuViewChart = translationSource.lookup("FormPrices_MENU_ViewChart", Strings.formPricesMenuViewChart);
            Strings.chartTitle = Strings.formPricesMenuViewChart;
            Strings.formPricesMenuViewDepth = translationSource.lookup("FormPrices_MENU_ViewDepth", Strings.formPricesMenuViewDepth);
            Strings.depthTitle = Strings.formPricesMenuViewDepth;
            Strings.formPricesMenuViewGeneralNews = translationSource.lookup("FormPrices_MENU_ViewGeneralNews", Strings.formPricesMenuViewGeneralNews);
            Strings.newsTitle = Strings.formPricesMenuViewGeneralNews;
            Strings.formPricesMenuViewNewsForSymbol = translationSource.lookup("FormPrices_MENU_ViewNewsForSymbol", Strings.formPricesMenuViewNewsForSymbol);
            Strings.symbolNewsTitle = Strings.formPricesMenuViewNewsForSymbol;
            // ViewOrderBook under FormPrices has no alias; orderBookTitle comes from the Trading
            // menu.
            Strings.formPricesMenuViewOrderBook = translationSource.lookup("FormPrices_MENU_ViewOrderBook", Strings.formPricesMenuViewOrderBook);
            Strings.formPricesMenuViewQb = translationSource.lookup("FormPrices_MENU_ViewQB", Strings.formPricesMenuViewQb);
            // The ViewQB menu fills quoteboardMenuTitle and BOARD_GROUP; quoteboardsTitle, next,
            // takes ViewQBs.
            Strings.BOARD_GROUP = Strings.quoteboardMenuTitle = Strings.formPricesMenuViewQb;
            Strings.formPricesMenuViewQbs = translationSource.lookup("FormPrices_MENU_ViewQBs", Strings.formPricesMenuViewQbs);
            Strings.quoteboardsTitle = Strings.formPricesMenuViewQbs;
            // The cannot-trade messages and the welcome string are stored alone.
            Strings.formPricesMsgCannotTrade = translationSource.lookup("FormPrices_MSG_CannotTrade", Strings.formPricesMsgCannotTrade);
            Strings.formPricesMsgCannotTradeInSnapshotMode = translationSource.lookup("FormPrices_MSG_CannotTradeInSnapshotMode", Strings.formPricesMsgCannotTradeInSnapshotMode);
            Strings.formPricesStrWelcome = translationSource.lookup("FormPrices_STR_Welcome", Strings.formPricesStrWelcome);
            Strings.formPricesTitle = translationSource.lookup("FormPrices_TITLE", Strings.formPricesTitle);
            // quotesLabel and TAB_TITLE_0 take the prices form title. With TAB_TITLE_1 from
            // COMMON_STR_PF, TAB_TITLE_2 from the news hotkey label and TAB_TITLE_3 from the
            // view-alerts title, the four tab titles come from four unrelated keys.
            Strings.TAB_TITLE_0 = Strings.quotesLabel = Strings.formPricesTitle;
            Strings.formPricesTitleViewAlerts = translationSource.lookup("FormPrices_TITLE_ViewAlerts", Strings.formPricesTitleViewAlerts);
            // The view-alerts title fills alertsTitle, TAB_TITLE_3 and previousLeaderboardTitle.
            Strings.previousLeaderboardTitle = Strings.TAB_TITLE_3 = Strings.alertsTitle = Strings.formPricesTitleViewAlerts;
            Strings.formPricesTitleViewAliases = translationSource.lookup("FormPrices_TITLE_ViewAliases", Strings.formPricesTitleViewAliases);
            // The FormPricesLayout menu texts and messages, through the layout title, are each
            // stored once.
            Strings.formPricesLayoutMenuAccept = translationSource.lookup("FormPricesLayout_MENU_Accept", Strings.formPricesLayoutMenuAccept);
            Strings.formPricesLayoutMenuChooseColumns = translationSource.lookup("FormPricesLayout_MENU_ChooseColumns", Strings.formPricesLayoutMenuChooseColumns);
            Strings.formPricesLayoutMenuFreeze = translationSource.lookup("FormPricesLayout_MENU_Freeze", Strings.formPricesLayoutMenuFreeze);
            Strings.formPricesLayoutMenuMove = translationSource.lookup("FormPricesLayout_MENU_Move", Strings.formPricesLayoutMenuMove);
            Strings.formPricesLayoutMenuRemoveFreeze = translationSource.lookup("FormPricesLayout_MENU_RemoveFreeze", Strings.formPricesLayoutMenuRemoveFreeze);
            Strings.formPricesLayoutMenuResize = translationSource.lookup("FormPricesLayout_MENU_Resize", Strings.formPricesLayoutMenuResize);
            Strings.formPricesLayoutMenuSortAscending = translationSource.lookup("FormPricesLayout_MENU_SortAscending", Strings.formPricesLayoutMenuSortAscending);
            Strings.formPricesLayoutMenuSortDescending = translationSource.lookup("FormPricesLayout_MENU_SortDescending", Strings.formPricesLayoutMenuSortDescending);
            Strings.formPricesLayoutMsgFreezeColumn = translationSource.lookup("FormPricesLayout_MSG_FreezeColumn", Strings.formPricesLayoutMsgFreezeColumn);
            Strings.formPricesLayoutMsgRemoveFreezeColumn = translationSource.lookup("FormPricesLayout_MSG_RemoveFreezeColumn", Strings.formPricesLayoutMsgRemoveFreezeColumn);
            Strings.formPricesLayoutTitle = translationSource.lookup("FormPricesLayout_TITLE", Strings.formPricesLayoutTitle);
            // The quick-quote title, the ranking no-quoteboards message and the two Blue ODR
            // strings have no aliases.
            Strings.formQuickQuoteTitle = translationSource.lookup("FormQuickQuote_TITLE", Strings.formQuickQuoteTitle);
            Strings.formRankingDefsNoQuoteboards = translationSource.lookup("FormRankingDefs_NoQuoteboards", Strings.formRankingDefsNoQuoteboards);
            Strings.formRegOdrStrBlueBb = translationSource.lookup("FormReg_ODRStr_Blue_BB", Strings.formRegOdrStrBlueBb);
            Strings.formRegOdrStrBlueSym = translationSource.lookup("FormReg_ODRStr_Blue_Sym", Strings.formRegOdrStrBlueSym);
            // The registration form field labels and errors from here to VerifyEmail are mostly
            // single lookups. The exceptions are Agreements, Country, Email and the three password
            // errors.
            Strings.formRegistrationAddress1 = translationSource.lookup("FormRegistration_Address1", Strings.formRegistrationAddress1);
            Strings.formRegistrationAddress2 = translationSource.lookup("FormRegistration_Address2", Strings.formRegistrationAddress2);
            Strings.formRegistrationAddress3 = translationSource.lookup("FormRegistration_Address3", Strings.formRegistrationAddress3);
            Strings.formRegistrationAgreements = translationSource.lookup("FormRegistration_Agreements", Strings.formRegistrationAgreements);
            // pageThreeLabel copies the Agreements label. pageTwoLabel is filled from the
            // executions Account column far below.
            Strings.pageThreeLabel = Strings.formRegistrationAgreements;
            Strings.formRegistrationAgreementsCheck = translationSource.lookup("FormRegistration_AgreementsCheck", Strings.formRegistrationAgreementsCheck);
            Strings.formRegistrationAlias = translationSource.lookup("FormRegistration_Alias", Strings.formRegistrationAlias);
            Strings.formRegistrationCity = translationSource.lookup("FormRegistration_City", Strings.formRegistrationCity);
            Strings.formRegistrationCollege = translationSource.lookup("FormRegistration_College", Strings.formRegistrationCollege);
            Strings.formRegistrationCountry = translationSource.lookup("FormRegistration_Country", Strings.formRegistrationCountry);
            // countryLabel takes the Country label; emailLabel and emailFieldLabel share the Email
            // label.
            Strings.countryLabel = Strings.formRegistrationCountry;
            Strings.formRegistrationCountrySelection = translationSource.lookup("FormRegistration_CountrySelection", Strings.formRegistrationCountrySelection);
            Strings.formRegistrationDeviceNumber = translationSource.lookup("FormRegistration_DeviceNumber", Strings.formRegistrationDeviceNumber);
            Strings.formRegistrationEmail = translationSource.lookup("FormRegistration_Email", Strings.formRegistrationEmail);
            Strings.emailFieldLabel = Strings.emailLabel = Strings.formRegistrationEmail;
            // The Address1, Agreements, Alias, City, College, Email, FirstName and LastName errors
            // have no aliases.
            Strings.formRegistrationErrAddress1Empty = translationSource.lookup("FormRegistration_ERR_Address1Empty", Strings.formRegistrationErrAddress1Empty);
            Strings.formRegistrationErrAddress1NotAscii = translationSource.lookup("FormRegistration_ERR_Address1NotAscii", Strings.formRegistrationErrAddress1NotAscii);
            Strings.formRegistrationErrAgreements = translationSource.lookup("FormRegistration_ERR_Agreements", Strings.formRegistrationErrAgreements);
            Strings.formRegistrationErrAliasEmpty = translationSource.lookup("FormRegistration_ERR_AliasEmpty", Strings.formRegistrationErrAliasEmpty);
            Strings.formRegistrationErrCityEmpty = translationSource.lookup("FormRegistration_ERR_CityEmpty", Strings.formRegistrationErrCityEmpty);
            Strings.formRegistrationErrCityNotAscii = translationSource.lookup("FormRegistration_ERR_CityNotAscii", Strings.formRegistrationErrCityNotAscii);
            Strings.formRegistrationErrCollegeEmpty = translationSource.lookup("FormRegistration_ERR_CollegeEmpty", Strings.formRegistrationErrCollegeEmpty);
            Strings.formRegistrationErrEmailEmpty = translationSource.lookup("FormRegistration_ERR_EmailEmpty", Strings.formRegistrationErrEmailEmpty);
            Strings.formRegistrationErrEmailNotAscii = translationSource.lookup("FormRegistration_ERR_EmailNotAscii", Strings.formRegistrationErrEmailNotAscii);
            Strings.formRegistrationErrFirstNameEmpty = translationSource.lookup("FormRegistration_ERR_FirstNameEmpty", Strings.formRegistrationErrFirstNameEmpty);
            Strings.formRegistrationErrFirstNameNotAscii = translationSource.lookup("FormRegistration_ERR_FirstNameNotAscii", Strings.formRegistrationErrFirstNameNotAscii);
            Strings.formRegistrationErrInvalidemail = translationSource.lookup("FormRegistration_ERR_INVALIDEMAIL", Strings.formRegistrationErrInvalidemail);
            Strings.formRegistrationErrInvalidfield = translationSource.lookup("FormRegistration_ERR_INVALIDFIELD", Strings.formRegistrationErrInvalidfield);
            Strings.formRegistrationErrLastNameEmpty = translationSource.lookup("FormRegistration_ERR_LastNameEmpty", Strings.formRegistrationErrLastNameEmpty);
            Strings.formRegistrationErrLastNameNotAscii = translationSource.lookup("FormRegistration_ERR_LastNameNotAscii", Strings.formRegistrationErrLastNameNotAscii);
            Strings.formRegistrationErrNoCountrySelected = translationSource.lookup("FormRegistration_ERR_NoCountrySelected", Strings.formRegistrationErrNoCountrySelected);
            Strings.formRegistrationErrNonmatchingemail = translationSource.lookup("FormRegistration_ERR_NONMATCHINGEMAIL", Strings.formRegistrationErrNonmatchingemail);
            // The email error fields are filled from password keys: emailInvalidError from
            // ERR_PASSWORD, emailEmptyError from PasswordEmpty and emailNotAsciiError from
            // PasswordNotAscii.
            Strings.formRegistrationErrPassword = translationSource.lookup("FormRegistration_ERR_PASSWORD", Strings.formRegistrationErrPassword);
            Strings.emailInvalidError = Strings.formRegistrationErrPassword;
            Strings.formRegistrationErrPasswordEmpty = translationSource.lookup("FormRegistration_ERR_PasswordEmpty", Strings.formRegistrationErrPasswordEmpty);
            Strings.emailEmptyError = Strings.formRegistrationErrPasswordEmpty;
            Strings.formRegistrationErrPasswordNotAscii = translationSource.lookup("FormRegistration_ERR_PasswordNotAscii", Strings.formRegistrationErrPasswordNotAscii);
            Strings.emailNotAsciiError = Strings.formRegistrationErrPasswordNotAscii;
            // The phone-number and post-code errors, the remaining field labels and the
            // registration step texts are single lookups.
            Strings.formRegistrationErrPhonenumber = translationSource.lookup("FormRegistration_ERR_PHONENUMBER", Strings.formRegistrationErrPhonenumber);
            Strings.formRegistrationErrPostCodeEmpty = translationSource.lookup("FormRegistration_ERR_PostCodeEmpty", Strings.formRegistrationErrPostCodeEmpty);
            Strings.formRegistrationErrPostCodeNotAscii = translationSource.lookup("FormRegistration_ERR_PostCodeNotAscii", Strings.formRegistrationErrPostCodeNotAscii);
            Strings.formRegistrationFirstName = translationSource.lookup("FormRegistration_FirstName", Strings.formRegistrationFirstName);
            Strings.formRegistrationLastName = translationSource.lookup("FormRegistration_LastName", Strings.formRegistrationLastName);
            Strings.formRegistrationMobileNumber = translationSource.lookup("FormRegistration_MobileNumber", Strings.formRegistrationMobileNumber);
            Strings.formRegistrationPassword = translationSource.lookup("FormRegistration_Password", Strings.formRegistrationPassword);
            Strings.formRegistrationPostCode = translationSource.lookup("FormRegistration_PostCode", Strings.formRegistrationPostCode);
            Strings.formRegistrationPromoCode = translationSource.lookup("FormRegistration_PromoCode", Strings.formRegistrationPromoCode);
            Strings.formRegistrationRegistrationAgreementStep = translationSource.lookup("FormRegistration_Registration_AgreementStep", Strings.formRegistrationRegistrationAgreementStep);
            Strings.formRegistrationRegistrationMandatoryFields = translationSource.lookup("FormRegistration_Registration_MandatoryFields", Strings.formRegistrationRegistrationMandatoryFields);
            Strings.formRegistrationRegistrationMsg3Csl = translationSource.lookup("FormRegistration_REGISTRATION_MSG3_CSL", Strings.formRegistrationRegistrationMsg3Csl);
            Strings.formRegistrationRegistrationMsg4 = translationSource.lookup("FormRegistration_REGISTRATION_MSG4", Strings.formRegistrationRegistrationMsg4);
            Strings.formRegistrationRegistrationPersonalDetailStep = translationSource.lookup("FormRegistration_Registration_PersonalDetailStep", Strings.formRegistrationRegistrationPersonalDetailStep);
            Strings.formRegistrationVerificationPageConnectionStep = translationSource.lookup("FormRegistration_VerificationPage_ConnectionStep", Strings.formRegistrationVerificationPageConnectionStep);
            Strings.formRegistrationVerificationPageMsgBb = translationSource.lookup("FormRegistration_VerificationPage_Msg_BB", Strings.formRegistrationVerificationPageMsgBb);
            Strings.formRegistrationVerificationPageMsgJava = translationSource.lookup("FormRegistration_VerificationPage_Msg_Java", Strings.formRegistrationVerificationPageMsgJava);
            Strings.formRegistrationVerifyEmail = translationSource.lookup("FormRegistration_VerifyEmail", Strings.formRegistrationVerifyEmail);
            // The rename-quote-board empty-name error, label and title have no copies.
            Strings.formRenameQuoteBoardErrormsgNameEmpty = translationSource.lookup("FormRenameQuoteBoard_ERRORMSG_NameEmpty", Strings.formRenameQuoteBoardErrormsgNameEmpty);
            Strings.formRenameQuoteBoardLabelTitle = translationSource.lookup("FormRenameQuoteBoard_LABEL_Title", Strings.formRenameQuoteBoardLabelTitle);
            Strings.formRenameQuoteBoardTitle = translationSource.lookup("FormRenameQuoteBoard_TITLE", Strings.formRenameQuoteBoardTitle);
            // The send-email errors have no aliases.
            Strings.formSendEmailErrormsgFailedToSendEmail = translationSource.lookup("FormSendEmail_ERRORMSG_FailedToSendEmail", Strings.formSendEmailErrormsgFailedToSendEmail);
            Strings.formSendEmailErrormsgSubjectInvalid = translationSource.lookup("FormSendEmail_ERRORMSG_SubjectInvalid", Strings.formSendEmailErrormsgSubjectInvalid);
            Strings.formSendEmailErrormsgToInvalid = translationSource.lookup("FormSendEmail_ERRORMSG_ToInvalid", Strings.formSendEmailErrormsgToInvalid);
            Strings.formSendEmailLabelSubject = translationSource.lookup("FormSendEmail_LABEL_Subject", Strings.formSendEmailLabelSubject);
            // subjectLabel takes the Subject label and fieldLabel the To label.
            Strings.subjectLabel = Strings.formSendEmailLabelSubject;
            Strings.formSendEmailLabelTo = translationSource.lookup("FormSendEmail_LABEL_To", Strings.formSendEmailLabelTo);
            Strings.fieldLabel = Strings.formSendEmailLabelTo;
            Strings.formSendEmailMenuAddTo = translationSource.lookup("FormSendEmail_MENU_AddTo", Strings.formSendEmailMenuAddTo);
            // addFieldLabel takes AddTo and deleteFieldLabel RemoveTo.
            Strings.addFieldLabel = Strings.formSendEmailMenuAddTo;
            Strings.formSendEmailMenuRemoveTo = translationSource.lookup("FormSendEmail_MENU_RemoveTo", Strings.formSendEmailMenuRemoveTo);
            Strings.deleteFieldLabel = Strings.formSendEmailMenuRemoveTo;
            // Select, SendEmail and the story-incomplete, success, support-subject, title and
            // waiting texts of the send-email form are stored alone.
            Strings.formSendEmailMenuSelect = translationSource.lookup("FormSendEmail_MENU_Select", Strings.formSendEmailMenuSelect);
            Strings.formSendEmailMenuSendEmail = translationSource.lookup("FormSendEmail_MENU_SendEmail", Strings.formSendEmailMenuSendEmail);
            Strings.formSendEmailStoryIncompleteMsg = translationSource.lookup("FormSendEmail_StoryIncompleteMsg", Strings.formSendEmailStoryIncompleteMsg);
            Strings.formSendEmailSuccessMsg = translationSource.lookup("FormSendEmail_SuccessMsg", Strings.formSendEmailSuccessMsg);
            Strings.formSendEmailSupportSubject = translationSource.lookup("FormSendEmail_SupportSubject", Strings.formSendEmailSupportSubject);
            Strings.formSendEmailTitle = translationSource.lookup("FormSendEmail_TITLE", Strings.formSendEmailTitle);
            Strings.formSendEmailWaitingText = translationSource.lookup("FormSendEmail_Waiting_Text", Strings.formSendEmailWaitingText);
            // The trading hotkey keys are numbered 0 to 9, and each fills buttonLabel with the
            // same digit: FormTradingHotkeys_3 goes to buttonLabel3, for example.
            Strings.formTradingHotkeys0 = translationSource.lookup("FormTradingHotkeys_0", Strings.formTradingHotkeys0);
            Strings.buttonLabel0 = Strings.formTradingHotkeys0;
            Strings.formTradingHotkeys1 = translationSource.lookup("FormTradingHotkeys_1", Strings.formTradingHotkeys1);
            Strings.buttonLabel1 = Strings.formTradingHotkeys1;
            Strings.formTradingHotkeys2 = translationSource.lookup("FormTradingHotkeys_2", Strings.formTradingHotkeys2);
            Strings.buttonLabel2 = Strings.formTradingHotkeys2;
            Strings.formTradingHotkeys3 = translationSource.lookup("FormTradingHotkeys_3", Strings.formTradingHotkeys3);
            Strings.buttonLabel3 = Strings.formTradingHotkeys3;
            Strings.formTradingHotkeys4 = translationSource.lookup("FormTradingHotkeys_4", Strings.formTradingHotkeys4);
            Strings.buttonLabel4 = Strings.formTradingHotkeys4;
            Strings.formTradingHotkeys5 = translationSource.lookup("FormTradingHotkeys_5", Strings.formTradingHotkeys5);
            Strings.buttonLabel5 = Strings.formTradingHotkeys5;
            Strings.formTradingHotkeys6 = translationSource.lookup("FormTradingHotkeys_6", Strings.formTradingHotkeys6);
            Strings.buttonLabel6 = Strings.formTradingHotkeys6;
            Strings.formTradingHotkeys7 = translationSource.lookup("FormTradingHotkeys_7", Strings.formTradingHotkeys7);
            Strings.buttonLabel7 = Strings.formTradingHotkeys7;
            Strings.formTradingHotkeys8 = translationSource.lookup("FormTradingHotkeys_8", Strings.formTradingHotkeys8);
            Strings.buttonLabel8 = Strings.formTradingHotkeys8;
            Strings.formTradingHotkeys9 = translationSource.lookup("FormTradingHotkeys_9", Strings.formTradingHotkeys9);
            Strings.buttonLabel9 = Strings.formTradingHotkeys9;
            // The order book title has no alias; the permissions title is copied to
            // permissionsTitle.
            Strings.formViewOrderBookTitle = translationSource.lookup("FormViewOrderBook_TITLE", Strings.formViewOrderBookTitle);
            Strings.formViewPermissionsTitle = translationSource.lookup("FormViewPermissions_TITLE", Strings.formViewPermissionsTitle);
            Strings.permissionsTitle = Strings.formViewPermissionsTitle;
            // The eight FormViewQuoteBoards errors, from AlreadyInFavourtites to
            // UnableToUpdateDefault, are stored alone. The first key is spelled as written, and
            // the source is searched by that text.
            Strings.formViewQuoteBoardsErrormsgAlreadyInFavourtites = translationSource.lookup("FormViewQuoteBoards_ERRORMSG_AlreadyInFavourtites", Strings.formViewQuoteBoardsErrormsgAlreadyInFavourtites);
            Strings.formViewQuoteBoardsErrormsgCannotEditWatchListType = translationSource.lookup("FormViewQuoteBoards_ERRORMSG_CannotEditWatchListType", Strings.formViewQuoteBoardsErrormsgCannotEditWatchListType);
            Strings.formViewQuoteBoardsErrormsgCannotViewWatchListType = translationSource.lookup("FormViewQuoteBoards_ERRORMSG_CannotViewWatchListType", Strings.formViewQuoteBoardsErrormsgCannotViewWatchListType);
            Strings.formViewQuoteBoardsErrormsgNotAFavourite = translationSource.lookup("FormViewQuoteBoards_ERRORMSG_NotAFavourite", Strings.formViewQuoteBoardsErrormsgNotAFavourite);
            Strings.formViewQuoteBoardsErrormsgUnableToAddPosition = translationSource.lookup("FormViewQuoteBoards_ERRORMSG_UnableToAddPosition", Strings.formViewQuoteBoardsErrormsgUnableToAddPosition);
            Strings.formViewQuoteBoardsErrormsgUnableToDelete = translationSource.lookup("FormViewQuoteBoards_ERRORMSG_UnableToDelete", Strings.formViewQuoteBoardsErrormsgUnableToDelete);
            Strings.formViewQuoteBoardsErrormsgUnableToRename = translationSource.lookup("FormViewQuoteBoards_ERRORMSG_UnableToRename", Strings.formViewQuoteBoardsErrormsgUnableToRename);
            Strings.formViewQuoteBoardsErrormsgUnableToUpdateDefault = translationSource.lookup("FormViewQuoteBoards_ERRORMSG_UnableToUpdateDefault", Strings.formViewQuoteBoardsErrormsgUnableToUpdateDefault);
            // The create labels fill rootTitle for CreateNew, otherItemsLabel for CreatePortfolio
            // and allItemsLabel for CreateQB. CreateWinnersLosers and Favourites have no copies.
            Strings.formViewQuoteBoardsLabelCreateNew = translationSource.lookup("FormViewQuoteBoards_LABEL_CreateNew", Strings.formViewQuoteBoardsLabelCreateNew);
            Strings.rootTitle = Strings.formViewQuoteBoardsLabelCreateNew;
            Strings.formViewQuoteBoardsLabelCreatePortfolio = translationSource.lookup("FormViewQuoteBoards_LABEL_CreatePortfolio", Strings.formViewQuoteBoardsLabelCreatePortfolio);
            Strings.otherItemsLabel = Strings.formViewQuoteBoardsLabelCreatePortfolio;
            Strings.formViewQuoteBoardsLabelCreateQb = translationSource.lookup("FormViewQuoteBoards_LABEL_CreateQB", Strings.formViewQuoteBoardsLabelCreateQb);
            Strings.allItemsLabel = Strings.formViewQuoteBoardsLabelCreateQb;
            Strings.formViewQuoteBoardsLabelCreateWinnersLosers = translationSource.lookup("FormViewQuoteBoards_LABEL_CreateWinnersLosers", Strings.formViewQuoteBoardsLabelCreateWinnersLosers);
            Strings.formViewQuoteBoardsLabelFavourites = translationSource.lookup("FormViewQuoteBoards_LABEL_Favourites", Strings.formViewQuoteBoardsLabelFavourites);
            // The quote board view menus fill cmd fields: cmdWatchPrefix takes Add, cmdAddAlert
            // AddFavouriteQB, cmdMore Collapse, cmdBack and createLabel Create, cmdChart Delete,
            // cmdRemoveAlert DeleteFavouriteQB, cmdInfo Expand, cmdSell NewPortfolio, cmdBuy
            // NewQuoteBoard, cmdAlert Rename and cmdShare SetDefault.
            Strings.formViewQuoteBoardsMenuAdd = translationSource.lookup("FormViewQuoteBoards_MENU_Add", Strings.formViewQuoteBoardsMenuAdd);
            Strings.cmdWatchPrefix = Strings.formViewQuoteBoardsMenuAdd;
            Strings.formViewQuoteBoardsMenuAddFavouriteQb = translationSource.lookup("FormViewQuoteBoards_MENU_AddFavouriteQB", Strings.formViewQuoteBoardsMenuAddFavouriteQb);
            Strings.cmdAddAlert = Strings.formViewQuoteBoardsMenuAddFavouriteQb;
            Strings.formViewQuoteBoardsMenuCollapse = translationSource.lookup("FormViewQuoteBoards_MENU_Collapse", Strings.formViewQuoteBoardsMenuCollapse);
            Strings.cmdMore = Strings.formViewQuoteBoardsMenuCollapse;
            Strings.formViewQuoteBoardsMenuCreate = translationSource.lookup("FormViewQuoteBoards_MENU_Create", Strings.formViewQuoteBoardsMenuCreate);
            // cmdBack here holds the Create menu text, while CMD_BACK, differing in case, holds
            // the back text from COMMON_MENU_Back.
            Strings.cmdBack = Strings.createLabel = Strings.formViewQuoteBoardsMenuCreate;
            Strings.formViewQuoteBoardsMenuDelete = translationSource.lookup("FormViewQuoteBoards_MENU_Delete", Strings.formViewQuoteBoardsMenuDelete);
            Strings.cmdChart = Strings.formViewQuoteBoardsMenuDelete;
            Strings.formViewQuoteBoardsMenuDeleteFavouriteQb = translationSource.lookup("FormViewQuoteBoards_MENU_DeleteFavouriteQB", Strings.formViewQuoteBoardsMenuDeleteFavouriteQb);
            Strings.cmdRemoveAlert = Strings.formViewQuoteBoardsMenuDeleteFavouriteQb;
            Strings.formViewQuoteBoardsMenuExpand = translationSource.lookup("FormViewQuoteBoards_MENU_Expand", Strings.formViewQuoteBoardsMenuExpand);
            Strings.cmdInfo = Strings.formViewQuoteBoardsMenuExpand;
            Strings.formViewQuoteBoardsMenuNewPortfolio = translationSource.lookup("FormViewQuoteBoards_MENU_NewPortfolio", Strings.formViewQuoteBoardsMenuNewPortfolio);
            Strings.cmdSell = Strings.formViewQuoteBoardsMenuNewPortfolio;
            Strings.formViewQuoteBoardsMenuNewQuoteBoard = translationSource.lookup("FormViewQuoteBoards_MENU_NewQuoteBoard", Strings.formViewQuoteBoardsMenuNewQuoteBoard);
            Strings.cmdBuy = Strings.formViewQuoteBoardsMenuNewQuoteBoard;
            Strings.formViewQuoteBoardsMenuRename = translationSource.lookup("FormViewQuoteBoards_MENU_Rename", Strings.formViewQuoteBoardsMenuRename);
            Strings.cmdAlert = Strings.formViewQuoteBoardsMenuRename;
            Strings.formViewQuoteBoardsMenuSetDefault = translationSource.lookup("FormViewQuoteBoards_MENU_SetDefault", Strings.formViewQuoteBoardsMenuSetDefault);
            Strings.cmdShare = Strings.formViewQuoteBoardsMenuSetDefault;
            Strings.formViewQuoteBoardsMenuView = translationSource.lookup("FormViewQuoteBoards_MENU_View", Strings.formViewQuoteBoardsMenuView);
            // The View menu fills cmdDetail, viewLabel and VIEW_TEXT.
            Strings.VIEW_TEXT = Strings.viewLabel = Strings.cmdDetail = Strings.formViewQuoteBoardsMenuView;
            // The added-to-favourites message has no alias; the view-quote-boards title is copied
            // to statusTitle.
            Strings.formViewQuoteBoardsMsgAddedToFavourites = translationSource.lookup("FormViewQuoteBoards_MSG_AddedToFavourites", Strings.formViewQuoteBoardsMsgAddedToFavourites);
            Strings.formViewQuoteBoardsTitle = translationSource.lookup("FormViewQuoteBoards_TITLE", Strings.formViewQuoteBoardsTitle);
            Strings.statusTitle = Strings.formViewQuoteBoardsTitle;
            // The FormWait please-wait text and the read-more menu are stored alone.
            Strings.formWaitMsgPleaseWait = translationSource.lookup("FormWait_MSG_PleaseWait", Strings.formWaitMsgPleaseWait);
            Strings.formWelcomeMenuReadMore = translationSource.lookup("FormWelcome_MENU_ReadMore", Strings.formWelcomeMenuReadMore);
            // The seventeen welcome messages are fetched in text order, so MSG10 to MSG17 come
            // between MSG1 and MSG2. The order does not matter, because each line writes only its
            // own field.
            Strings.formWelcomeMsg1 = translationSource.lookup("FormWelcome_MSG1", Strings.formWelcomeMsg1);
            Strings.formWelcomeMsg10 = translationSource.lookup("FormWelcome_MSG10", Strings.formWelcomeMsg10);
            Strings.formWelcomeMsg11 = translationSource.lookup("FormWelcome_MSG11", Strings.formWelcomeMsg11);
            Strings.formWelcomeMsg12 = translationSource.lookup("FormWelcome_MSG12", Strings.formWelcomeMsg12);
            Strings.formWelcomeMsg13 = translationSource.lookup("FormWelcome_MSG13", Strings.formWelcomeMsg13);
            Strings.formWelcomeMsg14 = translationSource.lookup("FormWelcome_MSG14", Strings.formWelcomeMsg14);
            Strings.formWelcomeMsg15 = translationSource.lookup("FormWelcome_MSG15", Strings.formWelcomeMsg15);
            Strings.formWelcomeMsg16 = translationSource.lookup("FormWelcome_MSG16", Strings.formWelcomeMsg16);
            Strings.formWelcomeMsg17 = translationSource.lookup("FormWelcome_MSG17", Strings.formWelcomeMsg17);
            Strings.formWelcomeMsg2 = translationSource.lookup("FormWelcome_MSG2", Strings.formWelcomeMsg2);
            Strings.formWelcomeMsg3 = translationSource.lookup("FormWelcome_MSG3", Strings.formWelcomeMsg3);
            Strings.formWelcomeMsg4 = translationSource.lookup("FormWelcome_MSG4", Strings.formWelcomeMsg4);
            Strings.formWelcomeMsg5 = translationSource.lookup("FormWelcome_MSG5", Strings.formWelcomeMsg5);
            Strings.formWelcomeMsg6 = translationSource.lookup("FormWelcome_MSG6", Strings.formWelcomeMsg6);
            Strings.formWelcomeMsg7 = translationSource.lookup("FormWelcome_MSG7", Strings.formWelcomeMsg7);
            Strings.formWelcomeMsg8 = translationSource.lookup("FormWelcome_MSG8", Strings.formWelcomeMsg8);
            Strings.formWelcomeMsg9 = translationSource.lookup("FormWelcome_MSG9", Strings.formWelcomeMsg9);
            Strings.gameRulesStr = translationSource.lookup("GameRules_STR", Strings.gameRulesStr);
            // rulesTitle copies GameRules_STR.
            Strings.rulesTitle = Strings.gameRulesStr;
            // The alert-definition grid titles fill header fields: keyHeader takes
            // CreateTimeStamp, numberHeader Price, hostHeader PriceType, fixedFlagHeader SMS and
            // idHeader TriggeredTimeStamp. Deleted and Raised have no copies.
            Strings.gridAlertDefinitionsGridtitleCreateTimeStamp = translationSource.lookup("GridAlertDefinitions_GRIDTITLE_CreateTimeStamp", Strings.gridAlertDefinitionsGridtitleCreateTimeStamp);
            Strings.keyHeader = Strings.gridAlertDefinitionsGridtitleCreateTimeStamp;
            Strings.gridAlertDefinitionsGridtitleDeleted = translationSource.lookup("GridAlertDefinitions_GRIDTITLE_Deleted", Strings.gridAlertDefinitionsGridtitleDeleted);
            Strings.gridAlertDefinitionsGridtitlePrice = translationSource.lookup("GridAlertDefinitions_GRIDTITLE_Price", Strings.gridAlertDefinitionsGridtitlePrice);
            Strings.numberHeader = Strings.gridAlertDefinitionsGridtitlePrice;
            Strings.gridAlertDefinitionsGridtitlePriceType = translationSource.lookup("GridAlertDefinitions_GRIDTITLE_PriceType", Strings.gridAlertDefinitionsGridtitlePriceType);
            Strings.hostHeader = Strings.gridAlertDefinitionsGridtitlePriceType;
            Strings.gridAlertDefinitionsGridtitleRaised = translationSource.lookup("GridAlertDefinitions_GRIDTITLE_Raised", Strings.gridAlertDefinitionsGridtitleRaised);
            Strings.gridAlertDefinitionsGridtitleSms = translationSource.lookup("GridAlertDefinitions_GRIDTITLE_SMS", Strings.gridAlertDefinitionsGridtitleSms);
            Strings.fixedFlagHeader = Strings.gridAlertDefinitionsGridtitleSms;
            Strings.gridAlertDefinitionsGridtitleTriggeredTimeStamp = translationSource.lookup("GridAlertDefinitions_GRIDTITLE_TriggeredTimeStamp", Strings.gridAlertDefinitionsGridtitleTriggeredTimeStamp);
            Strings.idHeader = Strings.gridAlertDefinitionsGridtitleTriggeredTimeStamp;
            Strings.gridAliasDefinitionsGridtitleAlias = translationSource.lookup("GridAliasDefinitions_GRIDTITLE_Alias", Strings.gridAliasDefinitionsGridtitleAlias);
            // descriptionRowLabel takes the alias grid title.
            Strings.descriptionRowLabel = Strings.gridAliasDefinitionsGridtitleAlias;
            Strings.gridAliasDefinitionsStrGreaterThanEqualTo = translationSource.lookup("GridAliasDefinitions_STR_GreaterThanEqualTo", Strings.gridAliasDefinitionsStrGreaterThanEqualTo);
            // levelOneSuffix takes the grid greater-than-or-equal phrase and otherLevelSuffix the
            // less-than-or-equal phrase.
            Strings.levelOneSuffix = Strings.gridAliasDefinitionsStrGreaterThanEqualTo;
            Strings.gridAliasDefinitionsStrLessThanEqualTo = translationSource.lookup("GridAliasDefinitions_STR_LessThanEqualTo", Strings.gridAliasDefinitionsStrLessThanEqualTo);
            Strings.otherLevelSuffix = Strings.gridAliasDefinitionsStrLessThanEqualTo;
            // The grid Yes string is separate from COMMON_MENU_Yes and is not copied.
            Strings.gridAliasDefinitionsStrYes = translationSource.lookup("GridAliasDefinitions_STR_Yes", Strings.gridAliasDefinitionsStrYes);
            // The balance sheet grid titles fill sectionLabel1 with Assets and sectionLabel2 with
            // Liabilities, and the numbered label fields with the item captions. The numbers in
            // those field names are used as they stand.
            Strings.gridBalanceSheetGridtitleAssets = translationSource.lookup("GridBalanceSheet_GRIDTITLE_Assets", Strings.gridBalanceSheetGridtitleAssets);
            Strings.sectionLabel1 = Strings.gridBalanceSheetGridtitleAssets;
            // The BalanceSheet grid heading itself has no alias.
            Strings.gridBalanceSheetGridtitleBalanceSheet = translationSource.lookup("GridBalanceSheet_GRIDTITLE_BalanceSheet", Strings.gridBalanceSheetGridtitleBalanceSheet);
            Strings.gridBalanceSheetGridtitleCash = translationSource.lookup("GridBalanceSheet_GRIDTITLE_Cash", Strings.gridBalanceSheetGridtitleCash);
            // label3050Type89 takes Cash and label3050Type87, further down, Liquidity, while
            // label3050 takes TotalAssets.
            Strings.label3050Type89 = Strings.gridBalanceSheetGridtitleCash;
            Strings.gridBalanceSheetGridtitleCashCashEquiv = translationSource.lookup("GridBalanceSheet_GRIDTITLE_CashCashEquiv", Strings.gridBalanceSheetGridtitleCashCashEquiv);
            Strings.label3053 = Strings.gridBalanceSheetGridtitleCashCashEquiv;
            Strings.gridBalanceSheetGridtitleCurrentLiabilities = translationSource.lookup("GridBalanceSheet_GRIDTITLE_CurrentLiabilities", Strings.gridBalanceSheetGridtitleCurrentLiabilities);
            Strings.label4011 = Strings.gridBalanceSheetGridtitleCurrentLiabilities;
            Strings.gridBalanceSheetGridtitleDueToBanks = translationSource.lookup("GridBalanceSheet_GRIDTITLE_DueToBanks", Strings.gridBalanceSheetGridtitleDueToBanks);
            Strings.label4000 = Strings.gridBalanceSheetGridtitleDueToBanks;
            Strings.gridBalanceSheetGridtitleDueToCustomers = translationSource.lookup("GridBalanceSheet_GRIDTITLE_DueToCustomers", Strings.gridBalanceSheetGridtitleDueToCustomers);
            Strings.label4001 = Strings.gridBalanceSheetGridtitleDueToCustomers;
            Strings.gridBalanceSheetGridtitleFixedAssets = translationSource.lookup("GridBalanceSheet_GRIDTITLE_FixedAssets", Strings.gridBalanceSheetGridtitleFixedAssets);
            Strings.label3072 = Strings.gridBalanceSheetGridtitleFixedAssets;
            Strings.gridBalanceSheetGridtitleIntangibles = translationSource.lookup("GridBalanceSheet_GRIDTITLE_Intangibles", Strings.gridBalanceSheetGridtitleIntangibles);
            Strings.label3068 = Strings.gridBalanceSheetGridtitleIntangibles;
            Strings.gridBalanceSheetGridtitleLendings = translationSource.lookup("GridBalanceSheet_GRIDTITLE_Lendings", Strings.gridBalanceSheetGridtitleLendings);
            Strings.label3062 = Strings.gridBalanceSheetGridtitleLendings;
            Strings.gridBalanceSheetGridtitleLiabilities = translationSource.lookup("GridBalanceSheet_GRIDTITLE_Liabilities", Strings.gridBalanceSheetGridtitleLiabilities);
            Strings.sectionLabel2 = Strings.gridBalanceSheetGridtitleLiabilities;
            Strings.gridBalanceSheetGridtitleLiquidity = translationSource.lookup("GridBalanceSheet_GRIDTITLE_Liquidity", Strings.gridBalanceSheetGridtitleLiquidity);
            Strings.label3050Type87 = Strings.gridBalanceSheetGridtitleLiquidity;
            Strings.gridBalanceSheetGridtitleLongTermDebt = translationSource.lookup("GridBalanceSheet_GRIDTITLE_LongTermDebt", Strings.gridBalanceSheetGridtitleLongTermDebt);
            Strings.label4012 = Strings.gridBalanceSheetGridtitleLongTermDebt;
            Strings.gridBalanceSheetGridtitleLongTermInvestments = translationSource.lookup("GridBalanceSheet_GRIDTITLE_LongTermInvestments", Strings.gridBalanceSheetGridtitleLongTermInvestments);
            Strings.label3077 = Strings.gridBalanceSheetGridtitleLongTermInvestments;
            Strings.gridBalanceSheetGridtitleMinorities = translationSource.lookup("GridBalanceSheet_GRIDTITLE_Minorities", Strings.gridBalanceSheetGridtitleMinorities);
            Strings.label4018 = Strings.gridBalanceSheetGridtitleMinorities;
            Strings.gridBalanceSheetGridtitlePolicyHoldersEquity = translationSource.lookup("GridBalanceSheet_GRIDTITLE_PolicyHoldersEquity", Strings.gridBalanceSheetGridtitlePolicyHoldersEquity);
            Strings.label4043 = Strings.gridBalanceSheetGridtitlePolicyHoldersEquity;
            Strings.gridBalanceSheetGridtitleProvisions = translationSource.lookup("GridBalanceSheet_GRIDTITLE_Provisions", Strings.gridBalanceSheetGridtitleProvisions);
            Strings.label4020 = Strings.gridBalanceSheetGridtitleProvisions;
            Strings.gridBalanceSheetGridtitleStocksInventories = translationSource.lookup("GridBalanceSheet_GRIDTITLE_StocksInventories", Strings.gridBalanceSheetGridtitleStocksInventories);
            Strings.label3064 = Strings.gridBalanceSheetGridtitleStocksInventories;
            Strings.gridBalanceSheetGridtitleTotalAssets = translationSource.lookup("GridBalanceSheet_GRIDTITLE_TotalAssets", Strings.gridBalanceSheetGridtitleTotalAssets);
            Strings.label3050 = Strings.gridBalanceSheetGridtitleTotalAssets;
            Strings.gridBalanceSheetGridtitleTotalLiabilities = translationSource.lookup("GridBalanceSheet_GRIDTITLE_TotalLiabilities", Strings.gridBalanceSheetGridtitleTotalLiabilities);
            Strings.label4022 = Strings.gridBalanceSheetGridtitleTotalLiabilities;
            Strings.gridBalanceSheetGridtitleTotalReserves = translationSource.lookup("GridBalanceSheet_GRIDTITLE_TotalReserves", Strings.gridBalanceSheetGridtitleTotalReserves);
            Strings.label4042 = Strings.gridBalanceSheetGridtitleTotalReserves;
            Strings.gridBalanceSheetGridtitleTotalShareHoldersEquity = translationSource.lookup("GridBalanceSheet_GRIDTITLE_TotalShareHoldersEquity", Strings.gridBalanceSheetGridtitleTotalShareHoldersEquity);
            Strings.label4041 = Strings.gridBalanceSheetGridtitleTotalShareHoldersEquity;
            // The company-information grid titles are single lookups, except Phone, which is
            // copied to phoneLabel.
            Strings.gridCompanyInformationGridtitleAddress = translationSource.lookup("GridCompanyInformation_GRIDTITLE_Address", Strings.gridCompanyInformationGridtitleAddress);
            Strings.gridCompanyInformationGridtitleBusinessRiskRating = translationSource.lookup("GridCompanyInformation_GRIDTITLE_BusinessRiskRating", Strings.gridCompanyInformationGridtitleBusinessRiskRating);
            Strings.gridCompanyInformationGridtitleCity = translationSource.lookup("GridCompanyInformation_GRIDTITLE_City", Strings.gridCompanyInformationGridtitleCity);
            Strings.gridCompanyInformationGridtitleCountry = translationSource.lookup("GridCompanyInformation_GRIDTITLE_Country", Strings.gridCompanyInformationGridtitleCountry);
            Strings.gridCompanyInformationGridtitleFax = translationSource.lookup("GridCompanyInformation_GRIDTITLE_FAX", Strings.gridCompanyInformationGridtitleFax);
            Strings.gridCompanyInformationGridtitleIsin = translationSource.lookup("GridCompanyInformation_GRIDTITLE_ISIN", Strings.gridCompanyInformationGridtitleIsin);
            Strings.gridCompanyInformationGridtitleLongTermRating = translationSource.lookup("GridCompanyInformation_GRIDTITLE_LongTermRating", Strings.gridCompanyInformationGridtitleLongTermRating);
            Strings.gridCompanyInformationGridtitleMediumTermRating = translationSource.lookup("GridCompanyInformation_GRIDTITLE_MediumTermRating", Strings.gridCompanyInformationGridtitleMediumTermRating);
            Strings.gridCompanyInformationGridtitleName = translationSource.lookup("GridCompanyInformation_GRIDTITLE_Name", Strings.gridCompanyInformationGridtitleName);
            Strings.gridCompanyInformationGridtitlePhone = translationSource.lookup("GridCompanyInformation_GRIDTITLE_Phone", Strings.gridCompanyInformationGridtitlePhone);
            Strings.phoneLabel = Strings.gridCompanyInformationGridtitlePhone;
            Strings.gridCompanyInformationGridtitleRisks = translationSource.lookup("GridCompanyInformation_GRIDTITLE_Risks", Strings.gridCompanyInformationGridtitleRisks);
            Strings.gridCompanyInformationGridtitleShortTermRating = translationSource.lookup("GridCompanyInformation_GRIDTITLE_ShortTermRating", Strings.gridCompanyInformationGridtitleShortTermRating);
            // The Duration title fills durationLabel and DURATION_LABEL, which differ only in
            // case.
            Strings.gridCountryTechnicalAnalysisGridtitleDuration = translationSource.lookup("GridCountryTechnicalAnalysis_GRIDTITLE_Duration", Strings.gridCountryTechnicalAnalysisGridtitleDuration);
            Strings.DURATION_LABEL = Strings.durationLabel = Strings.gridCountryTechnicalAnalysisGridtitleDuration;
            // EventDate, Name, Opportunity, Price, Symbol and TargetPriceRange of the country
            // analysis grid have no aliases.
            Strings.gridCountryTechnicalAnalysisGridtitleEventDate = translationSource.lookup("GridCountryTechnicalAnalysis_GRIDTITLE_EventDate", Strings.gridCountryTechnicalAnalysisGridtitleEventDate);
            Strings.gridCountryTechnicalAnalysisGridtitleName = translationSource.lookup("GridCountryTechnicalAnalysis_GRIDTITLE_Name", Strings.gridCountryTechnicalAnalysisGridtitleName);
            Strings.gridCountryTechnicalAnalysisGridtitleOpportunity = translationSource.lookup("GridCountryTechnicalAnalysis_GRIDTITLE_Opportunity", Strings.gridCountryTechnicalAnalysisGridtitleOpportunity);
            Strings.gridCountryTechnicalAnalysisGridtitlePrice = translationSource.lookup("GridCountryTechnicalAnalysis_GRIDTITLE_Price", Strings.gridCountryTechnicalAnalysisGridtitlePrice);
            Strings.gridCountryTechnicalAnalysisGridtitleSymbol = translationSource.lookup("GridCountryTechnicalAnalysis_GRIDTITLE_Symbol", Strings.gridCountryTechnicalAnalysisGridtitleSymbol);
            Strings.gridCountryTechnicalAnalysisGridtitleTargetPriceRange = translationSource.lookup("GridCountryTechnicalAnalysis_GRIDTITLE_TargetPriceRange", Strings.gridCountryTechnicalAnalysisGridtitleTargetPriceRange);
            // sectionRHeader takes Bearish and sectionLHeader takes Bullish.
            Strings.gridCountryTechnicalAnalysisLabelBearish = translationSource.lookup("GridCountryTechnicalAnalysis_LABEL_Bearish", Strings.gridCountryTechnicalAnalysisLabelBearish);
            Strings.sectionRHeader = Strings.gridCountryTechnicalAnalysisLabelBearish;
            Strings.gridCountryTechnicalAnalysisLabelBullish = translationSource.lookup("GridCountryTechnicalAnalysis_LABEL_Bullish", Strings.gridCountryTechnicalAnalysisLabelBullish);
            Strings.sectionLHeader = Strings.gridCountryTechnicalAnalysisLabelBullish;
            Strings.gridCountryTechnicalAnalysisLabelNoData = translationSource.lookup("GridCountryTechnicalAnalysis_LABEL_NoData", Strings.gridCountryTechnicalAnalysisLabelNoData);
            // noDataText copies the NoData label; the NoData title, further down, is separate.
            Strings.noDataText = Strings.gridCountryTechnicalAnalysisLabelNoData;
            // The opportunity labels fill typeNameI with Intermediate, typeNameL with Long and
            // typeNameS with Short.
            Strings.gridCountryTechnicalAnalysisLabelOpportunityIntermediate = translationSource.lookup("GridCountryTechnicalAnalysis_LABEL_OpportunityIntermediate", Strings.gridCountryTechnicalAnalysisLabelOpportunityIntermediate);
            Strings.typeNameI = Strings.gridCountryTechnicalAnalysisLabelOpportunityIntermediate;
            Strings.gridCountryTechnicalAnalysisLabelOpportunityLong = translationSource.lookup("GridCountryTechnicalAnalysis_LABEL_OpportunityLong", Strings.gridCountryTechnicalAnalysisLabelOpportunityLong);
            Strings.typeNameL = Strings.gridCountryTechnicalAnalysisLabelOpportunityLong;
            Strings.gridCountryTechnicalAnalysisLabelOpportunityShort = translationSource.lookup("GridCountryTechnicalAnalysis_LABEL_OpportunityShort", Strings.gridCountryTechnicalAnalysisLabelOpportunityShort);
            Strings.typeNameS = Strings.gridCountryTechnicalAnalysisLabelOpportunityShort;
            // ViewEvent and the NoData title are stored alone.
            Strings.gridCountryTechnicalAnalysisLabelViewEvent = translationSource.lookup("GridCountryTechnicalAnalysis_LABEL_ViewEvent", Strings.gridCountryTechnicalAnalysisLabelViewEvent);
            Strings.gridCountryTechnicalAnalysisTitleNoData = translationSource.lookup("GridCountryTechnicalAnalysis_TITLE_NoData", Strings.gridCountryTechnicalAnalysisTitleNoData);
            // The four depth grid titles have no copies.
            Strings.gridDepthGridtitleBid = translationSource.lookup("GridDepth_GRIDTITLE_Bid", Strings.gridDepthGridtitleBid);
            Strings.gridDepthGridtitleBidVol = translationSource.lookup("GridDepth_GRIDTITLE_BidVol", Strings.gridDepthGridtitleBidVol);
            Strings.gridDepthGridtitleOffer = translationSource.lookup("GridDepth_GRIDTITLE_Offer", Strings.gridDepthGridtitleOffer);
            Strings.gridDepthGridtitleOfferVol = translationSource.lookup("GridDepth_GRIDTITLE_OfferVol", Strings.gridDepthGridtitleOfferVol);
            Strings.gridDirectorsAdvisorsGridtitleName = translationSource.lookup("GridDirectorsAdvisors_GRIDTITLE_Name", Strings.gridDirectorsAdvisorsGridtitleName);
            // nameHeader takes the directors Name column; the Title column and the Dividends title
            // are stored alone.
            Strings.nameHeader = Strings.gridDirectorsAdvisorsGridtitleName;
            Strings.gridDirectorsAdvisorsGridtitleTitle = translationSource.lookup("GridDirectorsAdvisors_GRIDTITLE_Title", Strings.gridDirectorsAdvisorsGridtitleTitle);
            Strings.gridDividendsGridtitleDividends = translationSource.lookup("GridDividends_GRIDTITLE_Dividends", Strings.gridDividendsGridtitleDividends);
            // The executions grid columns are copied into fields named for other uses: Account
            // fills senderLabel, accountLabel and pageTwoLabel; ClientRef fills topicLabel;
            // ExecBroker tagsLabel; Quantity bodyLabel; TradeDate attachmentLabel; and TradeID
            // createdLabel.
            Strings.gridExecutionGridtitleAccount = translationSource.lookup("GridExecution_GRIDTITLE_Account", Strings.gridExecutionGridtitleAccount);
            Strings.senderLabel = Strings.accountLabel = Strings.pageTwoLabel = Strings.gridExecutionGridtitleAccount;
            Strings.gridExecutionGridtitleClientRef = translationSource.lookup("GridExecution_GRIDTITLE_ClientRef", Strings.gridExecutionGridtitleClientRef);
            Strings.topicLabel = Strings.gridExecutionGridtitleClientRef;
            Strings.gridExecutionGridtitleExecBroker = translationSource.lookup("GridExecution_GRIDTITLE_ExecBroker", Strings.gridExecutionGridtitleExecBroker);
            Strings.tagsLabel = Strings.gridExecutionGridtitleExecBroker;
            // Price, Side and TradeTime of the executions grid have no aliases.
            Strings.gridExecutionGridtitlePrice = translationSource.lookup("GridExecution_GRIDTITLE_Price", Strings.gridExecutionGridtitlePrice);
            Strings.gridExecutionGridtitleQuantity = translationSource.lookup("GridExecution_GRIDTITLE_Quantity", Strings.gridExecutionGridtitleQuantity);
            Strings.bodyLabel = Strings.gridExecutionGridtitleQuantity;
            Strings.gridExecutionGridtitleSideBuyOrSell = translationSource.lookup("GridExecution_GRIDTITLE_Side_BuyOrSell", Strings.gridExecutionGridtitleSideBuyOrSell);
            Strings.gridExecutionGridtitleTradeDate = translationSource.lookup("GridExecution_GRIDTITLE_TradeDate", Strings.gridExecutionGridtitleTradeDate);
            Strings.attachmentLabel = Strings.gridExecutionGridtitleTradeDate;
            Strings.gridExecutionGridtitleTradeId = translationSource.lookup("GridExecution_GRIDTITLE_TradeID", Strings.gridExecutionGridtitleTradeId);
            Strings.createdLabel = Strings.gridExecutionGridtitleTradeId;
            Strings.gridExecutionGridtitleTradeTime = translationSource.lookup("GridExecution_GRIDTITLE_TradeTime", Strings.gridExecutionGridtitleTradeTime);
            // The income statement columns fill positional fields: firstColumn takes
            // InterestMargin, firstColumnDefault NetTurnoverNetSale, firstColumnAlt
            // TotalPremiumIncome, secondColumn OperatingIncome, secondColumnAlt TotalClaimsLosses,
            // thirdColumn and thirdColumnAlt EBIT, fourthColumn and fourthColumnAlt NetProfit, and
            // fifthColumn OrdinaryDividend.
            Strings.gridIncomeStatementGridtitleEbit = translationSource.lookup("GridIncomeStatement_GRIDTITLE_EBIT", Strings.gridIncomeStatementGridtitleEbit);
            Strings.thirdColumn = Strings.thirdColumnAlt = Strings.gridIncomeStatementGridtitleEbit;
            // EBITDA and the plural OrdinaryDividends have no copies.
            Strings.gridIncomeStatementGridtitleEbitda = translationSource.lookup("GridIncomeStatement_GRIDTITLE_EBITDA", Strings.gridIncomeStatementGridtitleEbitda);
            Strings.gridIncomeStatementGridtitleIncomeStatement = translationSource.lookup("GridIncomeStatement_GRIDTITLE_IncomeStatement", Strings.gridIncomeStatementGridtitleIncomeStatement);
            // headerRowLabel takes the IncomeStatement heading.
            Strings.headerRowLabel = Strings.gridIncomeStatementGridtitleIncomeStatement;
            Strings.gridIncomeStatementGridtitleInterestMargin = translationSource.lookup("GridIncomeStatement_GRIDTITLE_InterestMargin", Strings.gridIncomeStatementGridtitleInterestMargin);
            Strings.firstColumn = Strings.gridIncomeStatementGridtitleInterestMargin;
            Strings.gridIncomeStatementGridtitleNetProfit = translationSource.lookup("GridIncomeStatement_GRIDTITLE_NetProfit", Strings.gridIncomeStatementGridtitleNetProfit);
            Strings.fourthColumn = Strings.fourthColumnAlt = Strings.gridIncomeStatementGridtitleNetProfit;
            Strings.gridIncomeStatementGridtitleNetTurnoverNetSale = translationSource.lookup("GridIncomeStatement_GRIDTITLE_NetTurnoverNetSale", Strings.gridIncomeStatementGridtitleNetTurnoverNetSale);
            Strings.firstColumnDefault = Strings.gridIncomeStatementGridtitleNetTurnoverNetSale;
            Strings.gridIncomeStatementGridtitleOperatingIncome = translationSource.lookup("GridIncomeStatement_GRIDTITLE_OperatingIncome", Strings.gridIncomeStatementGridtitleOperatingIncome);
            Strings.secondColumn = Strings.gridIncomeStatementGridtitleOperatingIncome;
            Strings.gridIncomeStatementGridtitleOrdinaryDividend = translationSource.lookup("GridIncomeStatement_GRIDTITLE_OrdinaryDividend", Strings.gridIncomeStatementGridtitleOrdinaryDividend);
            Strings.fifthColumn = Strings.gridIncomeStatementGridtitleOrdinaryDividend;
            Strings.gridIncomeStatementGridtitleOrdinaryDividends = translationSource.lookup("GridIncomeStatement_GRIDTITLE_OrdinaryDividends", Strings.gridIncomeStatementGridtitleOrdinaryDividends);
            Strings.gridIncomeStatementGridtitleTotalClaimsLosses = translationSource.lookup("GridIncomeStatement_GRIDTITLE_TotalClaimsLosses", Strings.gridIncomeStatementGridtitleTotalClaimsLosses);
            Strings.secondColumnAlt = Strings.gridIncomeStatementGridtitleTotalClaimsLosses;
            Strings.gridIncomeStatementGridtitleTotalPremiumIncome = translationSource.lookup("GridIncomeStatement_GRIDTITLE_TotalPremiumIncome", Strings.gridIncomeStatementGridtitleTotalPremiumIncome);
            Strings.firstColumnAlt = Strings.gridIncomeStatementGridtitleTotalPremiumIncome;
            // The instrument analysis titles fill BUTTON_LABEL_0 with Bullish, 1 with Bearish, 2
            // with Support, 3 with Resistance, 4 with LongStop and 5 with ShortStop.
            Strings.gridInstrumentTechnicalAnalysisGridtitleBearish = translationSource.lookup("GridInstrumentTechnicalAnalysis_GRIDTITLE_Bearish", Strings.gridInstrumentTechnicalAnalysisGridtitleBearish);
            Strings.BUTTON_LABEL_1 = Strings.gridInstrumentTechnicalAnalysisGridtitleBearish;
            Strings.gridInstrumentTechnicalAnalysisGridtitleBullish = translationSource.lookup("GridInstrumentTechnicalAnalysis_GRIDTITLE_Bullish", Strings.gridInstrumentTechnicalAnalysisGridtitleBullish);
            Strings.BUTTON_LABEL_0 = Strings.gridInstrumentTechnicalAnalysisGridtitleBullish;
            Strings.gridInstrumentTechnicalAnalysisGridtitleLongStop = translationSource.lookup("GridInstrumentTechnicalAnalysis_GRIDTITLE_LongStop", Strings.gridInstrumentTechnicalAnalysisGridtitleLongStop);
            Strings.BUTTON_LABEL_4 = Strings.gridInstrumentTechnicalAnalysisGridtitleLongStop;
            Strings.gridInstrumentTechnicalAnalysisGridtitleResistance = translationSource.lookup("GridInstrumentTechnicalAnalysis_GRIDTITLE_Resistance", Strings.gridInstrumentTechnicalAnalysisGridtitleResistance);
            Strings.BUTTON_LABEL_3 = Strings.gridInstrumentTechnicalAnalysisGridtitleResistance;
            Strings.gridInstrumentTechnicalAnalysisGridtitleShortStop = translationSource.lookup("GridInstrumentTechnicalAnalysis_GRIDTITLE_ShortStop", Strings.gridInstrumentTechnicalAnalysisGridtitleShortStop);
            Strings.BUTTON_LABEL_5 = Strings.gridInstrumentTechnicalAnalysisGridtitleShortStop;
            Strings.gridInstrumentTechnicalAnalysisGridtitleSupport = translationSource.lookup("GridInstrumentTechnicalAnalysis_GRIDTITLE_Support", Strings.gridInstrumentTechnicalAnalysisGridtitleSupport);
            Strings.BUTTON_LABEL_2 = Strings.gridInstrumentTechnicalAnalysisGridtitleSupport;
            Strings.gridInstrumentTechnicalAnalysisLabelViewEvents = translationSource.lookup("GridInstrumentTechnicalAnalysis_LABEL_ViewEvents", Strings.gridInstrumentTechnicalAnalysisLabelViewEvents);
            // analysisEventsTitle copies the ViewEvents label.
            Strings.analysisEventsTitle = Strings.gridInstrumentTechnicalAnalysisLabelViewEvents;
            // The key-ratio captions are copied into igc and pd fields: CashAssetsTotDeposits to
            // igcMechanism, CurrentRatio to pdStrategyDate, DebtToCapitalAtBook to pdStrategy,
            // DepositsLendings to igcGains, KeyRatios to igcSystems, NetProfitMargin to
            // pdInstrument, OperatingMargin to pdTheoReturns and ReturnOnEquityCapital to
            // pdTrades.
            Strings.gridKeyRatiosGridtitleCashAssetsTotDeposits = translationSource.lookup("GridKeyRatios_GRIDTITLE_CashAssetsTotDeposits", Strings.gridKeyRatiosGridtitleCashAssetsTotDeposits);
            Strings.igcMechanism = Strings.gridKeyRatiosGridtitleCashAssetsTotDeposits;
            Strings.gridKeyRatiosGridtitleCurrentRatio = translationSource.lookup("GridKeyRatios_GRIDTITLE_CurrentRatio", Strings.gridKeyRatiosGridtitleCurrentRatio);
            Strings.pdStrategyDate = Strings.gridKeyRatiosGridtitleCurrentRatio;
            Strings.gridKeyRatiosGridtitleDebtToCapitalAtBook = translationSource.lookup("GridKeyRatios_GRIDTITLE_DebtToCapitalAtBook", Strings.gridKeyRatiosGridtitleDebtToCapitalAtBook);
            Strings.pdStrategy = Strings.gridKeyRatiosGridtitleDebtToCapitalAtBook;
            Strings.gridKeyRatiosGridtitleDepositsLendings = translationSource.lookup("GridKeyRatios_GRIDTITLE_DepositsLendings", Strings.gridKeyRatiosGridtitleDepositsLendings);
            Strings.igcGains = Strings.gridKeyRatiosGridtitleDepositsLendings;
            Strings.gridKeyRatiosGridtitleKeyRatios = translationSource.lookup("GridKeyRatios_GRIDTITLE_KeyRatios", Strings.gridKeyRatiosGridtitleKeyRatios);
            Strings.igcSystems = Strings.gridKeyRatiosGridtitleKeyRatios;
            Strings.gridKeyRatiosGridtitleNetProfitMargin = translationSource.lookup("GridKeyRatios_GRIDTITLE_NetProfitMargin", Strings.gridKeyRatiosGridtitleNetProfitMargin);
            Strings.pdInstrument = Strings.gridKeyRatiosGridtitleNetProfitMargin;
            Strings.gridKeyRatiosGridtitleOperatingMargin = translationSource.lookup("GridKeyRatios_GRIDTITLE_OperatingMargin", Strings.gridKeyRatiosGridtitleOperatingMargin);
            Strings.pdTheoReturns = Strings.gridKeyRatiosGridtitleOperatingMargin;
            Strings.gridKeyRatiosGridtitleReturnOnEquityCapital = translationSource.lookup("GridKeyRatios_GRIDTITLE_ReturnOnEquityCapital", Strings.gridKeyRatiosGridtitleReturnOnEquityCapital);
            Strings.pdTrades = Strings.gridKeyRatiosGridtitleReturnOnEquityCapital;
            // The leaderboard grid titles fill row labels: rowLabel5 takes Rank, rowLabel0
            // UserRank and rowLabel1 UserTotalCash. Alias, Cash and the three prizes have no
            // copies.
            Strings.gridLeaderBoardGridtitleAlias = translationSource.lookup("GridLeaderBoard_GRIDTITLE_Alias", Strings.gridLeaderBoardGridtitleAlias);
            Strings.gridLeaderBoardGridtitleCash = translationSource.lookup("GridLeaderBoard_GRIDTITLE_Cash", Strings.gridLeaderBoardGridtitleCash);
            Strings.gridLeaderBoardGridtitleFirstPrize = translationSource.lookup("GridLeaderBoard_GRIDTITLE_FirstPrize", Strings.gridLeaderBoardGridtitleFirstPrize);
            Strings.gridLeaderBoardGridtitleRank = translationSource.lookup("GridLeaderBoard_GRIDTITLE_Rank", Strings.gridLeaderBoardGridtitleRank);
            Strings.rowLabel5 = Strings.gridLeaderBoardGridtitleRank;
            Strings.gridLeaderBoardGridtitleSecondPrize = translationSource.lookup("GridLeaderBoard_GRIDTITLE_SecondPrize", Strings.gridLeaderBoardGridtitleSecondPrize);
            Strings.gridLeaderBoardGridtitleThirdPrize = translationSource.lookup("GridLeaderBoard_GRIDTITLE_ThirdPrize", Strings.gridLeaderBoardGridtitleThirdPrize);
            Strings.gridLeaderBoardGridtitleUserRank = translationSource.lookup("GridLeaderBoard_GRIDTITLE_UserRank", Strings.gridLeaderBoardGridtitleUserRank);
            Strings.rowLabel0 = Strings.gridLeaderBoardGridtitleUserRank;
            Strings.gridLeaderBoardGridtitleUserTotalCash = translationSource.lookup("GridLeaderBoard_GRIDTITLE_UserTotalCash", Strings.gridLeaderBoardGridtitleUserTotalCash);
            Strings.rowLabel1 = Strings.gridLeaderBoardGridtitleUserTotalCash;
            // The game-over prize text is stored alone.
            Strings.gridLeaderBoardPrizesGameOver = translationSource.lookup("GridLeaderBoardPrizes_GameOver", Strings.gridLeaderBoardPrizesGameOver);
            // The mutual fund titles fill detail labels: first InceptionDate, second TotalAssets,
            // third Expenses, fourth FrontEndLoad, fifth BackEndLoad and sixth Yield. Turnover is
            // not copied.
            Strings.gridMutualFundInformationGridtitleBackEndLoad = translationSource.lookup("GridMutualFundInformation_GRIDTITLE_BackEndLoad", Strings.gridMutualFundInformationGridtitleBackEndLoad);
            Strings.fifthDetailLabel = Strings.gridMutualFundInformationGridtitleBackEndLoad;
            Strings.gridMutualFundInformationGridtitleExpenses = translationSource.lookup("GridMutualFundInformation_GRIDTITLE_Expenses", Strings.gridMutualFundInformationGridtitleExpenses);
            Strings.thirdDetailLabel = Strings.gridMutualFundInformationGridtitleExpenses;
            Strings.gridMutualFundInformationGridtitleFrontEndLoad = translationSource.lookup("GridMutualFundInformation_GRIDTITLE_FrontEndLoad", Strings.gridMutualFundInformationGridtitleFrontEndLoad);
            Strings.fourthDetailLabel = Strings.gridMutualFundInformationGridtitleFrontEndLoad;
            Strings.gridMutualFundInformationGridtitleInceptionDate = translationSource.lookup("GridMutualFundInformation_GRIDTITLE_InceptionDate", Strings.gridMutualFundInformationGridtitleInceptionDate);
            Strings.firstDetailLabel = Strings.gridMutualFundInformationGridtitleInceptionDate;
            Strings.gridMutualFundInformationGridtitleTotalAssets = translationSource.lookup("GridMutualFundInformation_GRIDTITLE_TotalAssets", Strings.gridMutualFundInformationGridtitleTotalAssets);
            Strings.secondDetailLabel = Strings.gridMutualFundInformationGridtitleTotalAssets;
            Strings.gridMutualFundInformationGridtitleTurnover = translationSource.lookup("GridMutualFundInformation_GRIDTITLE_Turnover", Strings.gridMutualFundInformationGridtitleTurnover);
            Strings.gridMutualFundInformationGridtitleYield = translationSource.lookup("GridMutualFundInformation_GRIDTITLE_Yield", Strings.gridMutualFundInformationGridtitleYield);
            Strings.sixthDetailLabel = Strings.gridMutualFundInformationGridtitleYield;
            // The news-headline grid titles and most order-book grid titles are single lookups.
            Strings.gridNewsHeadLinesGridtitleDate = translationSource.lookup("GridNewsHeadLines_GRIDTITLE_Date", Strings.gridNewsHeadLinesGridtitleDate);
            Strings.gridNewsHeadLinesGridtitleNewsHeadline = translationSource.lookup("GridNewsHeadLines_GRIDTITLE_NewsHeadline", Strings.gridNewsHeadLinesGridtitleNewsHeadline);
            Strings.gridNewsHeadLinesGridtitleSource = translationSource.lookup("GridNewsHeadLines_GRIDTITLE_Source", Strings.gridNewsHeadLinesGridtitleSource);
            Strings.gridNewsHeadLinesGridtitleTime = translationSource.lookup("GridNewsHeadLines_GRIDTITLE_Time", Strings.gridNewsHeadLinesGridtitleTime);
            Strings.gridOrderBookGridtitleAccount = translationSource.lookup("GridOrderBook_GRIDTITLE_Account", Strings.gridOrderBookGridtitleAccount);
            Strings.gridOrderBookGridtitleAvgPrice = translationSource.lookup("GridOrderBook_GRIDTITLE_AvgPrice", Strings.gridOrderBookGridtitleAvgPrice);
            Strings.gridOrderBookGridtitleClient = translationSource.lookup("GridOrderBook_GRIDTITLE_Client", Strings.gridOrderBookGridtitleClient);
            Strings.gridOrderBookGridtitleClientRef = translationSource.lookup("GridOrderBook_GRIDTITLE_ClientRef", Strings.gridOrderBookGridtitleClientRef);
            Strings.gridOrderBookGridtitleCurrency = translationSource.lookup("GridOrderBook_GRIDTITLE_Currency", Strings.gridOrderBookGridtitleCurrency);
            Strings.gridOrderBookGridtitleErrorMessage = translationSource.lookup("GridOrderBook_GRIDTITLE_ErrorMessage", Strings.gridOrderBookGridtitleErrorMessage);
            Strings.gridOrderBookGridtitleExchange = translationSource.lookup("GridOrderBook_GRIDTITLE_Exchange", Strings.gridOrderBookGridtitleExchange);
            Strings.gridOrderBookGridtitleExpiryDate = translationSource.lookup("GridOrderBook_GRIDTITLE_ExpiryDate", Strings.gridOrderBookGridtitleExpiryDate);
            Strings.gridOrderBookGridtitleExpiryTime = translationSource.lookup("GridOrderBook_GRIDTITLE_ExpiryTime", Strings.gridOrderBookGridtitleExpiryTime);
            Strings.gridOrderBookGridtitleLastUpdate = translationSource.lookup("GridOrderBook_GRIDTITLE_LastUpdate", Strings.gridOrderBookGridtitleLastUpdate);
            Strings.gridOrderBookGridtitleModifier = translationSource.lookup("GridOrderBook_GRIDTITLE_Modifier", Strings.gridOrderBookGridtitleModifier);
            Strings.gridOrderBookGridtitleOrderDate = translationSource.lookup("GridOrderBook_GRIDTITLE_OrderDate", Strings.gridOrderBookGridtitleOrderDate);
            Strings.gridOrderBookGridtitleOrderId = translationSource.lookup("GridOrderBook_GRIDTITLE_OrderId", Strings.gridOrderBookGridtitleOrderId);
            // orderIdLabel copies the OrderId column.
            Strings.orderIdLabel = Strings.gridOrderBookGridtitleOrderId;
            Strings.gridOrderBookGridtitleOrderRef = translationSource.lookup("GridOrderBook_GRIDTITLE_OrderRef", Strings.gridOrderBookGridtitleOrderRef);
            Strings.gridOrderBookGridtitleOrderSeqNo = translationSource.lookup("GridOrderBook_GRIDTITLE_OrderSeqNo", Strings.gridOrderBookGridtitleOrderSeqNo);
            Strings.gridOrderBookGridtitleOrderStatus = translationSource.lookup("GridOrderBook_GRIDTITLE_OrderStatus", Strings.gridOrderBookGridtitleOrderStatus);
            Strings.gridOrderBookGridtitleOrderTime = translationSource.lookup("GridOrderBook_GRIDTITLE_OrderTime", Strings.gridOrderBookGridtitleOrderTime);
            Strings.gridOrderBookGridtitleOrderType = translationSource.lookup("GridOrderBook_GRIDTITLE_OrderType", Strings.gridOrderBookGridtitleOrderType);
            // ORDER_TYPE_LABEL takes the order-book OrderType column.
            Strings.ORDER_TYPE_LABEL = Strings.gridOrderBookGridtitleOrderType;
            Strings.gridOrderBookGridtitlePeakSize = translationSource.lookup("GridOrderBook_GRIDTITLE_PeakSize", Strings.gridOrderBookGridtitlePeakSize);
            Strings.gridOrderBookGridtitlePrice = translationSource.lookup("GridOrderBook_GRIDTITLE_Price", Strings.gridOrderBookGridtitlePrice);
            Strings.gridOrderBookGridtitleProduct = translationSource.lookup("GridOrderBook_GRIDTITLE_Product", Strings.gridOrderBookGridtitleProduct);
            Strings.gridOrderBookGridtitleSideBuyOrSell = translationSource.lookup("GridOrderBook_GRIDTITLE_Side_BuyOrSell", Strings.gridOrderBookGridtitleSideBuyOrSell);
            Strings.gridOrderBookGridtitleStopPrice = translationSource.lookup("GridOrderBook_GRIDTITLE_StopPrice", Strings.gridOrderBookGridtitleStopPrice);
            // stopAmountLabel and STOP_PRICE_LABEL share the StopPrice column.
            Strings.STOP_PRICE_LABEL = Strings.stopAmountLabel = Strings.gridOrderBookGridtitleStopPrice;
            Strings.gridOrderBookGridtitleSymbol = translationSource.lookup("GridOrderBook_GRIDTITLE_Symbol", Strings.gridOrderBookGridtitleSymbol);
            Strings.gridOrderBookGridtitleVolume = translationSource.lookup("GridOrderBook_GRIDTITLE_Volume", Strings.gridOrderBookGridtitleVolume);
            // MENU_ITEM_75 and MENU_ITEM_14 both take the order-book Volume column.
            Strings.MENU_ITEM_14 = Strings.MENU_ITEM_75 = Strings.gridOrderBookGridtitleVolume;
            Strings.gridOrderBookGridtitleVolumeFilled = translationSource.lookup("GridOrderBook_GRIDTITLE_VolumeFilled", Strings.gridOrderBookGridtitleVolumeFilled);
            Strings.gridOrderBookGridtitleVolumeRemaining = translationSource.lookup("GridOrderBook_GRIDTITLE_VolumeRemaining", Strings.gridOrderBookGridtitleVolumeRemaining);
            // The order-position columns are stored alone, except Change, which fills
            // changeHeader, and CostBasis, which fills MENU_ITEM_23.
            Strings.gridOrderPositionsGridtitleAveragePrice = translationSource.lookup("GridOrderPositions_GRIDTITLE_AveragePrice", Strings.gridOrderPositionsGridtitleAveragePrice);
            Strings.gridOrderPositionsGridtitleBaseValue = translationSource.lookup("GridOrderPositions_GRIDTITLE_BaseValue", Strings.gridOrderPositionsGridtitleBaseValue);
            Strings.gridOrderPositionsGridtitleChange = translationSource.lookup("GridOrderPositions_GRIDTITLE_Change", Strings.gridOrderPositionsGridtitleChange);
            Strings.changeHeader = Strings.gridOrderPositionsGridtitleChange;
            Strings.gridOrderPositionsGridtitleCostBasis = translationSource.lookup("GridOrderPositions_GRIDTITLE_CostBasis", Strings.gridOrderPositionsGridtitleCostBasis);
            Strings.MENU_ITEM_23 = Strings.gridOrderPositionsGridtitleCostBasis;
            Strings.gridOrderPositionsGridtitleCreationDate = translationSource.lookup("GridOrderPositions_GRIDTITLE_CreationDate", Strings.gridOrderPositionsGridtitleCreationDate);
            Strings.gridOrderPositionsGridtitleCurrency = translationSource.lookup("GridOrderPositions_GRIDTITLE_Currency", Strings.gridOrderPositionsGridtitleCurrency);
            Strings.gridOrderPositionsGridtitleGainLoss = translationSource.lookup("GridOrderPositions_GRIDTITLE_GainLoss", Strings.gridOrderPositionsGridtitleGainLoss);
            Strings.gridOrderPositionsGridtitleGainLossPercent = translationSource.lookup("GridOrderPositions_GRIDTITLE_GainLossPercent", Strings.gridOrderPositionsGridtitleGainLossPercent);
            Strings.gridOrderPositionsGridtitleLocalValue = translationSource.lookup("GridOrderPositions_GRIDTITLE_LocalValue", Strings.gridOrderPositionsGridtitleLocalValue);
            Strings.gridOrderPositionsGridtitleModDate = translationSource.lookup("GridOrderPositions_GRIDTITLE_ModDate", Strings.gridOrderPositionsGridtitleModDate);
            Strings.gridOrderPositionsGridtitlePriceModifier = translationSource.lookup("GridOrderPositions_GRIDTITLE_PriceModifier", Strings.gridOrderPositionsGridtitlePriceModifier);
            // The position summary columns fill MENU_ITEM fields: 78 AccountValue, 80 CashBalance,
            // 74 Margin, 76 PositionValue, 81 StockValue, 82 TotalRealisedPandL, 83
            // TotalUnrealisedPandL and 79 TotalProfitLoss.
            Strings.gridOrderPositionsSummaryGridtitleAccountValue = translationSource.lookup("GridOrderPositionsSummary_GRIDTITLE_AccountValue", Strings.gridOrderPositionsSummaryGridtitleAccountValue);
            Strings.MENU_ITEM_78 = Strings.gridOrderPositionsSummaryGridtitleAccountValue;
            // AvailableFunds, Currency, DaysRemaining, NetEquity, NetPercent, NetValue and the
            // pending totals have no copies.
            Strings.gridOrderPositionsSummaryGridtitleAvailableFunds = translationSource.lookup("GridOrderPositionsSummary_GRIDTITLE_AvailableFunds", Strings.gridOrderPositionsSummaryGridtitleAvailableFunds);
            Strings.gridOrderPositionsSummaryGridtitleCashBalance = translationSource.lookup("GridOrderPositionsSummary_GRIDTITLE_CashBalance", Strings.gridOrderPositionsSummaryGridtitleCashBalance);
            Strings.MENU_ITEM_80 = Strings.gridOrderPositionsSummaryGridtitleCashBalance;
            Strings.gridOrderPositionsSummaryGridtitleCurrency = translationSource.lookup("GridOrderPositionsSummary_GRIDTITLE_Currency", Strings.gridOrderPositionsSummaryGridtitleCurrency);
            Strings.gridOrderPositionsSummaryGridtitleDaysRemaining = translationSource.lookup("GridOrderPositionsSummary_GRIDTITLE_DaysRemaining", Strings.gridOrderPositionsSummaryGridtitleDaysRemaining);
            Strings.gridOrderPositionsSummaryGridtitleMargin = translationSource.lookup("GridOrderPositionsSummary_GRIDTITLE_Margin", Strings.gridOrderPositionsSummaryGridtitleMargin);
            Strings.MENU_ITEM_74 = Strings.gridOrderPositionsSummaryGridtitleMargin;
            Strings.gridOrderPositionsSummaryGridtitleNetEquity = translationSource.lookup("GridOrderPositionsSummary_GRIDTITLE_NetEquity", Strings.gridOrderPositionsSummaryGridtitleNetEquity);
            Strings.gridOrderPositionsSummaryGridtitleNetPercent = translationSource.lookup("GridOrderPositionsSummary_GRIDTITLE_NetPercent", Strings.gridOrderPositionsSummaryGridtitleNetPercent);
            Strings.gridOrderPositionsSummaryGridtitleNetValue = translationSource.lookup("GridOrderPositionsSummary_GRIDTITLE_NetValue", Strings.gridOrderPositionsSummaryGridtitleNetValue);
            Strings.gridOrderPositionsSummaryGridtitlePendingCash = translationSource.lookup("GridOrderPositionsSummary_GRIDTITLE_PendingCash", Strings.gridOrderPositionsSummaryGridtitlePendingCash);
            Strings.gridOrderPositionsSummaryGridtitlePendingOrders = translationSource.lookup("GridOrderPositionsSummary_GRIDTITLE_PendingOrders", Strings.gridOrderPositionsSummaryGridtitlePendingOrders);
            Strings.gridOrderPositionsSummaryGridtitlePositionValue = translationSource.lookup("GridOrderPositionsSummary_GRIDTITLE_PositionValue", Strings.gridOrderPositionsSummaryGridtitlePositionValue);
            Strings.MENU_ITEM_76 = Strings.gridOrderPositionsSummaryGridtitlePositionValue;
            Strings.gridOrderPositionsSummaryGridtitlePriceModifier = translationSource.lookup("GridOrderPositionsSummary_GRIDTITLE_PriceModifier", Strings.gridOrderPositionsSummaryGridtitlePriceModifier);
            Strings.gridOrderPositionsSummaryGridtitleStockValue = translationSource.lookup("GridOrderPositionsSummary_GRIDTITLE_StockValue", Strings.gridOrderPositionsSummaryGridtitleStockValue);
            Strings.MENU_ITEM_81 = Strings.gridOrderPositionsSummaryGridtitleStockValue;
            Strings.gridOrderPositionsSummaryGridtitleTotalRealisedPandL = translationSource.lookup("GridOrderPositionsSummary_GRIDTITLE_TotalRealisedPandL", Strings.gridOrderPositionsSummaryGridtitleTotalRealisedPandL);
            Strings.MENU_ITEM_82 = Strings.gridOrderPositionsSummaryGridtitleTotalRealisedPandL;
            // The two P and L percent totals, TradesAvailable, TotalValue and BuyingPower are
            // single lookups.
            Strings.gridOrderPositionsSummaryGridtitleTotalRealisedPandLPercent = translationSource.lookup("GridOrderPositionsSummary_GRIDTITLE_TotalRealisedPandLPercent", Strings.gridOrderPositionsSummaryGridtitleTotalRealisedPandLPercent);
            Strings.gridOrderPositionsSummaryGridtitleTotalUnrealisedPandL = translationSource.lookup("GridOrderPositionsSummary_GRIDTITLE_TotalUnrealisedPandL", Strings.gridOrderPositionsSummaryGridtitleTotalUnrealisedPandL);
            Strings.MENU_ITEM_83 = Strings.gridOrderPositionsSummaryGridtitleTotalUnrealisedPandL;
            Strings.gridOrderPositionsSummaryGridtitleTotalUnrealisedPandLPercent = translationSource.lookup("GridOrderPositionsSummary_GRIDTITLE_TotalUnrealisedPandLPercent", Strings.gridOrderPositionsSummaryGridtitleTotalUnrealisedPandLPercent);
            Strings.gridOrderPositionsSummaryGridtitleTradesAvailable = translationSource.lookup("GridOrderPositionsSummary_GRIDTITLE_TradesAvailable", Strings.gridOrderPositionsSummaryGridtitleTradesAvailable);
            Strings.gridOrderPositionsSummaryGridtitleTotalProfitLoss = translationSource.lookup("GridOrderPositionsSummary_GRIDTITLE_TotalProfitLoss", Strings.gridOrderPositionsSummaryGridtitleTotalProfitLoss);
            Strings.MENU_ITEM_79 = Strings.gridOrderPositionsSummaryGridtitleTotalProfitLoss;
            Strings.gridOrderPositionsSummaryGridtitleTotalValue = translationSource.lookup("GridOrderPositionsSummary_GRIDTITLE_TotalValue", Strings.gridOrderPositionsSummaryGridtitleTotalValue);
            Strings.gridOrderPositionsSummaryGridtitleBuyingPower = translationSource.lookup("GridOrderPositionsSummary_GRIDTITLE_BuyingPower", Strings.gridOrderPositionsSummaryGridtitleBuyingPower);
            // The GridPrices column titles fill most of the remaining MENU_ITEM fields, for
            // example 51 and 52 from the 52-week high and low.
            Strings.gridPricesGridtitle52WeekHigh = translationSource.lookup("GridPrices_GRIDTITLE_52WeekHigh", Strings.gridPricesGridtitle52WeekHigh);
            Strings.MENU_ITEM_51 = Strings.gridPricesGridtitle52WeekHigh;
            Strings.gridPricesGridtitle52WeekLow = translationSource.lookup("GridPrices_GRIDTITLE_52WeekLow", Strings.gridPricesGridtitle52WeekLow);
            Strings.MENU_ITEM_52 = Strings.gridPricesGridtitle52WeekLow;
            // AskText, AskYield, BidText, BidVolume, BidYield and BPVolatility are stored without
            // copies, while Bid goes to MENU_ITEM_9.
            Strings.gridPricesGridtitleAskText = translationSource.lookup("GridPrices_GRIDTITLE_AskText", Strings.gridPricesGridtitleAskText);
            Strings.gridPricesGridtitleAskYield = translationSource.lookup("GridPrices_GRIDTITLE_AskYield", Strings.gridPricesGridtitleAskYield);
            Strings.gridPricesGridtitleBid = translationSource.lookup("GridPrices_GRIDTITLE_Bid", Strings.gridPricesGridtitleBid);
            Strings.MENU_ITEM_9 = Strings.gridPricesGridtitleBid;
            Strings.gridPricesGridtitleBidText = translationSource.lookup("GridPrices_GRIDTITLE_BidText", Strings.gridPricesGridtitleBidText);
            Strings.gridPricesGridtitleBidVolume = translationSource.lookup("GridPrices_GRIDTITLE_BidVolume", Strings.gridPricesGridtitleBidVolume);
            Strings.gridPricesGridtitleBidYield = translationSource.lookup("GridPrices_GRIDTITLE_BidYield", Strings.gridPricesGridtitleBidYield);
            Strings.gridPricesGridtitleBpVolatility = translationSource.lookup("GridPrices_GRIDTITLE_BPVolatility", Strings.gridPricesGridtitleBpVolatility);
            // Coupon fills MENU_ITEM_92; CPremium, on the next line, has no alias.
            Strings.gridPricesGridtitleCoupon = translationSource.lookup("GridPrices_GRIDTITLE_Coupon", Strings.gridPricesGridtitleCoupon);
            Strings.MENU_ITEM_92 = Strings.gridPricesGridtitleCoupon;
            Strings.gridPricesGridtitleCPremium = translationSource.lookup("GridPrices_GRIDTITLE_CPremium", Strings.gridPricesGridtitleCPremium);
            Strings.gridPricesGridtitleCurrency = translationSource.lookup("GridPrices_GRIDTITLE_Currency", Strings.gridPricesGridtitleCurrency);
            // MENU_ITEM_77 takes the grid Currency; MENU_ITEM_21 Date; MENU_ITEM_32 and
            // dataGroupEntry4Heading Description.
            Strings.MENU_ITEM_77 = Strings.gridPricesGridtitleCurrency;
            Strings.gridPricesGridtitleDate = translationSource.lookup("GridPrices_GRIDTITLE_Date", Strings.gridPricesGridtitleDate);
            Strings.MENU_ITEM_21 = Strings.gridPricesGridtitleDate;
            Strings.gridPricesGridtitleDescription = translationSource.lookup("GridPrices_GRIDTITLE_Description", Strings.gridPricesGridtitleDescription);
            Strings.MENU_ITEM_32 = Strings.dataGroupEntry4Heading = Strings.gridPricesGridtitleDescription;
            // FPremium has no copy; High fills MENU_ITEM_48.
            Strings.gridPricesGridtitleFPremium = translationSource.lookup("GridPrices_GRIDTITLE_FPremium", Strings.gridPricesGridtitleFPremium);
            Strings.gridPricesGridtitleHigh = translationSource.lookup("GridPrices_GRIDTITLE_High", Strings.gridPricesGridtitleHigh);
            Strings.MENU_ITEM_48 = Strings.gridPricesGridtitleHigh;
            Strings.gridPricesGridtitleLastPrice = translationSource.lookup("GridPrices_GRIDTITLE_LastPrice", Strings.gridPricesGridtitleLastPrice);
            // LastPrice fills three fields, MENU_ITEM_55, MENU_ITEM_4 and MENU_ITEM_1, so those
            // three always show the same last-price heading.
            Strings.MENU_ITEM_1 = Strings.MENU_ITEM_4 = Strings.MENU_ITEM_55 = Strings.gridPricesGridtitleLastPrice;
            Strings.gridPricesGridtitleLastTradeTime = translationSource.lookup("GridPrices_GRIDTITLE_LastTradeTime", Strings.gridPricesGridtitleLastTradeTime);
            // LastTradeTime goes to MENU_ITEM_13, LastVolume to 90, Low to 49 and LowerThreshold
            // to 86.
            Strings.MENU_ITEM_13 = Strings.gridPricesGridtitleLastTradeTime;
            Strings.gridPricesGridtitleLastVolume = translationSource.lookup("GridPrices_GRIDTITLE_LastVolume", Strings.gridPricesGridtitleLastVolume);
            Strings.MENU_ITEM_90 = Strings.gridPricesGridtitleLastVolume;
            Strings.gridPricesGridtitleLow = translationSource.lookup("GridPrices_GRIDTITLE_Low", Strings.gridPricesGridtitleLow);
            Strings.MENU_ITEM_49 = Strings.gridPricesGridtitleLow;
            Strings.gridPricesGridtitleLowerThreshold = translationSource.lookup("GridPrices_GRIDTITLE_LowerThreshold", Strings.gridPricesGridtitleLowerThreshold);
            Strings.MENU_ITEM_86 = Strings.gridPricesGridtitleLowerThreshold;
            // MarketCap has no alias; Maturity fills MENU_ITEM_91.
            Strings.gridPricesGridtitleMarketCap = translationSource.lookup("GridPrices_GRIDTITLE_MarketCap", Strings.gridPricesGridtitleMarketCap);
            Strings.gridPricesGridtitleMaturity = translationSource.lookup("GridPrices_GRIDTITLE_Maturity", Strings.gridPricesGridtitleMaturity);
            Strings.MENU_ITEM_91 = Strings.gridPricesGridtitleMaturity;
            // Mid and MidYield are stored alone; NetChange fills MENU_ITEM_2.
            Strings.gridPricesGridtitleMid = translationSource.lookup("GridPrices_GRIDTITLE_Mid", Strings.gridPricesGridtitleMid);
            Strings.gridPricesGridtitleMidYield = translationSource.lookup("GridPrices_GRIDTITLE_MidYield", Strings.gridPricesGridtitleMidYield);
            Strings.gridPricesGridtitleNetChange = translationSource.lookup("GridPrices_GRIDTITLE_NetChange", Strings.gridPricesGridtitleNetChange);
            Strings.MENU_ITEM_2 = Strings.gridPricesGridtitleNetChange;
            // NetChangePer and NetValue have no aliases.
            Strings.gridPricesGridtitleNetChangePer = translationSource.lookup("GridPrices_GRIDTITLE_NetChangePer", Strings.gridPricesGridtitleNetChangePer);
            Strings.gridPricesGridtitleNetValue = translationSource.lookup("GridPrices_GRIDTITLE_NetValue", Strings.gridPricesGridtitleNetValue);
            Strings.gridPricesGridtitleOffer = translationSource.lookup("GridPrices_GRIDTITLE_Offer", Strings.gridPricesGridtitleOffer);
            // Offer fills MENU_ITEM_17 and MENU_ITEM_10.
            Strings.MENU_ITEM_10 = Strings.MENU_ITEM_17 = Strings.gridPricesGridtitleOffer;
            // OfferVolume is not copied; Open fills MENU_ITEM_5.
            Strings.gridPricesGridtitleOfferVolume = translationSource.lookup("GridPrices_GRIDTITLE_OfferVolume", Strings.gridPricesGridtitleOfferVolume);
            Strings.gridPricesGridtitleOpen = translationSource.lookup("GridPrices_GRIDTITLE_Open", Strings.gridPricesGridtitleOpen);
            Strings.MENU_ITEM_5 = Strings.gridPricesGridtitleOpen;
            // OpenInterest is stored alone; OriginalPrice fills MENU_ITEM_73 and MENU_ITEM_22.
            Strings.gridPricesGridtitleOpenInterest = translationSource.lookup("GridPrices_GRIDTITLE_OpenInterest", Strings.gridPricesGridtitleOpenInterest);
            Strings.gridPricesGridtitleOriginalPrice = translationSource.lookup("GridPrices_GRIDTITLE_OriginalPrice", Strings.gridPricesGridtitleOriginalPrice);
            Strings.MENU_ITEM_22 = Strings.MENU_ITEM_73 = Strings.gridPricesGridtitleOriginalPrice;
            // OriginalValue and the two PF summary profit keys have no aliases; Premium fills
            // MENU_ITEM_94.
            Strings.gridPricesGridtitleOriginalValue = translationSource.lookup("GridPrices_GRIDTITLE_OriginalValue", Strings.gridPricesGridtitleOriginalValue);
            Strings.gridPricesGridtitlePfSummaryProfitLoss = translationSource.lookup("GridPrices_GRIDTITLE_PFSummaryProfitLoss", Strings.gridPricesGridtitlePfSummaryProfitLoss);
            Strings.gridPricesGridtitlePfSummaryProfitLossPer = translationSource.lookup("GridPrices_GRIDTITLE_PFSummaryProfitLossPer", Strings.gridPricesGridtitlePfSummaryProfitLossPer);
            Strings.gridPricesGridtitlePremium = translationSource.lookup("GridPrices_GRIDTITLE_Premium", Strings.gridPricesGridtitlePremium);
            Strings.MENU_ITEM_94 = Strings.gridPricesGridtitlePremium;
            // PriceModifier is stored alone. ProfitLoss fills MENU_ITEM_64 and 60, and
            // ProfitLossPer fills 65 and 61.
            Strings.gridPricesGridtitlePriceModifier = translationSource.lookup("GridPrices_GRIDTITLE_PriceModifier", Strings.gridPricesGridtitlePriceModifier);
            Strings.gridPricesGridtitleProfitLoss = translationSource.lookup("GridPrices_GRIDTITLE_ProfitLoss", Strings.gridPricesGridtitleProfitLoss);
            Strings.MENU_ITEM_60 = Strings.MENU_ITEM_64 = Strings.gridPricesGridtitleProfitLoss;
            Strings.gridPricesGridtitleProfitLossPer = translationSource.lookup("GridPrices_GRIDTITLE_ProfitLossPer", Strings.gridPricesGridtitleProfitLossPer);
            Strings.MENU_ITEM_61 = Strings.MENU_ITEM_65 = Strings.gridPricesGridtitleProfitLossPer;
            Strings.gridPricesGridtitleQuantity = translationSource.lookup("GridPrices_GRIDTITLE_Quantity", Strings.gridPricesGridtitleQuantity);
            // Quantity fills MENU_ITEM_72 and 19; ReferencePrice fills 87.
            Strings.MENU_ITEM_19 = Strings.MENU_ITEM_72 = Strings.gridPricesGridtitleQuantity;
            Strings.gridPricesGridtitleReferencePrice = translationSource.lookup("GridPrices_GRIDTITLE_ReferencePrice", Strings.gridPricesGridtitleReferencePrice);
            Strings.MENU_ITEM_87 = Strings.gridPricesGridtitleReferencePrice;
            // SBAsk and SBBid have no copies; Settlement fills MENU_ITEM_84.
            Strings.gridPricesGridtitleSbAsk = translationSource.lookup("GridPrices_GRIDTITLE_SBAsk", Strings.gridPricesGridtitleSbAsk);
            Strings.gridPricesGridtitleSbBid = translationSource.lookup("GridPrices_GRIDTITLE_SBBid", Strings.gridPricesGridtitleSbBid);
            Strings.gridPricesGridtitleSettlement = translationSource.lookup("GridPrices_GRIDTITLE_Settlement", Strings.gridPricesGridtitleSettlement);
            Strings.MENU_ITEM_84 = Strings.gridPricesGridtitleSettlement;
            // ShortDescription, Simple, SimpleMid and the spread columns are stored alone; Strike
            // fills MENU_ITEM_93.
            Strings.gridPricesGridtitleShortDescription = translationSource.lookup("GridPrices_GRIDTITLE_ShortDescription", Strings.gridPricesGridtitleShortDescription);
            Strings.gridPricesGridtitleSimple = translationSource.lookup("GridPrices_GRIDTITLE_Simple", Strings.gridPricesGridtitleSimple);
            Strings.gridPricesGridtitleSimpleMid = translationSource.lookup("GridPrices_GRIDTITLE_SimpleMid", Strings.gridPricesGridtitleSimpleMid);
            Strings.gridPricesGridtitleSpreadAsk = translationSource.lookup("GridPrices_GRIDTITLE_SpreadAsk", Strings.gridPricesGridtitleSpreadAsk);
            Strings.gridPricesGridtitleSpreadBid = translationSource.lookup("GridPrices_GRIDTITLE_SpreadBid", Strings.gridPricesGridtitleSpreadBid);
            Strings.gridPricesGridtitleStrike = translationSource.lookup("GridPrices_GRIDTITLE_Strike", Strings.gridPricesGridtitleStrike);
            Strings.MENU_ITEM_93 = Strings.gridPricesGridtitleStrike;
            // The grid Symbol and Text titles have no aliases; TickValue fills MENU_ITEM_96,
            // TotalVolume 89 and TradeCount 88.
            Strings.gridPricesGridtitleSymbol = translationSource.lookup("GridPrices_GRIDTITLE_Symbol", Strings.gridPricesGridtitleSymbol);
            Strings.gridPricesGridtitleText = translationSource.lookup("GridPrices_GRIDTITLE_Text", Strings.gridPricesGridtitleText);
            Strings.gridPricesGridtitleTickValue = translationSource.lookup("GridPrices_GRIDTITLE_TickValue", Strings.gridPricesGridtitleTickValue);
            Strings.MENU_ITEM_96 = Strings.gridPricesGridtitleTickValue;
            Strings.gridPricesGridtitleTotalVolume = translationSource.lookup("GridPrices_GRIDTITLE_TotalVolume", Strings.gridPricesGridtitleTotalVolume);
            Strings.MENU_ITEM_89 = Strings.gridPricesGridtitleTotalVolume;
            Strings.gridPricesGridtitleTradeCount = translationSource.lookup("GridPrices_GRIDTITLE_TradeCount", Strings.gridPricesGridtitleTradeCount);
            Strings.MENU_ITEM_88 = Strings.gridPricesGridtitleTradeCount;
            // TradeDate and TradeType are not copied; UpperThreshold fills MENU_ITEM_85.
            Strings.gridPricesGridtitleTradeDate = translationSource.lookup("GridPrices_GRIDTITLE_TradeDate", Strings.gridPricesGridtitleTradeDate);
            Strings.gridPricesGridtitleTradeType = translationSource.lookup("GridPrices_GRIDTITLE_TradeType", Strings.gridPricesGridtitleTradeType);
            Strings.gridPricesGridtitleUpperThreshold = translationSource.lookup("GridPrices_GRIDTITLE_UpperThreshold", Strings.gridPricesGridtitleUpperThreshold);
            Strings.MENU_ITEM_85 = Strings.gridPricesGridtitleUpperThreshold;
            Strings.gridPricesGridtitleValue = translationSource.lookup("GridPrices_GRIDTITLE_Value", Strings.gridPricesGridtitleValue);
            // Value fills four fields: valueLabel, columnHeaderTwo, MENU_ITEM_58 and MENU_ITEM_25.
            Strings.MENU_ITEM_25 = Strings.MENU_ITEM_58 = Strings.columnHeaderTwo = Strings.valueLabel = Strings.gridPricesGridtitleValue;
            // Value_At_CUR has no copy; Volatility fills MENU_ITEM_95 and VWAP MENU_ITEM_30.
            Strings.gridPricesGridtitleValueAtCur = translationSource.lookup("GridPrices_GRIDTITLE_Value_At_CUR", Strings.gridPricesGridtitleValueAtCur);
            Strings.gridPricesGridtitleVolatility = translationSource.lookup("GridPrices_GRIDTITLE_Volatility", Strings.gridPricesGridtitleVolatility);
            Strings.MENU_ITEM_95 = Strings.gridPricesGridtitleVolatility;
            Strings.gridPricesGridtitleVwap = translationSource.lookup("GridPrices_GRIDTITLE_VWAP", Strings.gridPricesGridtitleVwap);
            Strings.MENU_ITEM_30 = Strings.gridPricesGridtitleVwap;
            // The set-alert grid Bid, Last and Offer titles are separate from the BlueAlerts keys
            // of the same words and are not copied.
            Strings.gridSetAlertGridtitleBid = translationSource.lookup("GridSetAlert_GRIDTITLE_Bid", Strings.gridSetAlertGridtitleBid);
            Strings.gridSetAlertGridtitleLast = translationSource.lookup("GridSetAlert_GRIDTITLE_Last", Strings.gridSetAlertGridtitleLast);
            Strings.gridSetAlertGridtitleOffer = translationSource.lookup("GridSetAlert_GRIDTITLE_Offer", Strings.gridSetAlertGridtitleOffer);
            // The twelve shareholder grid titles and the instrument-event title are single
            // lookups.
            Strings.gridShareHoldersGridtitleCountry = translationSource.lookup("GridShareHolders_GRIDTITLE_Country", Strings.gridShareHoldersGridtitleCountry);
            Strings.gridShareHoldersGridtitleDescription = translationSource.lookup("GridShareHolders_GRIDTITLE_Description", Strings.gridShareHoldersGridtitleDescription);
            Strings.gridShareHoldersGridtitleEffectiveDate = translationSource.lookup("GridShareHolders_GRIDTITLE_EffectiveDate", Strings.gridShareHoldersGridtitleEffectiveDate);
            Strings.gridShareHoldersGridtitleEquitySecurityName = translationSource.lookup("GridShareHolders_GRIDTITLE_EquitySecurityName", Strings.gridShareHoldersGridtitleEquitySecurityName);
            Strings.gridShareHoldersGridtitleName = translationSource.lookup("GridShareHolders_GRIDTITLE_Name", Strings.gridShareHoldersGridtitleName);
            Strings.gridShareHoldersGridtitleNoOfShares = translationSource.lookup("GridShareHolders_GRIDTITLE_NoOfShares", Strings.gridShareHoldersGridtitleNoOfShares);
            Strings.gridShareHoldersGridtitleParOrNominalValue = translationSource.lookup("GridShareHolders_GRIDTITLE_ParOrNominalValue", Strings.gridShareHoldersGridtitleParOrNominalValue);
            Strings.gridShareHoldersGridtitlePercentOfShares = translationSource.lookup("GridShareHolders_GRIDTITLE_PercentOfShares", Strings.gridShareHoldersGridtitlePercentOfShares);
            Strings.gridShareHoldersGridtitleShareHoldersByCompany = translationSource.lookup("GridShareHolders_GRIDTITLE_ShareHoldersByCompany", Strings.gridShareHoldersGridtitleShareHoldersByCompany);
            Strings.gridShareHoldersGridtitleShareHoldersByPerson = translationSource.lookup("GridShareHolders_GRIDTITLE_ShareHoldersByPerson", Strings.gridShareHoldersGridtitleShareHoldersByPerson);
            Strings.gridShareHoldersGridtitleSharesOutstanding = translationSource.lookup("GridShareHolders_GRIDTITLE_SharesOutstanding", Strings.gridShareHoldersGridtitleSharesOutstanding);
            Strings.gridShareHoldersGridtitleTotalShares = translationSource.lookup("GridShareHolders_GRIDTITLE_TotalShares", Strings.gridShareHoldersGridtitleTotalShares);
            Strings.gridTechnicalAnalysisInstrumentEventsGridtitleEvent = translationSource.lookup("GridTechnicalAnalysisInstrumentEvents_GRIDTITLE_Event", Strings.gridTechnicalAnalysisInstrumentEventsGridtitleEvent);
            Strings.gridViewPermissionsColumnProductDelayed = translationSource.lookup("GridViewPermissions_Column_Product_Delayed", Strings.gridViewPermissionsColumnProductDelayed);
            // delayedStatus and LABEL_DELAYED share the Product_Delayed column.
            Strings.LABEL_DELAYED = Strings.delayedStatus = Strings.gridViewPermissionsColumnProductDelayed;
            // News, RealTime, Description and Product of the permissions grid are stored alone;
            // Service goes to SERVICE.
            Strings.gridViewPermissionsColumnProductNews = translationSource.lookup("GridViewPermissions_Column_Product_News", Strings.gridViewPermissionsColumnProductNews);
            Strings.gridViewPermissionsColumnProductRealTime = translationSource.lookup("GridViewPermissions_Column_Product_RealTime", Strings.gridViewPermissionsColumnProductRealTime);
            Strings.gridViewPermissionsGridtitleDescription = translationSource.lookup("GridViewPermissions_GRIDTITLE_Description", Strings.gridViewPermissionsGridtitleDescription);
            Strings.gridViewPermissionsGridtitleProduct = translationSource.lookup("GridViewPermissions_GRIDTITLE_Product", Strings.gridViewPermissionsGridtitleProduct);
            Strings.gridViewPermissionsGridtitleService = translationSource.lookup("GridViewPermissions_GRIDTITLE_Service", Strings.gridViewPermissionsGridtitleService);
            Strings.SERVICE = Strings.gridViewPermissionsGridtitleService;
            // The quote-board grid name and type and the two row indicators have no copies.
            Strings.gridViewQuoteBoardsGridtitleQbName = translationSource.lookup("GridViewQuoteBoards_GRIDTITLE_QBName", Strings.gridViewQuoteBoardsGridtitleQbName);
            Strings.gridViewQuoteBoardsGridtitleQbType = translationSource.lookup("GridViewQuoteBoards_GRIDTITLE_QBType", Strings.gridViewQuoteBoardsGridtitleQbType);
            Strings.gridViewQuoteBoardsRowIndicatorCompress = translationSource.lookup("GridViewQuoteBoards_RowIndicator_Compress", Strings.gridViewQuoteBoardsRowIndicatorCompress);
            Strings.gridViewQuoteBoardsRowIndicatorExpand = translationSource.lookup("GridViewQuoteBoards_RowIndicator_Expand", Strings.gridViewQuoteBoardsRowIndicatorExpand);
            // The help-and-setup string and the IM broadcast, status-text, copy-chat and default
            // strings are single lookups.
            Strings.helpAndSetupStr = translationSource.lookup("HelpAndSetup_STR", Strings.helpAndSetupStr);
            Strings.imBroadcast = translationSource.lookup("IM_Broadcast", Strings.imBroadcast);
            Strings.imChangeStatusText = translationSource.lookup("IM_ChangeStatusText", Strings.imChangeStatusText);
            Strings.imCopyChat = translationSource.lookup("IM_CopyChat", Strings.imCopyChat);
            Strings.imDefault = translationSource.lookup("IM_Default", Strings.imDefault);
            // The seven IM error keys use an Im_ prefix in mixed case and are passed exactly as
            // written.
            Strings.imErrormsgAccountLocked = translationSource.lookup("Im_ERRORMSG_AccountLocked", Strings.imErrormsgAccountLocked);
            Strings.imErrormsgBotNotFound = translationSource.lookup("Im_ERRORMSG_BOTNotFound", Strings.imErrormsgBotNotFound);
            Strings.imErrormsgBotNotReady = translationSource.lookup("Im_ERRORMSG_BOTNotReady", Strings.imErrormsgBotNotReady);
            Strings.imErrormsgConnectFailed = translationSource.lookup("Im_ERRORMSG_ConnectFailed", Strings.imErrormsgConnectFailed);
            Strings.imErrormsgSignedInAnotherLocation = translationSource.lookup("Im_ERRORMSG_SignedInAnotherLocation", Strings.imErrormsgSignedInAnotherLocation);
            Strings.imErrormsgUnknown = translationSource.lookup("Im_ERRORMSG_Unknown", Strings.imErrormsgUnknown);
            Strings.imErrormsgUserpassInvalid = translationSource.lookup("Im_ERRORMSG_UserpassInvalid", Strings.imErrormsgUserpassInvalid);
            // The offline group name fills offlineText, offlineSuffix, OFFLINE and a short-named
            // field; the unfiled group name, next, is stored alone.
            Strings.imGroupOffline = translationSource.lookup("IM_GROUP_OFFLINE", Strings.imGroupOffline);
            Strings.OFFLINE = Strings.offlineSuffix = Strings.offlineText = Strings.uG = Strings.imGroupOffline;
            Strings.imGroupUnfiled = translationSource.lookup("IM_GROUP_UNFILED", Strings.imGroupUnfiled);
            // The IM username and password labels have no aliases.
            Strings.imLabelPassword = translationSource.lookup("Im_LABEL_Password", Strings.imLabelPassword);
            Strings.imLabelUsername = translationSource.lookup("Im_LABEL_Username", Strings.imLabelUsername);
            Strings.imMenuAddImContact = translationSource.lookup("Im_MENU_AddIMContact", Strings.imMenuAddImContact);
            // actionLabel takes the add-contact menu text.
            Strings.actionLabel = Strings.imMenuAddImContact;
            Strings.imMenuAddImGroup = translationSource.lookup("Im_MENU_AddIMGroup", Strings.imMenuAddImGroup);
            Strings.imMenuAddNetwork = translationSource.lookup("Im_MENU_AddNetwork", Strings.imMenuAddNetwork);
            Strings.imMenuAddToGroup = translationSource.lookup("Im_MENU_AddToGroup", Strings.imMenuAddToGroup);
            Strings.imMenuBlockUser = translationSource.lookup("Im_MENU_BlockUser", Strings.imMenuBlockUser);
            // enableLabel takes the BlockUser menu and disableLabel, further down, the UnblockUser
            // menu.
            Strings.enableLabel = Strings.imMenuBlockUser;
            // The chat and file-transfer menu texts are mostly stored alone; FileTransfer itself
            // is copied to historyLabel and a short-named field.
            Strings.imMenuChatHistory = translationSource.lookup("IM_MENU_ChatHistory", Strings.imMenuChatHistory);
            Strings.imMenuChatMessages = translationSource.lookup("Im_MENU_ChatMessages", Strings.imMenuChatMessages);
            Strings.imMenuClose = translationSource.lookup("Im_MENU_Close", Strings.imMenuClose);
            Strings.imMenuCreateGroup = translationSource.lookup("Im_MENU_CreateGroup", Strings.imMenuCreateGroup);
            Strings.imMenuDeleteImContact = translationSource.lookup("Im_MENU_DeleteIMContact", Strings.imMenuDeleteImContact);
            Strings.imMenuDeleteImGroup = translationSource.lookup("Im_MENU_DeleteIMGroup", Strings.imMenuDeleteImGroup);
            Strings.imMenuFileTransfer = translationSource.lookup("IM_MENU_FileTransfer", Strings.imMenuFileTransfer);
            Strings.historyLabel = Strings.tt = Strings.imMenuFileTransfer;
            Strings.imMenuFileTransferAccept = translationSource.lookup("IM_MENU_FileTransfer_Accept", Strings.imMenuFileTransferAccept);
            Strings.imMenuFileTransferCancel = translationSource.lookup("IM_MENU_FileTransfer_Cancel", Strings.imMenuFileTransferCancel);
            Strings.imMenuFileTransferChoose = translationSource.lookup("IM_MENU_FileTransfer_Choose", Strings.imMenuFileTransferChoose);
            Strings.imMenuFileTransferDelete = translationSource.lookup("IM_MENU_FileTransfer_Delete", Strings.imMenuFileTransferDelete);
            Strings.imMenuFileTransferDeleteAll = translationSource.lookup("IM_MENU_FileTransfer_DeleteAll", Strings.imMenuFileTransferDeleteAll);
            Strings.imMenuFileTransferSelect = translationSource.lookup("IM_MENU_FileTransfer_Select", Strings.imMenuFileTransferSelect);
            Strings.imMenuFileTransferView = translationSource.lookup("IM_MENU_FileTransfer_View", Strings.imMenuFileTransferView);
            // The six history menu entries have no copies.
            Strings.imMenuHistoryConversation = translationSource.lookup("IM_MENU_History_Conversation", Strings.imMenuHistoryConversation);
            Strings.imMenuHistoryConversations = translationSource.lookup("IM_MENU_History_Conversations", Strings.imMenuHistoryConversations);
            Strings.imMenuHistoryDelete = translationSource.lookup("IM_MENU_History_Delete", Strings.imMenuHistoryDelete);
            Strings.imMenuHistoryDeleteAll = translationSource.lookup("IM_MENU_History_DeleteAll", Strings.imMenuHistoryDeleteAll);
            Strings.imMenuHistorySearch = translationSource.lookup("IM_MENU_History_Search", Strings.imMenuHistorySearch);
            Strings.imMenuHistoryShowAll = translationSource.lookup("IM_MENU_History_ShowAll", Strings.imMenuHistoryShowAll);
            // ImStatus, the network and rename menus, and Send are fetched here; Send fills
            // sendMessageLabel and sendLabel.
            Strings.imMenuImStatus = translationSource.lookup("Im_MENU_ImStatus", Strings.imMenuImStatus);
            Strings.imMenuModifyNetwork = translationSource.lookup("Im_MENU_ModifyNetwork", Strings.imMenuModifyNetwork);
            Strings.imMenuRemoveNetwork = translationSource.lookup("Im_MENU_RemoveNetwork", Strings.imMenuRemoveNetwork);
            Strings.imMenuRenameImContact = translationSource.lookup("Im_MENU_RenameIMContact", Strings.imMenuRenameImContact);
            Strings.imMenuRenameImGroup = translationSource.lookup("Im_MENU_RenameIMGroup", Strings.imMenuRenameImGroup);
            Strings.imMenuSend = translationSource.lookup("Im_MENU_Send", Strings.imMenuSend);
            Strings.sendLabel = Strings.sendMessageLabel = Strings.imMenuSend;
            // The group and single send-message menus, the network status menus, Support and View
            // are single lookups.
            Strings.imMenuSendGroupMessage = translationSource.lookup("Im_MENU_SendGroupMessage", Strings.imMenuSendGroupMessage);
            Strings.imMenuSendMessage = translationSource.lookup("Im_MENU_SendMessage", Strings.imMenuSendMessage);
            Strings.imMenuSetNetworkStatusOffLine = translationSource.lookup("Im_MENU_SetNetworkStatusOffLine", Strings.imMenuSetNetworkStatusOffLine);
            Strings.imMenuSetNetworkStatusOnLine = translationSource.lookup("Im_MENU_SetNetworkStatusOnLine", Strings.imMenuSetNetworkStatusOnLine);
            Strings.imMenuSupport = translationSource.lookup("IM_MENU_Support", Strings.imMenuSupport);
            Strings.imMenuUnblockUser = translationSource.lookup("Im_MENU_UnblockUser", Strings.imMenuUnblockUser);
            Strings.disableLabel = Strings.imMenuUnblockUser;
            Strings.imMenuView = translationSource.lookup("Im_MENU_View", Strings.imMenuView);
            // The IM message and group-name strings from here to the network string are stored
            // alone, apart from Network, which is copied to networkText.
            Strings.imMsgBlueMobileVerX = translationSource.lookup("Im_MSG_BlueMobileVerX", Strings.imMsgBlueMobileVerX);
            Strings.imMsgContactRequest = translationSource.lookup("Im_MSG_ContactRequest", Strings.imMsgContactRequest);
            Strings.imMsgImContactNameEmpty = translationSource.lookup("Im_MSG_IMContactNameEmpty", Strings.imMsgImContactNameEmpty);
            Strings.imMsgImGroupNameEmpty = translationSource.lookup("Im_MSG_IMGroupNameEmpty", Strings.imMsgImGroupNameEmpty);
            Strings.imMsgUnableToSendMsg = translationSource.lookup("Im_MSG_UnableToSendMsg", Strings.imMsgUnableToSendMsg);
            Strings.imStrGroup = translationSource.lookup("Im_STR_Group", Strings.imStrGroup);
            Strings.imStrImGroupNameMinimumLength = translationSource.lookup("Im_STR_IMGroupNameMinimumLength", Strings.imStrImGroupNameMinimumLength);
            Strings.imStrNetwork = translationSource.lookup("Im_STR_Network", Strings.imStrNetwork);
            Strings.networkText = Strings.imStrNetwork;
            // The Im_STR_OFFLINE string has no alias, while Im_STR_ONLINE is copied into
            // onlineText. offlineText was filled from IM_GROUP_OFFLINE above.
            Strings.imStrOffline = translationSource.lookup("Im_STR_OFFLINE", Strings.imStrOffline);
            Strings.imStrOnline = translationSource.lookup("Im_STR_ONLINE", Strings.imStrOnline);
            Strings.onlineText = Strings.imStrOnline;
            // The user-offline string and the advert title are stored alone.
            Strings.imStrUserOffline = translationSource.lookup("Im_STR_UserOffline", Strings.imStrUserOffline);
            Strings.imTitleAdvert = translationSource.lookup("IM_TITLE_ADVERT", Strings.imTitleAdvert);
            Strings.imTitleAlert = translationSource.lookup("IM_TITLE_ALERT", Strings.imTitleAlert);
            // The IM alert title fills alertTitle, TITLE_ALERT and MSG_CONFIRM_TITLE.
            Strings.MSG_CONFIRM_TITLE = Strings.TITLE_ALERT = Strings.alertTitle = Strings.imTitleAlert;
            // The broadcast, contact and network titles down to the status-text title are single
            // lookups.
            Strings.imTitleBroadcast = translationSource.lookup("IM_TITLE_BROADCAST", Strings.imTitleBroadcast);
            Strings.imTitleContactGroups = translationSource.lookup("Im_TITLE_ContactGroups", Strings.imTitleContactGroups);
            Strings.imTitleContactRequest = translationSource.lookup("Im_TITLE_ContactRequest", Strings.imTitleContactRequest);
            Strings.imTitleContacts = translationSource.lookup("Im_TITLE_Contacts", Strings.imTitleContacts);
            Strings.imTitleConversations = translationSource.lookup("Im_TITLE_Conversations", Strings.imTitleConversations);
            Strings.imTitleCreateGroup = translationSource.lookup("Im_TITLE_CreateGroup", Strings.imTitleCreateGroup);
            Strings.imTitleImAddingContact = translationSource.lookup("Im_TITLE_IMAddingContact", Strings.imTitleImAddingContact);
            Strings.imTitleModifyNetwork = translationSource.lookup("Im_TITLE_modifyNetwork", Strings.imTitleModifyNetwork);
            Strings.imTitleNetwork = translationSource.lookup("Im_TITLE_Network", Strings.imTitleNetwork);
            Strings.imTitleNetworks = translationSource.lookup("Im_TITLE_Networks", Strings.imTitleNetworks);
            Strings.imTitleRenameGroups = translationSource.lookup("Im_TITLE_RenameGroups", Strings.imTitleRenameGroups);
            Strings.imTitleStatustext = translationSource.lookup("IM_TITLE_STATUSTEXT", Strings.imTitleStatustext);
            // The alert-factory menus and the close-selection title have no aliases.
            Strings.imGuiAlertFactoryMenuAcceptContactRequest = translationSource.lookup("ImGuiAlertFactory_MENU_AcceptContactRequest", Strings.imGuiAlertFactoryMenuAcceptContactRequest);
            Strings.imGuiAlertFactoryMenuCloseApplication = translationSource.lookup("ImGuiAlertFactory_MENU_CloseApplication", Strings.imGuiAlertFactoryMenuCloseApplication);
            Strings.imGuiAlertFactoryMenuDeclineContactRequest = translationSource.lookup("ImGuiAlertFactory_MENU_DeclineContactRequest", Strings.imGuiAlertFactoryMenuDeclineContactRequest);
            Strings.imGuiAlertFactoryMenuSendToBackGround = translationSource.lookup("ImGuiAlertFactory_MENU_SendToBackGround", Strings.imGuiAlertFactoryMenuSendToBackGround);
            Strings.imGuiAlertFactoryTitleCloseSelection = translationSource.lookup("ImGuiAlertFactory_TITLE_CloseSelection", Strings.imGuiAlertFactoryTitleCloseSelection);
            Strings.imGuiBaseConnectFormErrormsgConnectError = translationSource.lookup("ImGuiBaseConnectForm_ERRORMSG_ConnectError", Strings.imGuiBaseConnectFormErrormsgConnectError);
            // CONNECT_ERROR_TITLE takes the connect-form error text; the remaining connect-form
            // texts below are stored alone.
            Strings.CONNECT_ERROR_TITLE = Strings.imGuiBaseConnectFormErrormsgConnectError;
            Strings.imGuiBaseConnectFormErrormsgPasswordEmpty = translationSource.lookup("ImGuiBaseConnectForm_ERRORMSG_PasswordEmpty", Strings.imGuiBaseConnectFormErrormsgPasswordEmpty);
            Strings.imGuiBaseConnectFormErrormsgPleaseWait = translationSource.lookup("ImGuiBaseConnectForm_ERRORMSG_PleaseWait", Strings.imGuiBaseConnectFormErrormsgPleaseWait);
            Strings.imGuiBaseConnectFormErrormsgPortEmpty = translationSource.lookup("ImGuiBaseConnectForm_ERRORMSG_PortEmpty", Strings.imGuiBaseConnectFormErrormsgPortEmpty);
            Strings.imGuiBaseConnectFormErrormsgServerEmpty = translationSource.lookup("ImGuiBaseConnectForm_ERRORMSG_ServerEmpty", Strings.imGuiBaseConnectFormErrormsgServerEmpty);
            Strings.imGuiBaseConnectFormErrormsgUsernameEmpty = translationSource.lookup("ImGuiBaseConnectForm_ERRORMSG_UsernameEmpty", Strings.imGuiBaseConnectFormErrormsgUsernameEmpty);
            Strings.imGuiBaseConnectFormLabelPassword = translationSource.lookup("ImGuiBaseConnectForm_LABEL_Password", Strings.imGuiBaseConnectFormLabelPassword);
            Strings.imGuiBaseConnectFormLabelUsername = translationSource.lookup("ImGuiBaseConnectForm_LABEL_Username", Strings.imGuiBaseConnectFormLabelUsername);
            Strings.imGuiBaseConnectFormStrReconnecting = translationSource.lookup("ImGuiBaseConnectForm_STR_Reconnecting", Strings.imGuiBaseConnectFormStrReconnecting);
            Strings.imGuiBaseConnectFormTitleErrorLog = translationSource.lookup("ImGuiBaseConnectForm_TITLE_ErrorLog", Strings.imGuiBaseConnectFormTitleErrorLog);
            // The quit message, the connection-lost errors, the error-log texts and the logoff
            // menu are single lookups.
            Strings.imGuiBaseFormMsgQuit = translationSource.lookup("ImGuiBaseForm_MSG_Quit", Strings.imGuiBaseFormMsgQuit);
            Strings.imGuiBaseListScreenErrmsgImConnectionLost = translationSource.lookup("ImGuiBaseListScreen_ERRMSG_IMConnectionLost", Strings.imGuiBaseListScreenErrmsgImConnectionLost);
            Strings.imGuiErrorLogFormMenuClearLog = translationSource.lookup("ImGuiErrorLogForm_MENU_ClearLog", Strings.imGuiErrorLogFormMenuClearLog);
            Strings.imGuiErrorLogFormMenuRefresh = translationSource.lookup("ImGuiErrorLogForm_MENU_Refresh", Strings.imGuiErrorLogFormMenuRefresh);
            Strings.imGuiErrorLogFormTitleErrorLog = translationSource.lookup("ImGuiErrorLogForm_TITLE_ErrorLog", Strings.imGuiErrorLogFormTitleErrorLog);
            Strings.imGuiIControllableMenuLogoff = translationSource.lookup("ImGuiIControllable_MENU_Logoff", Strings.imGuiIControllableMenuLogoff);
            Strings.imGuiRootBaseFormErrmsgImConnectionLost = translationSource.lookup("ImGuiRootBaseForm_ERRMSG_IMConnectionLost", Strings.imGuiRootBaseFormErrmsgImConnectionLost);
            // The add-network title, the history delete messages and the client-group
            // network-offline messages are stored without copies.
            Strings.imImAddNetworkFormTitleAddNetwork = translationSource.lookup("ImImAddNetworkForm_TITLE_AddNetwork", Strings.imImAddNetworkFormTitleAddNetwork);
            Strings.imImChatHistoryMsgDelete = translationSource.lookup("ImIMChatHistory_MSG_Delete", Strings.imImChatHistoryMsgDelete);
            Strings.imImChatHistoryMsgDeleteAll = translationSource.lookup("ImIMChatHistory_MSG_DeleteAll", Strings.imImChatHistoryMsgDeleteAll);
            Strings.imImClientGroupsFormMsgAddContactNetworkOffLine = translationSource.lookup("ImIMClientGroupsForm_MSG_AddContactNetworkOffLine", Strings.imImClientGroupsFormMsgAddContactNetworkOffLine);
            Strings.imImClientGroupsFormMsgAddGroupNetworkOffLine = translationSource.lookup("ImIMClientGroupsForm_MSG_AddGroupNetworkOffLine", Strings.imImClientGroupsFormMsgAddGroupNetworkOffLine);
            Strings.imImClientGroupsFormMsgBlockUserNetworkOffLine = translationSource.lookup("ImIMClientGroupsForm_MSG_BlockUserNetworkOffLine", Strings.imImClientGroupsFormMsgBlockUserNetworkOffLine);
            Strings.imImClientGroupsFormMsgDeleteContact = translationSource.lookup("ImIMClientGroupsForm_MSG_DeleteContact", Strings.imImClientGroupsFormMsgDeleteContact);
            Strings.imImClientGroupsFormMsgDeleteGroup = translationSource.lookup("ImIMClientGroupsForm_MSG_DeleteGroup", Strings.imImClientGroupsFormMsgDeleteGroup);
            Strings.imImClientGroupsFormMsgDeleteGroupEmpty = translationSource.lookup("ImIMClientGroupsForm_MSG_DeleteGroupEmpty", Strings.imImClientGroupsFormMsgDeleteGroupEmpty);
            Strings.imImClientGroupsFormMsgDeleteGroupNetworkOffLine = translationSource.lookup("ImIMClientGroupsForm_MSG_DeleteGroupNetworkOffLine", Strings.imImClientGroupsFormMsgDeleteGroupNetworkOffLine);
            Strings.imImClientGroupsFormMsgRemoveContactNetworkOffLine = translationSource.lookup("ImIMClientGroupsForm_MSG_RemoveContactNetworkOffLine", Strings.imImClientGroupsFormMsgRemoveContactNetworkOffLine);
            Strings.imImClientGroupsFormMsgRemoveGroupNetworkOffLine = translationSource.lookup("ImIMClientGroupsForm_MSG_RemoveGroupNetworkOffLine", Strings.imImClientGroupsFormMsgRemoveGroupNetworkOffLine);
            Strings.imImClientGroupsFormMsgRenameContactNetworkOffLine = translationSource.lookup("ImIMClientGroupsForm_MSG_RenameContactNetworkOffLine", Strings.imImClientGroupsFormMsgRenameContactNetworkOffLine);
            Strings.imImClientGroupsFormMsgSendGroupMessageNetworkOffLine = translationSource.lookup("ImIMClientGroupsForm_MSG_SendGroupMessageNetworkOffLine", Strings.imImClientGroupsFormMsgSendGroupMessageNetworkOffLine);
            Strings.imImClientGroupsFormMsgSendMessageNetworkOffLine = translationSource.lookup("ImIMClientGroupsForm_MSG_SendMessageNetworkOffLine", Strings.imImClientGroupsFormMsgSendMessageNetworkOffLine);
            Strings.imImClientGroupsFormMsgUnblockUserNetworkOffLine = translationSource.lookup("ImIMClientGroupsForm_MSG_UnblockUserNetworkOffLine", Strings.imImClientGroupsFormMsgUnblockUserNetworkOffLine);
            Strings.imImClientGroupsFormMsgUsersOffline = translationSource.lookup("ImIMClientGroupsForm_MSG_UsersOffline", Strings.imImClientGroupsFormMsgUsersOffline);
            Strings.imImClientGroupsInviteFormTitleContactGroupsInvite = translationSource.lookup("ImImClientGroupsInviteForm_TITLE_ContactGroupsInvite", Strings.imImClientGroupsInviteFormTitleContactGroupsInvite);
            Strings.imImClientGroupsInviteFormTitleUnableToInvite = translationSource.lookup("ImImClientGroupsInviteForm_TITLE_UnableToInvite", Strings.imImClientGroupsInviteFormTitleUnableToInvite);
            // The blocked tree label has no alias.
            Strings.imImClientGroupsTreeLabelBlocked = translationSource.lookup("ImImClientGroupsTree_LABEL_Blocked", Strings.imImClientGroupsTreeLabelBlocked);
            // The contact status labels fill STATUS_ fields: Away goes to awayText and
            // STATUS_AWAY, Dnd to dndText and STATUS_DND, Mobile to STATUS_OFF_MOBILE, Na to
            // STATUS_NA, Offline to offlineLabel and STATUS_OFFLINE, and Online to onlineLabel and
            // STATUS_ONLINE.
            Strings.imImContactManagerLabelAway = translationSource.lookup("ImImContactManager_LABEL_Away", Strings.imImContactManagerLabelAway);
            Strings.STATUS_AWAY = Strings.awayText = Strings.imImContactManagerLabelAway;
            // The BLOCKED, Brb, Invisible, Lunch, Meeting and Phone status labels are not copied.
            Strings.imImContactManagerLabelBlocked = translationSource.lookup("ImImContactManager_LABEL_BLOCKED", Strings.imImContactManagerLabelBlocked);
            Strings.imImContactManagerLabelBrb = translationSource.lookup("ImImContactManager_LABEL_Brb", Strings.imImContactManagerLabelBrb);
            Strings.imImContactManagerLabelDnd = translationSource.lookup("ImImContactManager_LABEL_Dnd", Strings.imImContactManagerLabelDnd);
            Strings.STATUS_DND = Strings.dndText = Strings.imImContactManagerLabelDnd;
            Strings.imImContactManagerLabelInvisible = translationSource.lookup("ImImContactManager_LABEL_Invisible", Strings.imImContactManagerLabelInvisible);
            Strings.imImContactManagerLabelLunch = translationSource.lookup("ImImContactManager_LABEL_Lunch", Strings.imImContactManagerLabelLunch);
            Strings.imImContactManagerLabelMeeting = translationSource.lookup("ImImContactManager_LABEL_Meeting", Strings.imImContactManagerLabelMeeting);
            Strings.imImContactManagerLabelMobile = translationSource.lookup("ImImContactManager_LABEL_Mobile", Strings.imImContactManagerLabelMobile);
            Strings.STATUS_OFF_MOBILE = Strings.imImContactManagerLabelMobile;
            Strings.imImContactManagerLabelNa = translationSource.lookup("ImImContactManager_LABEL_Na", Strings.imImContactManagerLabelNa);
            Strings.STATUS_NA = Strings.imImContactManagerLabelNa;
            Strings.imImContactManagerLabelOffline = translationSource.lookup("ImImContactManager_LABEL_Offline", Strings.imImContactManagerLabelOffline);
            Strings.STATUS_OFFLINE = Strings.offlineLabel = Strings.imImContactManagerLabelOffline;
            Strings.imImContactManagerLabelOnline = translationSource.lookup("ImImContactManager_LABEL_Online", Strings.imImContactManagerLabelOnline);
            Strings.STATUS_ONLINE = Strings.onlineLabel = Strings.imImContactManagerLabelOnline;
            Strings.imImContactManagerLabelPending = translationSource.lookup("ImImContactManager_LABEL_PENDING", Strings.imImContactManagerLabelPending);
            // The pending label fills pendingGroup, STATUS_UNSUB and PENDING_TAG.
            Strings.PENDING_TAG = Strings.STATUS_UNSUB = Strings.pendingGroup = Strings.imImContactManagerLabelPending;
            Strings.imImContactManagerLabelPhone = translationSource.lookup("ImImContactManager_LABEL_Phone", Strings.imImContactManagerLabelPhone);
            // The conversation copy-chat texts are stored alone.
            Strings.imImConversationCopyChat = translationSource.lookup("ImIMConversation_CopyChat", Strings.imImConversationCopyChat);
            Strings.imImConversationCopyChatSaid = translationSource.lookup("ImIMConversation_CopyChat_Said", Strings.imImConversationCopyChatSaid);
            Strings.imImCreateGroupFormMenuAddGroup = translationSource.lookup("ImImCreateGroupForm_MENU_AddGroup", Strings.imImCreateGroupFormMenuAddGroup);
            // The AddGroup menu fills addGroupTitle and addGroupCommand; the AddGroup title, next,
            // goes to newAccountTitle.
            Strings.addGroupCommand = Strings.addGroupTitle = Strings.imImCreateGroupFormMenuAddGroup;
            Strings.imImCreateGroupFormTitleAddGroup = translationSource.lookup("ImImCreateGroupForm_TITLE_AddGroup", Strings.imImCreateGroupFormTitleAddGroup);
            Strings.newAccountTitle = Strings.imImCreateGroupFormTitleAddGroup;
            // The group name title and the three file-transfer alert and error texts have no
            // copies.
            Strings.imImCreateGroupFormTitleName = translationSource.lookup("ImImCreateGroupForm_TITLE_Name", Strings.imImCreateGroupFormTitleName);
            Strings.imImFileTransferAlert = translationSource.lookup("ImIMFileTransfer_Alert", Strings.imImFileTransferAlert);
            Strings.imImFileTransferSendError = translationSource.lookup("ImIMFileTransfer_Send_Error", Strings.imImFileTransferSendError);
            Strings.imImFileTransferSendNoTo = translationSource.lookup("ImIMFileTransfer_Send_No_To", Strings.imImFileTransferSendNoTo);
            // The file-transfer status texts fill numbered labels: 0 Pending, 1 Waiting, 2
            // Sending, 3 Receiving, 4 Completed, 5 Cancelled and 6 Error. Waiting also fills
            // waitingStatus and STATUS_NEW_WAITING.
            Strings.imImFileTransferStatusCancelled = translationSource.lookup("ImIMFileTransfer_Status_Cancelled", Strings.imImFileTransferStatusCancelled);
            Strings.transferTypeLabel5 = Strings.imImFileTransferStatusCancelled;
            Strings.imImFileTransferStatusCompleted = translationSource.lookup("ImIMFileTransfer_Status_Completed", Strings.imImFileTransferStatusCompleted);
            Strings.transferTypeLabel4 = Strings.imImFileTransferStatusCompleted;
            Strings.imImFileTransferStatusError = translationSource.lookup("ImIMFileTransfer_Status_Error", Strings.imImFileTransferStatusError);
            Strings.transferTypeLabel6 = Strings.imImFileTransferStatusError;
            Strings.imImFileTransferStatusPending = translationSource.lookup("ImIMFileTransfer_Status_Pending", Strings.imImFileTransferStatusPending);
            Strings.transferTypeLabel0 = Strings.imImFileTransferStatusPending;
            Strings.imImFileTransferStatusReceiving = translationSource.lookup("ImIMFileTransfer_Status_Receiving", Strings.imImFileTransferStatusReceiving);
            Strings.transferTypeLabel3 = Strings.imImFileTransferStatusReceiving;
            Strings.imImFileTransferStatusSending = translationSource.lookup("ImIMFileTransfer_Status_Sending", Strings.imImFileTransferStatusSending);
            Strings.transferTypeLabel2 = Strings.imImFileTransferStatusSending;
            Strings.imImFileTransferStatusWaiting = translationSource.lookup("ImIMFileTransfer_Status_Waiting", Strings.imImFileTransferStatusWaiting);
            Strings.STATUS_NEW_WAITING = Strings.transferTypeLabel1 = Strings.waitingStatus = Strings.imImFileTransferStatusWaiting;
            // The view error and the unknown-group, time-label and network strings are single
            // lookups.
            Strings.imImFileTransferViewError = translationSource.lookup("ImIMFileTransfer_View_Error", Strings.imImFileTransferViewError);
            Strings.imImGroupsStrUnknownGroup = translationSource.lookup("ImImGroups_STR_UnknownGroup", Strings.imImGroupsStrUnknownGroup);
            Strings.imImMessageStatusTimeLabel = translationSource.lookup("ImIMMessageStatus_TimeLabel", Strings.imImMessageStatusTimeLabel);
            Strings.imImNetworksStrCannotDeleteContact = translationSource.lookup("ImImNetworks_STR_CannotDeleteContact", Strings.imImNetworksStrCannotDeleteContact);
            Strings.imImNetworksStrCannotDeleteGroup = translationSource.lookup("ImImNetworks_STR_CannotDeleteGroup", Strings.imImNetworksStrCannotDeleteGroup);
            Strings.imImNetworksStrCannotRenameGroup = translationSource.lookup("ImImNetworks_STR_CannotRenameGroup", Strings.imImNetworksStrCannotRenameGroup);
            Strings.imImNetworksStrUnknownNetwork = translationSource.lookup("ImImNetworks_STR_UnknownNetwork", Strings.imImNetworksStrUnknownNetwork);
            // The rename and contact-request strings are stored alone, apart from the
            // create-and-add menu, which goes to retryCommandLabel.
            Strings.imImRenameContactFormStrImContactNameEmpty = translationSource.lookup("ImImRenameContactForm_STR_IMContactNameEmpty", Strings.imImRenameContactFormStrImContactNameEmpty);
            Strings.imImRenameContactFormStrImContactNameNotChanged = translationSource.lookup("ImImRenameContactForm_STR_IMContactNameNotChanged", Strings.imImRenameContactFormStrImContactNameNotChanged);
            Strings.imImRenameGroupFormStrImGroupNameNotChanged = translationSource.lookup("ImImRenameGroupForm_STR_IMGroupNameNotChanged", Strings.imImRenameGroupFormStrImGroupNameNotChanged);
            Strings.imImRequestAddUserCreateGroupFormTitleCreateGroupForRequest = translationSource.lookup("ImImRequestAddUserCreateGroupForm_TITLE_CreateGroupForRequest", Strings.imImRequestAddUserCreateGroupFormTitleCreateGroupForRequest);
            Strings.imImRequestAdduserFormMenuCreateAndAddToGroup = translationSource.lookup("ImImRequestAdduserForm_MENU_CreateAndAddToGroup", Strings.imImRequestAdduserFormMenuCreateAndAddToGroup);
            Strings.retryCommandLabel = Strings.imImRequestAdduserFormMenuCreateAndAddToGroup;
            // The choose-group title and the search-contact strings and titles have no aliases.
            Strings.imImRequestAdduserFormTitleChooseContactGroup = translationSource.lookup("ImImRequestAdduserForm_TITLE_ChooseContactGroup", Strings.imImRequestAdduserFormTitleChooseContactGroup);
            Strings.imImSearchContactFormMenuSearch = translationSource.lookup("ImImSearchContactForm_MENU_Search", Strings.imImSearchContactFormMenuSearch);
            Strings.imImSearchContactFormStrAdded = translationSource.lookup("ImImSearchContactForm_STR_Added", Strings.imImSearchContactFormStrAdded);
            Strings.imImSearchContactFormStrContactMustBeAtLeast = translationSource.lookup("ImImSearchContactForm_STR_ContactMustBeAtLeast", Strings.imImSearchContactFormStrContactMustBeAtLeast);
            Strings.imImSearchContactFormStrFound = translationSource.lookup("ImImSearchContactForm_STR_Found", Strings.imImSearchContactFormStrFound);
            Strings.imImSearchContactFormStrSearchContact = translationSource.lookup("ImImSearchContactForm_STR_SearchContact", Strings.imImSearchContactFormStrSearchContact);
            Strings.imImSearchContactFormStrSearchContacts = translationSource.lookup("ImImSearchContactForm_STR_SearchContacts", Strings.imImSearchContactFormStrSearchContacts);
            Strings.imImSearchContactFormStrSearchingFor = translationSource.lookup("ImImSearchContactForm_STR_SearchingFor", Strings.imImSearchContactFormStrSearchingFor);
            Strings.imImSearchContactFormTitleSearch = translationSource.lookup("ImImSearchContactForm_TITLE_Search", Strings.imImSearchContactFormTitleSearch);
            Strings.imImSearchContactFormTitleSearching = translationSource.lookup("ImImSearchContactForm_TITLE_Searching", Strings.imImSearchContactFormTitleSearching);
            Strings.imImSearchContactFormTitleSearchResult = translationSource.lookup("ImImSearchContactForm_TITLE_SearchResult", Strings.imImSearchContactFormTitleSearchResult);
            // The invite menu has no copy; conversation-ended fills chatClosedNotice.
            Strings.imImViewMessageFormMenuInviteAUser = translationSource.lookup("ImImViewMessageForm_MENU_InviteAUser", Strings.imImViewMessageFormMenuInviteAUser);
            Strings.imImViewMessageFormMsgConversationEnded = translationSource.lookup("ImImViewMessageForm_MSG_ConversationEnded", Strings.imImViewMessageFormMsgConversationEnded);
            Strings.chatClosedNotice = Strings.imImViewMessageFormMsgConversationEnded;
            // The awaiting, invite, new-message, participant, typing and join or leave strings are
            // stored alone.
            Strings.imImViewMessageFormStrAwaiting = translationSource.lookup("ImImViewMessageForm_STR_AWAITING", Strings.imImViewMessageFormStrAwaiting);
            Strings.imImViewMessageFormStrGroupInvite = translationSource.lookup("ImImViewMessageForm_STR_GroupInvite", Strings.imImViewMessageFormStrGroupInvite);
            Strings.imImViewMessageFormStrNewMessageFrom = translationSource.lookup("ImImViewMessageForm_STR_NewMessageFrom", Strings.imImViewMessageFormStrNewMessageFrom);
            Strings.imImViewMessageFormStrNoParticipants = translationSource.lookup("ImImViewMessageForm_STR_NoParticipants", Strings.imImViewMessageFormStrNoParticipants);
            Strings.imImViewMessageFormStrUserSays = translationSource.lookup("ImImViewMessageForm_STR_UserSays", Strings.imImViewMessageFormStrUserSays);
            Strings.imImViewMessageFormStrViewNowQuestion = translationSource.lookup("ImImViewMessageForm_STR_ViewNowQuestion", Strings.imImViewMessageFormStrViewNowQuestion);
            Strings.imImViewMessageFormStrXComeOnline = translationSource.lookup("ImImViewMessageForm_STR_XComeOnline", Strings.imImViewMessageFormStrXComeOnline);
            Strings.imImViewMessageFormStrXGoneOffline = translationSource.lookup("ImImViewMessageForm_STR_XGoneOffline", Strings.imImViewMessageFormStrXGoneOffline);
            Strings.imImViewMessageFormStrXIsTyping = translationSource.lookup("ImImViewMessageForm_STR_XIsTyping", Strings.imImViewMessageFormStrXIsTyping);
            Strings.imImViewMessageFormStrXJoinedConvo = translationSource.lookup("ImImViewMessageForm_STR_XJoinedConvo", Strings.imImViewMessageFormStrXJoinedConvo);
            Strings.imImViewMessageFormStrXLeftConvo = translationSource.lookup("ImImViewMessageForm_STR_XLeftConvo", Strings.imImViewMessageFormStrXLeftConvo);
            Strings.imImViewMessageFormTitleNewMessage = translationSource.lookup("ImImViewMessageForm_TITLE_NewMessage", Strings.imImViewMessageFormTitleNewMessage);
            // notificationTitle takes the new-message title.
            Strings.notificationTitle = Strings.imImViewMessageFormTitleNewMessage;
            // The close-window message and the view-screen menus and titles are single lookups.
            Strings.imViewHistoryListScreenMsgCloseWindowX = translationSource.lookup("ImViewHistoryListScreen_MSG_CloseWindowX", Strings.imViewHistoryListScreenMsgCloseWindowX);
            Strings.imViewViewScreenMenuSavedAlerts = translationSource.lookup("ImViewViewScreen_MENU_SavedAlerts", Strings.imViewViewScreenMenuSavedAlerts);
            Strings.imViewViewScreenMenuSavedCharts = translationSource.lookup("ImViewViewScreen_MENU_SavedCharts", Strings.imViewViewScreenMenuSavedCharts);
            Strings.imViewViewScreenMenuSavedNews = translationSource.lookup("ImViewViewScreen_MENU_SavedNews", Strings.imViewViewScreenMenuSavedNews);
            Strings.imViewViewScreenMenuViewGeneralNews = translationSource.lookup("ImViewViewScreen_MENU_ViewGeneralNews", Strings.imViewViewScreenMenuViewGeneralNews);
            Strings.imViewViewScreenMenuViewSavedQbs = translationSource.lookup("ImViewViewScreen_MENU_ViewSavedQBs", Strings.imViewViewScreenMenuViewSavedQbs);
            Strings.imViewViewScreenStrContacts = translationSource.lookup("ImViewViewScreen_STR_Contacts", Strings.imViewViewScreenStrContacts);
            Strings.imViewViewScreenTitleViewScreen = translationSource.lookup("ImViewViewScreen_TITLE_ViewScreen", Strings.imViewViewScreenTitleViewScreen);
            // The bare Instrument_Category label has no alias. The category names below fill
            // numbered typeOption fields: 0 All, 1 Index, 2 Currency, 3 Commodity, 4 Bond, 6
            // Future, 7 MutualFund and 8 Other.
            Strings.instrumentCategory = translationSource.lookup("Instrument_Category", Strings.instrumentCategory);
            Strings.instrumentCategoryAll = translationSource.lookup("Instrument_Category_All", Strings.instrumentCategoryAll);
            // All also fills areaTextA, TITLE_ALL and ALL_ITEMS.
            Strings.ALL_ITEMS = Strings.TITLE_ALL = Strings.areaTextA = Strings.typeOption0 = Strings.instrumentCategoryAll;
            Strings.instrumentCategoryBond = translationSource.lookup("Instrument_Category_Bond", Strings.instrumentCategoryBond);
            Strings.typeOption4 = Strings.instrumentCategoryBond;
            Strings.instrumentCategoryCommodity = translationSource.lookup("Instrument_Category_Commodity", Strings.instrumentCategoryCommodity);
            Strings.typeOption3 = Strings.instrumentCategoryCommodity;
            Strings.instrumentCategoryCurrency = translationSource.lookup("Instrument_Category_Currency", Strings.instrumentCategoryCurrency);
            Strings.typeOption2 = Strings.instrumentCategoryCurrency;
            Strings.instrumentCategoryFuture = translationSource.lookup("Instrument_Category_Future", Strings.instrumentCategoryFuture);
            // Future also fills classFuture; Stock, below, fills classStock and no typeOption
            // field.
            Strings.classFuture = Strings.typeOption6 = Strings.instrumentCategoryFuture;
            Strings.instrumentCategoryIndex = translationSource.lookup("Instrument_Category_Index", Strings.instrumentCategoryIndex);
            Strings.typeOption1 = Strings.instrumentCategoryIndex;
            Strings.instrumentCategoryMutualFund = translationSource.lookup("Instrument_Category_MutualFund", Strings.instrumentCategoryMutualFund);
            Strings.typeOption7 = Strings.instrumentCategoryMutualFund;
            Strings.instrumentCategoryOther = translationSource.lookup("Instrument_Category_Other", Strings.instrumentCategoryOther);
            // Other also fills areaTextOther.
            Strings.areaTextOther = Strings.typeOption8 = Strings.instrumentCategoryOther;
            Strings.instrumentCategoryStock = translationSource.lookup("Instrument_Category_Stock", Strings.instrumentCategoryStock);
            Strings.classStock = Strings.instrumentCategoryStock;
            // The join-game texts are stored alone.
            Strings.joinGameErrAliasExists = translationSource.lookup("JoinGame_ERR_AliasExists", Strings.joinGameErrAliasExists);
            Strings.joinGameErrGenericError = translationSource.lookup("JoinGame_ERR_GenericError", Strings.joinGameErrGenericError);
            Strings.joinGameMsgCreateNew = translationSource.lookup("JoinGame_MSG_CreateNew", Strings.joinGameMsgCreateNew);
            Strings.joinGameTitle = translationSource.lookup("JoinGame_TITLE", Strings.joinGameTitle);
            // The news-alert errors and grid Name have no aliases; grid Type goes to typeLabel.
            Strings.newsAlertsErrormsgGeneric = translationSource.lookup("NewsAlerts_ERRORMSG_Generic", Strings.newsAlertsErrormsgGeneric);
            Strings.newsAlertsErrormsgNoEmailAdd = translationSource.lookup("NewsAlerts_ERRORMSG_NoEmailAdd", Strings.newsAlertsErrormsgNoEmailAdd);
            Strings.newsAlertsErrormsgNoneFound = translationSource.lookup("NewsAlerts_ERRORMSG_NoneFound", Strings.newsAlertsErrormsgNoneFound);
            Strings.newsAlertsGridName = translationSource.lookup("NewsAlerts_GRID_Name", Strings.newsAlertsGridName);
            Strings.newsAlertsGridType = translationSource.lookup("NewsAlerts_GRID_Type", Strings.newsAlertsGridType);
            Strings.typeLabel = Strings.newsAlertsGridType;
            // The news-alert confirm, subscription and prompt strings are single lookups.
            Strings.newsAlertsMsgConfirmDel = translationSource.lookup("NewsAlerts_MSG_ConfirmDel", Strings.newsAlertsMsgConfirmDel);
            Strings.newsAlertsMsgNoSubscriptions = translationSource.lookup("NewsAlerts_MSG_NoSubscriptions", Strings.newsAlertsMsgNoSubscriptions);
            Strings.newsAlertsMsgQbSubscribed = translationSource.lookup("NewsAlerts_MSG_QBSubscribed", Strings.newsAlertsMsgQbSubscribed);
            Strings.newsAlertsMsgQbUnsubscribed = translationSource.lookup("NewsAlerts_MSG_QBUnsubscribed", Strings.newsAlertsMsgQbUnsubscribed);
            Strings.newsAlertsMsgSymbolSubscribed = translationSource.lookup("NewsAlerts_MSG_SymbolSubscribed", Strings.newsAlertsMsgSymbolSubscribed);
            Strings.newsAlertsMsgSymbolUnsubscribed = translationSource.lookup("NewsAlerts_MSG_SymbolUnsubscribed", Strings.newsAlertsMsgSymbolUnsubscribed);
            Strings.newsAlertsStrAddedAlertPrompt = translationSource.lookup("NewsAlerts_STR_AddedAlertPrompt", Strings.newsAlertsStrAddedAlertPrompt);
            Strings.newsAlertsStrAddedAlertPrompt2 = translationSource.lookup("NewsAlerts_STR_AddedAlertPrompt2", Strings.newsAlertsStrAddedAlertPrompt2);
            Strings.newsAlertsStrDeleteSub = translationSource.lookup("NewsAlerts_STR_DeleteSub", Strings.newsAlertsStrDeleteSub);
            Strings.newsAlertsStrQbSubscribe = translationSource.lookup("NewsAlerts_STR_QBSubscribe", Strings.newsAlertsStrQbSubscribe);
            Strings.newsAlertsStrQbUnsubscribe = translationSource.lookup("NewsAlerts_STR_QBUnsubscribe", Strings.newsAlertsStrQbUnsubscribe);
            Strings.newsAlertsStrRemoveAlert = translationSource.lookup("NewsAlerts_STR_RemoveAlert", Strings.newsAlertsStrRemoveAlert);
            // unsubscribeNewsAlertTitle takes RemoveAlert and subscribeNewsAlertTitle takes
            // SetAlert.
            Strings.unsubscribeNewsAlertTitle = Strings.newsAlertsStrRemoveAlert;
            Strings.newsAlertsStrSetAlert = translationSource.lookup("NewsAlerts_STR_SetAlert", Strings.newsAlertsStrSetAlert);
            Strings.subscribeNewsAlertTitle = Strings.newsAlertsStrSetAlert;
            // Subscribed and Subscribing are stored alone.
            Strings.newsAlertsStrSubscribed = translationSource.lookup("NewsAlerts_STR_Subscribed", Strings.newsAlertsStrSubscribed);
            Strings.newsAlertsStrSubscribing = translationSource.lookup("NewsAlerts_STR_Subscribing", Strings.newsAlertsStrSubscribing);
            Strings.newsAlertsStrTitle = translationSource.lookup("NewsAlerts_STR_Title", Strings.newsAlertsStrTitle);
            // The news-alerts title fills newsAlertsTitle and progressTitle.
            Strings.progressTitle = Strings.newsAlertsTitle = Strings.newsAlertsStrTitle;
            // Unsubscribed, Unsubscribing and the view-subscriptions title have no copies.
            Strings.newsAlertsStrUnsubscribed = translationSource.lookup("NewsAlerts_STR_Unsubscribed", Strings.newsAlertsStrUnsubscribed);
            Strings.newsAlertsStrUnsubscribing = translationSource.lookup("NewsAlerts_STR_Unsubscribing", Strings.newsAlertsStrUnsubscribing);
            Strings.newsAlertsStrViewSubsTitle = translationSource.lookup("NewsAlerts_STR_ViewSubsTitle", Strings.newsAlertsStrViewSubsTitle);
            // The ODR menu texts are stored alone, except CreateAccount, which is copied to
            // odrLabel.
            Strings.odrMenuAlreadySubscribed = translationSource.lookup("ODR_MENU_AlreadySubscribed", Strings.odrMenuAlreadySubscribed);
            Strings.odrMenuBlueTc = translationSource.lookup("ODR_MENU_Blue_TC", Strings.odrMenuBlueTc);
            Strings.odrMenuContinue = translationSource.lookup("ODR_MENU_Continue", Strings.odrMenuContinue);
            Strings.odrMenuCreateAccount = translationSource.lookup("ODR_MENU_CreateAccount", Strings.odrMenuCreateAccount);
            Strings.odrLabel = Strings.odrMenuCreateAccount;
            Strings.odrMenuIdcTc = translationSource.lookup("ODR_MENU_IDC_TC", Strings.odrMenuIdcTc);
            Strings.odrMenuNonProTc = translationSource.lookup("ODR_MENU_NonPro_TC", Strings.odrMenuNonProTc);
            Strings.odrMenuPrivacyPolicy = translationSource.lookup("ODR_MENU_PrivacyPolicy", Strings.odrMenuPrivacyPolicy);
            Strings.odrMenuSubscribe = translationSource.lookup("ODR_MENU_Subscribe", Strings.odrMenuSubscribe);
            Strings.optionsStr = translationSource.lookup("Options_STR", Strings.optionsStr);
            // Options_STR fills six fields, among them setupOptionsTitle and RIGHT_KEY_3.
            Strings.COMMAND_LABEL = Strings.OPTIONS = Strings.RIGHT_KEY_3 = Strings.optionsChoiceLabel = Strings.optionsLabel = Strings.setupOptionsTitle = Strings.optionsStr;
            // The eleven order error keys are single lookups.
            Strings.orderErrInsufficientFunds = translationSource.lookup("Order_ERR_InsufficientFunds", Strings.orderErrInsufficientFunds);
            Strings.orderErrInternalError = translationSource.lookup("Order_ERR_InternalError", Strings.orderErrInternalError);
            Strings.orderErrNotLoggedIn = translationSource.lookup("Order_ERR_NotLoggedIn", Strings.orderErrNotLoggedIn);
            Strings.orderErrNotTradable = translationSource.lookup("Order_ERR_NotTradable", Strings.orderErrNotTradable);
            Strings.orderErrPositionValueTooHigh = translationSource.lookup("Order_ERR_PositionValueTooHigh", Strings.orderErrPositionValueTooHigh);
            Strings.orderErrPriceNotMet = translationSource.lookup("Order_ERR_PriceNotMet", Strings.orderErrPriceNotMet);
            Strings.orderErrExchangeClosed = translationSource.lookup("Order_ERR_ExchangeClosed", Strings.orderErrExchangeClosed);
            Strings.orderErrExchangeDelayed = translationSource.lookup("Order_ERR_ExchangeDelayed", Strings.orderErrExchangeDelayed);
            Strings.orderErrTradesUsed = translationSource.lookup("Order_ERR_TradesUsed", Strings.orderErrTradesUsed);
            Strings.orderErrUnknown = translationSource.lookup("Order_ERR_Unknown", Strings.orderErrUnknown);
            Strings.orderErrVolLargerThanPos = translationSource.lookup("Order_ERR_VolLargerThanPos", Strings.orderErrVolLargerThanPos);
            // The retry confirmation has no alias.
            Strings.qsiiMsgConfirmRetry = translationSource.lookup("QSII_MSG_ConfirmRetry", Strings.qsiiMsgConfirmRetry);
            // The advert action buttons are mostly stored alone. Call fills voiceLabel and
            // labelLine2, and VisitWebsite fills labelLine4; labelLine3 comes from
            // ShoppingCart_STR.
            Strings.screenAdvertActionButtonAddToMyAdverts = translationSource.lookup("ScreenAdvertAction_Button_AddToMyAdverts", Strings.screenAdvertActionButtonAddToMyAdverts);
            Strings.screenAdvertActionButtonCall = translationSource.lookup("ScreenAdvertAction_Button_Call", Strings.screenAdvertActionButtonCall);
            Strings.labelLine2 = Strings.voiceLabel = Strings.screenAdvertActionButtonCall;
            Strings.screenAdvertActionButtonEmailToFriend = translationSource.lookup("ScreenAdvertAction_Button_EmailToFriend", Strings.screenAdvertActionButtonEmailToFriend);
            Strings.screenAdvertActionButtonFacebook = translationSource.lookup("ScreenAdvertAction_Button_Facebook", Strings.screenAdvertActionButtonFacebook);
            Strings.screenAdvertActionButtonRemoveFromMyAdverts = translationSource.lookup("ScreenAdvertAction_Button_RemoveFromMyAdverts", Strings.screenAdvertActionButtonRemoveFromMyAdverts);
            Strings.screenAdvertActionButtonTwitter = translationSource.lookup("ScreenAdvertAction_Button_Twitter", Strings.screenAdvertActionButtonTwitter);
            Strings.screenAdvertActionButtonViewMyAdverts = translationSource.lookup("ScreenAdvertAction_Button_ViewMyAdverts", Strings.screenAdvertActionButtonViewMyAdverts);
            Strings.screenAdvertActionButtonVisitLandingPage = translationSource.lookup("ScreenAdvertAction_Button_VisitLandingPage", Strings.screenAdvertActionButtonVisitLandingPage);
            Strings.screenAdvertActionButtonPayToPlay = translationSource.lookup("ScreenAdvertAction_Button_PayToPlay", Strings.screenAdvertActionButtonPayToPlay);
            Strings.screenAdvertActionButtonVisitWebsite = translationSource.lookup("ScreenAdvertAction_Button_VisitWebsite", Strings.screenAdvertActionButtonVisitWebsite);
            Strings.labelLine4 = Strings.screenAdvertActionButtonVisitWebsite;
            // The save-advert messages and the advert action title have no copies.
            Strings.screenAdvertActionMsgSaveAdvertRemoved = translationSource.lookup("ScreenAdvertAction_MSG_SaveAdvertRemoved", Strings.screenAdvertActionMsgSaveAdvertRemoved);
            Strings.screenAdvertActionMsgSaveAdvertSaved = translationSource.lookup("ScreenAdvertAction_MSG_SaveAdvertSaved", Strings.screenAdvertActionMsgSaveAdvertSaved);
            Strings.screenAdvertActionMsgSaveAdvertTitle = translationSource.lookup("ScreenAdvertAction_MSG_SaveAdvertTitle", Strings.screenAdvertActionMsgSaveAdvertTitle);
            Strings.screenAdvertActionTitle = translationSource.lookup("ScreenAdvertAction_Title", Strings.screenAdvertActionTitle);
            // The order-book date errors and filter names are stored alone.
            Strings.screenOrderBookErrEndDateBeforeStart = translationSource.lookup("ScreenOrderBook_ERR_EndDateBeforeStart", Strings.screenOrderBookErrEndDateBeforeStart);
            Strings.screenOrderBookErrNoDaysGreaterZero = translationSource.lookup("ScreenOrderBook_ERR_NoDaysGreaterZero", Strings.screenOrderBookErrNoDaysGreaterZero);
            Strings.screenOrderBookFilter = translationSource.lookup("ScreenOrderBook_Filter", Strings.screenOrderBookFilter);
            Strings.screenOrderBookFilterAll = translationSource.lookup("ScreenOrderBook_Filter_All", Strings.screenOrderBookFilterAll);
            Strings.screenOrderBookFilterCancelled = translationSource.lookup("ScreenOrderBook_Filter_Cancelled", Strings.screenOrderBookFilterCancelled);
            Strings.screenOrderBookFilterFilled = translationSource.lookup("ScreenOrderBook_Filter_Filled", Strings.screenOrderBookFilterFilled);
            Strings.screenOrderBookFilterWorking = translationSource.lookup("ScreenOrderBook_Filter_Working", Strings.screenOrderBookFilterWorking);
            // The order status texts fill ORDER_STATUS fields named by a suffix: 0 Working, 1
            // PartiallyFilled, 2 Filled, 3 DoneForDay, 4 Deleted, 5 Replaced, 6 Deleting, 7
            // Stopped, 8 Rejected, 9 Suspended, A Placing, B Calculated, C Expired, D Accepted, E
            // Replacing, W PlaceRequested, X ReplaceRequested, Y DeleteRequested, UA Held, UB
            // PrePending and UC PreReplace.
            Strings.screenOrderBookOrderStatusAccepted = translationSource.lookup("ScreenOrderBook_OrderStatusAccepted", Strings.screenOrderBookOrderStatusAccepted);
            // Accepted also fills acceptedHeader and STATUS_NEW_ACCEPTED.
            Strings.ORDER_STATUS_D = Strings.STATUS_NEW_ACCEPTED = Strings.acceptedHeader = Strings.screenOrderBookOrderStatusAccepted;
            Strings.screenOrderBookOrderStatusCalculated = translationSource.lookup("ScreenOrderBook_OrderStatusCalculated", Strings.screenOrderBookOrderStatusCalculated);
            Strings.ORDER_STATUS_B = Strings.screenOrderBookOrderStatusCalculated;
            Strings.screenOrderBookOrderStatusDeleted = translationSource.lookup("ScreenOrderBook_OrderStatusDeleted", Strings.screenOrderBookOrderStatusDeleted);
            Strings.ORDER_STATUS_4 = Strings.screenOrderBookOrderStatusDeleted;
            Strings.screenOrderBookOrderStatusDeleteRequested = translationSource.lookup("ScreenOrderBook_OrderStatusDeleteRequested", Strings.screenOrderBookOrderStatusDeleteRequested);
            Strings.ORDER_STATUS_Y = Strings.screenOrderBookOrderStatusDeleteRequested;
            Strings.screenOrderBookOrderStatusDeleting = translationSource.lookup("ScreenOrderBook_OrderStatusDeleting", Strings.screenOrderBookOrderStatusDeleting);
            Strings.ORDER_STATUS_6 = Strings.screenOrderBookOrderStatusDeleting;
            Strings.screenOrderBookOrderStatusDoneForDay = translationSource.lookup("ScreenOrderBook_OrderStatusDoneForDay", Strings.screenOrderBookOrderStatusDoneForDay);
            Strings.ORDER_STATUS_3 = Strings.screenOrderBookOrderStatusDoneForDay;
            Strings.screenOrderBookOrderStatusExpired = translationSource.lookup("ScreenOrderBook_OrderStatusExpired", Strings.screenOrderBookOrderStatusExpired);
            Strings.ORDER_STATUS_C = Strings.screenOrderBookOrderStatusExpired;
            Strings.screenOrderBookOrderStatusFilled = translationSource.lookup("ScreenOrderBook_OrderStatusFilled", Strings.screenOrderBookOrderStatusFilled);
            Strings.ORDER_STATUS_2 = Strings.screenOrderBookOrderStatusFilled;
            Strings.screenOrderBookOrderStatusHeld = translationSource.lookup("ScreenOrderBook_OrderStatusHeld", Strings.screenOrderBookOrderStatusHeld);
            Strings.ORDER_STATUS_UA = Strings.screenOrderBookOrderStatusHeld;
            Strings.screenOrderBookOrderStatusPartiallyFilled = translationSource.lookup("ScreenOrderBook_OrderStatusPartiallyFilled", Strings.screenOrderBookOrderStatusPartiallyFilled);
            Strings.ORDER_STATUS_1 = Strings.screenOrderBookOrderStatusPartiallyFilled;
            Strings.screenOrderBookOrderStatusPlaceRequested = translationSource.lookup("ScreenOrderBook_OrderStatusPlaceRequested", Strings.screenOrderBookOrderStatusPlaceRequested);
            Strings.ORDER_STATUS_W = Strings.screenOrderBookOrderStatusPlaceRequested;
            Strings.screenOrderBookOrderStatusPlacing = translationSource.lookup("ScreenOrderBook_OrderStatusPlacing", Strings.screenOrderBookOrderStatusPlacing);
            Strings.ORDER_STATUS_A = Strings.screenOrderBookOrderStatusPlacing;
            Strings.screenOrderBookOrderStatusPrePending = translationSource.lookup("ScreenOrderBook_OrderStatusPrePending", Strings.screenOrderBookOrderStatusPrePending);
            Strings.ORDER_STATUS_UB = Strings.screenOrderBookOrderStatusPrePending;
            Strings.screenOrderBookOrderStatusPreReplace = translationSource.lookup("ScreenOrderBook_OrderStatusPreReplace", Strings.screenOrderBookOrderStatusPreReplace);
            Strings.ORDER_STATUS_UC = Strings.screenOrderBookOrderStatusPreReplace;
            Strings.screenOrderBookOrderStatusRejected = translationSource.lookup("ScreenOrderBook_OrderStatusRejected", Strings.screenOrderBookOrderStatusRejected);
            Strings.ORDER_STATUS_8 = Strings.screenOrderBookOrderStatusRejected;
            Strings.screenOrderBookOrderStatusReplaced = translationSource.lookup("ScreenOrderBook_OrderStatusReplaced", Strings.screenOrderBookOrderStatusReplaced);
            Strings.ORDER_STATUS_5 = Strings.screenOrderBookOrderStatusReplaced;
            Strings.screenOrderBookOrderStatusReplaceRequested = translationSource.lookup("ScreenOrderBook_OrderStatusReplaceRequested", Strings.screenOrderBookOrderStatusReplaceRequested);
            Strings.ORDER_STATUS_X = Strings.screenOrderBookOrderStatusReplaceRequested;
            Strings.screenOrderBookOrderStatusReplacing = translationSource.lookup("ScreenOrderBook_OrderStatusReplacing", Strings.screenOrderBookOrderStatusReplacing);
            Strings.ORDER_STATUS_E = Strings.screenOrderBookOrderStatusReplacing;
            Strings.screenOrderBookOrderStatusStopped = translationSource.lookup("ScreenOrderBook_OrderStatusStopped", Strings.screenOrderBookOrderStatusStopped);
            Strings.ORDER_STATUS_7 = Strings.screenOrderBookOrderStatusStopped;
            Strings.screenOrderBookOrderStatusSuspended = translationSource.lookup("ScreenOrderBook_OrderStatusSuspended", Strings.screenOrderBookOrderStatusSuspended);
            Strings.ORDER_STATUS_9 = Strings.screenOrderBookOrderStatusSuspended;
            Strings.screenOrderBookOrderStatusWorking = translationSource.lookup("ScreenOrderBook_OrderStatusWorking", Strings.screenOrderBookOrderStatusWorking);
            Strings.ORDER_STATUS_0 = Strings.screenOrderBookOrderStatusWorking;
            // The order type texts fill MODE_ fields by suffix: 0 Day, 1 GTC, 3 ImmediateOrCancel
            // and 6 Date. Iceberg and Limit have no copies.
            Strings.screenOrderBookOrderTypeDate = translationSource.lookup("ScreenOrderBook_OrderTypeDate", Strings.screenOrderBookOrderTypeDate);
            Strings.MODE_6 = Strings.screenOrderBookOrderTypeDate;
            Strings.screenOrderBookOrderTypeDay = translationSource.lookup("ScreenOrderBook_OrderTypeDay", Strings.screenOrderBookOrderTypeDay);
            Strings.MODE_0 = Strings.screenOrderBookOrderTypeDay;
            Strings.screenOrderBookOrderTypeGtc = translationSource.lookup("ScreenOrderBook_OrderTypeGTC", Strings.screenOrderBookOrderTypeGtc);
            Strings.MODE_1 = Strings.screenOrderBookOrderTypeGtc;
            Strings.screenOrderBookOrderTypeIceberg = translationSource.lookup("ScreenOrderBook_OrderTypeIceberg", Strings.screenOrderBookOrderTypeIceberg);
            Strings.screenOrderBookOrderTypeImmediateOrCancel = translationSource.lookup("ScreenOrderBook_OrderTypeImmediateOrCancel", Strings.screenOrderBookOrderTypeImmediateOrCancel);
            Strings.MODE_3 = Strings.screenOrderBookOrderTypeImmediateOrCancel;
            Strings.screenOrderBookOrderTypeLimit = translationSource.lookup("ScreenOrderBook_OrderTypeLimit", Strings.screenOrderBookOrderTypeLimit);
            Strings.screenOrderBookOrderTypeMarket = translationSource.lookup("ScreenOrderBook_OrderTypeMarket", Strings.screenOrderBookOrderTypeMarket);
            // MARKET_PRICE takes the Market order type.
            Strings.MARKET_PRICE = Strings.screenOrderBookOrderTypeMarket;
            // The PREFIX_ fields take three order types: 3 StopMarket, 4 StopLimit and 5
            // MarketOnClose.
            Strings.screenOrderBookOrderTypeMarketOnClose = translationSource.lookup("ScreenOrderBook_OrderTypeMarketOnClose", Strings.screenOrderBookOrderTypeMarketOnClose);
            Strings.PREFIX_5 = Strings.screenOrderBookOrderTypeMarketOnClose;
            Strings.screenOrderBookOrderTypeStopLimit = translationSource.lookup("ScreenOrderBook_OrderTypeStopLimit", Strings.screenOrderBookOrderTypeStopLimit);
            Strings.PREFIX_4 = Strings.screenOrderBookOrderTypeStopLimit;
            Strings.screenOrderBookOrderTypeStopMarket = translationSource.lookup("ScreenOrderBook_OrderTypeStopMarket", Strings.screenOrderBookOrderTypeStopMarket);
            Strings.PREFIX_3 = Strings.screenOrderBookOrderTypeStopMarket;
            // The market-price string and the equity and future product names are stored alone.
            Strings.screenOrderBookPriceMarket = translationSource.lookup("ScreenOrderBook_PriceMarket", Strings.screenOrderBookPriceMarket);
            Strings.screenOrderBookProductEquity = translationSource.lookup("ScreenOrderBook_Product_Equity", Strings.screenOrderBookProductEquity);
            Strings.screenOrderBookProductFuture = translationSource.lookup("ScreenOrderBook_Product_Future", Strings.screenOrderBookProductFuture);
            Strings.screenOrderBookSideBuy = translationSource.lookup("ScreenOrderBook_SideBuy", Strings.screenOrderBookSideBuy);
            // The Buy side fills LEFT_KEY_2, BUY_TITLE and statusCode1Text. The lower-case buy
            // field is filled from ServerMessage_STR_Buy instead.
            Strings.statusCode1Text = Strings.BUY_TITLE = Strings.LEFT_KEY_2 = Strings.screenOrderBookSideBuy;
            Strings.screenOrderBookSideSell = translationSource.lookup("ScreenOrderBook_SideSell", Strings.screenOrderBookSideSell);
            // The Sell side fills the lower-case sell field, SELL_TITLE, RIGHT_KEY_2 and
            // statusCode2Text.
            Strings.statusCode2Text = Strings.RIGHT_KEY_2 = Strings.SELL_TITLE = Strings.sell = Strings.screenOrderBookSideSell;
            Strings.screenOrderBookSideShortSell = translationSource.lookup("ScreenOrderBook_SideShortSell", Strings.screenOrderBookSideShortSell);
            // statusCode5Text takes ShortSell; the Undefined string, next, has no alias.
            Strings.statusCode5Text = Strings.screenOrderBookSideShortSell;
            Strings.screenOrderBookUndefined = translationSource.lookup("ScreenOrderBook_Undefined", Strings.screenOrderBookUndefined);
            Strings.screenOrderHistoryRequestLabelEndDate = translationSource.lookup("ScreenOrderHistoryRequest_Label_EndDate", Strings.screenOrderHistoryRequestLabelEndDate);
            // The history end date fills endDate and MENU_ITEM_69; the start date, below, fills
            // startDate and MENU_ITEM_68.
            Strings.MENU_ITEM_69 = Strings.endDate = Strings.screenOrderHistoryRequestLabelEndDate;
            Strings.screenOrderHistoryRequestLabelOptions = translationSource.lookup("ScreenOrderHistoryRequest_Label_Options", Strings.screenOrderHistoryRequestLabelOptions);
            // The Options label fills periodListTitle and period.
            Strings.period = Strings.periodListTitle = Strings.screenOrderHistoryRequestLabelOptions;
            Strings.screenOrderHistoryRequestLabelStartDate = translationSource.lookup("ScreenOrderHistoryRequest_Label_StartDate", Strings.screenOrderHistoryRequestLabelStartDate);
            Strings.MENU_ITEM_68 = Strings.startDate = Strings.screenOrderHistoryRequestLabelStartDate;
            Strings.screenOrderHistoryRequestOptionsDays = translationSource.lookup("ScreenOrderHistoryRequest_Options_Days", Strings.screenOrderHistoryRequestOptionsDays);
            // byAmount takes the Days option and byDate the Duration option.
            Strings.byAmount = Strings.screenOrderHistoryRequestOptionsDays;
            Strings.screenOrderHistoryRequestOptionsDuration = translationSource.lookup("ScreenOrderHistoryRequest_Options_Duration", Strings.screenOrderHistoryRequestOptionsDuration);
            Strings.byDate = Strings.screenOrderHistoryRequestOptionsDuration;
            Strings.screenOrderHistoryRequestStatusDates = translationSource.lookup("ScreenOrderHistoryRequest_Status_Dates", Strings.screenOrderHistoryRequestStatusDates);
            // statusByDates takes the dates status text and statusByAmount the days status text.
            Strings.statusByDates = Strings.screenOrderHistoryRequestStatusDates;
            Strings.screenOrderHistoryRequestStatusDays = translationSource.lookup("ScreenOrderHistoryRequest_Status_Days", Strings.screenOrderHistoryRequestStatusDays);
            Strings.statusByAmount = Strings.screenOrderHistoryRequestStatusDays;
            Strings.screenOrderHistoryRequestTitle = translationSource.lookup("ScreenOrderHistoryRequest_Title", Strings.screenOrderHistoryRequestTitle);
            // dateRangeTitle copies the history request title.
            Strings.dateRangeTitle = Strings.screenOrderHistoryRequestTitle;
            // The positions title and the amend and cancel order strings are stored alone.
            Strings.screenOrderPositionsTitle = translationSource.lookup("ScreenOrderPositions_TITLE", Strings.screenOrderPositionsTitle);
            Strings.screenOrderTicketAmdendOrderStr = translationSource.lookup("ScreenOrderTicket_AmdendOrder_Str", Strings.screenOrderTicketAmdendOrderStr);
            Strings.screenOrderTicketCancelOrderStr = translationSource.lookup("ScreenOrderTicket_CancelOrder_Str", Strings.screenOrderTicketCancelOrderStr);
            Strings.screenOrderTicketCashOrderStr = translationSource.lookup("ScreenOrderTicket_CashOrder_Str", Strings.screenOrderTicketCashOrderStr);
            // STOP_ENABLE takes the cash-order string and STOP_DISABLE, further down, the
            // volume-order string.
            Strings.STOP_ENABLE = Strings.screenOrderTicketCashOrderStr;
            Strings.screenOrderTicketErrNotLoggedIn = translationSource.lookup("ScreenOrderTicket_ERR_NotLoggedIn", Strings.screenOrderTicketErrNotLoggedIn);
            // notLoggedInMessage copies the ticket's not-logged-in error. Order_ERR_NotLoggedIn is
            // a separate key.
            Strings.notLoggedInMessage = Strings.screenOrderTicketErrNotLoggedIn;
            // The not-valid-symbol error has no alias.
            Strings.screenOrderTicketErrNotValidSymbol = translationSource.lookup("ScreenOrderTicket_ERR_NotValidSymbol", Strings.screenOrderTicketErrNotValidSymbol);
            Strings.screenOrderTicketLabelBuy = translationSource.lookup("ScreenOrderTicket_Label_Buy", Strings.screenOrderTicketLabelBuy);
            // buySide takes the ticket Buy label and sellSide the ticket Sell label.
            Strings.buySide = Strings.screenOrderTicketLabelBuy;
            Strings.screenOrderTicketLabelConsideration = translationSource.lookup("ScreenOrderTicket_Label_Consideration", Strings.screenOrderTicketLabelConsideration);
            // STOP_LOSS_LABEL takes the Consideration label.
            Strings.STOP_LOSS_LABEL = Strings.screenOrderTicketLabelConsideration;
            // Date, OrderType and Price on the ticket have no copies; PriceLimit fills
            // MENU_ITEM_53.
            Strings.screenOrderTicketLabelDate = translationSource.lookup("ScreenOrderTicket_Label_Date", Strings.screenOrderTicketLabelDate);
            Strings.screenOrderTicketLabelOrderType = translationSource.lookup("ScreenOrderTicket_Label_OrderType", Strings.screenOrderTicketLabelOrderType);
            Strings.screenOrderTicketLabelPrice = translationSource.lookup("ScreenOrderTicket_Label_Price", Strings.screenOrderTicketLabelPrice);
            Strings.screenOrderTicketLabelPriceLimit = translationSource.lookup("ScreenOrderTicket_Label_PriceLimit", Strings.screenOrderTicketLabelPriceLimit);
            Strings.MENU_ITEM_53 = Strings.screenOrderTicketLabelPriceLimit;
            // RealPrice and the Stop, StopLimit, TimeLimit, touch and Volume labels are stored
            // alone.
            Strings.screenOrderTicketLabelRealPrice = translationSource.lookup("ScreenOrderTicket_Label_RealPrice", Strings.screenOrderTicketLabelRealPrice);
            Strings.screenOrderTicketLabelSell = translationSource.lookup("ScreenOrderTicket_Label_Sell", Strings.screenOrderTicketLabelSell);
            Strings.sellSide = Strings.screenOrderTicketLabelSell;
            Strings.screenOrderTicketLabelStop = translationSource.lookup("ScreenOrderTicket_Label_Stop", Strings.screenOrderTicketLabelStop);
            Strings.screenOrderTicketLabelStopLimit = translationSource.lookup("ScreenOrderTicket_Label_StopLimit", Strings.screenOrderTicketLabelStopLimit);
            Strings.screenOrderTicketLabelTimeLimit = translationSource.lookup("ScreenOrderTicket_Label_TimeLimit", Strings.screenOrderTicketLabelTimeLimit);
            Strings.screenOrderTicketLabelTouchBid = translationSource.lookup("ScreenOrderTicket_Label_TouchBid", Strings.screenOrderTicketLabelTouchBid);
            Strings.screenOrderTicketLabelTouchOffer = translationSource.lookup("ScreenOrderTicket_Label_TouchOffer", Strings.screenOrderTicketLabelTouchOffer);
            Strings.screenOrderTicketLabelTouchVol = translationSource.lookup("ScreenOrderTicket_Label_TouchVol", Strings.screenOrderTicketLabelTouchVol);
            Strings.screenOrderTicketLabelVolume = translationSource.lookup("ScreenOrderTicket_Label_Volume", Strings.screenOrderTicketLabelVolume);
            // The ticket order types fill ORDER_TYPE_LIMIT, ORDER_TYPE_MARKET, ORDER_TYPE_STOP and
            // ORDER_TYPE_STOP_LIMIT, one each.
            Strings.screenOrderTicketOrderTypeLimit = translationSource.lookup("ScreenOrderTicket_OrderType_Limit", Strings.screenOrderTicketOrderTypeLimit);
            Strings.ORDER_TYPE_LIMIT = Strings.screenOrderTicketOrderTypeLimit;
            Strings.screenOrderTicketOrderTypeMarket = translationSource.lookup("ScreenOrderTicket_OrderType_Market", Strings.screenOrderTicketOrderTypeMarket);
            Strings.ORDER_TYPE_MARKET = Strings.screenOrderTicketOrderTypeMarket;
            Strings.screenOrderTicketOrderTypeStop = translationSource.lookup("ScreenOrderTicket_OrderType_Stop", Strings.screenOrderTicketOrderTypeStop);
            Strings.ORDER_TYPE_STOP = Strings.screenOrderTicketOrderTypeStop;
            Strings.screenOrderTicketOrderTypeStopLimit = translationSource.lookup("ScreenOrderTicket_OrderType_StopLimit", Strings.screenOrderTicketOrderTypeStopLimit);
            Strings.ORDER_TYPE_STOP_LIMIT = Strings.screenOrderTicketOrderTypeStopLimit;
            // The bought, sold and order-filled strings of the ticket have no aliases.
            Strings.screenOrderTicketStrBought = translationSource.lookup("ScreenOrderTicket_STR_Bought", Strings.screenOrderTicketStrBought);
            Strings.screenOrderTicketStrOrderFilledMsg = translationSource.lookup("ScreenOrderTicket_STR_OrderFilledMsg", Strings.screenOrderTicketStrOrderFilledMsg);
            Strings.screenOrderTicketStrOrderFilledTitle = translationSource.lookup("ScreenOrderTicket_STR_OrderFilledTitle", Strings.screenOrderTicketStrOrderFilledTitle);
            Strings.screenOrderTicketStrSold = translationSource.lookup("ScreenOrderTicket_STR_Sold", Strings.screenOrderTicketStrSold);
            // The time-in-force texts fill DURATION_DAY from GFD, DURATION_GTC from GTC and
            // DURATION_GTD from GTD.
            Strings.screenOrderTicketTimeInForceGfd = translationSource.lookup("ScreenOrderTicket_TimeInForce_GFD", Strings.screenOrderTicketTimeInForceGfd);
            Strings.DURATION_DAY = Strings.screenOrderTicketTimeInForceGfd;
            Strings.screenOrderTicketTimeInForceGtc = translationSource.lookup("ScreenOrderTicket_TimeInForce_GTC", Strings.screenOrderTicketTimeInForceGtc);
            Strings.DURATION_GTC = Strings.screenOrderTicketTimeInForceGtc;
            Strings.screenOrderTicketTimeInForceGtd = translationSource.lookup("ScreenOrderTicket_TimeInForce_GTD", Strings.screenOrderTicketTimeInForceGtd);
            Strings.DURATION_GTD = Strings.screenOrderTicketTimeInForceGtd;
            Strings.screenOrderTicketVolumeOrderStr = translationSource.lookup("ScreenOrderTicket_VolumeOrder_Str", Strings.screenOrderTicketVolumeOrderStr);
            Strings.STOP_DISABLE = Strings.screenOrderTicketVolumeOrderStr;
            // The send-link body and subject texts are stored alone.
            Strings.sendLinkBodyText = translationSource.lookup("SendLinkBodyText", Strings.sendLinkBodyText);
            Strings.sendLinkBodyTextTrading = translationSource.lookup("SendLinkBodyText_Trading", Strings.sendLinkBodyTextTrading);
            Strings.sendLinkBodyTextTrainer = translationSource.lookup("SendLinkBodyText_Trainer", Strings.sendLinkBodyTextTrainer);
            Strings.sendLinkSubjectText = translationSource.lookup("SendLinkSubjectText", Strings.sendLinkSubjectText);
            Strings.serverMessageStrBuy = translationSource.lookup("ServerMessage_STR_Buy", Strings.serverMessageStrBuy);
            // buy takes the server message Buy text, which is not the order-book Buy side.
            Strings.buy = Strings.serverMessageStrBuy;
            Strings.setupStr = translationSource.lookup("Setup_STR", Strings.setupStr);
            // setupTitle copies Setup_STR.
            Strings.setupTitle = Strings.setupStr;
            Strings.shoppingCartStr = translationSource.lookup("ShoppingCart_STR", Strings.shoppingCartStr);
            // ShoppingCart_STR fills warningTitle and labelLine3.
            Strings.labelLine3 = Strings.warningTitle = Strings.shoppingCartStr;
            Strings.shortcutKeysStr = translationSource.lookup("ShortcutKeys_STR", Strings.shortcutKeysStr);
            // hotkeysTitle copies ShortcutKeys_STR.
            Strings.hotkeysTitle = Strings.shortcutKeysStr;
            // CreateShortcuts and RowHeader are stored alone; GeneralRowHeader fills
            // defaultColumnTitle.
            Strings.slickMenuStrCreateShortcuts = translationSource.lookup("SlickMenu_STR_CreateShortcuts", Strings.slickMenuStrCreateShortcuts);
            Strings.slickMenuStrGeneralRowHeader = translationSource.lookup("SlickMenu_STR_GeneralRowHeader", Strings.slickMenuStrGeneralRowHeader);
            Strings.defaultColumnTitle = Strings.slickMenuStrGeneralRowHeader;
            Strings.slickMenuStrRowHeader = translationSource.lookup("SlickMenu_STR_RowHeader", Strings.slickMenuStrRowHeader);
            Strings.socialMenuFacebook = translationSource.lookup("Social_MENU_Facebook", Strings.socialMenuFacebook);
            // The three social menu texts fill facebookTitle, twitterTitle and googlePlusTitle.
            Strings.facebookTitle = Strings.socialMenuFacebook;
            Strings.socialMenuTwitter = translationSource.lookup("Social_MENU_Twitter", Strings.socialMenuTwitter);
            Strings.twitterTitle = Strings.socialMenuTwitter;
            Strings.socialMenuGooglePlus = translationSource.lookup("Social_MENU_GooglePlus", Strings.socialMenuGooglePlus);
            Strings.googlePlusTitle = Strings.socialMenuGooglePlus;
            // The Trading menu texts fill order and account titles: AmendOrder editOrderTitle,
            // BuyTicket buyTitle, CancelAllOrders and CancelOrder their cancel titles, and
            // ClosePosition closePositionTitle.
            Strings.tradingMenuAmendOrder = translationSource.lookup("Trading_MENU_AmendOrder", Strings.tradingMenuAmendOrder);
            Strings.editOrderTitle = Strings.tradingMenuAmendOrder;
            Strings.tradingMenuBuyTicket = translationSource.lookup("Trading_MENU_BuyTicket", Strings.tradingMenuBuyTicket);
            Strings.buyTitle = Strings.tradingMenuBuyTicket;
            Strings.tradingMenuCancelAllOrders = translationSource.lookup("Trading_MENU_CancelAllOrders", Strings.tradingMenuCancelAllOrders);
            Strings.cancelAllOrdersTitle = Strings.tradingMenuCancelAllOrders;
            Strings.tradingMenuCancelOrder = translationSource.lookup("Trading_MENU_CancelOrder", Strings.tradingMenuCancelOrder);
            Strings.cancelOrderTitle = Strings.tradingMenuCancelOrder;
            Strings.tradingMenuClosePosition = translationSource.lookup("Trading_MENU_ClosePosition", Strings.tradingMenuClosePosition);
            Strings.closePositionTitle = Strings.tradingMenuClosePosition;
            Strings.tradingMenuExecutions = translationSource.lookup("Trading_MENU_Executions", Strings.tradingMenuExecutions);
            // executionsTitle, leaderboardTitle and currentLeaderboardTitle take the Executions
            // and LeaderBoard menus. LeaderBoard_Previous has no alias.
            Strings.executionsTitle = Strings.tradingMenuExecutions;
            Strings.tradingMenuLeaderBoard = translationSource.lookup("Trading_MENU_LeaderBoard", Strings.tradingMenuLeaderBoard);
            Strings.leaderboardTitle = Strings.tradingMenuLeaderBoard;
            Strings.tradingMenuLeaderBoardCurrent = translationSource.lookup("Trading_MENU_LeaderBoard_Current", Strings.tradingMenuLeaderBoardCurrent);
            Strings.currentLeaderboardTitle = Strings.tradingMenuLeaderBoardCurrent;
            Strings.tradingMenuLeaderBoardPrevious = translationSource.lookup("Trading_MENU_LeaderBoard_Previous", Strings.tradingMenuLeaderBoardPrevious);
            Strings.tradingMenuOrderBook = translationSource.lookup("Trading_MENU_OrderBook", Strings.tradingMenuOrderBook);
            // orderBookTitle and tradingHistoryTitle take OrderBook and OrderHistory.
            Strings.orderBookTitle = Strings.tradingMenuOrderBook;
            Strings.tradingMenuOrderHistory = translationSource.lookup("Trading_MENU_OrderHistory", Strings.tradingMenuOrderHistory);
            Strings.tradingHistoryTitle = Strings.tradingMenuOrderHistory;
            Strings.tradingMenuOrderPositions = translationSource.lookup("Trading_MENU_OrderPositions", Strings.tradingMenuOrderPositions);
            // OrderPositions fills tradingPositionsTitle and the field named title.
            Strings.title = Strings.tradingPositionsTitle = Strings.tradingMenuOrderPositions;
            Strings.tradingMenuPortfolioCurrency = translationSource.lookup("Trading_MENU_PortfolioCurrency", Strings.tradingMenuPortfolioCurrency);
            // tradingNewsTitle takes PortfolioCurrency, sellTitle SellTicket and orderHotkeyTitle
            // TradingHotkeys.
            Strings.tradingNewsTitle = Strings.tradingMenuPortfolioCurrency;
            Strings.tradingMenuSellTicket = translationSource.lookup("Trading_MENU_SellTicket", Strings.tradingMenuSellTicket);
            Strings.sellTitle = Strings.tradingMenuSellTicket;
            Strings.tradingMenuTradingHotkeys = translationSource.lookup("Trading_MENU_TradingHotkeys", Strings.tradingMenuTradingHotkeys);
            Strings.orderHotkeyTitle = Strings.tradingMenuTradingHotkeys;
            // The trading-server errors, the game-over texts and the trading shortcut string are
            // single lookups.
            Strings.tradingServerErrormsgGameInvalid = translationSource.lookup("TradingServer_ERRORMSG_GameInvalid", Strings.tradingServerErrormsgGameInvalid);
            Strings.tradingServerErrormsgUnknownUser = translationSource.lookup("TradingServer_ERRORMSG_UnknownUser", Strings.tradingServerErrormsgUnknownUser);
            Strings.tradingServerMsgGameOver = translationSource.lookup("TradingServer_MSG_GameOver", Strings.tradingServerMsgGameOver);
            Strings.tradingServerTitleGameOver = translationSource.lookup("TradingServer_TITLE_GameOver", Strings.tradingServerTitleGameOver);
            Strings.tradingShortcutKeysStr = translationSource.lookup("TradingShortcutKeys_STR", Strings.tradingShortcutKeysStr);
            // The four Twitter variants use the same B, BP, BS and BT suffixes as the Facebook
            // keys, and none is copied.
            Strings.twitterMsgToFriendB = translationSource.lookup("Twitter_MsgToFriend_B", Strings.twitterMsgToFriendB);
            Strings.twitterMsgToFriendBp = translationSource.lookup("Twitter_MsgToFriend_BP", Strings.twitterMsgToFriendBp);
            Strings.twitterMsgToFriendBs = translationSource.lookup("Twitter_MsgToFriend_BS", Strings.twitterMsgToFriendBs);
            Strings.twitterMsgToFriendBt = translationSource.lookup("Twitter_MsgToFriend_BT", Strings.twitterMsgToFriendBt);
            Strings.usefulTipsStr = translationSource.lookup("UsefulTips_STR", Strings.usefulTipsStr);
            // hintsTitle copies UsefulTips_STR.
            Strings.hintsTitle = Strings.usefulTipsStr;
            // The month keys are fetched in text order, but each fills a label field numbered from
            // zero by calendar position and a named month field: April goes to label3, January to
            // label0 and December to label11. The connection-lost ticker text among them has no
            // alias.
            Strings.utilBlueFnStrApr = translationSource.lookup("UtilBlueFn_STR_Apr", Strings.utilBlueFnStrApr);
            // April goes to label3 and monthApril.
            Strings.label3 = Strings.monthApril = Strings.utilBlueFnStrApr;
            Strings.utilBlueFnStrAug = translationSource.lookup("UtilBlueFn_STR_Aug", Strings.utilBlueFnStrAug);
            // August goes to label7 and monthAugust.
            Strings.label7 = Strings.monthAugust = Strings.utilBlueFnStrAug;
            Strings.utilBlueFnStrConnectionLostTicker = translationSource.lookup("UtilBlueFn_STR_ConnectionLost_Ticker", Strings.utilBlueFnStrConnectionLostTicker);
            Strings.utilBlueFnStrDec = translationSource.lookup("UtilBlueFn_STR_Dec", Strings.utilBlueFnStrDec);
            // December goes to label11 and monthDecember.
            Strings.label11 = Strings.monthDecember = Strings.utilBlueFnStrDec;
            Strings.utilBlueFnStrFeb = translationSource.lookup("UtilBlueFn_STR_Feb", Strings.utilBlueFnStrFeb);
            // February goes to label1 and monthFebruary.
            Strings.label1 = Strings.monthFebruary = Strings.utilBlueFnStrFeb;
            Strings.utilBlueFnStrJan = translationSource.lookup("UtilBlueFn_STR_Jan", Strings.utilBlueFnStrJan);
            // January goes to label0 and monthJanuary.
            Strings.label0 = Strings.monthJanuary = Strings.utilBlueFnStrJan;
            Strings.utilBlueFnStrJul = translationSource.lookup("UtilBlueFn_STR_Jul", Strings.utilBlueFnStrJul);
            // July goes to label6 and monthJuly.
            Strings.label6 = Strings.monthJuly = Strings.utilBlueFnStrJul;
            Strings.utilBlueFnStrJun = translationSource.lookup("UtilBlueFn_STR_Jun", Strings.utilBlueFnStrJun);
            // June goes to label5 and monthJune.
            Strings.label5 = Strings.monthJune = Strings.utilBlueFnStrJun;
            Strings.utilBlueFnStrMar = translationSource.lookup("UtilBlueFn_STR_Mar", Strings.utilBlueFnStrMar);
            // March goes to label2 and monthMarch.
            Strings.label2 = Strings.monthMarch = Strings.utilBlueFnStrMar;
            Strings.utilBlueFnStrMay = translationSource.lookup("UtilBlueFn_STR_May", Strings.utilBlueFnStrMay);
            // May goes to label4 and monthMay.
            Strings.label4 = Strings.monthMay = Strings.utilBlueFnStrMay;
            Strings.utilBlueFnStrNov = translationSource.lookup("UtilBlueFn_STR_Nov", Strings.utilBlueFnStrNov);
            // November goes to label10 and monthNovember.
            Strings.label10 = Strings.monthNovember = Strings.utilBlueFnStrNov;
            Strings.utilBlueFnStrOct = translationSource.lookup("UtilBlueFn_STR_Oct", Strings.utilBlueFnStrOct);
            // October goes to label9 and monthOctober.
            Strings.label9 = Strings.monthOctober = Strings.utilBlueFnStrOct;
            Strings.utilBlueFnStrSep = translationSource.lookup("UtilBlueFn_STR_Sep", Strings.utilBlueFnStrSep);
            // September goes to label8 and monthSeptember.
            Strings.label8 = Strings.monthSeptember = Strings.utilBlueFnStrSep;
            Strings.utilSettingsStrBes = translationSource.lookup("UtilSettings_STR_BES", Strings.utilSettingsStrBes);
            // BES fills the third mode fields and BISB the fourth, completing the mode numbering
            // begun with the FormConnect TCP and WiFi keys.
            Strings.modeNameThree = Strings.thirdModeLabel = Strings.utilSettingsStrBes;
            Strings.utilSettingsStrBisb = translationSource.lookup("UtilSettings_STR_BISB", Strings.utilSettingsStrBisb);
            Strings.fourthModeLabel = Strings.modeNameFour = Strings.utilSettingsStrBisb;
            // The UtilSettings TCP and WiFi strings are kept in their own fields and are not
            // copied to the mode names.
            Strings.utilSettingsStrTcp = translationSource.lookup("UtilSettings_STR_TCP", Strings.utilSettingsStrTcp);
            Strings.utilSettingsStrWiFi = translationSource.lookup("UtilSettings_STR_WiFi", Strings.utilSettingsStrWiFi);
            // The walkthrough titles and texts come in TITLE and TXT pairs and are stored without
            // aliases, except Skip.
            Strings.walkthroughBuyTicketMsgTitle = translationSource.lookup("Walkthrough_BuyTicketMsg_TITLE", Strings.walkthroughBuyTicketMsgTitle);
            Strings.walkthroughBuyTicketMsgTxt = translationSource.lookup("Walkthrough_BuyTicketMsg_TXT", Strings.walkthroughBuyTicketMsgTxt);
            Strings.walkthroughClosePosMsgTitle = translationSource.lookup("Walkthrough_ClosePosMsg_TITLE", Strings.walkthroughClosePosMsgTitle);
            Strings.walkthroughClosePosMsgTxt = translationSource.lookup("Walkthrough_ClosePosMsg_TXT", Strings.walkthroughClosePosMsgTxt);
            Strings.walkthroughEndMsgTitle = translationSource.lookup("Walkthrough_EndMsg_TITLE", Strings.walkthroughEndMsgTitle);
            Strings.walkthroughEndMsgTxt = translationSource.lookup("Walkthrough_EndMsg_TXT", Strings.walkthroughEndMsgTxt);
            Strings.walkthroughFirstTradeMsgTitle = translationSource.lookup("Walkthrough_FirstTradeMsg_TITLE", Strings.walkthroughFirstTradeMsgTitle);
            Strings.walkthroughFirstTradeMsgTxt = translationSource.lookup("Walkthrough_FirstTradeMsg_TXT", Strings.walkthroughFirstTradeMsgTxt);
            Strings.walkthroughLeaderboardMsgTitle = translationSource.lookup("Walkthrough_LeaderboardMsg_TITLE", Strings.walkthroughLeaderboardMsgTitle);
            Strings.walkthroughLeaderboardMsgTxt = translationSource.lookup("Walkthrough_LeaderboardMsg_TXT", Strings.walkthroughLeaderboardMsgTxt);
            Strings.walkthroughLoginMenuTxt = translationSource.lookup("Walkthrough_LoginMenu_TXT", Strings.walkthroughLoginMenuTxt);
            Strings.walkthroughLoginMenuTxtBlue = translationSource.lookup("Walkthrough_LoginMenu_TXT_Blue", Strings.walkthroughLoginMenuTxtBlue);
            Strings.walkthroughOrderBookMsgTitle = translationSource.lookup("Walkthrough_OrderBookMsg_TITLE", Strings.walkthroughOrderBookMsgTitle);
            Strings.walkthroughOrderBookMsgTxt = translationSource.lookup("Walkthrough_OrderBookMsg_TXT", Strings.walkthroughOrderBookMsgTxt);
            Strings.walkthroughPandLMsgTitle = translationSource.lookup("Walkthrough_PandLMsg_TITLE", Strings.walkthroughPandLMsgTitle);
            Strings.walkthroughPandLMsgTxt = translationSource.lookup("Walkthrough_PandLMsg_TXT", Strings.walkthroughPandLMsgTxt);
            Strings.walkthroughRevisitingPlTitle = translationSource.lookup("Walkthrough_RevisitingPL_TITLE", Strings.walkthroughRevisitingPlTitle);
            Strings.walkthroughRevisitingPlTxt = translationSource.lookup("Walkthrough_RevisitingPL_TXT", Strings.walkthroughRevisitingPlTxt);
            Strings.walkthroughTryNowTxt = translationSource.lookup("Walkthrough_TryNow_TXT", Strings.walkthroughTryNowTxt);
            Strings.walkthroughUsefulTipsTitle = translationSource.lookup("Walkthrough_UsefulTips_TITLE", Strings.walkthroughUsefulTipsTitle);
            Strings.walkthroughUsefulTipsTxt = translationSource.lookup("Walkthrough_UsefulTips_TXT", Strings.walkthroughUsefulTipsTxt);
            Strings.walkthroughWelcomeMsgTitle = translationSource.lookup("Walkthrough_WelcomeMsg_TITLE", Strings.walkthroughWelcomeMsgTitle);
            Strings.walkthroughWelcomeMsgTxt = translationSource.lookup("Walkthrough_WelcomeMsg_TXT", Strings.walkthroughWelcomeMsgTxt);
            Strings.walkthroughSkip = translationSource.lookup("Walkthrough_Skip", Strings.walkthroughSkip);
            // skipLabel copies Walkthrough_Skip.
            Strings.skipLabel = Strings.walkthroughSkip;
            Strings.welcomeHotKeysTitle = translationSource.lookup("Welcome_HotKeys_Title", Strings.welcomeHotKeysTitle);
            // pinSetupTitle takes the welcome hotkeys title.
            Strings.pinSetupTitle = Strings.welcomeHotKeysTitle;
            // The welcome tips, the Trading variant of tip 4 and the welcome section titles are
            // single lookups.
            Strings.welcomeTipMsg1 = translationSource.lookup("Welcome_Tip_Msg1", Strings.welcomeTipMsg1);
            Strings.welcomeTipMsg2 = translationSource.lookup("Welcome_Tip_Msg2", Strings.welcomeTipMsg2);
            Strings.welcomeTipMsg3 = translationSource.lookup("Welcome_Tip_Msg3", Strings.welcomeTipMsg3);
            Strings.welcomeTipMsg4 = translationSource.lookup("Welcome_Tip_Msg4", Strings.welcomeTipMsg4);
            Strings.welcomeTipMsg4Trading = translationSource.lookup("Welcome_Tip_Msg4_Trading", Strings.welcomeTipMsg4Trading);
            Strings.welcomeTipTitle = translationSource.lookup("Welcome_Tip_Title", Strings.welcomeTipTitle);
            Strings.welcomeTitleAdditionalContent = translationSource.lookup("Welcome_Title_AdditionalContent", Strings.welcomeTitleAdditionalContent);
            Strings.welcomeTitleColumnLayout = translationSource.lookup("Welcome_Title_ColumnLayout", Strings.welcomeTitleColumnLayout);
            Strings.welcomeTitleData = translationSource.lookup("Welcome_Title_Data", Strings.welcomeTitleData);
            Strings.welcomeTitleNavigation = translationSource.lookup("Welcome_Title_Navigation", Strings.welcomeTitleNavigation);
            Strings.welcomeTitleWelcome = translationSource.lookup("Welcome_Title_Welcome", Strings.welcomeTitleWelcome);
            // The market-closed message has no alias; Reload fills reloadTitle and reloadLabel.
            Strings.winnersAndLosersMsgMarketClosed = translationSource.lookup("WinnersAndLosers_MSG_MarketClosed", Strings.winnersAndLosersMsgMarketClosed);
            Strings.winnersAndLosersStrReload = translationSource.lookup("WinnersAndLosers_STR_Reload", Strings.winnersAndLosersStrReload);
            Strings.reloadLabel = Strings.reloadTitle = Strings.winnersAndLosersStrReload;
            // The WL string is stored alone.
            Strings.winnersAndLosersStrWl = translationSource.lookup("WinnersAndLosers_STR_WL", Strings.winnersAndLosersStrWl);
            Strings.worldIndicesStrWi = translationSource.lookup("WorldIndices_STR_WI", Strings.worldIndicesStrWi);
            // worldTitle is the last field the method writes. Once this line runs, every field
            // listed above holds the value from this call's lookups or copies.
            Strings.worldTitle = Strings.worldIndicesStrWi;
    }
}
