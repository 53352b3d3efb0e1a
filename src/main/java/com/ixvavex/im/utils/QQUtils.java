/*
 * Splits a chat message into an ordered list of Content items: plain text, URL spans and faces
 * written as bracketed names. createMsgContent can first collect URL spans through UrlHelper. It
 * then walks the string with a cursor, emitting text between tokens, a URL once the cursor reaches
 * the next URL start, and a face when a bracketed name is found in the client's face list.
 * addContent and textNoContain build the Content entries; the two private handlers parse
 * quoted-bracket forms and return a resume index or -1.
 */
package com.ixvavex.im.utils;

import android.graphics.Point;

import com.ixvavex.AppData;
import com.ixvavex.im.model.Content;
import com.ixvavex.im.model.ContentType;
import com.ixvavex.im.model.FaceInfo;
import com.ixvavex.util.UrlHelper;
import com.ixvavex.util.Util;

import java.util.ArrayList;
import java.util.List;

public class QQUtils {
	
	public static final String PREFSTART = "[";
	public static final String PREFEND = "]";
	public static final int PREFSTARTLEN = PREFSTART.length();
	public static final int PREFENDLEN = PREFEND.length();
	
	/**
	 * Parses an integer between [" and "] searched from index and appends a face with that id. It
	 * returns the position of the closing ] or -1; when the id parses but no closing "] follows
	 * index + 2, the face has already been added.
	 */
	private static int handleSysFaceId(String strMsg, int index, List<Content> contents){
		int nFaceId = Util.getBetweenInt(strMsg, index, "[\"", "\"]", -1);
		if(nFaceId != -1){
			Content content = new Content();
			content.m_nType = ContentType.CONTENT_TYPE_FACE;
			content.m_nFaceId = nFaceId;
			contents.add(content);
			int sPos = strMsg.indexOf("\"]", index + 2);
			if(sPos != -1){
				return sPos + 1;
			}
		}
		
		return -1;
	}

	/**
	 * Returns false only for null or empty input; otherwise it appends to contents and returns
	 * true.
	 */
	public static boolean createMsgContent(String strMsg,
			List<Content> contents, boolean hasUrl) {
		if (Util.isEmptyStr(strMsg)) {
			return false;
		}
		
		int sPos = 0;
		int urlIndex = -1; // 下一个url的起始位置
		int urlCount = 0;
		
		// 定位所有的url位置的坐标
		ArrayList<Point> urlPoints = new ArrayList<Point>();
		ArrayList<String> urls = new ArrayList<String>(); 
		
		if(hasUrl){
			UrlHelper.addWebPosition(strMsg, urlPoints, urls);
		}
		
		// 不包含[,文本可快速处理
		if (!strMsg.contains(PREFSTART)) {
			urlCount = urlPoints.size();
			if(hasUrl && urlCount > 0){
				for(int i = 0; i < urlCount; ++i){
					Point pt = urlPoints.get(i);
					int s = pt.x;	
					int ed = pt.y;
					
					if(sPos < s){
						QQUtils.addContent(strMsg.substring(sPos, s), contents, ContentType.CONTENT_TYPE_TEXT);
					}
					QQUtils.addContent(urls.get(i), contents, ContentType.CONTENT_TYPE_URL);
					sPos = ed;
				}
				
				int len = strMsg.length();
				if(sPos < len){
					QQUtils.addContent(strMsg.substring(sPos, len), contents, ContentType.CONTENT_TYPE_TEXT);
				}
			}else{
				QQUtils.addContent(strMsg, contents, ContentType.CONTENT_TYPE_TEXT);
			}
			return true;
		}

		int nlen = strMsg.length();
		
		// urlIndex holds the start of the next unconsumed URL, or -1 once none remain; urlCount
		// keeps the original total.
		if(hasUrl && urlPoints.size() > 0){
			urlCount = urlPoints.size();
			urlIndex = urlPoints.get(0).x;
		}
		
		while (sPos < nlen) {
			if(urlIndex != -1 && sPos >= urlIndex){
				// Points are removed as they are consumed, so urlCount minus the remaining size
				// indexes urls; with 3 URLs and 2 left, index 1 is used.
				QQUtils.addContent(urls.get(urlCount - urlPoints.size()), contents, ContentType.CONTENT_TYPE_URL);
				int s = urlPoints.get(0).y;
				urlPoints.remove(0);
				if(urlPoints.size() > 0){
					urlIndex = urlPoints.get(0).x;
				}else{
					urlIndex = -1;
				}
				if(s >= nlen){
					return true;
				}
				sPos = s;
			}
			
			int kPos = strMsg.indexOf(PREFSTART, sPos);
			
			// If the next [ starts after the pending URL, or its ] lies past it, text up to the
			// URL is emitted first so a bracket token cannot swallow the URL.
			if(((kPos > urlIndex) || (kPos != -1 && strMsg.indexOf(PREFEND, kPos) > urlIndex)) && urlIndex > 0){
				QQUtils.textNoContain(strMsg, contents, sPos, urlIndex);
				sPos = urlIndex;
				continue;
			}
			
			// 若[前后都有文本,则应该检查前有没有[
			if (kPos != -1) { 
				// Moves kPos to the last [ before the first ]. For "x[a[b]", kPos goes from 1 to
				// 3, so "[b]" is the token and "x[a" stays text.
				int kEndPos = strMsg.indexOf(PREFEND, kPos);
				if (kEndPos > 0) {
					int index = strMsg.substring(kPos + PREFSTARTLEN, kEndPos)
							.lastIndexOf(PREFSTART);
					if (index >= 0) {
						kPos = kPos + PREFSTARTLEN + index;
					}
				}

				if (kPos > sPos) {
					QQUtils.textNoContain(strMsg, contents, sPos, kPos);
				}

				int contentStart = kPos + PREFSTARTLEN;
				if (contentStart > nlen) {
					contentStart = nlen;
				}

				// With no closing ], everything from the [ to the end stays text.
				int start = kEndPos;
				if (start == -1) {
					QQUtils.textNoContain(strMsg, contents, kPos, nlen);
					return true;
				}

				String strTab = strMsg.substring(contentStart, start);

				FaceInfo faceInfo = AppData.getInstance().getClientData()
						.getFaceList().getFaceInfoByInfo(strTab);
				
				if (faceInfo != null) {
					Content content = new Content();
					content.m_nType = ContentType.CONTENT_TYPE_FACE;
					content.m_nFaceId = faceInfo.m_nId;
					contents.add(content);
				} else {
					// Unknown names keep their brackets and are emitted as text.
					QQUtils.textNoContain(strMsg, contents, kPos,
							start + PREFENDLEN);
				}

				sPos = start += PREFENDLEN;
			}else if(urlIndex > 0){
				QQUtils.textNoContain(strMsg, contents, sPos, urlIndex);
				sPos = urlIndex;
			} else {
				QQUtils.textNoContain(strMsg, contents, sPos, nlen);
				return true;
			}
		}

		return true;
	}

	private static void addContent(String strMsg,
			List<Content> contents, ContentType contentType) {
		Content content = new Content();
		content.m_nType = contentType;
		content.m_strText = strMsg;
		contents.add(content);
	}

	private static void textNoContain(String strMsg,
			List<Content> contents, int sPos, int start) {
		addContent(strMsg.substring(sPos, start), contents, ContentType.CONTENT_TYPE_TEXT);
	}
	
	/**
	 * Searches from two characters after index and accepts only exactly six comma-separated
	 * fields; split drops trailing empty fields, so "a,b,c,d,e," counts as five. The font content
	 * carries no text.
	 */
	private static int handleFontInfo(String strMsg, int index,
			List<Content> contents) {
		int sPos = index + 2;
		String strTemp = Util.getBetweenString(strMsg, sPos, "[\"", "\"]");
		if (!Util.isEmptyStr(strTemp)) {
			int len = strTemp.split(",").length;
			if (len != 6) {
				return -1;
			}
			Content content = new Content();
			content.m_nType = ContentType.CONTENT_TYPE_FONT_INFO;
			contents.add(content);
			int tPos = strMsg.indexOf("\"]", sPos);
			if (tPos != -1) {
				return tPos + 1;
			}
		}
		return -1;
	}

}
