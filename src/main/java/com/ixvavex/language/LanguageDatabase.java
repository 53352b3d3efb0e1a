/*
 * Keeps a single SQLite table named Language of string key/value pairs, each with insert and
 * update times in milliseconds. When the database file is first created, onCreate builds the
 * table, sets a flag in shared preferences and seeds rows from an XML asset. Seeding takes each
 * string element's name attribute as the key and its text as the value. VERSION is fixed at 1 and
 * onUpgrade does nothing, so a schema change needs a version bump and a written migration.
 */
package com.ixvavex.language;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * 描述:数据库
 */
public class LanguageDatabase extends SQLiteOpenHelper {

    /**
     * 数据库版本
     */
    private final static int VERSION = 1;

    /**
     * Used only inside onCreate to reach shared preferences and assets; when it is null, only the
     * empty table is created.
     */
    private final Context mContext;

    public LanguageDatabase(Context context) {
        super(context, "language.db", null, VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Log.d("LanguageDatabase", "database---onCreate");
        String sql = "CREATE TABLE IF NOT EXISTS " + "Language" + "("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "_key VARCHAR(50),"
                + "_value VARCHAR(50),"
                + "insertTime BIGINT,"
                + "updateTime BIGINT"
                + ");";

        sqLiteDatabase.execSQL(sql);


        if (mContext == null){
            return;
        }

        // The flag is written before seeding starts, so it reads true even when the asset is
        // missing or fails to parse.
        mContext.getSharedPreferences("language_sharepref", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("database_created", true)
                .apply();
        try {
            // One timestamp is taken for the whole seed, so every seeded row has the same
            // insertTime and updateTime.
            long currentTimeMillis = System.currentTimeMillis();
            InputStream inputStream = mContext.getAssets().open("string_en_test.xml");
            XmlPullParser parser= Xml.newPullParser();
            parser.setInput(inputStream,"UTF-8");
            int type = parser.next(); //获得解析到的事件类型
            while(type!=XmlPullParser.END_DOCUMENT){
                if(type == XmlPullParser.START_TAG && parser.getName().equals("string")){
                    String id=parser.getAttributeValue("","name");
                    // Moves from the start tag to its content; for an empty element the next event
                    // is the end tag, getText returns null and a null value is stored.
                    parser.next();
                    String text=parser.getText();
                    Log.d("LanguageDatabase",id+"----"+text);
                    // The lowercase table name works because SQLite table names are
                    // case-insensitive.
                    sqLiteDatabase.execSQL("insert into language(_key,_value,insertTime,updateTime) values(?,?,?,?)", new Object[]{id, text, currentTimeMillis, currentTimeMillis});
                }
                type=parser.next();
            }
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
