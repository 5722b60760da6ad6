/*
 * Static helpers that read device state through a Context or the platform: whether a network is
 * connected, the app's own version name, and the external storage root path.
 */
package net.zalnemex.bulb.bases.util;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

public class CommonUtils {

	/** 是否有可用网络 */
	public static boolean isNetConn(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which the null check turns
		// into false.
		return info != null && info.isConnected();
	}

	/** 当前应用的版本名，取不到时为空串 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			return "";
		}
	}

	/** SD卡根目录 */
	public static String getSDCardRootPath() {
		// No mount-state check happens here, so the path comes back even when storage is
		// unavailable.
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
