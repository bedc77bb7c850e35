package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class BlueUtils {	
	public static long MillisPerDay = 24 * 60 * 60 *1000;

	private static String[] labels = {
		Strings.label0,
		Strings.label1,
		Strings.label2,
		Strings.label3,
		Strings.label4,
		Strings.label5,
		Strings.label6,
		Strings.label7,
		Strings.label8,
		Strings.label9,
		Strings.label10,
		Strings.label11
	};
	
	public static int logLevel = 3;
	public static boolean verboseLogging = false;
	public static boolean logTimestamp = true;

	public static final Image loadImage(String source) {
		Image image = null;
		
		String name = "/" + source;
		try {
			image = Image.createImage(name);
		}
		catch (IOException ioe) {
			if (name != null) {
				logLine("failed to load image:" + name);
			}
			image = null;
		}		

		if (image == null) {
			logLine("Image loading returning null.");
		}
		return image;
	}
	

	// **** numeric conversion helper methods


	public static final int parseIntOrDefault(String s, int defaultValue) {
		int result = 0;
		try {
			result = Integer.parseInt(s);
		}
		catch (NumberFormatException e) {
			result = defaultValue;
		}
		return result;
	}


	public static final long parseLongOrDefault(String s, long defaultValue) {
		long result = 0L;
		try {
			result = Long.parseLong(s);
		}
		catch (NumberFormatException e) {
			result = defaultValue;
		}
		return result;
	}


	public static final double parseDoubleOrDefault(String s, double defaultValue) {
		if (s == null) {
			return defaultValue;
		}
		
		double result = 0.0;
		try {
			result = Double.parseDouble(s);
		}
		catch (NumberFormatException e) {
			result = defaultValue;
		}
		return result;
	}

	public static final String formatNumber(double value, int decimalPlaces) {
		return NumericFormatter.format(decimalPlaces, value);
	}
	
	public static final String formatNumber(Double value, int decimalPlaces) {
		return NumericFormatter.format(decimalPlaces, value);
	}
	
	/** Returns a string in the format xx.xx%, or an empty string for null.
	 * The returned value always has 2 digits after the decimal point.
	 * @param value The value to format.
	 * @return The value as a percentage.
	 */
	public static final String formatPercent(Double value) {
		if (value == null) {
			return BlueUtils.getEmptyString();
		}
		else {
			return BlueUtils.formatPercent(value.doubleValue());
		}
	}


	/** Returns a string in the format xx.xx%.
	 * The returned value always has 2 digits after the decimal point.
	 * @param value The value to format.
	 * @return The value as a percentage.
	 */
	public static final String formatPercent(double value) {
		value = roundDecimal(value, 2);
		String s = new Double(value).toString();
		int perIdx = s.indexOf(".");
		if (perIdx < 0) {
			s = s + ".00%";
		}
		else {
			s = s + "00";
			s = s.substring(0, perIdx + 3);
			s = s + "%";
		}
		// In Arabic the minus sign is moved to the end
		if (Labels.isActive() && isArabic() && value < 0) {
			s = s.substring(1) + "-";
		}
		return s;
	}
	
	/** Rounds a value to a certain number of decimal places.
	 * @param value To round
	 * @param places Number of places after the decimal to round to
	 * @return Rounded value
	 */
	public static final double roundDecimal(double value, int places) {
		int pow10 = 1;
		for (int n = 0; n < places; n++) {		
			pow10 *= 10;
		}
		int input = (int)(value * (pow10 * 10));
		if (value < 0) {
			input -= 5;
		}
		else {
			input += 5;
		}
		input /= 10;
		return (double)input/(double)pow10;
	}

	private static long tenToPower(int base, int exp) {
		if (exp < 0) {
			throw new IllegalArgumentException("Negative powers not supported");
		}
		long result = 1;
		while (exp > 0) {
			result *= 10;
			exp--;
		}
		return result;
	}


	/** Abbreviates a number string of 7 or more digits with an "M", "B" or "T" suffix.
	 * @param num the number to abbreviate
	 * @param decPlaces unused
	 * @return Abbreviated number.
	 */
	public static final String abbreviateNumber(String num, int decPlaces) {
		String result = null;
		//if number is not a real number, return it
		double checkNumber;
		if ((checkNumber = BlueUtils.parseDoubleOrDefault(num,-1)) == -1){
			return num;
		}
		//Million
		if (num.length() >= 7 && num.length() < 10) {
			double val = checkNumber / tenToPower(10, 6);
			String temp = NumericFormatter.format(3, val);
			if (temp.length() - 4 > 3) {
				result = "1." + zeroPad(0, 3) + "B";
			}
			else {
				result = temp + "M";
			}
		}
		else if (num.length() >= 10 && num.length() < 13) {
			double val = checkNumber / tenToPower(10, 9);
			String temp = NumericFormatter.format(3, val);
			if (temp.length() - 4 > 3) {
				result = "1." + zeroPad(0, 3) + "T";
			}
			else {
				result = temp + "B";
			}
		}
		else if (num.length() >= 13) {
			double val = checkNumber / tenToPower(10, 12);
			String temp = NumericFormatter.format(3, val);
			result = temp + "T";
		}
		else {
			result = num;
		}
		return result;
	}

	public static final String zeroPad(int i, int lengthMinusOne) {
		String result = null;
		String s = new String("00000000000000000000000");
		if (i < 0) {
			s = s + Integer.toString(-i);
			s = s.substring(s.length() - lengthMinusOne + 1);
			s = "-" + s;
		}
		else {
			s = s + Integer.toString(i);
			s = s.substring(s.length() - lengthMinusOne);
		}
		result = s;
		return result;
	}


	/** Replaces any escaped markers (pipes, angle brackets, square
	 * brackets, semicolons and equals signs) with their literal characters.
	 * This is so that such a character in a tag name or tag value won't
	 * be interpreted as a delimiter or marker.
	 * @param s the string to turn escaped chars into 
	 * literals 
	 * @return s with literals.
	*/
	public static final String unescapeMarkers(String s) {
		if (s != null) {
			s = replaceAll(s, "%blue_pipe%", "|");
			s = replaceAll(s, "%blue_greater%", ">");
			s = replaceAll(s, "%blue_less%", "<");
			s = replaceAll(s, "%blue_lsb%", "[");
			s = replaceAll(s, "%blue_rsb%", "]");
			s = replaceAll(s, "%blue_semi%", ";");
			s = replaceAll(s, "%blue_equal%", "=");
		}
		return s;
	}

	public static final String escapeMarkers(String s) {
		s = replaceAll(s, "|", "%blue_pipe%");
		s = replaceAll(s, ">", "%blue_greater%");
		s = replaceAll(s, "<", "%blue_less%");
		s = replaceAll(s, ";", "%blue_semi%");
		s = replaceAll(s, "=", "%blue_equal%");
		s = urlEncode(s);
		return s;
	}
	
	public static final String urlEncode(String s) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream os = new DataOutputStream(bos);
		StringBuffer sb = new StringBuffer();
		try {
			os.writeUTF(s);
		}
		catch(IOException ex) {
			return s;//Should not happen.
		}

		ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
		// skip the two-byte length written by writeUTF
		bis.read();
		bis.read();
		for (int ch = bis.read(); ch >= 0; ch = bis.read()) {
			if ((ch >= 'a' && ch <= 'z') ||
					(ch >= 'A' && ch <= 'Z') ||
					(ch >= '0' && ch <= '9') ||
					ch == '.' || ch == '-' || ch == '*' || ch == '_') {
				sb.append((char)ch);
			}
			else if (ch == ' ') {
				sb.append('+');
			}
			else {
				if (ch < 128) {
					appendHexEscape(ch, sb);
				}
				else if (ch < 0xe0) {
					appendHexEscape(ch, sb);
					appendHexEscape(bis.read(), sb);
				}
				else if (ch < 0xf0) {
					appendHexEscape(ch, sb);
					appendHexEscape(bis.read(), sb);
					appendHexEscape(bis.read(), sb);
				}
			}
		}
		try {
			bis.close();
			os.close();
		}
		catch (IOException e) {
			System.out.println("encodeAsUrl failed to close streams");
		}
		return sb.toString();
	}
	
	
	public static final String decrypt(String DATA) {
		String result = DATA;
		if (DATA.equals("") || DATA == null) {
			return null;
		}
		try {
			CipherState state = new CipherState();
			CipherEngine cipherEngine = new CipherEngine(state);
			byte[] keyBytes = new String("PLACEHOLDER_KEY1").getBytes();	
			cipherEngine.init(true, new KeyBytes(keyBytes));
			byte[] outBytes = result.getBytes();
			byte[] buf = new byte[cipherEngine.getOutputSize(outBytes.length)];
			int len = cipherEngine.processBytes(outBytes, 0, outBytes.length, buf, 0);
			cipherEngine.doFinal(buf, len);
			
			result = new String(Base642.encode(buf));
		}
		catch(ContactException e) {
			return null;
		}
		return result;
	}
	
	private static void appendHexEscape(int ch, StringBuffer sb) {
		sb.append('%');
		if (ch < 16) {
			sb.append('0');
		}
		sb.append(Integer.toHexString(ch));
	}


	/** Prints the message to System.out.
	 * @param message to print
	*/
	public static final void logLine(String message) {
		System.out.println(message);
	}


	public static final void logKeyValue(String key, int val) {
		System.out.println(key + "=" + val);
	}


	public static final void logKeyValue(String key, Object val) {
		if (val == null) {
			System.out.println(key + "=null");
		}
		else {
			System.out.println(key + "=" + val);
		}
	}


	public static final void logKeyValue(String key, boolean val) {
		System.out.println(key + "=" + val);
	}


	public static final String getPlatformInfo() {
		String result = "";

		String platform = System.getProperty("microedition.platform");
		String model = System.getProperty("device.model");
		String softVersion = System.getProperty("software.version");

		if (platform != null) {
			result += platform;
		}
		if (model != null) {
			if (result != "") {
				result += "/";
			}
			result += model;
		}
		if (softVersion != null) {
			if (result != "") {
				result += "/";
			}
			result += softVersion;
		}
		return result;
	}


	/** Replaces the first occurrence of the marker in search with the given int.
	 */
	public static final String replaceWithNumber(String search, String marker, int replaceWith) {
		Integer number = new Integer(replaceWith);
		String values = number.toString();
		return replaceFirst(search, marker, values);
	}
	
	
	public static final String replaceFirst(String search, String marker, String replaceWith) {
		String result = search;
		int idx = search.indexOf(marker);
		if (idx > -1) {
			result = replaceAt(result, marker, replaceWith, idx);
		}
		return result;
	}
	
	
	public static final String replaceAll(String search, String marker, String replaceWith) {
		String result = search;
		int idx = search.indexOf(marker);
		while (idx > -1) {
			result = replaceAt(result, marker, replaceWith, idx);
			idx = result.indexOf(marker, idx + replaceWith.length());
		}
		return result;
	}


	public static final String replaceCharWith(String search, char marker, String replaceWith) {
		String result = search;
		int idx = search.indexOf(marker);
		while (idx > -1) {
			String current = result;
			if (idx == 0) {
				result = replaceWith;
				if (current.length() > 1) {
					result = result.concat(current.substring(1));
				}
			}
			else if (idx < 0) {
				result = current;
			}
			else {
				result = current.substring(0, idx);
				result = result.concat(replaceWith);
				if (idx + 1 < current.length()) {
					result = result.concat(current.substring(idx + 1));
				}
			}
			idx = result.indexOf(marker);
		}
		return result;
	}
	
	
	public static final String replaceChars(String search, char marker, char chr) {
		String result = search;
		int idx = search.indexOf(marker);
		while (idx > -1) {
			char[] chars = result.toCharArray();
			chars[idx] = chr;
			result = new String(chars);
			idx = result.indexOf(marker);
		}
		return result;
	}


	private static final String replaceAt (String search, String marker, String replaceWith, int fromIdx) {
		String result = null;
		if (fromIdx == 0) { //replaceWith begins the string
			result = replaceWith;
			if (search.length() > marker.length()) {
				result = result.concat(search.substring(marker.length()));
			}
		}
		else if (fromIdx < 0) {
			result = search;
		}
		else {
			result = search.substring(0, fromIdx);
			result = result.concat(replaceWith);
			if (fromIdx + marker.length() < search.length()) {
				result = result.concat(search.substring(fromIdx + marker.length()));
			}
		}
		return result;
	}
	
	/**
	 * Replaces occurrences of \n in a string with the carriage return.
	 */
	public static String replaceEscapedNewlines (String search) {
		boolean noMoreReplacements = false;
		String original = search;
		while (!noMoreReplacements) {
			int idx = original.indexOf('\\');
			if (idx > -1) {
				//check for the letter n
				if (idx + 1 < original.length() && original.charAt(idx+1) == 'n')
				{
					if (idx == 0) {
						original = "\r" + original.substring(idx+2, original.length());
					}
					else if (idx == original.length() - 2) {
						original = original.substring(0, idx) + "\r";
					}
					else {
						original = original.substring(0, idx) + "\r" + original.substring(idx+2, original.length());
					}
				}
				else {
					//The first backslash is not followed by n. We're done here.
					noMoreReplacements = true;
				}
			}
			else {
				noMoreReplacements = true;
			}
		}
		return original;
	}
	
	/**
	 * Replaces occurrences of <BR> in a string with the carriage return
	 */
	public static String replaceBrTags (String search) {
		boolean noMoreReplacements = false;
		String original = search;
		while (!noMoreReplacements) {
			int idx = original.indexOf("<BR>");
			if (idx > -1) {
				if (idx == 0) {
					original = "\r" + original.substring(idx+4, original.length());
				}
				else if (idx == original.length() - 4) {
					original = original.substring(0, idx) + "\r";
				}
				else {
					original = original.substring(0, idx) + "\r" + original.substring(idx+4, original.length());
				}
				
			}
			else {
				//The string does not contain any HTML break statements. We're done here.
				noMoreReplacements = true;
			}
		}
		return original;
	}
	
	/**
	 * Replaces occurrences of \n (actual newline) or \r in a string with the space character.
	 * This keeps strings going to a single line of text
	 * @param s the text, may be null
	 * @return the text on a single line, or an empty string for null
	 */
	public static final String newlinesToSpaces(String s) {
		if (s == null) {
			return "";
		}
		s = s.replace('\n', ' ');
		s = s.replace('\r', ' ');
		return s;
	}


	public static final Font getCompactFont(Font f) {
		Font compactFont = Font.getFont(f.getFace(), f.getStyle(), Font.SIZE_SMALL);
		if (compactFont.getHeight() > f.getHeight()) {
			compactFont = f;
		}
		return compactFont;
	}
	
	public static final void resetLabels() {
		labels[0] = Strings.label0;
		labels[1] = Strings.label1;
		labels[2] = Strings.label2;
		labels[3] = Strings.label3;
		labels[4] = Strings.label4;
		labels[5] = Strings.label5;
		labels[6] = Strings.label6;
		labels[7] = Strings.label7;
		labels[8] = Strings.label8;
		labels[9] = Strings.label9;
		labels[10] = Strings.label10;
		labels[11] = Strings.label11;
	}
	
	/**
	 * Reformats a date string using the date formatter in DateFormatter.
	 * @param dateString The string of the date to parse.
	 * @param dateFormatCode unused
	 * @return the newly formatted string
	 */
	public static final String transformString(String dateString, short dateFormatCode) {
		DateFormatter date = new DateFormatter(dateString, (short) 12);
		return date.format((short) 1, "");
	}


	/** Replaces HTML entities in the string with their character representations.
	 * Only parses a subset of entities as they are needed.
	 * @param word string containing entities.
	 * @return string with entities replaced with characters
	 */
	public static final String decodeHtmlEntities(String word) {
		if (word != null) {
			word = replaceAll(word, "&quot;", "\"");
			word = replaceAll(word, "&lt;", "<");
			word = replaceAll(word, "&gt;", ">");
			word = replaceAll(word, "&euro;", "\uFFFD");
			word = replaceAll(word, "&bull;", "\uFFFD");
			word = replaceAll(word, "&amp;", "&");
		}
		return word;
	}
	
	
	public static final String formatWithCommas(String value) {
		value = value.trim();
		StringBuffer sb = new StringBuffer();
		int pointIdx = value.indexOf(".");
		while (value.length() > 0 && value.endsWith("0") && pointIdx != -1) {
			value = value.substring(0, value.length() - 1);
			if (value.endsWith(".")) {
				value = value.substring(0, value.length() - 1);
				break;
			}
		}
		if (value.equals("0")) {
			value = "";
		}
		if (value.length() > 0) {
			int idx = value.indexOf(".");
			if (idx == -1) {
				idx = value.length();
			}
			idx -= 3;
			sb.append(value);
			for ( ; idx > 0; idx -= 3) {
				if (idx == 1 && (sb.charAt(0) == '-' || sb.charAt(0) == '+')) {
					break;
				}
				sb.insert(idx, ',');
			}
		}
		return sb.toString();
	}
	
	
	public static final Vector wrapText (String src, int maxwidth, Font font){
		Vector lines = new Vector();
		if (src == null || src.length() == 0) {
			return lines;
		}


		StringBuffer text = new StringBuffer(src);
		text.append('\n');

		StringBuffer line = new StringBuffer();
		StringBuffer word = new StringBuffer();
		
		char[] bufTable = new char[12];
		char[] bufEndTable = new char[10];
		
		boolean discardNewLine = false;
		boolean isTable = false;

		int wordFullLength = 0;
		int wordLength = 0;
		int lineLength = 0;
		int whitespaceWidth = font.charWidth(' ');
		int textLength = text.length();
		for (int i = 0; i < text.length(); i++ ) {
			char c = text.charAt(i);
			//Check for the table tag
			if ( c == '<'  &&  text.length() > i+12){
				text.getChars(i,i+12, bufTable, 0);
				String testTag = new String(bufTable);
				if ( testTag.equals("<BEGINTABLE>")){
					isTable = true;
					i+=12;
					c = text.charAt(i);
				}
			}
			if ( c == '<' && text.length() > i+10){
				text.getChars(i,i+10,bufEndTable,0);
				String testTag = new String(bufEndTable);
				if (testTag.equals("<ENDTABLE>")){
					isTable  = false;
					i+=10;
					c = text.charAt(i);
				}
			}
			boolean endOfString = (i == textLength-1);
			if (c=='\n') {
				c = '\r';
			}
			boolean newline = (c == '\r');
			boolean endOfListLine = (c == '\n');
			newline = newline || (endOfListLine && endOfString);
			boolean doubleBreak = endOfListLine && discardNewLine;
			if (!doubleBreak) {
				if (c==(char)32 || c==(char)9 || newline||(endOfListLine && isTable)) { // whitespace
					//don't line break end of list line unless in table
					if(wordLength + lineLength > maxwidth){
						lines.addElement(line.toString());
						line.setLength(0);
						lineLength = 0;
					}
					if(line.length()!=0)
						line.append(' ');
					line.append(word);
					lineLength += wordFullLength + whitespaceWidth;
					word.setLength(0);
					wordFullLength = 0;
					wordLength = 0;
					if (newline||endOfListLine) {
						lines.addElement(line.toString());
						line.setLength(0);
						lineLength = 0;
					}
				}
				else { // character
					if(endOfListLine) {
						c = ' ';
					}
					int fontWidth = font.charWidth(c);
					if(wordFullLength + fontWidth > maxwidth){
						if (lineLength > 0) {
							lines.addElement(line.toString());
						}
						lines.addElement(word.toString());
						line.setLength(0);
						lineLength = 0;
						word.setLength(0);
						wordFullLength = 0;
						wordLength = 0;
					}

					word.append(c);
					wordFullLength += fontWidth;
					wordLength += fontWidth;
				}
			}
			discardNewLine = newline;
		}
		return lines;
	}
	
	
	public static final int verticalCenterOffset(Image image, Font font) {
		int offset = 0;
		if (image != null && font != null) {
			offset = (image.getHeight() - font.getHeight()) / 2;
		}
		return offset;
	}
	
	public static final boolean isArabic() {
		String language = SettingsStore.getInstance().getLanguage();
		boolean result = language.equals("ar");
		return result;
	}
	
	public static final String getKeyDisplayName(String keyName) {
		String result = null;
		switch (keyName.charAt(0)) {
			case '\n':
				result = "Enter";
				break;
			case ' ':
				result = "Space";
				break;
			default:
				result = keyName.toUpperCase();
				break;
		}
		return result;
	}
	
	//Quick check for a Blackberry-9700 in the platform info.
	public static boolean isBlackBerry()
	{
		if(BlueUtils.getPlatformInfo().indexOf("Blackberry-9700") != -1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	
	public static String[] splitString(String source, String delimeter) {
		String[] result = null;
		if (source != null) {
			int sourceLength = source.length();
			int start = 0;
			Vector substrings = new Vector();
			if(source.indexOf(delimeter) != -1)
			{

				for(int i  = 0;  i < sourceLength;  i++)
				{
					if(i + delimeter.length() <= sourceLength)
					{
						if(source.substring(i,i+delimeter.length()).equals(delimeter))
						{
							//break this substring out and add it to the Vector - substrings
							substrings.addElement(source.substring(start,i));

							//update start
							start = i + delimeter.length();
							i = start - 1;
						}
					}
				}

				if(!source.endsWith(delimeter))
				{
					substrings.addElement(source.substring(start,sourceLength));
				}

			}
			else
			{
				//No delimeter is occuring in the string. Add the whole string as the first and only element
				substrings.addElement(source);
			}

			result = new String[substrings.size()];
			for (int i = 0; i < substrings.size(); i++) {
				result[i] = (substrings.elementAt(i)).toString();
			}
		}
		return result;
	}

	/** If the configured log level is >= level, writes the message
	 * to the current log.
	 * @param message to log
	 * @param level the log level
	 */
	public static void logMessage(String message, int level) {
		if (level > BlueUtils.logLevel) {
			return;
		}
		BlueMobileMidlet main = BlueMobileMidlet.getInstance();
		main.AddToLog(message);
	}



	/** Logs the message if the given level is <= the log level in config.
	 * It is not necessary to do level checks in calling code.
	 * @param caller object the message appears to come from (optional)
	 * @param message message to put in the log
	 * @param level the log level
	 */
	public static void logWithLevel(Object caller, String message, int level) {
		if (message == null || message.length() == 0) {
			return;
		}
		String prepend = "";
		if (level > BlueUtils.logLevel) {
			return;
		}
		if (caller != null && level >= 4) {
			String name = caller.getClass().getName();
			int idx = name.lastIndexOf('.');
			if (idx > 0) {
				name = name.substring(idx + 1);
			}
			prepend += name;
		}
		if (BlueUtils.logTimestamp) {
			prepend += "[";
			Date now = new Date();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(now);
			String dateText = zeroPad(calendar.get(Calendar.HOUR_OF_DAY), 2) + ":";
			dateText += zeroPad(calendar.get(Calendar.MINUTE), 2) + ":";
			dateText += zeroPad(calendar.get(Calendar.SECOND), 2) + ".";
			dateText += zeroPad(calendar.get(Calendar.MILLISECOND), 3);
			prepend += dateText;
			prepend += "] ";
		}
		
		message = prepend + message;
		BlueMobileMidlet main = BlueMobileMidlet.getInstance();
		main.AddToLog(message);
	}
	
	/**
	 * Turns a numeric status code into readable text.
	 * @param status The numberic code
	 * @return The readable code.
	 */
	public static final String describeStatus(int status) {
		String result = "";
		switch (status) {
			case 0:
				result = "OK";
				break;
			case -1:
				result = "Failed";
				break;
			case -900:
				result = "Request was cancelled";
				break;
			case -901:
				result = "Connection timed out";
				break;
			case -903:
				result = "Connection closed";
				break;
			case -911:
				result = "XMLError";
				break;
			case -912:
				result = "XMLParserError";
				break;
			case -921:
				result = "Exception";
				break;
			case -922:
				result = "IOException";
				break;
			case -923:
				result = "NullPointerException";
				break;
			case -924:
				result = "Trowable Exception";
				break;
			case -925:
				result = "ClassCastException";
				break;
			case -926:
				result = "SecurityException";
				break;
			case -927:
				result = "XmlPullParserException";
				break;
			case -928:
				result = "UnsupportedEncodingException";
				break;
			case -929:
				result = "InvalidInputArguments";
				break;
			case -930:
				result = "ConnectionNotFoundException";
				break;
			case -931:
				result = "ConnectionEvicted";
				break;
			case -932:
				result = "NotConnected";
				break;
			case -933:
				result = "InvalidConnectionState";
				break;
			case -934:
				result = "PullSessionExpired";
				break;
			case -936:
				result = "InvalidCredentials";
				break;
			default:
				result = Integer.toString(status);
				break;
		} 	
		return result;
	}
	
	/** Compares the given dates and returns -1 if dInputFirst follows dInputLast,
	 * 1 if dInputFirst is before dInputLast and 0 otherwise.
	 * @param dInputFirst: DateTime to compare
	 * @param dInputLast: DateTime to compare
	 * @return Returns expected Int vlaue to determine order.
	 */
	public static final int compareValues(DateFormatter dInputFirst, DateFormatter dInputLast) {
		int result = 0;
		if (dInputFirst.isAfter(dInputLast)) {
			result = -1;
		}
		else if (dInputFirst.isBefore(dInputLast)) {
			result = 1;
		}
		return result;
	}
	
	//Returns a zero-length string intended for instances when you need a value and not an object reference.
	public static final String getEmptyString(){
		String emptyString = "";
		return emptyString;
	}

	//True when the MIDlet-Version is below 1.0.
	public static boolean isLegacyVersion(){
		BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
		String versionString = midlet.getAppProperty("MIDlet-Version");
		int secondDot = versionString.indexOf('.', versionString.indexOf('.') + 1);
		if (secondDot > 0) {
			versionString = versionString.substring(0, secondDot);
		}
		double d = Double.valueOf(versionString).doubleValue();
		if(d < 1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public static String getSupportEmail()
	{
		String result = null;
		if(ViewModes.viewMode == 2)
		{
			result = "support@marketplay.example";
		}
		else
		{
			result = "support@handsetco.example";
		}
		return result;
	}
}
