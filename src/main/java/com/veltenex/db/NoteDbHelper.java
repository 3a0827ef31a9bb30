/*
 * Opens or creates note.db at schema version 1 and creates the note table the first time the file
 * is made. getInstance hands out one shared helper per process, and NoteDao opens its database
 * through it.
 */
package com.veltenex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class NoteDbHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "note.db";
	private static final int DB_VERSION = 1;
	// 声明一个helper
	private static NoteDbHelper instance = null;
	private String tableName = "note";

	// 连接数据库的构造器
	private NoteDbHelper(Context context) {
		// 将对应的数据库名称还有版本好传过去
		super(context, DB_NAME, null, DB_VERSION);
	}

	// 定义一个得到instance的方法
	public static synchronized NoteDbHelper getInstance(Context context) {
		// Only the Context from the first call is kept; later calls get the same helper whatever
		// Context they pass, and synchronized stops two threads from building two helpers.
		if (instance == null) {
			instance = new NoteDbHelper(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("SQLlite\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d","执行创建表语句");
		// With AUTOINCREMENT, SQLite does not reuse the id of a deleted row; NoteDao reads these
		// four columns by name.
		String sql = "CREATE TABLE IF NOT EXISTS "+ tableName
				+" (id integer primary key autoincrement, title varchar(50), content varchar(255),time varchar(50))";
		db.execSQL(sql);
	}

	/**
	 * SQLiteOpenHelper calls this only when DB_VERSION is raised above the version stored in the
	 * file.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
