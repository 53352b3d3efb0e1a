/*
 * Holds one area row, made of a row id, an area id and a name, and moves it between a Cursor,
 * ContentValues and a Parcel. Each setter stores its field and also mirrors it into an internal
 * ContentValues, so getContentValues yields columns ready for an insert or update. listFromCursor
 * builds one Area per cursor row through the cursor constructor.
 */
package com.database.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Area implements Parcelable {

    /**
     * Filled only by the setters; the Parcel constructor assigns fields directly, so an Area
     * rebuilt from a parcel returns empty values here.
     */
    private ContentValues mValues = new ContentValues();

    private long mRowId;
    private String mAreaId;
    private String mAreaName;

    public Area() {
    }

    /**
     * 根据cursor读取字段,如果字段数目相同,而column名称不同可以设置此值为true
     * @param cursor 传入的cursor
     * @param field  是否添加字段名称前缀:area_###
     */
    public Area(final Cursor cursor, boolean field) {
        // With field set to true, the prefix makes the reads look up columns "area__id",
        // "area_area_id" and "area_area_name"; with false they use the plain names.
        String ui = "";
        if (field) {
            ui = "area_";
        }
        setRowId(cursor.getLong(cursor.getColumnIndex(ui + "_id")));
        setAreaId(cursor.getString(cursor.getColumnIndex(ui + "area_id")));
        setAreaName(cursor.getString(cursor.getColumnIndex(ui + "area_name")));
    }

    /**
     * 根据cursor读取字段
     * @param cursor 传入的cursor
     */
    public Area(final Cursor cursor) {
        this(cursor, false);
    }

    public static final Creator<Area> CREATOR = new Creator<Area>() {
        @Override
        public Area createFromParcel(Parcel source) {
            return new Area(source);
        }

        @Override
        public Area[] newArray(int size) {
            return new Area[size];
        }
    };

    /**
     * Reads must follow writeToParcel's order: rowId, areaId, then areaName.
     */
    protected Area(Parcel in) {
        mRowId = in.readLong();
        mAreaId = in.readString();
        mAreaName = in.readString();
    }

    public ContentValues getContentValues() {
        return mValues;
    }

    /**
     * Returns mRowId boxed, which is 0 until a row id is set.
     */
    public Long getRowId() {
        return mRowId;
    }

    public void setRowId(final long rowId) {
        mRowId = rowId;
        mValues.put("_id", rowId);
    }

    public void setAreaId(final String areaId) {
        mAreaId = areaId;
        mValues.put("area_id", areaId);
    }

    public String getAreaId() {
        return mAreaId;
    }

    public void setAreaName(final String areaName) {
        mAreaName = areaName;
        mValues.put("area_name", areaName);
    }

    public String getAreaName() {
        return mAreaName;
    }

    /**
     * 从cursor中拿取数据列表
     */
    public static List<Area> listFromCursor(final Cursor cursor) {
        List<Area> areaList = new ArrayList<Area>();
        // A null or empty cursor yields an empty list. Otherwise the cursor is rewound to its
        // first row and left past the last row, still open.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                areaList.add(new Area(cursor));
            } while (cursor.moveToNext());
        }

        return areaList;
    }

    @Override
    public String toString() {
        // String conversion yields only the area name, which is null if no name was set.
        return mAreaName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mRowId);
        dest.writeString(mAreaId);
        dest.writeString(mAreaName);
    }
}
