/*
 * Lazily creates one shared holder of the chat voice cache directory and maps a voice URL to a
 * local path under it.
 */
package com.ixvavex.im.utils;

import com.ixvavex.AppCacheDir;
import com.ixvavex.utils.TextUtil;

public class VoicePathUtils {
	
	private static VoicePathUtils instance;
	
	private String basePath;
	
	public static VoicePathUtils getInstance(){
		if(instance == null){
			synchronized (VoicePathUtils.class) {
				if(instance == null){
					instance = new VoicePathUtils();
				}
			}
		}
		return instance;
	}
	
	VoicePathUtils(){
		basePath = AppCacheDir.getChatVoiceCacheDir();
	}
	
	public String getBasePath() {
		return basePath;
	}

	public void setBasePath(String basePath) {
		this.basePath = basePath;
	}
	
	/**
	 * @param url
	 * @return    basePath followed by the url's tail, starting one character before its last "/"
	 */
	public String getFullPathWithUrl(String url){
		if(TextUtil.isEmpty(url)){
			return url;
		}
		
		String cacheTag;

		cacheTag = url;
		
		int index = cacheTag.lastIndexOf("/");
		
		String fileNameTag = null;
		
		if(index != -1){
			fileNameTag = cacheTag.substring(index-1,cacheTag.length());
		}
		
		if(TextUtil.isEmpty(fileNameTag)){
			return url;
		}
		
		return basePath + fileNameTag;
	}
}
