/*
 * Maps a two-column relation table to key pairs, with both column names given at construction.
 * firstKey is written to and read from the first column, and secondKey from the second. The base
 * class runs the SQL, so inserting a pair already present replaces it under the table's UNIQUE
 * constraint.
 */
package com.umeng.comm.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.umeng.comm.core.beans.BaseBean;

/**
 * A two-column relation table, e.g. feed_topic (feed_id, topic_id); its rows are key pairs.
 */
public class RelationDBHelper extends AbsDBHelper {

    /** A row of a relation table: the first column's key and the second's. */
    public static class RelativeKeyPair extends BaseBean {
        public String firstKey;
        public String secondKey;

        public RelativeKeyPair(String firstKey, String secondKey) {
            this.firstKey = firstKey;
            this.secondKey = secondKey;
        }
    }

    private final String mFirstColumn;
    private final String mSecondColumn;

    private RelationDBHelper(Context context, String table, String firstColumn, String secondColumn) {
        super(context, table);
        mFirstColumn = firstColumn;
        mSecondColumn = secondColumn;
    }

    public static RelationDBHelper create(Context context, String table, String firstColumn,
            String secondColumn) {
        // Builds a new helper on every call. A helper holds only the names, and all of them share
        // the one database.
        return new RelationDBHelper(context, table, firstColumn, secondColumn);
    }

    @Override
    protected BaseBean parseItem(Cursor cursor) {
        // Columns are read by name, so the pair keeps its order whatever the table's column order.
        return new RelativeKeyPair(cursor.getString(cursor.getColumnIndexOrThrow(mFirstColumn)),
                cursor.getString(cursor.getColumnIndexOrThrow(mSecondColumn)));
    }

    @Override
    public ContentValues toContentValues(BaseBean bean) {
        ContentValues values = new ContentValues();
        values.put(mFirstColumn, ((RelativeKeyPair) bean).firstKey);
        values.put(mSecondColumn, ((RelativeKeyPair) bean).secondKey);
        return values;
    }
}
