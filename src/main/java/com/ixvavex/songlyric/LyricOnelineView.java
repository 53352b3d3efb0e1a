/*
 * Draws a single lyric line, centered horizontally, for the sentence playing at the current time.
 * dataInit parses a lyric file through LyricReader into sentences and a start time, and sets the
 * line index to -1 so onDraw paints nothing until updateLrc is called. Each updateLrc call stores
 * the time, picks the last sentence that started before it, and asks for a redraw when the line
 * changes or word mode is on. Two LyricPaint objects hold the sung and unsung styles, and the
 * size, shadow and theme setters are applied to both so they stay matched.
 */
package com.ixvavex.songlyric;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.ixvavex.R;
import com.ixvavex.ktv.beans.ColorfulLyric;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.DpUtil;

import java.io.File;
import java.util.List;

public class LyricOnelineView extends View {
    private final String TAG = "LrcView";
    private final int VIEW_PADDING = getDimensionPixelSize(getContext(), 3);

    private float mFontSize;
    /**
     * Index into sentences of the line to draw; -1 means nothing is drawn, and dataInit sets it to
     * -1 until the first updateLrc.
     */
    private int currentLineIndex = 0;

    private LyricPaint currentLineUnSingedPaint;
    private LyricPaint currentLineHasSingedPaint;
    /**
     * Playback position last passed to updateLrc, compared against sentence start values.
     */
    public int currenttime = 0;

    public List<LyricSentence> sentences = null;
    public int startSingTime = 0;

    /**
     * When true, every updateLrc call redraws, not only calls that change the line.
     */
    private boolean eachWordMode;
    /**
     * Set by onSizeChanged and 0 until the first layout, which skips the shrink loop in
     * getAdaptTextFontSize.
     */
    private int width;
    private int height;
    private boolean mIsInit;
    private LyricSentence sentence;

    public LyricOnelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LyricOnelineView(Context context) {
        super(context);
        init();
    }

    /**
     * Returns 0 instead of throwing when the id has no dimension resource.
     */
    public static int getDimensionPixelSize(Context context, int id) {
        try {
            return context.getResources().getDimensionPixelSize(id);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    private void init() {
        // Fallback size, kept when the fontsize_s dimension is missing.
        mFontSize = 10;
        try {
            mFontSize = (float) getResources().getDimensionPixelSize(R.dimen.fontsize_s);
        } catch (Resources.NotFoundException e) {
        }

        currentLineUnSingedPaint = new LyricPaint(Color.WHITE, mFontSize);
        currentLineUnSingedPaint.setTypeface(Typeface.SERIF);
        currentLineHasSingedPaint = new LyricPaint(Color.WHITE, mFontSize);
        currentLineHasSingedPaint.setTypeface(Typeface.SERIF);
    }

    /**
     * Only the fill paint of each LyricPaint gets this shadow; their separate shadow layers are
     * left as they are.
     */
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        currentLineUnSingedPaint.setShadowLayer(radius, dx, dy, color);
        currentLineHasSingedPaint.setShadowLayer(radius, dx, dy, color);
    }

    public void setTextSize(int size) {
        mFontSize = (float) size;
        currentLineHasSingedPaint.setTextSize(mFontSize);
        currentLineUnSingedPaint.setTextSize(mFontSize);
    }

    /**
     * A null, missing or empty file is ignored and leaves earlier sentences and state as they
     * were.
     */
    public void dataInit(File lrcFile) {
        if (lrcFile != null && lrcFile.exists() && lrcFile.length() != 0) {
            LyricReader reader = new LyricReader();
            reader.formatLyric(lrcFile);
            sentences = reader.getSentences();
            startSingTime = reader.getStartTime();
            // -1 keeps onDraw from drawing a line until updateLrc picks one.
            currentLineIndex = -1;
            currenttime = 0;
            mIsInit = true;
        }
    }


    private void clearCanvas(Canvas canvas) {
        Canvas transparentCanvas = new Canvas();
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        transparentCanvas.drawPaint(paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    /**
     * Steps the font down 2 px at a time until the text's right edge plus padding on both sides
     * fits the width; e.g. with width 300 and padding 6, a line whose right edge is 310 keeps
     * shrinking until that edge is at most 288. The reduced size stays set on the paint.
     */
    private Rect getAdaptTextFontSize(String content, int originFontSize, LyricPaint lyricPaint) {
        Rect rect = new Rect();
        int fontSize = originFontSize;
        lyricPaint.setTextSize(fontSize);
        lyricPaint.getTextBounds(content, 0, content.length(), rect);
        while (width > 0 && width < rect.right + VIEW_PADDING * 2) {
            fontSize -= 2;
            lyricPaint.setTextSize(fontSize);
            lyricPaint.getTextBounds(content, 0, content.length(), rect);
        }
        return rect;
    }

    private void drawLrcLine(Canvas canvas, int lineIndex) {
        // Negative indexes never reach here because onDraw checks for them first.
        if (sentences == null || sentences.size() <= lineIndex)
            return;
        String currentLineText = sentences.get(lineIndex).fulltxt;
        if (currentLineText == null || "".equals(currentLineText.trim())) {
            return;
        }

        Rect retRect = new Rect();
        // Resets to the base size on each draw, so any earlier shrink is undone.
        currentLineUnSingedPaint.setTextSize(mFontSize);
        currentLineUnSingedPaint.getTextBounds(currentLineText, 0, currentLineText.length(), retRect);

        // Centers by the leftover space: a view 400 wide and text 240 wide give x = 80.
        int contentWidth = getWidth() - retRect.width();
        int currentLineX = contentWidth / 2;
        int currentLineY = DpUtil.value(15);
        currentLineUnSingedPaint.drawText(canvas, currentLineText, currentLineX, currentLineY);
    }


    /**
     * Clips to everything left of x + hasSingedWidth, so with x 80 and 50 sung pixels only 0..130
     * shows in the sung paint.
     */
    private void drawHasSingedWords(Canvas canvas, String currentLineText, int x, int y, int hasSingedWidth) {
        canvas.save();
        canvas.clipRect(0, 0, x + hasSingedWidth, getHeight());
        currentLineHasSingedPaint.drawText(canvas, currentLineText, x, y);
        canvas.restore();
    }

    /**
     * Mirror of drawHasSingedWords: the same text is shown from x + hasSingedWidth rightward, so
     * the two parts meet without overlap.
     */
    private void drawUnSingedWords(Canvas canvas, String currentLineText, int x, int y, int hasSingedWidth) {
        canvas.save();
        canvas.clipRect(x + hasSingedWidth, 0, getWidth(), getHeight());
        currentLineUnSingedPaint.drawText(canvas, currentLineText, x, y);
        canvas.restore();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentLineIndex >= 0) {
            drawLrcLine(canvas, currentLineIndex);
        } else {
            clearCanvas(canvas);
        }
    }


    private void drawStartPoint(Canvas canvas) {
        try {
            // Dots show only in the last 4000 before startSingTime; 2500 left gives number 2, so
            // two dots are drawn.
            int prepareTime = startSingTime - currenttime;
            if (prepareTime <= 0 || prepareTime > 4000 || sentences == null)
                return;
            int number = prepareTime / 1000;
            Bitmap startBitmap;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                startBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.lyric_start_point)).getBitmap();
            } else {
                startBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.lyric_start_point)).getBitmap();
            }
            for (int i = 0; i < number; i++) {
                // Dots are spaced 1.5 bitmap widths apart, starting from the left padding.
                int x = VIEW_PADDING + (int) (1.5 * (startBitmap.getWidth() * i));
                float y = getHeight() - this.mFontSize * 2 - startBitmap.getHeight() * 2 - 8;
                canvas.drawBitmap(startBitmap, x, y, null);
            }
        } catch (Resources.NotFoundException e) {
            LogUtils.e("View", "draw start point error");
            LogUtils.e("View", e.toString());
        }
    }

    /**
     * Scans from the end and returns the last sentence whose start is strictly before currentTime;
     * starts 0, 5000 and 9000 with time 6000 give 1. If no sentence qualifies it returns 0, and it
     * returns -1 when nothing is loaded.
     */
    private int getLineIndexByTime(int currentTime) {
        if(sentences == null) return -1;
        for(int i = sentences.size()-1; i>=0; i--){
            if(sentences.get(i).start < currentTime){
                return i;
            }
        }
        return 0;
    }

    /**
     * 播放时调用
     * @param currentTime 当前播放歌曲的时间
     */
    public void updateLrc(int currentTime, boolean isEachWordMode) {
        this.currenttime = currentTime;
        this.eachWordMode = isEachWordMode;
        int newLinexIndex = getLineIndexByTime(currentTime);
        // Outside word mode, a redraw happens only when the line changes.
        if(eachWordMode || currentLineIndex != newLinexIndex) {
            currentLineIndex = newLinexIndex;
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.width = width;
        this.height = height;
    }

    public boolean isInit() {
        return mIsInit;
    }

    public void setColorfulLyric(ColorfulLyric colorfulLyric) {
        // Themes with an id of 0 or below are ignored and the current colors stay.
        if (colorfulLyric.getId() > 0) {
            currentLineHasSingedPaint.setColorfulLyric(colorfulLyric);
            currentLineUnSingedPaint.setColorfulLyric(colorfulLyric);
        }
    }

}
