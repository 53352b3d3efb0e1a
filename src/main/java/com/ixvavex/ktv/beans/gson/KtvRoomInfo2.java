/*
 * Room list entry whose natural order sorts rooms by creation time.
 */
package com.ixvavex.ktv.beans.gson;

public class KtvRoomInfo2 implements Comparable{
    public int roomId;
    public String roomName;
    public String content;
    public long createTime;
    public String iconPath;
    public String mode;
    public String modeName;
    public boolean isGroup;

    // Newest rooms first
    @Override
    public int compareTo(Object o) {
      // The arguments are swapped: for times 200 and 100 the 200 room compares as smaller and so
      // sorts first.
      return Long.compare(((KtvRoomInfo2)o).createTime, this.createTime);
    }

}
