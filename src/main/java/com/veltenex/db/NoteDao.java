/*
 * Keeps one writable handle to the note database, taken from the shared NoteDbHelper, and uses it
 * to insert, delete, edit and read rows of the note table. Reads turn each row into a Note object.
 * Every method uses the handle opened in the constructor, so none may be called after close().
 * Only insert wraps its statement in an explicit transaction; the other writes rely on SQLite
 * committing each statement on its own.
 */
package com.veltenex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.veltenex.model.Note;

import java.util.ArrayList;
import java.util.List;

public class NoteDao {
	/**
	 * Opened once in the constructor and used by every method until close() is called.
	 */
	private SQLiteDatabase db;
	private String tableName = "note";

	public NoteDao(Context context){
		NoteDbHelper helper = NoteDbHelper.getInstance(context);
        db = helper.getWritableDatabase();
	}
	
	public void insert(String name,String content,String time){
		Log.i("SQLlite\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d","添加一条信息");
	    db.beginTransaction();//开始事务
	    try {
	    	// There is no space before VALUES, but the closing parenthesis already separates the
	    	// tokens, so SQLite parses the statement.
	    	String sql = "INSERT INTO " + tableName + " (title,content,time)" + "VALUES(?, ? ,?)";
	        db.execSQL(sql, new String[]{name,content,time});
	        // If execSQL throws, this line is skipped and the endTransaction call in finally rolls
	        // the insert back instead of committing it.
	        db.setTransactionSuccessful();//设置事务标志为成功，当结束事务时就会提交事务
	    } finally {
	        db.endTransaction();     //结束事务
	    }
	}

	public void delete(int key){
		Log.i("SQLlite\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d","删除一条信息");
		// The key is bound as text in the where clause; if no row has this id, nothing is deleted
		// and no error is raised.
		db.delete(tableName, "id = ?",new String[]{String.valueOf(key)});            
	}


	public void updateContent(String content,int id){
		Log.i("SQLlite\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d","修改一条信息");
		ContentValues cv = new ContentValues();
	    cv.put("content", content);
		// Only the content column is rewritten; the title and time of the row stay as they were.
		db.update(tableName, cv, "id = ?", new String[]{String.valueOf(id)});
	}

	/**
	 * Note columns map onto the Note fields of the same name; time goes into date.
	 */
	public Note queryById(int id){
		Log.i("SQLlite\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d","查询一条信息");
		Note note = new Note();
		String sql = "SELECT id,title,content,time FROM " + tableName + " WHERE id = ?";
	    // The row is read right after this single move, so callers must pass the id of an existing
	    // row.
	    Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});
	    cursor.moveToNext();
	    note.setId(cursor.getInt(cursor.getColumnIndex("id")));
	    note.setTitle(cursor.getString(cursor.getColumnIndex("title")));
	    note.setContent(cursor.getString(cursor.getColumnIndex("content")));
	    note.setDate(cursor.getString(cursor.getColumnIndex("time")));
	    cursor.close();
		return note;
	}

	/**
	 * Returns an open cursor over every row; the caller owns it and must close it, as queryAll
	 * does.
	 */
	private Cursor queryAllCursor(){
	    String sql = "SELECT id,title,content,time FROM " + tableName;
	    return db.rawQuery(sql, null);
	}

	public List<Note> queryAll(){
		Log.i("SQLlite\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d","查询多条信息");
		List<Note> list = new ArrayList<Note>();
	        Cursor cursor = queryAllCursor();
	        // With no ORDER BY, rows come back in whatever order SQLite returns them; an empty
	        // table gives an empty list.
	        while(cursor.moveToNext()){
	        	Note note = new Note();
	        	note.setId(cursor.getInt(cursor.getColumnIndex("id")));
	        	note.setTitle(cursor.getString(cursor.getColumnIndex("title")));
	        	note.setContent(cursor.getString(cursor.getColumnIndex("content")));
	        	note.setDate(cursor.getString(cursor.getColumnIndex("time")));
	        	list.add(note);
	        }
	        cursor.close();
	        return list;
	}
	
	//关闭数据库
	public void close() {
		Log.i("SQLlite\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d","关闭数据库");
	    // Closing here ends the handle for this DAO; any later insert, query or update on it
	    // fails.
	    db.close();
	}
}
