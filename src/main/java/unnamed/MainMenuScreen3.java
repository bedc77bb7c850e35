/*
 * Builds one paged, multi-column menu canvas that holds every menu entry under a numeric id, then
 * picks which ids appear in which column for a given screen context. The constructor registers
 * each entry once with its title, hint, icon and id. refresh2 rewrites that text and rebuilds the
 * commands. The count methods label columns and route each candidate id through checkItem, which
 * tests the collection's flag for that id before asking menuList to add the entry, and return how
 * many were added. A selection from the list or the select command reaches activateSelected, which
 * either opens a queued id through openItem or passes the id to navigator. Command handling is
 * switched off when an event arrives and switched back on by the branch that finishes it.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

// Top-level menu screen (full serviceable menu structure).
public final class MainMenuScreen3 extends ListCanvas implements CommandListener {

	// Interface
	private CallbackListener navigator;
	
	// Controls
	private StatusBarItem titleBar;
	/**
	 * Holds every entry keyed by the id passed as the last argument of addItem. setItemText,
	 * addEntry and the count methods address entries by that id, never by the order of the addItem
	 * calls.
	 */
	private PagedColumnsCanvas menuList;

	/**
	 * Resolved when the field is initialised, before the constructor body runs, so the midlet
	 * singleton has to exist before this screen is created.
	 */
	private BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
	
	// Actions
	private Command selectCommand;
	/**
	 * refresh2 replaces these Command instances with new ones. commandAction compares incoming
	 * commands with equals against these fields, so a reference kept from before a refresh2 call
	 * stops matching.
	 */
	private Command helpCommand; 
	private Command exitCommand;
	private Command backCommand;
	private Command okCommand;
	private Command quitCommand;
	private Command websiteCommand;
	/**
	 * Integer ids queued by addPendingId. When the selected entry's id is in this vector,
	 * activateSelected opens it directly instead of asking navigator. reloadAfterSettings installs
	 * a fresh empty vector, so every queued id is dropped at the next openItem or
	 * reloadAfterSettings.
	 */
	private Vector pendingIds;
	/**
	 * Decides what back or ok does. WALK_THROUGH_NA sends navigator.onMenuSelected(-1). Any other
	 * value is opened as an item id through openItem with pending set to false.
	 */
	private int selectedIndex;
	private static final int WALK_THROUGH_NA = -1;

	// Create
	public MainMenuScreen3() {
		super();
		titleBar = new StatusBarItem(Strings.mainMenuTitle);
		menuList = new PagedColumnsCanvas(this, 117);
		pendingIds = new Vector();

		this.selectedIndex = WALK_THROUGH_NA;

		// Ids are not contiguous and not added in numeric order. For example 17 comes right after
		// 1, and 13 and 14 are never added. Code that changes or checks an entry must use its id,
		// not its position in this list.
		menuList.addItem(Strings.quoteboardsTitle, Strings.quoteboardsHint, Resources.imgQuoteboards, 0);

		menuList.addItem(Strings.addSymbolTitle, Strings.addSymbolHint, Resources.imgSymbolAdd, 1);

		menuList.addItem(Strings.addPositionTitle, Strings.addPositionHint, Resources.imgPositionAdd, 17);

		menuList.addItem(Strings.newsTitle, Strings.newsHint, Resources.imgNewsGeneral, 2);

		menuList.addItem(Strings.alertsTitle, Strings.alertsHint, Resources.imgAlerts, 3);

		menuList.addItem(Strings.aliasTitle, Strings.aliasHint, Resources.imgAlias, 4);

		menuList.addItem(Strings.imTitle, Strings.imHint, Resources.imgIm, 5);
			
		menuList.addItem(Strings.columnLayoutTitle, Strings.columnLayoutHint, Resources.imgColumnLayout, 6);
			
		// Always added with the "on" text and icon here. refresh2 and reloadAfterSettings later
		// choose on or off text from isHintsEnabled, which is the same setting activateSelected
		// toggles for this id.
		menuList.addItem(Strings.streamingOnTitle, Strings.streamingOnHint, Resources.imgStreaming, 7);

		menuList.addItem(Strings.refreshTitle, Strings.refreshHint, Resources.imgRefresh, 8);
			
		menuList.addItem(Strings.addQuoteboardTitle, Strings.addQuoteboardHint, Resources.imgQuoteboardAdd, 29);
			
		// The {0} placeholder in the hint becomes the key text SettingsStore returns for the pause
		// key, so the hint names the key the user has configured. refresh2 repeats the
		// substitution so that a changed key mapping shows up after a refresh.
		menuList.addItem(Strings.chartTitle, BlueUtils.replaceAll(Strings.chartHint, "{0}", SettingsStore.getInstance().getPauseKey(true)), Resources.imgChart, 9);

		menuList.addItem(Strings.quickQuoteTitle, BlueUtils.replaceAll(Strings.quickQuoteHint, "{0}", SettingsStore.getInstance().getHelpKey(true)), Resources.imgQuickquote, 10);

		menuList.addItem(Strings.symbolNewsTitle, BlueUtils.replaceAll(Strings.symbolNewsHint, "{0}", SettingsStore.getInstance().getMenuKey(true)), Resources.imgNewsSymbol, 11);

		menuList.addItem(Strings.financialsTitle, Strings.financialsHint, Resources.imgFinancials, 12);

		menuList.addItem(Strings.symbolAnalysisTitle, Strings.symbolAnalysisHint, Resources.imgSymbolTechnicalAnalysis, 99);

		menuList.addItem(Strings.countryAnalysisTitle, Strings.countryAnalysisHint, Resources.imgCountryTechnicalAnalysis, 101);

		menuList.addItem(Strings.subscribeNewsAlertTitle, Strings.subscribeNewsAlertHint, Resources.imgNewsAlertSubscribe, 66);

		menuList.addItem(Strings.unsubscribeNewsAlertTitle, Strings.unsubscribeNewsAlertHint, Resources.imgNewsAlertUnsubscribe, 67);

		menuList.addItem(Strings.newsAlertsTitle, Strings.newsAlertsHint, Resources.imgNewsAlerts, 68);
	
		menuList.addItem(Strings.addAlertTitle, Strings.addAlertHint, Resources.imgAlertsAdd, 15);
			
		menuList.addItem(Strings.depthTitle, Strings.depthHint, Resources.imgDepth, 16);

		menuList.addItem(Strings.removeSymbolTitle, Strings.removeSymbolHint, Resources.imgSymbolRemove, 18);

		menuList.addItem(Strings.addAliasTitle, Strings.addAliasHint, Resources.imgAliasAdd, 19);

		menuList.addItem(Strings.editPositionTitle, Strings.editPositionHint, Resources.imgPositionEdit, 27);
	
		menuList.addItem(Strings.removePositionTitle, Strings.removePositionHint, Resources.imgPositionRemove, 28);
		
		menuList.addItem(Strings.financialsInfoTitle, Strings.financialsInfoHint, Resources.imgFinancialsInfo, 20);

		menuList.addItem(Strings.financialsOtherTitle, Strings.financialsOtherHint, Resources.imgFinancialsOther, 21);

		menuList.addItem(Strings.financialsNotesTitle, Strings.financialsNotesHint, Resources.imgFinancialsNotes, 22);

		menuList.addItem(Strings.financialsIncomeTitle, Strings.financialsIncomeHint, Resources.imgFinancialsIncome, 23);

		menuList.addItem(Strings.financialsBalanceTitle, Strings.financialsBalanceHint, Resources.imgFinancialsBalance, 24);

		menuList.addItem(Strings.financialsRatiosTitle, Strings.financialsRatiosHint, Resources.imgFinancialsRatios, 25);
			
		menuList.addItem(Strings.financialsDirectorsTitle, Strings.financialsDirectorsHint, Resources.imgFinancialsDirectors, 26);

		menuList.addItem(Strings.permissionsTitle, Strings.helpPermissionsHint, Resources.imgHelpPermissionsOld, 32);

		menuList.addItem(Strings.connectionTitle, Strings.helpConnectionHint, Resources.imgHelpConnection, 30);

		menuList.addItem(Strings.licenceTitle, Strings.helpLicenceHint, Resources.imgHelpLicence, 31);
				
		// Comparing ViewModes.VIEW_COMPACT with 2 selects the compact variant of a hint. The same
		// test picks texts in refresh2 and gates ids 100, 109, 113 and 17 in the count methods.
		if(ViewModes.VIEW_COMPACT == 2)
			menuList.addItem(Strings.helpTitle, Strings.helpCompactHint, Resources.imgHelp, 33);
		else
			menuList.addItem(Strings.helpTitle, Strings.helpHint, Resources.imgHelp, 33);
		
		// Id 51 is added here between 33 and 34, but refresh2 updates it in numeric sequence. That
		// is harmless because every update is addressed by id.
		menuList.addItem(Strings.brandTitle, Strings.brandHint, Resources.imgBBBrand48, 51);

		menuList.addItem(Strings.chartTimeframeTitle, Strings.chartTimeframeHint, Resources.imgChartTimeframe, 34);

		menuList.addItem(Strings.lineChartTitle, Strings.lineChartHint, Resources.imgChartLine, 35);

		menuList.addItem(Strings.candleChartTitle, Strings.candleChartHint, Resources.imgChartCandle, 36);

		menuList.addItem(Strings.barChartTitle, Strings.barChartHint, Resources.imgChartBar, 37);

		menuList.addItem(Strings.volumeTitle, Strings.volumeHint, Resources.imgChartVolume, 38);

		menuList.addItem(Strings.noVolumeTitle, Strings.noVolumeHint, Resources.imgChartNoVolume, 39);

		menuList.addItem(Strings.saveChartTitle, Strings.saveChartHint, Resources.imgChartSave, 40);

		menuList.addItem(Strings.movingAverageTitle, Strings.movingAverageHint, Resources.imgChartMa, 58);

		menuList.addItem(Strings.movingAverageTimeTitle, Strings.movingAverageTimeHint, Resources.imgChartMaTime, 59);
		
		menuList.addItem(Strings.noMovingAverageTitle, Strings.noMovingAverageHint, Resources.imgChartMaNo, 60);
		// Id 41 reuses the quoteboards hint of id 0 and has its own title and icon.
		menuList.addItem(Strings.quoteboardMenuTitle, Strings.quoteboardsHint, Resources.imgQuoteboard, 41);
		menuList.addItem(Strings.readNewsTitle, Strings.readNewsHint, Resources.imgNewsRead, 42);
		menuList.addItem(Strings.latestNewsTitle, Strings.latestNewsHint, Resources.imgNewsLatest, 43);
		menuList.addItem(Strings.previousNewsTitle, Strings.previousNewsHint, Resources.imgNewsPrevious, 44);
		menuList.addItem(Strings.nextNewsTitle, Strings.nextNewsHint, Resources.imgNewsNext, 45);
		menuList.addItem(Strings.newsSetupTitle, Strings.newsSetupHint, Resources.imgNewsSetup, 46);
		menuList.addItem(Strings.reloadTitle, Strings.reloadHint, Resources.imgReload, 47);
		menuList.addItem(Strings.mediaTitle, Strings.mediaHint, Resources.imgMedia, 48);
		menuList.addItem(Strings.portfolioTitle, Strings.portfolioHint, Resources.imgPortfolio, 49);
		menuList.addItem(Strings.newsDiaryTitle, Strings.newsDiaryHint, Resources.imgNewsDiary, 50);
		menuList.addItem(Strings.worldTitle, Strings.worldHint, Resources.imgWorld, 52);

		if(ViewModes.VIEW_COMPACT == 2)
			menuList.addItem(Strings.symbolSearchTitle, BlueUtils.replaceAll(Strings.symbolSearchCompactHint, "{0}", SettingsStore.getInstance().getBackKey(true)), Resources.imgSymbolSearch, 53);
		else
			menuList.addItem(Strings.symbolSearchTitle, BlueUtils.replaceAll(Strings.symbolSearchHint, "{0}", SettingsStore.getInstance().getBackKey(true)), Resources.imgSymbolSearch, 53);

		menuList.addItem(Strings.setupTitle, Strings.setupHint, Resources.imgSetup, 54);
			
		menuList.addItem(Strings.setupOptionsTitle, Strings.setupOptionsHint, Resources.imgSetupOptions, 55);

		menuList.addItem(Strings.hotkeysTitle, Strings.hotkeysHint, Resources.imgHotkey, 56);
		
		menuList.addItem(Strings.hintsTitle, Strings.hintsHint, Resources.imgHints, 57);

		// Only the compact and default warning hints are chosen here. refresh2 adds a third branch
		// that uses warningFullHint when ViewModes.VIEW_FULL equals Labels.smallSize.
		if(ViewModes.VIEW_COMPACT == 2)
			menuList.addItem(Strings.warningTitle, BlueUtils.replaceAll(Strings.warningCompactHint, "{0}", ViewModes.placeholderValue), Resources.imgButtonWarning, 61);
		else
			menuList.addItem(Strings.warningTitle, BlueUtils.replaceAll(Strings.warningHint, "{0}", ViewModes.placeholderValue), Resources.imgButtonWarning, 61);
		
		menuList.addItem(Strings.emailLinkTitle, BlueUtils.replaceAll(Strings.emailLinkHint, "{0}", ViewModes.placeholderValue), Resources.imgBlueLinkEmail, 62);

		menuList.addItem(Strings.emailNewsTitle, Strings.emailNewsHint, Resources.imgNewsEmail, 63);

		menuList.addItem(Strings.newsChartTitle, Strings.newsChartHint, Resources.imgNewsChart, 64);

		menuList.addItem(Strings.supportEmailTitle, Strings.supportEmailHint, Resources.imgSupportEmail, 65);

		menuList.addItem(Strings.videosTitle, BlueUtils.replaceAll(Strings.videosHint, "{0}", ViewModes.placeholderValue), Resources.imgVideos, 69);
		
		menuList.addItem(Strings.financialsUnavailableTitle, Strings.financialsUnavailableHint, Resources.imgFinancialsGrey, 70);
	
		menuList.addItem(Strings.buyTitle, BlueUtils.replaceAll(Strings.buyHint, "{0}", SettingsStore.getInstance().getStarKey(true)), Resources.imgTradingTicketBuy, 88);
	
		menuList.addItem(Strings.sellTitle, BlueUtils.replaceAll(Strings.sellHint, "{0}", SettingsStore.getInstance().getHashKey(true)), Resources.imgTradingTicketSell, 89);
		
		menuList.addItem(Strings.orderBookTitle, Strings.orderBookHint, Resources.imgTradingOrderbook, 90);
	
		menuList.addItem(Strings.executionsTitle, Strings.executionsHint, Resources.imgTradingExecutions, 91);
	
		menuList.addItem(Strings.editOrderTitle, Strings.editOrderHint, Resources.imgTradingTicketEdit, 92);
	
		menuList.addItem(Strings.cancelOrderTitle, Strings.cancelOrderHint, Resources.imgTradingTicketCancel, 93);

		menuList.addItem(Strings.orderHotkeyTitle, Strings.orderHotkeyHint, Resources.imgTradingTicketHotkey, 94);
		
		menuList.addItem(Strings.cancelAllOrdersTitle, Strings.cancelAllOrdersHint, Resources.imgTradingTicketCancelAll, 95);

		menuList.addItem(Strings.tradingNewsTitle, Strings.tradingNewsHint, Resources.imgFinancialsIncome, 96);

		// Ids 96 and 114 share a title and an icon and differ only in the hint text.
		menuList.addItem(Strings.tradingNewsTitle, Strings.tradingNewsAltHint, Resources.imgFinancialsIncome, 114);

		menuList.addItem(Strings.tradingHistoryTitle, Strings.tradingHistoryHint, Resources.imgTradingHistory, 97);
		
		menuList.addItem(Strings.tradingPositionsTitle, Strings.tradingPositionsHint, Resources.imgTradingPositions, 98);

		menuList.addItem(Strings.leaderboardTitle, Strings.leaderboardHint, Resources.imgLeaderboard, 100);

		menuList.addItem(Strings.closePositionTitle, Strings.closePositionHint, Resources.imgPositionClose, 104);

		menuList.addItem(Strings.twitterTitle, Strings.twitterHint, Resources.imgTwitter, 106);
				
		menuList.addItem(Strings.facebookTitle, Strings.facebookHint, Resources.imgFacebook, 105);

		menuList.addItem(Strings.googlePlusTitle, Strings.googlePlusHint, Resources.imgGooglePlus, 116);
	
		menuList.addItem(Strings.analysisEventsTitle, Strings.analysisEventsHint, Resources.imgTechnicalAnalysisViewEvents, 107);
	
		menuList.addItem(Strings.analysisDefinitionTitle, Strings.analysisDefinitionHint, Resources.imgTechnicalAnalysisViewDefinition, 108);

		menuList.addItem(Strings.previousLeaderboardTitle, Strings.previousLeaderboardHint, Resources.imgLeaderboardPrevious, 102);
			
		// Id 103 shares its title with id 55 but carries the alerts setup hint. countAlertItems
		// lists 103, while countServiceItems lists 55.
		menuList.addItem(Strings.setupOptionsTitle, Strings.alertsSetupHint, Resources.imgAlertsAllSetup, 103);
		
		menuList.addItem(Strings.rulesTitle, BlueUtils.replaceAll(Strings.rulesHint, "{0}", ViewModes.placeholderValue), Resources.imgRulesCopBadge, 109);

		menuList.addItem(Strings.financialsExtraTitle, Strings.financialsExtraHint, Resources.imgFinancials, 115);

		menuList.addItem(Strings.glossaryTitle, Strings.glossaryHint, Resources.imgGlossary, 110);

		menuList.addItem(Strings.currentLeaderboardTitle, Strings.currentLeaderboardHint, Resources.imgLeaderboardCurrent, 111);

		menuList.addItem(Strings.pastLeaderboardTitle, Strings.pastLeaderboardHint, Resources.imgLeaderboardPast, 112);
		
		menuList.addItem(Strings.fdtTitle, Strings.fdtHint, Resources.imgFdt, 113);
		
		// Reference elements
		addTopItem(titleBar);

		// The title bar goes in as a top item and menuList as the body, and layoutItems runs only
		// after both are added so that it lays out both. selectItem then puts initial focus on the
		// list.
		addItem(menuList);

		// Layout
		layoutItems();

		// Initial focus
		selectItem(menuList);

		// Commands
		selectCommand = new Command(Strings.selectLabel, Command.OK, 1);
		new Command(Strings.optionsLabel, Command.SCREEN, 2);
		// okCommand carries the Back label as a SCREEN command. updateLayout adds it and
		// quitCommand in place of backCommand and exitCommand when Labels is inactive.
		// commandAction handles each pair in the same branch.
		okCommand = new Command(Strings.backLabel, Command.SCREEN, 3);
		websiteCommand = new Command(Strings.websiteLabel, Command.SCREEN, 4);
		helpCommand = new Command(Strings.helpLabel, Command.SCREEN, 5);
		// Priorities run from 1 to 8 in creation order. The BACK and EXIT types let the device
		// place those two on its own back and exit keys, while okCommand and quitCommand are their
		// SCREEN-typed copies with the same labels.
		backCommand = new Command(Strings.backLabel, Command.BACK, 6);
		exitCommand = new Command(Strings.exitLabel, Command.EXIT, 7);
		quitCommand = new Command(Strings.exitLabel, Command.SCREEN, 8);
		// Only these four commands are attached at first. okCommand and quitCommand are attached
		// only by updateLayout, and only when Labels is inactive.
		addCommand(selectCommand);
		addCommand(helpCommand);
		addCommand(backCommand);
		addCommand(exitCommand);
	}

	// Reload all menu texts and commands
	public final void refresh2() {
		// Rewrites every entry's title and hint from the current Strings values by id, then
		// recreates the commands so that their labels pick up the new strings too. Entry icons are
		// left as they were.
		titleBar.setText(Strings.mainMenuTitle);

		menuList.setItemText(0, Strings.quoteboardsTitle, Strings.quoteboardsHint);
		menuList.setItemText(1, Strings.addSymbolTitle, Strings.addSymbolHint);
		menuList.setItemText(17, Strings.addPositionTitle, Strings.addPositionHint);
		menuList.setItemText(2, Strings.newsTitle, Strings.newsHint);
		menuList.setItemText(3, Strings.alertsTitle, Strings.alertsHint);
		menuList.setItemText(4, Strings.aliasTitle, Strings.aliasHint);
		menuList.setItemText(5, Strings.imTitle, Strings.imHint);
		menuList.setItemText(6, Strings.columnLayoutTitle, Strings.columnLayoutHint);
		// Only the text of entry 7 follows the setting here. Its icon is still the one set when
		// the entry was added, since setItemText takes no image.
		if(BlueMobileMidlet.getSettings().isHintsEnabled())
			menuList.setItemText(7, Strings.streamingOnTitle, Strings.streamingOnHint);
		else
			menuList.setItemText(7, Strings.streamingOffTitle, Strings.streamingOffHint);
		menuList.setItemText(8, Strings.refreshTitle, Strings.refreshHint);
		menuList.setItemText(29, Strings.addQuoteboardTitle, Strings.addQuoteboardHint);
		menuList.setItemText(9, Strings.chartTitle, BlueUtils.replaceAll(Strings.chartHint, "{0}", SettingsStore.getInstance().getPauseKey(true)));
		menuList.setItemText(10, Strings.quickQuoteTitle, BlueUtils.replaceAll(Strings.quickQuoteHint, "{0}", SettingsStore.getInstance().getHelpKey(true)));
		menuList.setItemText(11, Strings.symbolNewsTitle, BlueUtils.replaceAll(Strings.symbolNewsHint, "{0}", SettingsStore.getInstance().getMenuKey(true)));
		menuList.setItemText(12, Strings.financialsTitle, Strings.financialsHint);
		menuList.setItemText(99, Strings.symbolAnalysisTitle, Strings.symbolAnalysisHint);
		menuList.setItemText(101, Strings.countryAnalysisTitle, Strings.countryAnalysisHint);
		menuList.setItemText(15, Strings.addAlertTitle, Strings.addAlertHint);
		menuList.setItemText(16, Strings.depthTitle, Strings.depthHint);
		menuList.setItemText(18, Strings.removeSymbolTitle, Strings.removeSymbolHint);
		menuList.setItemText(19, Strings.addAliasTitle, Strings.addAliasHint);
		menuList.setItemText(27, Strings.editPositionTitle, Strings.editPositionHint);
		menuList.setItemText(28, Strings.removePositionTitle, Strings.removePositionHint);
		menuList.setItemText(20, Strings.financialsInfoTitle, Strings.financialsInfoHint);
		menuList.setItemText(21, Strings.financialsOtherTitle, Strings.financialsOtherHint);
		menuList.setItemText(22, Strings.financialsNotesTitle, Strings.financialsNotesHint);
		menuList.setItemText(23, Strings.financialsIncomeTitle, Strings.financialsIncomeHint);
		menuList.setItemText(24, Strings.financialsBalanceTitle, Strings.financialsBalanceHint);
		menuList.setItemText(25, Strings.financialsRatiosTitle, Strings.financialsRatiosHint);
		menuList.setItemText(26, Strings.financialsDirectorsTitle, Strings.financialsDirectorsHint);
		menuList.setItemText(30, Strings.connectionTitle, Strings.helpConnectionHint);
		menuList.setItemText(31, Strings.licenceTitle, Strings.helpLicenceHint);
		menuList.setItemText(32, Strings.permissionsTitle, Strings.helpPermissionsHint);
		if(ViewModes.VIEW_COMPACT == 2)
			menuList.setItemText(33, Strings.helpTitle, Strings.helpCompactHint);
		else
			menuList.setItemText(33, Strings.helpTitle, Strings.helpHint);
		menuList.setItemText(34, Strings.chartTimeframeTitle, Strings.chartTimeframeHint);
		menuList.setItemText(35, Strings.lineChartTitle, Strings.lineChartHint);
		menuList.setItemText(36, Strings.candleChartTitle, Strings.candleChartHint);
		menuList.setItemText(37, Strings.barChartTitle, Strings.barChartHint);
		menuList.setItemText(38, Strings.volumeTitle, Strings.volumeHint);
		menuList.setItemText(39, Strings.noVolumeTitle, Strings.noVolumeHint);
		menuList.setItemText(40, Strings.saveChartTitle, Strings.saveChartHint);
		menuList.setItemText(58, Strings.movingAverageTitle, Strings.movingAverageHint);
		menuList.setItemText(59, Strings.movingAverageTimeTitle, Strings.movingAverageTimeHint);
		menuList.setItemText(60, Strings.noMovingAverageTitle, Strings.noMovingAverageHint);
		menuList.setItemText(41, Strings.quoteboardMenuTitle, Strings.quoteboardsHint);
		menuList.setItemText(42, Strings.readNewsTitle, Strings.readNewsHint);
		menuList.setItemText(43, Strings.latestNewsTitle, Strings.latestNewsHint);
		menuList.setItemText(44, Strings.previousNewsTitle, Strings.previousNewsHint);
		menuList.setItemText(45, Strings.nextNewsTitle, Strings.nextNewsHint);
		menuList.setItemText(46, Strings.newsSetupTitle, Strings.newsSetupHint);
		menuList.setItemText(47, Strings.reloadTitle, Strings.reloadHint);
		menuList.setItemText(48, Strings.mediaTitle, Strings.mediaHint);
		menuList.setItemText(49, Strings.portfolioTitle, Strings.portfolioHint);
		menuList.setItemText(50, Strings.newsDiaryTitle, Strings.newsDiaryHint);
		menuList.setItemText(51, Strings.brandTitle, Strings.brandHint);
		menuList.setItemText(52, Strings.worldTitle, Strings.worldHint);
		if(ViewModes.VIEW_COMPACT == 2)
			menuList.setItemText(53, Strings.symbolSearchTitle, BlueUtils.replaceAll(Strings.symbolSearchCompactHint, "{0}", SettingsStore.getInstance().getBackKey(true)));
		else
			menuList.setItemText(53, Strings.symbolSearchTitle, BlueUtils.replaceAll(Strings.symbolSearchHint, "{0}", SettingsStore.getInstance().getBackKey(true)));
		menuList.setItemText(54, Strings.setupTitle, Strings.setupHint);
		menuList.setItemText(55, Strings.setupOptionsTitle, Strings.setupOptionsHint);
		menuList.setItemText(56, Strings.hotkeysTitle, Strings.hotkeysHint);
		menuList.setItemText(57, Strings.hintsTitle, Strings.hintsHint);
		// Three-way choice for the warning hint: the full variant when VIEW_FULL equals
		// Labels.smallSize, otherwise the compact variant in compact mode, otherwise the default.
		// Each variant gets the same placeholder substitution.
		if(ViewModes.VIEW_FULL == Labels.smallSize)
			menuList.setItemText(61, Strings.warningTitle, BlueUtils.replaceAll(Strings.warningFullHint, "{0}", ViewModes.placeholderValue));
		else
			if(ViewModes.VIEW_COMPACT == 2)
				menuList.setItemText(61, Strings.warningTitle, BlueUtils.replaceAll(Strings.warningCompactHint, "{0}", ViewModes.placeholderValue));
			else
				menuList.setItemText(61, Strings.warningTitle, BlueUtils.replaceAll(Strings.warningHint, "{0}", ViewModes.placeholderValue));
		menuList.setItemText(62, Strings.emailLinkTitle, BlueUtils.replaceAll(Strings.emailLinkHint, "{0}", ViewModes.placeholderValue));
		menuList.setItemText(63, Strings.emailNewsTitle, Strings.emailNewsHint);
		menuList.setItemText(64, Strings.newsChartTitle, Strings.newsChartHint);
		menuList.setItemText(65, Strings.supportEmailTitle, Strings.supportEmailHint);
		menuList.setItemText(66, Strings.subscribeNewsAlertTitle, Strings.subscribeNewsAlertHint);
		menuList.setItemText(67, Strings.unsubscribeNewsAlertTitle, Strings.unsubscribeNewsAlertHint);
		menuList.setItemText(68, Strings.newsAlertsTitle, Strings.newsAlertsHint);
		menuList.setItemText(69, Strings.videosTitle, BlueUtils.replaceAll(Strings.videosHint, "{0}", ViewModes.placeholderValue));
		menuList.setItemText(70, Strings.financialsUnavailableTitle, Strings.financialsUnavailableHint);
		menuList.setItemText(88, Strings.buyTitle, BlueUtils.replaceAll(Strings.buyHint, "{0}", SettingsStore.getInstance().getStarKey(true)));
		menuList.setItemText(89, Strings.sellTitle, BlueUtils.replaceAll(Strings.sellHint, "{0}", SettingsStore.getInstance().getHashKey(true)));
		menuList.setItemText(90, Strings.orderBookTitle, Strings.orderBookHint);
		menuList.setItemText(91, Strings.executionsTitle, Strings.executionsHint);
		menuList.setItemText(92, Strings.editOrderTitle, Strings.editOrderHint);
		menuList.setItemText(93, Strings.cancelOrderTitle, Strings.cancelOrderHint);
		menuList.setItemText(94, Strings.orderHotkeyTitle, Strings.orderHotkeyHint);
		menuList.setItemText(95, Strings.cancelAllOrdersTitle, Strings.cancelAllOrdersHint);
		menuList.setItemText(96, Strings.tradingNewsTitle, Strings.tradingNewsHint);
		menuList.setItemText(114, Strings.tradingNewsTitle, Strings.tradingNewsAltHint);
		menuList.setItemText(97, Strings.tradingHistoryTitle, Strings.tradingHistoryHint);
		menuList.setItemText(98, Strings.tradingPositionsTitle, Strings.tradingPositionsHint);
		menuList.setItemText(100, Strings.leaderboardTitle, Strings.leaderboardHint);
		menuList.setItemText(102, Strings.previousLeaderboardTitle, Strings.previousLeaderboardHint);
		menuList.setItemText(103, Strings.setupOptionsTitle, Strings.alertsSetupHint);
		menuList.setItemText(104, Strings.closePositionTitle, Strings.closePositionHint);
		menuList.setItemText(106, Strings.twitterTitle, Strings.twitterHint);
		menuList.setItemText(105, Strings.facebookTitle, Strings.facebookHint);
		menuList.setItemText(107, Strings.analysisEventsTitle, Strings.analysisEventsHint);
		menuList.setItemText(108, Strings.analysisDefinitionTitle, Strings.analysisDefinitionHint);
		menuList.setItemText(109, Strings.rulesTitle, BlueUtils.replaceAll(Strings.rulesHint, "{0}", ViewModes.placeholderValue));
		menuList.setItemText(115, Strings.financialsExtraTitle, Strings.financialsExtraHint);
		menuList.setItemText(110, Strings.glossaryTitle, Strings.glossaryHint);
		menuList.setItemText(111, Strings.currentLeaderboardTitle, Strings.currentLeaderboardHint);
		menuList.setItemText(112, Strings.pastLeaderboardTitle, Strings.pastLeaderboardHint);
		menuList.setItemText(113, Strings.fdtTitle, Strings.fdtHint);
		menuList.setItemText(116, Strings.googlePlusTitle, Strings.googlePlusHint);

		// All six are removed, including okCommand and quitCommand, which updateLayout may have
		// attached. Under MIDP, removing a command that is not on the Displayable is ignored, so
		// this is correct in any prior state.
		removeCommand(selectCommand);
		removeCommand(helpCommand);
		removeCommand(backCommand);
		removeCommand(exitCommand);
		removeCommand(okCommand);
		removeCommand(quitCommand);
		// New instances replace the fields, and only selectCommand, helpCommand, backCommand and
		// exitCommand are attached again below. Until updateLayout runs again, the ok and quit
		// substitutes are absent even when Labels is inactive. The priorities also differ from the
		// constructor's, for example help is 4 here and 5 there.
		selectCommand = new Command(Strings.selectLabel, Command.OK, 1);
		new Command(Strings.optionsLabel, Command.SCREEN, 2);
		okCommand = new Command(Strings.backLabel, Command.SCREEN, 3);
		helpCommand = new Command(Strings.helpLabel, Command.SCREEN, 4);
		backCommand = new Command(Strings.backLabel, Command.BACK, 5);
		exitCommand = new Command(Strings.exitLabel, Command.EXIT, 6);
		quitCommand = new Command(Strings.exitLabel, Command.SCREEN, 7);
		addCommand(selectCommand);
		addCommand(helpCommand);
		addCommand(backCommand);
		addCommand(exitCommand);
	}
	
	/**
	 * Switches the canvas to full-screen mode and shows or hides the title bar by the space left.
	 * With a canvas height of 320 and a font height of 20, a viewportHeight of 301 hides the bar
	 * and 300 shows it.
	 */
	public final void updateLayout(boolean isLandscape, int viewportHeight) {
		setFullScreenMode(true);
		if(viewportHeight > getHeight() - getFontHeight()) {
			titleBar.setVisible(false);
		} else {
			titleBar.setVisible(true);
		}

		final boolean lbBack = true;

		// Detaching all six commands first keeps repeated calls from stacking duplicates. The four
		// attached below always come in the same order: select, back or ok, help, exit or quit.
		removeCommand(selectCommand);
		removeCommand(helpCommand);
		removeCommand(backCommand);
		removeCommand(exitCommand);
		removeCommand(okCommand);
		removeCommand(quitCommand);
		
		addCommand(selectCommand);
		// lbBack is fixed true, so the choice depends only on Labels.isActive(). Inactive gives
		// the SCREEN-type ok and quit pair; active gives the BACK and EXIT pair.
		addCommand(!Labels.isActive() && lbBack ? okCommand : backCommand);
		addCommand(helpCommand);
		addCommand(!Labels.isActive() && lbBack ? quitCommand : exitCommand);
	}

	// Shared static menu items for each specific market data screen
	private static final int[] GENERAL_PAGES = { 49, 48, 52, 29, 4, 5, 50, 101, 7 };
	private static final int[] HELP_PAGES = { 30, 31, 32, 51 };

	/**
	 * Adds the general page entries to column 0 and returns how many were added. Id 8 is tried
	 * only when item is non-null and either hints are enabled or item.type is 2. With a null item,
	 * id 8 is skipped and every other id bypasses the flag test, so only menuList.addEntry
	 * decides. Id 100 is tried only in compact mode.
	 */
	public final int countEnabledItems(ItemCollection item) {
		boolean lbHintsEnable = false;
		boolean lbHintsEnableNA = false;
		boolean lbHints = false;
		int count = 0;
		if(item != null) {
			if(!BlueMobileMidlet.getSettings().isHintsEnabled() && item.type != 2) {
				lbHintsEnable = true;
			} else {
				lbHintsEnableNA = true;
				lbHints = true;
			}
		}
		if(lbHints && checkItem(0, 8, true, item))
			count++;
		if(lbHintsEnable || lbHintsEnableNA)
			BlueMobileMidlet.getSettings().isHintsEnabled();
		if(checkItem(0, 0, true, item))
			count++;				
		// Board browsing, the board, alias, messenger, news and analysis pages and the streaming
		// switch: their entries and handlers exist, and this is the menu that lists such pages.
		for(int i = 0; i < GENERAL_PAGES.length; i++)
			if(checkItem(0, GENERAL_PAGES[i], true, item))
				count++;
		if(checkItem(0, 98, true, item))
			count++;
		if(checkItem(0, 90, true, item))
			count++;
		if(checkItem(0, 94, true, item))
			count++;
		if(ViewModes.VIEW_COMPACT == 2 && checkItem(0, 100, true, item))
			count++;
		if(checkItem(0, 53, true, item))
			count++;
		if(checkItem(0, 2, true, item))
			count++;
		if(lbHintsEnable || lbHintsEnableNA)
			BlueMobileMidlet.getSettings().isHintsEnabled();
		if(checkItem(0, 33, true, item))
			count++;	
		return count;					
	}

	/**
	 * Column 0 gets the literal label "Alerts", and column 1 gets the instrument's prefixed name
	 * when an instrument is given. With an instrument, item is dereferenced for expanded, so it
	 * has to be non-null then. Id 15 is tried only when the collection is not expanded.
	 */
	public final int countAlertItems(ItemCollection item, Instrument instrument) {
		int count = 0;
		boolean lbAlertsAddNA = true;
		boolean lbAlertsRemoveNA = true;
		setItemLabel(0, "Alerts");
		if(instrument != null) {
			setItemLabel(1, instrument.getPrefixedName());
			if(instrument.isSuspended()) {
				lbAlertsAddNA = false;
				lbAlertsRemoveNA = false;
			}
			if(!item.expanded) {
				if(checkItem(1, 15, true, item))
					count++;
			}	
			if(!instrument.isSuspended()) {
				// Exactly one of unsubscribe (67) or subscribe (66) is tried, depending on whether
				// the instrument already appears in the news alert subscriptions. Both are skipped
				// for a suspended instrument.
				if(BlueMobileMidlet.getInstance().GetNewsAlertSubscriptions().containsPayment(instrument)) {
					if(checkItem(1, 67, lbAlertsRemoveNA, item))
						count++;
				} else {
					if(checkItem(1, 66, lbAlertsAddNA, item))
						count++;
				}								
			}
		}
		if(checkItem(0, 3, true, item))
			count++;				
		if(checkItem(0, 68, true, item))
			count++;	
		// A null collection is passed here, so id 103 skips the flag test whatever item holds.
		if(checkItem(0, 103, true, null))
			count++;			 
		return count;					
	}
	
	/**
	 * Every call passes a null collection, so whether an entry is added depends only on
	 * menuList.addEntry. Column 0 is labelled with the help label and column 1 with the setup
	 * title. Ids 109 and 113 are tried only in compact mode.
	 */
	public final int countServiceItems() {
		int count = 0;
		setItemLabel(0, Strings.helpLabel);
		if(checkItem(0, 57, true, null))
			count++;	
		// The help pages (connection, licence, data permissions, about) and, below, the setup pages.
		for(int i = 0; i < HELP_PAGES.length; i++)
			if(checkItem(0, HELP_PAGES[i], true, null))
				count++;
		if(checkItem(0, 110, true, null))
			count++;
		if(ViewModes.VIEW_COMPACT == 2) {
			if(checkItem(0, 109, true, null))
				count++;		
			// Pay to play (the pay site): the game's counterpart of the shop (61) the other variants' menus offer.
			if(checkItem(0, 113, true, null))
				count++;
		}
		setItemLabel(1, Strings.setupTitle);
		if(checkItem(1, 55, true, null))
			count++;
		if(checkItem(1, 56, true, null))
			count++;
		if(checkItem(1, 46, true, null))
			count++;
		return count;					
	}
	
	/**
	 * Builds the instrument column (column 1) from availability flags. ic must be non-null because
	 * its type is read unconditionally. A null instrument forces chart, quick quote, symbol news
	 * and alias off whatever the switch set, and leaves buy, sell and close off. lbWc can still
	 * become 1 through type 0, so id 17 may appear even with no instrument.
	 */
	public final int countNewsItems(ItemCollection ic, Instrument in) {
		boolean lbChart = false;
		boolean lbQuickquote = false;
		boolean lbSymbolNews = false;
		boolean lbAlias = false;
		int lbWc = 0;
		boolean lbBuy = false;
		boolean lbSell = false;
		boolean lbClose = false;
		int count = 0;
		if(in != null) {
			lbChart = true;
			lbSymbolNews = true;
			lbQuickquote = true;
			lbAlias = true;
			lbWc = 1;
			lbBuy = true;
			lbSell = true;
			lbClose = true;
		}		
		switch(ic.type) {
			case 0:
				lbWc = 1;
				lbAlias = true;
				lbQuickquote = true;
				// Rank 1 turns chart and quick quote off and leaves the switch at once. Those two
				// flags gate ids 9, 12 and 99, and ids 10 and 16. For a type 0, rank 1 collection
				// with an instrument, all five are tried with false.
				if(ic.rank == 1) {
					lbChart = false;
					lbQuickquote = false;
					break;
				}
				if(ic.rank == 4) {
					lbQuickquote = true;
				}
				break;
				
			case 2:
				// Type 2 clears lbWc even when an instrument set it to 1, which keeps id 17 out
				// for such collections.
				lbWc = 0;
				break;

			default:
				break;
		}
		if(in != null) {
			midlet.Permissions.check(0, in.code);
		} else {
			lbQuickquote = false;
			lbChart = false;
			lbSymbolNews = false;
			lbAlias = false;
		}
		if(in != null && in.isSuspended()) {
			lbSymbolNews = true;
		}
		if(in != null) {
			// Close position is tried only for an active instrument. The other entries below are
			// tried with their flag, and a false flag skips the collection's flag test and is
			// passed to addEntry.
			if(in.active && checkItem(1, 104, lbClose, ic))
				count++;
		}	
		if(checkItem(1, 9, lbChart, ic))
			count++;			
		if(checkItem(1, 10, lbQuickquote, ic))
			count++;
		if(checkItem(1, 11, lbSymbolNews, ic))
			count++;
		// Financials, market depth and technical analysis of the selected instrument.
		if(checkItem(1, 12, lbChart, ic))
			count++;
		if(checkItem(1, 16, lbQuickquote, ic))
			count++;
		if(checkItem(1, 99, lbChart, ic))
			count++;
		if(checkItem(1, 88, lbBuy, ic))
			count++;		
		if(checkItem(1, 89, lbSell, ic))
			count++;	
		if(checkItem(1, 102, true, ic))
			count++;							
		// Id 17 needs a non-zero lbWc and a non-compact mode. The checkItem call comes last, so
		// when either condition fails, addEntry is not called for it.
		if(lbWc != 0 && ViewModes.VIEW_COMPACT != 2 && checkItem(1, 17, true, ic))
			count++;	
		if(checkItem(1, 19, lbAlias, ic))
			count++;									
		return count;					
	}
	
	public final void setNavigator(CallbackListener navigator) {
		this.navigator = navigator;
	}

	/**
	 * Stored on menuList, which uses the slot itself; this screen does not read it back.
	 */
	public final void setWalkthroughSlot(int index) {
		menuList.walkthroughSlot = index;
	}

	public final void commandAction(Command command, Displayable d) {
		// Command handling stays off until a branch turns it back on. The website branch does it
		// directly, and select does it through activateSelected or openItem. The help, exit and
		// onMenuSelected(-1) branches do not turn it back on here.
		setCommandsListening(false);

		// Commands are matched in the order select, help, website, back or ok, exit or quit, so an
		// unmatched command just leaves listening switched off.
		if(command.equals(selectCommand)) {
			activateSelected();
		} else if(command.equals(helpCommand)) {
			midlet.DisplayHelp(this, 44);
		} else if(command.equals(websiteCommand)) {
			BlueMobileMidlet.getInstance().OpenURL(Labels.getLabel(0), true);
			setCommandsListening(true);
		} else if(command.equals(backCommand) || command.equals(okCommand)) {
			// Pop belongs to the controller
			if(selectedIndex == WALK_THROUGH_NA)
				navigator.onMenuSelected(-1);
			else
				openItem(selectedIndex, false);
		} else if(command.equals(exitCommand) || command.equals(quitCommand)) {
			// Exit is not immediate: the midlet is asked to confirm, with this screen as the one
			// to return to.
			midlet.ConfirmExit(this);
		}
	}
			
	/**
	 * A list selection takes the same path as the select command, with listening switched off
	 * first.
	 */
	protected final void onItemSelected(Event listSelection) {
		setCommandsListening(false);

		activateSelected();
	}

	private void activateSelected() {
		// Only a selection of type 0 opens an entry. Any other type just turns command handling
		// back on and does nothing else.
		int base = menuList.getSelectedType();
		if(base == 0) { 
			ProductEntry item = menuList.getSelectedItem();
			// With nothing selected, listening is restored and the method returns, so a select
			// press on an empty selection is harmless.
			if(item == null) {
				setCommandsListening(true);
				return;
			}
			// Item 7 toggles the streaming setting
			if(item.index == 7) {
				// Turning streaming on starts the market data manager before the setting is
				// stored, while turning it off only clears the setting. The entry id is still
				// passed on below either way.
				SettingsStore settings = BlueMobileMidlet.getSettings();
				if(settings.isHintsEnabled()) {
					settings.setHintsEnabled(false);
				} else {
					BlueMobileMidlet.getInstance().getMarketDataManager().start();
					settings.setHintsEnabled(true);
				}
			}

			boolean foundIt = false;
			// After a match, openItem calls reloadAfterSettings, which installs a new empty
			// pendingIds. The next size() check then reads 0 and the loop ends, so an id queued
			// twice is opened only once.
			for(int i=0; i<pendingIds.size(); i++) {
				Integer ik = (Integer)pendingIds.elementAt(i);
				if(ik.intValue() == item.index) {
					openItem(item.index, true);
					foundIt = true;
				}
			}
			if(!foundIt) {
				// An id that was not queued goes to navigator, which has to be set through
				// setNavigator beforehand because it is not null-checked.
				navigator.onMenuSelected(item.index);
			}
		} else {
			setCommandsListening(true);
		}
	}

	/**
	 * Sets the column count, adds entry 7 again with on or off text and the matching on or off
	 * icon, and drops every queued id. openItem relies on this reset before it notifies navigator.
	 */
	public final void reloadAfterSettings(int type) {
		menuList.setColumnCount(type);
		if(BlueMobileMidlet.getSettings().isHintsEnabled()) {
			menuList.addItem(Strings.streamingOnTitle, Strings.streamingOnHint, Resources.imgStreaming, 7);
		} else {
			menuList.addItem(Strings.streamingOffTitle, Strings.streamingOffHint, Resources.imgStreamingOff, 7);
		}		
		pendingIds = new Vector();
	}
	
	/**
	 * Both wrappers pass true for lbOne. isItemEnabled applies the collection's flag test, while
	 * isItemActive sets options, which skips that test so only addEntry decides.
	 */
	public final boolean isItemEnabled(int type, int index, ItemCollection a) {
		return checkItemFull(type, index, true, a, false);
	}

	public final boolean isItemActive(int type, int index, ItemCollection a, boolean description) {
		return checkItemFull(type, index, true, a, true);
	}

	/**
	 * The count methods route every entry through this wrapper and count a true result.
	 */
	public final boolean checkItem(int base, int index, boolean lbOne, ItemCollection item) {
		return checkItemFull(base, index, lbOne, item, false);
	}

	// lbOne - is the instrument or domain active.
	private boolean checkItemFull(int type, int index, boolean lbOne, ItemCollection item, boolean options) {
		boolean result = false;
		// The flag test applies only when lbOne is true, the collection is non-null and options is
		// false. flags is indexed by menu id, so it has to be long enough for every id asked
		// about. For example, if flags[15] is false, id 15 returns false without reaching
		// addEntry.
		if(lbOne && item != null && !options) {
			if(!item.flags[index])
				return result;
		}
		// lbOne is passed on, so an entry can still be offered to addEntry when the instrument or
		// domain is inactive. addEntry's result is what the count methods count.
		result = menuList.addEntry(type, index, lbOne, true);
		return result;
	}

	/**
	 * Column titles are set by column number, which matches the base argument the count methods
	 * pass to checkItem.
	 */
	public final void setItemLabel(int base, String text) {
		menuList.setColumnTitle(base, text);
	}
	
	public final void setFocusIndex(int type) {
		menuList.setCurrentColumn(type);
	}

	/**
	 * Resets the list to one column and clears the pending queue before notifying navigator, so
	 * any ids the callback queues survive in the new vector. The selection is then cleared and
	 * listening restored, so a later back or select starts from no selection.
	 */
	private void openItem(int itemIndex, boolean pending) {
		reloadAfterSettings(1);
		navigator.onMenuItemEvent(this, itemIndex, pending);

		menuList.clearSelection();

		setCommandsListening(true);
	}
	
	// Start an item after automatic navigation is complete
	public final void addPendingId(int itemId) {
		// Wrapped in Integer because Vector holds only objects. activateSelected compares each
		// element with intValue against the selected entry's id.
		pendingIds.addElement(new Integer(itemId));
	}
	
	/**
	 * Pass WALK_THROUGH_NA to return back and ok to handing -1 to navigator.
	 */
	public final void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}
	
	/**
	 * Returns true only for the two key codes handled here, so the caller can treat any other key
	 * as not consumed. Help shows the same help page as the help command.
	 */
	public final boolean handleExtraKey(int keyEvent) {
		boolean lbResult = false;
		switch(keyEvent) {
			case 1007: // Help
				BlueMobileMidlet.getInstance().DisplayHelp(this, 44);
				lbResult = true;
				break;
				
			case 1008: // Chat (IM)
				BlueMobileMidlet.getInstance().IM().show();
				lbResult = true;
				break;
		}
		return lbResult;
	}
	
	public final void setItemText(int level, String title, String description) {
		menuList.setItemText(8, title, description);
	}
}
