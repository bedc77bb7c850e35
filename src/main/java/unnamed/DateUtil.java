package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date parsing and formatting helpers, in GMT or local time.
 */
public final class DateUtil {
	/**
	 * Time format used in date parsing.
	 */
	private static String TIME_FORMAT = "HH:mm:ss";

	/**
	 * Parses an input of the form yyyy-mm-dd ... hh:mm:ss in the given time zone.
	 *
	 * @param pulse    date input that as to be parsed
	 * @param timeZone time zone of the input
	 * @return a {@code Date} instance containing the input data, or {@code null}
	 * if the parsing failed.
	 */
	private static Date parseDate(String pulse, TimeZone timeZone) {
		// Date fields are read at fixed positions 0-4, 5-7 and 8-10. The time is the last 8
		// characters, so any text in between is ignored.
		Date foo = null;

		try {
			int minPos = pulse.length() - TIME_FORMAT.length();
			String time = pulse.substring(minPos);
			String ans = pulse.substring(0, 4);
			String monthStr = pulse.substring(5, 7);
			String dayStr = pulse.substring(8, 10);
			String heureStr = time.substring(0, 2);
			String minStr = time.substring(3, 5);
			String secStr = time.substring(6, 8);

			int hour = 0;
			int min = 0;
			int sec = 0;

			int year = 0;

			year = Integer.parseInt(ans);
			int day = Integer.parseInt(dayStr);

			// Calendar months start at 0, so the parsed month is reduced by one.
			int month = Integer.parseInt(monthStr) - 1;

			hour = Integer.parseInt(heureStr);
			min = Integer.parseInt(minStr);
			sec = Integer.parseInt(secStr);

			Calendar calendar = Calendar.getInstance();
			// The zone is set before the fields so they are interpreted in it. Milliseconds are
			// not set and keep the current instant's value.
			calendar.setTimeZone(timeZone);
			calendar.set(Calendar.MONTH, month);
			calendar.set(Calendar.DAY_OF_MONTH, day);

			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.HOUR_OF_DAY, hour);
			calendar.set(Calendar.MINUTE, min);
			calendar.set(Calendar.SECOND, sec);

			foo = calendar.getTime();
		} catch (Exception exc) {
			// A short string, non-numeric fields or null input all end here and the method returns
			// null.
			Log.logException("getDate " + pulse, exc);
		}

		return foo;
	}

	/**
	 * Transforms a date in its textual representation considering GMT timezone.
	 *
	 * @param ref date that should be transformed to a textual representation
	 *            in GMT.
	 * @return textual representation following the general format
	 * yyyy-mm-dd hh:mm:ss
	 */
	public static String formatGmt(Date ref) {
		String output = null;

		Calendar cal = Calendar.getInstance();
		cal.setTime(ref);
		// Setting the zone after setTime keeps the instant and reads the fields in GMT.
		cal.setTimeZone(TimeZone.getTimeZone("GMT"));

		int year = cal.get(Calendar.YEAR);
		int month = (cal.get(Calendar.MONTH) + 1);
		int day = cal.get(Calendar.DAY_OF_MONTH);

		// Only single-digit values are zero-padded, so month 3 becomes 03. Years from 10 to 999
		// get no padding.
		output =
				(year < 10 ? "0" : "") + year + "-"
						+ (month < 10 ? "0" : "") + month + "-"
						+ (day < 10 ? "0" : "") + day;

		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int mn = cal.get(Calendar.MINUTE);
		int sec = cal.get(Calendar.SECOND);

		output = output + ' '
				+ (hour < 10 ? "0" : "") + hour + ":"
				+ (mn < 10 ? "0" : "") + mn + ":"
				+ (sec < 10 ? "0" : "") + sec;

		return output;
	}

	/**
	 * Parse the local date received in the input String.
	 *
	 * @param pulse string containing some date, possibly the local date.
	 * @return a Date instance or {@code null} if the extraction failed.
	 */
	public static Date parseLocal(String pulse) {
		Date foo = null;

		TimeZone timeZone = TimeZone.getDefault();

		foo = parseDate(pulse, timeZone);
		return foo;
	}

	/**
	 * Parse the date received in the input String, expressed in GMT.
	 *
	 * @param pulse the textual data containing a date and a time.
	 * @return a Date instance or {@code null} if the extraction failed.
	 */
	public static Date parseGmt(String pulse) {
		Date foo = null;

		TimeZone timeZone = TimeZone.getTimeZone("GMT");

		foo = parseDate(pulse, timeZone);
		return foo;
	}

	/**
	 * Parse a string of the form yyyymmdd ... hh:mm:ss into a date assuming
	 * this is expressed in GMT time.
	 *
	 * @param pulse a String value containing date data.
	 * @return a newly allocated Date instance, or {@code null} if the parsing
	 * failed.
	 */
	public static Date parseCompact(String pulse) {
		// Substring errors here are not caught. Only failures inside parseDate yield null.
		String errMsg =
				pulse.substring(0, 4) + "-"
						+ pulse.substring(4, 6) + "-"
						+ pulse.substring(6, 8) + ' '
						+ pulse.substring(pulse.length()
						- TIME_FORMAT.length());

		Date foo = parseDate(errMsg, TimeZone.getTimeZone("GMT"));
		return foo;
	}

	/**
	 * Parse the input date representation and present it in the local timezone
	 * format. The parsing is done by considering the date as being GMT.
	 *
	 * @param refTime input String representation of the date
	 * @return a String containing the given date expressed in current timezone.
	 */
	public static String normalizeDate(String refTime) {
		Date ii;
		// Input that cannot be parsed gives an empty string, not null.
		if ((ii = parseGmt(refTime)) != null) {
			return formatDateTimeLocal(ii);
		}

		return "";
	}

	/**
	 * Transform a date in its textual representation considering the default
	 * timezone.
	 *
	 * @param ref date that should be transformed to a textual
	 *            representation in local time.
	 * @return textual representation following the general format
	 * yyyy-mm-dd hh:mm:ss
	 */
	public static String formatDateTimeLocal(Date ref) {
		String output = null;

		Calendar cal = Calendar.getInstance();
		cal.setTime(ref);
		cal.setTimeZone(TimeZone.getDefault());

		int year = cal.get(Calendar.YEAR);
		int month = (cal.get(Calendar.MONTH) + 1);
		int day = cal.get(Calendar.DAY_OF_MONTH);

		output
				= (year < 10 ? "0" : "") + year + "-"
				+ (month < 10 ? "0" : "") + month + "-"
				+ (day < 10 ? "0" : "") + day;

		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int mn = cal.get(Calendar.MINUTE);
		int sec = cal.get(Calendar.SECOND);

		output = output + ' '
				+ (hour < 10 ? "0" : "") + hour + ":"
				+ (mn < 10 ? "0" : "") + mn + ":"
				+ (sec < 10 ? "0" : "") + sec;
		return output;
	}

	/**
	 * Used to switch to default timezone information to represent the date in
	 * textual format.
	 *
	 * @param ref the date that is to be represented.
	 * @return a textual representation of the Date in yyyy-mm-dd hh:mm:ss format.
	 */
	public static String formatDateTimeDefault(Date ref) {
		String output = null;

		Calendar cal = Calendar.getInstance();
		cal.setTime(ref);
		cal.setTimeZone(TimeZone.getDefault());

		int year = cal.get(Calendar.YEAR);
		int month = (cal.get(Calendar.MONTH) + 1);
		int day = cal.get(Calendar.DAY_OF_MONTH);

		output =
				(year < 10 ? "0" : "") + year + "-"
						+ (month < 10 ? "0" : "") + month + "-"
						+ (day < 10 ? "0" : "") + day;

		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int mn = cal.get(Calendar.MINUTE);
		int sec = cal.get(Calendar.SECOND);

		output
				= output + ' '
				+ (hour < 10 ? "0" : "") + hour + ":"
				+ (mn < 10 ? "0" : "") + mn + ":"
				+ (sec < 10 ? "0" : "") + sec;

		return output;
	}

	/**
	 * Ajoute l'écart entre le serveur et l'heure locale à la date donnée et la
	 * formate en GMT.
	 *
	 * @param ref2 date à décaler.
	 * @return une chaine de caractères contenant la date sous le format défini dans
	 * formatGmt.
	 */
	public static String formatServerTime(Date ref2) {
		// The offset is added in milliseconds before the date is formatted in GMT.
		long tmp = ref2.getTime() + ImManager.getInstance()
				.getServerTimeOffset();
		Date ref = new Date(tmp);

		return formatGmt(ref);
	}

	/**
	 * Ajoute l'écart entre date serveur et date locale à la date donnée.
	 *
	 * @param ref local date to which the shift should be added in order to
	 *            obtain the corresponding server date.
	 * @return a Date instance shifted from the given date.
	 */
	public static Date addServerOffset(Date ref) {
		long tmp = ref.getTime() + ImManager.getInstance()
				.getServerTimeOffset();
		return new Date(tmp);
	}

	/**
	 * Subtract the difference between server and local time fixed in the
	 * ImManager.
	 *
	 * @param ref date from which the offset is subtracted.
	 * @return a shifted Date instance, or {@code null} if the given date is
	 * {@code null}.
	 */
	public static Date subtractServerOffset(Date ref) {
		// Of the offset helpers, only this one accepts null.
		if (ref == null) {
			return null;
		}

		long tmp = ref.getTime() - ImManager.getInstance()
				.getServerTimeOffset();
		return new Date(tmp);
	}

	/**
	 * Computes the difference between the two references in minutes.
	 *
	 * @param d1 date that is supposed to happen before a given time
	 * @param d2 a second time reference for which the delay is to be computed.
	 * @return number of minutes the second date occurs after the first one, or
	 * zero on error.
	 */
	public static long minutesBetween(Date d1, Date d2) {

		try {
			long ts1 = d1.getTime();
			long ts2 = d2.getTime();

			// Division truncates toward zero, so 90 s gives 1 and -90 s gives -1. A null date is
			// caught and gives 0.
			return (ts2 - ts1) / (60 * 1000L);
		} catch (Exception e) {
			return 0;
		}
	}
}
