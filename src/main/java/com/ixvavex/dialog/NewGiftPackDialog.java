/*
 * Shows a promotional gift-pack offer with a remote image and a recharge button that starts an
 * in-app purchase for the product passed in. newInstance packs the type, image URL and product id
 * into the arguments, and onViewCreated reads them back. Every step is reported as a user action:
 * display, button click, payment page open, payment success or failure, and close. mType picks
 * which set of event names is used. mIsCloseEvent makes sure onFinish sends the close report at
 * most once, and a successful purchase suppresses that report.
 */
package com.ixvavex.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.valtatix.billing.HappyValtaTix;
import com.ixvavex.R;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.shared_prefs.NewGiftPackPrefs;
import com.ixvavex.util.GlideSimpleTarget;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;

public class NewGiftPackDialog extends BaseDialogFragment {

    /**
     * 0 selects the "window_activity_room…" event names; any other value selects the "…gift…"
     * variants.
     */
    private int mType;
    /**
     * Becomes true once a close report has been sent or a purchase succeeded, so onFinish does not
     * report a close again.
     */
    private boolean mIsCloseEvent;

    /**
     * Arguments go into a Bundle rather than fields, so onViewCreated can read them back with the
     * same keys: "type", "image" and "product_id".
     */
    public static NewGiftPackDialog newInstance(int type, String imageUrl, String productId) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("image", imageUrl);
        args.putString("product_id", productId);

        NewGiftPackDialog dialog = new NewGiftPackDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_new_gift_pack, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BundleGet bundle = new BundleGet(getArguments());
        mType = bundle.getInt("type");
        String imageUrl = bundle.getString("image");
        String productId = bundle.getString("product_id");

        // 礼物包显示，用户行为上报
        addUserActionReport(mType == 0 ? "window_activity_room_success" : "window_activity_room_gift_success");

        ImageView ivImage = view.findViewById(R.id.iv_image);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar);

        // The progress bar stays until Glide finishes. On failure a bundled default image is used,
        // and in both cases the image is made visible and the bar hidden.
        Glide.with(mContext).load(imageUrl).into(new GlideSimpleTarget() {
            @Override
            public void onResult(boolean isSuccess, Drawable resource) {
                if (isSuccess) {
                    ivImage.setImageDrawable(resource);
                } else {
                    ivImage.setImageResource(R.mipmap.image_new_gift_packet_def);
                }

                ivImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });

        view.findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());

        view.findViewById(R.id.ib_recharge).setOnClickListener(v -> onRechargeClick(view, productId));
    }

    private void onRechargeClick(View view, String productId) {
        // 礼物包充值按钮点击，用户行为上报
        addUserActionReport(mType == 0 ? "window_activity_room_button" : "window_activity_room_gift_button");

        // A loading dialog that a touch outside cannot dismiss covers the screen until the
        // purchase callback closes it.
        LoadingDialog dialog = new LoadingDialog.Builder(true)
                .setCanceledOnTouchOutside(false)
                .show(this);

        // Type 1 is passed to the billing builder unchanged. Payment-page opens are reported as
        // user actions, and the builder's category/action events are forwarded to Google
        // Analytics.
        new HappyValtaTix(this).setProductId(productId)
                .setType(1)
                .setOnGooglePageOpen(() -> addUserActionReport(mType == 0 ? "window_room_paypage_success" : "window_room_gift_paypage_success"))
                .setOnEventCall((category, action) -> GoogleAnalyticsManager.getInstance().gaSendEvent(category, action))
                .setOnCallback(new HappyValtaTix.OnCallback() {
                    @Override
                    public void onSuccess(long currencyCount) {
                        dialog.dismiss();
                        TipHelper.showShort(R.string.new_packet_buy_success_hint);

                        // Marks the gift pack as completed for the last signed-in user, stored
                        // under that user's id.
                        new NewGiftPackPrefs(getLastUserId()).setComplete();
                        addUserActionReport(mType == 0 ? "window_room_pay_success" : "window_room_gift_pay_success");

                        // Set before dismissing so that onFinish does not also report a close
                        // after the purchase.
                        mIsCloseEvent = true;
                        NewGiftPackDialog.this.dismiss();
                    }

                    @Override
                    public void onFailure(HappyValtaTix.ErrorData errorData) {
                        // The offer dialog stays open after a failure; only the loading dialog is
                        // closed. The error text is both shown and reported under the "msg" key.
                        dialog.dismiss();
                        TipHelper.showShort(errorData.toString());
                        addUserActionReport(mType == 0 ? "window_room_pay_fail" : "window_room_gift_pay_fail", "msg", errorData.toString());
                    }
                })
                .build();
    }

    @Override
    public void onFinish() {
        super.onFinish();

        // 关闭弹窗，用户行为上报
        if (!mIsCloseEvent) {
            addUserActionReport(mType == 0 ? "window_activity_room_close" : "window_activity_room_gift_close");
            mIsCloseEvent = true;
        }
    }

    /**
     * Every report carries the last user's id under "user_id". Any extra arguments, such as "msg"
     * and its text, are passed on to setExtra with it.
     */
    private void addUserActionReport(String value, Object... args) {
        new UserAction(value).setExtra("user_id", getLastUserId(), args).post();
    }
}
