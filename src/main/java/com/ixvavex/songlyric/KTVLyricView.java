/*
 * Renders karaoke lyrics as a centered stack of at most mMaxLine rows that starts at the current
 * sentence, with the current row drawn in shadow, stroke and highlight layers. setLyric parses a
 * file through LyricReader into sentences and, when a forced time window is given, keeps only the
 * sentences that overlap it. It then builds one LyricItem per sentence, with stacked top offsets.
 * Playback calls setCurrent with the time: it finds the first sentence not yet finished, starts a
 * scroll toward that item and invalidates, and onDraw then reads mCurrentLineIndex and
 * mCurrentTimeMillis to decide what to highlight. Preview strings, when set, take precedence over
 * parsed lyrics, and an empty item array shows a tip text instead.
 */
package com.ixvavex.songlyric;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.OverScroller;

import com.ixvavex.R;
import com.ixvavex.ktv.beans.ColorfulLyric;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;

import java.io.File;
import java.util.List;

/**
 * kTV用歌词 UI，蒙版歌词
 * feature:<ol>
 * <li> 根据播放进度实时滚动高亮</li>
 * <li> 蒙版进度渲染支持</li>
 * </ol>
 */
public class KTVLyricView extends View implements ScrollerHelper.OnScrollListener {
    private static final String TAG = "[kTV-Lyric]";

    private static final int DEF_COLOR = 0xFFFFFFFF;
    private static final int DEF_CURRENT_COLOR = Color.argb(255, 240, 56, 73);

    /**
     * Starts as an empty array so onDraw can test its length without a null check; setLyric and
     * clear replace it.
     */
    private LyricItem[] mLyricItems = {};//歌词行列表
    /**
     * Reused for every row in onDraw to avoid allocation, and reset with setLength(0) before each
     * row is built.
     */
    private final StringBuilder mDrawTextTmp = new StringBuilder();//拼接歌词分词内容

    /**
     * 提示文案
     */
    private String mNoLyricTips = TextUtil.getString(R.string.no_lyric);

    /**
     * 缓存rect变量
     */
    private Rect mRounds = new Rect();

    //ktv唱歌歌词配置
    private final int mMaxLine;
    /**
     * Gap in pixels used in the item tops built by setLyric, in the row offsets of onDraw and
     * between preview lines; getScrollYByIndex subtracts it.
     */
    private final float mLineSpace;
    private final TextPaint mTextNormalPaint;// 非当前行
    private final TextPaint mTextCurrentLinePaint;// 所在行
    private final TextPaint mTextCurrentPaint;// 当前高亮
    /**
     * Created lazily by createEmptyPaint, which keeps its text size equal to the normal paint's.
     */
    private TextPaint mTextEmptyTipPaint;// 歌词文字未找到
    //ktv蒙版歌词
    private final TextPaint mStrokePaint;// 描边
    private final TextPaint mShadowPaint;// 阴影
    /**
     * Applied only to the shadow layer, so the shadow sits apart from the stroke and highlight
     * layers drawn at the unshifted position.
     */
    private float mCurrentShadowTx;
    private float mCurrentShadowTy;

    /**
     * Null until setLyric runs; getLineIndexByTime treats null or empty as having no line.
     */
    private List<LyricSentence> mLyricSentence;// 解析后的歌词语句

    /**
     * Indexes both mLyricSentence and mLyricItems, which setLyric keeps the same length; onDraw
     * starts drawing at this row.
     */
    private int mCurrentLineIndex;// 当前歌词所在行
    /**
     * When non-null, onDraw draws only these strings and ignores parsed lyrics.
     */
    private String[] mPreviewLyrics;//预览歌词

    /**
     * Playback position in milliseconds, compared against word start and stop times in onDraw.
     */
    private long mCurrentTimeMillis;

    /**
     * Captured in onMeasure; setLyric reads the width for wrapping and margins, and onDraw uses it
     * for the horizontal center.
     */
    private int mViewWidth;
    private int mViewHeight;

    /**
     * True makes onDraw clip the highlight layers to the sung width; false draws the whole current
     * row highlighted.
     */
    private boolean mIsFlowingPlay;

    /**
     * setCurrent starts its smooth scrolls on this helper's OverScroller.
     */
    private final ScrollerHelper mScrollHelper;

    public KTVLyricView(Context context) {
        this(context, null);
    }

    public KTVLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KTVLyricView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 按 R.styleable.KTVLyricView 的属性下标读取
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KTVLyricView);

        mMaxLine = typedArray.getInt(11, 4);

        float lyricSize = typedArray.getDimension(12, ResUtil.dimenDp(16));
        int lyricColor = typedArray.getColor(0, DEF_COLOR);
        // The current-line color falls back to the normal color, and the current-line size to the
        // normal size, when those attributes are absent.
        int currentColor = typedArray.getColor(2, lyricColor);
        float currentLineSize = typedArray.getDimension(3, lyricSize);
        int currentLyricColor = typedArray.getColor(1, DEF_CURRENT_COLOR);
        int strokeColor = typedArray.getColor(8, 0);
        // A 1dp default stroke applies only when a stroke color was given; with color 0 the width
        // defaults to 0.
        float strokeWidth = typedArray.getDimension(9, strokeColor != 0 ? ResUtil.dimenDp(1) : 0);
        int shadowColor = typedArray.getColor(6, 0);
        float shadowWidth = typedArray.getDimension(7, 0);
        mCurrentShadowTx = typedArray.getDimension(4, 0);
        mCurrentShadowTy = typedArray.getDimension(5, 0);

        mLineSpace = typedArray.getDimension(10, ResUtil.dimenDp(3));
        // TypedArray is AutoCloseable from API 31, so close is tried there and recycle is the
        // fallback if it throws; older versions always recycle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                typedArray.close();
            } catch (Exception e) {
                typedArray.recycle();
            }
        } else {
            typedArray.recycle();
        }

        mTextNormalPaint = new TextPaint();
        mTextNormalPaint.setColor(lyricColor);
        mTextNormalPaint.setTextSize(lyricSize);
        mTextNormalPaint.setTextAlign(Paint.Align.CENTER);
        mTextNormalPaint.setAntiAlias(true);

        mTextCurrentLinePaint = new TextPaint();
        mTextCurrentLinePaint.setColor(currentColor);
        mTextCurrentLinePaint.setTextSize(currentLineSize);
        mTextCurrentLinePaint.setTextAlign(Paint.Align.CENTER);
        mTextCurrentLinePaint.setAntiAlias(true);

        mTextCurrentPaint = new TextPaint();
        mTextCurrentPaint.setColor(currentLyricColor);
        mTextCurrentPaint.setTextSize(currentLineSize);
        mTextCurrentPaint.setTextAlign(Paint.Align.CENTER);
        mTextCurrentPaint.setAntiAlias(true);

        mStrokePaint = new TextPaint();
        mStrokePaint.setColor(strokeColor);
        mStrokePaint.setTextSize(currentLineSize);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(strokeWidth);
        mStrokePaint.setTextAlign(Paint.Align.CENTER);

        mShadowPaint = new TextPaint();
        mShadowPaint.setColor(shadowColor);
        mShadowPaint.setTextSize(currentLineSize);
        mShadowPaint.setStyle(Paint.Style.STROKE);
        mShadowPaint.setStrokeWidth(shadowWidth);
        mShadowPaint.setTextAlign(Paint.Align.CENTER);

        mScrollHelper = new ScrollerHelper(context);
        // The helper gets a listener whose callbacks do nothing, rather than this view itself.
        mScrollHelper.setOnScrollListener(new ScrollerHelper.OnScrollListener() {
            @Override
            public void doScroll(int dx, int dy) {

            }

            @Override
            public void fling(OverScroller scroller, int velocityX, int velocityY) {
            }
        });
    }

    /**
     * 创建空歌词或者歌词未找到的提示
     */
    private void createEmptyPaint() {
        // Builds the paint once, then only updates its size when the normal paint's size has
        // changed.
        if (mTextEmptyTipPaint == null) {
            mTextEmptyTipPaint = new TextPaint();
            mTextEmptyTipPaint.setColor(Color.parseColor("#88000000"));
            mTextEmptyTipPaint.setTextSize(mTextNormalPaint.getTextSize());
            mTextEmptyTipPaint.setTextAlign(Paint.Align.CENTER);
            mTextEmptyTipPaint.setAntiAlias(true);
        } else if (mTextEmptyTipPaint.getTextSize() != mTextNormalPaint.getTextSize()) {
            mTextEmptyTipPaint.setTextSize(mTextNormalPaint.getTextSize());
        }
    }

    /**
     * forK goes to the reader's formatLyric and forPart to setShowReadyPoint. The sentences are
     * then optionally trimmed to the time window, and every remaining sentence is wrapped into a
     * LyricItem placed below the one before.
     */
    public void setLyric(File lyricFile, boolean forK, boolean forPart, Integer forceStart, Integer forceStop) {
        final LyricReader reader = new LyricReader();
        reader.setShowReadyPoint(forPart);
        reader.formatLyric(lyricFile, forK);
        mLyricSentence = CollectionUtil.list(reader.getSentences());

        int start = 0;
        int end = 0;
        // Only when both bounds are given does end cover the list; otherwise start and end stay 0,
        // the filter loop never runs, and the null Integers are never unboxed.
        if (forceStart != null && forceStop != null) {
            start = 0;
            end = mLyricSentence.size();
        }
        for (int i = start; i < end && i < mLyricSentence.size(); i++) {
            LyricSentence sentence = mLyricSentence.get(i);
            // Sentences that end at or before forceStart are dropped; the i-- after removal keeps
            // the next element, which shifts into index i, from being skipped.
            if (sentence.stop <= forceStart) {
                //删除不在区间内的歌词
                mLyricSentence.remove(i--);
                continue;
            }
            // A sentence survives only if it also starts before forceStop; for a window of
            // 10000..20000, 5000..12000 stays, while 3000..10000 and 20000..25000 are removed.
            if (sentence.start < forceStop) {
                continue;
            }
            //删除不在区间内的歌词
            mLyricSentence.remove(i--);
        }

        // One item per kept sentence at the same index, so sentence and item indices stay aligned
        // for setCurrent and onDraw.
        mLyricItems = new LyricItem[mLyricSentence.size()];
        int topTmp;
        {
            final Paint.FontMetrics frontMetric = mTextNormalPaint.getFontMetrics();
            // The first top is one normal text height plus two line spaces; for example, ascent
            // -15, descent 4 and line space 3 give 3 + 19 + 3 = 25.
            topTmp = CastUtil.parseInt(mLineSpace + (frontMetric.descent - frontMetric.ascent + mLineSpace));
        }
        // Text wraps within 74% of the view width and is centered by the left margin; for example,
        // a 1000px view gives maxWidth 740 and left 130.
        final int maxWidth = (int) (getViewWidth() * 0.74f);
        final int viewWidth = getViewWidth();
        for (int i = 0; i < mLyricSentence.size(); i++) {
            final LyricSentence sentence = mLyricSentence.get(i);
            final String originText = sentence.fulltxt;
            LyricItem item = new LyricItem();
            item.newLayout(originText, mTextNormalPaint, maxWidth);
            item.top = topTmp;
            item.left = (viewWidth - maxWidth) / 2;
            item.words = sentence.words;
            item.text = originText;

            mLyricItems[i] = item;
            // Each next item starts below this item's wrapped height plus one line space.
            topTmp = CastUtil.parseInt(topTmp + item.getHeight() + mLineSpace);
        }

        createEmptyPaint();

        invalidate();
    }

    /**
     * 设置加载本地文件歌词
     *
     * @param lyricFile 本地歌词文件
     * @param isWord    是否显示分词高亮
     */
    public void setLyric(File lyricFile, boolean isWord, boolean forPart) {
        setLyric(lyricFile, isWord, forPart, null, null);
    }

    public void setLyric(File lyricFile) {
        setLyric(lyricFile, false, false);
    }

    /**
     * 设置预览歌词
     *
     * @param lyrics 歌词
     */
    public void setPreviewLyric(String... lyrics) {
        // Passing null hands drawing back to the parsed lyrics; any non-null array, even an empty
        // one, hides them.
        mPreviewLyrics = lyrics;
        invalidate();
    }

    public void setFlowingPlay(boolean flowingPlay) {
        // Returns early when the mode is unchanged, so no redundant redraw is requested.
        if (mIsFlowingPlay == flowingPlay) {
            return;
        }
        mIsFlowingPlay = flowingPlay;
        invalidate();
    }

    /**
     * 设置非当前歌词文字大小，像素
     *
     * @param size 歌词文字大小
     */
    public void setLyricSize(float size) {
        // Only the paint changes; the item layouts and tops computed in setLyric keep the old size
        // until lyrics are set again.
        if (mTextNormalPaint.getTextSize() != size) {
            mTextNormalPaint.setTextSize(size);
            invalidate();
        }
    }

    /**
     * 设置当前歌词文字大小，像素
     *
     * @param size 歌词文字大小
     */
    public void setCurrentLyricSize(float size) {
        // One size goes to all four current-line paints so the highlight, stroke and shadow stay
        // aligned; the view redraws once if any of them changed.
        boolean invalidate = false;
        if (mTextCurrentLinePaint.getTextSize() != size) {
            mTextCurrentLinePaint.setTextSize(size);
            invalidate = true;
        }

        if (mTextCurrentPaint.getTextSize() != size) {
            mTextCurrentPaint.setTextSize(size);
            invalidate = true;
        }

        if (mStrokePaint.getTextSize() != size) {
            mStrokePaint.setTextSize(size);
            invalidate = true;
        }
        if (mShadowPaint.getTextSize() != size) {
            mShadowPaint.setTextSize(size);
            invalidate = true;
        }

        if (invalidate) {
            invalidate();
        }
    }

    /**
     * 设置非当前歌词文字颜色
     *
     * @param color 颜色值
     */
    public void setLyricColor(int color) {
        if (mTextNormalPaint.getColor() != color) {
            mTextNormalPaint.setColor(color);
            invalidate();
        }
    }

    public void setCurrentLineLyricColor(int color) {
        if (mTextCurrentLinePaint.getColor() != color) {
            mTextCurrentLinePaint.setColor(color);
            invalidate();
        }
    }

    public void setCurrentLyricColor(int color) {
        if (mTextCurrentPaint.getColor() != color) {
            mTextCurrentPaint.setColor(color);
            invalidate();
        }
    }


    public void setCurrentStroke(int color, float strokeWidth) {
        boolean invalIdate = false;
        if (mStrokePaint.getColor() != color) {
            mStrokePaint.setColor(color);
            invalIdate = true;
        }
        if (mStrokePaint.getStrokeWidth() != strokeWidth) {
            mStrokePaint.setStrokeWidth(strokeWidth);
            invalIdate = true;
        }

        if (invalIdate) {
            invalidate();
        }
    }

    /**
     * strokeWidth sets the shadow outline width; dx and dy are the shadow offsets used by onDraw
     * and drawPreviewLyric.
     */
    public void setCurrentShadow(int color, float strokeWidth, float dx, float dy) {
        boolean invalidate = false;
        if (mShadowPaint.getColor() != color) {
            mShadowPaint.setColor(color);
            invalidate = true;
        }
        if (mShadowPaint.getStrokeWidth() != strokeWidth) {
            mShadowPaint.setStrokeWidth(strokeWidth);
            invalidate = true;
        }
        if (mCurrentShadowTx != dx) {
            mCurrentShadowTx = dx;
            invalidate = true;
        }
        if (mCurrentShadowTy != dy) {
            mCurrentShadowTy = dy;
            invalidate = true;
        }

        if (invalidate) {
            invalidate();
        }
    }

    /**
     * Each setter compares before applying, so reapplying an identical style requests no redraw.
     */
    public void setColorfulStyle(ColorfulLyric lyric) {
        setLyricColor(lyric.getNormalTextColor());
        setCurrentLineLyricColor(lyric.getCurrentLineTextColor());
        setCurrentLyricColor(lyric.getCurrentProgressTextColor());
        setCurrentStroke(lyric.getCurrentProgressStrokeColor(), lyric.getCurrentProgressStrokeWidth());
        setCurrentShadow(lyric.getCurrentProgressShadowColor(), lyric.getCurrentProgressShadowWidth(),
                lyric.getCurrentProgressShadowTx(), lyric.getCurrentProgressShadowTy());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With a default of 0, getDefaultSize returns the spec size for AT_MOST and EXACTLY, and 0
        // for UNSPECIFIED.
        mViewWidth = getDefaultSize(0, widthMeasureSpec);
        mViewHeight = getDefaultSize(0, heightMeasureSpec);
    }

    private int getViewWidth() {
        return mViewWidth;
    }

    public int getViewHeight() {
        return mViewHeight;
    }

    /**
     * 未找到歌词时候的提示文案
     *
     * @param noLyricTips 文案
     */
    public void setNoLyricTips(String noLyricTips) {
        mNoLyricTips = noLyricTips;
    }

    public void setNoLyricTips(int resId) {
        mNoLyricTips = TextUtil.getString(resId);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mPreviewLyrics != null) {
            drawPreviewLyric(canvas, mPreviewLyrics);
            return;
        }

        // With no items, the tip is drawn with the current-line paint, one text height below the
        // top padding.
        if (mLyricItems.length == 0) {
            float sx = mViewWidth / 2f;
            final Paint.FontMetrics frontMetric = mTextCurrentLinePaint.getFontMetrics();
            float sy = Math.abs(frontMetric.ascent - frontMetric.descent) + getPaddingTop();
            canvas.drawText(mNoLyricTips, sx, sy, mTextCurrentLinePaint);
            return;
        }

        int itemIndex;
        //paint in ktv mode need draw highlight.
        final Paint.FontMetrics ftMeasure = mTextCurrentPaint.getFontMetrics();
        final float textHeight = Math.abs(ftMeasure.ascent - ftMeasure.descent);

        final Paint.FontMetrics frontMetric = mTextNormalPaint.getFontMetrics();
        final float frontHeight = Math.abs(frontMetric.ascent - frontMetric.descent);

        // 已绘制的行数
        int mRow = 1;
        // mRow starts at 1 for the current row; the loop ends after mMaxLine rows or at the last
        // item.
        for (itemIndex = mCurrentLineIndex; itemIndex < mLyricItems.length; itemIndex++) {
            LyricItem item = mLyricItems[itemIndex];//当前歌词行

            int charEndWithCurrentIndex = 0;
            final float frontOffset;
            mDrawTextTmp.setLength(0);
            List<LyricWord> words;
            // Only the first drawn row is the current one and gets highlight layers.
            if (itemIndex == mCurrentLineIndex) {
                words = item.words;//歌词所有词
                LyricWord beHighlightedWord = null;//高亮进度词
                // One pass joins the words and finds both the number of finished words and the
                // last word that has started.
                for (int i = 0; i < words.size(); i++) {
                    //存在歌词词显示高亮渲染
                    LyricWord lw = words.get(i);
                    mDrawTextTmp.append(lw.word);
                    // charEndWithCurrentIndex ends up as the number of words that have
                    // finished. It is a word count, not a character offset.
                    if (lw.stop <= mCurrentTimeMillis) {
                        charEndWithCurrentIndex = i + 1;
                    }

                    // Overwritten on each match, so it ends as the last word whose start has
                    // passed, which may already be finished.
                    if (lw.start <= mCurrentTimeMillis) {
                        beHighlightedWord = lw;
                    }
                }

                float sx = mViewWidth / 2f;
                float sy = frontOffset = textHeight + getPaddingTop();
                String text = mDrawTextTmp.toString();

                // The base text is drawn first in the current-line paint; the three highlight
                // layers are then clipped to the sung width on top of it.
                if (mIsFlowingPlay) {
                    canvas.drawText(text, sx, sy, mTextCurrentLinePaint);
                    canvas.save();
                    //唱歌渐变裁剪
                    mTextCurrentLinePaint.getTextBounds(text, 0, text.length(), mRounds);

                    float clipRight;
                    // Progress is measured in equal per-word slots of the line's bounds, not by
                    // each word's own width.
                    float widthFactor = broadCutHandled(mRounds, words.size());//计算句子文字承载宽度

                    // While the latest started word is still being sung, tm is its remaining
                    // fraction; for example, start 1000, stop 2000 and time 1500 give tm 0.5, so 2
                    // finished words in 60px slots clip at 2*60 + 0.5*60 = 150.
                    if (beHighlightedWord != null && beHighlightedWord.stop > mCurrentTimeMillis) {
                        float tm = (beHighlightedWord.stop - mCurrentTimeMillis) * 1f / (beHighlightedWord.stop - beHighlightedWord.start);
                        if (tm > 1.0f) {
                            tm = 0;
                        }
                        clipRight = charEndWithCurrentIndex * widthFactor + (tm < 1.0f ? 1.0f - tm : 1.0f) * widthFactor;
                    } else {
                        // With no word in progress, the clip covers only finished words; 3
                        // finished words in 60px slots give 180.
                        clipRight = charEndWithCurrentIndex * widthFactor;
                    }

                    // The clip runs from the top of the canvas to one normal text height below the
                    // baseline, so descenders stay inside it.
                    canvas.clipRect(0, 0, clipRight, frontOffset + frontHeight);
                    // shadow.
                    canvas.drawText(text, sx + mCurrentShadowTx, sy + mCurrentShadowTy, mShadowPaint);
                    // stroke
                    canvas.drawText(text, sx, sy, mStrokePaint);
                    //draw current line in highlight.
                    canvas.drawText(text, sx, sy, mTextCurrentPaint);
                    // Restoring drops the clip, so later rows draw unclipped.
                    canvas.restore();
                } else {
                    // shadow.
                    canvas.drawText(text, sx + mCurrentShadowTx, sy + mCurrentShadowTy, mShadowPaint);
                    // stroke
                    canvas.drawText(text, sx, sy, mStrokePaint);
                    //draw current line in highlight.
                    canvas.drawText(text, sx, sy, mTextCurrentPaint);
                }
            } else {
                // Later rows are rebuilt from their words, not item.text, and drawn in the normal
                // paint.
                for (int i = 0; i < item.words.size(); i++) {
                    LyricWord lw = item.words.get(i);
                    mDrawTextTmp.append(lw.word);
                }

                float sx = mViewWidth / 2f;
                // 逐行增加距离
                frontOffset = Math.max((mLineSpace + frontHeight) * (mRow - 1), 0.0f);
                float sy = textHeight + getPaddingTop() + frontOffset;
                canvas.drawText(mDrawTextTmp.toString(), sx, sy, mTextNormalPaint);
            }

            if (mRow >= mMaxLine) {
                break;
            }

            mRow++;
        }
    }

    /**
     * 计算句子歌词承载宽度
     *
     * @param bounds    歌词内容外部矩阵宽高信息
     * @param wordCount 歌词内容渲染词的数量
     * @return 计算后的每个词的平均歌词渲染宽度
     */
    private float broadCutHandled(Rect bounds, int wordCount) {
        // This is the average per-word width of the bounds. For example, a 300px line with 5
        // words gives 60.
        return (bounds.right - bounds.left) * 1.0f / wordCount;
    }

    /**
     * 设置当前播放时间
     *
     * @param time 当前播放时间
     */
    public void setCurrent(int time) {
        // Negative times are ignored without a redraw.
        if (time < 0) {
            return;
        }
        // Searching from the current line is enough when time moves forward; a backward seek
        // restarts the search from 0.
        int newLineIndex = getLineIndexByTime(time, mCurrentTimeMillis > time ? 0 : mCurrentLineIndex);
        mCurrentTimeMillis = time;

        // On the same line, or with no sentences, only a redraw is needed to update the progress.
        if (newLineIndex == mCurrentLineIndex || newLineIndex < 0) {
            invalidate();
            return;
        }

        // Scrolls over 600ms from the current scroll position toward the new item's top minus one
        // line space.
        int willCurrentY = getScrollYByIndex(newLineIndex);
        int distance = willCurrentY - getScrollY();
        mScrollHelper.getScroller().startScroll(getScrollX(), getScrollY(),
                0, distance, 600);

        // The index changes as soon as the scroll starts, so the next onDraw already draws from
        // the new line.
        mCurrentLineIndex = newLineIndex;
        invalidate();
    }

    public int getScrollYByIndex(int lineIndex) {
        // lineIndex must be a valid index into mLyricItems.
        return CastUtil.parseInt(mLyricItems[lineIndex].getTop() - mLineSpace);
    }

    /**
     * Returns the first sentence from begin whose stop is after currentTime, the last index when
     * all have finished or begin is past the end, and -1 with no sentences; for example, stops
     * 3000, 6000, 9000 at time 6000 give 2.
     */
    private int getLineIndexByTime(int currentTime, int begin) {
        if (mLyricSentence == null || mLyricSentence.isEmpty()) {
            return -1;
        }

        int size = mLyricSentence.size();
        for (int i = begin; i < size; i++) {
            if (mLyricSentence.get(i).stop > currentTime) {
                return i;
            }
        }

        return size - 1;
    }

    @Override
    public void doScroll(int x, int y) {

    }

    @Override
    public void fling(OverScroller scroller, int velocityX, int velocityY) {

    }

    /**
     * 绘制预览歌词
     *
     * @param canvas        画布
     * @param previewLyrics 预览歌词
     */
    private void drawPreviewLyric(Canvas canvas, String[] previewLyrics) {
        // The first two strings are drawn like the current line, with shadow, stroke and
        // highlight, and the rest in the normal paint; each string moves sy down by its paint's
        // text height, plus one line space for every string but the first.
        float sx = mViewWidth / 2f;
        float sy = getPaddingTop();
        for (int i = 0; i < previewLyrics.length; i++) {
            String sentence = previewLyrics[i];
            if (i < 2) {
                final Paint.FontMetrics currentMeasure = mTextCurrentPaint.getFontMetrics();
                sy += Math.abs(currentMeasure.ascent - currentMeasure.descent);
                if (i > 0) {
                    sy += mLineSpace;
                }
                // shadow.
                canvas.drawText(sentence, sx + mCurrentShadowTx, sy + mCurrentShadowTy, mShadowPaint);
                // stroke.
                canvas.drawText(sentence, sx, sy, mStrokePaint);
                //line one in current text color.
                canvas.drawText(sentence, sx, sy, mTextCurrentPaint);
            } else {
                final Paint.FontMetrics frontMetric = mTextNormalPaint.getFontMetrics();
                sy += Math.abs(frontMetric.ascent - frontMetric.descent) + mLineSpace;
                canvas.drawText(sentence, sx, sy, mTextNormalPaint);
            }
        }
    }

    /**
     * Returns the same list the view uses, so changes by the caller affect the view.
     */
    public List<LyricSentence> getLyricSentence() {
        return mLyricSentence;
    }

    public void clear() {
        // Empties the list in place, which also empties any list a caller obtained from
        // getLyricSentence; the empty item array makes onDraw show the tip.
        if (mLyricSentence != null) {
            mLyricSentence.clear();
        }
        mLyricItems = new LyricItem[0];
        invalidate();
    }
}
