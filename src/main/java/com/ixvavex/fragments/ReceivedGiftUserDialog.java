/*
 * Dialog that shows one gift a user has received, with the gift's icon, name, price and received
 * quantity, and a horizontal row of users loaded from the gift's rank list. newInstance puts the
 * user id and GiftInfo into the arguments, and onViewCreated reads them back to fill the header
 * and start the request. The success callback sets the giver count title, fills the adapter, and
 * shows a more button when the list has entries. That button opens ReceivedGiftHistoryActivity and
 * closes the dialog after a delay. setLightStatusBar only takes effect if it is called before
 * onCreateDialog builds the dialog.
 */
package com.ixvavex.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.activity.ReceivedGiftHistoryActivity;
import com.ixvavex.adapter.ReceivedGiftUserAdapter;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.model.GiftUserRank;
import com.ixvavex.model.gson.GiftInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSONObjectParser;

import java.util.List;

public class ReceivedGiftUserDialog extends BaseDialogFragment {

    /**
     * Read only in onCreateDialog, so a change after the dialog exists has no effect. It is a
     * plain field, not an argument, so it falls back to true whenever the fragment is created
     * without a setLightStatusBar call.
     */
    private boolean mIsLightStatusBar = true;

    /**
     * The "user_id" and "gift_info" keys must match the ones read in onViewCreated.
     */
    public static ReceivedGiftUserDialog newInstance(int userId, GiftInfo giftInfo) {
        Bundle args = new Bundle();
        args.putInt("user_id", userId);
        args.putParcelable("gift_info", giftInfo);
        ReceivedGiftUserDialog fragment = new ReceivedGiftUserDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public ReceivedGiftUserDialog setLightStatusBar(boolean lightStatusBar) {
        mIsLightStatusBar = lightStatusBar;
        return this;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        BaseDialog dialog = new BaseDialog(context, mIsLightStatusBar);
        // Touches outside the dialog do not close it; it closes through ib_close or the
        // more-button action.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private ReceivedGiftUserAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_received_gift_user, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setClickable(false);
        BundleGet bundle = new BundleGet(getArguments());
        int userId = bundle.getInt("user_id");
        // The gift info is used by every step below, from the header views to the rank request.
        GiftInfo giftInfo = bundle.requireParcelable("gift_info", GiftInfo.class);


        findViewById(R.id.ib_close).setOnClickListener(v -> dismiss());
        ImageView ivGiftIcon = view.findViewById(R.id.iv_gift_icon);
        TextView tvGiftName = view.findViewById(R.id.tv_gift_name);
        TextView tvGiftPrice = view.findViewById(R.id.tv_price);
        TextView tvGiftNum = view.findViewById(R.id.tv_num);
        TextView tvReceivedCount = view.findViewById(R.id.tv_title);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        ImageButton ibMoreGiftUser = view.findViewById(R.id.ib_user_more);

        Glide.with(mContext).load(giftInfo.icon).into(ivGiftIcon);
        tvGiftName.setText(giftInfo.name);

        // The price line is the label, three "\r" characters as spacing, and then the styled
        // value. A type of 1 formats the price with wallet_txt_9, and every other type uses
        // wallet_txt_10.
        SpannableStringBuilder priceBuilder = new SpannableStringBuilder(TextUtil.getString(R.string.gift_price));
        priceBuilder.append("\r\r\r");
        SpannableString priceString;
        if (giftInfo.type == 1) {
            priceString = new SpannableString(TextUtil.getString(R.string.wallet_txt_9, String.valueOf(giftInfo.price)));
        } else {
            priceString = new SpannableString(TextUtil.getString(R.string.wallet_txt_10, String.valueOf(giftInfo.price)));
        }
        // Colour and bold spans cover the whole value string and are set before it is appended, so
        // only the value is styled and the label keeps the TextView's default look.
        priceString.setSpan(new ForegroundColorSpan(Color.parseColor("#D6A6F3")), 0, priceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        priceString.setSpan(new StyleSpan(Typeface.BOLD), 0, priceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        priceBuilder.append(priceString);
        tvGiftPrice.setText(priceBuilder);


        SpannableStringBuilder numBuilder = new SpannableStringBuilder(TextUtil.getString(R.string.total_gain_gift));
        numBuilder.append("\r\r\r");
        SpannableString numString;
        // Same layout as the price line: the label and spacing, then giftInfo.qty formatted
        // through many_num with the same purple bold style.
        numString = new SpannableString(getString(R.string.many_num, giftInfo.qty));
        numString.setSpan(new ForegroundColorSpan(Color.parseColor("#D6A6F3")), 0, numString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        numString.setSpan(new StyleSpan(Typeface.BOLD), 0, numString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        numBuilder.append(numString);
        tvGiftNum.setText(numBuilder);

        mAdapter = new ReceivedGiftUserAdapter();
        mAdapter.setLinearLayoutManager(RecyclerView.HORIZONTAL, false);
        mAdapter.attachToRecyclerView(recyclerView);

        // Requests the rank list for this user and gift with arguments 0 and 8, and retries up to
        // 3 times on timeout; the header views are already filled before this runs.
        SongDataMgr3.with(this)
                .getUserGiftWallSingleGiftRankLists(userId, giftInfo.id, 0, 8)
                .setTimeoutRetryCount(3)
                .onlyOk(res -> {
                    JSONObjectParser jsonParser = res.getJSONParser();
                    // A missing total falls back to "0". The highlight is placed at the first
                    // place the total's text appears in the formatted string and covers
                    // total.length() characters, so a total of "12" colours two characters.
                    String total = jsonParser.getString("total", "0");
                    SpannableString spanString = new SpannableString(getString(
                            R.string.user_give_gift_count, total));
                    int i = spanString.toString().indexOf(total);
                    spanString
                            .setSpan(new ForegroundColorSpan(Color.parseColor("#F3171F")),
                                    i, i + total.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvReceivedCount.setText(spanString);

                    List<GiftUserRank> list = jsonParser.getList("lists", GiftUserRank.class);
                    mAdapter.setData(list);

                    // INVISIBLE rather than GONE keeps the button's space in the layout when the
                    // list is empty.
                    ibMoreGiftUser.setVisibility(CollectionUtil.isNotEmpty(list) ? View.VISIBLE : View.INVISIBLE);
                    ibMoreGiftUser.setOnClickListener(v -> {
                        ReceivedGiftHistoryActivity.start(mContext, userId, giftInfo);
                        // The history activity is started before the dialog is dismissed; the
                        // dismiss is posted with a delay of 800.
                        postDelayed(this::dismiss, 800);
                    });
                });
    }


}
