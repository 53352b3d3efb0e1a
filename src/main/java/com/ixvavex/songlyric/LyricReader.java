/*
 * Parses timed lyric text into LyricSentence objects holding timed LyricWord entries, and reads
 * pitch data into WaveWord lists from a text or a keyed binary file. formatLyric(File) checks the
 * file, loads it through getStringFromFile and hands the text to formatLyric(String), which
 * rebuilds the sentence list from scratch. getSentences and getStartTime then expose that result
 * until the next parse. Parse state lives in instance fields, so setShowReadyPoint must be called
 * before parsing to take effect. The two pitch loaders are static and share no state with lyric
 * parsing.
 */
package com.ixvavex.songlyric;

import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.TextUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LyricReader {
    private static final String TAG = LyricReader.class.getCanonicalName();

    /**
     * Stays null until createInstance runs, so getInstance returns null before that.
     */
    private static LyricReader mReader = null;
    /**
     * Text of the loading sentences built by createLoadingLyric; each of its characters becomes
     * one timed word.
     */
    public static final String SKIP_STR = "●●●";

    private final int LINE_LASTWORD_MAXTIME = 2000;

    public static LyricReader getInstance() {
        return mReader;
    }

    /**
     * The check and the assignment run under the class lock, so concurrent first calls still build
     * a single instance that every later call returns.
     */
    public static LyricReader createInstance() {
        // 同步锁
        synchronized (LyricReader.class) {
            if (mReader == null) {
                mReader = new LyricReader();
            }
        }
        return mReader;
    }

    private static void logMsg(String msg) {
    }

    /**
     * Assigned before any validation, so it names the last file passed even when parsing was
     * rejected.
     */
    public File curFile;

    private static int sMmaxlinenum = 3;

    /**
     * Static, and nothing in this class clears it, so it keeps collecting each timed line's start
     * and each split point across every parse.
     */
    public static ArrayList<Integer> wordStarts = new ArrayList<Integer>();
    private final int WAVE_SAMPLE_MINSECS = 60;
    private boolean lineModel = true;

    /**
     * formatLyric(File) sets this back to null first, so a rejected or unreadable file leaves
     * getSentences returning null.
     */
    private List<LyricSentence> sentences = null;
    /**
     * Start of singing in ms, from a "[start:...]" tag or else the first timed line; sentences
     * starting earlier are left out of the result.
     */
    private int startSingTime = 0;
    private int preWordStopTime = 0;

    /**
     * Word mode lets a line split into several sentences at short spaced words.
     */
    public boolean formatLyric(File f) {
        return formatLyric(f, true);
    }

    /**
     * Clears the previous result before validating, so a rejected file also discards the sentences
     * of the last parse; any exception while reading or parsing becomes false.
     */
    public boolean formatLyric(File f, boolean wordModle) {
        curFile = f;
        startSingTime = 0;
        sentences = null;
        if (f == null || !f.exists() || f.length() < 1) {
            return false;
        } else if (f.length() / 1024 > 120) {
            return false;
        } else {
            try {
                return formatLyric(getStringFromFile(f), wordModle);
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Expects lines of the form "[start,duration]" followed by word tags
     * "<offset,duration,...>text", with times in ms. A line that fails any step is skipped rather
     * than failing the parse, so any non-empty text returns true, even when no sentence results.
     */
    public boolean formatLyric(String fulltxt, boolean wwModle) {
        if (TextUtil.isEmpty(fulltxt)) {
            return false;
        }
        sentences = new ArrayList<>();
        // The reader is shared: a start kept from the previous lyric would drop this one's earlier lines.
        startSingTime = 0;
        // Header start and stop of the previous timed line, used to move a line that is timed
        // earlier than its predecessor.
        int prestop = 0;
        int prestart = 0;
        String[] lines = fulltxt.split("\n");
        String curLine;
        int lineIx = 0;
        for (int lineCount = lines.length; lineIx < lineCount; lineIx++) {
            LyricSentence sentence;
            LyricWord curworld;

            int lastStopTime;

            // 处理本行之前的句子数
            int loopSz = sentences.size();

            curLine = lines[lineIx];
            logMsg("Line : " + curLine + "  " + lineIx);
            if (curLine == null) {
                continue;
            }
            if (curLine.trim().length() <= 0) {
                continue;
            }
            // Too short to hold a complete header such as "[0,1]".
            if (curLine.length() < 5) {
                continue;
            }

            // 过滤没时间操作
            if (!curLine.contains("[")) {
                continue;
            }

            int fromIndex = 0;
            // Index just after the first '[', where the comma search and the tag name both begin.
            int startIndex = curLine.indexOf('[', fromIndex) + 1;
            // 获取全局起始时间
            int commaIndex = curLine.indexOf(",", startIndex);
            // Without a comma the line is read as a "[name:value]" tag and never yields a
            // sentence. Only "start" is used, e.g. "[start:15000]" sets startSingTime to 15000.
            if (commaIndex == -1) {
                int colon = curLine.indexOf(":");
                if (colon > 0) {
                    int sEnd = curLine.indexOf("]", colon);
                    if (sEnd >= 0) {
                        String type = curLine.substring(startIndex, colon);
                        if (type.equals("start")) {
                            startSingTime = ParseUtils.getInt(curLine.substring(colon + 1, sEnd));
                        }
                    }
                }
                continue;
            }

            // The start is read from index 1, so the header must open the line; a negative start
            // drops the line below.
            int start = ParseUtils.getInt(curLine.substring(1, commaIndex));
            int durIndex = curLine.indexOf("]", commaIndex);
            if (durIndex == -1) {
                continue;
            }
            String duration = curLine.substring(commaIndex + 1, durIndex);
            if (start < 0) {
                continue;
            }

            {
                // 处理歌词开始时间
                sentence = new LyricSentence();
                sentence.start = start;
                // A line timed before its predecessor is moved to the predecessor's header stop:
                // after [5000,2000], a line [4000,...] starts at 7000.
                if (start < prestart) {
                    sentence.start = prestop;
                }
                wordStarts.add(ParseUtils.getInt(sentence.start));
                // The header duration sets the first stop; word timings may extend it later.
                sentence.stop = sentence.start + ParseUtils.getInt(duration);
                sentence.words = new ArrayList<LyricWord>();
                sentence.fulltxt = "";
                prestart = sentence.start;
                prestop = sentence.stop;

                // Without an earlier start tag, the first timed line fixes the singing start; a
                // start tag on a later line still replaces it.
                if (startSingTime == 0) {
                    startSingTime = sentence.start;
                }

                // MIN_VALUE marks that no earlier sentence exists, which the stop fallback further
                // down checks for.
                int sentenceTmp = sentences.size();
                if (sentenceTmp < 1) {
                    lastStopTime = Integer.MIN_VALUE;
                } else {
                    LyricSentence prehLyric = sentences.get(sentenceTmp - 1);
                    lastStopTime = prehLyric != null ? prehLyric.stop : Integer.MIN_VALUE;

                    // 间隔10秒以上增加空行，用于进度显示
                    if (prehLyric != null) {
                        int diff = sentence.start - lastStopTime;
                        // A gap over 10 s gets an empty sentence with a single " " word at the
                        // previous stop: previous stop 20000 and this start 31000 give a gap of
                        // 11000 and a spacer at 20000.
                        if (diff > 10000) {
                            curworld = new LyricWord();
                            LyricSentence lineSpan = new LyricSentence();
                            lineSpan.start = lastStopTime;
                            lineSpan.stop = lineSpan.start;
                            lineSpan.fulltxt = " ";
                            lineSpan.words = new ArrayList<LyricWord>();

                            curworld.start = lineSpan.start;
                            curworld.stop = lineSpan.stop;
                            curworld.word = " ";
                            lineSpan.words.add(curworld);
                            sentences.add(lineSpan);
                        }
                    }
                }

                // isErSprit allows a split at the current word, and isSentenceStart marks the
                // line's first word. In word mode, a word longer than two characters turns
                // splitting off for the rest of the line until a split turns it back on. The first
                // word never splits and never blocks later splits.
                boolean isErSprit = true;
                boolean isSentenceStart = true;

                // 获取单词
                int wordStartIndex = curLine.indexOf('<', durIndex);

                StringBuffer fullTextBuilder = new StringBuffer();
                fullTextBuilder.append(sentence.fulltxt);
                int splitWordOffset = 0;
                while (wordStartIndex != -1) {
                    if (wordStartIndex != 0) {
                        durIndex = curLine.indexOf(',', wordStartIndex);
                        int start1Index = curLine.indexOf(',', durIndex + 1);

                        // The first tag field is the word's offset from the sentence start, and
                        // the second is its duration.
                        int wordCode = ParseUtils.getInt(curLine.substring(wordStartIndex + 1, durIndex));
                        String wordStart = curLine.substring(durIndex + 1, start1Index);
                        int startIndex2 = curLine.indexOf('>', start1Index);
                        // A tag without '>' ends word parsing for this line.
                        if (startIndex2 == -1) {
                            break;
                        }
                        wordStartIndex = curLine.indexOf('<', startIndex2);
                        String word;
                        if (wordStartIndex > 0) {
                            word = curLine.substring(startIndex2 + 1, wordStartIndex);
                        } else {
                            word = curLine.substring(startIndex2 + 1, curLine.length());

                        }
                        curworld = new LyricWord();
                        // After a split, splitWordOffset holds the offset of the new sentence's first word.
                        // That word then starts exactly at the split point, and later words keep
                        // their spacing from it.
                        curworld.start = wordCode + sentence.start - splitWordOffset;
                        // Stop is start plus duration: with sentence start 10000 and no split,
                        // "<500,400,...>" gives 10500 to 10900.
                        curworld.stop = ParseUtils.getInt(wordStart) + curworld.start;

                        curworld.word = word;
                        fullTextBuilder.append(word);

                        sentence.words.add(curworld);
                        preWordStopTime = curworld.stop;
                        // The sentence grows to cover its latest-ending word.
                        if (sentence.stop <= curworld.stop) {
                            sentence.stop = curworld.stop;
                        }

                        // The length check runs before the split check for the same word, so a
                        // spaced word can only split when it has at most two characters, e.g. "I
                        // ".
                        if (wwModle && isErSprit) {
                            if (TextUtil.isNotEmpty(word) && word.length() > 2) {
                                isErSprit = false;
                            }
                        }
                        if (isSentenceStart && word.contains(" ")) {
                            isErSprit = false;
                        }

                        // A split also needs a following tag. The word loses its spaces, the
                        // current sentence ends at the word's stop and is stored, and a new
                        // sentence starting there takes the following words.
                        if (wwModle && isErSprit && wordStartIndex > 0) {
                            // 分割句子
                            if (word != null && word.contains(" ")) {
                                curworld.word = curworld.word.replace(" ", "");
                                // The new sentence gets the time the header span had left: header
                                // stop 13000 and word stop 11000 give clen 2000 and a new sentence
                                // from 11000 to 13000.
                                int clen = sentence.stop - curworld.stop;
                                sentence.stop = curworld.stop;
                                if (sentence.start >= startSingTime) {
                                    sentences.add(sentence);
                                }

                                sentence = new LyricSentence();
                                sentence.start = curworld.stop;
                                wordStarts.add(sentence.start);
                                sentence.stop = clen + sentence.start;
                                sentence.words = new ArrayList<LyricWord>();
                                sentence.fulltxt = "";
                                int segenerIndex = curLine.indexOf(',', wordStartIndex);
                                if (segenerIndex > 0) {
                                    splitWordOffset = ParseUtils.getInt(curLine.substring(wordStartIndex + 1, segenerIndex));
                                }
                                isErSprit = true;
                            }
                        }

                        // Whatever the first word did to isErSprit, splitting is allowed again
                        // from the second word.
                        if (isSentenceStart) {
                            isErSprit = true;
                        }

                        isSentenceStart = false;
                    } else {
                        isSentenceStart = false;

                    }
                }
                // A line without word tags still gets one empty word spanning the whole sentence.
                if (sentence.words.size() == 0) {
                    sentence.words.add(new LyricWord(sentence.start, sentence.stop, "", 0));
                }

                // A sentence with no positive length takes the previous sentence's stop, when
                // there is one.
                if (sentence.stop <= sentence.start) {
                    if (lastStopTime != Integer.MIN_VALUE) {
                        sentence.stop = lastStopTime;

                    }
                }

                sentence.fulltxt = fullTextBuilder.toString();

                // Sentences before the singing start are parsed but not kept.
                if (sentence.start >= startSingTime) {
                    sentences.add(sentence);
                }

                // 修正上一句时间作成上下标识
                if (lineIx >= 1 && loopSz >= 1) {
                    LyricSentence prehLyric = null;
                    LyricSentence curhLyric = null;
                    try {
                        curhLyric = sentences.get(loopSz);
                        prehLyric = sentences.get(loopSz - 1);
                    } catch (Exception e) {
                        continue;
                    }
                    int diffTime = prehLyric.stop - curhLyric.start;

                    // An overlapping predecessor is cut to end 1 ms before: previous stop 12000
                    // and this start 11000 give diffTime 1000 and a new previous stop of 10999. If
                    // its last word starts before 11000, only that word's stop moves to 10999.
                    if (diffTime > 0 && curhLyric.start > prehLyric.start) {
                        prehLyric.stop = curhLyric.start - 1;
                        int msz = prehLyric.words.size();

                        LyricWord lyricWord = prehLyric.words.get(msz - 1);
                        if (lyricWord.start < curhLyric.start) {// 在过门之前
                            lyricWord.stop = prehLyric.stop;
                        } else {
                            // Otherwise word j moves earlier by j times diffTime/msz: a diff of
                            // 1000 over 4 words gives shifts of 0, 250, 500 and 750 ms.
                            int durOffset = diffTime / msz;
                            for (int j = 0; j < msz; j++) {
                                LyricWord word = prehLyric.words.get(j);
                                word.start -= durOffset * j;
                                word.stop -= durOffset * j;
                            }
                        }

                    }

                }
            }// 每行里面的歌词句
        }// 每一行

        // A new list gets a loading sentence before the first sentence and before each sentence
        // that starts more than mPiecewiseTime after the previous one stops. createLoadingLyric
        // reads the original list at index i.
        if (showReadyPoint) {
            if (sentences != null && !sentences.isEmpty()) {
                List<LyricSentence> sentenceList = new ArrayList<>();
                LyricSentence loadingLyric = createLoadingLyric(0);
                sentenceList.add(loadingLyric);

                for (int i = 0, len = sentences.size(); i < len; i++) {
                    LyricSentence lyricSentence = sentences.get(i);
                    if (i > 0) {
                        LyricSentence sentence = sentences.get(i - 1);
                        if (sentence != null) {
                            if (lyricSentence.start - sentence.stop > mPiecewiseTime) {
                                loadingLyric = createLoadingLyric(i);
                                sentenceList.add(loadingLyric);
                            }
                        }
                    }
                    sentenceList.add(lyricSentence);
                }

                sentences = sentenceList;
            }
        }

        return true;
    }

    /**
     * Off by default; mPiecewiseTime is the gap in ms that earns a loading sentence, and
     * loadingTime is that sentence's length in ms.
     */
    private boolean showReadyPoint = false;
    private final long mPiecewiseTime = 5500;
    private long loadingTime = 1000;

    /**
     * Read only at the end of formatLyric(String), so it must be set before parsing.
     */
    public void setShowReadyPoint(boolean showReadyPoint) {
        this.showReadyPoint = showReadyPoint;
    }

    /**
     * Fills the second before sentence index: stop is that sentence's start minus 1, and start is
     * loadingTime earlier. A sentence at 20000 gives 18999 to 19999. Returns null when sentences
     * is null or empty.
     */
    private LyricSentence createLoadingLyric(int index) {
        LyricSentence loadLyric = null;
        if (sentences != null && !sentences.isEmpty() && index <= sentences.size()) {
            loadLyric = new LyricSentence();
            LyricSentence sentence = sentences.get(index);
            loadLyric.fulltxt = SKIP_STR;
            loadLyric.stop = sentence.start - 1;
            loadLyric.start = (int) (loadLyric.stop - loadingTime);
            loadLyric.words = new ArrayList();
            loadLyric.type = LyricSentence.NONE;


            char[] chars = loadLyric.fulltxt.toCharArray();
            int size = chars.length;

            // 1000 / 3 = 333 ms per character, so words start at 18999, 19332 and 19665, and the
            // last one is stretched to end exactly at stop.
            int tmpTime = (int) (loadingTime / size);

            for (int i = 0; i < size; i++) {
                char aChar = chars[i];
                LyricWord lyricWord = new LyricWord();
                lyricWord.word = String.valueOf(aChar);
                lyricWord.start = loadLyric.start + (i * tmpTime);
                lyricWord.level = 0;
                if (i == size - 1) {
                    lyricWord.stop = loadLyric.stop;
                } else {
                    lyricWord.stop = lyricWord.start + tmpTime;
                }
                loadLyric.words.add(lyricWord);
            }
        }

        return loadLyric;
    }

    /**
     * Reads the file with FileReader (platform default charset) into a buffer sized by its byte
     * length, in one read call. Missing files and files of 0 or 1 byte give "", and read errors
     * are printed and also give "".
     */
    public static String getStringFromFile(File file) throws Exception {
        String str = "";
        if (file != null && file.exists()) {
            long length = file.length();
            if (length > 1 && length < Integer.MAX_VALUE) {
                try (FileReader fileReader = new FileReader(file)) {
                    char[] buffer = new char[(int) length];
                    int read = fileReader.read(buffer);
                    LogUtils.e("read", String.valueOf(read));
                    str = new String(buffer, 0, read);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return str;
    }

    public List<LyricSentence> getSentences() {
        return sentences;
    }

    public int getStartTime() {
        return startSingTime;
    }

    /**
     * Combines four bytes from offset with the lowest byte first (little-endian): bytes 01 02 00
     * 00 give 0x0201 = 513.
     */
    public static int Byte2Int(byte[] buf, int offset) {

        return ((buf[offset + 3] & 0xff) << 24)    //24-31 bit
                + ((buf[offset + 2] & 0xff) << 16) //16-23 bit
                + ((buf[offset + 1] & 0xff) << 8)  //08-15 bit
                + (buf[offset] & 0xff);            //00-07 bit
    }

    /**
     * Reads text lines of space-separated integers "start duration position" (times in ms). Lines
     * with fewer than three fields are ignored, and unparsable lines are printed and skipped.
     * Returns null for a missing or empty file.
     */
    public static List<WaveWord> loadNewPitch(File pitchFile) {
        if (pitchFile != null && pitchFile.exists() && pitchFile.length() >= 1) {

            List<WaveWord> wavewords = new ArrayList<>();

            FileReader fr = null;
            try {
                fr = new FileReader(pitchFile);
                BufferedReader br = new BufferedReader(fr);

                int min = Integer.MAX_VALUE;
                String str;
                while ((str = br.readLine()) != null) {
                    if (str.length() == 0) {
                        continue;
                    }
                    String[] parts = str.split(" ");
                    int len = parts.length;
                    if (len >= 3) {
                        try {
                            int startTime = Integer.parseInt(parts[0]);
                            int endTime = Integer.parseInt(parts[1]) + startTime;
                            int position = Integer.parseInt(parts[2]);
                            // The note is taken from the raw position, before the shift below.
                            int note = position % 12;
                            if (position < min) {
                                min = position;
                            }

                            WaveWord item = new WaveWord(startTime, endTime, note, position);

                            // Each new word gives its predecessor its start as nextStartTime, and
                            // takes the predecessor's lastTime as its own preLastTime.
                            int itemSize = wavewords.size();
                            if (itemSize > 0) {
                                WaveWord word = wavewords.get(itemSize - 1);
                                word.nextStartTime = startTime;
                                item.preLastTime = word.lastTime;
                            }

                            wavewords.add(item);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                }

                // Positions are shifted so the lowest becomes 1: positions 60 and 62 become 1 and
                // 3.
                for (WaveWord ww : wavewords) {
                    ww.position = ww.position - min + 1;
                }

                return wavewords;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fr != null) {
                    try {
                        fr.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached only after a file or IO exception: the words read so far come back without
            // the position shift.
            return wavewords;
        }
        return null;
    }

    /**
     * Reads a binary file: a 4-byte little-endian header, then 16-byte records of start, end, note
     * and position. Returns null for a missing or empty file, a read failure, any note above 11,
     * or any position above the raw header value.
     */
    public static List<WaveWord> LoadPitch(File pitchFile, int level) {
        LogUtils.e(TAG, "LoadPitch 1");
        if (pitchFile != null && pitchFile.exists() && pitchFile.length() >= 1) {
            LogUtils.e(TAG, "LoadPitch 2");
            List<WaveWord> wavewords = new ArrayList<>();

            int byteSize = (int) pitchFile.length();
            byte[] data = new byte[byteSize];
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(pitchFile);
                fis.read(data);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The key is the header value XORed with this constant and then bit-inverted; all four
            // fields of every record are XORed with that same key.
            final int lastPitch = 0x00045c12;
            int endPitch = Byte2Int(data, 0);

            int xorXKey = endPitch ^ lastPitch;
            xorXKey = ~xorXKey;

            int index = 4;
            // Only complete records are read: a 36-byte file holds records at offsets 4 and 20,
            // and shorter trailing bytes are ignored.
            while (index <= byteSize - 16) {
                int startTime = index;
                int endTime = startTime + 4;
                int note = endTime + 4;
                int position = note + 4;
                index = position + 4;
                startTime = Byte2Int(data, startTime);
                startTime ^= xorXKey;
                endTime = Byte2Int(data, endTime);
                endTime = endTime ^ xorXKey;

                note = Byte2Int(data, note);
                note = note ^ xorXKey;
                if (note > 11) {
                    return null;
                }
                position = Byte2Int(data, position);
                position = position ^ xorXKey;
                if (position > endPitch) {
                    return null;
                }
                // Records with no length are dropped without linking.
                if (endTime == startTime) {
                    continue;
                }
                int sz = wavewords.size();
                WaveWord wlastimWord = new WaveWord(startTime, endTime, note, position);

                if (sz > 0) {
                    WaveWord tmpWord = wavewords.get(sz - 1);
                    tmpWord.nextStartTime = startTime;
                    wlastimWord.preLastTime = tmpWord.lastTime;
                }
                wavewords.add(wlastimWord);
            }
            int sz = wavewords.size();

            if (sz > 0) {
                WaveWord tmpWord = wavewords.get(sz - 1);
                // The last word has no successor, so its nextStartTime is placed 999999 past its
                // own lastTime.
                tmpWord.nextStartTime = tmpWord.lastTime + 999999;
            }

            return wavewords;
        } else {
            return null;
        }

    }

    public void LryicReader() {


    }
}
