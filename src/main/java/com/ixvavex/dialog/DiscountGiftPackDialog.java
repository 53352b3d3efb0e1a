/*
 * Presents a time-limited discount gift pack offer and drives its purchase. On view creation it
 * reads the DiscountGiftPack from the arguments and decides from the product id whether this is
 * the "five" or the "three" variant. It then starts a countdown that closes the dialog when it
 * runs out, loads the pack image with a fallback, and plays an SVGA button animation. Tapping
 * recharge opens a loading dialog and a HappyValtaTix purchase. Each stage (shown, click, pay page
 * opened, pay success, pay fail, close) posts a user-action event whose name is built from the
 * variant and the host screen. The mIsCloseEvent flag links a successful purchase to onFinish, so
 * the close event is not sent after a purchase.
 */
package com.ixvavex.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.valtatix.billing.HappyValtaTix;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.MainActivity;
import com.ixvavex.activity.activity_v.MyWalletActivity;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;
import com.ixvavex.ktv.KtvLiveActivity;
import com.ixvavex.model.DiscountGiftPack;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.shared_prefs.DiscountGiftPackPrefs;
import com.ixvavex.util.GlideSimpleTarget;
import com.ixvavex.util.HappyCountdown;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.TimeFormat;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * 折扣礼包对话框
 */
public class DiscountGiftPackDialog extends BaseDialogFragment {

    /**
     * Created in onViewCreated and destroyed in onFinish.
     */
    private HappyCountdown mCountdown;

    public static DiscountGiftPackDialog newInstance(DiscountGiftPack discountGiftPack) {
        Bundle args = new Bundle();
        args.putSerializable("discount_gift_pack", discountGiftPack);
        DiscountGiftPackDialog fragment = new DiscountGiftPackDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_discount_gift_pack, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DiscountGiftPack pack;
        // The pack comes from the "discount_gift_pack" argument set by newInstance and is captured
        // by the click and countdown lambdas below.
        pack = new BundleGet(getArguments()).requireSerializable("discount_gift_pack", DiscountGiftPack.class);

        // Any id containing the character 5, as TextUtil.contains judges it, selects the "five"
        // event names and default image. For example, an id with "5" in it gives window_five_...,
        // and one without gives window_three_....
        mIs5Discount = TextUtil.contains(pack.getProductId(), "5");

        FragmentActivity context = getActivity();
        // The location part of the event name comes from the host: MainActivity tab index 0 gives
        // "home", any other tab gives "roomtab", KtvLiveActivity gives "room" and MyWalletActivity
        // gives "wallet". Any other host sends no event. The same branching repeats for every
        // event below.
        if (context instanceof MainActivity) {
            if (((MainActivity) context).getCurrentFragmentIndex() == 0) {
                //首页
                userActionReport(is5Discount() ? "window_five_home_success" : "window_three_home_success");
            } else {
                //房间列饮
                userActionReport(is5Discount() ? "window_five_roomtab_success" : "window_three_roomtab_success");
            }
        } else if (getActivity() instanceof KtvLiveActivity) {
            userActionReport(is5Discount() ? "window_five_room_success" : "window_three_room_success");
        } else if (getActivity() instanceof MyWalletActivity) {
            userActionReport(is5Discount() ? "window_five_wallet_success" : "window_three_wallet_success");
        }

        // A tap on the root view closes the dialog. Child views with their own listeners handle
        // their taps first.
        view.setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());
        ImageView ivImage = view.findViewById(R.id.iv_image);
        String image = pack.getImage();
        ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        TextView tvCountDown = view.findViewById(R.id.tv_count_down);
        TimeFormat dateFormat = new TimeFormat();
        // The label is filled with the full 120_000 value before the first tick so it is not blank
        // while the countdown starts.
        tvCountDown.setText(dateFormat.format(120_000L));
        mCountdown = new HappyCountdown(120_000L, 1_000, new HappyCountdown.Callback() {
            @Override
            public void onTick(long remainder) {
                tvCountDown.setText(dateFormat.format(remainder));
            }

            @Override
            public void onComplete() {
                // When the countdown ends, the label is set to zero and the offer closes itself.
                // That dismissal then leads to the close event in onFinish.
                tvCountDown.setText(new SpannableString("00:00:00"));
                dismiss();
            }
        });
        mCountdown.start();

        view.findViewById(R.id.btn_recharge).setOnClickListener(v -> {
            // The progress bar stays visible until the image callback finishes, so purchases
            // cannot start before the offer image has resolved.
            if (progressBar.getVisibility() == View.VISIBLE) {
                return;
            }
            onRechargeClick(pack.getProductId());
        });

        // Used only when the remote image fails to load, and chosen to match the five or three
        // variant.
        final int defImageRes = is5Discount() ? R.mipmap.image_discount_gift_pack_5_def :
                R.mipmap.image_discount_gift_pack_1_def;
        Glide.with(mContext).load(image).into(new GlideSimpleTarget() {
            @Override
            public void onResult(boolean success, Drawable resource) {
                // Success or failure, the progress bar is hidden and the image and countdown are
                // revealed, so the recharge button always becomes active once loading ends.
                if (success) {
                    ivImage.setImageDrawable(resource);
                } else {
                    ivImage.setImageResource(defImageRes);
                }
                progressBar.setVisibility(View.GONE);
                ivImage.setVisibility(View.VISIBLE);
                tvCountDown.setVisibility(View.VISIBLE);
            }
        });

        SVGAImageView svgaButton = view.findViewById(R.id.svga_button);
        // On a decode error the animated button is hidden instead of showing an empty view.
        SVGAParser.Companion.shareParser().decodeFromAssets("ktv/bigGifts/btn_discount_gift_pack.svga",
                new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                svgaButton.setVisibility(View.VISIBLE);
                svgaButton.setVideoItem(videoItem);
                svgaButton.startAnimation();
            }

            @Override
            public void onError() {
                svgaButton.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Guards the close event. It is set after a successful purchase so onFinish skips the close
     * report, and it is set in onFinish itself so the close report is sent at most once.
     */
    private boolean mIsCloseEvent;

    private void onRechargeClick(String productId) {
        FragmentActivity context = getActivity();
        if (context instanceof MainActivity) {
            if (((MainActivity) context).getCurrentFragmentIndex() == 0) {
                //首页
                userActionReport(is5Discount() ? "window_five_home_click" : "window_three_home_click");
            } else {
                //房间列饮
                userActionReport(is5Discount() ? "window_five_roomtab_click" : "window_three_roomtab_click");
            }
        } else if (getActivity() instanceof KtvLiveActivity) {
            userActionReport(is5Discount() ? "window_five_room_click" : "window_three_room_click");
        } else if (getActivity() instanceof MyWalletActivity) {
            userActionReport(is5Discount() ? "window_five_wallet_click" : "window_three_wallet_click");
        }

        // The loading dialog is closed in both onSuccess and onFailure.
        final LoadingDialog loadingDialog = new LoadingDialog.Builder(true).setCanceledOnTouchOutside(false).show(this);
        // The purchase is set up with the pack's product id, type 3, a pay-page hook, an analytics
        // bridge and result callbacks, and finished with build().
        new HappyValtaTix(this).setProductId(productId)
                .setType(3).setOnGooglePageOpen(() -> {
                    FragmentActivity context1 = getActivity();
                    if (context1 instanceof MainActivity) {
                        if (((MainActivity) context1).getCurrentFragmentIndex() == 0) {
                            //首页
                            userActionReport(is5Discount() ? "window_five_paypage_success" : "window_three_home_paypage_success");
                        } else {
                            //房间列饮
                            userActionReport(is5Discount() ? "window_five_roomtab_paypage_success" : "window_three_roomtab_paypage_success");
                        }
                    } else if (getActivity() instanceof KtvLiveActivity) {
                        userActionReport(is5Discount() ? "window_five_room_paypage_success" : "window_three_room_paypage_success");
                    } else if (getActivity() instanceof MyWalletActivity) {
                        userActionReport(is5Discount() ? "window_five_room_paypage_success" : "window_three_wallet_paypage_success");
                    }
                }).setOnEventCall((category, action) -> GoogleAnalyticsManager.getInstance()
                .gaSendEvent(category, action)).setOnCallback(new HappyValtaTix.OnCallback() {
                    @Override
                    public void onSuccess(long diamonds) {
                        loadingDialog.dismiss();
                        TipHelper.showShort(R.string.new_packet_buy_success_hint);
                        // The offer is recorded as completed in prefs keyed by the last user id.
                        new DiscountGiftPackPrefs(getLastUserId()).setComplete();
                        // A null lookup means that activity is not currently held by the
                        // application, so there is no mini banner to clear there.
                        MainActivity mainActivity = AppApplication.get().findActivityByClass(MainActivity.class);
                        if (mainActivity != null) {
                            mainActivity.showDiscountMiniImage(null, 0L);
                        }
                        KtvLiveActivity ktvLiveActivity = AppApplication.get().findActivityByClass(KtvLiveActivity.class);
                        if (ktvLiveActivity != null) {
                            ktvLiveActivity.hideDiscountGiftPacketMiniBanner();
                        }
                        FragmentActivity context2 = getActivity();
                        if (context2 instanceof MainActivity) {
                            if (((MainActivity) context2).getCurrentFragmentIndex() == 0) {
                                //首页
                                userActionReport(is5Discount() ? "window_five_home_pay_success" : "window_three_home_pay_success");
                            } else {
                                //房间列饮
                                userActionReport(is5Discount() ? "window_five_roomtab_pay_success" : "window_three_roomtab_pay_success");
                            }
                        } else if (getActivity() instanceof KtvLiveActivity) {
                            userActionReport(is5Discount() ? "window_five_room_pay_success" : "window_three_room_pay_success");
                        } else if (getActivity() instanceof MyWalletActivity) {
                            userActionReport(is5Discount() ? "window_five_wallet_pay_success" : "window_three_wallet_pay_success");
                        }

                        // This must be set before dismiss so that onFinish does not also report a
                        // close.
                        mIsCloseEvent = true;
                        dismiss();
                    }

                    @Override
                    public void onFailure(HappyValtaTix.ErrorData errorData) {
                        loadingDialog.dismiss();
                        // The error text is shown to the user and also sent as the "msg" extra of
                        // the fail event. The dialog stays open, so the user can try again.
                        TipHelper.showShort(errorData.toString());
                        FragmentActivity context2 = getActivity();
                        if (context2 instanceof MainActivity) {
                            if (((MainActivity) context2).getCurrentFragmentIndex() == 0) {
                                //首页
                                userActionReport(is5Discount() ? "window_five_home_pay_fail" : "window_three_home_pay_fail", "msg", errorData.toString());
                            } else {
                                //房间列饮
                                userActionReport(is5Discount() ? "window_five_roomtab_pay_fail" : "window_three_roomtab_pay_fail", "msg", errorData.toString());
                            }
                        } else if (getActivity() instanceof KtvLiveActivity) {
                            userActionReport(is5Discount() ? "window_five_room_pay_fail" : "window_three_room_pay_fail", "msg", errorData.toString());
                        } else if (getActivity() instanceof MyWalletActivity) {
                            userActionReport(is5Discount() ? "window_five_wallet_pay_fail" : "window_three_wallet_pay_fail", "msg", errorData.toString());
                        }
                    }
                }).build();
    }

    private boolean mIs5Discount;

    private boolean is5Discount() {
        return mIs5Discount;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (mCountdown != null) {
            mCountdown.destroy();
        }

        if (!mIsCloseEvent) {
            //关闭埋点
            FragmentActivity context = getActivity();
            if (context instanceof MainActivity) {
                if (((MainActivity) context).getCurrentFragmentIndex() == 0) {
                    //首页
                    userActionReport(is5Discount() ? "window_five_home_close" : "window_three_home_close");
                } else {
                    //房间列饮
                    userActionReport(is5Discount() ? "window_five_roomtab_close" : "window_three_roomtab_close");
                }
            } else if (getActivity() instanceof KtvLiveActivity) {
                userActionReport(is5Discount() ? "window_five_room_close" : "window_three_room_close");
            } else if (getActivity() instanceof MyWalletActivity) {
                userActionReport(is5Discount() ? "window_five_wallet_close" : "window_three_wallet_close");
            }
            mIsCloseEvent = true;
        }
    }

    /**
     * Every event carries user_id followed by any extra key/value arguments, such as "msg" and the
     * error text in the failure reports.
     */
    private void userActionReport(String action, Object... everyTwo) {
        new UserAction(action).setExtra("user_id", getLastUserId(), everyTwo).post();
    }
}
