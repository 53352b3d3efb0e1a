/*
 * Persists SingRecordData objects as rows of the SQLite table sing_record and reads them back.
 * createTable defines every column, insert maps each field to its column and writes one row,
 * getSingRecordData rebuilds every row as an object, newest first, and the deleteAll overloads
 * remove rows by id. Each public method gets the database from HtDatabase and closes it before
 * returning, so calls share no open connection. Booleans are stored as 1 or 0, and the background
 * image list is stored as JSON text. When an insert fails because a column is missing, insert adds
 * background_images and tries once more.
 */
package com.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.database.HtDatabase;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CursorCompat;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SingRecordTable {
	
	/**
	 * Every SQL string and delete call in this class builds on this name, so renaming the table
	 * only needs this constant changed.
	 */
	private static final String TABLE_NAME = "sing_record";
	/**
	 * All members are static helpers, so no instance is ever created.
	 */
	private SingRecordTable() {}

	public static void createTable(SQLiteDatabase db) {
		// IF NOT EXISTS makes this a no-op on an existing table, so columns added here later do
		// not reach older installs; those rely on addBackgroundImagesColumn. The AUTOINCREMENT id
		// is the value returned as localId.
		db.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE_NAME+"("
																		+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
																		+ "music_id INTEGER, "
																		+ "music_name VARCHAR(50), "
																		+ "music_file_path VARCHAR(50), "
																		+ "original_path VARCHAR(50), "
																		+ "music_sample_rate INTEGER, "
																		+ "music_save_path VARCHAR(50), "
																		+ "music_lyric_path VARCHAR(50), "
																		+ "music_icon VARCHAR(50),"
																		+ "record_sample_rate INTEGER, "
																		+ "record_save_path VARCHAR(50), "
																		+ "record_duration INTEGER, "
																		+ "final_mp3_path VARCHAR(50), "
																		+ "video_save_path VARCHAR(50), "
																		+ "record_score INTEGER, "
																		+ "headset_on INTEGER, "
																		+ "reverb_type INTEGER, "
																		+ "music_pitch INTEGER, "
																		+ "music_volume FLOAT, "
																		+ "record_volume FLOAT, "
																		+ "record_model INTEGER, "
																		+ "channel INTEGER, "
																		+ "is_create_chorus INTEGER, "
																		+ "lyric_cut_path VARCHAR(50), "
																		+ "lyric_cut_info VARCHAR(50), "
																		+ "uploadStatus INTEGER, "
																		+ "coin INTEGER, "
																		+ "limit_code INTEGER, "
																		+ "start_time INTEGER, "
																		+ "end_time INTEGER, "
																		+ "is_cut INTEGER, "
																		+ "chorus_type INTEGER, "
																		+ "equalizer_band_gain_index INTEGER, "
																		+ "background_images VARCHAR(50), "
																		+ "last_modified BIGINT);");
	}
	
	/**
	 * Brings tables created without background_images up to date; old rows get the default '',
	 * which getSingRecordData reads as no images.
	 */
	public static void addBackgroundImagesColumn(SQLiteDatabase db) {
		try {
			// Any exception is swallowed, so calling this when the column already exists, which
			// SQLite rejects, changes nothing.
			db.execSQL("ALTER TABLE "+TABLE_NAME+" add background_images VARCHAR(50) DEFAULT ('');");
		}
		catch (Exception e) {
		}
	}
	
	private static SQLiteDatabase getReadableDatabase() {
		return HtDatabase.get().getReadableDatabase();
	}
	
	private static SQLiteDatabase getWritableDatabase() {
		return HtDatabase.get().getWritableDatabase();
	}
	
	public static int insert(SingRecordData singRecordData) {
		ContentValues values = new ContentValues();
		values.put("music_id", singRecordData.musicID);
		values.put("music_name", singRecordData.musicName);
		values.put("music_file_path", singRecordData.musicFilePath);
		values.put("original_path", singRecordData.originaPath);
		values.put("music_sample_rate", singRecordData.musicSampleRate);
		values.put("music_save_path", singRecordData.musicSavePath);
		values.put("music_lyric_path", singRecordData.musicLyricPath);
		values.put("music_icon", singRecordData.musicIcon);
		values.put("record_sample_rate", singRecordData.recordSampleRate);
		values.put("record_save_path", singRecordData.recordSavePath);
		values.put("record_duration", singRecordData.recordDuration);
		values.put("final_mp3_path", singRecordData.finalMp3Path);
		values.put("video_save_path", singRecordData.videoSavePath);
		values.put("record_score", singRecordData.recordScore);
		values.put("headset_on", singRecordData.headsetOn);
		values.put("reverb_type", singRecordData.reverbType);
		values.put("music_pitch", singRecordData.musicPitch);
		values.put("music_volume", singRecordData.musicVolume);
		values.put("record_volume", singRecordData.recordVolume);
		values.put("record_model", singRecordData.recordModel);
		values.put("channel", singRecordData.channel);
		// Booleans go in as 1 or 0 and are read back by comparing with 1.
		values.put("is_create_chorus", singRecordData.isCreateChorus ? 1 : 0);
		values.put("lyric_cut_path", singRecordData.lyricCutPath);
		values.put("lyric_cut_info", singRecordData.lyricCutInfo);
		values.put("uploadStatus", singRecordData.uploadStatus);
		values.put("coin", singRecordData.coin);
		values.put("limit_code", singRecordData.limitCode);
		values.put("start_time", singRecordData.startTime);
		values.put("end_time", singRecordData.endTime);
		values.put("is_cut", singRecordData.isCut ? 1 : 0);
		values.put("chorus_type", singRecordData.chorusType);
		values.put("equalizer_band_gain_index", singRecordData.equalizerBandGainIndex);
		// A null list leaves the column out of the insert, so the row keeps NULL and reads back
		// with no list built.
		if (singRecordData.backgroundImages != null) {
			values.put("background_images", JSON.toJson(singRecordData.backgroundImages));
		}
		values.put("last_modified", singRecordData.lastModified);
		long id;
		SQLiteDatabase db = getWritableDatabase();
		try {
			// insertOrThrow, unlike insert, raises SQLException on failure, so the missing-column
			// message below can be inspected.
			id = db.insertOrThrow(TABLE_NAME, null, values);
		}
		catch (SQLException e) {
			// older databases lack the background_images column
			if (TextUtil.startsWith(e.getMessage(), "table sing_record has no column named ")) {
				addBackgroundImagesColumn(db);
				id = db.insert(TABLE_NAME, null, values);
			}
			else {
				// Any other failure gives id 0, so callers see localId 0.
				id = 0;
			}
		}
		// The connection is closed after every call; the next call reopens it through HtDatabase.
		db.close();
		
		// The new row id is written back into the passed object and also returned; for example, a
		// row inserted with id 7 gives localId 7.
		singRecordData.localId = CastUtil.parseInt(id);
		return singRecordData.localId;
	}
	
	public static List<SingRecordData> getSingRecordData() {
		List<SingRecordData> result = new ArrayList<>();
		SQLiteDatabase db = getReadableDatabase();
		// Ids only grow under AUTOINCREMENT, so descending id order lists the most recently
		// inserted records first.
		Cursor cursor = db.rawQuery("SELECT * FROM "+TABLE_NAME+" ORDER BY id DESC", null);
		// CursorCompat is read by column name, so the order of columns in the schema does not
		// matter here.
		CursorCompat c = new CursorCompat(cursor);
		while (c.moveToNext()) {
			SingRecordData singRecordData = new SingRecordData();
			singRecordData.localId = c.getInt("id");
			singRecordData.musicID = c.getInt("music_id");
			singRecordData.musicName = c.getString("music_name");
			singRecordData.musicFilePath = c.getString("music_file_path");
			singRecordData.originaPath = c.getString("original_path");
			singRecordData.musicSampleRate = c.getInt("music_sample_rate");
			singRecordData.musicSavePath = c.getString("music_save_path");
			singRecordData.musicLyricPath = c.getString("music_lyric_path");
			singRecordData.musicIcon = c.getString("music_icon");
			singRecordData.recordSampleRate = c.getInt("record_sample_rate");
			singRecordData.recordSavePath = c.getString("record_save_path");
			singRecordData.recordDuration = c.getInt("record_duration");
			singRecordData.finalMp3Path = c.getString("final_mp3_path");
			singRecordData.videoSavePath = c.getString("video_save_path");
			singRecordData.recordScore = c.getInt("record_score");
			singRecordData.headsetOn = c.getInt("headset_on");
			singRecordData.reverbType = c.getInt("reverb_type");
			singRecordData.musicPitch = c.getInt("music_pitch");
			singRecordData.musicVolume = c.getFloat("music_volume");
			singRecordData.recordVolume = c.getFloat("record_volume");
			singRecordData.recordModel = c.getInt("record_model");
			singRecordData.channel = c.getInt("channel");
			singRecordData.isCreateChorus = c.getInt("is_create_chorus") == 1;
			singRecordData.lyricCutPath = c.getString("lyric_cut_path");
			singRecordData.lyricCutInfo = c.getString("lyric_cut_info");
			singRecordData.uploadStatus = c.getInt("uploadStatus");
			singRecordData.coin = c.getInt("coin");
			singRecordData.limitCode = c.getInt("limit_code");
			singRecordData.startTime = c.getInt("start_time");
			singRecordData.endTime = c.getInt("end_time");
			singRecordData.isCut = c.getInt("is_cut") == 1;
			singRecordData.chorusType = c.getInt("chorus_type");
			singRecordData.equalizerBandGainIndex = c.getInt("equalizer_band_gain_index");
			String json = c.getString("background_images");
			// A NULL or empty column skips this block, leaving backgroundImages as SingRecordData
			// sets it.
			if (TextUtil.isNotEmpty(json)) {
				singRecordData.backgroundImages = new ArrayList<>();
				for (String path : JSON.arrayParse(json, String.class)) { 
					// Entries starting with http are kept as remote addresses without checks;
					// local paths are kept only if the file still exists. For example, a stored
					// list of one remote address and one deleted local file reads back as just the
					// remote address.
					if (path.startsWith("http")) {
						singRecordData.backgroundImages.add(path);
					} else {
						File file = new File(path);
						if (file.exists()) {
							singRecordData.backgroundImages.add(path);
						}
					}
				}
			}
			singRecordData.lastModified = c.getLong("last_modified");
			result.add(singRecordData);
		}
		// The cursor is closed before its database.
		c.close();
		db.close();
		return result;
	}
	
	/**
	 * Deletes the one row whose id matches; if none matches, nothing changes.
	 */
	public static void deleteAll(int id) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_NAME, " id= ?", new String[] { String.valueOf(id) });
		db.close();
	}
	
	public static void deleteAll(Collection<Integer> ids) {
		SQLiteDatabase db = getWritableDatabase();
		// Each id is deleted with its own statement and no transaction, so an exception part-way
		// leaves earlier deletions in place; an empty collection only opens and closes the
		// database.
		for (Integer id : ids) {
			db.delete(TABLE_NAME, " id= ?", new String[] { String.valueOf(id) });
		}
		db.close();
	}

}
