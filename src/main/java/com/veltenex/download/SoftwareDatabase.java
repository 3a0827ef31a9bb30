/*
 * Keeps a local SQLite store of app entries, package priorities, recommended ("boutique") apps and
 * download progress behind one shared instance. getInstance keeps the first Context and builds the
 * open helper once. Most data methods then take a handle from that helper, run one or a few
 * statements, and close the handle and any cursor before returning. Methods serialize on the
 * static lock, and many also on the instance monitor. Java monitors are reentrant, so saveApp and
 * deleteApp can call hasNullIcon, compareVersion and insertPackage while holding them. Errors are
 * printed or swallowed, and callers get a default result instead of an exception.
 */
package com.veltenex.download;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.veltenex.model.Program;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoftwareDatabase {

	/**
	 * Raising this number makes SQLiteOpenHelper run onUpgrade on existing installs, which
	 * rebuilds the boutique table and both download tables.
	 */
	private static final int DATABASE_VERSION = 10;
	private static final String DATABASE_NAME = "rfsoft_software.db";
	private static DatabaseHelper dbHelper = null;
	private static Context appContext = null;
	/**
	 * The single instance is created eagerly, so getInstance only has to fill in the shared
	 * helper.
	 */
	private static SoftwareDatabase instance = new SoftwareDatabase();
	/**
	 * A zero-length array used only as a monitor; being static, it serializes database work across
	 * threads no matter which reference a caller holds.
	 */
	private static final byte[] lock = new byte[0];
	public boolean initialized = false;

	/**
	 * Creates all five tables on a fresh install. On a version change it drops and recreates only
	 * the boutique and download tables, so rows in software_01 and software_02 survive an upgrade.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			createAppTable(db);
			createPackageTable(db);
			createBoutiqueTable(db);
			createDownlogTable(db);
			createDownRecordTable(db);
		}

		/**
		 * Column order matters: getAllApps reads by position, from 1 for appName through 7 for
		 * isNew.
		 */
		private void createAppTable(SQLiteDatabase db) {
			db.execSQL("create table if not exists software_01(id integer primary key autoincrement,"
					+ "appName text,appIcon BLOB,appPackage text,url text,ver text,apkPath text,isNew integer)");
		}

		private void createPackageTable(SQLiteDatabase db) {
			db.execSQL("create table if not exists software_02(id integer primary key autoincrement,"
					+ "pkgName text,click integer,pri integer,appName text,appIcon BLOB)");
		}

		/**
		 * getBoutiqueApps and getBoutiqueApp read columns 1 to 15 by position in this order. A new
		 * column must go at the end, or those getters need re-indexing.
		 */
		private void createBoutiqueTable(SQLiteDatabase db) {
			db.execSQL("create table if not exists software_boutique(id integer primary key autoincrement,"
					+ "appName text,appIcon BLOB,appPackage text,url text,ver text,appinfo text,author text,size text,b_seq integer,"
					+ "star text,type text,downed integer,savepath text,remark text,point text)");
		}

		/**
		 * Holds in-progress downloads, with val as the percent done; rows under 100 are what
		 * getUnfinishedDownloads returns.
		 */
		private void createDownlogTable(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE IF NOT EXISTS software_filedownlog (id integer primary key autoincrement, "
					+ "downpath text, package text, downlength INTEGER,downurl text,val integer,filesize integer)");
		}

		/**
		 * Same layout as the download log, but used as a history list; insertDownloadRecord keeps
		 * it to one row per package.
		 */
		private void createDownRecordTable(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE IF NOT EXISTS software_filedownlog_02 (id integer primary key autoincrement, "
					+ "downpath text, package text, downlength INTEGER,downurl text,val integer,filesize integer)");
		}

		private void dropTables(SQLiteDatabase db) {
			db.execSQL("drop table software_boutique");
			db.execSQL("drop table software_filedownlog");
			db.execSQL("drop table software_filedownlog_02");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// software_01 and software_02 are not touched here, so their data carries across
			// versions.
			dropTables(db);
			createBoutiqueTable(db);
			createDownlogTable(db);
			createDownRecordTable(db);
		}
	}

	private SoftwareDatabase() {
	}

	/**
	 * Only the Context from the first call is kept, and later ones are ignored. The helper is
	 * built once from it and then shared by every method.
	 */
	public static SoftwareDatabase getInstance(Context context) {

		if (appContext == null)
			appContext = context;

		if (dbHelper == null)
			dbHelper = new DatabaseHelper(appContext);

		return instance;
	}

	/**
	 * Upserts an app row keyed by p.getDesc() as the package name. For an existing row it fills a
	 * missing icon. It then rewrites version, url, name and icon only when compareVersion reports
	 * p.getCover() as newer (result 1); results 0, 2 and -1 leave the row alone. A new row is
	 * inserted with getRank() stored as isNew. Mapping: title to appName, data to appIcon, author
	 * to url, cover to ver.
	 */
	public synchronized void saveApp(Program p) {

		synchronized (lock) {
			SQLiteDatabase sqldb = null;
			SQLiteDatabase sq = null;
			Cursor cursor = null;
			try {
				// Both handles come from the same helper; the existence check runs on the readable
				// one.
				sqldb = dbHelper.getWritableDatabase();
				sq = dbHelper.getReadableDatabase();
				cursor = sq
						.rawQuery(
								"select * from software_01 where appPackage=? ",
								new String[] { p.getDesc() });

				if (cursor.moveToNext()) {
					if (hasNullIcon(p.getDesc())) {
						// hasNullIcon and compareVersion close the shared database, so it is taken again
						sqldb = dbHelper.getWritableDatabase();
						sqldb.execSQL(
								"update software_01 set appIcon=? where appPackage=? ",
								new Object[] { p.getData(), p.getDesc() });
					}

					// Example: stored ver 1.2.10 with incoming 1.3 gives r = 1, so the row is
					// rewritten. Incoming 1.2 would give 2 and skip the update.
					int r = compareVersion(p.getDesc(), p.getCover());
					if (r == 1) {
						sqldb = dbHelper.getWritableDatabase();
						sqldb.execSQL(
										"update software_01 set ver=?,url=?,appName=?,appIcon=?  "
												+ "where appPackage=? ",
										new Object[] { p.getCover(),
												p.getAuthor(), p.getTitle(),
												p.getData(), p.getDesc() });
					}

				} else {
					String sql = "insert into software_01(appName,appIcon,appPackage,url,ver,isNew) values(?,?,?,?,?,?) ";
					sqldb.execSQL(sql,
							new Object[] { p.getTitle(), p.getData(),
									p.getDesc(), p.getAuthor(), p.getCover(),
									p.getRank() });
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				if (sqldb != null)
					sqldb.close();
				if (sq != null)
					sq.close();
			}
		}
	}

	/**
	 * Returns every software_01 row mapped back onto Program, with apkPath in tag and isNew in
	 * rank. The list is empty when the table is empty, and stays null if the query throws before
	 * the list is created.
	 */
	public synchronized List<Program> getAllApps() {

		List<Program> apps = null;

		synchronized (lock) {
			SQLiteDatabase sqldb = null;
			Cursor cursor = null;
			try {
				sqldb = dbHelper.getReadableDatabase();
				cursor = sqldb.rawQuery("select * from software_01", null);
				apps = new ArrayList<Program>();
				while (cursor.moveToNext()) {
					Program p = new Program();
					p.setTitle(cursor.getString(1));
					p.setData(cursor.getBlob(2));
					p.setDesc(cursor.getString(3));// pkg
					p.setAuthor(cursor.getString(4));// url
					p.setCover(cursor.getString(5));
					p.setTag(cursor.getString(6));
					p.setRank(cursor.getInt(7));
					apps.add(p);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				if (sqldb != null)
					sqldb.close();
			}

			return apps;
		}
	}

	/**
	 * Removes the app row, then registers the package in software_02 with priority 1 through
	 * insertPackage. That call adds nothing if the package is already listed there.
	 */
	public boolean deleteApp(String packageName) {

		synchronized (lock) {
			SQLiteDatabase sqldb = null;
			try {
				sqldb = dbHelper.getWritableDatabase();
				// If the helper hands back a missing or closed handle, the database is opened
				// directly by its name.
				if (sqldb == null || !sqldb.isOpen())
					sqldb = SQLiteDatabase.openDatabase(DATABASE_NAME, null,
							SQLiteDatabase.OPEN_READWRITE);
				sqldb.execSQL("delete from software_01 where appPackage=?",
						new Object[] { packageName });

				// Only the package name and priority are set, so the new software_02 row gets null
				// appName and appIcon.
				Program p = new Program();
				p.setDesc(packageName);
				p.setViews(1);
				insertPackage(p);

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (sqldb != null)
					sqldb.close();
			}
			return false;
		}
	}

	/**
	 * Empties software_01 only; priorities and click counts in software_02 are kept.
	 */
	public void clearApps() {
		synchronized (lock) {
			SQLiteDatabase sqldb = null;
			try {
				sqldb = dbHelper.getWritableDatabase();
				sqldb.execSQL("delete from software_01 ");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (sqldb != null)
					sqldb.close();
			}
		}
	}

	/**
	 * Sets the saved APK location on the package's software_01 row. It has no effect when the
	 * package has no row.
	 */
	public void updateApkPath(String path, String packageName) {

		synchronized (lock) {
			SQLiteDatabase sqldb = null;
			try {
				sqldb = dbHelper.getWritableDatabase();
				String sql = "update software_01 set apkPath=? where appPackage=?";
				sqldb.execSQL(sql, new Object[] { path, packageName });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (sqldb != null)
					sqldb.close();
			}
		}
	}

	/**
	 * @category 只是判断两个不同的版本号的大小，并不返回更新信息
	 * @return 0:相等 1:新版本大于旧的版本 2:新版本小于就版本
	 */
	public synchronized int compareVersion(String _package, String version){
		synchronized (lock) {
			SQLiteDatabase sqldb = null;
			Cursor cursor = null;
			// Stays -1 when the package has no row, or when a null or non-numeric segment makes
			// the comparison throw.
			int res = -1;
			try {
				sqldb = dbHelper.getReadableDatabase();
				cursor = sqldb
						.rawQuery(
								"select ver from software_01 where appPackage=? ",
								new String[] { _package });

				if (cursor.moveToNext()) {
					// 转换: 逐段比较，取第一处不同的段
					String[] oldV = cursor.getString(0).trim().split("\\.");
					String[] newV = version.trim().split("\\.");
					int oldVersion = 0;
					int newVersion = 0;
					// The loop stops at the first segment that differs, and a missing segment
					// counts as 0. Example: stored 1.2.10 against new 1.3: i=0 gives 1 and 1, i=1
					// gives 2 and 3 and stops, so res = 1. Stored 2.0 against new 2: 2 and 2, then
					// 0 and 0, so res = 0.
					for (int i = 0; oldVersion == newVersion && i < Math.max(oldV.length, newV.length); i++) {
						// Integer.parseInt throws on a segment such as "0-beta" or an empty one,
						// and the catch below then returns the current res.
						oldVersion = i < oldV.length ? Integer.parseInt(oldV[i].trim()) : 0;
						newVersion = i < newV.length ? Integer.parseInt(newV[i].trim()) : 0;
					}
					// 比较

					if (newVersion > oldVersion) {
						res = 1;
					} else if (newVersion == oldVersion) {
						res = 0;
					} else if (newVersion < oldVersion) {
						res = 2;
					}
				}

			} catch (Exception e) {
				// errors keep the result found so far
			} finally {
				if (cursor != null)
					cursor.close();
				if (sqldb != null)
					sqldb.close();
			}

			return res;
		}
	}

	/**
	 * 表示是否更新
	 */
	public void setIsNew(String packageName, int isNew) {
		synchronized (lock) {
			SQLiteDatabase sqldb = null;
			try {
				sqldb = dbHelper.getWritableDatabase();
				// Only an existing software_01 row for the package is changed.
				String sql = "update software_01 set isNew=? where appPackage=?";
				sqldb.execSQL(sql, new Object[] { isNew, packageName });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (sqldb != null)
					sqldb.close();
			}
		}
	}

	/**
	 * True only when a software_01 row exists for the package and its appIcon is NULL. A missing
	 * row or a query error gives false. The handle it closes on the way out is the helper's shared
	 * one.
	 */
	public boolean hasNullIcon(String _package) {
		synchronized (lock) {
			SQLiteDatabase sqldb = null;
			Cursor cursor = null;
			try {
				sqldb = dbHelper.getReadableDatabase();
				cursor = sqldb
						.rawQuery(
								"select appIcon from software_01 where appPackage=? and appIcon is null ",
								new String[] { _package });
				if (cursor.moveToNext()) {
					return true;
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				if (sqldb != null)
					sqldb.close();
			}

			return false;
		}
	}

	/**
	 * Adds a software_02 entry for p.getDesc() with click 0 and priority p.getViews(). If the
	 * package is already present, the first entry is kept. Duplicates are found by this query,
	 * since the table has no unique constraint on pkgName.
	 */
	public void insertPackage(Program p) {

		synchronized (lock) {
			SQLiteDatabase sqldb = null;
			SQLiteDatabase sq = null;
			Cursor cursor = null;
			try {
				sqldb = dbHelper.getWritableDatabase();
				sq = dbHelper.getReadableDatabase();
				cursor = sq
						.rawQuery(
								"select * from software_02  where pkgName=?",
								new String[] { p.getDesc() });
				if (!cursor.moveToNext()) {
					sqldb.execSQL("insert into software_02(pkgName,click,pri,appName,appIcon) values(?,?,?,?,?)",
							new Object[] { p.getDesc(), 0, p.getViews(),p.getTitle(),p.getData() });
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				if (sqldb != null)
					sqldb.close();
				if (sq != null)
					sq.close();
			}
		}
	}

	public void deletePackage(String _package) {
		SQLiteDatabase db = null;
		synchronized (lock) {
			try {
				// Only software_02 is affected; any software_01 row for the package stays.
				db = dbHelper.getWritableDatabase();
				db.execSQL("delete from software_02 where pkgName=?",
						new Object[] { _package });
			} catch (Exception e) {
				// failures are ignored
			} finally {
				if (db != null)
					db.close();
			}
		}
	}

	/**
	 * Returns package names with the given priority, most-clicked first. The int is bound as text,
	 * and SQLite's integer affinity on pri makes it compare numerically. The list is empty when
	 * nothing matches or the query fails.
	 */
	public List<String> getPackagesByPri(int priority) {

		synchronized (lock) {
			SQLiteDatabase sqldb = null;
			Cursor cursor = null;
			List<String> packages = new ArrayList<String>();
			try {
				sqldb = dbHelper.getReadableDatabase();
				cursor = sqldb
						.rawQuery(
								"select pkgName from software_02  where pri=? order by click desc ",
								new String[] { priority + "" });
				while (cursor.moveToNext()) {
					packages.add(cursor.getString(0));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				if (sqldb != null)
					sqldb.close();
			}
			return packages;
		}
	}

	/**
	 * Changes a software_02 priority only when the package also has a software_01 row. A package
	 * listed only in software_02 keeps its priority.
	 */
	public synchronized void setPriority(String packageName, int priority) {
		synchronized (lock) {
			SQLiteDatabase sqldb = null;
			Cursor cursor = null;
			try {
				sqldb = dbHelper.getWritableDatabase();
				if (sqldb == null || !sqldb.isOpen())
					sqldb = SQLiteDatabase.openDatabase(DATABASE_NAME, null,
							SQLiteDatabase.OPEN_READWRITE);
				cursor = sqldb
						.rawQuery(
								"select * from software_01 where  appPackage=? ",
								new String[] { packageName });
				if (cursor.moveToNext()) {
					sqldb.execSQL(
							"update software_02 set pri=?  where pkgName=?",
							new Object[] { priority, packageName });
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				if (sqldb != null)
					sqldb.close();
			}
		}
	}

	/**
	 * Looks only at software_01; entries in software_02 don't count.
	 */
	public boolean exists(String _package) {
		synchronized (lock) {
			SQLiteDatabase sqldb = null;
			Cursor cursor = null;
			try {
				sqldb = dbHelper.getWritableDatabase();
				cursor = sqldb
						.rawQuery(
								"select * from software_01 where  appPackage=? ",
								new String[] { _package });

				if (cursor.moveToNext()) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				if (sqldb != null)
					sqldb.close();
			}

			return false;
		}
	}

	public void incrementClick(String packageName) {
		synchronized (lock) {
			SQLiteDatabase sqldb = null;
			try {
				sqldb = dbHelper.getWritableDatabase();
				// The click value written here is what getPackagesByPri and queryPriorityApps sort
				// on, highest first.
				sqldb.execSQL("update software_02 set click=((select click software_02 where pkgName=?)+1) "
								+ "where pkgName=?",
						new Object[] { packageName, packageName });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (sqldb != null)
					sqldb.close();
			}
		}
	}

	/**
	 * Type 0 returns the priority-1 entries followed by the priority-2 entries, each block ordered
	 * by clicks. Type 1 returns only priority 1, and any other value returns an empty list. Both
	 * queries share one readable handle, which is closed here after they run.
	 */
	public List<Program> getAppsByType(int type) {

		List<Program> objects = new ArrayList<Program>();

		synchronized (lock) {
			SQLiteDatabase sqldb = null;
			try {
				sqldb = dbHelper.getReadableDatabase();
				switch (type) {
				case 0:
					objects.addAll(queryPriorityApps(sqldb, 1));
					objects.addAll(queryPriorityApps(sqldb, 2));
					break;
				case 1:/*获取优先显示*/
					objects.addAll(queryPriorityApps(sqldb, 1));
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (sqldb != null)
					sqldb.close();
			}
		}

		return objects;
	}

	/**
	 * Runs on the caller's open handle and leaves closing it to the caller. Program fields are
	 * reused: click goes into duration and pri into views, with count fixed at 1 and rank at 0.
	 */
	List<Program> queryPriorityApps(SQLiteDatabase sqldb, int priority) {

		List<Program> objects = new ArrayList<Program>();

		synchronized (lock) {
			Cursor cursor = null;
			try {

				String sql = "select pkgName,click,pri,appName,appIcon from software_02  where pri=? order by click desc ";
				cursor = sqldb.rawQuery(sql, new String[] { priority + "" });
				while (cursor.moveToNext()) {
					Program program = new Program();
					program.setDesc(cursor.getString(0));
					program.setDuration(cursor.getInt(1));
					program.setViews(cursor.getInt(2));
					program.setTitle(cursor.getString(3));
					program.setData(cursor.getBlob(4));
					program.setCount(1);
					program.setRank(0);
					objects.add(program);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}

		return objects;
	}

	/**
	 * 设置下载状态
	 */
	public synchronized void setDownloadState(int down_state, String savepath,String packageName) {
		synchronized (lock) {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getWritableDatabase();
				// downed and savepath start as NULL from the boutique inserts, and this method is
				// what fills them in.
				String sql = "update software_boutique set downed=?,savepath=? where appPackage=? ";
				db.execSQL(sql, new Object[] { down_state, savepath, packageName });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null)
					db.close();
			}
		}
	}

	/**
	 * 获取精品推荐列表
	 */
	public synchronized List<Program> getBoutiqueApps() {

		// Reads all boutique rows ordered by b_seq. Icons go through decodeImage rather than
		// setData, unlike the software_01 readers. The field mapping matches getBoutiqueApp, plus
		// point into extra.
		synchronized (lock) {
			List<Program> objects = new ArrayList<Program>();

			SQLiteDatabase sqldb = null;
			Cursor cursor = null;
			try {
				sqldb = dbHelper.getReadableDatabase();
				cursor = sqldb.rawQuery(
						"select * from  software_boutique" + "   order  by b_seq ", null);
				try {
					while (cursor.moveToNext()) {
						Program program = new Program();
						program.setTitle(cursor.getString(1));
						program.decodeImage(cursor.getBlob(2));
						program.setDesc(cursor.getString(3));// pkg
						program.setAuthor(cursor.getString(4));// url
						program.setCover(cursor.getString(5));
						program.setSubtitle(cursor.getString(6));
						program.setDate(cursor.getString(7));// author
						program.setUrl(cursor.getString(8));
						program.setYear(cursor.getInt(9));
						program.setGenre(cursor.getString(10));
						program.setLanguage(cursor.getString(11));
						program.setPriority(cursor.getInt(12));
						program.setTag(cursor.getString(13));
						program.setSource(cursor.getString(14));
						program.setExtra(cursor.getString(15));
						objects.add(program);
					}
				} catch (IllegalStateException e) {
					// a failed read keeps the rows already read
					e.printStackTrace();
				}
				return objects;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				return null;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				if (sqldb != null)
					sqldb.close();
			}
			return objects;
		}
	}

	/**
	 * 按包名获取推荐程序
	 */
	public synchronized Program getBoutiqueApp(String packageName) {

		// Returns a fresh Program rather than null when no row matches or the query fails, so a
		// miss can't be told from a hit by nullness. The point column is not read here.
		synchronized (lock) {
			Program p = new Program();
			SQLiteDatabase sqldb = null;
			Cursor cursor = null;
			try {
				sqldb = dbHelper.getReadableDatabase();
				if (sqldb == null || !sqldb.isOpen())
					sqldb = SQLiteDatabase.openDatabase(DATABASE_NAME, null,
							SQLiteDatabase.OPEN_READWRITE);
				cursor = sqldb.rawQuery(
						"select * from  software_boutique "
								+ " where appPackage=? ",
						new String[] { packageName });
				if (cursor.moveToNext()) {
					p.setTitle(cursor.getString(1));
					p.decodeImage(cursor.getBlob(2));
					p.setDesc(cursor.getString(3));// pkg
					p.setAuthor(cursor.getString(4));// url
					p.setCover(cursor.getString(5));// ver
					p.setSubtitle(cursor.getString(6));// appinfo
					p.setDate(cursor.getString(7));// author
					p.setUrl(cursor.getString(8));// size
					p.setYear(cursor.getInt(9));// b_seq
					p.setGenre(cursor.getString(10));// star
					p.setLanguage(cursor.getString(11));// type
					p.setPriority(cursor.getInt(12));// downed
					p.setTag(cursor.getString(13));// savepath
					p.setSource(cursor.getString(14));// remark
				}
				return p;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				if (sqldb != null)
					sqldb.close();
			}
			return p;
		}
	}

	/**
	 * Writes the whole list in one transaction, so the inserts become visible together at
	 * endTransaction. downed and savepath are not written and stay NULL. An empty list commits an
	 * empty transaction.
	 */
	public void insertBoutiqueList(List<Program> plist) {
		synchronized (lock) {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getWritableDatabase();

				db.beginTransaction();
				for (Program p : plist) {
					db.execSQL(
									"insert into software_boutique(appName,appIcon,appPackage,url,ver,appinfo,author,size,"
											+ "b_seq,star,type,remark,point) "
											+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
									new Object[] { p.getTitle(),
											p.getData(), p.getDesc(),
											p.getAuthor(), p.getCover(),
											p.getSubtitle(), p.getDate(),
											p.getUrl(), p.getYear(),
											p.getGenre(), p.getLanguage(),
											p.getSource(), p.getExtra() });
				}
				db.setTransactionSuccessful();// 设置事务标志为成功
				db.endTransaction();

			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (db != null)
					db.close();
			}
		}
	}

	/**
	 * Single-row form of insertBoutiqueList, with the same column mapping and transaction steps.
	 */
	public void insertBoutique(Program p) {
		synchronized (lock) {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getWritableDatabase();

				db.beginTransaction();

				db.execSQL(
						"insert into software_boutique(appName,appIcon,appPackage,url,ver,appinfo,author,size,"
								+ "b_seq,star,type,remark,point) "
								+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[] { p.getTitle(), p.getData(),
								p.getDesc(), p.getAuthor(), p.getCover(),
								p.getSubtitle(), p.getDate(), p.getUrl(),
								p.getYear(), p.getGenre(), p.getLanguage(),
								p.getSource(), p.getExtra() });
				db.setTransactionSuccessful();// 设置事务标志为成功
				db.endTransaction();

			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (db != null)
					db.close();
			}
		}
	}

	/**
	 * Deletes by the url column, which the inserts fill from Program.getAuthor(). The argument
	 * must therefore be that value, not a package name.
	 */
	public synchronized void deleteBoutiqueApp(String url) {
		Log.e("删除某条记录", url);
		synchronized (lock) {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getWritableDatabase();
				String sql = "delete from   software_boutique   where url=? ";
				db.execSQL(sql, new Object[] { url });
			} catch (SQLException e) {
				Log.e("删除某条记录失败", url, e);
				e.printStackTrace();
			} finally {
				if (db != null){
					db.close();
					Log.e("删除某条记录成功", url);
				}
			}
		}
	}

	/**
	 * 查询精品推荐数量
	 */
	public int countBoutique() {
		synchronized (lock) {
			SQLiteDatabase sqldb = null;
			Cursor cursor = null;
			int res = 0;
			try {
				sqldb = dbHelper.getReadableDatabase();
				if (sqldb == null || !sqldb.isOpen())
					sqldb = SQLiteDatabase.openDatabase(DATABASE_NAME, null,
							SQLiteDatabase.OPEN_READWRITE);
				// count(id) always yields exactly one row, so moveToNext succeeds whenever the
				// query itself runs.
				cursor = sqldb.rawQuery("select count(id) from  software_boutique  ", new String[] { });
				if (cursor.moveToNext()) {
					res = cursor.getInt(0);
				}
			} catch (Exception e) {
				// errors keep the count found so far
			} finally {
				if (cursor != null)
					cursor.close();
				if (sqldb != null)
					sqldb.close();
			}
			return res;
		}
	}

	/**
	 * Returns true once the delete runs and false if it throws. The finally block still closes the
	 * handle before true reaches the caller.
	 */
	public boolean clearBoutique() {
		SQLiteDatabase db = null;
		synchronized (lock) {
			try {
				db = dbHelper.getWritableDatabase();
				db.execSQL("delete from software_boutique ");
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null)
					db.close();
			}
			return false;
		}
	}

	/**
	 * 根据包名获取下载进度
	 */
	public synchronized Map<String, Object> getDownloadLog(String packageName) {

		// Fills the keys path, length and filesize from the first matching log row. The map stays
		// empty when the package has no log or the query fails.
		synchronized (lock) {
			SQLiteDatabase sqldb = null;
			Cursor cursor = null;
			Map<String, Object> data = new HashMap<String, Object>();
			try {
				sqldb = dbHelper.getReadableDatabase();
				cursor = sqldb.rawQuery(
						"select  downpath,downlength,filesize from software_filedownlog where package=?",
						new String[]{packageName});
				if (cursor.moveToNext()) {
					data.put("path", cursor.getString(0));
					data.put("length", cursor.getInt(1));
					data.put("filesize", cursor.getInt(2));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				if (sqldb != null)
					sqldb.close();
			}
			return data;
		}
	}
	
	/**
	 * 获取未下载完成的列表
	 */
	public synchronized List<Map<String, Object>> getUnfinishedDownloads(){
		synchronized (lock) {
			SQLiteDatabase db = null;
			Cursor cursor = null;
			List<Map<String, Object>> lst = new ArrayList<Map<String, Object>>();
			try {
				db = dbHelper.getReadableDatabase();

				// A freshly inserted log has val 0, so it is listed here until
				// updateDownloadProgress sets val to 100 or more.
				cursor = db.rawQuery(
						"select  downpath,package,downurl,downlength,filesize from software_filedownlog"
						+ " where val<100 ", new String[] {});
				while (cursor.moveToNext()) {
					Map<String, Object> log = new HashMap<String, Object>();
					log.put("path", cursor.getString(0));
					log.put("package", cursor.getString(1));
					log.put("downurl", cursor.getString(2));
					log.put("length", cursor.getInt(3));
					log.put("filesize", cursor.getInt(4));
					lst.add(log);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				if (db != null)
					db.close();
			}
			return lst;
		}
	}
	
	/**
	 * 获取历史下载的记录
	 */
	public synchronized List<Program> getDownloadRecords(){
		synchronized (lock) {
			SQLiteDatabase db = null;
			Cursor cursor = null;
			List<Program> lst = new ArrayList<Program>();
			try {
				db = dbHelper.getReadableDatabase();

				cursor = db.rawQuery(
						"select  downpath,package,downurl from software_filedownlog_02",
						new String[] {});
				// Only the package name is copied, into each Program's desc; the other selected
				// columns are not read.
				while (cursor.moveToNext()) {
					Program record = new Program();
					record.setDesc(cursor.getString(1));
					lst.add(record);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				if (db != null)
					db.close();
			}
			return lst;
		}
	}
	
	/**
	 * Starts a log row with val 0, and filesize stays NULL until setFileSize runs. There is no
	 * duplicate check here, unlike insertDownloadRecord.
	 */
	public synchronized void insertDownloadLog(String path, String packageName,int length,String url) {
		synchronized (lock) {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getWritableDatabase();
				db.execSQL(
						"insert into software_filedownlog(downpath,package,downlength,downurl,val) "
								+ "values(?,?,?,?,?)", new Object[] { path,
								packageName, length,url, 0 });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null)
					db.close();
			}
		}
	}
	
	/**
	 * 添加一条历史下载记录
	 */
	public synchronized void insertDownloadRecord(String path, String packageName,int length,String url) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		SQLiteDatabase sq = dbHelper.getReadableDatabase();
		synchronized (lock) {
			try {
				Cursor cursor = sq
						.rawQuery(
								"select * from software_filedownlog_02  where package=?",
								new String[] { packageName });

				// An existing history row for the package keeps its old path and url; only the
				// first record per package is stored.
				if (!cursor.moveToNext()) {
					String sql = "insert into software_filedownlog_02(downpath,package,downlength,downurl,val) values(?,?,?,?,?)";
					db.execSQL(sql,new Object[] { path, packageName, length, url, 0 });
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null)
					db.close();
				if (sq != null)
					sq.close();
			}
		}
	}
	
	/**
	 * 删除一条历史下载记录
	 */
	public synchronized void deleteDownloadRecord(String packageName){
		Log.e("删除某条记录", packageName);
		synchronized (lock) {
			SQLiteDatabase db = null;
			try {
				// Only the history entry goes; any in-progress log in software_filedownlog
				// remains.
				db = dbHelper.getWritableDatabase();
				String sql = "delete from   software_filedownlog_02   where package=? ";
				db.execSQL(sql, new Object[] { packageName });
			} catch (SQLException e) {
				Log.e("删除某条记录失败", packageName, e);
				e.printStackTrace();
			} finally {
				if (db != null){
					db.close();
					Log.e("删除某条记录成功", packageName);
				}
			}
		}
	}
	
	/**
	 * The length is stored as downlength and the percent as val, the value
	 * getUnfinishedDownloads compares with 100.
	 */
	public synchronized void updateDownloadProgress(long length, long percent, String packageName) {
		synchronized (lock) {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getWritableDatabase();
				// Updates every log row whose package matches, since package is not unique in this
				// table.
				db.execSQL("update   software_filedownlog " + "set downlength=?,val=?  "
								+ "where package=? ", new Object[] { length, percent, packageName });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null)
					db.close();
			}
		}
	}

	/**
	 * 按照包名判断是否存在相关下载项.
	 */
	public boolean hasDownloadLog(String packageName) {
		synchronized (lock) {
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				// Checks the in-progress log, not the history table that getDownloadPath reads.
				db = dbHelper.getWritableDatabase();

				cursor = db.rawQuery(
								"select downlength from software_filedownlog where  package=? ",
								new String[] { packageName });
				if (cursor.moveToNext()) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				if (db != null)
					db.close();
			}

			return false;
		}
	}

	/**
	 * 更新文件大小
	 */
	public synchronized void setFileSize(int fileSize, String packageName) {
		synchronized (lock) {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getWritableDatabase();
				// The size goes into the filesize field read back by getDownloadLog and
				// getUnfinishedDownloads.
				db.execSQL("update   software_filedownlog "
						+ "set filesize=?  "
						+ "where package=? ", new Object[] { fileSize, packageName	});
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (db != null)
					db.close();
			}
		}
	}

	/**
	 * 删除下载记录
	 */
	public synchronized void deleteDownloadLog(String packageName) {
		synchronized (lock) {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getWritableDatabase();
				// Removes only the in-progress log; the history record in software_filedownlog_02
				// stays.
				String sql = "delete from   software_filedownlog   where package=? ";
				db.execSQL(sql, new Object[] { packageName });
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (db != null)
					db.close();
			}
		}
	}

	/**
	 * Reads the path from the history table, not the in-progress log. The result keeps its initial
	 * empty value when no row matches. It is the stored path, which may be null, on a hit, and
	 * becomes "E" if the query throws.
	 */
	public String getDownloadPath(String packageName) {
		synchronized (lock) {
			SQLiteDatabase db = null;
			Cursor cursor = null;
			String downloadPath = "";
			try {
				db = dbHelper.getWritableDatabase();
				cursor = db.rawQuery(
						"select downpath from software_filedownlog_02 where  package=? ",
						new String[] { packageName });
				if (cursor != null
						&& cursor.moveToFirst()) {
					// getColumnIndex finds downpath by name, which is position 0 in this
					// single-column select.
					downloadPath = cursor.getString(cursor.getColumnIndex("downpath"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				downloadPath = "E";
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
			}

			return downloadPath;
		}
	}
}
