/*
 * Finds the cut file for a song in two cache directories and applies its JSON content to lyric
 * sentences. A file path is a cache directory plus the Base64 encoding of "<songId>.lc". Lookups
 * try the older directory first and fall back to the new one. The JSON holds "creator" and
 * "chorus" arrays of "{a,b}" strings, which Section turns into time ranges. initLyricCutInfo then
 * sets each sentence's type field from the ranges that contain it.
 */
package com.ixvavex.util;

import com.ixvavex.AppCacheDir;
import com.ixvavex.base64.Base64;
import com.ixvavex.songlyric.LyricSentence;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 歌词cut文件工具类
 */
public class LyricUtils {
    public static String getLyricCutFilePath(int songId) {
        String cacheDir = AppCacheDir.getLyricCutCacheDir();
        return getLyricCutFilePath(cacheDir, songId);
    }

    public static String getLyricCutFileNewPath(int songId) {
        String cacheDir = AppCacheDir.getLyricCutCacheNewDir();
        return getLyricCutFilePath(cacheDir, songId);
    }

    private static String getLyricCutFilePath(String cacheDir, int songId) {
        StringBuffer sb = new StringBuffer();
        sb.append(songId).append(".lc");
        // Only the file name is encoded, not the whole path. For songId 42 the result is cacheDir
        // + Base64.encode("42.lc"), and nothing is inserted between them, so cacheDir must already
        // end with a separator.
        return cacheDir + Base64.encode(sb.toString());
    }

    /**
     * Builds the same path as getLyricCutFilePath(int) in the older directory, so chorus lookups
     * and regular cut lookups resolve to one file.
     */
    public static String getChorusLyricFilePath(int songId) {
        String cacheDir = AppCacheDir.getLyricCutCacheDir();
        StringBuffer sb = new StringBuffer();
        sb.append(songId).append(".lc");
        return cacheDir + Base64.encode(sb.toString());
    }

    public static String getLyricCutInfo(int songId) {
        String lyriccutPath = LyricUtils.getLyricCutFilePath(songId);
        File file = new File(lyriccutPath);
        // If the file exists in both directories, the older directory wins. If neither has it, the
        // method returns null, so callers must handle a song with no cut data.
        if (!file.exists()) {
            file = new File(LyricUtils.getLyricCutFileNewPath(songId));
            if (!file.exists()) {
                return null;
            }
        }

        return FileUtils.read(file);
    }

    public static String getCompleteLyricCutInfo(int songId) {
        return getLyricCutInfo(songId);
    }


    /**
     * 本地存在默认数据
     */
    public static boolean initExistData(List<LyricSentence> sentences, int songId) {
        String lyriccutPath = getLyricCutFilePath(songId);
        File file = new File(lyriccutPath);
        if (!file.exists()) {
            file = new File(getLyricCutFileNewPath(songId));
            if (!file.exists()) {
                return false;
            }
        }
        String cutInfo = FileUtils.read(file);
        // A file with empty content counts as no data. isChour is passed as false, so creator
        // ranges get the non-chorus type values.
        if (TextUtil.isNotEmpty(cutInfo)) {
            return initLyricCutInfo(sentences, cutInfo, false);
        }
        return false;
    }

    /**
     * 初始化歌词类型   （本人、他人、合唱）
     *
     * @param sentences    歌词句子
     * @param lyricCutInfo cut文件内容
     * @return 是否成功设置了歌词类型
     */
    public static boolean initLyricCutInfo(List<LyricSentence> sentences,
                                           String lyricCutInfo, boolean isChour) {
        if (TextUtil.isEmpty(lyricCutInfo) || CollectionUtil.isEmpty(sentences)) {
            return false;
        }
        LinkedList<Section> creatorDefaultSentences;
        LinkedList<Section> choursDefaultSentences;
        try {
            JSONObject object = new JSONObject(lyricCutInfo);
            // optJSONArray gives null for a missing key, and arrayParse turns null into an empty
            // list, so either key may be absent from the JSON.
            creatorDefaultSentences = Section.arrayParse(object.optJSONArray("creator"));
            choursDefaultSentences = Section.arrayParse(object.optJSONArray("chorus"));
        } catch (JSONException e) {
            return false;
        }

        // When neither array yields a usable range, every sentence is reset to 3 so types from an
        // earlier call do not linger, and the call reports failure.
        if (CollectionUtil.isEmpty(creatorDefaultSentences) && CollectionUtil.isEmpty(choursDefaultSentences)) {
            for (LyricSentence sentence : sentences) {
                sentence.type = 3;
            }
            return false;
        }

        // 合唱段落的句子不计入是否已设置类型
        boolean defaultAllSentence = true;
        // Each sentence starts at 3. If a creator range fully contains it, it gets 1 (or 2 when
        // isChour). Otherwise a containing chorus range gives 0, and failing that it gets the
        // opposite creator value. The first containing range wins. Example with isChour false: a
        // sentence at 1000–2000 inside creator {500,2500} becomes 1, and one at 3000–3500 inside
        // no range becomes 2.
        for (LyricSentence sentence : sentences) {
            sentence.type = 3;
            for (Section creatorSentence : creatorDefaultSentences) {
                if (sentence.start >= creatorSentence.start && sentence.stop <= creatorSentence.stop) {
                    sentence.type = isChour ? 2 : 1;
                    defaultAllSentence = false;
                    break;
                }
            }
            if (sentence.type == 3) {
                for (Section choursSentence : choursDefaultSentences) {
                    if (sentence.start >= choursSentence.start && sentence.stop <= choursSentence.stop) {
                        sentence.type = 0;
                        break;
                    }
                }
                if (sentence.type == 3) {
                    sentence.type = isChour ? 1 : 2;
                    defaultAllSentence = false;
                }
            }
        }

        // The flag stays true only when every sentence fell inside a chorus range. In that case
        // all types go back to 3 and false is returned.
        if (defaultAllSentence) {
            for (LyricSentence sentence : sentences) {
                sentence.type = 3;
            }
            return false;
        }
        return true;
    }

    /**
     * cut文件里保存的一段开始时间和结束时间，用于设置句子的类型。
     */
    private static class Section {
        private final int start;
        private final int stop;

        private Section(int start, int stop) {
            this.start = start;
            this.stop = stop;
        }

        /**
         * 解析字符串数组成的集合
         *
         * @param array 字符串的集合
         * @return 返回结果
         */
        static LinkedList<Section> arrayParse(@Nullable JSONArray array) {
            LinkedList<Section> sections = new LinkedList<>();
            if (array == null || array.length() == 0) {
                return sections;
            }

            Section section;
            String sectionString;
            // Entries that are not wrapped in braces are skipped. Inside the braces the numbers
            // are split on commas, and the smallest and largest become start and stop. So
            // "{3000,1000}" gives 1000–3000, and a single number gives a zero-length range.
            for (int next = 0, count = array.length(); next < count; ++next) {
                sectionString = array.optString(next, "");
                if (TextUtil.startsWith(sectionString, "{") && TextUtil.endsWith(sectionString, "}")) {
                    sectionString = sectionString.substring(1, sectionString.length() - 1);
                    int[] position = TextUtil.splitInts(sectionString, ",");
                    section = new Section(MathUtil.min(position), MathUtil.max(position));
                    sections.add(section);
                }
            }
            return sections;
        }
    }
}
