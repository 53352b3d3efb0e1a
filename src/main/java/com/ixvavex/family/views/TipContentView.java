/*
 * Placeholder panel for a failed or empty load, made of an image, a message and an optional action
 * button. Each of error(), error(msg), error(msg, button, listener) and empty(msg) resets the
 * message, the button's visibility and the click handler on the whole view. The handler from
 * setOnTipViewHandler or the three-argument error receives the taps. Once a drawable is chosen it
 * is kept, so whichever state resolves first fixes the default icon.
 */
package com.ixvavex.family.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.ixvavex.R;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtils;

public class TipContentView extends LinearLayout implements View.OnClickListener {

    @ViewInject(id = R.id.iv_img)
    private ImageView iv_img;
    @ViewInject(id = R.id.tips_info_tv)
    private TextView tv_tips;
    @ViewInject(id = R.id.tips_action_tv, bindClick = true)
    private TextView tv_retry;
    private OnTipViewHandler mListener;
    /**
     * Set by setDrawable or lazily by the first error or empty call. Once non-null it is never
     * replaced by a default, so calling empty after error keeps the cry icon.
     */
    private Drawable drawable;
    /**
     * Starts true, so init shows the image.
     */
    private boolean isShow = true;

    public TipContentView(Context context) {
        super(context);
        init();
    }

    public TipContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void isShowImg(boolean isShow) {
        this.isShow = isShow;
        iv_img.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setDrawable(int id) {
        this.drawable = ResourcesCompat.getDrawable(getResources(), id, null);
    }

    private void init() {
        inflate(getContext(), R.layout.view_empty, this);
        ViewUtils.bindViewIds(this, this, this);
        iv_img.setVisibility(isShow ? VISIBLE : GONE);
    }


    /**
     * Shows the default failure text and the retry button. Taps on the button reach onClick and
     * then the listener. Clicks on the whole view are removed.
     */
    public void error() {
        if (drawable == null) {
            drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tips_cry_icon, null);
        }
        iv_img.setImageDrawable(drawable);
        tv_tips.setText(R.string.load_failed);
        tv_retry.setVisibility(VISIBLE);
        tv_retry.setText(R.string.retry_now);
        this.setOnClickListener(null);
    }



    /**
     * Hides the button and makes the whole view clickable instead. The listener is read at click
     * time, so one set later still receives the tap.
     */
    public void error(String msg) {
        if (drawable == null) {
            drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tips_cry_icon, null);
        }
        tv_tips.setText(msg);
        tv_tips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_retry.setVisibility(GONE);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onTipButtonClick(v);
            }
        });
    }

    /**
     * An empty button text falls back to the retry string. Both the button (through onClick) and
     * the whole view forward taps to the same listener.
     */
    public void error(String msg, String buttonText, OnTipViewHandler listener) {
        this.mListener = listener;
        if (drawable == null) {
            drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tips_cry_icon, null);
        }
        tv_tips.setText(msg);
        tv_tips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_retry.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = getContext().getString(R.string.retry_now);
        }
        tv_retry.setText(buttonText);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onTipButtonClick(v);
            }
        });
    }

    /**
     * Shows no button and removes whole-view clicks, so this state cannot trigger the listener.
     */
    public void empty(String msg) {
        if (drawable == null) {
            drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tip_no_msg_pic, null);
        }
        tv_tips.setText(msg);
        tv_tips.setText(msg);
        tv_tips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_retry.setVisibility(GONE);
        this.setOnClickListener(null);

    }


    @Override
    public void onClick(View v) {
        // Only the action text view is handled; it is click-bound through its annotation.
        if (v.getId() == R.id.tips_action_tv && mListener != null) {
            mListener.onTipButtonClick(v);
        }
    }

    public void setOnTipViewHandler(OnTipViewHandler listener) {
        this.mListener = listener;
    }

    public interface OnTipViewHandler {
        void onTipButtonClick(View v);
    }

}
