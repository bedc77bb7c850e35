/*
 * Keeps the program's shared labels and settings in static fields that any code can read or
 * change. initLabels fills the menu, tab, button and soft-key label arrays from the Strings
 * constants, choosing some soft-key entries by the fixed ViewModes.VIEW_COMPACT value. Until
 * initLabels runs, menuItems, buttonLabels, leftSoftKeys and rightSoftKeys are null, so it has to
 * be called before anything indexes them. getLabel uses the mode stored by setMode to pick between
 * the active and inactive label lists in ViewModes. loadCountries refills a caller's Vector with
 * code and name pairs.
 */
package unnamed;

import java.util.Vector;

/**
 * Every member is static, so no state depends on an instance and every caller shares the same
 * values.
 */
public final class Labels {
    /**
     * Holds four tab titles that initLabels sets. It is private, and getLabel does not read it,
     * because getLabel takes its labels from ViewModes.
     */
    private static String[] tabTitles;

    /**
     * Holds 97 entries, indices 0 to 96, once initLabels has run. Index 63 reuses MENU_ITEM_0, and
     * index 66 is MENU_ITEM_1 with two trailing spaces, so the index and the constant's number do
     * not always match.
     */
    public static String[] menuItems;

    /**
     * Holds six button labels, indices 0 to 5, once initLabels has run.
     */
    public static String[] buttonLabels;

    /**
     * The array is sized by ListConstants.SOFT_KEY_COUNT. initLabels writes indices up to 5, so
     * that count must be at least 6 outside the compact view and at least 5 in it, or the writes
     * throw ArrayIndexOutOfBoundsException. Any slot left unwritten stays null.
     */
    public static String[] leftSoftKeys;

    /**
     * Sized and indexed the same way as leftSoftKeys. In the compact view, slot 5 is left null
     * here as well.
     */
    public static String[] rightSoftKeys;

    /**
     * Each field holds the same array object as its ViewModes constant, not a copy. A change to an
     * element is therefore seen under both names, while assigning a new array to the field leaves
     * ViewModes unchanged.
     */
    public static int[] iconSetA = ViewModes.ICON_SET_A;
    public static int[] iconSetB = ViewModes.ICON_SET_B;
    public static int[] iconSetC = ViewModes.ICON_SET_C;
    public static int[] iconSetD = ViewModes.ICON_SET_D;
    public static int[] iconSetE = ViewModes.ICON_SET_E;
    public static int[] iconSetF = ViewModes.ICON_SET_F;
    public static int[] iconSetG = ViewModes.ICON_SET_G;
    public static int[] iconSetH = ViewModes.ICON_SET_H;
    public static int[] iconSetI = ViewModes.ICON_SET_I;

    /**
     * These are one-letter codes, public and non-final, so other code can reassign them. Every
     * reader then sees the new value.
     */
    public static String yearCode = "y";
    public static String monthCode = "m";
    public static String weekCode = "w";
    public static String dayCode = "d";
    public static String intervalCode = "i";
    /**
     * Starts at 0. isActive treats only the value 1 as active, so 0 and every other number select
     * the inactive labels in getLabel.
     */
    private static int mode = 0;

    /**
     * Display names kept as public, non-final strings.
     */
    public static String customerSupportName = "Acme Customer Support";
    public static String support1Name = "Acme Support 1";
    public static String support2Name = "Acme Support 2";

    /**
     * Starts false and changes only through setEnabled. It is independent of mode and has no
     * effect on getLabel.
     */
    private static boolean enabled = false;

    /**
     * Public, non-final size values with defaults of 8, 9 and 30.
     */
    public static int smallSize = 8;
    public static int mediumSize = 9;
    public static int largeSize = 30;

    /**
     * Both default to -1 and can be reassigned by any caller.
     */
    public static int noneA = -1;
    public static int noneB = -1;

    /**
     * Stores the value without any range check. For example, setMode(1) makes isActive true, and
     * setMode(2) or setMode(-1) makes it false.
     */
    public static void setMode(int newMode) {
        mode = newMode;
    }

    /**
     * Equivalent to mode == 1. The value read is whatever setMode stored last, or 0 if setMode was
     * never called.
     */
    public static boolean isActive() {
        if (mode == 1) {
            return true;
        }

        return false;
    }

    /**
     * Always returns false, whatever the mode or the enabled flag is.
     */
    public static boolean isSupported() {
        return false;
    }

    /**
     * The stored flag is returned unchanged by isEnabled.
     */
    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Each call builds new arrays for all five label fields. A caller holding an array from an
     * earlier call keeps the old contents, so references should be read again after calling this.
     * The soft-key content depends on ViewModes.VIEW_COMPACT, which is read directly, so setMode
     * does not change which branch runs.
     */
    public static void initLabels() {
        // A position here is the index callers use. Inserting or removing an entry shifts every
        // later index, so new entries belong at the end. The entries with two trailing spaces (64,
        // 66, 67, 68 and 76) differ from the plain constants, so a comparison against
        // Strings.MENU_ITEM_1, for example, will not match index 66.
        menuItems = new String[] {
                Strings.MENU_ITEM_0, Strings.MENU_ITEM_1, Strings.MENU_ITEM_2, Strings.MENU_ITEM_3, // 0 - 3
                Strings.MENU_ITEM_4, Strings.MENU_ITEM_5, Strings.MENU_ITEM_6, Strings.MENU_ITEM_7, // 4 - 7
                Strings.MENU_ITEM_8, Strings.MENU_ITEM_9, Strings.MENU_ITEM_10, Strings.MENU_ITEM_11, // 8 - 11
                Strings.MENU_ITEM_12, Strings.MENU_ITEM_13, Strings.MENU_ITEM_14, Strings.MENU_ITEM_15, // 12 - 15
                Strings.MENU_ITEM_16, Strings.MENU_ITEM_17, Strings.MENU_ITEM_18, Strings.MENU_ITEM_19, // 16 - 19
                Strings.MENU_ITEM_20, Strings.MENU_ITEM_21, Strings.MENU_ITEM_22, Strings.MENU_ITEM_23, // 20 - 23
                Strings.MENU_ITEM_24, Strings.MENU_ITEM_25, Strings.MENU_ITEM_26, Strings.MENU_ITEM_27, // 24 - 27
                Strings.MENU_ITEM_28, Strings.MENU_ITEM_29, Strings.MENU_ITEM_30, Strings.MENU_ITEM_31, // 28 - 31
                Strings.MENU_ITEM_32, Strings.MENU_ITEM_33, Strings.MENU_ITEM_34, Strings.MENU_ITEM_35, // 32 - 35
                Strings.MENU_ITEM_36, Strings.MENU_ITEM_37, Strings.MENU_ITEM_38, Strings.MENU_ITEM_39, // 36 - 39
                Strings.MENU_ITEM_40, Strings.MENU_ITEM_41, Strings.MENU_ITEM_42, Strings.MENU_ITEM_43, // 40 - 43
                Strings.MENU_ITEM_44, Strings.MENU_ITEM_45, Strings.MENU_ITEM_46, Strings.MENU_ITEM_47, // 44 - 47
                Strings.MENU_ITEM_48, Strings.MENU_ITEM_49, Strings.MENU_ITEM_50, Strings.MENU_ITEM_51, // 48 - 51
                Strings.MENU_ITEM_52, Strings.MENU_ITEM_53, Strings.MENU_ITEM_54, Strings.MENU_ITEM_55, // 52 - 55
                Strings.MENU_ITEM_56, Strings.MENU_ITEM_57, Strings.MENU_ITEM_58, Strings.MENU_ITEM_59, // 56 - 59
                Strings.MENU_ITEM_60, Strings.MENU_ITEM_61, Strings.MENU_ITEM_62, Strings.MENU_ITEM_0, // 60 - 63
                Strings.MENU_ITEM_64 + "  ", Strings.MENU_ITEM_65, Strings.MENU_ITEM_1 + "  ", // 64 - 66
                Strings.MENU_ITEM_67 + "  ", Strings.MENU_ITEM_68 + "  ", Strings.MENU_ITEM_69, // 67 - 69
                Strings.MENU_ITEM_70, Strings.MENU_ITEM_71, Strings.MENU_ITEM_72, // 70 - 72
                Strings.MENU_ITEM_73, Strings.MENU_ITEM_74, Strings.MENU_ITEM_75, // 73 - 75
                Strings.MENU_ITEM_76 + "  ", Strings.MENU_ITEM_77, Strings.MENU_ITEM_78, // 76 - 78
                Strings.MENU_ITEM_79, Strings.MENU_ITEM_80, Strings.MENU_ITEM_81, // 79 - 81
                Strings.MENU_ITEM_82, Strings.MENU_ITEM_83, Strings.MENU_ITEM_84, // 82 - 84
                Strings.MENU_ITEM_85, Strings.MENU_ITEM_86, Strings.MENU_ITEM_87, // 85 - 87
                Strings.MENU_ITEM_88, Strings.MENU_ITEM_89, Strings.MENU_ITEM_90, // 88 - 90
                Strings.MENU_ITEM_91, Strings.MENU_ITEM_92, Strings.MENU_ITEM_93, // 91 - 93
                Strings.MENU_ITEM_94, Strings.MENU_ITEM_95, Strings.MENU_ITEM_96, // 94 - 96
        };

        // Always four titles, indices 0 to 3.
        tabTitles = new String[] {
                Strings.TAB_TITLE_0, Strings.TAB_TITLE_1, Strings.TAB_TITLE_2, Strings.TAB_TITLE_3
        };

        // Six labels. The trailing comma adds no element.
        buttonLabels = new String[] {
                Strings.BUTTON_LABEL_0, Strings.BUTTON_LABEL_1, Strings.BUTTON_LABEL_2, Strings.BUTTON_LABEL_3,
                Strings.BUTTON_LABEL_4, Strings.BUTTON_LABEL_5,
        };

        // The assignments target distinct indices, so their order does not matter. Slots 0 to 4
        // are always filled.
        leftSoftKeys = new String[ListConstants.SOFT_KEY_COUNT];
        leftSoftKeys[0] = Strings.LEFT_KEY_0;
        leftSoftKeys[1] = Strings.LEFT_KEY_1;
        leftSoftKeys[3] = Strings.LEFT_KEY_3;
        leftSoftKeys[4] = Strings.LEFT_KEY_4;
        leftSoftKeys[2] = Strings.LEFT_KEY_2;

        // When VIEW_COMPACT equals 2, slot 5 is never assigned and stays null. Code reading
        // leftSoftKeys[5] must then handle null.
        if (ViewModes.VIEW_COMPACT != 2) {
            leftSoftKeys[5] = Strings.LEFT_KEY_5;
        }

        // Slots 0, 1 and 3 get the same strings in both views. Only slots 2, 4 and 5 depend on the
        // branch below.
        rightSoftKeys = new String[ListConstants.SOFT_KEY_COUNT];
        rightSoftKeys[0] = Strings.RIGHT_KEY_0;
        rightSoftKeys[1] = Strings.RIGHT_KEY_1;
        rightSoftKeys[3] = Strings.RIGHT_KEY_3;


        // In the compact view (VIEW_COMPACT == 2), slots 2 and 4 take the _COMPACT strings and
        // slot 5 stays null. Otherwise slots 2, 4 and 5 take the regular strings. For example,
        // rightSoftKeys[4] is RIGHT_KEY_4_COMPACT when the value is 2, and RIGHT_KEY_4 when it is
        // 0.
        if (ViewModes.VIEW_COMPACT == 2) {
            rightSoftKeys[4] = Strings.RIGHT_KEY_4_COMPACT;
            rightSoftKeys[2] = Strings.RIGHT_KEY_2_COMPACT;
        } else {
            rightSoftKeys[4] = Strings.RIGHT_KEY_4;
            rightSoftKeys[2] = Strings.RIGHT_KEY_2;
            rightSoftKeys[5] = Strings.RIGHT_KEY_5;
        }
    }

    /**
     * Each call builds a fresh 18-entry array from ViewModes and returns the element at tabIndex.
     * Valid indices are 0 to 17, and any other value throws ArrayIndexOutOfBoundsException. With
     * mode 1 and tabIndex 3 the result is ACTIVE_LABEL_3; with mode 0 it is INACTIVE_LABEL_3.
     * initLabels is not needed before calling this.
     */
    public static String getLabel(int tabIndex) {
        String label = null;

        // The active/inactive decision is made again on every call, so a setMode call takes effect
        // at the next lookup.
        if (isActive()) {
            String[] labels = new String[] {
                    ViewModes.ACTIVE_LABEL_0, ViewModes.ACTIVE_LABEL_1, ViewModes.ACTIVE_LABEL_2, ViewModes.ACTIVE_LABEL_3,
                    ViewModes.ACTIVE_LABEL_4, ViewModes.ACTIVE_LABEL_5, ViewModes.ACTIVE_LABEL_6, ViewModes.ACTIVE_LABEL_7,
                    ViewModes.ACTIVE_LABEL_8, ViewModes.ACTIVE_LABEL_9, ViewModes.ACTIVE_LABEL_10, ViewModes.ACTIVE_LABEL_11,
                    ViewModes.ACTIVE_LABEL_12, ViewModes.ACTIVE_LABEL_13, ViewModes.ACTIVE_LABEL_14, ViewModes.ACTIVE_LABEL_15,
                    ViewModes.ACTIVE_LABEL_16, ViewModes.ACTIVE_LABEL_17
            };

            // Position n always holds ACTIVE_LABEL_n, so the index maps straight to the constant's
            // number.
            label = labels[tabIndex];
        } else {
            String[] labels = new String[] {
                    ViewModes.INACTIVE_LABEL_0, ViewModes.INACTIVE_LABEL_1, ViewModes.INACTIVE_LABEL_2, ViewModes.INACTIVE_LABEL_3,
                    ViewModes.INACTIVE_LABEL_4, ViewModes.INACTIVE_LABEL_5, ViewModes.INACTIVE_LABEL_6, ViewModes.INACTIVE_LABEL_7,
                    ViewModes.INACTIVE_LABEL_8, ViewModes.INACTIVE_LABEL_9, ViewModes.INACTIVE_LABEL_10, ViewModes.INACTIVE_LABEL_11,
                    ViewModes.INACTIVE_LABEL_12, ViewModes.INACTIVE_LABEL_13, ViewModes.INACTIVE_LABEL_14, ViewModes.INACTIVE_LABEL_15,
                    ViewModes.INACTIVE_LABEL_16, ViewModes.INACTIVE_LABEL_17
            };

            // Position n holds INACTIVE_LABEL_n, so both lists share the same index range.
            label = labels[tabIndex];
        }

        return label;
    }

    /**
     * Fills vec with StringPair2 elements of a numeric code string and a name, 236 in total: one
     * no-country entry followed by 235 countries. Entries follow alphabetical name order, not code
     * order, so neither the code nor the position can be computed from the other, and lookups by
     * code must search the list. A null vec throws NullPointerException on the first call.
     */
    public static void loadCountries(Vector vec) {
        // Clearing first means repeated calls leave exactly 236 elements rather than appending
        // duplicates. Anything the caller stored in vec is lost.
        vec.removeAllElements();
        // The "-1" entry always sits at index 0, so a selection index of 0 means no country. Real
        // countries start at index 1.
        vec.addElement(new StringPair2("-1", Strings.COUNTRY_NONE_LABEL));
        vec.addElement(new StringPair2("272", "Afghanistan"));
        vec.addElement(new StringPair2("273", "Albania"));
        vec.addElement(new StringPair2("274", "Algeria"));
        vec.addElement(new StringPair2("275", "American Samoa"));
        vec.addElement(new StringPair2("276", "Andorra"));
        vec.addElement(new StringPair2("277", "Angola"));
        vec.addElement(new StringPair2("278", "Anguilla"));
        vec.addElement(new StringPair2("279", "Antarctica"));
        vec.addElement(new StringPair2("280", "Antigua and Barbuda"));
        vec.addElement(new StringPair2("281", "Argentina"));
        vec.addElement(new StringPair2("282", "Armenia"));
        vec.addElement(new StringPair2("283", "Aruba"));
        vec.addElement(new StringPair2("284", "Australia"));
        vec.addElement(new StringPair2("285", "Austria"));
        vec.addElement(new StringPair2("286", "Azerbaijan"));
        vec.addElement(new StringPair2("287", "Bahamas"));
        vec.addElement(new StringPair2("288", "Bahrain"));
        vec.addElement(new StringPair2("289", "Bangladesh"));
        vec.addElement(new StringPair2("290", "Barbados"));
        vec.addElement(new StringPair2("291", "Belarus"));
        vec.addElement(new StringPair2("292", "Belgium"));
        vec.addElement(new StringPair2("293", "Belize"));
        vec.addElement(new StringPair2("294", "Benin"));
        vec.addElement(new StringPair2("295", "Bermuda"));
        vec.addElement(new StringPair2("296", "Bhutan"));
        vec.addElement(new StringPair2("297", "Bolivia"));
        vec.addElement(new StringPair2("298", "Bosnia-Herzegovinia"));
        vec.addElement(new StringPair2("299", "Botswana"));
        vec.addElement(new StringPair2("300", "Bouvet Island"));
        vec.addElement(new StringPair2("301", "Brazil"));
        vec.addElement(new StringPair2("302", "British Indian Ocean Territory"));
        vec.addElement(new StringPair2("303", "Brunei Darussalam"));
        vec.addElement(new StringPair2("304", "Bulgaria"));
        vec.addElement(new StringPair2("305", "Burkina Faso"));
        vec.addElement(new StringPair2("306", "Burundi"));
        vec.addElement(new StringPair2("307", "Cambodia"));
        vec.addElement(new StringPair2("308", "Cameroon"));
        vec.addElement(new StringPair2("309", "Canada"));
        vec.addElement(new StringPair2("310", "Cape Verde"));
        vec.addElement(new StringPair2("311", "Cayman Islands"));
        vec.addElement(new StringPair2("312", "Central African Republic"));
        vec.addElement(new StringPair2("313", "Chad"));
        vec.addElement(new StringPair2("314", "Chile"));
        vec.addElement(new StringPair2("315", "China"));
        vec.addElement(new StringPair2("316", "Christmas Island"));
        vec.addElement(new StringPair2("317", "Cocos (Keeling) Islands"));
        vec.addElement(new StringPair2("318", "Colombia"));
        vec.addElement(new StringPair2("319", "Comoros"));
        // Code 508 is placed by its name before code 320. Codes 509 (below) and 271 (USA) are
        // placed the same way, which is why the codes are not in order.
        vec.addElement(new StringPair2("508", "Congo (Democratic Republic of)"));
        vec.addElement(new StringPair2("320", "Congo (Republic of)"));
        vec.addElement(new StringPair2("321", "Cook Islands"));
        vec.addElement(new StringPair2("322", "Costa Rica"));
        vec.addElement(new StringPair2("509", "Cote d'Ivoire"));
        vec.addElement(new StringPair2("323", "Croatia"));
        vec.addElement(new StringPair2("324", "Cuba"));
        vec.addElement(new StringPair2("325", "Cyprus"));
        vec.addElement(new StringPair2("326", "Czech Republic"));
        vec.addElement(new StringPair2("327", "Denmark"));
        vec.addElement(new StringPair2("328", "Djibouti"));
        vec.addElement(new StringPair2("329", "Dominica"));
        vec.addElement(new StringPair2("330", "East Timor"));
        vec.addElement(new StringPair2("331", "Ecuador"));
        vec.addElement(new StringPair2("332", "Egypt"));
        vec.addElement(new StringPair2("333", "El Salvador"));
        vec.addElement(new StringPair2("334", "Equatorial Guinea"));
        vec.addElement(new StringPair2("335", "Eritrea"));
        vec.addElement(new StringPair2("336", "Estonia"));
        vec.addElement(new StringPair2("337", "Ethiopia"));
        vec.addElement(new StringPair2("338", "Falkland Islands (Malvinas)"));
        vec.addElement(new StringPair2("339", "Faroe Islands"));
        vec.addElement(new StringPair2("340", "Fiji"));
        vec.addElement(new StringPair2("341", "Finland"));
        vec.addElement(new StringPair2("342", "France"));
        vec.addElement(new StringPair2("343", "French Guiana"));
        vec.addElement(new StringPair2("344", "French Polynesia"));
        vec.addElement(new StringPair2("345", "French Southern Territories"));
        vec.addElement(new StringPair2("346", "Gabon"));
        vec.addElement(new StringPair2("347", "Gambia"));
        vec.addElement(new StringPair2("348", "Georgia"));
        vec.addElement(new StringPair2("349", "Germany"));
        vec.addElement(new StringPair2("350", "Ghana"));
        vec.addElement(new StringPair2("351", "Gibraltar"));
        vec.addElement(new StringPair2("352", "Greece"));
        vec.addElement(new StringPair2("353", "Greenland"));
        vec.addElement(new StringPair2("354", "Grenada"));
        vec.addElement(new StringPair2("355", "Guadeloupe"));
        vec.addElement(new StringPair2("356", "Guam"));
        vec.addElement(new StringPair2("357", "Guatemala"));
        vec.addElement(new StringPair2("358", "Guinea"));
        vec.addElement(new StringPair2("359", "Guinea-Bissau"));
        vec.addElement(new StringPair2("360", "Guyana"));
        vec.addElement(new StringPair2("361", "Haiti"));
        vec.addElement(new StringPair2("362", "Heard and McDonald Islands"));
        vec.addElement(new StringPair2("363", "Holy See"));
        vec.addElement(new StringPair2("364", "Honduras"));
        vec.addElement(new StringPair2("365", "Hong Kong"));
        vec.addElement(new StringPair2("366", "Hungary"));
        vec.addElement(new StringPair2("367", "Iceland"));
        vec.addElement(new StringPair2("368", "India"));
        vec.addElement(new StringPair2("369", "Indonesia"));
        vec.addElement(new StringPair2("370", "Iran"));
        vec.addElement(new StringPair2("371", "Iraq"));
        vec.addElement(new StringPair2("372", "Ireland"));
        vec.addElement(new StringPair2("373", "Israel"));
        vec.addElement(new StringPair2("374", "Italy"));
        // The codes skip 375 here, and also skip 410 and 444 to 445 further on, so not every
        // number in the range has an entry.
        vec.addElement(new StringPair2("376", "Jamaica"));
        vec.addElement(new StringPair2("377", "Japan"));
        vec.addElement(new StringPair2("378", "Jordan"));
        vec.addElement(new StringPair2("379", "Kazakhstan"));
        vec.addElement(new StringPair2("380", "Kenya"));
        vec.addElement(new StringPair2("381", "Kiribati"));
        vec.addElement(new StringPair2("382", "Korea (Democratic Republic of)"));
        vec.addElement(new StringPair2("383", "Korea (Republic of)"));
        vec.addElement(new StringPair2("384", "Kuwait"));
        vec.addElement(new StringPair2("385", "Kyrgyz Republic"));
        vec.addElement(new StringPair2("386", "Laos"));
        vec.addElement(new StringPair2("387", "Latvia"));
        vec.addElement(new StringPair2("388", "Lebanon"));
        vec.addElement(new StringPair2("389", "Lesotho"));
        vec.addElement(new StringPair2("390", "Liberia"));
        vec.addElement(new StringPair2("391", "Libyan Arab Jamahiriya"));
        vec.addElement(new StringPair2("392", "Liechtenstein"));
        vec.addElement(new StringPair2("393", "Lithuania"));
        vec.addElement(new StringPair2("394", "Luxembourg"));
        vec.addElement(new StringPair2("395", "Macau"));
        vec.addElement(new StringPair2("396", "Macedonia"));
        vec.addElement(new StringPair2("397", "Madagascar"));
        vec.addElement(new StringPair2("398", "Malawi"));
        vec.addElement(new StringPair2("399", "Malaysia"));
        vec.addElement(new StringPair2("400", "Maldives"));
        vec.addElement(new StringPair2("401", "Mali"));
        vec.addElement(new StringPair2("402", "Malta"));
        vec.addElement(new StringPair2("403", "Marshall Islands"));
        vec.addElement(new StringPair2("404", "Martinique"));
        vec.addElement(new StringPair2("405", "Mauritania"));
        vec.addElement(new StringPair2("406", "Mauritius"));
        vec.addElement(new StringPair2("407", "Mayotte"));
        vec.addElement(new StringPair2("408", "Mexico"));
        vec.addElement(new StringPair2("409", "Micronesia"));
        vec.addElement(new StringPair2("411", "Monaco"));
        vec.addElement(new StringPair2("412", "Mongolia"));
        vec.addElement(new StringPair2("413", "Montserrat"));
        vec.addElement(new StringPair2("414", "Morocco"));
        vec.addElement(new StringPair2("415", "Mozambique"));
        vec.addElement(new StringPair2("416", "Myanmar"));
        vec.addElement(new StringPair2("417", "Namibia"));
        vec.addElement(new StringPair2("418", "Nauru"));
        vec.addElement(new StringPair2("419", "Nepal"));
        vec.addElement(new StringPair2("420", "Netherlands"));
        vec.addElement(new StringPair2("421", "Netherlands Antilles"));
        vec.addElement(new StringPair2("422", "New Caledonia"));
        vec.addElement(new StringPair2("423", "New Zealand"));
        vec.addElement(new StringPair2("424", "Nicaragua"));
        vec.addElement(new StringPair2("425", "Niger"));
        vec.addElement(new StringPair2("426", "Nigeria"));
        vec.addElement(new StringPair2("427", "Niue"));
        vec.addElement(new StringPair2("428", "Norfolk Island"));
        vec.addElement(new StringPair2("429", "Northern Mariana Islands"));
        vec.addElement(new StringPair2("430", "Norway"));
        vec.addElement(new StringPair2("431", "Oman"));
        vec.addElement(new StringPair2("432", "Pakistan"));
        vec.addElement(new StringPair2("433", "Palau"));
        vec.addElement(new StringPair2("434", "Panama"));
        vec.addElement(new StringPair2("435", "Papua-New Guinea"));
        vec.addElement(new StringPair2("436", "Paraguay"));
        vec.addElement(new StringPair2("437", "Peru"));
        vec.addElement(new StringPair2("438", "Philippines"));
        vec.addElement(new StringPair2("439", "Pitcairn"));
        vec.addElement(new StringPair2("440", "Poland"));
        vec.addElement(new StringPair2("441", "Portugal"));
        vec.addElement(new StringPair2("442", "Puerto Rico"));
        vec.addElement(new StringPair2("443", "Qatar"));
        vec.addElement(new StringPair2("446", "Romania"));
        vec.addElement(new StringPair2("447", "Russian Federation"));
        vec.addElement(new StringPair2("448", "Rwanda"));
        vec.addElement(new StringPair2("449", "Saint Helena"));
        vec.addElement(new StringPair2("450", "Saint Kitts and Nevis"));
        vec.addElement(new StringPair2("451", "Saint Lucia"));
        vec.addElement(new StringPair2("452", "Saint Pierre and Miquelon"));
        vec.addElement(new StringPair2("453", "Saint Vincent and the Grenadines"));
        vec.addElement(new StringPair2("454", "Samoa"));
        vec.addElement(new StringPair2("455", "San Marino"));
        vec.addElement(new StringPair2("456", "Sao Tome and Principe"));
        vec.addElement(new StringPair2("457", "Saudi Arabia"));
        vec.addElement(new StringPair2("458", "Senegal"));
        vec.addElement(new StringPair2("459", "Seychelles"));
        vec.addElement(new StringPair2("460", "Sierra Leone"));
        vec.addElement(new StringPair2("461", "Singapore"));
        vec.addElement(new StringPair2("462", "Slovakia"));
        vec.addElement(new StringPair2("463", "Slovenia"));
        vec.addElement(new StringPair2("464", "Solomon Islands"));
        vec.addElement(new StringPair2("465", "Somalia"));
        vec.addElement(new StringPair2("466", "South Africa"));
        vec.addElement(new StringPair2("467", "Spain"));
        vec.addElement(new StringPair2("468", "Sri Lanka"));
        vec.addElement(new StringPair2("469", "Sudan"));
        vec.addElement(new StringPair2("470", "Suriname"));
        vec.addElement(new StringPair2("471", "Svalbard and Jan Mayen Islands"));
        vec.addElement(new StringPair2("472", "Swaziland"));
        vec.addElement(new StringPair2("473", "Sweden"));
        vec.addElement(new StringPair2("474", "Switzerland"));
        vec.addElement(new StringPair2("475", "Syrian Arab Republic"));
        vec.addElement(new StringPair2("476", "Taiwan"));
        vec.addElement(new StringPair2("477", "Tajikistan"));
        vec.addElement(new StringPair2("478", "Tanzania"));
        vec.addElement(new StringPair2("479", "Thailand"));
        vec.addElement(new StringPair2("480", "Togo"));
        vec.addElement(new StringPair2("481", "Tokelau"));
        vec.addElement(new StringPair2("482", "Tonga"));
        vec.addElement(new StringPair2("483", "Trinidad and Tobago"));
        vec.addElement(new StringPair2("484", "Tunisia"));
        vec.addElement(new StringPair2("485", "Turkey"));
        vec.addElement(new StringPair2("486", "Turkmenistan"));
        vec.addElement(new StringPair2("487", "Turks and Caicos Islands"));
        vec.addElement(new StringPair2("488", "Tuvalu"));
        vec.addElement(new StringPair2("489", "Uganda"));
        vec.addElement(new StringPair2("490", "Ukraine"));
        vec.addElement(new StringPair2("491", "United Arab Emirates"));
        vec.addElement(new StringPair2("492", "United Kingdom"));
        vec.addElement(new StringPair2("493", "United States Minor Outlying Islands"));
        vec.addElement(new StringPair2("494", "Uruguay"));
        // Code 271, the lowest country code, appears near the end because it is sorted by its
        // name, between Uruguay (494) and Uzbekistan (495).
        vec.addElement(new StringPair2("271", "USA"));
        vec.addElement(new StringPair2("495", "Uzbekistan"));
        vec.addElement(new StringPair2("496", "Vanuatu"));
        vec.addElement(new StringPair2("497", "Venezuela"));
        vec.addElement(new StringPair2("498", "Vietnam"));
        vec.addElement(new StringPair2("499", "Virgin Islands (British)"));
        vec.addElement(new StringPair2("500", "Virgin Islands (U.S.)"));
        vec.addElement(new StringPair2("501", "Wallis and Futuna Islands"));
        vec.addElement(new StringPair2("502", "Western Sahara"));
        vec.addElement(new StringPair2("503", "Yemen"));
        vec.addElement(new StringPair2("504", "Yugoslavia"));
        vec.addElement(new StringPair2("505", "Zaire"));
        vec.addElement(new StringPair2("506", "Zambia"));
        vec.addElement(new StringPair2("507", "Zimbabwe"));
    }
}
