/*
 * Keeps one SQLite database for every table helper and turns beans into rows and back. Subclasses
 * name their table and supply toContentValues and parseItem. The insert, update, delete and query
 * methods here wrap those two with the quoted table name and a WHERE clause built from a
 * column-to-value map. Every call first goes through getDatabase, which opens the database when it
 * is needed. The database is created from SCHEMA the first time the file is made. Each row a query
 * reads passes through onItemParsed, which subclasses may override.
 */
package com.umeng.comm.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.umeng.comm.core.beans.BaseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the table helpers: one database for all tables, rows written by toContentValues
 * (replacing a row with the same key), read with SELECT * (in the column order below) through
 * parseResultSet.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class AbsDBHelper implements DbHelper {

    // Run in order by onCreate only when the database file is first created. The UNIQUE pairs on
    // the relation tables let insert's replace mode keep a repeated pair as one row.
    private static final String[] SCHEMA = {
        "CREATE TABLE feed (id TEXT PRIMARY KEY, owner_user_id TEXT, text TEXT, next_page TEXT, image_urls TEXT,"
            + " create_time TEXT, loc_addr TEXT, origin_feed_id TEXT, creator_id TEXT, status INTEGER,"
            + " type INTEGER, like_count INTEGER)",
        "CREATE TABLE user (id TEXT PRIMARY KEY, name TEXT, age INTEGER, gender TEXT, icon_url TEXT,"
            + " level INTEGER, level_title TEXT, permission INTEGER, source TEXT, status INTEGER, token TEXT,"
            + " un_read_count INTEGER)",
        "CREATE TABLE topic (id TEXT PRIMARY KEY, name TEXT, \"desc\" TEXT, create_time TEXT, is_focus INTEGER,"
            + " next_page TEXT)",
        "CREATE TABLE \"like\" (id TEXT PRIMARY KEY, user_id TEXT, feed_id TEXT)",
        "CREATE TABLE comment (id TEXT PRIMARY KEY, feed_id TEXT, text TEXT, creator_id TEXT, reply_user_id TEXT)",
        "CREATE TABLE user_fans (fans_user_id TEXT, user_id TEXT, UNIQUE (fans_user_id, user_id))",
        "CREATE TABLE user_follow (user_id TEXT, followed_user_id TEXT, UNIQUE (user_id, followed_user_id))",
        "CREATE TABLE user_detail (user_id TEXT PRIMARY KEY, feed_count INTEGER, followed_count INTEGER,"
            + " fans_count INTEGER)",
        "CREATE TABLE feed_topic (feed_id TEXT, topic_id TEXT, UNIQUE (feed_id, topic_id))",
        "CREATE TABLE feed_user (feed_id TEXT, user_id TEXT, UNIQUE (feed_id, user_id))",
        "CREATE TABLE topic_user (topic_id TEXT, user_id TEXT, UNIQUE (topic_id, user_id))",
    };
    // One connection for all helpers and threads, guarded by getDatabase's class lock.
    private static SQLiteDatabase sDatabase;

    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    // Set only by the two-argument constructor, so a subclass using the one-argument constructor
    // must set it before any table call.
    protected String mTableName;

    public AbsDBHelper(Context context) {
        mContext = context;
    }

    public AbsDBHelper(Context context, String tableName) {
        mContext = context;
        mTableName = tableName;
    }

    /** The community database, opened (and created with the schema) on first use. */
    public static synchronized SQLiteDatabase getDatabase(Context context) {
        // Also reopens a connection that was closed, not only on the first call; synchronized so
        // two threads cannot open two connections.
        if (sDatabase == null || !sDatabase.isOpen()) {
            // The application context keeps the shared connection from holding on to the caller's
            // activity.
            sDatabase = new SQLiteOpenHelper(context.getApplicationContext(), "umeng_comm.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (String sql : SCHEMA) {
                        db.execSQL(sql);
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
        }
        return sDatabase;
    }

    protected abstract BaseBean parseItem(Cursor cursor);

    public abstract ContentValues toContentValues(BaseBean bean);

    // Double quotes let a table named by an SQL keyword, such as like, be used.
    private String table() {
        return "\"" + mTableName + "\"";
    }

    // Joins one "column=?" per entry with AND and appends the values to args in the same order.
    // For example, {user_id=u1, feed_id=f2} gives "user_id=? AND feed_id=?" with args [u1, f2], in
    // the map's own iteration order.
    private static String where(Map<String, String> selection, List<String> args) {
        StringBuilder where = new StringBuilder();
        if (selection != null) {
            for (Map.Entry<String, String> column : selection.entrySet()) {
                where.append(where.length() == 0 ? "" : " AND ").append(column.getKey()).append("=?");
                args.add(column.getValue());
            }
        }
        // A null or empty selection gives a null clause, which matches every row, so delete then
        // empties the table and query returns all rows.
        return where.length() == 0 ? null : where.toString();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    public boolean insert(BaseBean bean) {
        // A row with the same primary key or UNIQUE pair is replaced, not kept twice. SQLite's -1
        // on error becomes false.
        return getDatabase(mContext).insertWithOnConflict(table(), null, toContentValues(bean),
                SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    @Override
    public boolean insert(Object object) {
        return insert((BaseBean) object);
    }

    /** Inserts each item the way the helper inserts one. */
    public boolean insert(List<? extends BaseBean> items) {
        boolean result = true;
        for (Object item : items) {
            // Goes through insert(Object) to the subclass's insert(BaseBean), so overrides such as
            // CommentDBHelper's also run for each item. A failure does not stop the loop, the
            // result is true only if every insert succeeded, and an empty list gives true.
            result &= insert(item);
        }
        return result;
    }

    /** Updates the row with the bean's id. */
    public boolean update(BaseBean bean) {
        ContentValues values = toContentValues(bean);
        // Returns false when no row has that id; it never inserts a missing row.
        return getDatabase(mContext).update(table(), values, "id=?",
                new String[] {values.getAsString("id")}) > 0;
    }

    public boolean update(Object object) {
        return update((BaseBean) object);
    }

    @Override
    public boolean delete(Map selection) {
        List<String> args = new ArrayList<String>();
        // Java evaluates arguments left to right, so where fills args before toArray copies them.
        return getDatabase(mContext).delete(table(), where(selection, args), args.toArray(new String[0])) > 0;
    }

    @Override
    public List query(Map selection, String sortField) {
        List<String> args = new ArrayList<String>();
        // Same argument order as delete. sortField is the ORDER BY text, and null leaves the order
        // to SQLite.
        Cursor cursor = getDatabase(mContext).query(table(), null, where(selection, args),
                args.toArray(new String[0]), null, null, sortField);
        try {
            return parseResultSet(cursor);
        } finally {
            // Closed even when parsing throws, so a bad row does not leak the cursor.
            cursor.close();
        }
    }

    public List parseResultSet(Cursor cursor) {
        List items = new ArrayList();
        // A fresh cursor sits before the first row, so the loop reads every row and gives an empty
        // list for none.
        while (cursor.moveToNext()) {
            BaseBean item = parseItem(cursor);
            // The hook sees each item before it joins the result list.
            onItemParsed(item);
            items.add(item);
        }
        return items;
    }

    /** Called for each row parsed. */
    protected void onItemParsed(BaseBean item) {
    }
}
