/*
 * Saves and reads topics in the topic table, one row per topic id with name, description, creation
 * time, focus flag and next-page link. A single shared instance does the work, and FeedDBHelper
 * uses it to store a feed's topics before linking them through feed_topic. Writes take their
 * columns from buildValues, and reads turn each row into a Topic, or into null when the row cannot
 * be read.
 */
package com.umeng.comm.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.umeng.comm.core.beans.BaseBean;
import com.umeng.comm.core.beans.Topic;

/**
 * 话题数据库操作类
 * 
 */
class TopicDBHelper extends AbsDBHelper {
    /**
     * Assigned once under the class lock in getInstance; volatile lets other threads see the
     * finished instance.
     */
    private static volatile TopicDBHelper instance = null;

    @Override
    protected BaseBean parseItem(Cursor cursor) {
        return parseTopic(cursor);
    }

    @Override
    public ContentValues toContentValues(BaseBean bean) {
        return buildValues((Topic) bean);
    }

    private TopicDBHelper(Context context) {
        super(context);
        mTableName = "topic";
    }

    public static TopicDBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (TopicDBHelper.class) {
                if (instance == null) {
                    instance = new TopicDBHelper(context);
                }
            }
        }
        return instance;
    }

    public ContentValues buildValues(Topic topic) {
        ContentValues values = new ContentValues();
        values.put("id", topic.id);
        values.put("name", topic.name);
        values.put("desc", topic.desc);
        values.put("create_time", topic.createTime);
        // The boolean is bound as 1 or 0; parseTopic reads it back as an int and treats any value
        // above zero as focused.
        values.put("is_focus", topic.isFocused);
        values.put("next_page", topic.nextPage);
        return values;
    }

    protected Topic parseTopic(Cursor cursor) {
        Topic topic = new Topic();
        try {
            int isFocus = cursor.getInt(cursor
                    .getColumnIndexOrThrow("is_focus"));
            topic.isFocused = isFocus > 0;
            topic.createTime = cursor.getString(cursor
                    .getColumnIndexOrThrow("create_time"));
            topic.desc = cursor.getString(cursor
                    .getColumnIndexOrThrow("desc"));
            topic.id = cursor.getString(cursor
                    .getColumnIndexOrThrow("id"));
            topic.name = cursor.getString(cursor
                    .getColumnIndexOrThrow("name"));
            topic.nextPage = cursor.getString(cursor
                    .getColumnIndexOrThrow("next_page"));
        } catch (Exception e) {
            // A missing column or read error yields null instead of a partly filled Topic.
            e.printStackTrace();
            topic = null;
        }

        return topic;
    }
}
