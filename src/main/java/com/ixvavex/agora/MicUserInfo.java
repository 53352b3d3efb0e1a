/*
 * Mutable record of one user on the mic, including music and chorus data. equals and hashCode use
 * only uid, so two records with the same uid count as the same user.
 */
package com.ixvavex.agora;

public class MicUserInfo {
	public int     uid       = 0;
	public boolean muted     = false;
	public boolean lockTime  = false;
	public int     volume    = 0;
	public long    timestamp = 0;
	public int     number    = 0;//移动麦位
	public int     countdown = 0;//移动时间
	public String  headWear  = null;
	public String  nickname;
	public String  avatar;
	public MicMusicData musicData = null;

	//"0：主唱，1：合唱
	public boolean isChorus;
	public int chorusUserId;

	@Override
	public int hashCode() {
		return uid;
	}

	public boolean equals(Object o) {
		if(o == null){
			return false;
		}

		MicUserInfo obj = (MicUserInfo)o;
		if(this.uid == obj.uid){
			return true;
		}
		
		return false;
	}
}
