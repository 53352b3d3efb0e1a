/*
 * Shows a bottom-sheet list of limit options and lets the user pick exactly one; the save button
 * hands the chosen value to a callback. newInstance stores the title, the option array and the
 * preselected value in the fragment arguments. onViewCreated reads them back, builds one row per
 * option and records which row matches the preselected value. mCheckedPosition is the shared
 * state: onItemClick moves it between rows and onSaveClick uses it to index mLimits, so the rows
 * and the array entries must keep the same order.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.R;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.utils.CastUtil;

/**
 * 红包限制选项弹窗
 *
 */
public class RedEnvelopesLimitDialog extends BaseDialogFragment {

    private LinearLayout mLayoutLimit;
    /**
     * Index of the selected row in mLayoutLimit, which is also its index in mLimits; it stays 0
     * when no option equals the preselected value, so the first row is what save returns by
     * default.
     */
    private int mCheckedPosition;
    /**
     * Receives the chosen limit value, not its row index.
     */
    private Action1<Integer> mOnItemCallback;
    private int[] mLimits;

    /**
     * @param limits      限制人数选项(小于等于0表示未设置)，不能为空
     */
    public static RedEnvelopesLimitDialog newInstance(String title, int checkedItem, int... limits) {
        // Values travel in the arguments bundle, so they are available again when the system
        // recreates the fragment.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putIntArray("extra_limits", limits);
        args.putInt("checked_item", checkedItem);
        RedEnvelopesLimitDialog fragment = new RedEnvelopesLimitDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this so it can be chained after newInstance; the callback is a plain field and is
     * not kept in the arguments.
     */
    public RedEnvelopesLimitDialog setOnItemCallback(Action1<Integer> onItemCallback) {
        mOnItemCallback = onItemCallback;
        return this;
    }

    @Override
    protected Dialog onCreateDialog(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        return BaseBottomSheetDialog.obtainAdpGestureNav(context, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_red_envelopes_limit, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String title;
        int checkedItem;
        Bundle args = getArguments();
        // Without arguments the option list is empty, so no rows are built.
        if (args != null) {
            mLimits = args.getIntArray("extra_limits");
            checkedItem = args.getInt("checked_item");
            title = args.getString("title");
        } else {
            mLimits = new int[0];
            checkedItem = 0;
            title = null;
        }
        TextView tvDialogTitle = view.findViewById(R.id.tv_dialog_title);
        mLayoutLimit = view.findViewById(R.id.layout_limit);
        view.findViewById(R.id.btn_save).setOnClickListener(this::onSaveClick);

        // 标题
        tvDialogTitle.setText(title);
        // 选中项
        mLayoutLimit.removeAllViews();
        for (int limit : mLimits) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_people_limit, mLayoutLimit, false);
            TextView tvPeopleDes = itemView.findViewById(R.id.tv_people_des);
            ImageButton ibCheckState = itemView.findViewById(R.id.ib_check_state);
            // The child count before addView equals this row's index: for limits {0, 5, 10} the
            // tags become 0, 1, 2, and onItemClick reads them back.
            ibCheckState.setTag(mLayoutLimit.getChildCount());
            // Zero or negative means not set, so 0 shows the not-set text while 5 shows "5".
            tvPeopleDes.setText(limit <= 0 ? getString(R.string.not_setup) : String.valueOf(limit));
            // Matching is by value, not position: checkedItem 10 with {0, 5, 10} selects row 2.
            if (limit == checkedItem) {
                // 记录选中项
                mCheckedPosition = mLayoutLimit.getChildCount();
                ibCheckState.setImageResource(R.mipmap.ic_checked_a_1);
            } else {
                ibCheckState.setImageResource(R.mipmap.ic_checked_a_0);
            }
            mLayoutLimit.addView(itemView);
            ibCheckState.setOnClickListener(this::onItemClick);
            // A tap anywhere on the row goes to the same handler as the check button.
            itemView.setOnClickListener((view1) -> ibCheckState.performClick());
        }
    }

    private void onItemClick(View view) {
        // Falls back to row 0 when the button carries no tag.
        int checkedPosition = 0;
        if (view.getTag() != null) {
            String tag = view.getTag().toString();
            checkedPosition = CastUtil.parseInt(tag);
        }
        // Tapping the row that is already selected only draws it as checked.
        if (mCheckedPosition == checkedPosition) {
            ((ImageButton) view).setImageResource(R.mipmap.ic_checked_a_1);
            return;
        }
        // 取消上一个选中项
        ImageButton lastIbCheckState = mLayoutLimit.getChildAt(mCheckedPosition).findViewById(R.id.ib_check_state);
        lastIbCheckState.setImageResource(R.mipmap.ic_checked_a_0);
        // 选中当前项
        ImageButton ibCheckState = mLayoutLimit.getChildAt(checkedPosition).findViewById(R.id.ib_check_state);
        ibCheckState.setImageResource(R.mipmap.ic_checked_a_1);
        // Updated only after both icons change, so the old index is still there for unchecking.
        mCheckedPosition = checkedPosition;
    }

    private void onSaveClick(View view) {
        // The dialog is dismissed first and then the value at the selected index is passed out;
        // with no callback set, the choice is dropped.
        dismiss();
        if (mOnItemCallback != null) {
            mOnItemCallback.onAction(mLimits[mCheckedPosition]);
        }
    }


}
