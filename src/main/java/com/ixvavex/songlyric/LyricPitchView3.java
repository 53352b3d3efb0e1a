/*
 * Draws a horizontally scrolling karaoke pitch chart: reference note blocks loaded from a pitch
 * file, the singer's own pitch blocks recorded live, and a marker bitmap on the left that follows
 * the sung pitch. init loads the reference words, puts a zero-length placeholder at index 0, and
 * links words to per-sentence LyricScoreItem objects whose full scores share about 10000 points;
 * onMeasure then lays every block out in rows. During playback, updateMusicTime stores the
 * position in milliseconds and invalidates, and onDraw updates mCurrentWordIndex before painting.
 * onChanged turns each detected frequency into a semitone level and posts it to the UI thread,
 * where changeRecordPitch closes the open sung block, scores it against the current reference word
 * and opens the next one. seekTo clears scores and sung blocks for the new position.
 */
package com.ixvavex.songlyric;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.ixvavex.R;
import com.ixvavex.template.OnChangedListener;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.DpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Receives pitch-detector callbacks through OnChangedListener, where the second argument is a
 * frequency in hundredths of a hertz and the first is ignored.
 */
public class LyricPitchView3 extends View implements OnChangedListener<Integer, Integer> {
    public static final String TAG = "[HappyPitch]";

    public static int BLOCK_MIN_HEIGHT = 5;
    // 各半音对应的频率(Hz)，按升序排列
    public static float[] mPitchLevelArray = new float[]{
            16.35f,
            17.32f,
            18.35f,
            19.45f,
            20.6f,
            21.83f,
            23.12f,
            24.5f,
            25.96f,
            27.5f,
            29.14f,
            30.87f,

            32.7f,
            34.65f,
            36.71f,
            38.89f,
            41.2f,
            43.65f,
            46.25f,
            49.0f,
            51.91f,
            55.0f,
            58.27f,
            61.74f,

            65.38f,
            69.2413f,
            73.3612f,
            77.7262f,
            82.3509f,
            87.2508f,
            92.4422f,
            97.9425f,
            103.77f,
            109.944f,
            116.486f,
            123.417f,

            130.76f,
            138.541f,
            146.784f,
            155.517f,
            164.771f,
            174.575f,
            184.962f,
            195.967f,
            207.627f,
            219.981f,
            233.07f,
            246.937f,

            261.63f,
            277.81f,
            293.66f,
            311.13f,
            329.63f,
            349.23f,
            369.99f,
            392.0f,
            415.3f,
            440.0f,
            466.16f,
            493.88f,

            523.31f,
            554.447f,
            587.437f,
            622.389f,
            659.421f,
            698.657f,
            740.227f,
            784.27f,
            830.934f,
            880.375f,
            932.757f,
            988.256f,

            1047.1f,
            1109.4f,
            1175.41f,
            1245.35f,
            1319.45f,
            1397.95f,
            1481.13f,
            1569.26f,
            1662.63f,
            1761.56f,
            1866.37f,
            1977.42f,

            2095.1f,
            2219.76f,
            2351.83f,
            2491.77f,
            2640.03f,
            2797.11f,
            2963.54f,
            3139.87f,
            3326.69f,
            3524.63f,
            3734.34f,
            3956.54f,

            4186.01f,
            4434.92f,
            4698.64f,
            4978.03f,
    };
    /**
     * Positions below this are treated as invalid rows by isPositionValid, and the highest valid
     * row is mMaxPosition.
     */
    public static final int POSTION_MIN = 1;

    /**
     * Marks that no sung pitch is active; changeRecordPitch sets it on every change, and
     * drawRedPoint then keeps the marker at the bottom.
     */
    public static final int INVALID_POSTION = -1;

    /**
     * These bounds match the i % 12 results of hz2level, so a valid level is a semitone within the
     * octave, from 0 to 11.
     */
    public int LEVEL_MIN = 0;
    public int LEVEL_MAX = 11;
    public static final int INVALID_LEVEL = -1;

    /**
     * This is only a starting value: init raises it to the highest word position and never lowers
     * it, and the chart is divided into mMaxPosition + 2 rows.
     */
    private int mMaxPosition = 20;

    /**
     * The constructor resets this to the same 111 dp as mLeftAreaLength, so the split line is
     * drawn at the x where the current time sits.
     */
    private int mSplitLineLeft = 100; // 左侧音调尺在界面中占的像素

    /**
     * Sum of the LyricScoreItem total times, used by init as the shared denominator for each
     * item's full score.
     */
    private int mPitchTotalMillis = 0;
    private Paint mNoDataPaint = null;

    /**
     * Reference blocks in time order; after init, index 0 is the placeholder word and the loaded
     * words follow it.
     */
    private List<WaveWord> mPitchList = null;

    /**
     * Sung blocks appended by changeRecordPitch and cleared by seekTo, start and stop. It is
     * wrapped in a synchronized list because writes come from the synchronized changeRecordPitch
     * while drawRecordBlock reads it.
     */
    private List<WaveWord> mRecordList = null;
    /**
     * Allocated before the placeholder is inserted, so it is one entry shorter than mPitchList;
     * the writes check its length.
     */
    private int[] mScoreArray;
    /**
     * Zero counts as unset in init, so this ends up as the smallest start time after the
     * placeholder's 0 is replaced. drawRedPoint keeps the marker still before this time.
     */
    private int mPitchStartTime; // 音调开始时间

    /**
     * Height of one chart row in pixels, set in calculateRect from the measured height.
     */
    private int mBlockHeight = 10;
    // 当前音调块
    private int mCurrentWordIndex = 0;
    /**
     * Playback position in milliseconds. It is volatile so a write from updateMusicTime on another
     * thread is seen by the drawing and scoring code.
     */
    private volatile int mCurrentMs = 0;

    // 跳过音乐前奏花费的时间
    private int mSkipPreludeSeconds = 0;

    /**
     * Set only when init loaded a non-empty pitch list. While false, onDraw shows the no-data text
     * and scoring is skipped.
     */
    private boolean mIsValid;
    /**
     * Reused for each drawn sung overlap so onDraw allocates nothing per block.
     */
    private RectF mTempRect3;
    private int mRecordScoreMillis;

    /**
     * The last height applied by onMeasure; an unchanged height skips a new layout.
     */
    private int mLastHeight;
    /**
     * View width used by isNeedDraw to test whether a block is on screen.
     */
    private int mLastWidth;
    /**
     * Screen height in pixels. After the first layout, onMeasure ignores any height above half of
     * it.
     */
    private int mHeight;
    /**
     * Text such as "+35", built from the finished item's total score when the current
     * LyricScoreItem changes. drawScore clears it after its animation.
     */
    private String mScoreStr;
    /**
     * Despite the name, this is the resting baseline y of the score text, at 37% of the view
     * height.
     */
    private int mScoreXPos;
    /**
     * Frame counter for the score animation: frames 0 to 2 slide the text, from frame 3 it rests,
     * and from frame 6 onward it can be cleared.
     */
    private int mScoreCount;
    /**
     * Wall-clock time when the score text first rested; -1 means it has not rested yet.
     */
    private long mBeginMs = -1L;

    // 实时音调值，由跟唱计算后填充
    private WaveWord mCurRecordWord = null;

    // 跟唱得分
    private int mLastRecordScore = 0;

    // 当前音调位置
    private int mCurPitchPosition = -1;

    /**
     * Latest semitone level from the detector, or -1. updatePitchLevel ignores repeats of the same
     * value.
     */
    private int mCurPitchLevel = -1;

    // 最后一个有效的音调位置
    private int mLastValidPosition = 0;

    // for test
    private String mLastLevel;
    private String mLastCurLevel;

    /**
     * Display density used by dp2px.
     */
    private float mDensity;
    /**
     * Maps a reference word to the scoring item of the sentence that ends at or before that word's
     * start. Only such sentence-boundary words are keys.
     */
    private HashMap<WaveWord, LyricScoreItem> mWaveScoreMap;
    /**
     * Scoring item of the current word, compared on each word change to decide whether to show the
     * finished item's score.
     */
    private LyricScoreItem mLastScoreItem;
    /**
     * Row where the marker is drawn. It moves toward mCurPitchPosition by at most 2 rows per
     * frame.
     */
    private int lastPointPosition = 7;
    private final Paint mPitchPaint;
    private final Paint mRecordPaint;
    private final Paint mTempPaint;
    private Rect mTempRect;
    private Rect mTempRect2;
    /**
     * Point 0 is the idle marker. drawRedPoint switches to point 1 while the sung row matches the
     * current reference word.
     */
    private final Bitmap mBmpRedPoint0;
    private final Bitmap mBmpRedPoint1;

    private final Paint mLeftPaint;
    private final Paint mLinePaint;
    private boolean isScoreEnable = false;
    /**
     * x in pixels where the current playback time lies. Blocks scroll left past it, and sung
     * blocks are clipped to it.
     */
    private final int mLeftAreaLength = DpUtil.value(111);
    /**
     * Nothing sets this back to true, so only the first frame that qualifies to move the marker
     * keeps it at the bottom.
     */
    private boolean isFirstDrawRedPoint = true;
    /**
     * Right-aligns each marker bitmap one pixel left of mLeftAreaLength.
     */
    private final int mRedPointLeft0,mRedPointLeft1;
    private final int m1dp;
    /**
     * Idle marker y: the bottom of the last row, minus half the bitmap height.
     */
    private int mBottomPosition;
    private boolean mIsHeadsetOn;

    /**
     * Needs no loaded data: it builds paints, decodes both marker bitmaps and derives their x
     * offsets. The no-data paint is created lazily.
     */
    public LyricPitchView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSplitLineLeft = DpUtil.value(111);
        mPitchPaint = new Paint();
        mPitchPaint.setColor(Color.parseColor("#FFFFFF"));
        mPitchPaint.setAlpha(89);
        mRecordPaint = new Paint();
        mRecordPaint.setColor(Color.parseColor("#F86147"));
        mRecordPaint.setAntiAlias(true);
        // With SRC_IN, the record paint only colors pixels that are already drawn, such as the
        // pitch blocks beneath it.
        mRecordPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mTempPaint = new Paint();
        mTempPaint.setColor(getResources().getColor(R.color.defined_blue));
        mTempPaint.setAntiAlias(true);
        mTempPaint.setTextSize(getResources().getDimension(R.dimen.large_font));
        mTempRect = new Rect();
        mTempRect2 = new Rect();
        mTempRect3 = new RectF();
        mDensity = context.getResources().getDisplayMetrics().density;
        mHeight = context.getResources().getDisplayMetrics().heightPixels;

        mLeftPaint = new Paint();
        mLeftPaint.setColor(Color.parseColor("#ffFFBC97"));
        mLeftPaint.setAlpha(25);

        mLinePaint = new Paint();
        mLinePaint.setColor(Color.parseColor("#27617F"));

        mBmpRedPoint0 = BitmapFactory.decodeResource(getResources(),R.drawable.ic_sound_check_point_0);
        mBmpRedPoint1 = BitmapFactory.decodeResource(getResources(),R.drawable.ic_sound_check_point_1);

        mRedPointLeft0 = mLeftAreaLength - mBmpRedPoint0.getWidth() - 1;
        mRedPointLeft1 = mLeftAreaLength - mBmpRedPoint1.getWidth() - 1;
        m1dp = DpUtil.value(1);

        mWaveScoreMap = new HashMap<>();
    }


    /**
     * State is reset before the path check, so a null or empty path, or a pitch file with no
     * words, leaves the view invalid with an empty record list. isNewPitch selects which
     * LyricReader loader parses the file.
     */
    public void init(String filePath, List<LyricSentence> sentenceList, boolean isNewPitch) {
        mIsValid = false;
        mCurrentWordIndex = 0;
        mLastScoreItem = null;
        mLastRecordScore = 0;
        mRecordList = Collections.synchronizedList(new ArrayList<WaveWord>());
        if(filePath == null || filePath.length() == 0) {
            return;
        }
        File file = new File(filePath);
        mPitchList = isNewPitch ? LyricReader.loadNewPitch(file) : LyricReader.LoadPitch(file, 0);

        if (null == mPitchList) {
            return;
        }

        if (mPitchList.size() == 0) {
            return;
        }
        mScoreArray = new int[mPitchList.size()];
        mIsValid = true;

        // The placeholder uses the argument order seen elsewhere in this class: start, last,
        // level, position. It is zero-length at time 0, and its nextStartTime points at the first
        // real word.
        WaveWord firstWord = mPitchList.get(0);
        WaveWord emptyWord = new WaveWord(0, 0, 1, 0);
        emptyWord.nextStartTime = firstWord.startTime;
        mPitchList.add(0, emptyWord);
        mPitchTotalMillis = 0;
        mRecordScoreMillis = 0;

        // sentCount walks the sentences forward only once over all words. preLastTime holds the
        // previous word's end within the same sentence; Integer.MAX_VALUE means a sentence
        // boundary has just passed.
        int sentCount = 0;
        int preLastTime = Integer.MAX_VALUE;
        WaveWord word;
        for(int i = 0; i < mPitchList.size(); i++) {
            word = mPitchList.get(i);

            if(mPitchStartTime == 0) {
                mPitchStartTime = word.startTime;
            } else if(mPitchStartTime > word.startTime) {
                mPitchStartTime = word.startTime;
            }

            if(mMaxPosition < word.position) {
                mMaxPosition = word.position;
            }

            // A word inside the current sentence breaks out. A word starting at or after the
            // sentence's stop consumes that sentence and becomes its map key, and several
            // sentences can be consumed by one word.
            while (sentenceList != null && sentCount < sentenceList.size()) {
                LyricScoreItem scoreInfo = new LyricScoreItem();
                LyricSentence sent = sentenceList.get(sentCount);

                scoreInfo.setPosition(sentCount);
                scoreInfo.setTotalTime(word.startTime, word.lastTime);

                if(word.startTime < sent.stop) {
                    // A level -1 word that starts after the previous word in the same sentence
                    // ended is pulled back to that end, closing the gap. The first word after a
                    // boundary is never moved because preLastTime is Integer.MAX_VALUE then.
                    if(word.startTime > preLastTime) {
                        if(word.level == -1) {
                            word.startTime = preLastTime;
                        }
                    }
                    preLastTime = word.lastTime;
                    break;
                }

                sentCount++;
                // When one word passes several sentences, each put replaces the previous item. Its
                // time is subtracted again, so only the last item counts toward the total.
                LyricScoreItem old = mWaveScoreMap.put(word, scoreInfo);
                if(old != null) {
                    mPitchTotalMillis -= old.getTotalTime();
                }
                mPitchTotalMillis += scoreInfo.getTotalTime();

                preLastTime = Integer.MAX_VALUE;
            }
        }


        for(WaveWord w : mWaveScoreMap.keySet()) {
            LyricScoreItem s = mWaveScoreMap.get(w);
            if(s != null) {
                // Each item's full score is its share of 10000, rounded up. For example, totals of
                // 1500 ms and 3500 ms out of 5000 give 3000 and 7000.
                s.setFullScore((int)Math.ceil(s.getTotalTime() * 10000.0f / mPitchTotalMillis));
            }

        }
    }

    /**
     * Logs both rectangles and returns whether rect1 fully contains rect2; a null argument gives
     * false.
     */
    public boolean containsRect(Rect rect1, Rect rect2) {
        if(rect1 == null || rect2 == null) {
            return false;
        }
        LogUtils.e(TAG, "rect1: %s, rect2: %s", rect1.toString(), rect2.toShortString());
        return rect1.contains(rect2);
    }

    /**
     * Must run after the measured height is known. onMeasure calls it after super.onMeasure for
     * that reason.
     */
    private void calculateRect() {
        if(null == mPitchList || mPitchList.size() == 0) {
            return;
        }
        // Two spare rows frame the chart. For example, height 440 with mMaxPosition 20 gives 22
        // rows of 20 px each.
        mBlockHeight = getMeasuredHeight() / (mMaxPosition + 2);
        final int count = mPitchList.size();

        for(int i = 0; i < count; ++i) {
            calcDrawRect(mPitchList.get(i));
        }
        mBottomPosition = (mMaxPosition + 1 + 1) * mBlockHeight - mBmpRedPoint1.getHeight() / 2;
    }

    /**
     * 根据歌词时间，设置音调块的位置
     * @param word
     */
    public void calcDrawRect(WaveWord word) {
        // The horizontal span comes from time: 10 ms per dp, scaled by DpUtil.value and shifted
        // right by the left area. The vertical span is one row, with higher positions higher up.
        // For example, with mMaxPosition 20 and 20 px rows, position 20 has top 20 and position 1
        // has top 400.
        int wordLastTime = word.lastTime - word.startTime;
        int left = DpUtil.value(ms2dp(word.startTime)) + mLeftAreaLength;
        int top = (mMaxPosition - word.position + 1) * mBlockHeight;
        int wordWidth = DpUtil.value(ms2dp(wordLastTime));

        if(word.drawRect == null) {
            word.drawRect = new Rect(left, top, left + wordWidth, top + mBlockHeight);
        } else {
            word.drawRect.set(left, top, left + wordWidth, top + mBlockHeight);
        }
    }

    /**
     * Integer division truncates, so 1999 ms gives 199 dp.
     */
    public int ms2dp(int ms) {
        return ms / 10;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(!mIsValid) {
            drawNoPitchData(canvas);
            return;
        }

        // Runs first so the blocks, the marker and the debug level all use the word for the
        // current time.
        refreshCurrentWordIndex();

        // The same ms/10 scale as calcDrawRect, converted with this view's density. Subtracting it
        // moves blocks left as playback advances.
        int scrollOffset = dp2px(ms2dp(mCurrentMs));

        drawLeftAlpha(canvas);

        drawPitchBlock(canvas, scrollOffset);

        // Record blocks are drawn after the pitch blocks because SRC_IN only colors what is
        // already on the canvas.
        drawRecordBlock(canvas, scrollOffset);

        drawSplitLine(canvas);

        drawRedPoint(canvas);

        WaveWord word = getPitchWord(mCurrentWordIndex);
        if(word != null) {
            mLastLevel = String.valueOf(word.level);
        }
    }

    /**
     * Centers the text on the marker x. For frames 0 to 2, it slides up from the view bottom to
     * mScoreXPos. For example, height 300 and rest 111 give baselines 300, 237 and 174.
     */
    private void drawScore(Canvas canvas) {
        if(mScoreStr == null) {
            return;
        }
        float len = mTempPaint.measureText(mScoreStr);

        float left = mLeftAreaLength - len / 2.0f;

        // The text is dropped once at least 6 frames have passed and at least 300 ms have passed
        // since it came to rest, and the clearing frame draws nothing.
        if(mScoreCount >= 6 && System.currentTimeMillis() - mBeginMs >= 300) {
            mScoreStr = null;
            mScoreCount = 0;
        } else if(mScoreCount >= 3) {
            canvas.drawText(mScoreStr, left, mScoreXPos, mTempPaint);
            if(mBeginMs <= 0) {
                mBeginMs = System.currentTimeMillis();
            }
        } else {
            mBeginMs = -1;
            int dy = mLastHeight -  mScoreXPos;
            canvas.drawText(mScoreStr, left, mScoreXPos + dy * (3 - mScoreCount) / 3, mTempPaint);
        }

        ++mScoreCount;
    }

    /**
     * Debug output that writes the last sung level and the reference level at fixed positions near
     * the left edge.
     */
    private void drawLevelTest(Canvas canvas) {
        if(mCurRecordWord == null) {
            if(mLastCurLevel != null) {
                drawTest(canvas);
            }

            return;
        }

        mLastCurLevel = String.valueOf(mCurRecordWord.level);
        WaveWord pitch = getPitchWord(mCurRecordWord.wordIndex);
        if(pitch == null) {
            if(mLastCurLevel != null) {
                drawTest(canvas);
            }

            return;
        }

        drawTest(canvas);
    }

    private void drawTest(Canvas canvas) {
        canvas.drawText(mLastCurLevel, 10, 100, mTempPaint);
        canvas.drawText(mLastLevel, 10, 200, mTempPaint);
    }

    /**
     * Walks from the newest sung block to the oldest. The newest block, whose end is still open,
     * is stretched right to the marker.
     */
    public void drawRecordBlock(Canvas canvas, int scrollOffset) {
        if (mRecordList == null || mRecordList.size() == 0) {
            return;
        }

        final Rect rect = mTempRect;

        WaveWord currPitchWord = null;

        boolean isNeedLayout;
        int size = mRecordList.size() - 1;
        for (int i = size; i >= 0; i--) {
            WaveWord word = mRecordList.get(i);
            isNeedLayout = (word.drawRect == null);
            // A block without a stored rect is laid out just for this frame; a block that has one
            // is only shifted by the scroll offset.
            if(i == size || isNeedLayout) {
                calcDrawRect(word);
                copyRect(rect, word.drawRect);
                rect.left -= scrollOffset;
                rect.right = mLeftAreaLength;
            }
            else {
                copyRect(rect, word.drawRect);
                rect.left -= scrollOffset;
                rect.right -= scrollOffset;
            }

            // 画录制音调块
            if(rect.right < 0) {
                break;
            }

            // Only a block sung at the same level as its reference word is drawn. It takes that
            // word's row, and its width is the time overlap of the two, clipped at the marker.
            if(word.wordIndex >= 0 && word.wordIndex < mPitchList.size()) {

                currPitchWord = mPitchList.get(word.wordIndex);
                if(word.level == currPitchWord.level) {
                    copyRect(mTempRect2, currPitchWord.drawRect);
                    mTempRect2.left -= scrollOffset;
                    mTempRect2.right -= scrollOffset;
                    rect.top = mTempRect2.top;
                    rect.bottom = mTempRect2.bottom;
                    int wordHeight = mTempRect2.bottom - mTempRect2.top;

                    // Padding by half a row above and below matches the doubled height of the
                    // pitch blocks in drawPitchBlock.
                    mTempRect3.top = mTempRect2.top - wordHeight * 0.5f;
                    mTempRect3.bottom = mTempRect2.bottom + wordHeight * 0.5f;

                    int left = Math.max(rect.left, mTempRect2.left);
                    int right = Math.min(rect.right, mTempRect2.right);
                    mTempRect3.left = left;
                    mTempRect3.right = right;

                    if(left < right) {
                        if(right > mLeftAreaLength) {
                            mTempRect3.right = mLeftAreaLength;
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            canvas.drawRoundRect(mTempRect3, mTempRect3.height() / 2.0f, mTempRect3.height() / 2.0f, mRecordPaint);
                        } else {
                            canvas.drawRect(mTempRect3, mRecordPaint);
                        }
                    }
                }
            }

            // A rect created only for this frame is dropped again, so a block without a layout is
            // recomputed on each draw.
            if (isNeedLayout) {
                word.drawRect = null;
            }
        }
    }

    /**
     * A null source leaves r1 with its previous contents.
     */
    public void copyRect(Rect r1, Rect r2) {
        if(r2 == null) {
            return;
        }
        r1.left = r2.left;
        r1.top = r2.top;
        r1.right = r2.right;
        r1.bottom = r2.bottom;
    }

    /**
     * Fills out with the overlap and returns it, or returns null when the rectangles do not
     * intersect.
     */
    public Rect getBothArea(Rect rect1, Rect rect2, Rect out) {
        if(out.setIntersect(rect1, rect2)) {
            return out;
        }

        return null;
    }

    /**
     * Starts from a word whose left edge is already off screen, so partly visible blocks on the
     * left are drawn too.
     */
    public void drawPitchBlock(Canvas canvas, int scrollOffset) {
        final int count = mPitchList.size();
        int startPosition = findFirstIndex(scrollOffset);
        for (int i = startPosition; i < count; i++) {
            // Index 0 is the placeholder and is never drawn, and findFirstIndex can return -1.
            if(i > 0) {
                WaveWord word = mPitchList.get(i);
                if (word.drawRect != null) {
                    Rect rect = word.drawRect;
                    int left = rect.left - scrollOffset;
                    // Taking 1 dp off the right edge leaves a gap between touching blocks.
                    int right = rect.right - scrollOffset - (m1dp);
                    boolean isNeedDraw = isNeedDraw(left,right);

                    if(isNeedDraw) {
                        // Each block is drawn twice the row height, centered on its row, with
                        // fully rounded ends.
                        int cHeight = rect.bottom - rect.top;
                        int top = rect.top - cHeight / 2;
                        int bottom = rect.bottom + cHeight / 2;

                        // The float-coordinate drawRoundRect overload used here needs API 21.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            float rad = (bottom - top) * 0.5f;
                            canvas.drawRoundRect(left, top, right, bottom, rad, rad, mPitchPaint);
                        } else {
                            canvas.drawRect(left, top, right, bottom, mPitchPaint);
                        }
                    }
                    // Blocks after the current word only move further right, so the first
                    // invisible one ends the loop. Invisible blocks before the current word do not
                    // end it.
                    if(i > mCurrentWordIndex && !isNeedDraw) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * For example, with width 1000, a block spanning from -50 to 30 is drawn, while one spanning
     * from -50 to -1 is not.
     */
    public boolean isNeedDraw(int left , int right) {
        // A block counts as visible if one edge lies strictly inside the view, or if it spans the
        // whole view.
        if((left > 0 && left < mLastWidth) || (right > 0 && right < mLastWidth)
                || (left <= 0 && right >= mLastWidth)) {
            return true;
        }

        return false;
    }

    /**
     * Translucent strip over the already-sung area, from the left edge to the marker.
     */
    public void drawLeftAlpha(Canvas canvas) {
        canvas.drawRect(-1,1, mLeftAreaLength, mLastHeight, mLeftPaint);
    }

    /**
     * Drawn m1dp + 1 pixels wide at mSplitLineLeft, just inside the top and bottom edges.
     */
    public void drawSplitLine(Canvas canvas) {
        canvas.drawRect(mSplitLineLeft, 1, mSplitLineLeft + m1dp + 1, mLastHeight - 1, mLinePaint);
    }

    public void drawRedPoint(Canvas canvas) {
        // The step is 2 rows per frame, clamped so the target is not overshot. For example, going
        // from 7 toward 2 passes through 5, 3 and 2.
        if(lastPointPosition != mCurPitchPosition) {
            if(lastPointPosition > mCurPitchPosition) {
                lastPointPosition -= 2;
                if(lastPointPosition < mCurPitchPosition) {
                    lastPointPosition = mCurPitchPosition;
                }
            } else {
                lastPointPosition += 2;
                if(lastPointPosition > mCurPitchPosition) {
                    lastPointPosition = mCurPitchPosition;
                }
            }
        }

        // These defaults place the idle bitmap at the bottom, and they are used whenever the
        // marker has no row, the headset is off, or playback is before the first pitch.
        int top = mBottomPosition;
        float left = mRedPointLeft0;
        Bitmap bmp = mBmpRedPoint0;

        if(lastPointPosition >= 0 && isHeadsetOn() && mCurrentMs >= mPitchStartTime) {
            if(isFirstDrawRedPoint) {
                isFirstDrawRedPoint = false;
            }else  {
                // The top is measured from the row's top edge. For example, with mMaxPosition 20,
                // 20 px rows, a 30 px bitmap and row 10, the top is 11 × 20 − 25 = 195.
                top = (mMaxPosition - lastPointPosition + 1) * mBlockHeight - (mBmpRedPoint1.getHeight() + mBlockHeight) / 2;
                int level = 0;
                boolean isInRange = false;
                WaveWord currPitchWord = getPitchWord(mCurrentWordIndex);
                if(currPitchWord != null) {
                    level = currPitchWord.position;
                    if(mCurrentMs >= currPitchWord.startTime && mCurrentMs <= currPitchWord.lastTime) {
                        isInRange = true;
                    }
                }

                // On ints this means lastPointPosition equals the current word's position, and only
                // while mCurrentMs lies inside that word.
                if (isInRange && Math.abs(lastPointPosition - level) < 1) {
                    bmp = mBmpRedPoint1;
                    left = mRedPointLeft1;
                }
            }
        }

        canvas.drawBitmap(bmp, left , top, null);
    }

    /**
     * Steps back from the word before the current one, skipping words without a rect, until one
     * starts left of the view. It returns -1 when none does.
     */
    private int findFirstIndex(int scrollOffset) {
        int first = mCurrentWordIndex - 1;
        int mPitchListCount = mPitchList.size();
        WaveWord word;

        for(; first >= 0 && first < mPitchListCount; --first) {
            word = mPitchList.get(first);

            if(word == null || word.drawRect == null) {
                continue;
            }

            if(word.drawRect.left - scrollOffset < 0 ) {
                break;
            }
        }
        return first;
    }

    /**
     * setHeadsetOn later replaces the record color set here.
     */
    public void setPitchColor(int pitchColor, int recordColor) {
        mPitchPaint.setColor(pitchColor);
        mRecordPaint.setColor(recordColor);
    }

    /**
     * Also called from onDraw. A -1 lookup keeps the previous index.
     */
    public int refreshCurrentWordIndex() {
        if(mPitchList == null || mPitchList.size() == 0) {
            return 0;
        }

        int index = getCurrentWord(mCurrentMs);
        if(mCurrentWordIndex != index && index >= 0) {
            onWordIndexChanged(mCurrentWordIndex, index);
            // The "+N" text is set only when the previous word had an item and the new word's item
            // is a different object, where null also counts as different.
            LyricScoreItem curSc = mWaveScoreMap.get(mPitchList.get(index));
            if(mLastScoreItem != null) {
                if(mLastScoreItem != curSc) {
                    mScoreStr = "+" + mLastScoreItem.getTotalScore();
                }
            }
            mLastScoreItem = curSc;
            mCurrentWordIndex = index;
        }

        // 已到最后一行歌词，且已跟唱，则清除统计项
        if (mCurrentMs >= mPitchList.get(mPitchList.size() - 1).lastTime
                && mLastScoreItem != null) {
            LogUtils.e(TAG, "mCurrentMs: :::: %d", mCurrentMs);
            mLastScoreItem = null;
        }
        return mCurrentWordIndex;
    }

    /**
     * 当前唱的歌词索引改变时触发
     * @param last 上一句唱的词索引
     * @param next 当前唱的词索引
     */
    private void onWordIndexChanged(int last, int next) {
        // Closes the open sung block while mCurrentWordIndex still names the old word, so
        // calculateScore scores it against that word.
        changeRecordPitch(true);
        if(mCurRecordWord != null) {
            // Needed because changeRecordPitch tagged the new block with the old index, and the
            // caller updates mCurrentWordIndex only after this returns.
            mCurRecordWord.wordIndex = next;
        }
    }

    /**
     * 当音调或当前词改变时，将实时音调块记录下来
     */
    private synchronized void changeRecordPitch(boolean isWordIndexChanged) {
        if(!mIsValid) {
            return;
        }

        // 将上一个音记录并更新结尾时间
        WaveWord lastRecordWord = mCurRecordWord;
        // Closing the block at the current time gives it its final width before it is scored.
        if (lastRecordWord != null) {
            lastRecordWord.lastTime = mCurrentMs;

            // 重新计算drawRect
            calcDrawRect(lastRecordWord);
            calculateScore();
        }

        mCurRecordWord = null;
        mCurPitchPosition = INVALID_POSTION;

        // 如果音调无效，则不记录
        if(!isLevelValid(mCurPitchLevel)) {
            return;
        }

        int time = mCurrentMs;
        // On a word change, the new block continues the previous block's level and position, so a
        // held note stays on its row.
        if (isWordIndexChanged && lastRecordWord != null) {
            mCurRecordWord = new WaveWord(time, time, lastRecordWord.level, lastRecordWord.position);
        }else {
            WaveWord currPitchWord = getPitchWord(mCurrentWordIndex);
            if(currPitchWord != null) {
                // The sung row is the reference row shifted by the level difference. For example,
                // a reference at position 10 with level 4 and a sung level of 7 gives 13.
                mCurPitchPosition = currPitchWord.position - currPitchWord.level + mCurPitchLevel;
                if(mCurPitchPosition < -1) {
                    mCurPitchPosition = -1;
                }
            }

            if(isPositionValid(mCurPitchPosition)) {
                mLastValidPosition = mCurPitchPosition;
            }

            mCurRecordWord = new WaveWord(time, time, mCurPitchLevel, mCurPitchPosition);
        }
        mCurRecordWord.wordIndex = mCurrentWordIndex;
        mRecordList.add(mCurRecordWord);
    }

    public boolean isLevelValid(int level) {
        if(level >= LEVEL_MIN && level <= LEVEL_MAX) {
            return true;
        }

        return false;
    }

    public boolean isPositionValid(int position) {
        if(position >= POSTION_MIN && position <= mMaxPosition) {
            return true;
        }

        return false;
    }

    /**
     * Uses mCurrentWordIndex, which still names the word the closed block was sung over during a
     * word change.
     */
    private void calculateScore() {
        // 判断与音调得分
        int wordIndex = mCurrentWordIndex;
        WaveWord originWord = getPitchWord(wordIndex);
        WaveWord currentWord = mCurRecordWord;

        if(originWord == null || currentWord == null) {
            return;
        }

        float percent = 0;
        // No time overlap gives 0, and the same level gives 1. Otherwise the score falls by 1/12
        // per level of difference, counted the short way round the octave since levels drop it
        // (a level of -1 on either side keeps the plain difference). For example, levels 3 and 7
        // give 1 − 4/12 ≈ 0.667, and levels 0 and 11 give 1 − 1/12 ≈ 0.917.
        if (currentWord.startTime > originWord.lastTime || currentWord.lastTime < originWord.startTime) {
            // 跟唱音调长度未在范围内
        } else if (originWord.level == currentWord.level) {
            percent = 1.0f;
        } else {
            // 计算与标准音调的差距，最高六个半音高的差距
            int diff = Math.abs(originWord.level - currentWord.level);
            percent = 1.0f * (isLevelValid(originWord.level) && isLevelValid(currentWord.level) ? Math.min(diff, 12 - diff) : diff) / 12;
            // A plain difference of 12 or more, possible only when a level is outside 0..11, ends
            // at 0 either way.
            if (percent == 0 || percent > 1.0f) {
                percent = 0;
            } else {
                percent = 1.0f - percent;
            }
        }

        LyricScoreItem score = mWaveScoreMap.get(originWord);
        if(score != null) {
            // Points are added only for a non-zero match with the headset on, and only for words
            // that carry a scoring item.
            if(percent != 0 && isHeadsetOn()) {
                int s = score.calculateScore(currentWord.startTime, currentWord.lastTime, percent);
                mLastRecordScore += s;
            }
        }
        if(wordIndex < mScoreArray.length) {
            mScoreArray[wordIndex] = mRecordScoreMillis;
        }

    }


    /**
     * 获取指定索引的音调块
     * @param index
     * @return
     */
    public WaveWord getPitchWord(int index) {
        // Returns null while the view is invalid or the index is out of range; index 0 returns the
        // placeholder.
        if(mIsValid && index >= 0 && index < mPitchList.size()) {
            return mPitchList.get(index);
        }

        return null;
    }

    private OnSeekToListener mOnSeekToListener;

    public void setOnSeekToListener(OnSeekToListener listener) {
        mOnSeekToListener = listener;
    }

    /**
     * Every case clears the sung blocks and the open block and then notifies the listener.
     * mCurrentMs is not changed here, so the next updateMusicTime sets it.
     */
    public void seekTo(int time) {
        if(mPitchList == null) {
            return;
        }

        int wordIndex = mCurrentWordIndex;

        if(wordIndex >= mPitchList.size()) {
            wordIndex = mPitchList.size() - 1;
        }

        // Seeking to 0 clears the item scores and the score array up to the current word, and
        // resets the total, the index and the marker row.
        if(time == 0) {
            for(int i = 0; i < mCurrentWordIndex; i++) {
                WaveWord w = mPitchList.get(i);
                LyricScoreItem s = mWaveScoreMap.get(w);
                if(s != null) {
                    s.clearScore();
                }
                mScoreArray[i] = 0;
            }
            mLastRecordScore = 0;
            mCurrentWordIndex = 0;
            lastPointPosition = 0;
        } else if(time < mCurrentMs) {
            // A backward seek keeps the scores of words that ended by the new time. For every
            // other word it subtracts the item score from the total, never going below 0.
            int len = Math.max(mPitchList.size(), wordIndex);
            boolean isClear = true;

            for(int i = 0; i < len; i++) {
                WaveWord w = getPitchWord(i);
                if(w == null) {
                    continue;
                }
                // 已唱完的音调块保留得分
                if(w.startTime <= time && w.lastTime <= time) {
                    isClear = false;
                    continue;
                }

                LyricScoreItem s = mWaveScoreMap.get(w);
                if(s != null) {
                    int tmpScore = s.getTotalScore();
                    s.clearScore();

                    if(mLastRecordScore > tmpScore) {
                        mLastRecordScore -= tmpScore;
                    } else {
                        mLastRecordScore = 0;
                    }

                }
                if(i == 0) {
                    mLastRecordScore = 0;
                }
                if(wordIndex >= 0 && wordIndex < mScoreArray.length) {
                    mScoreArray[wordIndex] = 0;
                }
            }
            if(isClear) {
                mLastRecordScore = 0;
            }
        } else {
            int len = mPitchList.size();
            // A forward seek only walks wordIndex past the words that have ended; it does not
            // store the result in mCurrentWordIndex.
            while(wordIndex >= 0 && wordIndex < len) {
                if(time > mPitchList.get(wordIndex).lastTime) {
                    if(wordIndex < mScoreArray.length) {
                        mScoreArray[wordIndex] = mRecordScoreMillis;
                    }
                    ++wordIndex;
                    continue;
                }
                break;
            }
        }
        mRecordList.clear();
        mCurRecordWord = null;
        if(mOnSeekToListener != null) {
            mOnSeekToListener.onSeekTo(time);
        }
    }

    /**
     * Searches from the current index, forward when time is at or after that word's start and
     * backward otherwise. It stops at a word with preLastTime < time <= lastTime. For example, if
     * word 5 starts at 3000 and time is 2500, it checks 5, 4, 3 and so on.
     */
    public int getCurrentWord(int time) {
        if(!mIsValid || mPitchList == null) {
            return -1;
        }

        int len = mPitchList.size();
        if(len == 0) {
            return -1;
        }

        int index = mCurrentWordIndex;
        if(index < 0) {
            return -1;
        } else if(index > len) {
            return -1;
        }

        WaveWord word = mPitchList.get(index);
        int flag = time >= word.startTime ? 1 : -1;//是否在索引的前面还是后面

        int i;
        for(i = index; i < len && i >= 0; i += flag) {
            WaveWord w = mPitchList.get(i);//在时间范围内直接返回的索引
            if(time > w.preLastTime && time <= w.lastTime) {
                break;
            }
        }
        //搜索完还是没有结果，直接返回
        if(i >= len) {
            // Walking past either end yields -1, because a backward walk leaves i at -1.
            return -1;
        }
        return i;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        // Once blocks are laid out, the same height or any height above half the screen is
        // ignored. On a 2000 px screen, that means heights over 1000.
        if(mPitchList != null && mPitchList.size() > 0 && mPitchList.get(0).drawRect != null) {
            if(h == mLastHeight || h > mHeight / 2) {
                return;
            }
        }

        LogUtils.e(TAG, "onMeasure, w:" + w + ",h:" + h);
        mLastHeight = h;
        mScoreXPos = (int)(h * 0.37f);
        mLastWidth = w;

        calculateRect();
    }

    /**
     * The paint is created once, on the first no-data frame. The text is centered horizontally,
     * with its baseline at half the view height.
     */
    public void drawNoPitchData(Canvas canvas) {
        if(mNoDataPaint == null) {
            mNoDataPaint = new Paint();
            mNoDataPaint.setColor(getResources().getColor(R.color.fontcolor_lightwhite));
            mNoDataPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.fontsize_s));
            mNoDataPaint.setAntiAlias(true);
            mNoDataPaint.setTypeface(Typeface.SERIF);
        }

        String str = getResources().getString(R.string.no_pitch);
        Rect rect = new Rect();
        mNoDataPaint.getTextBounds(str, 0, str.length(), rect);
        canvas.drawText(str, getWidth() / 2 - rect.width() / 2, getHeight() / 2, mNoDataPaint);
    }

    @Override
    public void onChanged(Integer cmd, Integer value) {
        if(!isValid() || getVisibility() != View.VISIBLE) {
            return;
        }

        // The value is in hundredths of a hertz, so 44000 means 440 Hz. The level is computed on
        // the calling thread, and post applies it on the UI thread, together with drawing.
        final int level = hz2level(value / 100.0f);

        post(new Runnable() {
            @Override
            public void run() {
                updatePitchLevel(level);
            }
        });

    }

    /**
     * Each entry owns the range between the midpoints to its neighbors, and the result is the
     * index modulo 12. For example, 440 Hz is index 57 with the range 427.65 to 453.08, giving
     * level 9. Values at or below 0 and values at or above the last entry give -1.
     */
    public int hz2level(float hz) {
        final int len = mPitchLevelArray.length;
        if(hz <= mPitchLevelArray[0]) {
            return hz <= 0 ? -1 : 0;
        }

        if(hz >= mPitchLevelArray[len - 1]) {
            return -1;
        }

        for(int i = 1; i < len - 1; i++) {
            if (hz >= mPitchLevelArray[i] - (mPitchLevelArray[i] - mPitchLevelArray[i - 1]) / 2f
                && hz <= mPitchLevelArray[i] + (mPitchLevelArray[i + 1] - mPitchLevelArray[i]) / 2f) {
                return i % 12;
            }
        }

        return -1;
    }

    public int getRecordScore() {
        return mLastRecordScore;
    }

    /**
     * The time is stored even while hidden, so it is current when the view is shown again; a
     * redraw happens only when the view is visible and valid.
     */
    public void updateMusicTime(int milliSec) {

        mCurrentMs = milliSec;
        if(getVisibility() != View.VISIBLE) {
            return;
        }

        if (mIsValid) {
            invalidate();
        }
    }

    /**
     * Unlike start, this keeps mLastRecordScore and runs while hidden. Neither method resets the
     * word index or the item scores.
     */
    public void stop() {
        mCurrentMs = 0;
        mRecordScoreMillis = 0;
        if(mRecordList != null) {
            mRecordList.clear();
        }

        mSkipPreludeSeconds = 0;
    }

    /**
     * While the view is hidden this returns at once, leaving the time, scores and sung blocks as
     * they were.
     */
    public void start() {
        if(getVisibility() != View.VISIBLE) {
            return;
        }
        mCurrentMs = 0;
        mRecordScoreMillis = 0;
        mLastRecordScore = 0;
        mSkipPreludeSeconds = 0;
        if(mRecordList != null) {
            mRecordList.clear();
        }
    }

    public void skipMusicPrelude(int skipSeconds) {

        mSkipPreludeSeconds = skipSeconds;
    }

    /**
     * Repeated levels are ignored, so a held note stays one block instead of being split on every
     * callback.
     */
    public void updatePitchLevel(int level) {
        if(mCurPitchLevel == level) {
            return;
        }

        mCurPitchLevel = level;

        changeRecordPitch(false);
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel. For example, 3 dp at density 1.5
     * gives 5 px.
     */
    public int dp2px(float dp) {
        return (int) (dp * mDensity + 0.5F);
    }

    public boolean isValid() {
        return mIsValid;
    }

    public int getLastRecordScore() {
        return mLastRecordScore;
    }

    private boolean isHeadsetOn(){
        return mIsHeadsetOn;
    }

    /**
     * Scoring in calculateScore and marker movement in drawRedPoint both require the headset.
     * Without it, sung blocks use a translucent white.
     */
    public void setHeadsetOn(boolean isOn){
        mIsHeadsetOn = isOn;
        if(mRecordPaint == null) {
            return;
        }

        if(mIsHeadsetOn){
            mRecordPaint.setColor(Color.parseColor("#F86147"));
            mRecordPaint.setAlpha(255);
        }else {
            mRecordPaint.setColor(Color.rgb(255, 255, 255));
            mRecordPaint.setAlpha(89);
        }
    }

    /**
     * Called at the end of seekTo with the target time in milliseconds.
     */
    public interface OnSeekToListener {
        /**
         * 手动Seek到的时间
         * @param time
         */
        void onSeekTo(int time);
    }
}
