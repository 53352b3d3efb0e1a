/*
 * Builds the app's on-disk directory and file paths as strings, most of them under one home path
 * that initAppHome picks once and keeps in a static field. Each getter appends a folder name and a
 * trailing slash to that home, then asks FileUtils to create the folder before returning it.
 * initAppHome must run first: until then getAppHome returns null, and every concatenated path
 * starts with the text "null". A few helpers use other roots, the external SD card or the
 * application files directory. The contact and user helpers turn ids into Base64 file names, and
 * parsePage turns a contact file name back into an id.
 */
package com.ixvavex;

import android.content.Context;
import android.os.Build;

import com.ixvavex.base64.Base64;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.Utils;

import java.io.File;

public class AppCacheDir {

	//app home path
	public static final String HOME = "ixvavex";
	//cache path
	public static final String IMAGE_CACHE_HOME = "ixvavex/cache";

	public final static String LOCAL_CACHE_HOME = "local";
	public final static String SVGA_HOME = ".svag";

	/**
	 * 录音缓存目录
	 */
	public static final String RECORD_CACHE_HOME = ".records";
	public static final String TMP_CACHE_HOME = ".tmp";
	public static final String LYRIC_CUT_CACHE_HOME = "lyric_cut";
	public static final String LYRIC_CHORUS_CACHE_HOME = "lyric_chorus";
	public static final String INFO_CACHE_HOME = ".info";
	public static final String INFO_CACHE_MEDIA = ".media";

	public static final String CHAT_VOICE_HOME = ".chat_voice_home";

	/**
	 * 图片缓存
	 */
	public static final String PIC_CACHE_HOME = ".pic";
	public static final String AVATAR_CACHE_HOME = ".avatar";
	public static final String BACKUP_HOME = ".backup";
	public static final String USER_CACHE_HOME = ".user";
	public static final String USER_CACHE_HEADER = "user_";
	public static final String CONTACT_CACHE_HOME = ".contact";
	public static final String CONTACT_CACHE_HEADER = "contact_";
	public static final String LOG_FILE = "log.txt";
	public static final String ADVERTISING_HOME = "advertising";
	public static final String CHAT_IMAGE_HOME = "chat_image";

	/**
	 * Cached result of getHideDirOnSDCard; it stays empty until a call finds an SD card.
	 */
	private static String g_hideDir = "";



	/**
	 * app主路径
	 */
	static String _homePath = null;

	public static String initAppHome(Context context) {
		// Later calls skip the selection and only log and return the stored path.
		if (_homePath == null) {
			FileUtils.getInnerSDCardAvailableSizeMB();
			FileUtils.getExternalSDCardAvailableSizeMB();
			String homePah = "";
			// Up to Android Q the home is "ixvavex/" on shared storage, or "/" with no SD card.
			// On newer versions it is the app's own files directory.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q){
				if (FileUtils.hasSDCard()) {
					// With an SD card the home is the SD card dir plus "ixvavex/", ending in a
					// slash so the getters can append names directly.
					homePah = FileUtils.getSDCardDir() + HOME + "/";
					File file = new File(homePah);
					if (!file.exists()) {
						file.mkdir();
					}
				} else {
					homePah = "/";
				}
			}else {
				homePah =  FileUtils.getAppFilesDir(context);
			}
			_homePath = homePah;
		}
		LogUtils.d(HOME, "initAppHome:" + _homePath);
		return _homePath;
	}

	public static String getAppHome() {
		return _homePath;
	}

	public static String getAppTemp()
	{
		// Example: with home "/sdcard/ixvavex/" this returns "/sdcard/ixvavex/temp/".
		String s = AppCacheDir.getAppHome() + "temp/";
		FileUtils.makeDir(s);
		return s;
	}

	/**
	 * 获得Dump路径，根据type细分
	 *
	 * @param type
	 * @return
	 */
	public static String getAppDump(String type) {
		String s = AppCacheDir.getAppHome() + "dump/";
		FileUtils.makeDir(s);
		// A null or empty type returns the dump folder itself; type "anr" gives home +
		// "dump/anr/".
		if (type != null && type.length() > 0) {
			s = s + type + "/";
		}

		FileUtils.makeDir(s);
		return s;
	}

	/**
	 * 获得当前用户的app文件路径
	 *
	 * @param userid
	 * @return
	 */
	public static String getAppUserDir(int userid) {
		// The folder name is the md5hash of the decimal id text, so userid 42 uses md5hash("42");
		// the folder is created before the trailing slash is appended.
		StringBuffer buffer = new StringBuffer(AppCacheDir.getAppHome());
		String uid = Utils.md5hash(String.valueOf(userid));
		buffer.append(uid);
		FileUtils.makeDir(buffer.toString());
		buffer.append("/");
		return buffer.toString();
	}

	public static String getSvgeDir(){
		String path =  AppCacheDir.getAppHome() + SVGA_HOME + "/";

		// The older folder has the same name without the leading dot, "svag"; if it exists it is
		// renamed to ".svag" so its files are kept, and only otherwise is a fresh folder made.
		String oldSvag = SVGA_HOME.substring(1);
		String oldPath = AppCacheDir.getAppHome() + oldSvag + "/";
		File oldFile = new File(oldPath);
		if (oldFile.exists()){
			File newFile = new File(path);
			oldFile.renameTo(newFile);
		}else{
			FileUtils.makeDir(path);
		}

		return path;
	}

	/**
	 * 获取独立于App的扩展SD卡目录 ixvavex/
	 *
	 * @return
	 */
	public static String getExtSdCardAppHome() {
		// Returns an empty string when there is no external SD card root, so callers must check
		// for empty before building on the result.
		String rootDir = FileUtils.getExternalSDCardDir();
		if (TextUtil.isEmpty(rootDir)) {
			return "";
		} else {
			StringBuffer buffer = new StringBuffer(rootDir);
			buffer.append(HOME);
			FileUtils.makeDir(buffer.toString());
			buffer.append("/");
			return buffer.toString();
		}
	}

	/**
	 * 获取扩展SD卡用户目录 ixvavex/userfolder/
	 *
	 * @param userid
	 * @return
	 */
	public static String getAppUserExtSdCardDir(int userid) {
		// Passes on the empty-string result of getExtSdCardAppHome, otherwise appends an md5-named
		// user folder the same way getAppUserDir does.
		String rootDir = getExtSdCardAppHome();
		if (TextUtil.isEmpty(rootDir)) {
			return "";
		} else {
			StringBuffer buffer = new StringBuffer(rootDir);
			String uid = Utils.md5hash(String.valueOf(userid));
			buffer.append(uid);
			FileUtils.makeDir(buffer.toString());
			buffer.append("/");
			return buffer.toString();
		}
	}

	/**
	 * 广告
	 * @return
	 */
	public static String getAdvertisingDir(){
		StringBuffer buffer = new StringBuffer(AppCacheDir.getAppHome());
		buffer.append(ADVERTISING_HOME).append('/');
		FileUtils.makeDir(buffer.toString());
		return buffer.toString();
	}

	public static String getImageCacheDir(Context context){
		// Nests the literal "ixvavex/cache" under the home, giving home + "ixvavex/cache/".
		StringBuffer sb = new StringBuffer(AppCacheDir.getAppHome()).append("ixvavex/cache").append('/');
		FileUtils.makeDir(sb.toString());
		return sb.toString();
	}

	public static String getAvatarCacheDir() {
		StringBuffer sb = new StringBuffer(AppCacheDir.getAppHome()).append(AppCacheDir.AVATAR_CACHE_HOME).append('/');
		FileUtils.makeDir(sb.toString());
		return sb.toString();
	}

	public static String getBackupDir() {
		StringBuffer sb = new StringBuffer(AppCacheDir.getAppHome()).append(AppCacheDir.BACKUP_HOME).append('/');
		FileUtils.makeDir(sb.toString());
		return sb.toString();
	}

	public static String getUserCacheDir() {
		StringBuffer buffer = new StringBuffer(AppCacheDir.getAppHome()).append(USER_CACHE_HOME).append('/');
		FileUtils.makeDir(buffer.toString());
		return buffer.toString();
	}

	public static String getInfoCacheDir() {
		StringBuffer buffer = new StringBuffer(AppCacheDir.getAppHome()).append(INFO_CACHE_HOME).append('/');
		FileUtils.makeDir(buffer.toString());
		return buffer.toString();
	}
	
	/**
	 * 获取缓存目录
	 * @return
	 */
	public static String getMediaCacheDir() {
		StringBuffer sb = new StringBuffer(AppCacheDir.getAppHome()).append(INFO_CACHE_MEDIA).append('/');
		FileUtils.makeDir(sb.toString());
		return sb.toString();
	}

	/**
	 * The name is appended straight after the slash and nothing is created for it, so "song.m4a"
	 * yields home + ".media/song.m4a"; a null or empty name returns the folder itself.
	 */
	public static String getMediaCacheDir(String path) {
		StringBuffer sb = new StringBuffer(AppCacheDir.getMediaCacheDir());
		if(TextUtil.isNotEmpty(path)) {
			sb.append(path);
		}
		return sb.toString();
	}

	/**
	 * 歌词切词cache
	 * @return
	 */
	public static String getLyricChorusCacheDir() {
		return createCacheDir(LYRIC_CHORUS_CACHE_HOME);
	}

	public static String getLyricCutCacheDir() {
		return createCacheDir(LYRIC_CUT_CACHE_HOME);
	}

	/**
	 * Unlike getLyricCutCacheDir, this puts the same folder name in the application files
	 * directory instead of the home path.
	 */
	public static String getLyricCutCacheNewDir() {
		return createCacheNewDir(LYRIC_CUT_CACHE_HOME);
	}


	public static String createCacheDir(String name){
		StringBuffer buffer = new StringBuffer(AppCacheDir.getAppHome()).append(name).append('/');
		FileUtils.makeDir(buffer.toString());
		return buffer.toString();
	}

	public static String createCacheNewDir(String name){
		// Appends "/" + name + "/" to the files directory text, so "lyric_cut" gives filesDir +
		// "/lyric_cut/".
		StringBuffer buffer = new StringBuffer(AppApplication.getContext().getFilesDir()+"" ).append("/"+name).append('/');
		FileUtils.makeDir(buffer.toString());
		return buffer.toString();
	}

	/**
	 * 获取扩展SD卡缓存目录 ixvavex/.media/
	 *
	 * @return
	 */

	public static String getExtSdCardMediaCacheDir() {
		// Creates two levels on the external card, the ixvavex folder and then .media inside it;
		// returns empty when there is no card.
		String root = FileUtils.getExternalSDCardDir();
		if (TextUtil.isEmpty(root)) {
			return "";
		} else {
			StringBuffer buffer = new StringBuffer(root);
			buffer.append(HOME);
			FileUtils.makeDir(buffer.toString());
			buffer.append("/").append(INFO_CACHE_MEDIA);
			FileUtils.makeDir(buffer.toString());
			buffer.append("/");
			return buffer.toString();
		}

	}

	/**
	 * 本地新歌暂存目录
	 *
	 * @return
	 */
	public static String getLocalCacheDir() {
		StringBuffer buffer = new StringBuffer(AppCacheDir.getAppHome()).append(LOCAL_CACHE_HOME).append('/');
		FileUtils.makeDir(buffer.toString());
		return buffer.toString();
	}
	
	/**
	 * Same appending rule as getMediaCacheDir(String): the name is joined without a separator and
	 * is not created.
	 */
	public static String getLocalCacheDir(String path) {
		StringBuffer sb = new StringBuffer(AppCacheDir.getLocalCacheDir());
		if(TextUtil.isNotEmpty(path)) {
			sb.append(path);
		}
		return sb.toString();
	}

	/**
	 * 获取录音文件存储目录
	 *
	 * @return
	 */
	public static String getRecordCacheDir() {
		StringBuffer buffer = new StringBuffer(AppCacheDir.getAppHome()).append(RECORD_CACHE_HOME).append('/');
		FileUtils.makeDir(buffer.toString());
		return buffer.toString();
	}

	public static String getNewRecordCacheDir() {
		// Lives under filesDir + "/ixvavex/.records/", separate from the home that initAppHome
		// chooses.
		StringBuffer buffer = new StringBuffer(AppApplication.getContext().getFilesDir()+"/ixvavex/").append(RECORD_CACHE_HOME).append('/');
		FileUtils.makeDir(buffer.toString());
		return buffer.toString();
	}

	/**
	 * 获取聊天语音缓存目录
	 * @return
	 */
	public static String getChatVoiceCacheDir(){
		StringBuffer buffer = new StringBuffer(AppCacheDir.getAppHome()).append(CHAT_VOICE_HOME).append('/');
		FileUtils.makeDir(buffer.toString());
		return buffer.toString();
	}

	public static String getChatImageCacheDir(){
		StringBuffer buffer = new StringBuffer(AppCacheDir.getAppHome()).append(CHAT_IMAGE_HOME).append('/');
		FileUtils.makeDir(buffer.toString());
		return buffer.toString();
	}


	public static String getRecordCacheDir(String path) {
		StringBuffer sb = new StringBuffer(AppCacheDir.getRecordCacheDir());
		if(TextUtil.isNotEmpty(path)) {
			sb.append(path);
		}
		return sb.toString();
	}

	public static String getPicCacheDir() {
		String path =  AppCacheDir.getAppHome() + PIC_CACHE_HOME + "/";

		// Same migration as getSvgeDir: an existing "pic" folder is renamed to ".pic".
		String oldPic = PIC_CACHE_HOME.substring(1);
		String oldPath = AppCacheDir.getAppHome() + oldPic + "/";
		File oldFile = new File(oldPath);
		if (oldFile.exists()){
			File newFile = new File(path);
			oldFile.renameTo(newFile);
		}else{
			FileUtils.makeDir(path);
		}

		return path;
	}
	/**
	 * <p>Description: 获取用户数据缓存路径目录，每个用户单独存放，用UID区分，文件存放采用的是CONTACT_CACHE_HEADER StringBase64的形式生成</p>
	 * return 当前用户用于存放缓存文件
	 */
	public static String getContactCacheDir(){
		// Each last-used uid from Configure gets its own subfolder, so lastUid 7 gives home +
		// ".contact/7/"; makeDirs is called here for the two nested levels.
		StringBuffer buffer = new StringBuffer(AppCacheDir.getAppHome())
		.append(AppCacheDir.CONTACT_CACHE_HOME).append('/')
		.append(Configure.ins().getLastUid()).append('/');
		String path = buffer.toString();
		FileUtils.makeDirs(path);
		return path;
	}
	/**
	 * <p>Description: 根据缓存uid来生成唯一的路径</p>
	 * return 缓存文件路径
	 */
	public static String getContactPathFromUid(int uid){
		String parent = AppCacheDir.getContactCacheDir();
		
		// The file name is the Base64 encoding of "contact_" + lastUid + "_" + uid, so lastUid 7
		// and uid 100 encode "contact_7_100".
		StringBuffer sb = new StringBuffer(CONTACT_CACHE_HEADER).append(Configure.ins().getLastUid()).append('_').append(uid);
		String tmpPath = Base64.encode(sb.toString());
		return (new StringBuffer(parent).append(tmpPath)).toString(); 
	}
	/**
	 * <p>Description: 根据缓存文件名解析UID</p>
	 * return uid
	 */
	public static int parsePage(String fromFullName){

		// Reverses getContactPathFromUid for the current lastUid. It returns -1 when the path lies
		// outside the contact folder, the name decodes to null, the decoded text lacks the
		// "contact_<lastUid>_" prefix, or the rest is not an integer.
		String parent = AppCacheDir.getContactCacheDir();
		if(fromFullName.startsWith(parent) == false){
			return -1;
		}
		String contactName = fromFullName.substring(parent.length());
		String tmpPath = Base64.decode(contactName);
		if(tmpPath != null){
			// The uid is whatever follows the prefix, so "contact_7_100" yields 100.
			String prefix = CONTACT_CACHE_HEADER + Configure.ins().getLastUid() + '_';
			if(tmpPath.startsWith(prefix)){
				String uidStr = tmpPath.substring(prefix.length());
				try{
					return Integer.valueOf(uidStr);
				}catch (Exception e){
					
				}
			}

		}
		return -1;
	}
	
	
	public static String getLogFilePath(){
		return AppCacheDir.getAppHome() + LOG_FILE;
	}

	/**
	 * Returns three paths directly under the home, without trailing slashes and without creating
	 * them.
	 */
	public static String[] getUnUseDirs(){
		final String path1 = AppCacheDir.getAppHome() + "avCache";
		final String path2 = AppCacheDir.getAppHome() + INFO_CACHE_MEDIA;
		final String path3 = AppCacheDir.getAppHome() + "media";
		return new String[]{path1, path2, path3};
	}
	
	public static String getMyLocalAvatarPath(int userid){
		// Example: userid 42 gives the avatar folder plus "42_myavatar.png".
		return getAvatarCacheDir() + userid + "_myavatar" + ".png";
	}


	/**
	 * <p>Description: 根据缓存uid来生成唯一的路径</p>
	 * return 缓存文件路径
	 */
	public static String getPathFromUid(String uid){
		String parent = AppCacheDir.getUserCacheDir();

		// The file name is the Base64 encoding of "user_" + uid, placed in the .user folder.
		StringBuffer sb = new StringBuffer(USER_CACHE_HEADER).append(uid);
		String tmpPath = Base64.encode(sb.toString());
		return (new StringBuffer(parent).append(tmpPath)).toString();
	}


	/**
	 * 获取隐藏的目录
	 *
	 */
	public static String getHideDirOnSDCard(String path) {
		// Once a value is cached it is returned for every later call whatever path is passed, so
		// only the first successful call's path is used.
		if (TextUtil.isNotEmpty(g_hideDir)) return g_hideDir;
		boolean flagSDCardExist = FileUtils.hasSDCard();
		if (flagSDCardExist) {
			// The hidden folder itself is created; the path argument, with null taken as empty, is
			// then appended after a slash but not created. With no SD card the result stays empty.
			g_hideDir = FileUtils.getSDCardDir() + ".keepsafe";
			FileUtils.makeDir(g_hideDir);
			g_hideDir = g_hideDir + "/" + (null == path ? "" : path);
		}
		return g_hideDir;
	}
}
