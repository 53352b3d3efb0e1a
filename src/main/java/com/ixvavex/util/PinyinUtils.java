/*
 * Maps a Chinese character to an untoned pinyin reading through pinyin4j. It also turns an
 * index-bar position into its label, taken from one of two parallel 28-entry tables chosen by a
 * locale resource flag.
 */
package com.ixvavex.util;

import android.content.res.Resources;

import com.ixvavex.AppApplication;
import com.ixvavex.R;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {
	
	public static final Character[] ALPHABET = new Character[] { '*', 'A', 'B',
		'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O',
		'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '#' };
	
    public static final Character[] ALPHABET_TW = new Character[] { '*', 'ㄚ', 'ㄅ',
		'ㄘ', 'ㄉ', 'ㄜ', 'ㄈ', 'ㄍ', 'ㄏ', 'ㄌ', 'ㄐ', 'ㄎ', 'ㄌ', 'ㄇ', 'ㄋ', 'ㄛ',
		'ㄆ', 'ㄑ', 'ㄖ', 'ㄙ', 'ㄊ', 'U', 'V', 'ㄨ', 'ㄒ', 'ㄧ', 'ㄗ', '#' };
	
	/**
	 * A single format object is shared by every call. The static block below strips tones, so '中'
	 * gives "zhong" rather than "zhong1".
	 */
	private static HanyuPinyinOutputFormat mHpof = new HanyuPinyinOutputFormat();
	static {
		mHpof.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}
	
	public static String hanziToPinyin(char c) {
		 String[] result = null;
		 try {
			 result = PinyinHelper.toHanyuPinyinStringArray(c, mHpof);
		 } catch (BadHanyuPinyinOutputFormatCombination e) {
			 e.printStackTrace();
		 }
		 // pinyin4j gives null for a character that is not Chinese, and a format error also ends
		 // here with null. For a character with several readings, only the first one is kept.
		 return result == null || result.length <= 0 ? null : result[0];
	}
	
	public static String getAlphabet(int index) {
		
		Resources res = AppApplication.getContext().getResources();
		// -30 is special-cased to "#" before any table is indexed, though the Resources lookup
		// above still runs first. Any other index outside 0..27 throws
		// ArrayIndexOutOfBoundsException. Index 0 gives "*" and index 27 gives "#" in both tables.
		if (-30 == index) {
			return "#";
		}
		return res.getBoolean(R.bool.locale_tw) ? String.valueOf(ALPHABET_TW[index]) : String.valueOf(ALPHABET[index]);
	}
	
}
