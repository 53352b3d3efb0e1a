/*
 * Draws a karaoke-style lyric panel: the line being sung, split by time into sung and unsung
 * colors, a few lines above it, a fading stack of lines below, and prelude dots before singing
 * starts. init parses a lyric file through LyricReader and caches each line's text bounds, start
 * resets playback state, and updateLrc stores the playback time in milliseconds and triggers
 * onDraw. onDraw finds the line for that time and either draws it in place through drawLrc or runs
 * scrollLrc. scrollLrc is a short per-frame animation that shrinks a finished line, fades it
 * toward white and moves it up while the next line grows. initPaintArray rebuilds the paints, the
 * border paints and an empty bounds cache, so it must run before init and again after any border
 * or shadow setter.
 */
package com.ixvavex.songlyric;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.ixvavex.R;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.TextUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class LyricMultlineView extends View {
    public static final String TAG = "LyricMultlineView";
    /**
     * Both sizes are replaced from dimension resources in initPaintArray; the current size is for
     * the line being sung, the common size for every other line.
     */
    private int mCurrentFontSize = 60;// 现行字体
    private int mCommonFontSize = 40;// 普通字体
    /**
     * Trails mLineIndex: onDraw advances it by at most one per frame, and drawUnSingedWords
     * compares it with mLastLine to detect that a new line started.
     */
    private int mCurrentLineIndex = 0;// 歌词当前的行
    private int mCurrentTime = 0;// 当前时间
    /**
     * resetLineCount falls back to this default and to DOWN_LINES_COUNT when given a negative
     * count.
     */
    private static final int UP_LINES_COUNT = 1;// 默认向上绘制的歌词行数
    private int upLinesCount = UP_LINES_COUNT;//可以通过设置改变上面歌词行数
    private static final int DOWN_LINES_COUNT = 9;// 默认向下绘制的歌词行数
    private int downLinesCount = DOWN_LINES_COUNT; //可以通过设置改变下面歌词行数
    /**
     * True while scrollLrc is animating a finished line; while set, onDraw does not recompute
     * mLineIndex and drawHasSingedWords draws nothing.
     */
    private boolean isScroll = false;
    private int mLineSpace = 20;// 行间距
    /**
     * Keys 1 to SCROLL_RANGE hold the paint for a line that many rows away from the current one;
     * no other key has a paint.
     */
    private SparseArray<Paint> mPaintArray = new SparseArray<>();// 当前显示的paint
    /**
     * Set in init to a quarter of the start time when singing starts before 4000 ms, else 1000;
     * e.g. a start of 2000 gives 500.
     */
    private int pointTime = 1000;// 前奏每个点对应的时间
    /**
     * Start time in whole seconds minus 5, so a 12000 ms start gives 7 and anything under 6000 ms
     * gives zero or less.
     */
    private int preludeSeconds = 0;// 前奏时间长度
    private static final int VIEW_PADDING_TOP = 80;
    /**
     * Baseline of the current line; a negative value means unset, and onSizeChanged or onDraw then
     * fill in VIEW_PADDING_TOP dp.
     */
    private int mPaddingTop = -1;
    /**
     * Pixels a finished line moves up per frame in scrollLrc, and also the highest key in
     * mPaintArray.
     */
    private static final int SCROLL_RANGE = 10;// 歌词逐渐变化的范围
    private static final int UP_ERROR_OFFSET = 3;// 上面字体误差为3
    /**
     * Time passed to drawLrcLine for the next line during a scroll; this class only ever assigns
     * 0.
     */
    private int scrollCurrentLineTime = 0;// 滚动歌词时的歌词显示时间
    /**
     * Frame counter of the scroll animation, starting at 1 and set back to 1 when the animation
     * ends or start is called.
     */
    private int mScrollPosition = 1;// 歌词滚动的位置
    protected List<LyricSentence> lsSentences = null;// 歌词列表
    private int mStartSingTime = 0;// 起始演唱时间/ms
    private Paint currentUnSingedPaint;// 现行歌词未唱画笔
    protected Paint currentSingedPaint;// 现行歌词已唱画笔
    protected Paint upLinePaint;// 上面歌词画笔
    /**
     * Line chosen from the playback time by getLineIndexByTime; -1 before the first frame or when
     * there are no sentences.
     */
    protected int mLineIndex = -1;// 所在歌词的行数
    /**
     * Left x of the line drawn by drawLrcLine, recomputed by each caller to center that line.
     */
    protected int xpos = 0;// 第一行开始画的x轴坐标
    /**
     * With mLastOffset, makes drawUnSingedWords restart the sung split at 0 on the first frame of
     * a new line; updateLrc(0) also clears both.
     */
    protected int mLastLine = -1;// 上一行歌词
    private int mLastOffset = 0;// 上一绘画的左边距位置
    /**
     * Text bounds of each full line at the current font size, keyed by line text so repeated lines
     * share an entry; filled by init and replaced with an empty map by initPaintArray.
     */
    private HashMap<String, Rect> mCaches;// 歌词长度缓存
    /**
     * Scratch rect that drawLrc and scrollLrc fill with scaled cached bounds to center the current
     * line.
     */
    private Rect fontRect;// 当前歌词大小
    private Paint mNoDataPaint = null;// 无歌词提示画笔
    /**
     * Alpha of the sung color and each channel's distance to 255, derived at the end of
     * initPaintArray for changeColorToWhite.
     */
    private int[] tempOffset;
    /**
     * Result of LyricReader.formatLyric; while false, onDraw only shows the no-lyric tip.
     */
    public boolean isValid = false;
    private static final int DEF_LINE_SPACE = 12;
    /**
     * The three stroke paints are created only when mShowBorder is true at the moment
     * initPaintArray runs.
     */
    private Paint currentUnSignedBorderPaint;
    private Paint currentSingedBorderPaint;
    private Paint mDefaultBorderPaint;

    /**
     * Stored by onSizeChanged and used to center lines and to keep lower lines above the bottom
     * edge.
     */
    private int height;
    private int width;
    private int mBorderColor = Color.BLACK;
    private int mBorderWidth = 2;

    private boolean mShowBorder = false;
    private boolean enabledShadow = true;
    /**
     * Shared measuring rect; a result taken from it is valid only until the next measurement that
     * reuses it.
     */
    private Rect mTempRect = new Rect();

    /**
     * Builds the paints with white as the base color; borders are off and shadows on here, since
     * those fields still hold their defaults.
     */
    public LyricMultlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaintArray(context, Color.WHITE);
    }

    public LyricMultlineView(Context context) {
        super(context);
        initPaintArray(context, Color.WHITE);
    }

    /**
     * 初始化画笔
     *
     * @param context
     */
    public void initPaintArray(Context context, int color) {
        // Turns one color into three variants with alpha 255, 179 and 51, passed on as color1,
        // color2 and color3.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        initPaintArray(context, Color.argb(255, red, green, blue), Color.argb(179, red, green, blue),
                Color.argb(51, red, green, blue));
    }

    /**
     * 初始化画笔
     *
     * @param context
     */
    public void initPaintArray(Context context, int color, boolean isRealPlay) {
        // Same alpha ladder as the one-argument version, but forwards the play mode.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        initPaintArray(context, Color.argb(255, red, green, blue), Color.argb(179, red, green, blue),
                Color.argb(51, red, green, blue), isRealPlay);
    }
    /**
     * 初始化画笔
     *
     * @param context
     */
    public void initPaintArray(Context context, int color1, int color2, int color3) {
        // Defaults to real-play mode, so the sung and upper-line colors are fixed rather than
        // derived from color1.
        initPaintArray(context, color1, color2, color3, true);
    }

    /**
     * 初始化画笔
     *
     * @param context
     */
    public void initPaintArray(Context context, int color1, int color2, int color3, boolean isRealPlay) {
        // A new empty cache is created here, so init must be called after the last initPaintArray
        // call, or drawLrc and scrollLrc find no bounds for a line.
        mCaches = new HashMap<>();
        fontRect = new Rect();
        if (mPaintArray == null) {
            mPaintArray = new SparseArray<>();
        } else {
            mPaintArray.clear();
        }
        // Line spacing becomes DEF_LINE_SPACE dp, overwriting the field default.
        mLineSpace = dp2px(DEF_LINE_SPACE);
        mCurrentFontSize = (int) ResUtil.getDimension(R.dimen.lyric_current_text_size);
        mCommonFontSize = (int) ResUtil.getDimension(R.dimen.lyric_normal_text_size);
        // 当前唱的字体
        currentUnSingedPaint = new Paint();// 正唱的歌词部分
        currentUnSingedPaint.setAntiAlias(true);

        currentUnSingedPaint.setTextSize(mCurrentFontSize);
        currentUnSingedPaint.setColor(color1);
        currentUnSingedPaint.setTypeface(Typeface.SERIF);
        currentUnSingedPaint.setFakeBoldText(true);

        // 当前已唱的字体画笔
        currentSingedPaint = new Paint();// 正唱的歌词部分
        currentSingedPaint.setAntiAlias(true);
        currentSingedPaint.setTextSize(mCurrentFontSize);// 设置画笔字体大小
        // In real-play mode the sung text and the upper lines use a fixed color, the upper lines
        // at alpha 170. Otherwise the sung text is opaque color1 and upLinePaint stays null, so
        // drawUpOneLine falls back to the distance paints in mPaintArray.
        if (isRealPlay) {
            currentSingedPaint.setColor(Color.argb(0xff, 240, 56, 73));// 画笔的颜色
            // 上面的字体画笔
            upLinePaint = new Paint();
            upLinePaint.setAntiAlias(true);
            upLinePaint.setTextSize(mCommonFontSize);// 设置画笔字体大小
            upLinePaint.setColor(Color.argb(170, 240, 56, 73));
            upLinePaint.setTypeface(Typeface.SERIF);
            upLinePaint.setFakeBoldText(true);
        } else {
            currentSingedPaint.setColor(Color.argb(0xff, Color.red(color1), Color.green(color1), Color.blue(color1)));// 画笔的颜色
            upLinePaint = null;
        }
        currentSingedPaint.setTypeface(Typeface.SERIF);
        currentSingedPaint.setFakeBoldText(true);

        Paint currentUnsingedPaint1 = new Paint();// 正唱的歌词部分
        currentUnsingedPaint1.setAntiAlias(true);
        currentUnsingedPaint1.setTextSize(mCommonFontSize);// 设置画笔字体大小
        currentUnsingedPaint1.setColor(color1);// 画笔的颜色
        currentUnsingedPaint1.setTypeface(Typeface.SERIF);

        // 所在画笔
        Paint currentUnsingedPaint2 = new Paint();// 正唱的歌词部分
        currentUnsingedPaint2.setAntiAlias(true);
        currentUnsingedPaint2.setTextSize(mCommonFontSize);// 设置画笔字体大小
        currentUnsingedPaint2.setColor(color2);// 画笔的颜色
        currentUnsingedPaint2.setTypeface(Typeface.SERIF);

        // 所在画笔
        Paint currentUnsingedPaint3 = new Paint();// 正唱的歌词部分
        currentUnsingedPaint3.setAntiAlias(true);
        currentUnsingedPaint3.setTextSize(mCommonFontSize);// 设置画笔字体大小
        currentUnsingedPaint3.setColor(color3);// 画笔的颜色
        currentUnsingedPaint3.setTypeface(Typeface.SERIF);
        // setShadow accepts null because upLinePaint is null outside real-play mode.
        if (enabledShadow) {
            setShadow(currentUnSingedPaint);
            setShadow(currentSingedPaint);
            setShadow(currentUnsingedPaint1);
            setShadow(currentUnsingedPaint2);
            setShadow(currentUnsingedPaint3);
            setShadow(upLinePaint);
        }
        // Distance 1 gets color1, distance 2 color2 and distance 3 color3; the loop below fills 4
        // to SCROLL_RANGE with color3 as well.
        mPaintArray.append(1, currentUnsingedPaint1);
        mPaintArray.append(2, currentUnsingedPaint2);
        mPaintArray.append(3, currentUnsingedPaint3);

        for (int i = 4; i <= (SCROLL_RANGE); i++) {
            Paint currentUnsingedPaint = new Paint();// 正唱的歌词部分
            currentUnsingedPaint.setAntiAlias(true);
            currentUnsingedPaint.setTextSize(mCommonFontSize);// 设置画笔字体大小
            currentUnsingedPaint.setColor(color3);// 画笔的颜色
            currentUnsingedPaint.setTypeface(Typeface.SERIF);
            mPaintArray.append(i, currentUnsingedPaint);
        }
        // Border paints are built only here, so setShowBorder, setStrokeColor and setStrokeWidth
        // must be called before this method for outlined text to be drawn.
        if (mShowBorder) {
            currentUnSignedBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            currentUnSignedBorderPaint.setTextSize(mCurrentFontSize);
            currentUnSignedBorderPaint.setStyle(Paint.Style.STROKE);// 设置样式
            currentUnSignedBorderPaint.setStrokeWidth(mBorderWidth);// 设置描边大小
            currentUnSignedBorderPaint.setColor(mBorderColor);
            currentUnSignedBorderPaint.setTypeface(Typeface.SERIF);

            currentSingedBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            currentSingedBorderPaint.setTextSize(mCurrentFontSize);
            currentSingedBorderPaint.setColor(mBorderColor);// 设置描边颜色
            currentSingedBorderPaint.setStyle(Paint.Style.STROKE);// 设置样式
            currentSingedBorderPaint.setStrokeWidth(mBorderWidth);// 设置描边大小
            currentSingedBorderPaint.setFakeBoldText(true);
            currentSingedBorderPaint.setTypeface(Typeface.SERIF);

            mDefaultBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mDefaultBorderPaint.setStyle(Paint.Style.STROKE);
            mDefaultBorderPaint.setTextSize(mCommonFontSize);
            mDefaultBorderPaint.setColor(mBorderColor);// 设置描边颜色
            mDefaultBorderPaint.setStrokeWidth(mBorderWidth);// 设置描边大小
            mDefaultBorderPaint.setTypeface(Typeface.SERIF);
        }

        // Must follow the sung paint setup above, since the fade in changeColorToWhite starts from
        // this color.
        tempOffset = tempOffset(currentSingedPaint.getColor());
    }


    public void init(File lrcFile) {
        // Defaults formatLrcTag to true.
        init(lrcFile, true);
    }
    public void init(File lrcFile, boolean formatLrcTag) {
        // Defaults showReadyPoint to false.
        init(lrcFile, formatLrcTag, false);
    }
    /**
     * 初始化歌词
     *
     * @param lrcFile
     */
    public void init(File lrcFile, boolean formatLrcTag, boolean showReadyPoint) {
        LyricReader reader = new LyricReader();
        reader.setShowReadyPoint(showReadyPoint);
        // isValid gates every later draw; the sentence list and start time are taken from the
        // reader whatever that result is.
        isValid = reader.formatLyric(lrcFile, formatLrcTag);
        lsSentences = reader.getSentences();
        mStartSingTime = reader.getStartTime();

        // A short prelude is split into four dot intervals, e.g. 2000 ms gives 500 ms per dot;
        // longer preludes use 1000 ms, so the four-interval window in onDraw covers the last 4
        // seconds.
        if (mStartSingTime < 4000) {
            pointTime = mStartSingTime / 4;
        } else {
            pointTime = 1000;
        }
        preludeSeconds = mStartSingTime / 1000 - 5;

        // Bounds are measured with the sung paint at its full current-line size, which matches
        // drawLrc scaling them by 1.
        if (lsSentences != null && lsSentences.size() > 0) {
            // 对现在所有歌词进行解析计算长度
            int size = lsSentences.size();
            for (int index = 0; index < size; index++) {
                LyricSentence sentence = lsSentences.get(index);
                String txt = sentence.fulltxt;
                Rect rect = getAdaptTextFontSize(txt,
                        (int) currentSingedPaint.getTextSize(),
                        currentSingedPaint);
                mCaches.put(txt, rect);
            }
        }
    }

    public void setPaddingTopDip(int padding) {
        // Stores pixels from a dp value; since the result is no longer negative, onSizeChanged and
        // onDraw keep it instead of the default.
        mPaddingTop = dp2px(padding);
    }

    public void start() {
        // Needed before replaying from the beginning: it clears the per-line scroll flags and the
        // animation counter so every line animates again.
        mCurrentLineIndex = 0;
        mCurrentTime = 0;
        scrollCurrentLineTime = 0;
        xpos = 0;
        isScroll = false;
        mScrollPosition = 1;
        mLineIndex = -1;
        mLastLine = -1;
        mLastOffset = 0;
        restoreSentencesState();
    }

    public void stop() {

    }

    /**
     * 恢复歌词的状态为未唱
     */
    public void restoreSentencesState() {
        // Clearing isScroll makes onDraw run the shrink animation again for each finished line.
        if (lsSentences != null) {
            int size = lsSentences.size();
            for (int i = 0; i < size; i++) {
                lsSentences.get(i).isScroll = false;
            }
        }
    }

    /**
     * 画前奏出现的点
     *
     * @param canvas
     */
    private void drawStartPoint(Canvas canvas, int currentTime) {
        try {
            // 这里是要画的图片
            Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(
                    R.mipmap.ixvavex_logo)).getBitmap();
            // Dots are drawn left to right from xpos, spaced 1.5 bitmap widths apart, with their
            // top three bitmap heights plus 15 px above the current line's baseline.
            if (bitmap == null || bitmap.getWidth() == 0
                    || bitmap.getHeight() == 0)
                return;

            // 前奏到当前时间一共有几个点
            double pointNum = (mStartSingTime - currentTime) / pointTime;
            int numInt = (int) pointNum;
            for (int index = 0; index < (numInt + 1); index++) {
                canvas.drawBitmap(bitmap, xpos + (int) (1.5 * index * bitmap.getWidth()),
                        mPaddingTop - bitmap.getHeight() * 3 - 15, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 画上面的歌词
     *
     * @param canvas
     * @param mLineIndex
     * @param startY
     * @param upLinesCount
     */
    private void drawUpLyricLines(Canvas canvas, int mLineIndex, float startY, int upLinesCount) {
        float yPos = startY;
        int lines = upLinesCount;
        // 画上面的歌词
        int i = mLineIndex - 1;
        for (; i >= 0 && i >= mLineIndex - lines; i--) {
            yPos = drawUpOneLine(canvas, mLineIndex, yPos, i);
        }
    }

    /**
     * @param canvas
     * @param mLineIndex
     * @param startY
     * @param pos
     * @return
     */
    protected float drawUpOneLine(Canvas canvas, int mLineIndex, float startY, int pos) {
        LyricSentence sentence = lsSentences.get(pos);
        String txt = sentence.fulltxt;
        // 根据歌词数得到歌词的画笔

        Paint textPaint = upLinePaint != null ? upLinePaint : mPaintArray.get(mLineIndex - pos);
        Rect rectF = getAdaptTextFontSize(txt, (int) textPaint.getTextSize(),
                textPaint, mTempRect);
        // The baseline moves up by spacing plus text size; e.g. startY 200, spacing 24 and size 40
        // give 136.
        float upPos = startY - (mLineSpace + textPaint.getTextSize());
        // A line that would sit above the top is skipped, yet its y is still returned, so further
        // lines keep climbing and are skipped too.
        if (upPos >= 0) {
            if (mShowBorder) {
                // Centered by the right edge of the measured bounds rather than by their width.
                canvas.drawText(txt, (width - rectF.right) / 2, upPos,
                        mDefaultBorderPaint);// 歌词纵坐标
            }

            canvas.drawText(txt, (width - rectF.right) / 2, upPos,
                    textPaint);// 歌词纵坐标
        }
        return upPos;
    }

    /**
     * 画下面的歌词
     *
     * @param canvas
     * @param mLineIndex
     * @param startY
     * @param isScroll
     * @param downLinesCount
     * @param baseFontSize
     */
    private void drawDownLyricLines(Canvas canvas, int mLineIndex, float startY,
                                    boolean isScroll, int downLinesCount, float baseFontSize) {
        float yPos = startY;
        // 画下面的歌词
        int size = lsSentences.size();
        // At most downLinesCount lines below the current one, stopping at the last sentence.
        for (int i = mLineIndex + 1; i < size && i <= mLineIndex
                + downLinesCount; i++) {
            yPos = downDownOneLine(canvas, mLineIndex, yPos, isScroll, baseFontSize, i);
        }
    }

    /**
     * @param canvas
     * @param mLineIndex
     * @param startY
     * @param isScroll
     * @param baseFontSize
     * @param i
     * @return
     */
    private float downDownOneLine(Canvas canvas, int mLineIndex, float startY,
                                  boolean isScroll, float baseFontSize, int i) {
        LyricSentence sentence = lsSentences.get(i);
        String txt = sentence.fulltxt;
        int devValue = i - mLineIndex;// 与当前行相差的行数
        // devValue runs from 1 to the down count, so a count over SCROLL_RANGE would find no paint
        // here.
        Paint normalPaint = mPaintArray.get(devValue);
        float upPos;
        int centerX;
        // 判断歌词是否已经滚动，已经滚动，则歌词是一行一行往上移动
        if (isScroll && devValue == 1) {// 第一句的下面句子
            Rect rect = getAdaptTextFontSize(txt, mCommonFontSize,
                    currentSingedPaint, mTempRect);
            currentUnSingedPaint.setTextSize(baseFontSize);
            if (mShowBorder) {
                currentUnSignedBorderPaint.setTextSize(baseFontSize);
            }
            upPos = mLineSpace + startY;// 竖坐标
            // Writes the shared xpos that drawLrcLine uses for its sung text.
            xpos = (width - rect.right) / 2;
            drawLrcLine(canvas, lsSentences.get(i), scrollCurrentLineTime,
                    rect, (int) upPos);
        } else {
            // While scrolling, every lower line uses the paint of the row one nearer, so colors
            // brighten as the lines move up.
            if (isScroll) {
                normalPaint = mPaintArray.get(devValue - 1);
            }
            Rect dstPos = getAdaptTextFontSize(txt, mCommonFontSize,
                    normalPaint, mTempRect);
            // The row after the growing line is placed one common font height plus spacing below
            // it, whatever size that line has reached.
            if (isScroll && devValue == 2) {
                // 这里比较特殊,用总和差值来进行计算
                upPos = mCommonFontSize + mLineSpace + startY;
            } else {
                // The first row below sits one spacing under startY, which already includes a font
                // height; later rows add spacing plus their own text size. E.g. startY 100,
                // spacing 24 and size 40 put row 1 at 124 and row 2 at 188.
                int doubleTms = 1;
                if (devValue == 1) {
                    doubleTms = 0;
                }
                upPos = mLineSpace + startY + doubleTms
                        * normalPaint.getTextSize();// 竖坐标
            }
            centerX = (width - dstPos.right) / 2;

            // A row whose bottom would pass the view height is not drawn, but its y is still
            // returned.
            if (normalPaint.getTextSize() + upPos <= height) {
                onDrawDownLine(canvas, (int) upPos, i, centerX, normalPaint);
            }
        }
        return upPos;
    }

    /**
     * Hook for subclasses; the default draws the plain text at the given baseline.
     */
    protected void onDrawDownLine(Canvas canvas, int upPos, int i,
                                  float centerX, Paint normalPaint) {
        String txt = lsSentences.get(i).fulltxt;
        canvas.drawText(txt, centerX, upPos, normalPaint);// 歌词纵坐标
    }

    /**
     * Draws the whole line in the sung paint, and the unsung overlay drawn afterward hides
     * everything right of the sung offset. Nothing is drawn during a scroll, so the growing next
     * line shows only the unsung color.
     */
    private void drawHasSingedWords(Canvas canvas, String txt, int x, int y) {
        // 已被画过的文字
        if (isScroll()) return;
        if (mShowBorder) {
            canvas.drawText(txt, x, y, currentSingedBorderPaint);
        }
        canvas.drawText(txt, x, y, currentSingedPaint);
    }

    private void drawUnSingedWords(Canvas canvas, String txt, int x, int y, Rect rect) {
        // This reset runs after drawLrcLine has set the offset, so the first frame of a new line,
        // and every frame during a scroll, shows the line fully unsung.
        if (mLastLine != mCurrentLineIndex || isScroll()) {
            mLastLine = mCurrentLineIndex;
            mLastOffset = 0;
        }
        // 如果这个句子已经变换，则强行恢复到0默认
        canvas.save();
        // The clip keeps the unsung paint right of x + mLastOffset, leaving the sung text drawn
        // before it visible on the left.
        canvas.clipRect(x + mLastOffset, 0, getWidth(), getHeight());
        if (mShowBorder) {
            canvas.drawText(txt, x, y, currentUnSignedBorderPaint);
        }
        canvas.drawText(txt, x, y,
                currentUnSingedPaint);
        canvas.restore();
    }

    /**
     * 画歌词
     *
     * @param canvas
     */
    private void drawLrc(Canvas canvas, LyricSentence sentence) {
        if (sentence == null) return;
        // Reads the bounds cached by init; the scale is 1 because the sung paint is at full size
        // here.
        copyRect(fontRect, mCaches.get(sentence.fulltxt), 1);
        // Undoes any size that downDownOneLine left on the unsung paint during a scroll.
        currentUnSingedPaint.setTextSize(currentSingedPaint.getTextSize());
        xpos = (width - fontRect.right) / 2;
        // The current line sits at mPaddingTop; upper lines stack from 3 dp above it and lower
        // lines from one common font height below it.
        float startYPos = mPaddingTop;

        drawLrcLine(canvas, sentence, mCurrentTime,
                fontRect, (int) startYPos);

        drawUpLyricLines(canvas, mLineIndex, startYPos - dp2px(3), upLinesCount);

        drawDownLyricLines(canvas, mLineIndex, startYPos + mCommonFontSize,
                false, downLinesCount, mCurrentFontSize);
    }

    protected void drawLrcLine(Canvas canvas, LyricSentence sentence, int mTime, Rect fontRect, int startYPos) {
        int textLen, now = 0, wordlen = 1;

        String txt = sentence.fulltxt;
        // Blank lines draw nothing and leave mLastOffset unchanged.
        if (txt == null || (txt.trim().equals(""))) {// 为空则不进行歌词绘制
            return;
        }

        List<LyricWord> words = sentence.words;// 取出行数组
        // Lines without word timing are not drawn by this method.
        if (sentence.words.size() > 0) {

            // Once the last word's stop time has passed, the whole line is drawn sung with no
            // overlay.
            if (mTime >= words.get(words.size() - 1).stop) {// 表示歌词已经全部唱完
                currentSingedPaint.getTextBounds(txt, 0, txt.length(), fontRect);
                // 歌词的总长度
                textLen = fontRect.width();
                drawHasSingedWords(canvas, txt, xpos, startYPos);
                return;
            } else {
                // now becomes the first word still being sung; e.g. word stops at 500, 900 and
                // 1400 with time 1000 give 2.
                for (int j = 0; j < words.size(); j++) {
                    // 已经到该字符，则跳出累加循环
                    if (mTime < words.get(j).stop) {
                        now = j;// 取到应该变色的位置
                        break;
                    }
                }
                // 已唱部分在歌词中的字符位置
                int singedIndex = now;
                if (now > 0) {
                    int unColorStartIndex = now;
                    int indexOffset = 0;
                    if (TextUtil.isEmpty(txt)) {
                        for (int i = 0; i < now; i++) {
                            String word = words.get(i).word;
                            if (TextUtil.isEmpty(word)) {
                                indexOffset += word.length();
                                unColorStartIndex--;
                            }
                        }
                    }
                    singedIndex = indexOffset + unColorStartIndex;
                    // The index is clamped to the text length before it is used to measure.
                    if (singedIndex < 0) {
                        singedIndex = 0;
                    } else if (singedIndex > txt.length()) {
                        singedIndex = txt.length();
                    }
                    currentSingedPaint.getTextBounds(txt, 0, singedIndex, fontRect);
                    // 歌词的总长度
                    textLen = fontRect.width();
                }

                if (now + 1 < words.size()) {
                    wordlen = words.get(now).word.length();
                }
                if (txt.length() > wordlen) {
                    // 已经是最后一个字
                    if (singedIndex + wordlen >= txt.length()) {
                        currentSingedPaint.getTextBounds(txt, now,
                                txt.length(), fontRect);
                    } else {
                        currentSingedPaint.getTextBounds(txt, now, now
                                + wordlen, fontRect);
                    }
                } else {
                    currentSingedPaint.getTextBounds(txt, now, now,
                            fontRect);
                }
                textLen = fontRect.width();
                // The full line in the sung paint goes down first; the clipped unsung draw below
                // covers what has not been sung yet.
                drawHasSingedWords(canvas, txt, xpos, startYPos);


                Rect nextRect = getAdaptTextFontSize(txt,
                        mCommonFontSize, currentUnSingedPaint, mTempRect);

                // The sung share is the elapsed fraction of the whole sentence, not of the current
                // word: e.g. a sentence from 1000 to 5000 ms, at 2000 ms, with text 400 px wide
                // gives 100 px. Outside that window the previous offset stays.
                if (mTime >= sentence.start && mTime <= sentence.stop) {
                    float ratio = (sentence.stop - sentence.start) * 1.0F;
                    ratio = (mTime - sentence.start) / ratio;
                    mLastOffset = (int) (nextRect.width() * ratio);
                }
                // Centering uses bounds measured with the unsung paint at whatever size the caller
                // set.
                drawUnSingedWords(canvas, txt, (width - nextRect.right) / 2, startYPos, nextRect);
            }
        }
    }

    private Rect getAdaptTextFontSize(String txt, int deFontSize, Paint textPaint) {
        return getAdaptTextFontSize(txt, deFontSize, textPaint, null);
    }

    /**
     * Bounds follow the paint's current text size; passing a rect reuses it, passing null
     * allocates a new one.
     */
    private Rect getAdaptTextFontSize(String txt, int deFontSize, Paint textPaint, Rect rect) {
        if (rect == null) {
            rect = new Rect();
        }
        textPaint.getTextBounds(txt, 0, txt.length(), rect);
        return rect;
    }

    /**
     * 根据当前歌曲的时间取得歌词的索引
     *
     * @param mCurrentTime
     * @return
     */
    private int getLineIndexByTime(int mCurrentTime) {
        // Returns the last line whose start is strictly before the time, or 0 when the time
        // precedes every start; e.g. starts 0, 3000 and 6000 give 0 at 3000 ms and 1 at 4000 ms.
        if (lsSentences == null || lsSentences.isEmpty()) {
            return -1;
        }
        for (int i = lsSentences.size() - 1; i >= 0; i--) {
            LyricSentence sentence = lsSentences.get(i);
            if (sentence.start < mCurrentTime) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 当一行歌词唱完时，应该将该行滚动效果消失
     *
     * @param canvas
     * @param sentence
     */
    private void scrollLrc(Canvas canvas, LyricSentence sentence, int mLineIndex) {
        String txt = sentence.fulltxt;
        // Position used once the line is flagged as scrolled: one common font height plus spacing
        // above the current baseline.
        float startY = mPaddingTop - mCommonFontSize - mLineSpace;// Y轴距离

        // 还没有一句的位置
        if (!sentence.isScroll) {
            isScroll = true;// 是否在进行滚动
            startY = mPaddingTop - mScrollPosition++ * SCROLL_RANGE;
        }
        // 原始字体大小
        float getTextSize = currentSingedPaint.getTextSize();
        // 原始状态下字体的颜色
        int currColor = currentSingedPaint.getColor();
        // 歌词坐标变化的步长
        float changePos = (mLineSpace + mCommonFontSize) / SCROLL_RANGE + 1;
        // 歌词字体变化的步长
        float changeSize = mScrollPosition / changePos;
        // 字体变化的总值
        float changeSizeAll = (getTextSize - mCommonFontSize) * changeSize;
        float downTextSize;
        // A line that is already flagged is drawn at the common size in white.
        if (sentence.isScroll) {
            currentSingedPaint.setTextSize((mCommonFontSize));
            if (mShowBorder) {
                currentSingedBorderPaint.setTextSize((mCommonFontSize));
            }
            currentSingedPaint.setColor(Color.WHITE);
            downTextSize = mCurrentFontSize;
        } else {
            // The font shrinks from the sung size toward the common size while the next line grows
            // by the same amount; e.g. sizes 60 and 40 at 2/7 give about 54.3 and 45.7.
            float allFontSize = (getTextSize - changeSizeAll);
            currentSingedPaint.setTextSize((int) (allFontSize));
            if (mShowBorder) {
                currentSingedBorderPaint.setTextSize((int) (allFontSize));
            }
            currentSingedPaint.setColor(changeColorToWhite(changeSize));
            downTextSize = mCommonFontSize + changeSizeAll;
        }

        // 字体相对原始大小缩小的比例
        float changeFontSize = (mCurrentFontSize - currentSingedPaint.getTextSize())
                / (float) mCurrentFontSize;

        /*
         * 开始进行文字绘制
         */
        copyRect(fontRect, mCaches.get(sentence.fulltxt), 1 - changeFontSize);
        xpos = (width - fontRect.right) / 2;

        if (mShowBorder) {
            canvas.drawText(txt, xpos, startY - dp2px(3), currentSingedBorderPaint);
            // Border paints go back to the full size right after use.
            currentUnSignedBorderPaint.setTextSize(getTextSize);
            currentSingedBorderPaint.setTextSize(getTextSize);
        }


        canvas.drawText(txt, xpos, startY - dp2px(3), currentSingedPaint);// 画已经唱了的长度
        // 把画笔设置成原始状态
        currentSingedPaint.setTextSize(getTextSize);
        currentSingedPaint.setColor(currColor);

        // 画上面的歌词,不用写的很详细
        drawUpLyricLines(canvas, mLineIndex, startY - dp2px(3), upLinesCount - 1);

        // 画下面的歌词
        drawDownLyricLines(canvas, mLineIndex, startY + mCommonFontSize, true,
                downLinesCount + 1, downTextSize);

        // Undoes the size set on the unsung paint for the growing line.
        currentUnSingedPaint.setTextSize(getTextSize);
        // 标志歌词已经消失完成
        if (mScrollPosition == (mCommonFontSize + mLineSpace) / SCROLL_RANGE
                + 1) {
            sentence.isScroll = true;// 下次不用画歌词的消失
            mScrollPosition = 1;// 歌词的位置还原为1
            isScroll = false;// 不在滚动
        }

    }

    public boolean isScroll() {
        return isScroll;
    }

    public void drawNoLyricTips(Canvas canvas) {
        // The paint is created once and kept; the tip is centered horizontally on the mPaddingTop
        // baseline.
        if (mNoDataPaint == null) {
            mNoDataPaint = new Paint();
            mNoDataPaint.setColor(getResources().getColor(
                    R.color.fontcolor_yellow));
            mNoDataPaint
                    .setTextSize(getResources().getDimensionPixelSize(
                            R.dimen.fontsize_m));
            mNoDataPaint.setAntiAlias(true);
            mNoDataPaint.setTypeface(Typeface.SERIF);
        }
        String strErrorTip = getResources().getString(R.string.no_lyric);
        Rect rect = getAdaptTextFontSize(strErrorTip, (int) mNoDataPaint.getTextSize(), mNoDataPaint, mTempRect);
        canvas.drawText(strErrorTip, getWidth() / 2 - rect.width() / 2, mPaddingTop, mNoDataPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isValid) {
            drawNoLyricTips(canvas);
            return;
        }
        if (mPaddingTop < 0) {
            mPaddingTop = dp2px(VIEW_PADDING_TOP);
        }
        LyricSentence CurrentSentence = null;
        // 判断歌词是否已经滚动完毕
        if (!isScroll) {
            // Dots show only during the last four dot intervals before singing starts.
            int mDev = mStartSingTime - mCurrentTime;
            // 前奏时间,且处于第一行
            if (mDev > 0 && mDev < pointTime * 4) {
                drawStartPoint(canvas, mCurrentTime);
            }

            // 歌词行的索引
            int lineIndexByTime = getLineIndexByTime(mCurrentTime);
            // lineChange fires once each time the time-based line changes, including on the first
            // frame.
            if (mLineIndex != lineIndexByTime) {
                mLineIndex = lineIndexByTime;
                lineChange();
            }

            if (lsSentences != null
                    && mLineIndex >= 0
                    && mLineIndex < lsSentences.size()) {
                List<LyricWord> words = lsSentences.get(mLineIndex).words;
                int lastWordStopTime = words.isEmpty() ? Integer.MAX_VALUE : words.get(words.size() - 1).stop;// 已经是当前此行最后一个字
                // mCurrentLineIndex catches up one step per frame; an empty word list counts as
                // never finished.
                if (mLineIndex > mCurrentLineIndex
                        || (mLineIndex == mCurrentLineIndex && mCurrentTime > lastWordStopTime)) {
                    mCurrentLineIndex++;
                }
            }
        }
        int lineIndex = mLineIndex;
        // Nothing is drawn until a line index exists, e.g. when there are no sentences.
        if (lineIndex < 0) return;
        if (lsSentences != null && lineIndex >= 0 && lineIndex < lsSentences.size()) {
            CurrentSentence = lsSentences.get(lineIndex);// 正在唱的句子
            List<LyricWord> words = CurrentSentence.words;// 取出行数组
            if (words.size() > 0) {

                int lastWordStopTime = words.get(words.size() - 1).stop;// 已经是当前此行最后一个字
                // A line whose last word has ended is animated out even while it is still the
                // time-based line.
                if (lastWordStopTime <= mCurrentTime) {
                    scrollLrc(canvas, CurrentSentence, lineIndex);
                    return;
                }
            }
        }
        if (lineIndex == 0 && CurrentSentence != null) {//第一句歌词的开始是不需要向上滚动的
            drawLrc(canvas, CurrentSentence);
        } else if (lineIndex >= 1) {
            LyricSentence lineSentence = lsSentences.get(lineIndex - 1);
            if (!lineSentence.isScroll) {
                scrollLrc(canvas, lineSentence, lineIndex - 1);
            } else {
                drawLrc(canvas, CurrentSentence);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width and height are used for centering and the bottom limit; the default top padding is
        // applied only if none was set.
        width = w;
        height = h;
        if (mPaddingTop < 0) {
            mPaddingTop = dp2px(VIEW_PADDING_TOP);
        }
    }

    public void updateLrc(int ms) {
        // Time going backwards is only logged; drawing follows the new time, but lines already
        // flagged as scrolled stay flagged until start is called.
        if (ms < mCurrentTime) {
            LogUtils.e(TAG, "ms = " + ms + " < mCurrentTime = " + mCurrentTime);
        }
        // Time 0 clears the sung-offset tracking so the next line begins unsung.
        if (ms == 0) {
            mLastLine = -1;
            mLastOffset = 0;
        }
        mCurrentTime = ms;
        invalidate();

    }

    public int getPreludeSeconds() {
        return preludeSeconds;
    }

    public int dp2px(int dps) {
        return DpUtil.value(dps);
    }

    public void resetLineCount(int upNum, int downNum) {
        // Negative counts restore the defaults; lower lines look up paints by distance, so only
        // down counts up to SCROLL_RANGE find one.
        upLinesCount = upNum < 0 ? UP_LINES_COUNT : upNum;
        downLinesCount = downNum < 0 ? DOWN_LINES_COUNT : downNum;
    }

    private int changeColorToWhite(float number) {
        int[] offset = tempOffset;
        int offsetAlpha = offset[0];
        int offsetRed = offset[1];
        int offsetGreen = offset[2];
        int offsetBlue = offset[3];
        // number 0 gives the sung color and 1 gives white, linear in between; e.g. a channel of
        // 240 has offset 15 and becomes 247 at 0.5. Alpha stays that of the sung color.
        float red = 255 - offsetRed + offsetRed * number;
        float green = 255 - offsetGreen + offsetGreen * number;
        float blue = 255 - offsetBlue + offsetBlue * number;
        return Color.argb(offsetAlpha, (int) red, (int) green, (int) blue);
    }

    private int[] colorToArgb(int color) {
        // Alpha is read from the drawable, the channels straight from the color.
        ColorDrawable d = new ColorDrawable(color);
        return new int[]{d.getAlpha(), Color.red(color), Color
                .green(color), Color.blue(color)};
    }

    private int[] tempOffset(int color1) {
        int[] offset = new int[4];
        int[] colors = colorToArgb(color1);
        offset[0] = colors[0];
        offset[1] = 255 - colors[1];
        offset[2] = 255 - colors[2];
        offset[3] = 255 - colors[3];
        return offset;
    }

    public void setStrokeColor(int strokeColor) {
        // Read only when initPaintArray builds the border paints.
        mBorderColor = strokeColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        // Applied to the border paints and, through setShadow, to the shadowed paints at the next
        // initPaintArray call.
        this.mBorderWidth = strokeWidth;
    }

    public void setShowBorder(boolean isShowBorder) {
        // Takes effect only at the next initPaintArray call, which is when the border paints are
        // created.
        mShowBorder = isShowBorder;
    }

    protected void lineChange() {

    }

    private void setShadow(Paint p) {
        if (p != null) {
            // Gives the paint the border stroke width and a grey shadow of radius 5, offset 1.5 px
            // right and down.
            p.setStrokeWidth(mBorderWidth);
            p.setShadowLayer(5f, 1.5f, 1.5f,
                    Color.parseColor("#515151"));
        }
    }

    public void setShadowEnabled(boolean enabled) {
        // Read only by initPaintArray, so it applies to paints built after this call.
        enabledShadow = enabled;
    }

    private void copyRect(Rect dest, Rect src, float scale) {
        // Scales each edge and truncates toward zero; e.g. a right edge of 300 at 0.9 gives 270.
        dest.left = (int) (src.left * scale);
        dest.top = (int) (src.top * scale);
        dest.right = (int) (src.right * scale);
        dest.bottom = (int) (src.bottom * scale);
    }
}
