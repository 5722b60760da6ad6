/*
 * Deletes a file or whole directory tree by path, or a named database through the Context; the
 * path delete does not use the Context.
 */
package net.zalnemex.bulb.ko.base;

import java.io.File;

import android.content.Context;

/** 清除本应用的数据 */
public class DataCleanManager {

	/** 删除给定路径的文件或目录 */
	public static void cleanApplicationData(Context context, String path) {
		deleteFile(new File(path));
	}

	/** 删除给定名字的数据库 */
	public static void cleanDatabaseByName(Context context, String dbName) {
		context.deleteDatabase(dbName);
	}

	/**
	 * Deletes children before the entry itself, since a directory must be empty to delete;
	 * listFiles returns null for plain files.
	 */
	private static void deleteFile(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}
}
