/*
 * Reads this app's own package record once per instance and exposes its display label and version
 * name. Lookup or read failures are logged and become an empty string rather than an exception.
 */
package net.zalnemex.bulb.androidstandard.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

public class PackageManagerUtils {
		
	private Context context = null;
	private PackageInfo packageInfo = null;
	
	
	private static String LogTag = PackageManagerUtils.class.getSimpleName();

	
	/**
	 * Instances come only through getInstance, which builds a fresh one and repeats the lookup on
	 * every call.
	 */
	private PackageManagerUtils(Context ctx) {
		
		context = ctx;
		
		try {
			
			// With flags 0 only the base record is read; on failure packageInfo stays null, and
			// the getters' catch blocks then return "".
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		}catch(Exception e) {
			Log.d(LogTag, e.getMessage());
		}
	}
	
	public static PackageManagerUtils getInstance(Context ctx) {
		
		PackageManagerUtils packageManagerUtils = new PackageManagerUtils(ctx);
		return packageManagerUtils;
	}
	
	public String getAppName() {
		
		String appName = "";
		
		try {
			// The label is resolved through the PackageManager, so a string-resource label comes
			// back as its text.
			appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
		}catch(Exception e) {
			Log.d(LogTag, e.getMessage());
		}
		
		return appName;
	}
	
	public String getVersionName() {
		String versionName = "";
		
		try {
			versionName = packageInfo.versionName;
		}catch(Exception e) {
			Log.d(LogTag, e.getMessage());
		}
				
		return versionName;
	}

}
