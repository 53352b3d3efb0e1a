/*
 * Shows a full-width bottom menu grid, and each item reports its grid index to the host activity
 * through OnMoreClickListener. Arguments from newInstance set the favourite label of item 0, a
 * remaining-count badge, and the look of the item at index 2. That item can run a one-second
 * countdown on mHandler before it switches to its ready icon. The dialog is registered on EventBus
 * from onCreate until dismissal or onDestroyView, so a favourite result can relabel and re-enable
 * item 0. mCancel, set on dismiss, stops the countdown loop.
 */
package com.ixvavex.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.gridlayout.widget.GridLayout;

import com.ixvavex.R;
import com.ixvavex.event.EventData;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.ViewFindUtils;

import de.greenrobot.event.EventBus;

public class MoreInfoDialog extends BaseCustomDialog implements View.OnClickListener {
    /**
     * These keys are written in newInstance and read back in onCreate, so both sides must use the
     * same names.
     */
    private static final String KEY_IS_FAVORITE = "IsFavorite";
    private static final String KEY_JUDGE_COMMENT_COUNT = "JudgeCommentCount";
    private static final String KEY_HAVE_RED_WALLET = "have_red_wallet";
    private static final String KEY_COUNT_TIME = "count_time_red_wallet";
    private static final String KEY_RED_WALLET_IS_EMPTY = "red_wallet_is_empty";
    private OnMoreClickListener mListener;
    private TextView tv_time;
    /**
     * This is the grid index of the child that holds tv_time, tv_red_wallet and tv_count_empty.
     * Both onViewCreated and the countdown handler look up that child by this index.
     */
    private final int RED_WALLET_POSITION = 2;
    private GridLayout ll_menu;
    private boolean isFavorite;
    /**
     * The value is -1 when no argument was given, which hides the badge in onViewCreated.
     */
    private int judgeCommentCount;
    private boolean haveRedWallet;
    private int countTime;
    private boolean redWalletIsEmpty;
    /**
     * This is set by dismiss and onDismiss, and the countdown handler checks it so no further
     * ticks are queued after the dialog closes.
     */
    private boolean mCancel;

    /**
     * Everything is packed into the arguments Bundle so that onCreate can rebuild the state
     * whenever the fragment is created.
     */
    public static MoreInfoDialog newInstance(boolean isFavorite, boolean haveRedWallet, boolean redWalletIsEmpty, int count_time, int judge_comment_count) {
        MoreInfoDialog moreInfoDialog = new MoreInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_FAVORITE, isFavorite);
        bundle.putInt(KEY_JUDGE_COMMENT_COUNT, judge_comment_count);
        bundle.putBoolean(KEY_HAVE_RED_WALLET, haveRedWallet);
        bundle.putBoolean(KEY_RED_WALLET_IS_EMPTY, redWalletIsEmpty);
        bundle.putInt(KEY_COUNT_TIME, count_time);
        moreInfoDialog.setArguments(bundle);
        return moreInfoDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window takes the full screen width and wraps its content height, anchored to the
        // bottom.
        setDialogSize(getMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.BOTTOM);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isFavorite = bundle.getBoolean(KEY_IS_FAVORITE, false);
            judgeCommentCount = bundle.getInt(KEY_JUDGE_COMMENT_COUNT, -1);
            haveRedWallet=bundle.getBoolean(KEY_HAVE_RED_WALLET,false);
            countTime=bundle.getInt(KEY_COUNT_TIME,0);
            // One second is taken off the supplied time, so 5 becomes 4. Zero or a negative value
            // becomes 0, which means no countdown is shown.
            countTime=countTime>0?(countTime-1):0;
            redWalletIsEmpty=bundle.getBoolean(KEY_RED_WALLET_IS_EMPTY,false);
            LogUtils.e("Chat","RedWalletIsEmpty :"+redWalletIsEmpty+"  HaveWallet : "+haveRedWallet+"  CountTime : "+countTime);
        }
        // This registration is paired with the unregister calls in the dismiss listener and in
        // onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host does not implement OnMoreClickListener, mListener stays null and taps on
        // grid items do nothing.
        if (activity instanceof OnMoreClickListener) {
            mListener = (OnMoreClickListener) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_more, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViewWithId(R.id.tv_close).setOnClickListener(this);
        ll_menu = findViewWithId(R.id.ll_menu);

        int count = ll_menu.getChildCount();

        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View childAt = ll_menu.getChildAt(i);
                // The item at index 2 and its label are enabled only when haveRedWallet is true.
                if (i==RED_WALLET_POSITION){
                    tv_time  = ViewFindUtils.find(childAt, R.id.tv_time);
                    TextView tv_red_wallet = ViewFindUtils.find(childAt, R.id.tv_red_wallet);
                    tv_red_wallet.setEnabled(haveRedWallet);
                    TextView tv_count_empty = ViewFindUtils.find(childAt, R.id.tv_count_empty);
                    childAt.setEnabled(haveRedWallet);
                    // With a wallet there are three looks: empty shows the ready icon plus the
                    // empty label; countTime above 0 shows the waiting icon and a countdown;
                    // otherwise the ready icon alone is shown.
                    if (haveRedWallet){
                        //已為空
                        if (redWalletIsEmpty){
                            tv_red_wallet.setCompoundDrawables(null,getDrawable(R.drawable.icon_more_menu_have_red_wallet_),null,null);
                            tv_count_empty.setVisibility(View.VISIBLE);
                        }else {
                            tv_count_empty.setVisibility(View.GONE);
                            if (countTime>0) {
                                tv_red_wallet.setCompoundDrawables(null, getDrawable(R.drawable.icon_more_menu_have_red_walletwating_), null, null);
                                tv_time.setVisibility(View.VISIBLE);
                                tv_time.setText(String.valueOf(countTime));
                                // Example: countTime 4 shows "4" at once. Ticks after 1 to 5
                                // seconds show 4, 3, 2, 1 and 0, and the tick after 6 seconds
                                // hides the number and swaps in the ready icon.
                                countDown(countTime);
                            }else {
                                tv_red_wallet.setCompoundDrawables(null, getDrawable(R.drawable.icon_more_menu_have_red_wallet_), null, null);
                                tv_time.setVisibility(View.GONE);
                            }
                        }
                    }else {
                        tv_time.setVisibility(View.GONE);
                        tv_red_wallet.setCompoundDrawables(null,getDrawable(R.drawable.icon_more_menu_not_red_wallet_),null,null);
                    }
                }
                // Any grid child that contains tv_last_count gets the badge. The text is set even
                // when the badge is hidden, so the default -1 stays invisible.
                if (childAt.findViewById(R.id.tv_last_count) != null) {
                    TextView tv_last_count = childAt.findViewById(R.id.tv_last_count);
                    if (judgeCommentCount >= 0) {
                        tv_last_count.setVisibility(View.VISIBLE);
                    } else {
                        tv_last_count.setVisibility(View.INVISIBLE);
                    }
                    tv_last_count.setText(String.valueOf(judgeCommentCount));
                }
                // The tag holds the child's index. The click handler reads it back, so the type
                // passed to handlerClick is the grid position.
                childAt.setTag(i);
                childAt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int type = (int) v.getTag();
                        if (mListener != null) {
                            mListener.handlerClick(type, v, MoreInfoDialog.this);
                        }
                    }
                });
            }
        }
        changeMenu(0, isFavorite ? getResources().getString(R.string.cancel_favorite) : getResources().getString(R.string.favorite));
        // Setting the dialog's dismiss listener replaces the one DialogFragment installs.
        // onDismiss is therefore called by hand so that the fragment is still torn down and
        // mCancel is still set.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().unregister(MoreInfoDialog.this);
                MoreInfoDialog.this.onDismiss(dialog);
            }
        });
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_close) {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreate and covers teardown of the view as well as
        // dismissal.
        EventBus.getDefault().unregister(this);
    }

    private void changeMenu(int i, String string) {
        View childAt = ll_menu.getChildAt(i);
        // Text changes only when the child at that index exists and is itself a TextView;
        // otherwise nothing happens.
        if (childAt != null && childAt instanceof TextView) {
            ((TextView) childAt).setText(string);
        }
    }

    private void setEnabled(int i, boolean enabled) {
        // The child is not null-checked, so the index must exist in the grid.
        View childAt = ll_menu.getChildAt(i);
        childAt.setEnabled(enabled);
    }

    public void onEventMainThread(EventData eventData) {
        // 2043: favorite state changed, data is "code,isFavorite"
        if (eventData.type == 2043) {
            // Example: the data "0,true" gives code 0, so item 0 is re-enabled and relabelled with
            // cancel_favorite. Any non-zero code leaves the item unchanged.
            String[] split = eventData.data.toString().split(",");
            if (Integer.parseInt(split[0]) == 0) {
                setEnabled(0, true);
                isFavorite = Boolean.parseBoolean(split[1]);
                changeMenu(0, isFavorite ? getResources().getString(R.string.cancel_favorite) : getResources().getString(R.string.favorite));
            }

        }
    }

    public interface OnMoreClickListener {
        void handlerClick(int type, View v, DialogFragment dialogFragment);
    }

    /**
     * Each message carries in obj the second to display. The views are looked up again on every
     * tick, and tv_red_wallet is taken from a search of the whole grid, so the first match is
     * used.
     */
    private Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (mCancel){
                return;
            }
            int secondTime=Integer.parseInt(msg.obj.toString());
            ll_menu = findViewWithId(R.id.ll_menu);
            tv_time  = ll_menu.getChildAt(RED_WALLET_POSITION).findViewById(R.id.tv_time);
            TextView tv_red_wallet = ll_menu.findViewById(R.id.tv_red_wallet);
            if (secondTime>=0){
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(String.valueOf(secondTime));
                // The next tick is scheduled one second later with one second less, until the
                // value drops below zero.
                mHandler.sendMessageDelayed(mHandler.obtainMessage(0,--secondTime),1000);
            }else{
                tv_time.setVisibility(View.GONE);
                tv_red_wallet.setCompoundDrawables(null,getDrawable(R.drawable.icon_more_menu_have_red_wallet_),null,null);
            }
        }
    };

    private void countDown(int secondTime){
        // The first tick arrives after a second and repeats the value that onViewCreated already
        // displayed.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(0,secondTime),1000);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mCancel=true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mCancel=true;
    }

    private Drawable getDrawable(int id){
        Drawable drawable = getResources().getDrawable(id);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to its
        // intrinsic size before use.
        drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        return drawable;
    }
}
