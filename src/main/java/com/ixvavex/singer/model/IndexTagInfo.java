/*
 * Holds a display name together with its upper-cased form, its full pinyin and its pinyin
 * initials, so that lists of names can be sorted alphabetically and searched by plain text, full
 * pinyin or initials. initPinyin builds these fields plus a table of cumulative pinyin end offsets
 * per character. find uses that table through getPositionFromPinyinIndex to turn a pinyin prefix
 * match into a count of matched characters. compareTo orders entries by pinyin when present and
 * otherwise by upper-cased text, putting entries filed under '#' after lettered ones.
 */
package com.ixvavex.singer.model;

import com.ixvavex.util.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexTagInfo implements Comparable<IndexTagInfo> {

    //不是搜索的紧急内容 不需要做任何处理
    public final static int DEFAULT_TYPE = 0;

    //表示是搜索类型 并且 匹配项是filed （可能未匹配）
    public final static int TITLE_TYPE = 1;


    /**
     * Entry i is the end offset, in the concatenated pinyin, of the i-th character of the name; it
     * is cleared and rebuilt on every initPinyin call with a non-null name.
     */
    private List<Integer> mAllIndex = new ArrayList<>();

    public String name;

    public char firstAleph;  //首个字母

    public String aleph;  //各字拼音首字母 大写

    //是否是脏数据
    public boolean isDirty = true;

    public int type = DEFAULT_TYPE;


    // 搜索时候的匹配 position
    public Position position;

    public IndexTagInfo() {
        this(null);
    }

    public IndexTagInfo(String name) {
        this.name = name;
        if (name != null) {
            initPinyin(name);
        }
    }


    public void initPinyin(String name) {

        if (name == null) {

            return;
        }

        mAllIndex.clear();

        // An empty name leaves every string empty, files the entry under '#' and still marks it
        // clean.
        if (name == null || name.length() == 0) {
            firstAleph = '#';
            upperCase = "";
            pinyin = "";
            this.aleph = "";
            isDirty = false;
            return;
        }


        StringBuffer pyBuffer = new StringBuffer();
        StringBuffer alephBuffer = new StringBuffer();
        int count = name.length();
        boolean isChinese = false;
        // For a name whose first character converts to a five-letter pinyin, followed by the
        // letter a, the table becomes [5, 6], pyBuffer holds the five letters plus a, and
        // alephBuffer holds the first pinyin letter plus a.
        for (int i = 0; i < count; i++) {
            char alpha = name.charAt(i);
            String pinyin = PinyinUtils.hanziToPinyin(alpha);
            if (pinyin != null) {
                isChinese = true;

                // mAllIndex 数组的 index 就是 对应汉子变成的拼音对应的下标
                mAllIndex.add(pyBuffer.length() + pinyin.length());

                pyBuffer.append(pinyin);
                alephBuffer.append(pinyin.charAt(0));
            } else {
                //mAllIndex 数组的 index 就是 对应搜索项的下标 value：+1 是为了知道占据几个字符
                mAllIndex.add(pyBuffer.length()+1);

                pyBuffer.append(alpha);
                alephBuffer.append(alpha);
            }
        }

        this.upperCase = name.toUpperCase();

        // pinyin and aleph are assigned only when some character converted, so names without any
        // have them cleared.
        char aleph = '#';
        if (isChinese) {
            pinyin = pyBuffer.toString().toUpperCase();
            this.aleph = alephBuffer.toString().toUpperCase();
            aleph = pinyin.charAt(0);
        } else {
            pinyin = null;
            this.aleph = null;
            aleph = this.upperCase.charAt(0);
        }
        // Anything outside A to Z after upper-casing, such as a digit or symbol, is grouped under
        // '#'.
        if (aleph < 'A' || aleph > 'Z') {
            aleph = '#';
        }

        this.firstAleph=aleph;

        this.isDirty=false;
    }



    public String upperCase;    //全大写

    public String pinyin;   //全拼音 大写

    //  查找
    public Position find(String key) {

        if (key == null || key.length() == 0) {
            return null;
        }

        if (upperCase == null) {
            return null;
        }

        // A case-insensitive substring match is tried first. Failing that, a pinyin prefix match
        // is tried, then a match against the initials, where each initial stands for one
        // character, so the span is simply the key length.
        String upperKey = key.toUpperCase();

        int keyLength = key.length();
        int indexStart = upperCase.indexOf(upperKey);//普通字符匹配

        if (indexStart >= 0) {
            return new Position(indexStart, indexStart + keyLength);
        }
        // 确认 拼音搜索呢
        if (pinyin != null) {

            // 代表是 拼音搜索
            if (pinyin.startsWith(upperKey)) {
                // The matched pinyin length becomes the number of leading characters it covers:
                // with table [5, 9], a six-letter key gives 2, so the result is Position(0, 2).
                int pinyinIndex = getPositionFromPinyinIndex(keyLength);
                if (pinyinIndex < 0) {
                    return new Position(-1, pinyinIndex);

                } else {
                    // 代表是在 右侧 第几个汉子处
                    return new Position(0, pinyinIndex);
                }
            } else if (aleph.startsWith(upperKey)) {
                // 缩略匹配
                return new Position(0, keyLength);
            }
        }

        return null;
    }


    public static class Position {
        public int start;
        public int end;
        //条状排布的tag
        public int tag;

        public Position() {
        }

        public Position(int start, int end) {
            this.start = start;
            this.end = end;
        }

        @Override
        public String toString() {
            return "[start:" + start + ", end:" + end + "]";
        }
    }

    /**
     * Names with at least one converted character sort by their romanised form, so mixed names
     * fall among Latin ones.
     */
    public String getCompareString() {
        return pinyin == null ? upperCase : pinyin;
    }

    @Override
    public int compareTo(IndexTagInfo another) {
        String pyName1 = getCompareString();
        String pyName2 = another.getCompareString();
        // A null compare string, which occurs when initPinyin never ran with a non-null name,
        // sorts before everything else.
        if (pyName1 == null || pyName2 == null) {
            if (pyName1 == pyName2) {
                return 0;
            } else if (pyName1 == null) {
                return -1;
            }

            return 1;
        }
        char aleph1 = this.firstAleph;
        char aleph2 = another.firstAleph;
        // Entries under '#' go after all lettered entries and are ordered among themselves by
        // their compare strings.
        if (aleph1 == '#' && aleph2 == '#') {
            return pyName1.compareTo(pyName2);
        } else if (aleph1 == '#') {
            return 1;
        } else if (aleph2 == '#') {
            return -1;
        }

        return pyName1.compareTo(pyName2);
    }



    /**
     * 返回 搜索关键字 失败 - 1   成功 通过 mAllIndex 得到的下标值
     */
    public int getPositionFromPinyinIndex(int key) {
        if (mAllIndex == null) {
            return -1;
        }

        // Returns the 1-based position of the first entry at least key: table [5, 9] gives 1 for
        // key 5 and 2 for key 7, and -1 once key exceeds the last entry.
        int index = 1;
        for (Integer integer : mAllIndex) {
            if (key <= integer) {
                return index;
            }

            index++;
        }

        return -1;
    }
}
