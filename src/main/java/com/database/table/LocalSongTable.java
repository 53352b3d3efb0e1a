/*
 * Defines the local_song table, which holds locally recorded songs together with their recording
 * and playback settings, plus the statements that bring older copies of the table up to the
 * current columns. CREATE_TABLE_SQL builds the full table at once, while each ADD_* string or add*
 * method adds columns to an existing table. insert writes a row, and when SQLite reports an
 * unknown column it runs four add* methods on the same database and retries once. delete and
 * update find a row by _id and path together, and updateBySongId finds rows by song_id, all
 * through DbHelper.
 */
package com.database.table;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.database.DbHelper;
import com.ixvavex.utils.TextUtil;

public class LocalSongTable {
	public static final String TABLE_NAME = "local_song";

	/**
	 * No primary key is declared, so _id is whatever the caller puts in ContentValues. Columns
	 * created here without DEFAULT, such as chorus_type, stay NULL when an insert omits them,
	 * while the same columns added by the add* methods default to 0.
	 */
	public static String CREATE_TABLE_SQL =
			"CREATE TABLE "+ TABLE_NAME+" ( "  +
				COLUMNS.ID + " INTEGER, " +
				COLUMNS.NAME + " text, " +
				COLUMNS.ARTIST + " text, " +
				COLUMNS.PATH + " text, " +
				COLUMNS.DURATION + " INTEGER, " +
				COLUMNS.PUBLISH + " INTEGER DEFAULT 0, " +
				COLUMNS.ICON + " text, " +
				COLUMNS.RECORD_SCORE + " INTEGER, " +
				COLUMNS.SONG_ID + " INTEGER, " +

				COLUMNS.RECORD_VOLUME + " FLOAT, " +
				COLUMNS.MUSIC_VOLUME + " FLOAT, " +
				COLUMNS.MUSIC_PITCH + " INTEGER, " +
				COLUMNS.HEADSET_ON + " INTEGER, " +
				COLUMNS.REVERB_TYPE + " INTEGER, " +
				COLUMNS.RECORD_MODEL + " INTEGER, " +
				COLUMNS.LYRIC_CUT_PATH + " text, " +
				COLUMNS.CREATE_LYRIC + " INTEGER, " +

				COLUMNS.FROM + " INTEGER, " +
				COLUMNS.PRELUDE_SECOND + " INTEGER, " +
				COLUMNS.START_TIME + " INTEGER, " +
				COLUMNS.END_TIME + " INTEGER, " +
				COLUMNS.CHORUS_TYPE + " INTEGER, " +
				COLUMNS.BACKGROUND_IMAGES + " VARCHAR(50), " +
				COLUMNS.MULTI_CHORUS_SONG_TEMP_COUNT + " INTEGER, " +
				COLUMNS.RECORD_DATE + " INTEGER, " +

				COLUMNS.SHOW_SCORE + " INTEGER DEFAULT 1, " +
				COLUMNS.EQUALIZER_BAND_GAIN_INDEX + " INTEGER, " +
				COLUMNS.MIC_TIME_OFFSET + " INTEGER, " +
				COLUMNS.START_ORIGINAL_SONG + " INTEGER, " +
				COLUMNS.START_EAR + " INTEGER, " +
				COLUMNS.EAR_VOLUME + " INTEGER, " +
				COLUMNS.CHANGE_TONE_INDEX + " INTEGER, " +
				COLUMNS.MUSIC_SPEED + " FLOAT);";

	/**
	 * Each ALTER string adds one column and throws if that column already exists, so whoever runs
	 * them must know the table's prior schema. Some set DEFAULT 0, and others leave existing rows
	 * NULL.
	 */
	public static String ADD_COLUMNS_SONGID = "ALTER TABLE "+TABLE_NAME +" ADD "+COLUMNS.SONG_ID +" INTEGER;";
	public static String ADD_COLUMNS_REVERB = "ALTER TABLE "+TABLE_NAME +" ADD "+COLUMNS.REVERB_TYPE +" INTEGER;";
	public static String ADD_COLUMNS_HEADSET = "ALTER TABLE "+TABLE_NAME +" ADD "+COLUMNS.HEADSET_ON +" INTEGER;";
	public static String ADD_COLUMNS_FROM = "ALTER TABLE "+TABLE_NAME +" ADD "+COLUMNS.FROM +" INTEGER DEFAULT 0;";
	public static String ADD_COLUMNS_PRELUDE_SECOND = "ALTER TABLE "+TABLE_NAME +" ADD "+COLUMNS.PRELUDE_SECOND +" INTEGER DEFAULT 0;";
	public static String ADD_COLUMNS_FRAGMENT_STARTTIME = "ALTER TABLE "+TABLE_NAME +" ADD "+COLUMNS.START_TIME +" INTEGER;";
	public static String ADD_COLUMNS_FRAGMENT_ENDTIME = "ALTER TABLE "+TABLE_NAME +" ADD "+COLUMNS.END_TIME +" INTEGER;";
	public static String ADD_LYRIC_CUT_PATH = "ALTER TABLE "+TABLE_NAME +" ADD "+COLUMNS.LYRIC_CUT_PATH +" text;";
	public static String ADD_CREATE_LYRIC = "ALTER TABLE "+TABLE_NAME +" ADD "+COLUMNS.CREATE_LYRIC +" INTEGER DEFAULT 0;";
	
	
	public static String ADD_RECORD_VOLUME = "ALTER TABLE "+TABLE_NAME +" ADD "+COLUMNS.RECORD_VOLUME +" FLOAT DEFAULT 0;";
	public static String ADD_MUSIC_VOLUME = "ALTER TABLE "+TABLE_NAME +" ADD "+COLUMNS.MUSIC_VOLUME +" FLOAT DEFAULT 0;";
	public static String ADD_MUSIC_PITCH = "ALTER TABLE "+TABLE_NAME +" ADD "+COLUMNS.MUSIC_PITCH +" INTEGER DEFAULT 0;";
	public static String ADD_RECORD_MODEL = "ALTER TABLE "+TABLE_NAME +" ADD "+COLUMNS.RECORD_MODEL +" INTEGER DEFAULT 0;";
	
	/**
	 * IF EXISTS lets this run even on a database where the table was never created.
	 */
	public static String DROP_TABLE_SQL = "DROP TABLE IF EXISTS "+TABLE_NAME;

	/**
	 * The song id is bound as text and compared by affinity with the INTEGER song_id column. More
	 * than one row can match.
	 */
	public static String QUERY_DATA_WITH_SONG_ID_SQL = "select * from "+TABLE_NAME+" where "+COLUMNS.SONG_ID+" = ? ";

	/**
	 * Returns the newest rows first by record_date. Rows with a NULL record_date sort last,
	 * because SQLite treats NULL as the smallest value.
	 */
	public static String QUERY_ALL_SQL = "select * from "+TABLE_NAME+" order by "+COLUMNS.RECORD_DATE+" desc;";

	/**
	 * Some names are camelCase and others snake_case. Each must be used exactly as written, since
	 * these are the stored column names.
	 */
	public interface COLUMNS{
		String ID = "_id";
		String NAME = "name";
		String ARTIST = "artist";
		String PATH = "path";
		String DURATION = "duration";
		String PUBLISH = "publish";
		String ICON = "icon";
		String RECORD_SCORE = "record_score";
		String SONG_ID = "song_id";
		
		String RECORD_VOLUME = "recordVolume";
		String MUSIC_VOLUME = "musicVolume";
		String MUSIC_PITCH = "musicPitch";
		String HEADSET_ON = "headsetOn";
		String REVERB_TYPE = "reverbType";
		String RECORD_MODEL = "recordModel";
		String LYRIC_CUT_PATH = "lyric_cut_path";
		String CREATE_LYRIC = "create_lyric";
		
		/**
		 * The column is stored as from_where because from is an SQL keyword and cannot be a bare
		 * column name.
		 */
		String FROM = "from_where";
		String PRELUDE_SECOND = "prelude_second";
		String START_TIME = "start_time";
		String END_TIME = "end_time";
		String CHORUS_TYPE = "chorus_type";
		String BACKGROUND_IMAGES = "background_images";
		String MULTI_CHORUS_SONG_TEMP_COUNT = "multi_chorus_song_temp_count";
		String RECORD_DATE = "record_date";
		String SHOW_SCORE = "show_score";
		String EQUALIZER_BAND_GAIN_INDEX = "equalizer_band_gain_index";
		String MIC_TIME_OFFSET = "mic_time_offset";
		String START_ORIGINAL_SONG = "start_original_song";
		String START_EAR = "start_ear";
		String EAR_VOLUME = "ear_volume";
		String CHANGE_TONE_INDEX = "change_tone_index";
		String MUSIC_SPEED = "music_speed";
	}
	
	/**
	 * The empty catch lets this run on any schema: if the column already exists, the
	 * duplicate-column error is swallowed. Existing rows get an empty string rather than NULL.
	 */
	public static void addBackgroundImagesColumn(SQLiteDatabase db) {
		try {
			db.execSQL("ALTER TABLE " + TABLE_NAME + " add " + COLUMNS.BACKGROUND_IMAGES + " VARCHAR(50) DEFAULT ('');");
		} catch (Exception e) {
		}
	}
	
	/**
	 * Each column has its own try, so one that already exists does not stop the rest from being
	 * added. All seven default to 0 for existing rows.
	 */
	public static void addColumnExtra(SQLiteDatabase db) {
		try {
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + COLUMNS.EQUALIZER_BAND_GAIN_INDEX + " INTEGER DEFAULT (0);");
		} catch (Exception e) {
		}
		try {
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + COLUMNS.MIC_TIME_OFFSET + " INTEGER DEFAULT (0);");
		} catch (Exception e) {
		}
		try {
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + COLUMNS.START_ORIGINAL_SONG + " INTEGER DEFAULT (0);");
		} catch (Exception e) {
		}
		
		try {
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + COLUMNS.START_EAR+ " INTEGER DEFAULT (0);");
		} catch (Exception e) {
		}
		
		try {
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + COLUMNS.EAR_VOLUME + " INTEGER DEFAULT (0);");
		} catch (Exception e) {
		}
		
		try {
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + COLUMNS.CHANGE_TONE_INDEX + " INTEGER DEFAULT (0);");
		} catch (Exception e) {
		}
		
		try {
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + COLUMNS.MUSIC_SPEED + " FLOAT DEFAULT (0);");
		} catch (Exception e) {
		}
	}

	/**
	 * Like the other add* methods, this swallows the error when the column already exists.
	 */
	public static void addColumnChorusType(SQLiteDatabase db) {
		try {
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + COLUMNS.CHORUS_TYPE + " INTEGER DEFAULT (0);");
		} catch (Exception e) {
		}
	}
	
	public static void addColumnMultiChorusSongTempCount(SQLiteDatabase db) {
		try {
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + COLUMNS.MULTI_CHORUS_SONG_TEMP_COUNT + " INTEGER DEFAULT (0);");
		} catch (Exception e) {
		}
	}
	
	/**
	 * Unlike the other added columns, this one defaults to 1, the same as the DEFAULT 1 in
	 * CREATE_TABLE_SQL, so older rows read 1 just like a fresh row that omits the value.
	 */
	public static void addColumnShowScore(SQLiteDatabase db) {
		try {
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + COLUMNS.SHOW_SCORE + " INTEGER DEFAULT (1);");
		} catch (Exception e) {
		}
	}
	
	/**
	 * Any SQLException other than a missing column, or a failed retry, is thrown to the caller, so
	 * a row that is not stored is not silent.
	 */
	public static void insert(ContentValues values) {
		SQLiteDatabase db = DbHelper.get().getWritableDatabase();
		try {
			db.insertOrThrow(TABLE_NAME, null, values);
		} catch (SQLException e) {
			// An older schema lacks columns: add them and retry once
			if (TextUtil.startsWith(e.getMessage(), "table local_song has no column named ")) {
				addBackgroundImagesColumn(db);
				addColumnMultiChorusSongTempCount(db);
				addColumnShowScore(db);
				addColumnExtra(db);
				// The retry uses insertOrThrow, so its failure reaches the caller, and there is
				// never a second retry.
				db.insertOrThrow(TABLE_NAME, null, values);
			} else {
				throw e;
			}
		}
	}
	
	/**
	 * Both _id and path must match, so the caller needs both values to remove a row.
	 */
	public static void delete(int _id, String path) {
		DbHelper.get().delete(TABLE_NAME, COLUMNS.ID + "=? and "+COLUMNS.PATH+"=?", new String[]{String.valueOf(_id), path});
	}
	
	/**
	 * Uses the same _id and path match as delete.
	 */
	public static void update(ContentValues values, int _id, String path) {
		DbHelper.get().update(TABLE_NAME, values, COLUMNS.ID + "=? and "+COLUMNS.PATH+"=?", new String[]{String.valueOf(_id), path});
	}
	
	/**
	 * Every row with this song_id receives the values, since song_id is not unique.
	 */
	public static void updateBySongId(ContentValues values, long songId) {
		DbHelper.get().update(TABLE_NAME, values, COLUMNS.SONG_ID + "=?", new String[]{String.valueOf(songId)});
		DbHelper.get().gc();
	}
}
