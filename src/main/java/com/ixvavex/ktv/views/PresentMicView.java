/*
 * Shows a presenter-seat widget: an avatar image and a presenter button, plus an apply-management
 * area with a count badge. The constructor inflates view_present_mic into this frame and caches
 * the child views. After that, callers drive the widget only through the setters. These load the
 * avatar through Glide, swap the button's text and listeners, and toggle the apply area and its
 * badge. Avatar clicks are forwarded to whatever listener the presenter button holds at click
 * time, until setAvatarClickListener replaces that forwarding.
 */
package com.ixvavex.ktv.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.wigets.LayoutInflater2;

public final class PresentMicView extends FrameLayout {
    private final ImageView mIvPresentAvatar;
    private final Button mBtnPresenter;
    private final ViewGroup mLayoutApplyPresenterManage;
    private final Button mBtnApplyPresenterManage;
    private final TextView mTvApplyPresenterCount;

    public PresentMicView(Context context) {
        this(context, null);
    }

    public PresentMicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PresentMicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with attachToRoot true makes the layout's children children of this frame,
        // which lets the findViewById calls below resolve them.
        LayoutInflater2.from(context).inflate(R.layout.view_present_mic, this, true);

        mIvPresentAvatar = findViewById(R.id.iv_present_avatar);
        mBtnPresenter = findViewById(R.id.btn_presenter);

        mLayoutApplyPresenterManage = findViewById(R.id.layout_apply_presenter_manage);
        mBtnApplyPresenterManage = findViewById(R.id.btn_apply_presenter_manage);
        mTvApplyPresenterCount = findViewById(R.id.tv_apply_presenter_count);

        {
            // Because this uses performClick, the avatar runs the button's current listener, which
            // is whichever one setButtonClickListener installed last.
            mIvPresentAvatar.setOnClickListener(v -> {
                // 主动触发 button 的点击事件
                mBtnPresenter.performClick();
            });

            // This no-op listener leaves the button inert until setButtonClickListener replaces
            // it.
            mBtnPresenter.setOnClickListener(v -> {
            });
        }
    }

    /**
     * If the host Activity is finishing or destroyed, this falls back to the application context,
     * so the Glide request is not bound to an Activity that is going away.
     */
    private RequestManager getGlide() {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                context = AppApplication.getContext();
            }
        }
        return Glide.with(context);
    }

    /**
     * A positive userId loads that user's avatar URL, centre-cropped and then circle-cropped with
     * a 1dp coloured ring, with the default presenter avatar shown while loading and on error.
     * Zero or a negative id shows the default image directly, without Glide.
     */
    public void setAvatar(int userId) {
        if (userId > 0) {
            String url = MiniUserMgr.get().getNonNullUser(userId).getAvatarUrl();
            Context context = getContext();
            getGlide().load(url)
                    .transform(new BitmapTransformation[]{new CenterCrop(context),
                            new GlideCircleCropTransform(context, ResUtil.dimenDpInt(1), Color.parseColor("#FFC107"))})
                    .placeholder(R.mipmap.ic_avatar_present_def)
                    .error(R.mipmap.ic_avatar_present_def)
                    .into(mIvPresentAvatar);
        } else {
            mIvPresentAvatar.setImageResource(R.mipmap.ic_avatar_present_def);
        }
    }

    /**
     * This replaces the forwarding listener set in the constructor, so avatar clicks no longer
     * reach the presenter button.
     */
    public void setAvatarClickListener(View.OnClickListener l) {
        mIvPresentAvatar.setOnClickListener(l);
    }

    public void setButtonText(int res) {
        mBtnPresenter.setText(res);
    }

    public void setButtonText(String text) {
        mBtnPresenter.setText(text);
    }

    public void setButtonClickListener(View.OnClickListener l) {
        mBtnPresenter.setOnClickListener(l);
    }

    /**
     * Shows the apply area with the badge hidden; call setApplyCount afterwards to show a number.
     */
    public void showApplyManager() {
        mLayoutApplyPresenterManage.setVisibility(VISIBLE);
        mTvApplyPresenterCount.setVisibility(INVISIBLE);
    }

    /**
     * A count above zero shows that number, for example 3 shows "3". Zero or a negative count
     * clears the text and hides the badge with INVISIBLE, so it keeps its layout space.
     */
    public void setApplyCount(int applyCount) {
        if (applyCount > 0) {
            mTvApplyPresenterCount.setText(String.valueOf(applyCount));
            mTvApplyPresenterCount.setVisibility(VISIBLE);
        } else {
            mTvApplyPresenterCount.setText(null);
            mTvApplyPresenterCount.setVisibility(INVISIBLE);
        }
    }

    /**
     * Works like showApplyManager followed by setApplyCount, except that a non-positive count only
     * hides the badge and leaves its previous text in place.
     */
    public void showApplyManager(int applyCount) {
        mLayoutApplyPresenterManage.setVisibility(VISIBLE);
        if (applyCount > 0) {
            mTvApplyPresenterCount.setVisibility(VISIBLE);
            mTvApplyPresenterCount.setText(String.valueOf(applyCount));
        } else {
            mTvApplyPresenterCount.setVisibility(INVISIBLE);
        }
    }

    /**
     * GONE takes the whole apply area, badge included, out of layout.
     */
    public void hideAppleManager() {
        mLayoutApplyPresenterManage.setVisibility(GONE);
    }

    public void setApplyMgrClickListener(View.OnClickListener l) {
        mBtnApplyPresenterManage.setOnClickListener(l);
    }
}
