package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/**
 * The build configuration: product variant, names, URLs, record stores, resource files, codes
 * and colours. AppConstants, AppConfig, MobileTerminal and Theme were the same table under other
 * names and read from here.
 * Colours are 0xRRGGBB for a dark theme: the canvases clear to black, table text is light, and
 * a selected row is light because its text is drawn in black.
 * The fields init() assigns follow the platform and the loaded language, so they are not final.
 */
public final class ViewModes {

	// ---- Product variant -------------------------------------------------------------------

	/**
	 * Product id, sent as AppID/appid/A= and tested all over the code: 1 trading client, 2
	 * trading game (alias, promo code and game id at registration, leaderboards, rules), 3 like 1.
	 * 1 keeps the portfolio boards (the second board group, add/edit/remove holdings, base
	 * currency), which 2 drops; 2 adds only the leaderboard, rules and pay to play menu items.
	 * init() sets it from the MIDlet property BM-AppID (2 in stubs/servers/game.jad), 1 without it.
	 */
	public static int VIEW_COMPACT = 1;

	/**
	 * Customer (brand) id, sent as customerID/refcode/C=. Compared with Labels.smallSize (8:
	 * a column layout change is applied on the home board), mediumSize (9), largeSize (30) and
	 * noneB (-1: no connection mode chooser at registration).
	 */
	public static final int VIEW_FULL = 8;

	/** The same product id under the names the other callers use; init() sets them with it. */
	public static int viewMode = VIEW_COMPACT;
	public static int CLIENT_VARIANT = VIEW_COMPACT;
	public static int currentMode = VIEW_COMPACT;
	public static int appMode = VIEW_COMPACT;
	public static int appVariant = VIEW_COMPACT;

	/** False reduces the start to the login form; true also offers the tour and registration. */
	public static final boolean fullMode = true;

	public static final boolean SPLASH_ENABLED = true;
	public static final boolean odrEnabled = true;
	public static final boolean tutorialEnabled = true;
	public static final boolean helpEnabled = true;

	/** BlueUtils.logLevel at start. */
	public static final int DEFAULT_LOG_LEVEL = 3;

	/** -1 lets SettingsStore pick the platform from Labels. */
	public static final int platformOverride = -1;

	// ---- Names ---------------------------------------------------------------------------------

	public static final String APP_NAME = "BlueMobile";
	public static final String appName = APP_NAME;
	public static final String appTitle = APP_NAME;
	public static final String TITLE = APP_NAME;
	public static final String MODE_NAME = APP_NAME;
	public static final String promptArgument = APP_NAME;
	public static final String ERROR_ARG = APP_NAME;
	public static final String FACEBOOK_CAPTION = APP_NAME;
	public static final String APP_ID = "000000000000000";
	public static final String buildId = "1";
	public static final String GAME_ID = "1";
	public static final String gameId = GAME_ID;
	/** The support form's address: the one the About page and the error messages name (set again by init). */
	public static String supportContact = BlueUtils.getSupportEmail();
	public static String supportAddress = supportContact;
	/** Fills {0} of the menu hints for the shop, e-mail link, videos and rules items. */
	public static final String placeholderValue = "www.example.com";

	/** Country codes of Labels.loadCountries: the preselected country and registration server. */
	public static final String DEFAULT_COUNTRY = "271";
	public static final String defaultServer = DEFAULT_COUNTRY;

	/** Decimals when the server sends none. */
	public static final int DEFAULT_PRECISION = 2;
	/** How many news-alert subscriptions an account may hold (Account.canAddAlert). */
	public static final int MAX_NEWS_ALERTS = 20;
	public static final int defaultStatus = DEFAULT_PRECISION;
	public static final int defaultPriceFormat = DEFAULT_PRECISION;
	public static final int defaultCurrency = DEFAULT_PRECISION;

	/** Set by init(): the name and MIDlet-Version, shown in the version and upgrade messages. */
	public static String versionName = APP_NAME;

	/** Set by init(): the platform sent as {2} of server button URLs. */
	public static String platformId = "j2me";

	/** Set by init() from the loaded strings. */
	public static String ALERT_TITLE = APP_NAME;
	public static String alertTitle = APP_NAME;
	public static String notConnectedTitle = APP_NAME;
	public static String ERROR_TITLE = APP_NAME;
	public static String errorTitle = APP_NAME;

	// ---- Record stores and resource files ------------------------------------------------------

	public static final String recordStoreName = "BlueMobileSettings";
	public static final String sessionStoreName = "BlueMobileSessions";
	public static final String extraInfoFile = "info.txt";
	public static final String termsFile = "terms.txt";

	// ---- URLs ----------------------------------------------------------------------------------

	public static final String homePage = "https://www.example.com/";
	/** Menu 69 (Video tutorials, "Watch video tutorials at www.example.com"): every screen's handler opens this one page under the name it uses. */
	public static final String linkUrl = "https://www.example.com/mobile/videos/";
	public static final String WEBSITE_URL = linkUrl;
	public static final String websiteUrl = linkUrl;
	public static final String SITE_URL = linkUrl;
	public static final String LINK_URL = linkUrl;
	public static final String appLink = "https://www.example.com/mobile/download/";
	public static final String INFO_URL = linkUrl;
	public static final String infoUrl = linkUrl;
	public static final String EXTERNAL_URL = linkUrl;
	public static final String TARGET_URL = linkUrl;
	public static final String SUPPORT_URL = linkUrl;
	public static final String supportUrl = linkUrl;
	public static final String helpUrl = linkUrl;
	public static final String PURCHASE_URL = "https://www.example.com/mobile/purchase/";
	public static final String GAME_RULES_URL = "https://www.example.com/mobile/rules/";
	public static final String GOOGLE_PLUS_URL = "https://www.example.com/mobile/plus/";
	/** Menu 115 (Dividend history, FormFundamentalsMain_MENU_DividendHistory) opens it. */
	public static final String REFERENCE_DATA_URL = "https://www.example.com/mobile/dividends/";
	public static final String REDIRECT_URI = "https://www.example.com/mobile/facebook/";
	public static final String PICTURE_URL = "https://www.example.com/mobile/logo.png";

	/** Labels.getUrl tables: the first for BlackBerry (Labels.isActive()), the second otherwise. */
	public static final String ACTIVE_LABEL_0 = "https://www.example.com/bb/0/";
	public static final String ACTIVE_LABEL_1 = "https://www.example.com/bb/1/";
	public static final String ACTIVE_LABEL_2 = "https://www.example.com/bb/2/";
	public static final String ACTIVE_LABEL_3 = "https://www.example.com/bb/3/";
	public static final String ACTIVE_LABEL_4 = "https://www.example.com/bb/4/";
	public static final String ACTIVE_LABEL_5 = "https://www.example.com/bb/5/";
	public static final String ACTIVE_LABEL_6 = "https://www.example.com/bb/6/";
	public static final String ACTIVE_LABEL_7 = "https://www.example.com/bb/7/";
	public static final String ACTIVE_LABEL_8 = "https://www.example.com/bb/8/";
	public static final String ACTIVE_LABEL_9 = "https://www.example.com/bb/9/";
	public static final String ACTIVE_LABEL_10 = "https://www.example.com/bb/10/";
	public static final String ACTIVE_LABEL_11 = "https://www.example.com/bb/11/";
	public static final String ACTIVE_LABEL_12 = "https://www.example.com/bb/12/";
	public static final String ACTIVE_LABEL_13 = "https://www.example.com/bb/13/";
	public static final String ACTIVE_LABEL_14 = "https://www.example.com/bb/14/";
	public static final String ACTIVE_LABEL_15 = "https://www.example.com/bb/15/";
	public static final String ACTIVE_LABEL_16 = "https://www.example.com/bb/16/";
	public static final String ACTIVE_LABEL_17 = "https://www.example.com/bb/17/";
	public static final String INACTIVE_LABEL_0 = "https://www.example.com/mobile/0/";
	public static final String INACTIVE_LABEL_1 = "https://www.example.com/mobile/1/";
	public static final String INACTIVE_LABEL_2 = "https://www.example.com/mobile/2/";
	public static final String INACTIVE_LABEL_3 = "https://www.example.com/mobile/3/";
	public static final String INACTIVE_LABEL_4 = "https://www.example.com/mobile/4/";
	public static final String INACTIVE_LABEL_5 = "https://www.example.com/mobile/5/";
	public static final String INACTIVE_LABEL_6 = "https://www.example.com/mobile/6/";
	public static final String INACTIVE_LABEL_7 = "https://www.example.com/mobile/7/";
	public static final String INACTIVE_LABEL_8 = "https://www.example.com/mobile/8/";
	public static final String INACTIVE_LABEL_9 = "https://www.example.com/mobile/9/";
	public static final String INACTIVE_LABEL_10 = "https://www.example.com/mobile/10/";
	public static final String INACTIVE_LABEL_11 = "https://www.example.com/mobile/11/";
	public static final String INACTIVE_LABEL_12 = "https://www.example.com/mobile/12/";
	public static final String INACTIVE_LABEL_13 = "https://www.example.com/mobile/13/";
	public static final String INACTIVE_LABEL_14 = "https://www.example.com/mobile/14/";
	public static final String INACTIVE_LABEL_15 = "https://www.example.com/mobile/15/";
	public static final String INACTIVE_LABEL_16 = "https://www.example.com/mobile/16/";
	public static final String INACTIVE_LABEL_17 = "https://www.example.com/mobile/17/";

	// ---- Column layouts: indexes into Labels.menuItems (quote field ids) ------------------------

	/**
	 * Watch lists (board types 0, 1, 3), field ids as SortedRecordList fills them: name, last (1),
	 * net change (2), change % (3), bid (9), offer (10), volume (14), high (48), low (49), time (7).
	 */
	public static final int[] ICON_SET_A = { 0, 1, 2, 3, 9, 10, 14, 48, 49, 7 };
	/**
	 * Portfolios (type 2): name, quantity (19), purchase price (22), last (1), market value (25),
	 * gain (2), gain % (3), purchase date (21).
	 */
	public static final int[] ICON_SET_B = { 0, 19, 22, 1, 25, 2, 3, 21 };
	public static final int[] ICON_SET_C = { 0, 24, 2, 3 };
	public static final int[] ICON_SET_D = { 0, 1, 8, 10, 11 };
	public static final int[] ICON_SET_E = { 0, 24, 2, 3, 9, 51, 52 };
	public static final int[] ICON_SET_F = { 0, 18, 46 };
	/** Board type 5. */
	public static final int[] ICON_SET_G = { 0, 1, 2, 3, 14 };
	/** The demo portfolio summary (PortfolioSummaryForm), ids 77 to 85. */
	public static final int[] ICON_SET_H = { 77, 78, 79, 80, 81, 82, 83, 84, 85 };
	/** The game account summary (FinanceTable), ids 77 to 83. */
	public static final int[] ICON_SET_I = { 77, 78, 79, 80, 81, 82, 83 };

	// ---- Codes ---------------------------------------------------------------------------------

	/**
	 * Result codes as ResultCodes and ScreenRouter use them: 1 (CODE_ONE) opens the screen passed
	 * with it or, with none, returns; 2 (CODE_TWO) is an error.
	 */
	public static final int MENU_ORIGIN = 1;
	public static final int PENDING = 1;
	public static final int COMPLETED = 2;
	public static final int QUOTE_BOARD = 1;

	/** Alert styles: ALERT_ERROR shows an error alert, anything else an info alert. */
	public static final int ALERT_ERROR = 2;
	public static final int ALERT_NOTICE = 6;

	// ---- Colours -------------------------------------------------------------------------------

	/**
	 * Default palette of every Event (LayoutSettings; its fields are colours despite their
	 * names): text, unused top, focused text, focused edited text. The background starts at 0.
	 */
	public static final int defaultLeftMargin = 0xFFFFFF;
	public static final int defaultTopMargin = 0xFFFFFF;
	public static final int defaultRightMargin = 0xFFCC33;
	public static final int defaultBottomMargin = 0x8CB8F0;

	/** Tables (TableList): selected rows are light because their text is black. */
	public static final int HEADER_TEXT_COLOR = 0xFFCC33;
	public static final int SELECTED_ROW_COLOR = 0x8CB8F0;
	public static final int SELECTED_EVEN_ROW_COLOR = 0x9CC4F4;
	public static final int EVEN_ROW_COLOR = 0x0D1F3C;
	public static final int CELL_TEXT_COLOR = 0xE6EEF8;
	public static final int SCROLL_TRACK_COLOR = 0x1A2A4A;
	public static final int SCROLL_THUMB_COLOR = 0x6A8AC0;
	public static final int TOUCH_SCROLL_TRACK_COLOR = 0x22365E;
	public static final int TOUCH_SCROLL_THUMB_COLOR = 0x8FB0E8;

	/** Grids (BaseGrid and its tables). */
	public static final int headerTextColor = HEADER_TEXT_COLOR;
	public static final int cellTextColor = CELL_TEXT_COLOR;
	public static final int evenRowColor = EVEN_ROW_COLOR;
	public static final int evenSelectedRowColor = SELECTED_EVEN_ROW_COLOR;
	public static final int oddSelectedRowColor = SELECTED_ROW_COLOR;
	public static final int scrollTrackColor = SCROLL_TRACK_COLOR;
	public static final int scrollThumbColor = SCROLL_THUMB_COLOR;
	public static final int scrollTrackHighlightColor = TOUCH_SCROLL_TRACK_COLOR;
	public static final int scrollThumbHighlightColor = TOUCH_SCROLL_THUMB_COLOR;
	public static final int foregroundColor = CELL_TEXT_COLOR;
	public static final int detailForegroundColor = CELL_TEXT_COLOR;
	/** Rows of accepted alerts: dark under light text, light under the black cursor text. */
	public static final int acceptedColor = 0x1F5A1F;
	public static final int acceptedCursorColor = 0x99E699;
	public static final int highlightColor = 0xFFCC33;
	public static final int HIGHLIGHT_COLOR = SELECTED_ROW_COLOR;
	public static final int TEXT_COLOR = CELL_TEXT_COLOR;
	public static final int primaryRowColor = CELL_TEXT_COLOR;
	public static final int secondaryRowColor = 0x8CB8F0;
	/**
	 * Background of every second row of a form (PinSetupForm, SettingsForm2, DateRangeScreen
	 * alternate 0 and this value row by row).
	 */
	public static final int rowShadeColor = EVEN_ROW_COLOR;
	public static final int alternateMargin = rowShadeColor;
	public static final int PADDING = rowShadeColor;
	public static final int exchangeIsxColor = 0x66CCFF;
	public static final int exchangeOtherColor = CELL_TEXT_COLOR;
	public static final int colorKindL = 0x33CC33;
	public static final int colorKindS = 0xFF4040;
	public static final int colorKindOther = CELL_TEXT_COLOR;

	/** Score tables: text colours, the selected variants on the light cursor row. */
	public static final int flaggedColor = 0xFFCC33;
	public static final int flaggedSelectedColor = 0x805F00;
	public static final int markedColor = 0x66CCFF;
	public static final int markedSelectedColor = 0x003A80;
	public static final int leafColor = CELL_TEXT_COLOR;
	public static final int leafSelectedColor = 0x000000;
	public static final int compactTextColor = 0xB0C0D8;
	public static final int textColor = CELL_TEXT_COLOR;
	public static final int groupBackgroundColor = 0x1A3460;
	public static final int groupSelectedBackgroundColor = SELECTED_ROW_COLOR;

	/** Prices: up green, down red, limit up/down and the reference price. */
	public static final int UP_COLOR = 0x33CC33;
	public static final int DOWN_COLOR = 0xFF4040;
	public static final int CEILING_COLOR = 0xFF66FF;
	public static final int FLOOR_COLOR = 0x33CCFF;
	public static final int REF_COLOR = 0xFFCC00;
	public static final int SELECTED_COLOR = 0x803300;
	public static final int NORMAL_COLOR = 0xFF9933;

	/** Order status colours (Order.resolveRenderType): new, filled, cancelled, rejected, other. */
	public static final int MODE_DEFAULT = 0xFFFFFF;
	public static final int MODE_COMPACT = 0x33CC33;
	public static final int MODE_WIDE = 0xFF9933;
	public static final int MODE_TABLE = 0xFF4040;
	public static final int MODE_LIST = 0x66CCFF;
	public static final int STATUS_DELAYED = 0xFF9933;
	public static final int STATUS_WAITING = 0xFFCC33;

	/** Order ticket: buy and sell accent (its bars are 0x0054B8 and 0xD31D00), row stripe. */
	public static final int BUY_ACCENT_COLOR = 0x3399FF;
	public static final int SELL_ACCENT_COLOR = 0xFF6633;
	public static final int STRIPE_COLOR = 0x1A2A4A;

	/** Trade rows (text). */
	public static final int ROW_DARK = 0x66CCFF;
	public static final int ROW_LIGHT = 0xFFFFFF;
	public static final int ROW_SECTION = 0xFFCC33;

	/** Trees (TreeItem, text), selection bars with black text. */
	public static final int CURRENT_BRANCH_COLOR = 0xFFCC33;
	public static final int BRANCH_COLOR = 0x8CB8F0;
	public static final int CURRENT_QUOTE_COLOR = 0xFFFFFF;
	public static final int QUOTE_COLOR = 0xB0C0D8;

	/** Chat and transfer lists: light, because their status and sub-lines are drawn in black. */
	public static final int BACKGROUND_COLOR = 0xFFFFFF;
	/** Headers of received and of sent messages. */
	public static final int INCOMING = 0x1F4E99;
	public static final int OUTGOING = 0x1F7A1F;
	public static final int INCOMING_COLOR = INCOMING;
	public static final int OUTGOING_COLOR = OUTGOING;
	/** Messages of this colour (received ones) get status 3 at once. */
	public static final int SPECIAL_QUANTITY = INCOMING;

	/** Text boxes and buttons. */
	public static final int TEXT_BOX_BACKGROUND = 0x0D1F3C;
	public static final int TEXT_BOX_FOREGROUND = 0xFFFFFF;
	public static final int boxFillColor = 0x1F3F7F;
	public static final int boxBorderColor = 0x8CB8F0;
	public static final int textBackgroundColor = 0x0D1F3C;
	public static final int lineColor = 0x1F3F7F;

	/** Quote info tables (ChartItem, InfoTableItem): rows, frame and value colours. */
	public static final int COLOR_ROW_EVEN = 0x0D1F3C;
	public static final int COLOR_ROW_ODD = 0x16305A;
	public static final int COLOR_FRAME = 0x4A6A9A;
	public static final int COLOR_BORDER = 0x4A6A9A;
	public static final int COLOR_TEXT = 0xFFFFFF;
	public static final int COLOR_ACCENT = 0xFFCC33;
	public static final int COLOR_MUTED = 0x8CA0BC;
	public static final int COLOR_VALUE = 0xFFFFFF;
	public static final int COLOR_UP = UP_COLOR;
	public static final int COLOR_DOWN = DOWN_COLOR;
	public static final int COLOR_UNCHANGED = 0xFFCC00;
	public static final int COLOR_UPPER_CHANGE = UP_COLOR;
	public static final int COLOR_LOWER_CHANGE = DOWN_COLOR;
	public static final int COLOR_BAR_AXIS = 0xB0C0D8;
	public static final int COLOR_BAR_RISE = UP_COLOR;
	public static final int COLOR_BAR_FALL = DOWN_COLOR;
	public static final int COLOR_GOOD = UP_COLOR;
	public static final int COLOR_BAD = DOWN_COLOR;
	public static final int COLOR_NEUTRAL = 0xFFFFFF;

	/** Charts (ChartView): candles, area, indicator; the *_MODE colours are read through MenuIds. */
	public static final int risingColor = 0x33CC33;
	public static final int fallingColor = 0xFF4040;
	public static final int neutralColor = 0xB0C0D8;
	public static final int selectedRisingColor = 0x99FF99;
	public static final int selectedFallingColor = 0xFF9999;
	public static final int selectedNeutralColor = 0xFFFFFF;
	public static final int wickColor = 0xB0C0D8;
	public static final int areaFillColor = 0x1F3F7F;
	public static final int indicatorColor = 0xFFCC33;
	/** Whole chart area. */
	public static final int THIRD_MODE = 0x000000;
	/** Plot frame and volume frame. */
	public static final int FOURTH_MODE = 0x4A6A9A;
	/** Grid lines and the selected time marker. */
	public static final int SIXTH_MODE = 0x2A3E5E;
	/** Axis labels. */
	public static final int SEVENTH_MODE = 0xB0C0D8;
	/** Selected point marker. */
	public static final int EIGHTH_MODE = 0xFFFFFF;
	/** "No data" box, drawn under black text. */
	public static final int NINTH_MODE = 0xE6EEF8;
	/** Line chart. */
	public static final int TWELFTH_MODE = 0x8CB8F0;
	/** Volume bars: base line, normal, selected. */
	public static final int THIRTEENTH_MODE = 0x4A6A9A;
	public static final int FOURTEENTH_MODE = 0x3A6EA5;
	public static final int FIFTEENTH_MODE = 0xFFCC33;
	/** Moving average label. */
	public static final int SIXTEENTH_MODE = 0xFFCC33;
	/** Legend text. */
	public static final int NINETEENTH_MODE = 0xFFFFFF;
	/** Moving average legend markers: first and second average. */
	public static final int TWENTY_SECOND_MODE = 0xFFCC33;
	public static final int TWENTY_THIRD_MODE = 0x66CCFF;
	/** Time label box, drawn under black text. */
	public static final int TWENTY_FIFTH_MODE = 0xE6EEF8;
	/** Selected bar values. */
	public static final int TWENTY_SIXTH_MODE = 0xFFFFFF;
	/** Value label prefixes. */
	public static final int TWENTY_EIGHTH_MODE = 0xB0C0D8;
	/** Close value: up, down, unchanged. */
	public static final int TWENTY_NINTH_MODE = UP_COLOR;
	public static final int THIRTIETH_MODE = DOWN_COLOR;
	public static final int THIRTY_FIRST_MODE = 0xFFFFFF;

	/** Scrolling text (ScrollingTextItem through SettingConstants): scroll track and slider. */
	public static final int FIRST_SETTING_CODE = SCROLL_TRACK_COLOR;
	public static final int SECOND_SETTING_CODE = SCROLL_THUMB_COLOR;

	/**
	 * ReportTable colours, read through RenderConstants: normal and highlighted row shades
	 * (black text), selected row, header background, header text.
	 */
	public static final int[] lightShades = { 0xE6EEF8, 0xD6E2F2, 0xC6D6EC };
	public static final int[] darkShades = { 0xFFF2CC, 0xFFE9B3, 0xFFE099 };
	public static final int lightSize = 0x8CB8F0;
	public static final int shadeSize = 0x1F3F7F;
	public static final int borderSize = 0xFFFFFF;

	private ViewModes() {
	}

	/**
	 * Called at start and again once the language is loaded and Labels knows the platform:
	 * sets the product id from the BM-AppID property, the version name from the MIDlet-Version
	 * property, the platform id, and the titles taken from the loaded strings.
	 */
	public static void init() {
		VIEW_COMPACT = viewMode = CLIENT_VARIANT = currentMode = appMode = appVariant = TelekursManager.getSetting("BM-AppID", 1);
		String version = null;
		BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
		if (midlet != null) {
			version = midlet.getAppProperty("MIDlet-Version");
		}
		if (version != null && version.length() > 0) {
			versionName = APP_NAME + " " + version;
		} else {
			versionName = APP_NAME;
		}

		if (Labels.isActive()) {
			platformId = "blackberry";
		} else {
			platformId = "j2me";
		}

		if (Strings.errorTitle != null) {
			errorTitle = Strings.errorTitle;
			ERROR_TITLE = Strings.errorTitle;
		}
		if (Strings.infoTitle != null) {
			ALERT_TITLE = Strings.infoTitle;
			alertTitle = Strings.infoTitle;
			notConnectedTitle = Strings.infoTitle;
		}
		supportContact = supportAddress = BlueUtils.getSupportEmail();
	}
}
