/*
 * Holds a calendar date and time as separate integer fields, built from the current time, a Date,
 * another instance, or a string read by a numeric layout code, and turned back into strings by
 * another layout code. The add methods carry overflow upward through recursive calls from seconds
 * to years, using their own month-length and leap-year rule. addMillis and the zone-offset methods
 * go through java.util.Calendar and TimeZone in the default zone instead. Comparisons walk the
 * fields from century down to millisecond. No setter or parser range-checks a value, so
 * out-of-range fields stay as given until arithmetic or Calendar normalizes them.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public final class DateFormatter {
    // the year is kept as century and year of century
    private int century;
    /**
     * setYear fills this with year % 100, so year 2024 gives century 20 and 24 here. A negative
     * year makes both parts negative, e.g. -150 gives -1 and -50, and getYear still rebuilds -150.
     */
    private int yearOfCentury;
    /**
     * Month is 1-based. toCalendar subtracts 1 for Calendar.MONTH and setFromCalendar adds 1 back.
     */
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private int millisecond;

    /**
     * Takes the current instant through the Date constructor, so the fields are in the default
     * time zone.
     */
    public static DateFormatter now() {
        return new DateFormatter(new Date());
    }

    /**
     * Renders the current time with layout 12, day/month/year then hours, minutes and seconds,
     * e.g. "05/03/2024 14:07:09".
     */
    public static String formatDefault(short dateType) {
        return now().format((short) 12, "");
    }

    /**
     * Every field is zero, so year 0 and month 0; monthName gives "" for month 0.
     */
    public DateFormatter() {
        init();
    }

    /**
     * A null value becomes empty, and init zeroes every field first, so any part a layout does not
     * read stays zero. Pieces that fail to parse take the default passed to parseIntOrDefault
     * rather than throwing.
     */
    public DateFormatter(String value, short dateType) {
        if (value == null) {
            value = "";
        }

        init();
        // Layouts 8 and 13 share one reader. Layouts 15, 17 and 10 have their own readers, and
        // every other code falls to the day-first default reader.
        switch (dateType) {
            case 8:
            case 13:
                if (value.length() > 10) {
                    // Fourteen characters means a compact date with its time, e.g.
                    // "20240305140709" gives year 2024, month 3, day 5.
                    if (value.length() == 14) {
                        setYear(parseIntOrDefault(value.substring(0, 4), 1900));
                        month = parseIntOrDefault(value.substring(4, 6), 1);
                        day = parseIntOrDefault(value.substring(6, 8), 1);
                    } else if (value.length() > 14 && (value.indexOf(" ", 0) == 8 || (value.indexOf(" ", 0) < 0 && value.length() == 15))) {
                        // A compact date followed by a space at index 8 or one separator
                        // character, e.g. "20240305 140709", reads the time from index 9 further
                        // down.
                        setYear(parseIntOrDefault(value.substring(0, 4), 1900));
                        month = parseIntOrDefault(value.substring(4, 6), 1);
                        day = parseIntOrDefault(value.substring(6, 8), 1);
                    } else {
                        // Any other length over 10, e.g. "2024-03-05 14:07:09", is read with one
                        // separator after the year and one after the month.
                        setYear(parseIntOrDefault(value.substring(0, 4), 1900));
                        month = parseIntOrDefault(value.substring(5, 7), 1);
                        day = parseIntOrDefault(value.substring(8, 10), 1);
                    }
                } else if (value.length() == 8) {
                    // Exactly eight characters is "yyyyMMdd" with no time.
                    setYear(parseIntOrDefault(value.substring(0, 4), 1900));
                    month = parseIntOrDefault(value.substring(4, 6), 1);
                    day = parseIntOrDefault(value.substring(6, 8), 1);
                } else if (value.length() == 10) {
                    // Exactly ten characters is a separated date such as "2024-03-05"; the
                    // separator characters themselves are never checked.
                    setYear(parseIntOrDefault(value.substring(0, 4), 1900));
                    month = parseIntOrDefault(value.substring(5, 7), 1);
                    day = parseIntOrDefault(value.substring(8, 10), 1);
                }

                // The time is chosen by length alone. Length 19 reads separated "HH:mm:ss" from
                // index 11, so "2024-03-05 14:07:09" gives 14, 7 and 9. Lengths 8 and 10 leave the
                // time at zero.
                if (value.length() == 19) {
                    hour = parseIntOrDefault(value.substring(11, 13), 0);
                    minute = parseIntOrDefault(value.substring(14, 16), 0);
                    second = parseIntOrDefault(value.substring(17, 19), 0);
                } else if (value.length() == 14) {
                    hour = parseIntOrDefault(value.substring(8, 10), 0);
                    minute = parseIntOrDefault(value.substring(10, 12), 0);
                    second = parseIntOrDefault(value.substring(12, 14), 0);
                } else if (value.length() == 15) {
                    hour = parseIntOrDefault(value.substring(9, 11), 0);
                    minute = parseIntOrDefault(value.substring(11, 13), 0);
                    second = parseIntOrDefault(value.substring(13, 15), 0);
                }
                break;
            case 15:
                // time first, then day, month and year
                if (value.length() >= 10) {
                    // Any string of ten or more characters yields a time from its first eight
                    // characters, e.g. "14:07:09 05/03/2024". The date is read only when the
                    // length is exactly 19: day at 9, month at 12, year at 15.
                    hour = parseIntOrDefault(value.substring(0, 2), 0);
                    minute = parseIntOrDefault(value.substring(3, 5), 0);
                    second = parseIntOrDefault(value.substring(6, 8), 0);
                }

                if (value.length() == 19) {
                    setYear(parseIntOrDefault(value.substring(15, 19), 1900));
                    month = parseIntOrDefault(value.substring(12, 14), 1);
                    day = parseIntOrDefault(value.substring(9, 11), 1);
                }
                break;
            case 17:
                if (value.length() >= 19) {
                    // The expected form is "yyyyMMdd HH:mm:ss.fff", e.g. "20240305 14:07:09.123".
                    // Unlike the other layouts, a failed piece defaults to 0 here. Milliseconds
                    // run from index 18 to the end, so ".5" gives 5, not 500.
                    setYear(parseIntOrDefault(value.substring(0, 4), 0));
                    month = parseIntOrDefault(value.substring(4, 6), 0);
                    day = parseIntOrDefault(value.substring(6, 8), 0);

                    hour = parseIntOrDefault(value.substring(9, 11), 0);
                    minute = parseIntOrDefault(value.substring(12, 14), 0);
                    second = parseIntOrDefault(value.substring(15, 17), 0);
                    millisecond = parseIntOrDefault(value.substring(18, value.length()), 0);
                }
                break;
            case 10:
                // day, month and year only; the time is cleared
                if (value.length() == 8) {
                    // Only an exact eight-character "ddMMyyyy", e.g. "05032024", is read. Any
                    // other length, including empty, gives day 1, month 1, year 1900.
                    day = parseIntOrDefault(value.substring(0, 2), 1);
                    month = parseIntOrDefault(value.substring(2, 4), 1);
                    setYear(parseIntOrDefault(value.substring(4, 8), 1900));
                } else {
                    day = 1;
                    month = 1;
                    setYear(1900);
                }
                hour = 0;
                minute = 0;
                second = 0;
                break;
            default:
                if (value.length() >= 10) {
                    // At ten or more characters the first eight are read as "ddMMyyyy". The time
                    // "HHmmss" follows only when the length is exactly 14, e.g. "05032024140709".
                    // A string shorter than ten leaves the date at zero.
                    day = parseIntOrDefault(value.substring(0, 2), 1);
                    month = parseIntOrDefault(value.substring(2, 4), 1);
                    setYear(parseIntOrDefault(value.substring(4, 8), 1900));
                }

                if (value.length() == 14) {
                    hour = parseIntOrDefault(value.substring(8, 10), 0);
                    minute = parseIntOrDefault(value.substring(10, 12), 0);
                    second = parseIntOrDefault(value.substring(12, 14), 0);
                }
                break;
        }
    }

    /**
     * Reads the fields of other directly, so a null argument throws NullPointerException.
     */
    public DateFormatter(DateFormatter other) {
        copyFrom(other);
    }

    public DateFormatter(Date dateValue) {
        // Calendar.getInstance uses the default time zone and locale, so the same Date can give
        // different fields on another machine.
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateValue);

        setFromCalendar(cal);
    }

    /**
     * Zeroes all eight fields. The string constructor depends on this for every part its layout
     * does not read.
     */
    public final void init() {
        century = 0;
        yearOfCentury = 0;

        month = 0;
        day = 0;
        hour = 0;
        minute = 0;
        second = 0;
        millisecond = 0;
    }

    /**
     * Integer division and remainder both truncate toward zero, which is why getYear can rebuild
     * any int year exactly.
     */
    private void setYear(int year) {
        century = year / 100;
        yearOfCentury = year % 100;
    }

    public final void setMonth(int newMonth) {
        month = newMonth;
    }

    public final void setDay(int newDay) {
        day = newDay;
    }

    public final void setHour(int newHour) {
        hour = newHour;
    }

    public final void setMinute(int newMinute) {
        minute = newMinute;
    }

    public final void setSecond(int newSecond) {
        second = newSecond;
    }

    public final void setMillisecond(int newMillisecond) {
        millisecond = newMillisecond;
    }

    /**
     * The year goes through getYear and setYear, which recomputes the same split as other's
     * fields.
     */
    public final void copyFrom(DateFormatter other) {
        setYear(other.getYear());
        month = other.month;
        day = other.day;
        hour = other.hour;
        minute = other.minute;
        second = other.second;
        millisecond = other.millisecond;
    }

    /**
     * Calendar.MONTH is 0-based, hence the +1. HOUR_OF_DAY gives 0 to 23.
     */
    private void setFromCalendar(Calendar cal) {
        int t = cal.get(Calendar.YEAR);

        setYear(t);
        month = cal.get(Calendar.MONTH) + 1;
        day = cal.get(Calendar.DATE);
        hour = cal.get(Calendar.HOUR_OF_DAY);
        minute = cal.get(Calendar.MINUTE);
        second = cal.get(Calendar.SECOND);
        millisecond = cal.get(Calendar.MILLISECOND);
    }

    public final void setTime(int newHour, int newMin, int newSec, int newMillisec) {
        hour = newHour;
        minute = newMin;
        second = newSec;

        // the millisecond argument is ignored
        millisecond = 0;
    }

    private int getYear() {
        return (century * 100) + yearOfCentury;
    }

    public final int getHour() {
        return hour;
    }

    public final int getMinute() {
        return minute;
    }

    public final int getSecond() {
        return second;
    }

    /**
     * Starts from the current instant in the default zone, then overwrites year, month, day, hour,
     * minute, second and millisecond. The result therefore does not depend on when it is called.
     * Calendar is lenient by default, so month 0 from init becomes Calendar month -1, December of
     * the year before, and day 32 rolls into the next month.
     */
    public final Calendar toCalendar() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, getYear());
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DATE, day);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);
        cal.set(Calendar.MILLISECOND, millisecond);

        return cal;
    }

    /**
     * Each 60 seconds of overflow costs one call to addMinutes, so adding 3600 loops 60 times. For
     * example, second 50 plus 15 is 65, which carries one minute and leaves second 5. Second 10
     * minus 25 is -15, which borrows a minute and leaves 45.
     */
    public final void addSeconds(int seconds) {
        int newSecond = second + seconds;
        while (newSecond > 59) {
            addMinutes(1);
            newSecond -= 60;
        }

        while (newSecond < 0) {
            addMinutes(-1);
            newSecond += 60;
        }

        second = newSecond;
    }

    /**
     * Works the same way one level up, carrying whole hours into addHours.
     */
    public final void addMinutes(int minutes) {
        int newMinute = minute + minutes;
        while (newMinute > 59) {
            addHours(1);
            newMinute -= 60;
        }

        while (newMinute < 0) {
            addHours(-1);
            newMinute += 60;
        }

        minute = newMinute;
    }

    /**
     * Carries whole days into addDays, e.g. hour 22 plus 5 is 27, which adds one day and leaves
     * hour 3.
     */
    private void addHours(int hours) {
        int newHour = hour + hours;
        while (newHour > 23) {
            addDays(1);
            newHour -= 24;
        }

        while (newHour < 0) {
            addDays(-1);
            newHour += 24;
        }

        hour = newHour;
    }

    /**
     * The length used is that of the month being left, and it is re-read after each addMonths(1).
     * For example, day 30 of April plus 5 is 35; subtracting April's 30 after moving to May leaves
     * day 5. Going back, day 2 of March 2024 minus 5 is -3; moving to February and adding its 29
     * gives day 26.
     */
    public final void addDays(int days) {
        int newDay = day + days;

        int daysInMonth = daysInMonth(month);
        while (newDay > daysInMonth) {
            addMonths(1);
            newDay -= daysInMonth;
            daysInMonth = daysInMonth(month);
        }

        // addMonths runs first so that daysInMonth reads the month being entered, and for February
        // the year that may have changed with it.
        while (newDay <= 0) {
            addMonths(-1);
            newDay += daysInMonth(month);
        }

        day = newDay;
    }

    /**
     * Only the month and year change. The day is kept as it is, so day 31 plus one month in
     * January becomes month 2 with day 31.
     */
    public final void addMonths(int months) {
        int newMonth = month + months;
        while (newMonth > 12) {
            addYears(1);
            newMonth -= 12;
        }

        while (newMonth <= 0) {
            addYears(-1);
            newMonth += 12;
        }

        month = newMonth;
    }

    /**
     * Goes through the combined year so that century and year of century carry together, e.g. 1999
     * plus 1 gives 20 and 0.
     */
    public final void addYears(int years) {
        setYear(getYear() + years);
    }

    /**
     * Converts the fields to epoch milliseconds in the default zone, shifts them, and reads every
     * field back. Calendar's normalization and the zone's daylight-saving rules therefore apply
     * here, unlike in the add methods.
     */
    public final void addMillis(long millis) {
        Date dt = toCalendar().getTime();
        long time = dt.getTime() + millis;

        dt = new Date(time);

        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);

        setFromCalendar(cal);
    }

    /**
     * The parameter shadows the field; callers pass the field. The rule gives 29 for 2024 and 2000
     * but 28 for 1900. Any value other than 2, 4, 6, 9 or 11, including out-of-range months, gets
     * 31.
     */
    private int daysInMonth(int month) {
        if (month == 2) {
            int year = getYear();

            boolean isLeap = (year % 4) == 0;
            if (((year % 100) == 0) && ((year % 400) != 0)) {
                isLeap = false;
            }

            return isLeap ? 29 : 28;
        } else if ((month == 4) || (month == 6) || (month == 9) || (month == 11)) {
            return 30;
        } else {
            return 31;
        }
    }

    /**
     * This is a strict comparison, so equal values give false. Raw fields are compared with no
     * normalization, so the order matches real time only when each field is in range.
     */
    public final boolean isBefore(DateFormatter other) {
        if (century > other.century) {
            return false;
        } else if (century < other.century) {
            return true;
        } else if (yearOfCentury > other.yearOfCentury) {
            return false;
        } else if (yearOfCentury < other.yearOfCentury) {
            return true;
        } else if (month > other.month) {
            return false;
        } else if (month < other.month) {
            return true;
        } else if (day > other.day) {
            return false;
        } else if (day < other.day) {
            return true;
        } else if (hour > other.hour) {
            return false;
        } else if (hour < other.hour) {
            return true;
        } else if (minute > other.minute) {
            return false;
        } else if (minute < other.minute) {
            return true;
        } else if (second > other.second) {
            return false;
        } else if (second < other.second) {
            return true;
        } else if (millisecond > other.millisecond) {
            return false;
        } else if (millisecond < other.millisecond) {
            return true;
        }

        return false;
    }

    /**
     * Looks only at the year and is true only when this year is strictly greater; the same year
     * gives false.
     */
    public final boolean isYearAfter(DateFormatter other) {
        if (century > other.century) {
            return true;
        } else if (century < other.century) {
            return false;
        } else if (yearOfCentury > other.yearOfCentury) {
            return true;
        } else if (yearOfCentury < other.yearOfCentury) {
            return false;
        }

        return false;
    }

    /**
     * Adds the month to the year test; the same year and month give false.
     */
    public final boolean isMonthAfter(DateFormatter other) {
        if (century > other.century) {
            return true;
        } else if (century < other.century) {
            return false;
        } else if (yearOfCentury > other.yearOfCentury) {
            return true;
        } else if (yearOfCentury < other.yearOfCentury) {
            return false;
        } else if (month > other.month) {
            return true;
        } else if (month < other.month) {
            return false;
        }

        return false;
    }

    /**
     * Compares down to the day and ignores the time of day.
     */
    public final boolean isDayAfter(DateFormatter other) {
        if (century > other.century) {
            return true;
        } else if (century < other.century) {
            return false;
        } else if (yearOfCentury > other.yearOfCentury) {
            return true;
        } else if (yearOfCentury < other.yearOfCentury) {
            return false;
        } else if (month > other.month) {
            return true;
        } else if (month < other.month) {
            return false;
        } else if (day > other.day) {
            return true;
        } else if (day < other.day) {
            return false;
        }

        return false;
    }

    /**
     * Mirrors isBefore with the results swapped, so two equal values are neither before nor after
     * each other.
     */
    public final boolean isAfter(DateFormatter other) {
        if (century > other.century) {
            return true;
        } else if (century < other.century) {
            return false;
        } else if (yearOfCentury > other.yearOfCentury) {
            return true;
        } else if (yearOfCentury < other.yearOfCentury) {
            return false;
        } else if (month > other.month) {
            return true;
        } else if (month < other.month) {
            return false;
        } else if (day > other.day) {
            return true;
        } else if (day < other.day) {
            return false;
        } else if (hour > other.hour) {
            return true;
        } else if (hour < other.hour) {
            return false;
        } else if (minute > other.minute) {
            return true;
        } else if (minute < other.minute) {
            return false;
        } else if (second > other.second) {
            return true;
        } else if (second < other.second) {
            return false;
        } else if (millisecond > other.millisecond) {
            return true;
        } else if (millisecond < other.millisecond) {
            return false;
        }

        return false;
    }

    /**
     * isSameYear, isSameMonth and isSameDay test the year alone, then the year and month, then the
     * whole date, each ignoring the time.
     */
    public final boolean isSameYear(DateFormatter other) {
        if (century != other.century) {
            return false;
        } else if (yearOfCentury != other.yearOfCentury) {
            return false;
        }

        return true;
    }

    public final boolean isSameMonth(DateFormatter other) {
        if (century != other.century) {
            return false;
        } else if (yearOfCentury != other.yearOfCentury) {
            return false;
        } else if (month != other.month) {
            return false;
        }

        return true;
    }

    public final boolean isSameDay(DateFormatter other) {
        if (century != other.century) {
            return false;
        } else if (yearOfCentury != other.yearOfCentury) {
            return false;
        } else if (month != other.month) {
            return false;
        } else if (day != other.day) {
            return false;
        }
        
        return true;
    }

    /**
     * Checks the same eight fields as equals.
     */
    public final boolean isSameDateTime(DateFormatter other) {
        if (century != other.century) {
            return false;
        } else if (yearOfCentury != other.yearOfCentury) {
            return false;
        } else if (month != other.month) {
            return false;
        } else if (day != other.day) {
            return false;
        } else if (hour != other.hour) {
            return false;
        } else if (minute != other.minute) {
            return false;
        } else if (second != other.second) {
            return false;
        } else if (millisecond != other.millisecond) {
            return false;
        }

        return true;
    }

    public final String format(short dateType, String dateSpacing) {
        // Using day 5, month 3, year 2024 at 14:07:09.123 with month name M, the layouts return
        // the following. Code 0 gives "05 M", 1 gives "05 M 24", 2 gives "05 M 2024", 3 gives
        // "14:07" and 4 gives "14:07:09". Any code without a case returns "".
        switch (dateType) {
            case 0:
                return formatDatePart(0, " ");
            case 1:
                return formatDatePart(1, " ");
            case 2:
                return formatDatePart(2, " ");
            case 3:
                return formatTimePart(false, ":");
            case 4:
                return formatTimePart(true, ":");
            // Code 5 gives "05 M 2024 14:07", 6 gives "M 24" and 7 gives "2024".
            case 5:
                return formatDatePart(2, " ") + " " + formatTimePart(false, ":");
            case 6:
                return monthName() + " " + padNumber(getYear(), 4).substring(2, 4);
            case 7:
                return padNumber(getYear(), 4);
            // Only code 8 uses dateSpacing: with "-" it gives "2024-03-05", and with "" it gives
            // "20240305".
            case 8:
                return formatDateTime(dateSpacing);
            // Code 9 gives "05/03/2024 14:07", 10 gives "05/03/2024", 11 gives "20240305 14:07"
            // and 12 gives "05/03/2024 14:07:09".
            case 9:
                return formatDateTimeAlt("/") + " " + formatTimePart(false, ":");
            case 10:
                return formatDateTimeAlt("/");
            case 11:
                return formatDateTime("") + " " + formatTimePart(false, ":");
            case 12:
                return formatDateTimeAlt("/") + " " + formatTimePart(true, ":");
            // Code 14 gives "05 M 24 14:07:09", 16 gives "20240305-14:07:09.123", 17 gives
            // "2024-03-05 14:07:09.123" and 18 gives "14:07 05 M".
            case 14:
                return formatDatePart(1, " ") + " " + formatTimePart(true, ":");
            case 16:
                return formatDateTime("") + "-" + formatWithMillis(true, true);
            case 17:
                return formatDateTime("-") + " " + formatWithMillis(true, true);
            case 18:
                return formatTimePart(false, ":") + " " + formatDatePart(0, " ");
            default:
                return "";
        }
    }

    /**
     * Format 0 and any unlisted value give only the day and month name. Format 1 adds the last two
     * digits of the year, and format 2 adds all four.
     */
    private String formatDatePart(int format, String spacing) {
        String s = padNumber(day, 2) + spacing + monthName();
        switch (format) {
            case 1:
                s += spacing + padNumber(getYear(), 4).substring(2, 4);
                break;

            case 2:
                s += spacing + padNumber(getYear(), 4);
                break;
        }

        return s;
    }

    /**
     * Hours and minutes are always two digits, e.g. "14:07", and "14:07:09" with seconds.
     */
    private String formatTimePart(boolean includeSeconds, String spacing) {
        String s = padNumber(hour, 2) + spacing + padNumber(minute, 2);
        if (includeSeconds) {
            s += spacing + padNumber(second, 2);
        }

        return s;
    }

    private String formatWithMillis(boolean seconds, boolean spacing) {
        // Three-digit milliseconds follow a full time, e.g. "14:07:09.123", and 5 ms is written
        // ".005".
        return formatTimePart(true, ":") + "." + padNumber(millisecond, 3);
    }

    private String formatDateTime(String spacing) {
        // Puts the year first, e.g. "2024" + s + "03" + s + "05".
        return padNumber(getYear(), 4) + spacing + padNumber(month, 2) + spacing + padNumber(day, 2);
    }

    private String formatDateTimeAlt(String spacing) {
        // Puts the day first, e.g. "05/03/2024" with "/".
        return padNumber(day, 2) + spacing + padNumber(month, 2) + spacing + padNumber(getYear(), 4);
    }

    public final int secondsOfDay() {
        // Ignores milliseconds. For example, 14:07:09 gives 9 + 7*60 + 14*3600 = 50829.
        return second + (minute * 60) + (hour * 60 * 60);
    }

    /**
     * Appends the digits to 23 zeros and keeps the last count characters. So (7, 2) gives "07",
     * and (2024, 2) gives "24" because high digits are cut off. For a negative number the sign
     * takes one of the count places, so (-5, 3) gives "-05". A count larger than the padded
     * string, or a count of 0 for a negative number, makes substring throw.
     */
    public static String padNumber(int num, int count) {
        String result = null;
        String s = "00000000000000000000000";
        if (num < 0) {
            s += Integer.toString(-num);

            result = "-" + s.substring(s.length() - count + 1);
        } else {
            s += Integer.toString(num);

            result = s.substring(s.length() - count);
        }
        return result;
    }

    public final int weekdayOffset(int weekday) {
        Calendar cal = toCalendar();
        int dow = cal.get(Calendar.DAY_OF_WEEK);
        // Turns Calendar's Sunday=1 to Saturday=7 into Sunday=0 to Saturday=6.
        switch (dow) {
            case 1:
                dow = 0;
                break;
            case 2:
                dow = 1;
                break;
            case 3:
                dow = 2;
                break;
            case 4:
                dow = 3;
                break;
            case 5:
                dow = 4;
                break;
            case 6:
                dow = 5;
                break;
            case 7:
                dow = 6;
                break;
        }

        // This gives the days since the latest given weekday, from 0 to 6. For example, Wednesday
        // (3) with weekday 1 gives 2, and with weekday 5 gives 3 - 5 + 7 = 5.
        dow -= weekday;
        if (dow < 0) {
            dow += 7;
        }

        return dow;
    }

    private String monthName() {
        // Names come from constants on Strings. A month outside 1 to 12 gives "".
        switch (month) {
            case 1:
                return Strings.monthJanuary;
            case 2:
                return Strings.monthFebruary;
            case 3:
                return Strings.monthMarch;
            case 4:
                return Strings.monthApril;
            case 5:
                return Strings.monthMay;
            case 6:
                return Strings.monthJune;
            case 7:
                return Strings.monthJuly;
            case 8:
                return Strings.monthAugust;
            case 9:
                return Strings.monthSeptember;
            case 10:
                return Strings.monthOctober;
            case 11:
                return Strings.monthNovember;
            case 12:
                return Strings.monthDecember;
            default:
                return "";
        }
    }

    /**
     * Integer.parseInt accepts a leading sign, so "-3" parses as -3, while "2a" or text with a
     * space takes the default.
     */
    private static int parseIntOrDefault(String value, int defaultValue) {
        int result = 0;
        try {
            result = Integer.parseInt(value);
        } catch (NumberFormatException exc) {
            result = defaultValue;
        }

        return result;
    }

    public final void applyZoneOffset() {
        TimeZone tz = TimeZone.getDefault();

        // The time of day in milliseconds is at most 86,399,999, so an int holds it.
        int ms = millisecond + (second * 1000);
        ms += (minute * 60 * 1000);
        ms += (hour * 60 * 60 * 1000);

        // The offset is looked up for the fields' own date and time in the default zone, including
        // daylight saving. weekdayOffset(0) + 1 restores Calendar's 1 to 7 weekday numbering. The
        // fields move forward by the offset, as when turning UTC into local time. For example, an
        // offset of 3,600,000 ms adds 3600 seconds, carried up into the hour.
        int offset = tz.getOffset(GregorianCalendar.AD, getYear(), month - 1, day, weekdayOffset(0) + 1, ms);
        addSeconds(offset / 1000);
    }

    public final void removeZoneOffset() {
        TimeZone tz = TimeZone.getDefault();

        int ms = millisecond + (second * 1000);
        ms += (minute * 60 * 1000);
        ms += (hour * 60 * 60 * 1000);

        // This subtracts the offset found at the fields before the shift. Near a daylight-saving
        // change it can therefore differ from the offset found after the shift.
        int offset = tz.getOffset(GregorianCalendar.AD, getYear(), month - 1, day, weekdayOffset(0) + 1, ms);
        addSeconds(-(offset / 1000));
    }

    public final int hashCode() {
        // Uses epoch milliseconds from toCalendar, which sets every field. Equal fields give equal
        // instants and so equal hashes, which keeps hashCode consistent with equals.
        Date dt = toCalendar().getTime();
        return dt.hashCode();
    }

    public final boolean equals(Object obj) {
        // instanceof is false for null, so a null argument returns false here. Equality then
        // requires all eight stored fields to match.
        if (!(obj instanceof DateFormatter)) {
            return false;
        }

        DateFormatter other;

        other = (DateFormatter) obj;

        if (other == null) {
            return false;
        } else if (century != other.century) {
            return false;
        } else if (yearOfCentury != other.yearOfCentury) {
            return false;
        } else if (month != other.month) {
            return false;
        } else if (day != other.day) {
            return false;
        } else if (hour != other.hour) {
            return false;
        } else if (minute != other.minute) {
            return false;
        } else if (second != other.second) {
            return false;
        } else if (millisecond != other.millisecond) {
            return false;
        } else {
            return true;
        }
    }
}
