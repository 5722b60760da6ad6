/*
 * Wraps one SQLiteOpenHelper and offers table-level reads and writes, each of which opens the
 * database, does its work and closes it again in a finally block. Query results come back as lists
 * of column-name-to-string maps, while writes report status as small integer codes, with -1 or -2
 * for failure. Most failures are logged and turned into return values instead of being thrown.
 */
package net.zalnemex.bulb.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.zalnemex.bulb.bases.util.CommonUtils;
import net.zalnemex.bulb.bases.util.DateUtil;
import net.zalnemex.iemsbase.R;

import org.apache.commons.collections.MapUtils;

/**
 * 数据库操作类
 *
 */
public class DataBaseDAO {
	private static String logTag = DataBaseDAO.class.getSimpleName();

	/**
	 * File name handed to the helper; changing it points the app at a different, new database
	 * file.
	 */
	public static String dataBaseName = "iems0114.db3";

	public CreateDataBase dbh;
	/**
	 * Every operation reassigns this field and closes it in its finally block, so one instance
	 * must run one operation at a time.
	 */
	public SQLiteDatabase db;

	/**
	 * 数据库构造函数
	 * 
	 * @param context
	 */
	public DataBaseDAO(Context context) {
		// The version comes from a string resource and falls back to 1 when lower; for example "3"
		// gives 3 and "0" gives 1, while a non-numeric value throws from the constructor.
		int version = 1;
		if (dbh == null) {
			Log.d("DataBaseDAO", "init database");
			version = Integer.valueOf(context
					.getString(R.string.databaseversion)) >= version ? Integer
					.valueOf(context.getString(R.string.databaseversion))
					: version;

			String sdPath = CommonUtils.getSDCardRootPath();
			Log.d(logTag, "sd卡路径" + sdPath);

			// If the helper cannot be built, dbh stays null and each later operation fails at its
			// open call.
			try {
				dbh = new CreateDataBase(context, dataBaseName, version);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 删除历史的智能报告
	 */
	public void deleteOldReport() {
		try {
			this.openDBWrite();
			// Compares text, so savetime must use the same format as DateUtil.getCurrentDate; rows
			// whose string sorts before today's are removed.
			db.execSQL("delete from cty_report where savetime < '"
					+ DateUtil.getCurrentDate() + "' ");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(logTag, "删除智能报告历史：" + e.getLocalizedMessage());

		} finally {
			this.closeDB();
		}
	}

	/**
	 * 删除全部智能报告
	 */
	public void deleteAllReports() {
		try {
			this.openDBWrite();
			// Removes every row whose savetime sorts above '0000-00-00'; rows with a null savetime
			// stay, because the comparison is then not true.
			db.execSQL("delete from cty_report where savetime > '0000-00-00' ");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(logTag, "删除全部智能报告：" + e.getLocalizedMessage());

		} finally {
			this.closeDB();
		}
	}

	/**
	 * 查询所有数据，失败时返回null
	 */
	public List<Map<String, Object>> selectAll(String tableName) {
		try {
			this.openDBRead();
			// The table name goes straight into the SQL; "_id , *" yields _id twice, and the two
			// collapse into one map key.
			Cursor cursor = db.rawQuery("select _id , * from " + tableName,
					null);
			List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
			String[] names = cursor.getColumnNames();
			while (cursor.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();
				for (int s = 0; s < names.length; s++) {

					// Every value is read as a string, and a SQL NULL becomes a null map value.
					map.put(cursor.getColumnName(s), cursor.getString(s));

				}
				datas.add(map);
			}
			cursor.close();
			return datas;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(logTag, "查询数据库失败，错误信息 ：" + e.getLocalizedMessage());
		} finally {
			this.closeDB();
		}
		return null;
	}

	/**
	 * 查询数据
	 * 
	 * @param sql
	 *            不包含limit后缀的SQL
	 * @param args
	 */
	public List<Map<String, Object>> select(String sql, String[] args) {

		// Unlike the other queries, this one returns an empty list on failure, so a caller cannot
		// tell an error from no rows.
		List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();

		Log.d(logTag, "开始查询数据库");

		try {
			this.openDBRead();

			Cursor cursor = db.rawQuery(sql, args);

			String[] names = cursor.getColumnNames();

			while (cursor.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();
				for (int s = 0; s < names.length; s++) {

					map.put(cursor.getColumnName(s), cursor.getString(s));

				}
				datas.add(map);
			}
			cursor.close();
			return datas;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(logTag, "查询数据库失败，错误信息 ：" + e.getLocalizedMessage());
		} finally {
			this.closeDB();
		}
		return datas;
	}
	
	/**
	 * 分页查询数据，失败时返回null
	 * 
	 * @param sql
	 * @param args
     * @param  page  页码，从0开始
     * @param  pageSize
	 */
	public List<Map<String, Object>> select(String sql, String[] args,int page,int pageSize) {
		// Pages count from 0 here, unlike getLimitStr; page 2 with pageSize 20 appends "limit 20
		// offset 40", and a pageSize of 1 or less adds no limit and returns every row.
		int p = page < 0 ? 0 : page;
		if(pageSize > 1){
			sql += " limit " + pageSize + " offset " + (p * pageSize);
		}

		try {
			this.openDBRead();
			Cursor cursor = db.rawQuery(sql, args);

			List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
			String[] names = cursor.getColumnNames();

			while (cursor.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();
				for (int s = 0; s < names.length; s++) {
					map.put(cursor.getColumnName(s), cursor.getString(s));
				}
				datas.add(map);
			}
			cursor.close();
			return datas;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(logTag, "查询数据库失败，错误信息 ：" + e.getLocalizedMessage());
		} finally {
			this.closeDB();
		}
		return null;
	}

	/**
	 * 删除数据
	 * 
	 * @param table
	 * @param whereClause
	 * @param whereArgs
	 * @return 成功返回0，失败返回-1
	 */
	public int delete(String table, String whereClause, String[] whereArgs) {
		try {
			this.openDBWrite();
			// The count of deleted rows is discarded, so 0 means only that no exception occurred,
			// even when nothing matched.
			db.delete(table, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(logTag, "删除数据库数据失败，错误信息 ：" + e.getLocalizedMessage());
			return -1;
		} finally {
			this.closeDB();
		}
		return 0;
	}
	
	/**
	 * 删除表中全部数据
	 * @param tableName
	 * @return 成功返回0，失败返回-1
	 */
	public int deleteAll(String tableName) {
		try {
			this.openDBWrite();
			// An empty where clause makes SQLiteDatabase delete every row of the table.
			db.delete(tableName, "", new String[] {});
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(logTag, "删除数据库数据失败，错误信息 ：" + e.getLocalizedMessage());
			return -1;
		} finally {
			this.closeDB();
		}
		return 0;
	}

	/**
	 * 插入数据
	 * 
	 * @param table
	 * @param data
	 * @return 新行id；失败或数据为空时返回-2
	 */
	public long insert(String table, Map<String, Object> data) {
		// A null map throws before the try; an empty map returns -2 without opening the database.
		Set<String> set = data.keySet();
		if (set.size() > 0) {
			try {
				this.openDBWrite();
				ContentValues tmpValue = new ContentValues();
				for (String name : set) {
					// Each value is stored as its string form, and a missing or null value becomes
					// "".
					tmpValue.put(name, MapUtils.getString(data, name, ""));
				}
				// SQLiteDatabase.insert itself returns -1 on a failed insert, so callers may see
				// -1 as well as -2.
				return db.insert(table, null, tmpValue);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(logTag, "插入数据库数据失败，错误信息 ：" + e.getLocalizedMessage());
			} finally {
				this.closeDB();
			}
		}
		return -2L;
	}

	/**
	 * 批量插入数据，列名取自第一条数据
	 */
	public long insertList(String table, List<Map<String, Object>> dataList) {
		long state = 1;
		Log.d("DatabaseDao", "insertList start");
		try {
			this.openDBWrite();

			// The first map decides the columns: keys missing from later maps bind "", extra keys
			// are ignored, and an empty list throws here, so the method returns -2.
			Map<String, Object> col = dataList.get(0);
			Set<String> setCol = col.keySet();
			String colName = "";
			String ques = "";
			for (String name : setCol) {
				// Keys a and b give "a , b" and "? , ?"; the bind loop walks the same key set, so
				// bind order matches column order.
				colName += colName.equalsIgnoreCase("") ? name :  " , " + name;
				ques += ques.equalsIgnoreCase("") ? "?" : " , ?";
			}
			String sql = "INSERT INTO " + table + " (" + colName + ")"
					+ " VALUES (" + ques + ")";

			// All rows go in one transaction, so they commit together or not at all.
			db.beginTransaction();
			SQLiteStatement stmt = db.compileStatement(sql);

			for (Map<String, Object> map : dataList) {
				int index = 1;
				
				for (String name : setCol) {
					stmt.bindString(index++, MapUtils.getString(map, name, ""));
				}

				stmt.execute();
				// Bindings are cleared so no value from one row leaks into the next.
				stmt.clearBindings();
			}
			// On success state stays 1; it is not a row count.
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			state = -2L;
			// a failure rolls the transaction back, else its lock outlives closeDB
			if (db != null && db.isOpen() && db.inTransaction()) {
				db.endTransaction();
			}
			Log.e(logTag, "插入数据库数据失败，错误信息 ：" + e.getLocalizedMessage());
		} finally {
			Log.d("DatabaseDao", "insertList end");
			this.closeDB();
		}
		return state;

	}

	/**
	 * Returns 0 when the update call completes, even if no row matched, and -1 when data is empty
	 * or an exception is caught; values are stored as strings, as in insert.
	 */
	public int update(String table, Map<String, Object> data,
			String whereClause, String[] whereArgs) {
		Set<String> set = data.keySet();
		if (set.size() > 0) {
			try {
				this.openDBWrite();
				ContentValues tmpValue = new ContentValues();
				for (String name : set) {
					tmpValue.put(name, MapUtils.getString(data, name, ""));
				}
				db.update(table, tmpValue, whereClause, whereArgs);
				return 0;
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(logTag, "更新数据库数据失败，错误信息 ：" + e.getLocalizedMessage());
			} finally {
				this.closeDB();
			}
		}
		return -1;
	}

	/**
	 * 
	 * @param sql
	 *            执行SQL
	 */
	public int exeSQL(String sql) {
		try {
			this.openDBWrite();
			// Only SQLException is caught; any other exception propagates after the finally block
			// closes the database.
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.e(logTag, "Sql执行失败，错误信息 ：" + e.getLocalizedMessage());
			return -1;
		} finally {
			this.closeDB();
		}
		return 0;
	}
	
	/**
	 * 
	 * @param sql
	 *            执行SQL（bindArgs未使用）
	 */
	public int exeSQL(String sql, Object[] bindArgs) {
		try {
			this.openDBWrite();
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.e(logTag, "Sql执行失败，错误信息 ：" + e.getLocalizedMessage());
			return -1;
		} finally {
			this.closeDB();
		}
		return 0;
	}

	/**
	 * 打开可写数据库
	 */
	public void openDBWrite() {
		// This same thread already holds the lock, so it goes on with that connection.
		if (db != null && db.isOpen() && db.isDbLockedByCurrentThread()) {

			Log.d(logTag, "数据库被锁住");
		}
		// The helper hands back its cached handle while it is open, or opens it again after
		// closeDB.
		db = dbh.getWritableDatabase();
	}

	/**
	 * 打开用于读取的数据库（使用可写连接）
	 */
	public void openDBRead() {
		db = dbh.getWritableDatabase();
	}

	/**
	 * 关闭数据库
	 */
	public void closeDB() {
		// The null and isOpen checks let this run safely from finally, even after an open that
		// failed.
		if (db != null) {
			if (db.isOpen()) {
				db.close();
			}
		}
	}
}
