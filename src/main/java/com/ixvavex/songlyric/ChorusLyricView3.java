/*
 * Extends LyricView to draw chorus lyrics. In chorus mode, the current line's sung color depends
 * on the sentence type and on whether this user created the chorus. A round badge bitmap with a
 * one-character role label is drawn to the left of the current line and of later lines. lineChange
 * reports role switches to a listener. Badge bitmaps are decoded and scaled on first use, cached
 * per resource id in mRoleBmp, and recycled in onDestroy. The three setters only store flags that
 * are read on each draw and line change.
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
 * 合唱歌曲歌词显示
 */
public class ChorusLyricView3 extends LyricView {

    private Paint mPaint = new Paint();
    private RectF mTemp = new RectF();

    private static final int COLOR_LYRIC_DEF = Color.parseColor("#09A4FF");

    private static final int COLOR_LYRIC_CHORUS_ME = Color.parseColor("#09A4FF");
    /**
     * 合唱对手颜色
     */
    private static final int COLOR_LYRIC_CHORUS_TARGET = Color.parseColor("#FF5084");
    /**
     * 双方合唱颜色
     */
    private static final int COLOR_LYRIC_CHORUS_ALL = Color.parseColor("#3CAD18");

    private boolean mIsChorus;
    private boolean mIsCreateChorus;
    /**
     * Boxed so that null means the partner's sex was never set; drawChorusRoleTag then falls back
     * to the "他" label.
     */
    private Integer mChorusTargetSex;

    private Paint mRoleTextPaint;
    /**
     * Keyed by mipmap resource id, so each of the three badge images is decoded and scaled at most
     * once until onDestroy clears the cache.
     */
    private final SparseArrayCompat<Bitmap> mRoleBmp = new SparseArrayCompat<>();

    /**
     * 合唱文字
     */
    private static final String CHORUS_ROLE_TAB_ME = "我";
    private static final String CHORUS_ROLE_TAB_SHE = "她";
    private static final String CHORUS_ROLE_TAB_HE = "他";
    private static final String CHORUS_ROLE_TAB_ALL = "合";

    public ChorusLyricView3(Context context) {
        super(context);
        init(context);
    }

    public ChorusLyricView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChorusLyricView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mPaint.setColor(0xcc000000);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 是否合唱模式(只有合唱歌词才能调用到该方法)
     */
    public void setIsChorus(boolean isChorus) {
        this.mIsChorus = isChorus;
    }

    /**
     * 是否是创建者模式
     */
    public void setIsCreateChorus(boolean isCreateChorus) {
        this.mIsCreateChorus = isCreateChorus;
    }

    /**
     * 设置合唱 合唱对象的性别  1男  0女
     */
    public void setChorusTargetSex(int sex) {
        this.mChorusTargetSex = sex;
    }

    @Override
    protected void lineChange() {
        // Nothing is reported outside chorus mode or when there are no sentences or listener. At
        // index 0 or below, the first sentence's role is reported.
        if (mIsChorus) {
            if (lsSentences != null && mListener != null) {
                if (mCurrLineIndex <= 0) {
                    mListener.onChanged(lsSentences.get(0).type);
                } else {
                    LyricSentence sentence = lsSentences.get(mCurrLineIndex);
                    LyricSentence upSentence = lsSentences.get(mCurrLineIndex - 1); // 切线后，上一行就是刚刚唱完的歌词
                    // onChanged fires only when the role differs from the line just sung and the
                    // new line has non-blank text, so a blank line between roles does not switch
                    // early. For example, previous type 1 and current type 2 with text gives
                    // onChanged(2) and then onUpLineChanged(1).
                    if (sentence.type != upSentence.type) {
                        boolean hasChildLyric = sentence.fulltxt != null && sentence.fulltxt.trim().length() > 0;
                        if (hasChildLyric) {
                            // 当前行与上一行角色不一致且当前行有歌词，则通知切换为当前行的角色.
                            mListener.onChanged(sentence.type);
                        }
                    }
                    mListener.onUpLineChanged(upSentence.type);
                }
            }
        }
    }

    @Override
    protected void drawCurrentLine(Canvas canvas) {
        if (mIsChorus) {
            LyricSentence sentence = lsSentences.get(mCurrLineIndex);
            // Whether a type belongs to the partner depends on the viewer: type 2 is the partner
            // for the creator, and type 1 is the partner for a joiner. For example, with
            // mIsCreateChorus true, a type 2 line is drawn in COLOR_LYRIC_CHORUS_TARGET.
            if ((sentence.type == 2 && mIsCreateChorus) || (sentence.type == 1 && !mIsCreateChorus)) {
                //如果当前歌词行是合唱对手的则用  COLOR_LYRIC_CHORUS_TARGET
                setCurrentSingedPaintColor(COLOR_LYRIC_CHORUS_TARGET);
            } else if (sentence.type == 0) {
                //如果当前歌词行是双方合唱的则用  COLOR_LYRIC_CHORUS_ALL
                setCurrentSingedPaintColor(COLOR_LYRIC_CHORUS_ALL);
            } else if (sentence.type == 3) {
                //设置间歇歌词
                setCurrentSingedPaintColor(COLOR_LYRIC_DEF);
            } else {
                //如果当前歌词行是合唱创建者的则用  COLOR_LYRIC_CHORUS_ME
                setCurrentSingedPaintColor(COLOR_LYRIC_CHORUS_ME);
            }
        } else {
            setCurrentSingedPaintColor(COLOR_LYRIC_DEF);
        }

        // The paint color has to be set before super draws the line, or the previous line's color
        // would be used.
        super.drawCurrentLine(canvas);

        if (mIsChorus) {
            drawChorusRoleTag(canvas, mCurrLineIndex, true);
        }
    }

    @Override
    protected void onDrawOneLineComplete(Canvas canvas, int x, int lineIndex, int start, LyricItem item) {
        super.onDrawOneLineComplete(canvas, x, lineIndex, start, item);
        // Lines other than the current one get their badge here, and only when start is positive;
        // the current line's badge is drawn from drawCurrentLine.
        if (mIsChorus && start > 0) {
            drawChorusRoleTag(canvas, lineIndex, false);
        }
    }

    /**
     * 合唱类型标签
     */
    private void drawChorusRoleTag(Canvas canvas, int lineIndex, boolean isCurrentLine) {
        // Lines already sung, blank lines and type 3 interlude lines get no badge.
        if (lineIndex < mCurrLineIndex) {
            return;
        }
        LyricSentence sentence = lsSentences.get(lineIndex);
        if (sentence.fulltxt == null || sentence.fulltxt.trim().length() == 0 ) {
            return;
        }
        if( sentence.type == 3){
            return;
        }
        final int roleResId;
        // Type 1 maps to role_0, type 2 to role_1, and every other type, such as 0 for both
        // singers, to role_2.
        switch (sentence.type) {
            case 1:
                roleResId = R.mipmap.bg_chorus_role_0;
                break;
            case 2:
                roleResId = R.mipmap.bg_chorus_role_1;
                break;
            default:
                roleResId = R.mipmap.bg_chorus_role_2;
                break;
        }
        Bitmap bmp = mRoleBmp.get(roleResId);
        // The resource is scaled to a 23dp square. If createBitmap throws, the unscaled decode is
        // cached instead. The source is recycled only when a distinct new bitmap came back,
        // because the returned bitmap can be the source itself.
        if (bmp == null) {
            bmp = BitmapFactory.decodeResource(getResources(), roleResId);
            int targetWidth = ResUtil.dimenDpInt(23);
            int targetHeight = ResUtil.dimenDpInt(23);
            Matrix matrix = new Matrix();
            matrix.postScale((float) targetWidth / bmp.getWidth(), (float) targetHeight / bmp.getHeight());
            Bitmap newBmp = null;
            try {
                newBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
            } catch (Exception e) {
                // 缩放失败则保留原图
            }
            if (newBmp != null) {
                if (!bmp.isRecycled() && !bmp.equals(newBmp)) {
                    bmp.recycle();
                }
                bmp = newBmp;
            }
            mRoleBmp.put(roleResId, bmp);
        }
        float lineWidth = getLineWidth(lineIndex);
        int totalLineHeight = getLineHeight(lineIndex);

        Rect src = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
        // This is the left edge of the horizontally centered line text. For example, a width of
        // 1080 and a line width of 600 give 240; with a 69px badge and a 9px gap, startX is 162.
        // The badge is centered vertically a quarter of the line height above the line bottom.
        int singedLineLeft = (int) (getWidth() - lineWidth) / 2;
        float singedLineBottom = getLineBottom(lineIndex);
        float startX = singedLineLeft - bmp.getWidth() - ResUtil.dimenDp(3);
        float startY = singedLineBottom - totalLineHeight / 4.0f - bmp.getHeight() / 2f;
        mTemp.set(startX, startY, startX + bmp.getWidth(), startY + bmp.getHeight());
        canvas.drawBitmap(bmp, src, mTemp, null);

        String roleTab;
        switch (sentence.type) {
            case 1:
                roleTab = CHORUS_ROLE_TAB_ME;
                break;
            case 2:
                roleTab = mChorusTargetSex != null && mChorusTargetSex == 0 ? CHORUS_ROLE_TAB_SHE : CHORUS_ROLE_TAB_HE;
                break;
            default:
                roleTab = CHORUS_ROLE_TAB_ALL;
                break;
        }
        if (mRoleTextPaint == null) {
            mRoleTextPaint = new Paint();
            mRoleTextPaint.setColor(Color.WHITE);
            mRoleTextPaint.setTextSize(ResUtil.dimenDp(13));
            mRoleTextPaint.setTextAlign(Paint.Align.CENTER);

        }
        // The label is centered 3dp left of the badge center. The y formula simplifies to top + (h
        // + fontHeight) / 2 - bottom, which puts the baseline so the font box sits centered in the
        // badge, then lifts it 2px.
        float x = mTemp.centerX() - ResUtil.dimenDp(3);
        Paint.FontMetrics fontMetrics = mRoleTextPaint.getFontMetrics();
        float fontHeight = fontMetrics.bottom - fontMetrics.top;
        float temTextHeight = (mTemp.bottom - mTemp.top);
        float y = mTemp.top + temTextHeight - (temTextHeight - fontHeight) / 2 - fontMetrics.bottom - 2;
        canvas.drawText(roleTab, x, y, mRoleTextPaint);
    }

    /**
     * 手动回收bitmap
     */
    public void onDestroy() {
        // Each cached bitmap is recycled and the cache is then emptied, so a later draw decodes
        // the images again.
        for (int i = 0; i < mRoleBmp.size(); i++) {
            int key = mRoleBmp.keyAt(i);
            // get the object by the key.
            Bitmap obj = mRoleBmp.get(key);
            if (obj != null && !obj.isRecycled()) {
                obj.recycle();
            }
        }
        mRoleBmp.clear();
    }

    /**
     * 行变化通知接口
     */
    private ChorusLyricView.OnRoleChangeListener mListener;

    /**
     * A null listener is accepted; lineChange then skips all notifications.
     */
    public void setOnRoleChangeListener(ChorusLyricView.OnRoleChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * Returns the view's own list rather than a copy, so changes made through it affect drawing.
     */
    public List<LyricSentence> getLyricSentences() {
        return lsSentences;
    }
}
