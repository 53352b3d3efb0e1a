/*
 * Keeps one SQLite helper per process that builds the chat schema: peer, group and customer
 * message tables, a full-text table for each, uuid indexes, and a conversation table unique on cid
 * and type. Callers must call open with a context and database name before getDatabase. open
 * closes any earlier helper, so a new name replaces the database in use. close drops the helper,
 * and getDatabase fails until open runs again.
 */
package com.ixvavex.GoBelieve.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

// 数据库的操作类，用于创建和更新数据库
public class MessageDatabaseHelper {
	private static MessageDatabaseHelper instance;

	/**
	 * The lock makes concurrent first calls share one instance; lock is set during class loading,
	 * before any call can get here.
	 */
	public static MessageDatabaseHelper getInstance() {
		synchronized (lock) {
			if (instance == null) {
				instance = new MessageDatabaseHelper();
			}
			return instance;
		}
	}

	private static final String TAG = "goubuli";
	private static final Object lock = new Object();

	/**
	 * SQLiteOpenHelper runs onCreate only for a new file and onUpgrade when the stored version is
	 * lower than this one.
	 */
	private static final int DATABASE_VERSION = 3;

	private static class DatabaseHelper extends  SQLiteOpenHelper {
		DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}
		@Override
		public void onCreate(SQLiteDatabase db) {
			//创建数据库
			createDatabase(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.d(TAG, "upgrade database, old version:" + oldVersion + " new version:" + newVersion);
		}
		
		private void createDatabase(SQLiteDatabase db) {
			//用户之间的聊天 点对点聊天
			String sql = "CREATE TABLE \"peer_message\" ( "
					+ "`id` INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "`peer` INTEGER NOT NULL, "
					+ "`secret` INTEGER DEFAULT 0, "
					+ "`sender` INTEGER NOT NULL, "
					+ "`receiver` INTEGER NOT NULL, "
					+ "`timestamp` INTEGER NOT NULL, "
					+ "`flags` INTEGER NOT NULL, "
					+ "`content` TEXT, "
					+ "`uuid` TEXT "
					+ ");";
			db.execSQL(sql);

			//群聊
			sql = "CREATE TABLE \"group_message\" ( "
					+ "`id` INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "`sender` INTEGER NOT NULL, "
					+ "`group_id` INTEGER NOT NULL, "
					+ "`timestamp` INTEGER NOT NULL, "
					+ "`flags` INTEGER NOT NULL, "
					+ "`content` TEXT, "
					+ "`uuid` TEXT "
					+ ");";
			db.execSQL(sql);

			//客服消息
			sql = "CREATE TABLE \"customer_message\" ( "
					+ "`id` INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "`customer_id` INTEGER NOT NULL, "
					+ "`customer_appid` INTEGER NOT NULL, "
					+ "`store_id` INTEGER NOT NULL, "
					+ "`seller_id` INTEGER NOT NULL, "
					+ "`timestamp` INTEGER NOT NULL, "
					+ "`flags` INTEGER NOT NULL, "
					+ "`is_support` INTEGER NOT NULL, "
					+ "`content` TEXT, "
					+ "`uuid` TEXT "
					+ ");";
			db.execSQL(sql);

			//全文检索表
			sql = "CREATE VIRTUAL TABLE peer_message_fts USING fts4(content TEXT);";
			db.execSQL(sql);

			sql = "CREATE VIRTUAL TABLE group_message_fts USING fts4(content TEXT);";
			db.execSQL(sql);

			sql = "CREATE VIRTUAL TABLE customer_message_fts USING fts4(content TEXT);";
			db.execSQL(sql);

			// The column order serves queries that filter on peer and secret and then order or
			// range on id.
			sql ="CREATE INDEX `peer_index` ON `peer_message` (`peer`, `secret`, `id`);";
			db.execSQL(sql);
			
			sql = "CREATE INDEX `peer_uuid_index` ON `peer_message` (`uuid`)";
			db.execSQL(sql);

			sql = "CREATE INDEX `group_uuid_index` ON `group_message` (`uuid`)";
			db.execSQL(sql);

			sql = "CREATE INDEX `customer_uuid_index` ON `customer_message` (`uuid`)";
			db.execSQL(sql);
			
			sql = "CREATE TABLE IF NOT EXISTS \"conversation\" ("
						+ "\"id\" INTEGER PRIMARY KEY NOT NULL , "
						+ "\"cid\" INTEGER NOT NULL, "
						+ "\"type\" INTEGER NOT NULL, "
						+ "\"name\" VARCHAR(255), "
						+ "\"state\" INTEGER DEFAULT 0, "
						+ "\"unread\" INTEGER DEFAULT 0) ";
			db.execSQL(sql);

			// Inserting a second row with the same cid and type fails, so that pair identifies a
			// conversation.
			sql = "CREATE UNIQUE INDEX [cid_type_idx] On [conversation] ( [cid], [type] );";
			db.execSQL(sql);
		}
	}
	
	
	private DatabaseHelper databaseHelper;

	private MessageDatabaseHelper() {

	}

	public void open(Context ctx, String dbName) {
		if (databaseHelper != null) {
			databaseHelper.close();
		}
		// SQLiteOpenHelper opens the file only on getWritableDatabase, so schema creation happens
		// on the first getDatabase call.
		databaseHelper = new DatabaseHelper(ctx, dbName, null, DATABASE_VERSION);
	}

	//获取数据库
	public SQLiteDatabase getDatabase() {
		// Throws NullPointerException if open was never called or close has run.
		return databaseHelper.getWritableDatabase();
	}

	public void close() {
		if (databaseHelper != null) {
			databaseHelper.close();
			databaseHelper = null;
		}
	}
}
