/*
 * Draws timed song lyrics as a vertically scrolling list: one highlighted current line, a few
 * earlier lines above it and a fading run of later lines below it. Lyrics are read from a file by
 * LyricReader into LyricSentence objects, and calRects lays each one out as a LyricItem at a fixed
 * top offset once onMeasure supplies the width. Playback time arrives through updateLrc, which
 * picks the first sentence whose stop is past that time and scrolls for 600 ms so that item sits
 * mTopSpace below the view top. Drags and flings come back from ScrollerHelper into doScroll,
 * fling and computeScroll, which move the current line with the scroll position and report its
 * start time to OnSeekToTimeListener once a fling settles.
 */
package com.ixvavex.songlyric;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.ixvavex.R;
import com.ixvavex.ktv.beans.ColorfulLyric;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.TextUtil;

import java.io.File;
import java.util.List;

/**
 * Implements ScrollerHelper's listener so that the helper, fed by onTouchEvent, can drive doScroll
 * and fling.
 */
public class LyricView extends View implements ScrollerHelper.OnScrollListener {

    private static final String TAG = "LyricView";

    /**
     * Derived in init(File, boolean, boolean) as whole seconds of the first sung time minus three;
     * for example a start of 12500 ms gives 12 - 3 = 9, and a start under 3000 ms gives a negative
     * value.
     */
    private int preludeSeconds = 0; //给用户准备的秒数
    private int mStartSingTime = 0;

    /**
     * Kept parallel to mItems: entry i of mItems is the laid-out form of sentence i, so any change
     * to this list must be followed by calRects before the two are indexed together again.
     */
    protected List<LyricSentence> lsSentences = null;

    // 当前的绘画矩阵
    private Rect mCurrRect = new Rect();

    /**
     * Number of earlier lines drawn above the current one; calRects also pushes every item down by
     * this many line heights.
     */
    private int mUpLinesCount = DEF_UP_LINES_COUNT;
    /**
     * Zero or below makes onMeasure derive the lower-line count from the offered height; a
     * positive value fixes both that count and the measured height.
     */
    private int mDownLinesCount = -1;

    private boolean mScrollEnabled;
    /**
     * Set by fling and cleared only by setFlingOver; while set, isScrolling reports true and
     * updateLrc ignores playback time.
     */
    private boolean mIsFling;
    /**
     * Holds the time last passed to seekTo after a fling settles, so repeated computeScroll calls
     * on a finished scroller report each time once; -1 means nothing reported yet.
     */
    private int mLastFlingMs = -1;

    private ScrollerHelper mScrollHelper;

    /**
     * Upper bound on lines drawn below the current one, set by onMeasure.
     */
    private int mCalDownLineTotal;
    /**
     * The last time accepted by updateLrc, or, during a drag or fling, the start time of the line
     * under the scroll position.
     */
    private int mCurrentMs;
    /**
     * mCurrLineIndex indexes both lsSentences and mItems and is clamped to the list range wherever
     * scrolling changes it.
     */
    protected int mCurrLineIndex, mCalLineIndex;
    private int mPaddingTop;
    private int mBorderWidth;

    private OnSeekToTimeListener mListener;

    /**
     * Both current-line paints are passed together with mCurrentMs to LyricItem.draw for the
     * current line only.
     */
    private LyricPaint mCurrentSingedPaint;
    private LyricPaint mCurrentPaint; //当前需要播放的 paint
    /**
     * mCommonPaint draws the lower lines and its alpha is rewritten for each one in
     * drawDownOneLine; mUpLinePaint draws the upper lines with a colour copied from mCommonPaint.
     */
    private final Paint mCommonPaint, mUpLinePaint;

    private int mOneLineFontHeight;
    private int mCurrLineFontHeight; // 当前行的字体高度, 可能和非当前行不一样

    /**
     * Font height plus line spacing; this is the unit that scroll distances are divided by to
     * count lines.
     */
    private int mOneLineHeight; // 一行的高度
    /**
     * Set by calRects to the first item's top, so getScrollYByIndex returns 0 for item 0.
     */
    private int mTopSpace; // 第一行的Top
    private int mOneLineSpaceHeight; // 一行间隔高度
    private int mAutoLineSpace;

    private int mCurrentFontSize;
    private int mCommonFontSize;
    /**
     * mRealHeihgt caches the height computed in onMeasure so an unchanged offered height skips the
     * recalculation.
     */
    private int mHeight, mWidth, mRealHeihgt;

    private static final int DEF_UP_LINES_COUNT = 1;
    private static final int DEF_DOWN_LINES_COUNT = 7;
    private Paint mNoDataPaint = null;
    private static final int VIEW_PADDING_TOP = 80;
    private static final int DEFAULT_BORDER_WIDTH = 2;
    private static final int DEF_LINE_SPACE = 10;
    private static final int DEF_AUTO_LINE_SPACE = 6;
    String mNoLyricTips = "";

    public LyricView(Context context) {
        this(context, null);
    }

    public LyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        int fontSize = (int) getResources().getDimension(R.dimen.lyric_current_text_size);
        int commonFontsize =(int) getResources().getDimension(R.dimen.lyric_normal_text_size);
        // Must be set before newPaint runs, because newPaint reads it as the stroke width.
        mBorderWidth = DEFAULT_BORDER_WIDTH;

        mScrollHelper = new ScrollerHelper(context);
        mScrollHelper.setOnScrollListener(this);
        mPaddingTop = DpUtil.value(VIEW_PADDING_TOP);

        mCurrentSingedPaint = new LyricPaint(ColorfulLyric.obtainDef());
        mCurrentPaint = new LyricPaint(Color.WHITE, fontSize);
        mCommonPaint = newPaint(commonFontsize);
        mCommonFontSize = commonFontsize;
        mCurrentFontSize = fontSize;


        // Line metrics come from the common paint: descent minus ascent, so an ascent of -30 and
        // descent of 8 give a font height of 38, and the converted DEF_LINE_SPACE is added to make
        // mOneLineHeight.
        Paint.FontMetrics fontMetrics = mCommonPaint.getFontMetrics();
        mOneLineFontHeight = (int) (fontMetrics.descent - fontMetrics.ascent);
        mOneLineSpaceHeight = DpUtil.value(DEF_LINE_SPACE);
        mAutoLineSpace = DpUtil.value(DEF_AUTO_LINE_SPACE);
        mOneLineHeight = mOneLineFontHeight + mOneLineSpaceHeight;
        // The current line's font height comes from its own paint; its difference from
        // mOneLineFontHeight is the extra offset used by drawCurrentLine, drawDownLines and
        // onMeasure.
        mCurrLineFontHeight = CastUtil.parseInt(mCurrentSingedPaint.getFontHeight());
        mUpLinePaint = newPaint(mCommonFontSize);
        mUpLinePaint.setAntiAlias(true);
        // Runs last, so the common and upper-line colours are set and mCurrentPaint and
        // mCurrentSingedPaint are replaced by the ones it builds.
        initPaintArray(Color.WHITE);

        mNoLyricTips = getResources().getString(R.string.no_lyric);

    }


    /**
     * Recolours the current-line paint and strips its stroke and shadow so only the flat colour
     * remains.
     */
    protected void setCurrentSingedPaintColor(int color){
        mCurrentSingedPaint.setTextColor(color);
        mCurrentSingedPaint.clearStroke();
        mCurrentSingedPaint.clearShadow();
    }

    public void initPaintArray(int themeColor){
        initPaintArray(themeColor, true);
    }
    /**
     * The common paint takes the theme colour at alpha 179 of 255; upper lines copy that colour in
     * both branches, and canHaveLyricTheme only decides whether the current-line paint is reset to
     * the default ColorfulLyric.
     */
    public void initPaintArray(int themeColor, boolean canHaveLyricTheme){
        mCommonPaint.setColor(Color.argb(179, Color.red(themeColor), Color.green(themeColor), Color.blue(themeColor)));
        mCurrentPaint = new LyricPaint(themeColor, ResUtil.getDimension(R.dimen.lyric_current_text_size));
        if(canHaveLyricTheme){
            mCurrentSingedPaint =  new LyricPaint(ColorfulLyric.obtainDef());
            mUpLinePaint.setColor( mCommonPaint.getColor() );
        }else{
            mUpLinePaint.setColor(  mCommonPaint.getColor() );
        }
    }

    /**
     * Common and upper lines get a fixed white at alpha 180. With a theme allowed, the current
     * line is white and the second paint comes from the theme id; otherwise that paint is
     * transparent and the current line uses the theme, or plain white when the id is 0.
     */
    public void initPaintByThemeId(int paintThemeId, boolean canHaveLyricTheme){
        int commColor = Color.argb(180, 255, 255, 255);
            mCommonPaint.setColor(commColor);

        if(canHaveLyricTheme){
            mCurrentPaint = new LyricPaint(Color.WHITE, ResUtil.getDimension(R.dimen.lyric_current_text_size));
            mCurrentSingedPaint = new LyricPaint( ColorfulLyric.obtain(paintThemeId));
            mUpLinePaint.setColor( commColor  );
        }else{
            mCurrentSingedPaint = new LyricPaint(Color.TRANSPARENT, 1.0f);
            if(paintThemeId == 0){
                mCurrentPaint = new LyricPaint(Color.WHITE, ResUtil.getDimension(R.dimen.lyric_current_text_size));
            }else{
                mCurrentPaint = new LyricPaint(ColorfulLyric.obtain(paintThemeId) );
            }

            mUpLinePaint.setColor( commColor  );
        }

    }

    public void setOnSeekToTimeListener(OnSeekToTimeListener l) {
        this.mListener = l;
    }

    /**
     * Builds an anti-aliased paint with the given pixel size, stroke width mBorderWidth and a soft
     * grey shadow offset 1.5 px down and right.
     */
    private Paint newPaint(float fontSizePix) {
        Paint paint = new Paint();
        paint.setAntiAlias(true); // 设置锯齿
        paint.setTextSize(fontSizePix);
        paint.setStrokeWidth(mBorderWidth); // 描边宽度
        paint.setShadowLayer(5.0F, 1.5F, 1.5F, Color.parseColor("#515151"));
        return paint;
    }

    /**
     * 有时间的读取本地lrc歌词文件
     *
     * @param lyricFile
     * @return
     */
    public boolean init(File lyricFile) {
        return init(lyricFile, false, false);
    }

    public boolean init(File lyricFile, boolean canHaveIcon) {
        return init(lyricFile, canHaveIcon, false);
    }

    private boolean isValid;

    /**
     * Keeps only sentences whose stop is after maxWaitSeconds and whose start is before
     * minWaitSeconds. Rects are computed here once the width is known.
     */
    public boolean init(File lyricFile, int maxWaitSeconds, int minWaitSeconds) {
        // Reads the file with no colour and no ready point before filtering.
        initLyric(lyricFile, false, false);
        if (isValid) {
            for (int i = 0; i < lsSentences.size(); i++) {
                LyricSentence lyricSentence = lsSentences.get(i);
                if (lyricSentence.stop <= maxWaitSeconds) {//当开口的时间都在等待时间之前，不需要歌词数据
                    // Decrementing i after a removal keeps the loop on the element that shifted
                    // into this slot, so none is skipped.
                    lsSentences.remove(i--);
                } else if (lyricSentence.start < minWaitSeconds) {
                    continue;
                } else {
                    lsSentences.remove(i--);
                }
            }
        }
        // mWidth is positive only after onMeasure has run; before that, onMeasure's own calRects
        // call builds the layout.
        if (lsSentences != null && lsSentences.size() > 0 && mWidth > 0) {
            calRects();
        }
        return isValid;
    }

    /**
     * canHaveColor=true,有换肤的
     * <p>
     * testNoColor=true没有换肤,较高的透明度 测试用
     *
     * @param lyricFile
     * @param canHaveColor
     * @param testNoColor
     * @return
     */
    public boolean init(File lyricFile, boolean canHaveColor, boolean testNoColor) {
        initLyric(lyricFile, canHaveColor, testNoColor);

        if (lsSentences != null && lsSentences.size() > 0 && mWidth > 0) {
            calRects();
        }

        // For example a start time of 8000 ms gives 8 - 3 = 5 seconds.
        preludeSeconds = (mStartSingTime / 1000) - 3;


        return isValid;
    }


    /**
     * Nulls mItems so that calRects allocates an array sized to the new sentence list; until then
     * onDraw draws nothing but the no-lyric tips.
     */
    private void initLyric(File lyricFile, boolean canHaveColor, boolean testNoColor) {
        LyricReader lyricReader = new LyricReader();
        lyricReader.setShowReadyPoint(testNoColor);
        boolean haveTag = lyricReader.formatLyric(lyricFile, canHaveColor);
        lsSentences = lyricReader.getSentences();
        mStartSingTime = lyricReader.getStartTime();
        // The result of formatLyric decides whether onDraw shows lyrics or the no-lyric tips, and
        // whether touch scrolling is accepted.
        isValid = haveTag;

        mItems = null;
    }

    private LyricItem[] mItems;

    /**
     * Text wraps to 74% of the width and is centred: a width of 1080 gives a maxWidth of 799 and a
     * left of 140. The first top is one spacing plus mUpLinesCount line heights, e.g. 10 + 1 * 48
     * = 58, and each later top adds the previous item's height plus one spacing.
     */
    private synchronized void calRects() {
        if (lsSentences != null && lsSentences.size() > 0) {

            int count = lsSentences.size();

            // An existing array is reused, so its length stays what it was at allocation.
            if (mItems == null) {
                mItems = new LyricItem[count];
            }



            // A copy of the common paint, so layouts measure with its text size.
            TextPaint paint = new TextPaint(mCommonPaint);

            int top = mOneLineSpaceHeight + mUpLinesCount * mOneLineHeight;

            mTopSpace = top;

            int maxWidth = mWidth;
            maxWidth = (int) (maxWidth * 0.74f);
            int left = (mWidth-maxWidth) / 2;

            for (int i = 0; i < count; i++) {
                LyricSentence sentence = lsSentences.get(i);
                String text = sentence.fulltxt;
                LyricItem item = new LyricItem();
                item.newLayout(text, paint, maxWidth);
                item.top = top;
                item.left = left;
                item.words = sentence.words;
                item.text = text;

                mItems[i] = item;
                top += item.getHeight() + mOneLineSpaceHeight;
            }

        }

    }

    /**
     * 相对某个位置填充字体大小
     *
     * @param text
     * @param paint
     * @return
     */
    public static Rect getAdaptTextFontSize(String text, Paint paint) {
        return getAdaptTextFontSize(text, paint, null);
    }

    /**
     * Only measures the text bounds into the given rect, or into a new one when rect is null.
     */
    public static Rect getAdaptTextFontSize(String text, Paint paint, Rect rect) {
        if (rect == null) {
            rect = new Rect();
        }
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    public static Rect getAdaptTextFontSize(String text, LyricPaint paint, Rect rect) {
        if (rect == null) {
            rect = new Rect();
        }
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    public int getLyricSize() {
        return lsSentences == null ? 0 : lsSentences.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isValid) {
            drawNoLyricTips(canvas);
            return;
        }
        if (lsSentences == null || mItems == null) {
            return;
        }
        // Upper lines, then the current line, then the lower lines; the upper lines can be
        // switched off with canDrawUp.
        if (canDrawUp) {
            drawUpLines(canvas);
        }
        drawCurrentLine(canvas);
        drawDownLines(canvas);
    }

    public void drawNoLyricTips(Canvas canvas) {
        if (TextUtil.isEmpty(mNoLyricTips)) {
            return;
        }
        if (mNoDataPaint == null) {
            mNoDataPaint = new Paint();
            mNoDataPaint.setColor(getResources().getColor(R.color.fontcolor_lightwhite));
            mNoDataPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.fontsize_m));
            mNoDataPaint.setAntiAlias(true);
            mNoDataPaint.setTypeface(Typeface.SERIF);
        }
        // Centred horizontally from the measured text width, with its baseline at mPaddingTop.
        Rect rect = getAdaptTextFontSize(mNoLyricTips, mNoDataPaint);
        int x = getWidth() / 2 - rect.width() / 2;
        int y = mPaddingTop;
        canvas.drawText(mNoLyricTips, x, y, mNoDataPaint);
    }

    private boolean canDrawUp = true;

    public void canDrawUp(boolean canDrawUp) {
        this.canDrawUp = canDrawUp;
    }

    protected void drawUpLines(Canvas canvas) {
        if (mCurrLineIndex <= 0) {
            return;
        }
        int top = mCurrLineIndex - mUpLinesCount;

        if (top < 0) {
            top = 0;
        }


        int left = 0;

        for (int j = mCurrLineIndex - 1; j >= top; j--) {
            drawOneLine(canvas, left, j, mItems[j], mUpLinePaint);
        }

    }


    /**
     * Returns null when there are no sentences or the current index is past the end.
     */
    public String getCurrentLine() {
        if (lsSentences != null && lsSentences.size() > 0) {
            int size = lsSentences.size();
            if (mCurrLineIndex >= size) {
                return null;
            }
            LyricSentence ls = lsSentences.get(mCurrLineIndex);
            return ls.fulltxt;
        }

        return null;
    }

    public void setNoLyricTips(String tips) {
        mNoLyricTips = tips;
    }


    /**
     * Scrolls back to the top over 600 ms when scrolled down, then resets the time and both
     * indexes.
     */
    public void reset() {
        OverScroller scroller = mScrollHelper.getScroller();
        if (scroller != null) {
            if (getScrollY() > 0) {
                scroller.startScroll(this.getScrollX(), getScrollY(), 0, -getScrollY(), 600);
            }
        }

        mCurrentMs = 0;
        mCurrLineIndex = mCalLineIndex = 0;
    }

    /**
     * Empties the sentence list and the layout and restores the default tips, so the next draw
     * shows the no-lyric message.
     */
    public void clear() {
        if (lsSentences != null) {
            lsSentences.clear();
        }
        mItems = null;
        isValid = false;
        mNoLyricTips = getResources().getString(R.string.no_lyric);
        this.invalidate();
    }

    protected void drawCurrentLine(Canvas canvas) {
        if (mCurrLineIndex >= lsSentences.size()) {
            return;
        }
        LyricItem item = mItems[mCurrLineIndex];
        if (item.text == null || item.text.length() == 0) {
            return;
        }

        // Extra height of the current line's font over the common font.
        int offY = (mCurrLineFontHeight - mOneLineFontHeight);

        int dx = getWidth();

        // The current line is drawn without timed progress while scrolling or while the time is
        // still 0.
        boolean showDraw = !isScrolling() && mCurrentMs != 0;

        item.draw(canvas, mCurrentPaint, mCurrentSingedPaint, offY, mCurrentMs, dx, showDraw, mCurrRect);
    }

    protected void onDrawOneLineComplete(Canvas canvas, int left, int index, int alpha, LyricItem lyricItem) {

    }

    protected void drawDownLines(Canvas canvas) {
        // Number of sentences after the current one; with 20 sentences and index 3 that is 16. It
        // is then capped by mCalDownLineTotal and turned into the last index to draw, e.g. min(9,
        // 16) + 3 = 12.
        int top = lsSentences.size() - mCurrLineIndex - 1;
        if (top <= 0) {
            return;
        }

        top = (mCalDownLineTotal < top ? mCalDownLineTotal : top) + mCurrLineIndex;

        LyricItem lyricItem = mItems[mCurrLineIndex];

        // The current line's extra font height times its line count is passed down through the
        // parameter named left.
        int addTop = (mCurrLineFontHeight - mOneLineFontHeight) * lyricItem.getLineCount();

        int start = mCurrLineIndex + 1;

        for (int j = start; j <= top; j++) {
            drawDownOneLine(canvas, addTop, j, mItems[j]);
        }
    }

    protected void drawDownOneLine(Canvas canvas, int left, int index, LyricItem lyricItem) {
        if (TextUtil.isEmpty(lyricItem.text)) {
            return;
        }

        // No more than DEF_DOWN_LINES_COUNT lines below the current one are drawn, whatever
        // mCalDownLineTotal allows.
        if (index - mCurrLineIndex > DEF_DOWN_LINES_COUNT) { // 只画DEF_DOWN_LINES_COUNT行
            return;
        }

        // Fades by 36 per line: the next line is 219, the seventh is 3, and the clamp keeps it
        // from going below 0.
        int alpha = 255 - (index - mCurrLineIndex) * 36;
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha <= 255) {
            mCommonPaint.setAlpha(alpha);
        } else {
            mCommonPaint.setAlpha(255);
        }

        drawOneLine(canvas, left, index, lyricItem, mCommonPaint);
    }

    /**
     * Draws with the paint's colour and then calls the hook with the common paint's alpha, which
     * for lower lines is the value just set.
     */
    private void drawOneLine(Canvas canvas, int left, int index, LyricItem lyricItem, Paint paint) {
        if (TextUtil.isEmpty(lyricItem.text)) {
            return;
        }

        lyricItem.draw(canvas, left, paint.getColor());
        onDrawOneLineComplete(canvas, left, index, mCommonPaint.getAlpha(), lyricItem);
    }

    /**
     * The current line is measured from mCurrRect as of the last draw; other lines use the first
     * line of their layout.
     */
    protected int getLineLeft(int i) {
        int left;
        if (i == mCurrLineIndex) {
            left = mCurrRect.left;
        } else {
            LyricItem ls = mItems[i];
            left = ls.firstLineLeft();
        }
        return left;
    }

    protected int getLineBottom(int i) {
        int bottom;
        if (i == mCurrLineIndex) {
            bottom = mCurrRect.bottom;
        } else {
            bottom = mItems[i].getBottom();
        }
        return bottom;
    }

    protected int getLineHeight(int i) {
        return i == mCurrLineIndex ? mCurrLineFontHeight : mOneLineFontHeight;
    }

    protected int getLineWidth(int i) {
        if (i == mCurrLineIndex) {
            return mCurrRect.right - mCurrRect.left;
        }

        LyricItem ls = mItems[i];

        return ls.firstLineWidth();
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.mScrollEnabled = scrollEnabled;
    }

    @Override
    public void computeScroll() {
        // Applies each scroller step; during a fling the current line follows the scroll just as
        // in doScroll, and once the scroller returns null the settled line's start time is sent to
        // the listener.
        if (mScrollHelper != null) {
            OverScroller scroller = mScrollHelper.computeScrollOffset();
            if (scroller != null) {
                int oldX = getScrollX();
                int oldY = getScrollY();
                int x = scroller.getCurrX();
                int y = scroller.getCurrY();
                if (oldX != x || oldY != y) {
                    scrollTo(x, y);

                    if (mIsFling) {
                        int currentLineTop = mCurrRect.top - mOneLineHeight; // 上移一行
                        int currentLineBottom = mCurrRect.bottom - mOneLineHeight; // 滚动边界
                        int step = 0;
                        // With a band from 452 to 512 and a line height of 48, y = 700 gives (700
                        // - 452) / 48 = 5 lines down, and y = 300 gives (300 - 512) / 48 = -4,
                        // since integer division truncates toward zero.
                        if (y > currentLineBottom) {
                            step = (y - currentLineTop) / mOneLineHeight;
                        } else if (y < currentLineTop) {
                            step = (y - currentLineBottom) / mOneLineHeight;
                        }
                        mCurrLineIndex += step;
                        int size = lsSentences.size();
                        if (mCurrLineIndex >= size) {
                            mCurrLineIndex = size - 1;
                        } else if (mCurrLineIndex < 0) {
                            mCurrLineIndex = 0;
                        }
                        mCurrentMs = lsSentences.get(mCurrLineIndex).start;

                    }
                }

                invalidate();
            } else if (mIsFling) { // fling solved
                if (mListener != null) {
                    if (mLastFlingMs != mCurrentMs) {
                        mLastFlingMs = mCurrentMs;
                        mListener.seekTo(mCurrentMs); // seek to by call back
                    }
                }

            }
        }
    }

    public boolean isScrolling() {
        // scroll mode 1 counts as scrolling, as does a missing scroller
        if (mScrollHelper.getScroller() != null && mScrollHelper.getScrollMode() != 1) {
            return mIsFling;
        }
        return true;
    }

    /**
     * Clears the fling state and reapplies the current time at once, so the view scrolls back to
     * the line for that time.
     */
    public void setFlingOver() {
        mIsFling = false;
        mLastFlingMs = -1;
        updateLrc(mCurrentMs);

    }

    public void updateLrc(int newMs) {
        if (newMs < 0) {
            return;
        }

        OverScroller scroller = mScrollHelper.getScroller();
        // isScrolling returns true whenever getScroller() is null, so past this check scroller is
        // non-null.
        if (isScrolling()) { // scrolling not update
            return;
        }

        int line = 0;
        // With upper lines hidden, a time earlier than the current one is ignored.
        if (mItems != null && (canDrawUp || newMs >= mCurrentMs)) {
            //从头开始找数据
            if (mCurrentMs > newMs) {
                line = getLineIndexByTime(newMs, 0);
            } else {
                line = getLineIndexByTime(newMs, mCurrLineIndex);
            }

            mCurrentMs = newMs;
            // getLineIndexByTime returns -1 only for an empty list.
            if (line != mCurrLineIndex && line >= 0) {
                // For example an item top of 250 with mTopSpace 58 scrolls to 192.
                int scrollY1 = getScrollYByIndex(line);
                scroller.startScroll(this.getScrollX(), getScrollY(), 0, scrollY1 - getScrollY(), 600);

                mCurrLineIndex = line;

                lineChange();
                invalidate();
            } else {
                invalidate();
            }
        }
    }

    protected void lineChange() {
    }

    /**
     * Needs mItems built and index in range.
     */
    public int getScrollYByIndex(int index) {
        LyricItem sentence = mItems[index];

        return sentence.getTop() - mTopSpace;
    }


    /**
     * @param newMs
     * @return -1 没有，其他为歌词下标
     */
    private int getLineIndexByTime(int newMs, int start) {
        if (lsSentences == null || lsSentences.isEmpty()) {
            return -1;
        }

        int size = lsSentences.size();
        int minIndex;
        for (minIndex = start; minIndex < size; minIndex++) {
            LyricSentence sentence = lsSentences.get(minIndex);
            if (sentence.stop > newMs) {
                break;
            }
        }
        if (minIndex < size) {
            return minIndex;
        }

        return size - 1;
    }

    public interface OnSeekToTimeListener {
        public void seekTo(int newMs);
    }

    public int getPreludeSeconds() {
        return preludeSeconds;
    }

    /**
     * A negative lineNum falls back to DEF_UP_LINES_COUNT; the layout is rebuilt when the raw
     * argument differs from the old count.
     */
    public void resetLineCount(int lineNum, int downNumber) {
        int oldLineNum = mUpLinesCount;
        mUpLinesCount = lineNum < 0 ? DEF_UP_LINES_COUNT : lineNum;
        mDownLinesCount = downNumber;
        if (oldLineNum != lineNum)
            calRects();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While scrolling is enabled and lyrics are valid, every touch event goes to the helper
        // and is consumed.
        if (mScrollEnabled && isValid) {
            mScrollHelper.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mScrollHelper != null) {
            mScrollHelper.onDestroy();
        }
    }

    @Override
    public void doScroll(int dx, int dy) {
        if (mItems == null || mItems.length == 0) {
            return;
        }

        int x = getScrollX();
        int y = getScrollY() + dy; // 期望滚到的位置
        LyricItem ls = mItems[mItems.length - 1];
        // The scroll is clamped between 0 and the last item's bottom minus one line height.
        int maxY = ls.getTop() + ls.getHeight() - mOneLineHeight;

        if (y > 0) {
            if (y > maxY) {
                y = maxY;
            }
        } else {
            y = 0;
        }

        // 根据滚动位置移动当前行
        int currentLineTop = mCurrRect.top - mOneLineHeight; // 上移一行
        int currentLineBottom = mCurrRect.bottom - mOneLineHeight; // 滚动边界
        int step = 0;
        if (y > currentLineBottom) {
            step = (y - currentLineTop) / mOneLineHeight;
        } else if (y < currentLineTop) {
            step = (y - currentLineBottom) / mOneLineHeight;
        }
        mCurrLineIndex += step;
        int size = lsSentences.size();
        if (mCurrLineIndex >= size) {
            mCurrLineIndex = size - 1;
        } else if (mCurrLineIndex < 0) {
            mCurrLineIndex = 0;
        }
        mCurrentMs = lsSentences.get(mCurrLineIndex).start;

        scrollTo(x + dx, y);
    }

    @Override
    public void fling(OverScroller scroller, int velocityX, int velocityY) {
        // A zero velocity still marks a fling and seeks to the current time at once.
        if (mItems == null || mItems.length == 0 || velocityY == 0) {
            if (velocityY == 0) {
                mIsFling = true;
                if (mListener != null) {
                    mListener.seekTo(mCurrentMs);
                }
            }
            return;
        }

        LyricItem ls = mItems[mItems.length - 1];
        int maxY = ls.getTop() + ls.getHeight() - mOneLineHeight;

        // Vertical only, at one sixth of the inverted touch velocity: a velocityY of 3000 gives
        // -500, bounded between 0 and maxY.
        scroller.fling(getScrollX(), getScrollY(), 0, -velocityY / 6, 0, 0, 0, maxY, 0, 0);
        mIsFling = true;
        invalidate();

    }

    /**
     * True when the current-line paint carries a theme id above 0.
     */
    public boolean hasLyricTheme(){
        return mCurrentSingedPaint.getLyricThemeId() > 0;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The height spec is always replaced with an exact height. Auto mode example: an
            // offered 800 with current font 60, spacing 10, one upper line and line height 48
            // gives ceil(682 / 48) + 2 = 17 lower lines, then (17 + 1 - 2) * 48 + 60 - 38 = 790.
            // Fixed mode with 7 lower lines gives 8 * 48 + 60 + 10 = 454.
            int h = 0;

            if(mDownLinesCount <= 0) {
                h = MeasureSpec.getSize(heightMeasureSpec);
                if(h != mHeight){
                    mHeight = h;
                    mCalDownLineTotal = (int) Math.ceil((float)(h - (mCurrLineFontHeight + mOneLineSpaceHeight + mUpLinesCount * mOneLineHeight)) / mOneLineHeight) + 2;
                    h = mCalDownLineTotal + mUpLinesCount -2; // reset 为实际可显示行
                    h = h * mOneLineHeight + mCurrLineFontHeight - mOneLineFontHeight;

                    mRealHeihgt = h;
                }else{
                    h = mRealHeihgt;
                }

            }else{
                mCalDownLineTotal = mDownLinesCount;
                h = mDownLinesCount + mUpLinesCount;
                h =  h * mOneLineHeight + mCurrLineFontHeight + mOneLineSpaceHeight;
            }

            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // A changed width rebuilds the layout, because wrapping depends on it.
        if(mWidth != w){
            mWidth = w;
            calRects();
        }
    }
}
