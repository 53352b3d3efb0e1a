/*
 * Describes a home-screen shortcut of one of four kinds (room, song, web, IM) with an id, label,
 * icon sources, message and extra string. It is built with chained setters, rebuilt from a launch
 * Intent's extras, or passed through a Parcel, and getShortcutId turns type and id into a key. The
 * Bitmap icon is not written to the Parcel, so it is null after unparcelling.
 */
package com.ixvavex.model;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixvavex.R;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;

public class DesktopShortCut implements Parcelable {
    public final static int TYPE_ROOM = 0;
    public final static int TYPE_SONG = 1;
    public final static int TYPE_WEB = 2;
    public final static int TYPE_IM = 3;

    /**
     * Boxed so it can be null; writeToParcel marks that case with a 0 byte.
     */
    private final Integer type;
    private long id;
    private String name;
    private int iconRes;
    private String iconPath;
    private Bitmap icon;
    private String message;
    private String extra;

    public DesktopShortCut(Integer type) {
        this.type = type;
    }

    /**
     * Reads only type, id and extra, and a missing type or id extra becomes -1, which isEmpty
     * detects. Name and icons stay unset, so getName falls back to the app name.
     */
    public DesktopShortCut(Intent intent){
        type = intent.getIntExtra("desktop_short_cut_type", -1);
        id = intent.getLongExtra("desktop_short_cut_id", -1);
        extra = intent.getStringExtra("desktop_short_cut_extra");
    }

    public static final Creator<DesktopShortCut> CREATOR = new Creator<DesktopShortCut>() {
        @Override
        public DesktopShortCut createFromParcel(Parcel in) {
            return new DesktopShortCut(in);
        }

        @Override
        public DesktopShortCut[] newArray(int size) {
            return new DesktopShortCut[size];
        }
    };

    /**
     * Mirrors writeToParcel: a presence byte, then type only when that byte is non-zero, then the
     * remaining fields in written order.
     */
    protected DesktopShortCut(Parcel in) {
        if (in.readByte() == 0) {
            type = 0;
        } else {
            type = in.readInt();
        }
        id = in.readLong();
        name = in.readString();
        iconRes = in.readInt();
        iconPath = in.readString();
        message = in.readString();
        extra = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (type == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(type);
        }
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(iconRes);
        dest.writeString(iconPath);
        dest.writeString(message);
        dest.writeString(extra);
    }

    public DesktopShortCut setId(long id) {
        this.id = id;
        return this;
    }

    public DesktopShortCut setName(String name) {
        this.name = name;
        return this;
    }

    public DesktopShortCut setIcon(Bitmap icon) {
        this.icon = icon;
        return this;
    }

    public DesktopShortCut setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public DesktopShortCut setIconPath(String iconPath) {
        this.iconPath = iconPath;
        return this;
    }

    public DesktopShortCut setMessage(String message) {
        this.message = message;
        return this;
    }

    public DesktopShortCut setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public Integer getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    /**
     * type must be non-null, because intValue() on a null Integer throws. For example, TYPE_SONG
     * with id 42 gives "Ixvavex_song_42".
     */
    public String getShortcutId(){
        if (type.intValue() == TYPE_ROOM)
            return "Ixvavex_room_" + id;
        else if (type.intValue() == TYPE_SONG)
            return "Ixvavex_song_" + id;
        else if (type.intValue() == TYPE_WEB)
            return "Ixvavex_web_" + id;
        else if (type.intValue() == TYPE_IM)
            return "Ixvavex_im_" + id;
        // Any type outside the four constants gets ObjUtil.randomChar(8) instead of an id-based
        // key.
        return ObjUtil.randomChar(8);
    }

    public String getName() {
        // A null or empty name falls back to the app_name string resource.
        return TextUtil.isNotEmpty(name) ? name :
                TextUtil.getString(R.string.app_name);
    }

    public Bitmap getIcon() {
        return icon;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getMessage() {
        return message;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isEmpty() {
        // True for an Intent that carried neither a type nor an id extra, since both default to
        // -1. A shortcut built with the Integer constructor keeps id 0 unless setId gives a
        // negative value, so it is not empty.
        return type != null && type < 0 && id < 0;
    }
}
