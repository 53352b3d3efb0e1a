/*
 * Extends the lyric view for chorus songs, where each LyricSentence type marks who sings it: 1 for
 * one singer, 2 for the other, 3 for a line with no role, and other values for everyone together.
 * In chorus mode, drawCurrentLine tints the current line by that type before the base class draws
 * it. A round badge with a one-character role label is then drawn to the left of the current line
 * and of each later line the base class reports as finished. lineChange forwards role switches to
 * an OnRoleChangeListener. Badge bitmaps are decoded once per resource, cached, and released by
 * onDestroy.
 */
package com.ixvavex.songlyric;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.collection.SparseArrayCompat;

import com.ixvavex.R;
import com.ixvavex.util.ResUtil;

import java.util.List;

/**
 * 合唱歌词
 */
public class ChorusLyricView2 extends LyricView {
    // 合唱歌曲 - 句子类型 - 我
    private static final String CHORUS_ROLE_TAB_ME = "我";
    // 合唱歌曲 - 句子类型 - 他
    private static final String CHORUS_ROLE_TAB_HE = "他";
    // 合唱歌曲 - 句子类型 - 她
    private static final String CHORUS_ROLE_TAB_SHE = "她";
    // 合唱歌曲 - 句子类型 - 合
    private static final String CHORUS_ROLE_TAB_ALL = "合";

    private static final String TAG = "ChorusLyricView";

    /**
     * COLOR_LYRIC_DEF and COLOR_LYRIC_CHORUS_ME parse the same string, so type 3 lines and the
     * singer's own lines are tinted identically.
     */
    private static final int COLOR_LYRIC_DEF = Color.parseColor("#09A4FF");
    private static final int COLOR_LYRIC_CHORUS_ME = Color.parseColor("#09A4FF");
    private static final int COLOR_LYRIC_CHORUS_TARGET = Color.parseColor("#FF5084");
    private static final int COLOR_LYRIC_CHORUS_ALL = Color.parseColor("#3CAD18");

    private final Paint mPaint = new Paint();

    /**
     * Scaled badge bitmaps keyed by drawable resource id, at most one per id, filled lazily by
     * drawChorusRoleTag and emptied by onDestroy.
     */
    private final SparseArrayCompat<Bitmap> mRoleBmp = new SparseArrayCompat<>();

    /**
     * Reused destination rectangle for the badge; the label text is positioned from it as well, so
     * it must be set before the text is drawn.
     */
    private final RectF mTemp = new RectF();

    // 是否是合唱歌曲
    private boolean mIsChorus;

    //是否是创建合唱
    private boolean mIsCreateChorus;

    private ChorusLyricView.OnRoleChangeListener mListener;


    public ChorusLyricView2(Context context) {
        super(context);

        init(context);

    }

    public ChorusLyricView2(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);

    }

    public ChorusLyricView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        // ARGB 0xcc000000 is black at about 80% opacity.
        mPaint.setColor(0xcc000000);
        mPaint.setStyle(Paint.Style.FILL);

    }


    public void setChorus(boolean chorus) {
        mIsChorus = chorus;
    }

    public void setIsCreateChorus(boolean isCreateChorus) {
        mIsCreateChorus = isCreateChorus;
    }


    @Override
    protected void lineChange() {

        // Nothing is reported outside chorus mode or before sentences are loaded.
        if (mIsChorus && lsSentences != null) {

            if (mListener != null) {
                // At or before the first line, the first sentence's role is reported
                // unconditionally, so the listener starts with a known role.
                if (mCurrLineIndex <= 0) {
                    mListener.onChanged(lsSentences.get(0).type);
                } else {
                    LyricSentence current = lsSentences.get(mCurrLineIndex);
                    LyricSentence last = lsSentences.get(mCurrLineIndex - 1);

                    // A role switch is reported only for non-blank lines, so an empty spacer line
                    // between two roles does not trigger one; the previous line's role is passed
                    // to onUpLineChanged on every move past the first line.
                    if (current.type != last.type
                            && current.fulltxt != null
                            && current.fulltxt.trim().length() > 0) {
                        mListener.onChanged(current.type);
                    }

                    mListener.onUpLineChanged(last.type);
                }
            }

        }
    }


    @Override
    protected void drawCurrentLine(Canvas canvas) {
        // The colour is set before calling the base class so that its drawing of the sung part
        // uses it; when a lyric theme is active, the theme's colours are left alone.
        if(mIsChorus && !hasLyricTheme()) {
            LyricSentence lyric = lsSentences.get(mCurrLineIndex);
            if (lyric.type == 2) { // 对方
                setCurrentSingedPaintColor(COLOR_LYRIC_CHORUS_TARGET);
            } else if (lyric.type == 0) { // 合唱
                setCurrentSingedPaintColor(COLOR_LYRIC_CHORUS_ALL);
            } else if (lyric.type == 3) {
                setCurrentSingedPaintColor(COLOR_LYRIC_DEF);
            } else { // 我
                setCurrentSingedPaintColor(COLOR_LYRIC_CHORUS_ME);
            }
        }

        super.drawCurrentLine(canvas);

        if(mIsChorus) {
            drawChorusRoleTag(canvas, mCurrLineIndex, true);
        }

    }


    /**
     * Null until setChorusTargetSex is called; only the value 0 selects the feminine label, and
     * null or any other value selects the masculine one.
     */
    private Integer mChorusTargetSex;

    public void setChorusTargetSex(int sex) {
        mChorusTargetSex = sex;
    }

    @Override
    protected void onDrawOneLineComplete(Canvas canvas, int lineOffsetY, int lineIndex, int lineWidth, LyricItem lyricItem) {
        super.onDrawOneLineComplete(canvas, lineOffsetY, lineIndex, lineWidth, lyricItem);

        if(mIsChorus && lineWidth > 0) { // 合唱歌曲并且行歌词绘制完成
            drawChorusRoleTag(canvas, lineIndex, false);
        }
    }

    private Paint mRoleTextPaint;
    private void drawChorusRoleTag(Canvas canvas, int lineIndex, boolean currentLineMode) {
        // Lines already passed get no badge, and neither do blank lines or type 3 lines.
        if(lineIndex < mCurrLineIndex)
            return ;
        LyricSentence lyricSentence = lsSentences.get(lineIndex);
        if (lyricSentence.fulltxt == null
                || lyricSentence.fulltxt.trim().length() == 0
                || lyricSentence.type == 3) {
            return;
        }

        int res;

        switch (lyricSentence.type) {
            case 1: // 某个人唱
                res = R.mipmap.bg_chorus_role_0;
                break;
            case 2: // 另一个人唱
                res = R.mipmap.bg_chorus_role_1;
                break;
            default: // 合唱
                res = R.mipmap.bg_chorus_role_2;
                break;
        }

        Bitmap bitmap = mRoleBmp.get(res);

        if (bitmap == null) {
            // On first use the resource is decoded and scaled by a matrix to a 23dp square; for
            // example, a 46-pixel-wide source where 23dp equals 69 pixels gets a scale of 1.5.
            bitmap = BitmapFactory.decodeResource(getResources(), res);

            int w = ResUtil.dimenDpInt(23);
            int h = ResUtil.dimenDpInt(23);
            Matrix matrix = new Matrix();
            float scaleWidht = ((float) w / bitmap.getWidth());
            float scaleHeight = ((float) h / bitmap.getHeight());

            matrix.postScale(scaleWidht,scaleHeight);// 长和宽放大缩小的比例
            try {
                Bitmap newSrc = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, false);
                if (newSrc != null) {
                    // createBitmap can hand back the source itself, so the source is recycled only
                    // when a distinct copy came back.
                    if (!bitmap.isRecycled() && !bitmap.equals(newSrc)) {
                        bitmap.recycle();
                    }
                    bitmap = newSrc;
                }
            } catch (Exception ignore) {
            }

            // If scaling throws, the unscaled decoded bitmap is cached instead.
            mRoleBmp.put(res, bitmap);
        }

        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        float lineWidth = getLineWidth(lineIndex);
        int lineHeight = getLineHeight(lineIndex);

        int left = 0;
        if(currentLineMode) { // 当前句
            // Both branches treat the line as centred in the view, so left is the x where its text
            // begins.
            left = (int)(getWidth() - lineWidth) / 2;
        } else { // 下一句
            left = (int)(getWidth() - lineWidth) / 2;
        }
        int lineBottom = getLineBottom(lineIndex);

        float deltaX = ResUtil.dimenDp(3);
        // The badge sits 3dp left of the text, with its centre a quarter of the line height above
        // the line bottom: with lineBottom 100, lineHeight 40 and a 23-pixel badge, tagTop is 100
        // - 10 - 11.5 = 78.5.
        float tagLeft = left - bitmap.getWidth() - deltaX;
        float tagTop = lineBottom - lineHeight / 4.0f - bitmap.getHeight() / 2.0f;
        mTemp.set(tagLeft, tagTop, tagLeft + bitmap.getWidth(),
                tagTop + bitmap.getHeight());

        canvas.drawBitmap(bitmap, src, mTemp, null);

        // Type 0, and any type other than 1 or 2, keeps the together label.
        String roleText = CHORUS_ROLE_TAB_ALL;
        switch (lyricSentence.type) {
             case 1: // 某个人唱
                roleText = CHORUS_ROLE_TAB_ME;
                break;
            case 2: // 另一个人唱
                if(mChorusTargetSex != null && mChorusTargetSex == 0) { // 目标是女的
                    roleText = CHORUS_ROLE_TAB_SHE;
                } else {
                    roleText = CHORUS_ROLE_TAB_HE;
                }
                break;
        }

        // The label paint is created on the first badge draw and reused afterwards.
        if(mRoleTextPaint == null) {
            mRoleTextPaint = new Paint();
            mRoleTextPaint.setColor(Color.WHITE);
            mRoleTextPaint.setTextSize(ResUtil.dimenDp(13));
            mRoleTextPaint.setTextAlign(Paint.Align.CENTER);
        }

        Paint.FontMetrics fontMetrics = mRoleTextPaint.getFontMetrics();
        float fontHeight = (fontMetrics.bottom - fontMetrics.top);
        float centerHeight = mTemp.bottom - mTemp.top;
        // The font box is centred in the badge, and the baseline is set its bottom metric above
        // that box's lower edge, less 2px: for a 23-pixel badge with font height 15 and bottom 3,
        // the baseline is top + 19 - 3 - 2 = top + 14.
        float baseline = (mTemp.top + (centerHeight - (centerHeight - fontHeight) / 2)) - fontMetrics.bottom - 2;
        // The label is shifted 3dp left of the badge centre.
        canvas.drawText(roleText, mTemp.centerX() - ResUtil.dimenDp(3), baseline, mRoleTextPaint);

    }


    /**
     * Recycles every cached badge and empties the cache, so a later draw decodes them again
     * instead of reusing recycled bitmaps.
     */
    public void onDestroy() {
        for(int i = 0; i < mRoleBmp.size(); i++) {
            int key = mRoleBmp.keyAt(i);
            Bitmap bitmap = mRoleBmp.get(key);
            if(bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        mRoleBmp.clear();
    }

    public void setOnRoleChangeListener(ChorusLyricView.OnRoleChangeListener listener) {
        mListener = listener;
    }



    /**
     * Returns the view's own sentence list rather than a copy, so changes made through it affect
     * what is drawn.
     */
    public List<LyricSentence> getLyricSentences() {
        return lsSentences;
    }


}
