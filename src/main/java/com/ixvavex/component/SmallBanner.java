/*
 * A banner in which each page inflates a layout holding an ExtWebView that loads the item's img,
 * and the title text is set from the item's title. Touch handling keeps the public isLooping flag
 * in step with the gesture: a touch down sets it, and up or cancel clears it. During a move, the
 * direction with the larger distance decides both the flag and whether the parent may intercept.
 */
package com.ixvavex.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.flyco.banner.widget.Banner.BaseIndicatorBanner;
import com.google.gson.annotations.SerializedName;
import com.ixvavex.R;
import com.ixvavex.util.ViewFindUtils;
import com.ixvavex.widget.ExtWebView;

public class SmallBanner extends BaseIndicatorBanner<SmallBanner.BannerInfo, SmallBanner> {
    /**
     * True while a touch is down or while a move is mostly horizontal.
     */
    public boolean isLooping = false;

    public SmallBanner(Context context) {
        this(context, null);
    }

    public SmallBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#FFFFFF"));

    public SmallBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Positions past the data size are ignored, so the text is left unchanged.
     */
    @Override
    public void onTitleSlect(TextView tv, int position) {
        if(position>=mDatas.size())return;
        final BannerInfo model = mDatas.get(position);
        tv.setText(model.title);
    }

    /**
     * A position past the data size still gets the inflated page, but no url is loaded into it.
     */
    @Override
    public View onCreateItemView(int position) {
        View inflate = View.inflate(mContext, R.layout.adapter_small_banner, null);
        ExtWebView webView = ViewFindUtils.find(inflate, R.id.webView);

        if(position>=mDatas.size())return inflate;
        final BannerInfo model = mDatas.get(position);
        webView.loadWeUrl(model.img);

        return inflate;
    }

    /**
     * Gson maps the JSON keys pic, name and url onto these fields.
     */
    public static class BannerInfo {
        @SerializedName("pic")
        public String img;
        @SerializedName("name")
        public String title;
        @SerializedName("url")
        public String url;

        public boolean isReadyed = false;
    }

    /**
     * Where the current gesture went down; the move step measures distances from this point.
     */
    private int startX, startY;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no data the flag is left alone and the event is passed on unchanged.
        if(mDatas.size()==0)
            return super.dispatchTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                isLooping = true;
            }
            break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE: {
                isLooping = false;
            }
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * On down the parent is told not to intercept until the move step decides; up or cancel gives
     * interception back. The return value is left to the base class.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int endX = (int) ev.getX();
                int endY = (int) ev.getY();
                int disX = Math.abs(endX - startX);
                int disY = Math.abs(endY - startY);
                onVerticalActionMove(endY, disX, disY);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Compares absolute distances from the down point. With dx 30 and dy 10 the move counts as
     * horizontal, so the flag is set and the parent may intercept; with dx 10 and dy 30 the flag
     * is cleared and the parent is kept out. Equal distances change nothing.
     */
    private void onVerticalActionMove(int moveY, int disX, int disY) {
        if (disY > disX) {//竖直滑动
            isLooping = false;
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (disX > disY) {//水平方向
            isLooping = true;
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }
}
