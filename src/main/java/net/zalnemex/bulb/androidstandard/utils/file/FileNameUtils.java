/*
 * Produces file names from a timestamp, either the current time or a given Date.
 */
package net.zalnemex.bulb.androidstandard.utils.file;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileNameUtils {

	
	public static String genFileNameByDateTime() {
		Date now = new Date(System.currentTimeMillis());
		return genFileNameByDateTime(now);
	}
	
	public static String genFileNameByDateTime(Date date) {
		
		// Seventeen digits: four-digit year, then month, day, 24-hour hour, minute, second and
		// milliseconds in the default time zone; two calls within the same millisecond get the
		// same name.
		String format = "yyyyMMddHHmmssSSS";
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINESE);
		return sdf.format(date);
	
	}
	
}
