/*
 * Bottom-sheet picker for Facebook accounts that were used before. The FBUser list passed to
 * newInstance is shown in a ViewPager through FacebookAccountsAdapter, with a row of small bar
 * indicators and prev/next buttons. At startup, the indicator for the account flagged as last
 * login is selected, and the adapter is told about that account shortly afterwards. Page changes
 * keep the indicators and the adapter's current item matched. The login button passes the current
 * account's token to the history callback, and the Facebook button fires the new-account callback.
 * Neither callback closes the dialog; only the close button does.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixvavex.R;
import com.ixvavex.adapter.FacebookAccountsAdapter;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.model.FBUser;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.BundleGet;

import java.util.ArrayList;
import java.util.List;

public class FacebookAccountsDialog extends BaseDialogFragment {

    /**
     * Holds one indicator per account, in list order, so child i corresponds to page i.
     */
    private LinearLayout mLayoutIndicator;
    private Action0 mOnNewFacebookAccountCallback;
    private Action1<String> mOnHistoryFacebookAccountCallback;
    /**
     * Supplies the account whose token onLoginClick sends; its current item is set from
     * onPageSelected and once from createIndicatorView.
     */
    private FacebookAccountsAdapter mAdapter;

    public static FacebookAccountsDialog newInstance(ArrayList<FBUser> data) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("history_users", data);
        FacebookAccountsDialog frag = new FacebookAccountsDialog();
        frag.setArguments(args);
        return frag;
    }

    /**
     * 使用新的Facebook账号
     */
    public FacebookAccountsDialog setOnNewFacebookAccountCallback(Action0 action0) {
        mOnNewFacebookAccountCallback = action0;
        return this;
    }

    /**
     * 使用历史Facebook账号登录
     */
    public FacebookAccountsDialog setOnHistoryFacebookAccountCallback(Action1<String> action1) {
        mOnHistoryFacebookAccountCallback = action1;
        return this;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(context, true);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        float radii = ResUtil.dimenDp(8);
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the two top corners are rounded by 8 dp.
        background.setCornerRadii(new float[]{
               radii, radii, radii, radii, 0, 0, 0, 0
        });
        dialog.setContentViewBackground(background);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_facebook, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<FBUser> data = new BundleGet(getArguments()).getParcelableArrayList("history_users");
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        mLayoutIndicator = view.findViewById(R.id.layout_indicator);

        view.findViewById(R.id.ib_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_login).setOnClickListener(this::onLoginClick);
        view.findViewById(R.id.btn_facebook_login).setOnClickListener(this::onFacebookLoginClick);
        view.findViewById(R.id.btn_prev).setOnClickListener(v -> {
            // On the first page prev is -1, so the click is ignored.
            int prev = viewPager.getCurrentItem() - 1;
            if (prev >= 0) {
                viewPager.setCurrentItem(prev, true);
            }
        });

        view.findViewById(R.id.btn_next).setOnClickListener(v -> {
            PagerAdapter adapter = viewPager.getAdapter();
            // getAdapter returns null when no adapter is set, so the click does nothing in that
            // case.
            if (adapter == null) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            // With 3 accounts and page 2 showing, next is 3 and the click is ignored.
            if (next < adapter.getCount()) {
                viewPager.setCurrentItem(next, true);
            }
        });

        mAdapter = new FacebookAccountsAdapter(data);
        mAdapter.attachToViewPager(viewPager);
        createIndicatorView(data);
        // Added after createIndicatorView, so the initial selection made there does not pass
        // through onPageSelected.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mLayoutIndicator.getChildCount(); i++) {
                    // Only the indicator whose index equals the new position stays selected.
                    mLayoutIndicator.getChildAt(i).setSelected(position == i);
                    mAdapter.setCurrent(position);
                }
            }
        });
    }

    private void createIndicatorView(List<FBUser> list) {
        mLayoutIndicator.removeAllViews();
        int index = 0;
        // If several accounts are flagged as last login, the last one wins; if none is flagged,
        // index stays 0.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isLastLogin()) {
                index = i;
            }
            View indicator = new View(getContext());
            StateListDrawable stateDrawable = new StateListDrawable();
            GradientDrawable selectedDrawable = new GradientDrawable();
            selectedDrawable.setColor(Color.parseColor("#83A4FB"));
            selectedDrawable.setCornerRadius(dp2px(2));
            // StateListDrawable uses the first entry that matches, so the selected entry must come
            // before the empty state set, which matches any state and serves as the fallback.
            stateDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
            GradientDrawable normalDrawable = new GradientDrawable();
            normalDrawable.setColor(Color.parseColor("#D8D8D8"));
            normalDrawable.setCornerRadius(dp2px(2));
            stateDrawable.addState(new int[]{}, normalDrawable);
            indicator.setBackground(stateDrawable);
            // Each indicator is a bar 12 dp wide and 3 dp tall, with 3 dp of margin on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResUtil.dimenDpInt(12), ResUtil.dimenDpInt(3));
            params.leftMargin = ResUtil.dimenDpInt(3);
            params.rightMargin = ResUtil.dimenDpInt(3);
            mLayoutIndicator.addView(indicator, params);
        }
        mLayoutIndicator.getChildAt(index).setSelected(true);
        int lastLoginIndex = index;
        // The lambda needs an effectively final copy of index. The adapter's current item is set
        // 250 ms later rather than at once.
        postDelayed(() -> mAdapter.setCurrent(lastLoginIndex), 250);
    }

    private void onLoginClick(View v) {
        // The token comes from the adapter's current account, which is whatever setCurrent last
        // marked, not read from the ViewPager directly.
        String token = mAdapter.getCurrent().getToken();
        if (mOnHistoryFacebookAccountCallback != null) {
            mOnHistoryFacebookAccountCallback.onAction(token);
        }
    }

    private void onFacebookLoginClick(View v) {
        if (mOnNewFacebookAccountCallback != null) {
            mOnNewFacebookAccountCallback.onAction();
        }
    }
}
