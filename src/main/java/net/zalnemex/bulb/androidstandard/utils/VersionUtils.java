/*
 * Compares dotted version strings segment by segment as integers, after trimming and dropping
 * trailing zero segments.
 */
package net.zalnemex.bulb.androidstandard.utils;

public class VersionUtils {
	
	public static enum VersionResult {
		LessThan,
		Equal,
		GreaterThan		
	}
	
	public static VersionResult compareVersion(String localVersionParam, String remoteVersionParam) {
		
		String localVersion = localVersionParam;
		String remoteVersion = remoteVersionParam;
		
		// A blank local version loses even when the remote one is blank too.
		if(localVersion == null || localVersion.trim().length() <= 0) {
			return VersionResult.LessThan;
		}
		
		if(remoteVersion == null || remoteVersion.trim().length() <= 0) {
			return VersionResult.GreaterThan;
		}
		
		// strip trailing ".0" segments and dots
		localVersion = localVersion.trim();
		// Trailing ".0" is removed one character at a time: "1.2.0" becomes "1.2." and then "1.2",
		// so it equals "1.2".
		while(localVersion.length() >= 0 && (localVersion.endsWith(".0") || localVersion.endsWith("."))) {
			localVersion = localVersion.substring(0, localVersion.length() - 1).trim();
		}
		remoteVersion = remoteVersion.trim();
		while(remoteVersion.length() >= 0 && (remoteVersion.endsWith(".0") || remoteVersion.endsWith("."))) {
			remoteVersion = remoteVersion.substring(0, remoteVersion.length() - 1).trim();
		}
		
		if(localVersion.equals(remoteVersion)) {
			return VersionResult.Equal;
		}
					
		String[] localVersionArray = localVersion.split("\\.");
		String[] remoteVersionArray = remoteVersion.split("\\.");
		
		// A segment that isn't a number parses as 0, so "1.a" and "1.0" compare equal here.
		for(int i=0; i < localVersionArray.length; i++) {
			// Local has more segments with an equal prefix, e.g. "1.2.1" against "1.2" gives
			// GreaterThan.
			if(i >= remoteVersionArray.length) {
				return VersionResult.GreaterThan;
			}
			
			int lvc = 0;
			try {
				lvc = Integer.parseInt(localVersionArray[i]);				
			}catch(Exception e) {
				lvc = 0;
			}
			
			int rvc = 0;
			try {
				rvc = Integer.parseInt(remoteVersionArray[i]);				
			}catch(Exception e) {
				rvc = 0;
			}
			
			if(lvc < rvc) {
				return VersionResult.LessThan;
			}
			if(lvc > rvc) {
				return VersionResult.GreaterThan;
			}
		}
		

		// Same count and every segment equal as a number, e.g. "1.02" against "1.2" gives Equal.
		if(localVersionArray.length == remoteVersionArray.length) {
			return VersionResult.Equal;
		}
		
		// Remote has extra segments after an equal prefix, e.g. "1.2" against "1.2.3" gives
		// LessThan.
		return VersionResult.LessThan;
		
	}

}
