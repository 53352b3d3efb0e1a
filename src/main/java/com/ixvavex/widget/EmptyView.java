/*
 * Swaps in one centered placeholder child for each display state: a spinning image, a tappable
 * error message, an inflated loading layout, a retry button, or a no-data hint with an image, or
 * no child at all. Each show method compares mState with its own state and returns early on a
 * match. Otherwise it clears the children through removeAllViews, which stops the spinner when
 * leaving the loading state, then adds its child and records the new state last. Adding any child
 * forces the view VISIBLE through the addView override, while setEmpty clears children without
 * hiding the view.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ixvavex.R;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.TextUtil;

/**
 * 空视图提示
 */

public class EmptyView extends FrameLayout {

    /**
     * Kept so that showError can attach it to the error text it builds later; setOnErrorClick also
     * pushes it onto an error view that is already shown.
     */
    private View.OnClickListener mOnErrorClick;

    /**
     * One of the STATE_ constants, starting at STATE_NORMAL (0) as the int default; the early
     * returns keep a repeated call, such as a second showLoading, from rebuilding the child and
     * restarting its animation.
     */
    private int mState;

    private static final int STATE_NORMAL = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_LOADING2 = 3;
    private static final int STATE_RETRY = 4;
    private static final int STATE_NODATA = 5;

    public EmptyView(@NonNull Context context) {
        this(context, null);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Any child that arrives through this overload, including those added by the show methods,
     * first makes the view VISIBLE, so showing any state undoes an earlier setHide.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(true);
        }
        super.addView(child, index, params);
    }

    @Override
    public void removeAllViews() {
        // Only in the loading state is child 0 the spinner ImageView; its endless animation is
        // cancelled before removal, and an exception here is logged while the children are still
        // removed.
        if (mState == STATE_LOADING) {
            // 清除加载中的旋转动画
            try {
                ImageView progressBar = (ImageView) getChildAt(0);
                progressBar.getAnimation().cancel();
                progressBar.clearAnimation();
            } catch (Exception e) {
                Log.e("EmptyView", "progressBar clearAnimation exception:\n" + e);
            }
        }
        super.removeAllViews();
    }

    // 加载中
    public void showLoading() {
        if (mState == STATE_LOADING) return;
        removeAllViews();

        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.mipmap.alert_loading);
        // Rotates 0 to 360 degrees about the image centre (0.5 of its own width and height); 700
        // ms per turn, repeat count -1 for endless repeats and a linear interpolator give one
        // steady turn every 0.7 s.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(700);
        animation.setRepeatCount(-1);
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(true);
        imageView.setAnimation(animation);
        addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Set only after removeAllViews, which reads the previous state to decide whether a
        // spinner must be stopped.
        mState = STATE_LOADING;
    }

    // 加载错误 可以重新加载
    public void showError() {
        showError(null);
    }

    /**
     * A null or empty text falls back to the default retry string; the text gets mOnErrorClick as
     * it is at this moment, so a listener set later reaches it only through setOnErrorClick.
     */
    public void showError(CharSequence sequence) {
        if (mState == STATE_ERROR) return;
        removeAllViews();

        AppCompatTextView textView = new AppCompatTextView(getContext());
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor("#333333"));
        if (TextUtil.isEmpty(sequence)) {
            textView.setText(R.string.loaded_failed_click_to_retry);
        } else {
            textView.setText(sequence);
        }
        textView.setMinHeight(DpUtil.value(40));
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(mOnErrorClick);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        params.gravity = Gravity.CENTER;
        addView(textView, params);

        mState = STATE_ERROR;
    }

    public void setOnErrorClick(View.OnClickListener clickListener) {
        mOnErrorClick = clickListener;
        // 设置点击事件
        if (mState == STATE_ERROR && getChildCount() > 0) {
            // Relies on the error text being child 0, the only child showError adds.
            getChildAt(0).setOnClickListener(clickListener);
        }
    }

    // 恢复原样
    public void setEmpty() {
        // Returns to STATE_NORMAL with no children but leaves visibility unchanged, so the empty
        // frame keeps its layout space unless setHide is called.
        if (mState == STATE_NORMAL) return;
        removeAllViews();
        mState = STATE_NORMAL;
    }

    public void showLoading2() {
        if (mState == STATE_LOADING2) return;
        removeAllViews();
        // Inflation attaches to this view, so the content passes through addView and also makes
        // the view visible.
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading_alert, this, true);
        mState = STATE_LOADING2;
    }

    public void setRetry(final View.OnClickListener clickListener) {
        // The listener is not stored: when already in STATE_RETRY the call returns early and a new
        // listener given then is ignored.
        if (mState == STATE_RETRY) return;
        removeAllViews();

        AppCompatButton button = new AppCompatButton(getContext());
        button.setOnClickListener(clickListener);
        button.setGravity(Gravity.CENTER);
        button.setText(R.string.loaded_failed_click_to_retry);

        StateListDrawable selector = new StateListDrawable();

        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(Color.parseColor("#EDEDED"));
        pressed.setCornerRadius(ResUtil.dimenDp(3));
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(Color.parseColor("#DDDDDD"));
        normal.setCornerRadius(ResUtil.dimenDp(3));
        // The pressed entry must come before the default, because StateListDrawable picks the
        // first matching entry and the empty state array matches every state; reversed, the
        // pressed look would never show.
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[0], normal);
        button.setBackground(selector);

        int horizontal = ResUtil.dimenDpInt(12);
        int vertical = ResUtil.dimenDpInt(6);
        button.setPadding(horizontal, vertical, horizontal, vertical);
        addView(button, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mState = STATE_RETRY;
    }

    public void showNoData(String noDataHint) {
        if (mState == STATE_NODATA) return;
        removeAllViews();

        TextView textView = new TextView(getContext());
        // The hint shows whenever the text is null or empty, so showNoData("") displays the
        // default empty message; once in STATE_NODATA, later calls with a different message return
        // early.
        textView.setHint(R.string.empty_datas_0);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setHintTextColor(Color.parseColor("#999999"));
        textView.setText(noDataHint);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.sp_14));
        textView.setCompoundDrawablePadding(ResUtil.dimenDpInt(6));
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_song_list_empty);
        if (drawable != null) {
            int width = ResUtil.dimenDpInt(125);
            // Keeps the aspect ratio at a fixed width; if width came out as 250 px for a 300x200
            // image, height is 200*250/300 = 166, multiplying first so integer division truncates
            // only once.
            int height = drawable.getIntrinsicHeight() * width / drawable.getIntrinsicWidth();
            drawable.setBounds(0, 0, width, height);
            textView.setCompoundDrawables(null, drawable, null, null);
        }
        textView.setGravity(Gravity.CENTER);
        addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mState = STATE_NODATA;
    }

    public void showNoData(@StringRes int resId) {
        showNoData(TextUtil.getString(resId));
    }

    /**
     * false maps to GONE rather than INVISIBLE, so the hidden view takes no layout space.
     */
    public void setVisibility(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void setHide(){
        setVisibility(GONE);
    }
}
