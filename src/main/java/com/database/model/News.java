/*
 * Holds one news row read from a SQLite cursor and carries it between Android components as a
 * Parcelable. fromCursor builds instances and keeps them in a static cache keyed by the row's _id,
 * so the same row yields the same object; listFromCursor walks a whole cursor through it. Most
 * setters both set a field and record the value in mValues under a column name. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order.
 */
package com.database.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class News implements Parcelable{


    private String mJson = "";
    private String message = "";
    /**
     * Filled by setNewsId (under the key _id), setTime, setStarttime, setEndtime, setType, setJson
     * and setRead; setId, setMessage, setDirty and setUid leave it untouched.
     */
    private ContentValues mValues = new ContentValues();
    private int _id;
    private int mNewsId;
    private long mTime;
    private long mStarttime;
    private long mEndtime;
    private int mType;
    private int mRead;
    private int dirty;
    private int uid;



    /**
     * Static cache shared by every fromCursor call, keyed by the cursor's _id column; entries are
     * added here and never removed, so it grows with each distinct id seen.
     */
    private static SparseArray<News> CACHE = new SparseArray<News>();


    public News() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: _id, news id, three longs, type, json,
     * read, dirty, uid, message, then mValues; reordering either side garbles the result.
     */
    private News(Parcel in) {
        _id = in.readInt();
        mNewsId= in.readInt();
        mTime = in.readLong();
        mStarttime = in.readLong();
        mEndtime = in.readLong();
        mType = in.readInt();
        mJson = in.readString();
        mRead = in.readInt();
        dirty = in.readInt();
        uid = in.readInt();
        message = in.readString();

        mValues = in.readParcelable(ContentValues.class.getClassLoader());

    }

    public ContentValues getContentValues() {
        return mValues;
    }

    public int getId() {
        return _id;
    }

    public void setId(int id) {
        this._id = id;

    }

    public void setNewsId(int newsId) {
        this.mNewsId = newsId;
        mValues.put("_id", newsId);
    }

    public int getNewsId() {
        return mNewsId;
    }

    public void setTime(long time) {
        this.mTime = time;
        mValues.put("time", time);
    }

    public long getTime() {
        return mTime;
    }

    public void setStarttime(long starttime) {
        this.mStarttime = starttime;
        mValues.put("start_time", starttime);
    }

    public long getStarttime() {
        return mStarttime;
    }

    public void setEndtime(long endtime) {
        this.mEndtime = endtime;
        mValues.put("end_time", endtime);
    }

    public double getEndtime() {
        return mEndtime;
    }

    public void setType(int type) {
        this.mType = type;
        mValues.put("type", type);
    }

    public int getType() {
        return mType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String msg) {
        this.message = msg;
    }

    public void setJson(String json) {
        this.mJson = json;
        mValues.put("json", json);
    }

    public String getJson() {
        return mJson;
    }

    public void setRead(int mRead) {
        this.mRead = mRead;
        mValues.put("read", mRead);
    }

    public int getRead() {
        return mRead;
    }

    public int getDirty() {
        return dirty;
    }

    public void setDirty(int dirty) {
        this.dirty = dirty;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Reads the row at the cursor's current position, so the caller must have moved the cursor
     * there. On a cache hit the id, time, type and json fields stay as first loaded, and only
     * read, dirty and uid are refreshed. Example: two calls for _id 5 whose rows hold different
     * json both return the same object, still holding the first json.
     */
    public static News fromCursor(Cursor cursor) {
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        News news = CACHE.get(id);
        if (news == null) {
            news = new News();
            news.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            news.setNewsId(cursor.getInt(cursor.getColumnIndex("news_id")));
            news.setTime(cursor.getLong(cursor.getColumnIndex("time")));
            news.setStarttime(cursor.getLong(cursor.getColumnIndex("start_time")));
            news.setEndtime(cursor.getLong(cursor.getColumnIndex("end_time")));
            news.setType(cursor.getInt(cursor.getColumnIndex("type")));
            news.setJson(cursor.getString(cursor.getColumnIndex("json")));
            // optString gives an empty string when the message key is absent; a parse failure is
            // only logged and message keeps its prior value.
            try {
                JSONObject json = new JSONObject(news.getJson());
                String message = json.optString("message");
                news.setMessage(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        news.setRead(cursor.getInt(cursor.getColumnIndex("read")));
        news.setDirty(cursor.getInt(cursor.getColumnIndex("dirty")));
        news.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
        CACHE.put(id, news);
        return news;
    }

    /**
     * Returns an empty list for a null or empty cursor, otherwise one News per row from first to
     * last; the cursor is moved but not closed.
     */
    public static List<News> listFromCursor(Cursor cursor) {
        List<News> list = new ArrayList<News>();
        if (cursor == null) {
            return list;
        }

        if (!cursor.moveToFirst()) {
            return list;
        }
        do {
            list.add(fromCursor(cursor));
        } while (cursor.moveToNext());

        return list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(_id);
        dest.writeInt(mNewsId);

        dest.writeLong(mTime);

        dest.writeLong(mStarttime);
        dest.writeLong(mEndtime);

        dest.writeInt(mType);
        dest.writeString(mJson);
        dest.writeInt(mRead);
        dest.writeInt(dirty);
        dest.writeInt(uid);
        dest.writeString(message);

        dest.writeParcelable(mValues, 0);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Factory Android uses to rebuild News objects through the private Parcel constructor.
     */
    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };
}
