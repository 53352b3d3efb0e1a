/*
 * Holds one recorded song and its metadata, and sends it between Android components as a
 * Parcelable. It also implements SongPlayer by mapping each player getter to a field, for example
 * the play URL to mp3 and the cover to photo. The singer getters use the nested SingerInfo when it
 * is present and fall back to the top-level uid otherwise. writeToParcel and the Parcel
 * constructor must list all fields in one identical order. The order is not the declaration order:
 * LyricTimeOffset comes before packetNum, and hasPacket is last.
 */
package com.ixvavex.model.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvavex.model.SongPlayer;

public class JudgeSongInfo implements Parcelable, SongPlayer {
  public static final Creator<JudgeSongInfo> CREATOR = new Creator<JudgeSongInfo>() {
    @Override
    public JudgeSongInfo createFromParcel(Parcel in) {
      return new JudgeSongInfo(in);
    }

    @Override
    public JudgeSongInfo[] newArray(int size) {
      return new JudgeSongInfo[size];
    }
  };
  public long    id;
  public String  mp3;
  public int     uid;
  public String  name;
  public String  desc;
  public long    createTime;
  public long    melodyId;
  public String  photo;
  public int     listen;
  public String  place;
  public int     length;
  public String  device;
  public int     singWithMic;
  public int     eqIndex;
  public String  lyric;
  public String  originalArtist;
  public String  chorusInfo;
  public int     chorusCreator;
  public int     chorusNumber;
  public int     chorusSourceId;
  public String  mode;
  public int     isChorus;
  public String  micVol;
  public String  musicVol;
  public String  musicPitch;
  public String  size;
  public int     singScore;
  public SingerInfo singer;

  public int     empower;             //唱歌授权 1: 授权 0: 未授权(私有的)
  /**
   * Marked transient, so Java serialization and Gson's default settings skip this field, and it
   * keeps its value of 0 there. The parcel methods still write and read it, so the focus state is
   * kept across a parcel transfer.
   */
  public transient int  isFocus = 0;            //是否关注  1 : 已关注 0: 未关注

  /**
   * Works like isFocus: it is skipped by transient-aware serializers, but it is carried through
   * the parcel.
   */
  public transient int  isCollected = 0;        //是否收藏  1 : 已收藏 0: 未收藏

  public int packetNum;          //周围红包数

  public boolean hasPacket;        //周边是否有红包

  public int LyricTimeOffset;  // 歌词时间戳偏移值

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(this.id);
    dest.writeString(this.mp3);
    dest.writeInt(this.uid);
    dest.writeString(this.name);
    dest.writeString(this.desc);
    dest.writeLong(this.createTime);
    dest.writeLong(this.melodyId);
    dest.writeString(this.photo);
    dest.writeInt(this.listen);
    dest.writeString(this.place);
    dest.writeInt(this.length);
    dest.writeString(this.device);
    dest.writeInt(this.singWithMic);
    dest.writeInt(this.eqIndex);
    dest.writeString(this.lyric);
    dest.writeString(this.originalArtist);
    dest.writeString(this.chorusInfo);
    dest.writeInt(this.chorusCreator);
    dest.writeInt(this.chorusNumber);
    dest.writeInt(this.chorusSourceId);
    dest.writeString(this.mode);
    dest.writeInt(this.isChorus);
    dest.writeString(this.micVol);
    dest.writeString(this.musicVol);
    dest.writeString(this.musicPitch);
    dest.writeString(this.size);
    dest.writeInt(this.singScore);
    // singer may be null; the parcel carries the null, and the getters below then fall back to
    // uid.
    dest.writeParcelable(this.singer, flags);
    dest.writeInt(this.empower);
    dest.writeInt(this.isFocus);
    dest.writeInt(this.isCollected);
    dest.writeInt(this.LyricTimeOffset);
    dest.writeInt(this.packetNum);
    dest.writeByte(this.hasPacket ? (byte) 1 : (byte) 0);
  }

  /**
   * Holds the nick and uid of the singer; they are parceled as a string and then an int, in the
   * same order on both sides.
   */
  public static class SingerInfo implements Parcelable {
    public String nick;
    public int    uid;

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.nick);
      dest.writeInt(this.uid);
    }

    public SingerInfo() {
    }

    protected SingerInfo(Parcel in) {
      this.nick = in.readString();
      this.uid = in.readInt();
    }

    public static final Creator<SingerInfo> CREATOR = new Creator<SingerInfo>() {
      @Override
      public SingerInfo createFromParcel(Parcel source) {
        return new SingerInfo(source);
      }

      @Override
      public SingerInfo[] newArray(int size) {
        return new SingerInfo[size];
      }
    };
  }


  public JudgeSongInfo() {
  }

  /**
   * Mirrors writeToParcel field by field. A field added to only one side shifts every read after
   * it.
   */
  protected JudgeSongInfo(Parcel in) {
    this.id = in.readLong();
    this.mp3 = in.readString();
    this.uid = in.readInt();
    this.name = in.readString();
    this.desc = in.readString();
    this.createTime = in.readLong();
    this.melodyId = in.readLong();
    this.photo = in.readString();
    this.listen = in.readInt();
    this.place = in.readString();
    this.length = in.readInt();
    this.device = in.readString();
    this.singWithMic = in.readInt();
    this.eqIndex = in.readInt();
    this.lyric = in.readString();
    this.originalArtist = in.readString();
    this.chorusInfo = in.readString();
    this.chorusCreator = in.readInt();
    this.chorusNumber = in.readInt();
    this.chorusSourceId = in.readInt();
    this.mode = in.readString();
    this.isChorus = in.readInt();
    this.micVol = in.readString();
    this.musicVol = in.readString();
    this.musicPitch = in.readString();
    this.size = in.readString();
    this.singScore = in.readInt();
    // Uses the SingerInfo class loader so that the nested class stored by writeParcelable can be
    // found when reading.
    this.singer = in.readParcelable(SingerInfo.class.getClassLoader());
    this.empower = in.readInt();
    this.isFocus = in.readInt();
    this.isCollected = in.readInt();
    this.LyricTimeOffset = in.readInt();
    this.packetNum = in.readInt();
    // Turns the trailing byte back into a boolean; any nonzero value counts as true.
    this.hasPacket = in.readByte() != 0;
  }

  @Override
  public long getSongId() {
    return id;
  }

  @Override
  public String getSongName() {
    return name;
  }

  @Override
  public String getPlayUrl() {
    return mp3;
  }

  @Override
  public String getSongCover() {
    return photo;
  }

  @Override
  public int getSingerUserId() {
    return singer != null? singer.uid : uid;
  }

  @Override
  public String getSingerNick() {
    return singer != null? singer.nick : String.valueOf(uid);
  }

  @Override
  public int getSingCount() {
    return listen;
  }
}
