/*
 * Formats today's date in the device's default time zone, with Locale.US keeping the digits ASCII.
 */
package net.zalnemex.bulb.bases.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/** 今天的日期，yyyy-MM-dd，可按文本排序 */
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}
}
