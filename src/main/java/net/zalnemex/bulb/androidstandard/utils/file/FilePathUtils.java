/*
 * Resolves storage directory paths for this app. It prefers a folder named after the app's label
 * on external storage and falls back to the app's internal files directory. These methods only
 * build paths; no directory is created.
 */
package net.zalnemex.bulb.androidstandard.utils.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import net.zalnemex.bulb.androidstandard.utils.PackageManagerUtils;

import org.apache.commons.lang.StringUtils;

public class FilePathUtils {
	
	public static String getFilePath(Context context){
		String filePath = FilePathUtils.getSDAppDirPath(context);
		// getSDAppDirPath returns null when external storage isn't mounted, and isEmpty treats
		// null as empty.
		if(StringUtils.isEmpty(filePath)){
			filePath = FilePathUtils.getAppDirPath(context);
		}
		return filePath;
	}
	
	public static String getSDRootPath(){
		// Only MEDIA_MOUNTED (readable and writable) counts; a read-only mount leaves the result
		// null.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		String rootDirPath = null;
		if(sdCardExist) {
		    //如果 SD 卡状态正常
		    File sdDir = Environment.getExternalStorageDirectory();           
		    rootDirPath = sdDir.toString();
		}
		return rootDirPath;
	}
	
	public static String getSDAppDirPath(Context context){
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		String rootDirPath = null;
		if(sdCardExist) {
		    //如果 SD 卡状态正常
		    File sdDir = Environment.getExternalStorageDirectory();           
		    // The folder name is the app's label, or "" when the package lookup failed.
		    String appName = PackageManagerUtils.getInstance(context).getAppName();
		    
		    File appDir = new File(sdDir, appName);
		    rootDirPath = appDir.toString();
		}
		return rootDirPath;
	}
	
	public static String getAppDirPath(Context context){
		String rootDirPath = context.getFilesDir().getAbsolutePath();		
		return rootDirPath;
	}
}
