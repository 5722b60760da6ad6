/*
 * SQLite open helper that builds two tables, cty_car and cty_report, when the database file is
 * first created. Columns other than _id are declared without types, so SQLite keeps each value in
 * the form it arrives in. Upgrades only log a message, so changes to the table strings here never
 * reach a database file that already exists.
 */
package net.zalnemex.bulb.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class CreateDataBase extends SQLiteOpenHelper {

    String createCarTable = "create table cty_car("
            + "_id integer primary key autoincrement , " + "vclid, vclnum, " + "chassisnumber, esnnumber)";

    String createReportTable = "create table cty_report("
            + "_id integer primary key autoincrement , "
            + "type, datetype, datesec, sort, content, savetime)";

    public CreateDataBase(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createCarTable);
        db.execSQL(createReportTable);
    }

    /**
     * 版本变化时仅记录日志
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("CreateDataBase", "版本发生变化，更新数据库");
    }

}
