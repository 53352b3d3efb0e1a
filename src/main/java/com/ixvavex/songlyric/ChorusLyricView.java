/*
 * Extends the multi-line lyric view for duet songs, where each LyricSentence type marks who sings
 * it: 0 together, 1 me, 2 the other singer, as the listener documents. In chorus mode the current
 * line is recoloured by role. An avatar header is drawn beside the first line of each run of
 * same-role lines. lineChange reports role switches to an OnRoleChangeListener. The singers'
 * avatars come from setMeBitmap and setOtherBitmap, which also build the shared chorus avatar
 * once; headers appear only after that avatar exists.
 */
package com.ixvavex.songlyric;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.ixvavex.R;
import com.ixvavex.utils.DpUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * 合唱歌词
 */
public class ChorusLyricView extends LyricMultlineView {

    private static final String TAG = "ChorusLyricView";

    private Paint mPaint = new Paint();

    /**
     * Built once by checkChorusBitmap; it gates every header drawing path, and once it is non-null
     * mSrc is sized.
     */
    private volatile Bitmap mChorusBitmap;

    private volatile Bitmap mOtherBitmap;
    /**
     * Owned by this view once set: replacing it or onDestroy recycles it.
     */
    private volatile Bitmap mMeBitmap;


    /**
     * Cover bitmaps keyed by drawable resource id; weak references let them be reclaimed, after
     * which drawAvatar loads them again.
     */
    private HashMap<Integer, WeakReference<Bitmap>> mCacheMaps = new HashMap<Integer, WeakReference<Bitmap>>();

    private RectF mTemp = new RectF();
    /**
     * Source region for drawing a cover; empty until checkChorusBitmap sets it to the avatar
     * dimensions.
     */
    private Rect mSrc = new Rect();


    // 是否是合唱歌曲
    private boolean mIsChorus;

    //是否是创建合唱
    private boolean mIsCreateChorus;

    /**
     * Extra left shift, 5 dp through DpUtil, for avatars drawn to the left of the text.
     */
    private int mGap;

    private OnRoleChangeListener mListener;

    public ChorusLyricView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);

    }

    public ChorusLyricView(Context context) {
        super(context);

        init(context);

    }

    private void init(Context context) {

        mPaint.setColor(0xcc000000);
        mPaint.setStyle(Paint.Style.FILL);

        mGap = DpUtil.value(5);

    }

    @Override
    protected void drawLrcLine(Canvas canvas, LyricSentence lyricSentence, int middleX, Rect rect, int y) {
        // The paint is shared with the superclass, so its colour is saved here and restored after
        // drawing to keep other lines unaffected.
        int originalColor = currentSingedPaint.getColor();
        if (mIsChorus) {

            // The user's own role is blue: type 2 when creating the chorus, type 1 when joining;
            // shared lines (type 0) are green, and the other role keeps the original colour.
            if (lyricSentence.type == 2 && mIsCreateChorus
                    || lyricSentence.type == 1 && !mIsCreateChorus) {
                currentSingedPaint.setColor(getResources().getColor(R.color.defined_blue));
            } else if (lyricSentence.type == 0){
                currentSingedPaint.setColor(getResources().getColor(R.color.defined_green));
            }

            if (mChorusBitmap != null) {
                // Passes y as the vertical reference, plus the superclass's xpos and mLineIndex,
                // so the header follows the line being drawn.
                addHeader(canvas, y, mLineIndex, xpos, currentSingedPaint, true);
            }

        }
        super.drawLrcLine(canvas, lyricSentence, middleX, rect, y);

        if (originalColor != currentSingedPaint.getColor()) {
            currentSingedPaint.setColor(originalColor);
        }

    }

    public void setIsChorus(boolean isChorus) {
        mIsChorus = isChorus;
    }

    public void setIsCreateChorus(boolean isCreateChorus) {
        mIsCreateChorus = isCreateChorus;
    }

    @Override
    protected void lineChange() {

        // Callbacks need a listener and more loaded sentences than mLastLine.
        if (mIsChorus && lsSentences != null && lsSentences.size() > mLastLine) {

            if (mListener != null) {
                // At or before the first line, the first sentence's role is reported
                // unconditionally.
                if (mLineIndex <= 0) {
                    mListener.onChanged(lsSentences.get(0).type);
                } else {
                    LyricSentence current = lsSentences.get(mLineIndex);
                    LyricSentence last = lsSentences.get(mLineIndex - 1);

                    // A switch is reported only onto a line with visible text, so blank lines
                    // don't flip the role; in this branch the previous line's role is reported
                    // every time.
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
    protected void onDrawDownLine(Canvas canvas, int middleX, int lineIndex, float xpos, Paint paint) {
        // Upcoming lines get headers too, with current false so drawAvatar adds the dim circle and
        // cover.
        super.onDrawDownLine(canvas, middleX, lineIndex, xpos, paint);

        if (mIsChorus && mChorusBitmap != null) {
            addHeader(canvas, middleX, lineIndex, xpos, paint, false);
        }
    }

    private void addHeader(Canvas canvas, int middleX, int lineIndex, float xpos, Paint paint, boolean current) {
        LyricSentence lyricSentence = lsSentences.get(lineIndex);
        if (lyricSentence.fulltxt == null || lyricSentence.fulltxt.trim().length() == 0) {
            return;
        }

        float width = paint.measureText(lyricSentence.fulltxt);
        int height = getFontHeight(paint);

        float left;
        if (lyricSentence.type == 2) {
            left = xpos + width;
        } else {
            left = xpos - mChorusBitmap.getWidth();
        }

        float top = middleX - height / 4.0f - mChorusBitmap.getHeight() / 2.0f;
        if (lineIndex == 0) {
            drawAvatar(canvas, lyricSentence.type, left, top, current);
        } else {
            LyricSentence lastSentence = lsSentences.get(lineIndex - 1);
            if (lastSentence.type != lyricSentence.type) {
                drawAvatar(canvas, lyricSentence.type, left, top, current);
            }
        }



    }

    /**
     * Picks the role's avatar and a cover whose colour depends on whether this user created the
     * chorus; types 1 and 0 move mGap further left.
     */
    private void drawAvatar(Canvas canvas, int type, float left, float top, boolean current) {

        Bitmap header;
        int id;
        switch (type) {
            case 1:
                header = mMeBitmap;
                if (mIsCreateChorus) {
                    id = R.drawable.dark_red_cover_left;
                } else {
                    id = R.drawable.dark_blue_cover_left;
                }
                left -= mGap;
                break;
            case 2:
                header = mOtherBitmap;
                if (mIsCreateChorus) {
                    id = R.drawable.dark_blue_cover_right;
                } else {
                    id = R.drawable.dark_red_cover_right;
                }
                break;
            default:
                header = mChorusBitmap;
                id = R.drawable.dark_green_cover_left;
                left -= mGap;
                break;
        }

        WeakReference<Bitmap> normalRefrence = mCacheMaps.get(id);
        Bitmap normal = null;
        if (normalRefrence != null) {
            normal = normalRefrence.get();
        }
        // Null on first use or after the weak reference was cleared; the drawable's bitmap is
        // fetched and cached again.
        if (normal == null) {
            normal = ((BitmapDrawable)getResources().getDrawable(id)).getBitmap();
            normalRefrence = new WeakReference<Bitmap>(normal);
            mCacheMaps.put(id, normalRefrence);
        }


        // A role whose avatar was never set draws nothing.
        if (header != null) {

            canvas.drawBitmap(header, left, top, null);

            // The current line shows the plain avatar; only other lines are dimmed and covered.
            if (current) return;

            int height = header.getHeight();
            int width = header.getWidth();

            // Integer division, so for a height of 45 the radius is 22.
            float halfWidth =  height / 2;

            mTemp.set(left, top, left + width, top + height);

            // For the right-side avatar the circle moves to the square at its right end; mTemp was
            // set before this shift, so the cover still spans the whole avatar.
            if (type == 2) {
                left += width - height;
            }

            canvas.drawCircle(left + halfWidth, top + halfWidth, halfWidth, mPaint);
            canvas.drawBitmap(normal, mSrc, mTemp, null);

        }

    }


    public int getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Example: top -30.2 and descent 7.9 give ceil(38.1) + 2 = 41.
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }


    public void setMeBitmap(Bitmap meBitmap) {

        // Passing the current bitmap again must not recycle it.
        if (mMeBitmap == meBitmap) {
            return;
        }

        // The old avatar is recycled, so a caller must stop using a bitmap once it has been
        // replaced; passing null recycles and clears it.
        if (mMeBitmap != null) {
            mMeBitmap.recycle();
        }

        mMeBitmap = meBitmap;

        checkChorusBitmap();
    }


    public void setOtherBitmap(Bitmap otherBitmap) {

        if (mOtherBitmap == otherBitmap) {
            return;
        }

        if (mOtherBitmap != null) {
            mOtherBitmap.recycle();
        }

        mOtherBitmap = otherBitmap;

        checkChorusBitmap();
    }

    /**
     * Draws the default avatar into the left height-by-height square and stretches the green cover
     * over the full avatar dimensions; does nothing once mChorusBitmap exists.
     */
    private void checkChorusBitmap() {
        Bitmap bitmap = mChorusBitmap;

        if (bitmap != null) return;

        int width = getResources().getDimensionPixelSize(R.dimen.chorus_sing_avatar_width);
        int height = getResources().getDimensionPixelSize(R.dimen.chorus_sing_avatar_height);

        Drawable drawable = getResources().getDrawable(R.drawable.default_chorus_avatar_normal);
        Bitmap normal = ((BitmapDrawable)drawable).getBitmap();

        Drawable normalDrawable = getResources().getDrawable(R.drawable.green_cover_left);
        Bitmap normalCover = ((BitmapDrawable)normalDrawable).getBitmap();

        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect src = new Rect(0, 0, normal.getWidth(), normal.getHeight());
        Rect des = new Rect(0, 0, height, height);
        canvas.drawBitmap(normal, src, des, null);

        src = new Rect(0, 0, normalCover.getWidth(), normalCover.getHeight());
        des = new Rect(0, 0, width, height);
        canvas.drawBitmap(normalCover, src, des, null);

        mChorusBitmap = bitmap;
        mSrc = new Rect(0, 0, width, height);

    }

    public void onDestroy() {
        //需要释放mChorusBitmap，mOtherBitmap，mMeBitmap
        recycles(mChorusBitmap, mOtherBitmap, mMeBitmap);
        // Cached covers come from resources and are only dropped, not recycled.
        mCacheMaps.clear();
    }

    private void recycles(Bitmap ... bitmaps) {
        for (Bitmap b : bitmaps) {
            recycle(b);
        }
    }

    private void recycle(Bitmap b) {
        // Skipping null and recycled bitmaps lets onDestroy run when avatars were never set.
        if (null != b && !b.isRecycled()) {
            b.recycle();
        }
    }


    /**
     * 获取歌词句子
     */
    public List<LyricSentence> getLyricSentences() {
        return lsSentences;
    }

    public interface OnRoleChangeListener {

        /**
         * 行变化的回调
         * @param type 0:合唱，1:我，2:对方
         */
        void onChanged(int type);

        /**
         * 上一行改变时的回调
         * @param type 0:合唱，1:我，2:对方
         */
        void onUpLineChanged(int type);
    }

    public void setOnRoleChangeListener(OnRoleChangeListener listener) {
        mListener = listener;
    }

    public void setUpLinePaintColor(int color) {
        if (upLinePaint != null) {
            upLinePaint.setColor(color);
            // setColor also replaces the alpha, so alpha 150 of 255 is applied afterwards.
            upLinePaint.setAlpha(150);
        }
    }


}
