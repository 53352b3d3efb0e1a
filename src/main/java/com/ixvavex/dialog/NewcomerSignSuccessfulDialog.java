/*
 * Shows a sign-in success dialog for one NewcomerSignSuccessful object, which newInstance stores
 * in the argument bundle and onViewCreated reads back under the same key. onViewCreated fills a
 * rewards list, draws overlapping round room-cover thumbnails, and shows the lottery button only
 * when a lottery URL exists. The lottery and use buttons each log a UserAction and open a screen.
 * After 450 ms they dismiss the dialog and then call the optional dismiss listener. The close
 * button only dismisses and never calls the listener.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.adapter.NewcomerSignSuccessfulRewardAdapter;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.model.NewcomerSignSuccessful;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;

/**
 * 新人签到成功对话框
 */
public class NewcomerSignSuccessfulDialog extends BaseDialogFragment {
    /**
     * Optional and may stay null; it runs only from the lottery and use button flows, after
     * dismiss(), never from the close button.
     */
    private Action0 mOnOptDismissListener;

    /**
     * The key "newcomer_sign_successful" must match the one onViewCreated reads, or the dialog
     * cannot rebuild its data.
     */
    public static NewcomerSignSuccessfulDialog newInstance(@NonNull NewcomerSignSuccessful data) {
        Bundle args = new Bundle();
        args.putSerializable("newcomer_sign_successful", data);
        NewcomerSignSuccessfulDialog fragment = new NewcomerSignSuccessfulDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnOptDismissListener(Action0 onOptDismissListener) {
        mOnOptDismissListener = onOptDismissListener;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        // Touches outside the window do not close this dialog.
        BaseDialog dialog = new BaseDialog(context, true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_newcomer_sign_successful, container, false);//从xml填充对话框的视图
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads back the object stored by newInstance; every later line uses it without a null
        // check.
        NewcomerSignSuccessful data = new BundleGet(getArguments()).requireSerializable("newcomer_sign_successful", NewcomerSignSuccessful.class);
        view.findViewById(R.id.ib_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_double_hint).setVisibility(data.isDouble() ? View.VISIBLE : View.GONE);
        RecyclerView rvReward = view.findViewById(R.id.rv_reward);
        // More than three rewards switch to a 3-column vertical grid, so 5 rewards show as a row
        // of 3 and a row of 2; three or fewer sit in a single horizontal row.
        rvReward.setLayoutManager(data.getRewards().size() > 3 ? new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false) :
                new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        NewcomerSignSuccessfulRewardAdapter adapter = new NewcomerSignSuccessfulRewardAdapter();
        adapter.setData(data.getRewards());
        rvReward.setAdapter(adapter);
        FrameLayout layoutCovers = view.findViewById(R.id.layout_covers);
        if (CollectionUtil.isNotEmpty(data.getRoomCovers())) {
            layoutCovers.setVisibility(View.VISIBLE);
            // Each cover is 20dp wide and starts 10dp after the previous one, so 3 covers start at
            // 0, 10 and 20 dp and span 40dp in total.
            int childSize = ResUtil.dimenDpInt(20);
            int decrement = ResUtil.dimenDpInt(10);
            // One round drawable is built once and shared as both the placeholder and the error
            // image for every cover.
            GradientDrawable placeholderDrawable = new GradientDrawable();
            placeholderDrawable.setSize(childSize, childSize);
            placeholderDrawable.setCornerRadius(childSize * 0.5f);
            placeholderDrawable.setColor(Color.parseColor("#EDEDED"));
            for (int i = 0; i < data.getRoomCovers().size(); i++) {
                AppCompatImageView child = new AppCompatImageView(mContext);
                FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(childSize, childSize);
                // Later children are drawn above earlier ones, so each cover overlaps the right
                // half of the one before it.
                childParams.setMarginStart(decrement * i);
                layoutCovers.addView(child, childParams);
                // Loads at exactly the view size and applies the center crop before the circular
                // crop, so every thumbnail comes out as a filled circle.
                Glide.with(mContext)
                        .load(data.getRoomCovers().get(i))
                        .placeholder(placeholderDrawable)
                        .error(placeholderDrawable)
                        .override(childSize, childSize)
                        .transform(new CenterCrop(mContext),
                                new GlideCircleCropTransform(mContext, 1, Color.WHITE))
                        .into(child);
            }
        } else {
            layoutCovers.setVisibility(View.GONE);
        }
        Button btnLottery = view.findViewById(R.id.btn_lottery);
        // An empty lottery URL hides the button, so no click can start a page with no address.
        if (TextUtil.isNotEmpty(data.getLotteryUrl())) {
            btnLottery.setOnClickListener(v -> {
                new UserAction("sign_in_draw_new")
                        .setExtra("url", data.getLotteryUrl())
                        .post();
                ActivityUtil.startWebActivity(data.getLotteryUrl());
                // The web page is started first; the dismiss and then the listener run 450 ms
                // later, in that order.
                postDelayed(() -> {
                    dismiss();
                    if (mOnOptDismissListener != null) {
                        mOnOptDismissListener.onAction();
                    }
                }, 450);
            });
            btnLottery.setVisibility(View.VISIBLE);
        } else {
            btnLottery.setVisibility(View.GONE);
        }
        // This button is always shown and always uses the room id from the data, whether or not
        // there are room covers.
        view.findViewById(R.id.btn_use).setOnClickListener(v -> {
            new UserAction("sign_in_spend")
                    .setExtra("room_id", data.getRoomId())
                    .post();
            ActivityUtil.startKtvLiveActivity(mContext, data.getRoomId());
            postDelayed(() -> {
                dismiss();
                if (mOnOptDismissListener != null) {
                    mOnOptDismissListener.onAction();
                }
            }, 450);
        });
    }
}
