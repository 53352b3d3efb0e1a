/*
 * Builds tab-separated push payloads whose first field is a numeric message type, splits them back
 * into fields, and turns a decoded payload into a localized notification sentence.
 * decodeStringFocus reads fields by position, so it depends on the layouts the two encode methods
 * write. The short form puts the text at index 2. The NoticeWorkInfo form puts the nickname at 3,
 * the song name at 4 and the text at 6.
 */
package com.ixvavex.im.utils;

import android.content.Context;

import com.ixvavex.R;
import com.ixvavex.model.NoticeWorkInfo;

public class PushStruct {
	private static final String splitArgs="\t";
	
	/**
	 * Produces exactly three fields, but a tab inside text would add fields on decode, since
	 * decode splits on every tab.
	 */
	public static String encode(int id, String text, int type){
		StringBuffer sb = new StringBuffer();
		sb.append(type).append(splitArgs)
			.append(id).append(splitArgs)
			.append(text);
		return sb.toString();
	}
	
	public static String encode(NoticeWorkInfo nwi, int type){
		///fromUid	int	歌曲所属用户的UID
		///songId	int	歌曲ID
		///fromNick	string	歌曲所属用户的昵称
		///songName	string	歌曲名字
		///songOriginalSinger	string	歌曲原唱
		///text	string	消息内容
		///songPhoto	string	歌曲封面地址
		///commentId	int	评论id（点赞消息为0）
		StringBuffer sb = new StringBuffer();
		// Every field, the last included, is followed by a tab, and a null field is appended as
		// the word null.
		sb.append(type).append(splitArgs)	//0
			.append(nwi.fromUid).append(splitArgs) 
			.append(nwi.songId).append(splitArgs) 
			.append(nwi.fromNick).append(splitArgs) //3
			.append(nwi.songName).append(splitArgs) 
			.append(nwi.songOriginalSinger).append(splitArgs) 
			.append(nwi.text).append(splitArgs) 
			.append(nwi.songPhoto).append(splitArgs) //7
			.append(nwi.commentId).append(splitArgs);
		return sb.toString();
	}
	
	public static String[] decode(String str){
		// String.split drops trailing empty strings, so the closing tab of the NoticeWorkInfo form
		// yields nine fields, not ten.
		return str.split(splitArgs);
	}
	
	
	  public static String decodeStringFocus(String extend,Context context) {
		 
			  String[] arrayExtend=decode(extend);
			  if(arrayExtend!=null)
			  {
				  String type=arrayExtend[0];
				  // A non-numeric first field throws NumberFormatException, and a type with no
				  // case falls through to the null return.
				  switch(Integer.valueOf(type))
				  {
				  case 3:
					//评论
					 String songName1 =" ";
					 if(arrayExtend.length>6)
					 {
						 songName1 =arrayExtend[6];
					 }
					  
					return context.getResources().getString(R.string.info_push_comment,songName1);
				
				  case 4:
					//赞
					 String format1 ="",format2 =" " ;
					 if(arrayExtend.length>4)
					 {
						 format2 = arrayExtend[4];
					 }
					 
                     // Field 3 is read without a length check, so a payload of fewer than four
                     // fields throws ArrayIndexOutOfBoundsException; types 5 to 8 do the same.
                     format1 = arrayExtend[3];
					
					
					
					return context.getResources().getString(R.string.info_push_praise,format1,format2);
				  case 1:
					//关注
					 String nick = "" ;
					 // Types 1 and 2 read field 2, the text in the short encode form, and default
					 // to an empty string, while the optional fields of types 3 to 7 default to a
					 // single space.
					 if(arrayExtend.length>=3)
					 {
						 nick = arrayExtend[2];
					 }
					 
					return context.getResources().getString(R.string.info_push_focus,nick);
				  case 6:
					//回复
					 String format3 = "",format4 = " ";
					 if(arrayExtend.length>6)
					 {
						 format4=arrayExtend[6];
					 }
					 format3=arrayExtend[3];
					 
					return context.getResources().getString(R.string.info_push_answer,format3,format4);
				  case 2://好友
					 String friend ="";
					 if(arrayExtend.length>2)
					 {
						 friend = arrayExtend[2];
					 }
					return context.getResources().getString(R.string.info_push_friend,friend);
				  case 5://唱歌
 					 String userName=arrayExtend[3];
					  String songName=" ";
					  if(arrayExtend.length>4)
					  {
						  songName=arrayExtend[4];
					  }
					  
 					return context.getResources().getString(R.string.info_push_new_song,userName,songName);
 				case 7:
 					//加入合唱
					 String format7 = "",format8 = " ";
					 if(arrayExtend.length>4)
					 {
						 format8=arrayExtend[4];
					 }
					 format7=arrayExtend[3];
					return context.getResources().getString(R.string.info_push_join_chorus,format7,format8);
 					
 				case 8:
 					//礼物送出
 				    String nickName =arrayExtend[3];
 				    String giftName =arrayExtend[6];
 				    // Fields 3 and 6 are read unchecked, and every space in field 6 becomes x, so
 				    // a gift name "a b" is shown as "axb".
 				    if(giftName.indexOf(" ")!=-1) {
 				    	//替换获取名字中的空格为x
 				    	giftName = giftName.replace(" ", "x");
 				    }
 					return context.getResources().getString(R.string.info_push_gift_giving,nickName,giftName);
				  }
			  }
			 
		 return null;
		 
	 }
	
	

}
