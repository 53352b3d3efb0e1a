/*
 * Wraps a UserInfo so a friend list can be sorted and searched by nick. initPinyin derives from
 * the nick an uppercase form, a full pinyin string, the initials and a cumulative end offset per
 * nick character. compareTo orders entries by these strings and puts the '#' group last, and find
 * matches a pattern against the nick, the uid, the pinyin prefix or the initials. The no-argument
 * constructor skips initPinyin, so find returns null and getCompareString returns null until
 * initPinyin runs.
 */
package com.ixvavex.model;

import com.ixvavex.event.ClientEvent;
import com.ixvavex.util.PinyinUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FriendInfo extends BaseStatusInfo implements Comparable<FriendInfo>{
    private static final String TAG = "FriendInfo";

    /**
     * Span of a match; start and end index the nick or the uid string, and tag is SEARCH_BY_UID
     * for a uid match and 0 (SEARCH_BY_NAME) otherwise.
     */
    public static class Position {
        public int start;
        public int end;
        public int tag;

        public Position() {}

        public Position(int start, int end) {
            this.start = start;
            this.end = end;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("[start:").append(start).append(", end:")
                .append(end).append("]");
            return sb.toString();
        }
    }

    public UserInfo userInfo;
    /** Match of the last search, set by the list that searches, from find. */
    public Position position;

    // for sort
    public char firstAleph;
    public String aleph;
    public String pinyin;
    public String upperCase;
    /**
     * For each nick character, the pinyin length after appending it, which makes the entries
     * cumulative and 1-based; a converted character followed by a plain letter, with pinyin "LI"
     * then "A", gives 2 and 3.
     */
    private List<Integer> mAllIndex = new ArrayList<Integer>();

    /**
     * Starts true and is cleared only by initPinyin.
     */
    public boolean isDirty = true;

    public FriendInfo() {
        this(null);
    }

    public FriendInfo(UserInfo userInfo) {
        if(userInfo != null) initPinyin(userInfo);
    }
	
	public String getCompareString(){
        // pinyin is null when no character was converted, so the uppercase nick is used instead;
        // an empty nick gives "".
        return pinyin == null ? upperCase : pinyin;
	}
    
    @Override
    public int compareTo(FriendInfo another) {
        String compareStr1 = getCompareString();
        String compareStr2 = another.getCompareString();

        // Entries that were never initialised sort before all others, and two of them compare
        // equal.
        if(compareStr1 == null || compareStr2 == null) {
            if(compareStr1 == compareStr2) {
                return 0;
            }else if(compareStr1 == null) {
                return -1;
            }else {
                return 1;
            }
        }

        char ch1 = this.firstAleph;
        char ch2 = another.firstAleph;

        // If exactly one side is in the '#' group it sorts after the letter side; otherwise the
        // strings decide.
        if(ch1 != '#' || ch2 != '#') {
            if(ch1 =='#') return 1;
            else if(ch2 == '#') return -1;

            return compareStr1.compareTo(compareStr2);
        }
        return compareStr1.compareTo(compareStr2);
    }

    public void initPinyin(UserInfo userInfo) {
        if(userInfo == null) return;
        // Cleared first so that calling this again after a nick change does not append to the old
        // offsets.
        mAllIndex.clear();
        this.userInfo = userInfo;
        String nick = userInfo.getNick();
        // An empty nick goes to the '#' group with empty strings, so compareTo and find still
        // work; find can then match only by uid.
        if(nick == null || nick.length() == 0) {
            this.firstAleph = '#';
            this.upperCase = "";
            this.pinyin = "";
            this.aleph = "";
            this.isDirty = false;
            return;
        }

        StringBuffer pinyinStr = new StringBuffer();
        StringBuffer alephStr = new StringBuffer();
        int N = nick.length();
        String string;
        char character;
        char firstChar;
        boolean haveHanzi = false;
        for(int i = 0; i < N; i++) {
            character = nick.charAt(i);
            string = PinyinUtils.hanziToPinyin(character);
            // Characters that hanziToPinyin returns null for are copied unchanged into both the
            // pinyin and the initials.
            if(string != null) {
                haveHanzi = true;
                //all pinyin index
                mAllIndex.add((pinyinStr.length()+string.length()));//start from 1 to length

                pinyinStr.append(string);
                alephStr.append(string.charAt(0));
            }else {
                //all pinyin index
                mAllIndex.add((pinyinStr.length()+1));//start from 1 to length
                pinyinStr.append(character);
                alephStr.append(character);
            }
        }

        upperCase = nick.toUpperCase();
        // pinyin and aleph are kept only if at least one character converted; otherwise both stay
        // null.
        if(haveHanzi) {
            pinyin = pinyinStr.toString();
            pinyin = pinyin.toUpperCase();
            aleph = alephStr.toString();
            aleph = aleph.toUpperCase();
            firstChar = pinyin.charAt(0);
        }else {
            pinyin = null;
            aleph = null;
            firstChar = upperCase.charAt(0);
        }

        // Only ASCII A to Z form a group; digits, symbols and other letters fall into '#'.
        if(firstChar >= 'A' && firstChar <= 'Z'){
            firstAleph = firstChar;
        }else {
            firstAleph = '#';
        }
        //record clean flag
        isDirty  = false;
    }

    public static final int SEARCH_BY_NAME = 0;
    public static final int SEARCH_BY_UID = 1;

    /**
     * The pattern is uppercased, so matching ignores case; a nick "Tom" with the pattern "om"
     * gives Position(1, 3). userInfo is set whenever upperCase is non-null, so the uid lookup
     * cannot reach a null userInfo.
     */
    public Position find(String pattern) {
        if(pattern == null || pattern.length() == 0 || this.upperCase == null) return null;
        Position position = null;
        // match nickname first, then uid, then pinyin and initials
        int index;
        pattern = pattern.toUpperCase();
        int patternLen = pattern.length();
        if((index = this.upperCase.indexOf(pattern)) >= 0) {
            position = new Position (index, (index+patternLen));
        }else{
            index = String.valueOf(userInfo.getUid()).indexOf(pattern);
            if(index >= 0) {
                position = new Position(index, (index+patternLen));
                position.tag = SEARCH_BY_UID;
                return position;
            }

            if(pinyin != null) {
                // The end of the span is a count of nick characters, not pinyin letters; with
                // offsets 2 and 3, a pattern of length 1 maps to 1, giving Position(0, 1).
                if(pinyin.startsWith(pattern)) {
                    int pinyinResult = getPositionFromPinyinIndex(patternLen);
                    if(pinyinResult < 0) { //pattern means pinyin
                        position = new Position(-1, pinyinResult);//set end; start tag as -1
                    }else {
                        position = new Position(0, pinyinResult);//start from nick's start
                    }
                }else if(aleph.startsWith(pattern)) {
                    position = new Position(0, patternLen);//start from nick's start
                }else {
                    position = null;
                }
            }
        }
        return position;
    }

    /**
     * @param length length of the matched pinyin prefix
     * @return 1-based count of nick characters whose pinyin covers the prefix,
     *         -1 if no character covers it
     */
    public int getPositionFromPinyinIndex(int length) {
        // Returns the 1-based position of the first offset that is at least length.
        if(mAllIndex == null) return -1;

        int position = 1;//1 based

        for(int index : mAllIndex) {
            if(length <= index) {
                return position;
            }
            position++;
        }
        return -1;
    }

    @Override
    protected void notifyRefresh() {
        // Posts a ClientEvent with code 1046 and no payload to the default EventBus.
        EventBus.getDefault().post(new ClientEvent(1046, null));
    }
}
