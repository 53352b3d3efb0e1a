/*
 * Offers a bottom-sheet list of room member-count options, lets the user choose one, and passes
 * the chosen count to a callback on save. newInstance puts the options and the preselected count
 * into the arguments. onViewCreated reads them, falls back to a single unlimited entry (-1) when
 * the array is missing or empty, and builds one row per option. onItemClick keeps mCheckedPosition
 * pointing at the selected row, and onSaveClick reads mLimitOption at that position, so the rows
 * and the array share one order.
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
 * 房间人数限制选项弹窗
 *
 */
public class RoomPeopleLimitDialog extends BaseDialogFragment {

    private LinearLayout mLayoutPeopleLimit;
    /**
     * Row index of the current selection and also an index into mLimitOption; it stays 0 if no
     * option equals checkedItem.
     */
    private int mCheckedPosition;
    private Action1<Integer> mOnItemCallback;
    private int[] mLimitOption;

    /**
     * @param limitOption 限制人数选项(-1表示不限)，为空时只显示不限
     */
    public static RoomPeopleLimitDialog newInstance(int[] limitOption, int checkedItem) {
        Bundle args = new Bundle();
        args.putIntArray("limit_option", limitOption);
        args.putInt("checked_item", checkedItem);
        RoomPeopleLimitDialog fragment = new RoomPeopleLimitDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public RoomPeopleLimitDialog setOnItemCallback(Action1<Integer> onItemCallback) {
        mOnItemCallback = onItemCallback;
        return this;
    }

    @Override
    protected Dialog onCreateDialog(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        return BaseBottomSheetDialog.obtainAdpGestureNav(context, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_room_people_limit, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // -1 is the unlimited value, so without arguments the single fallback row -1 matches and
        // is drawn checked.
        int checkedItem = -1;
        Bundle args = getArguments();
        if (args != null) {
            mLimitOption = args.getIntArray("limit_option");
            // A missing checked_item also reads as -1, which selects the unlimited row if one is
            // present.
            checkedItem = args.getInt("checked_item", -1);
            // Guarantees at least one option, so index 0, the default selection, is valid when
            // saving.
            if (mLimitOption == null || mLimitOption.length == 0) {mLimitOption = new int[]{-1};}
        } else {
            mLimitOption = new int[]{-1};
        }
        mLayoutPeopleLimit = view.findViewById(R.id.layout_people_limit);
        mLayoutPeopleLimit.removeAllViews();
        for (int limit : mLimitOption) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_people_limit, mLayoutPeopleLimit, false);
            TextView tvPeopleDes = itemView.findViewById(R.id.tv_people_des);
            ImageButton ibCheckState = itemView.findViewById(R.id.ib_check_state);
            // The tag is this row's index because it is read before addView: options {-1, 10, 20}
            // get tags 0, 1, 2.
            ibCheckState.setTag(mLayoutPeopleLimit.getChildCount());
            // -1 shows the unlimited text; any other value fills the people-count format string,
            // e.g. 10 becomes its count argument.
            tvPeopleDes.setText(limit == -1 ? getString(R.string.unlimited) : getString(R.string._s_people, limit));
            if (limit == checkedItem) {
                // 记录选中项
                mCheckedPosition = mLayoutPeopleLimit.getChildCount();
                ibCheckState.setImageResource(R.mipmap.ic_checked_a_1);
            } else {
                ibCheckState.setImageResource(R.mipmap.ic_checked_a_0);
            }
            mLayoutPeopleLimit.addView(itemView);
            ibCheckState.setOnClickListener(this::onItemClick);
            // A tap anywhere on the row goes to the same handler as the check button.
            itemView.setOnClickListener((view1) -> ibCheckState.performClick());
        }

        view.findViewById(R.id.btn_save).setOnClickListener(this::onSaveClick);
    }

    private void onItemClick(View view) {
        // Falls back to row 0 when the button carries no tag.
        int checkedPosition = 0;
        if (view.getTag() != null) {
            String tag = view.getTag().toString();
            checkedPosition = CastUtil.parseInt(tag);
        }
        // Tapping the row that is already selected only redraws its check; mCheckedPosition stays
        // unchanged.
        if (mCheckedPosition == checkedPosition) {((ImageButton) view).setImageResource(R.mipmap.ic_checked_a_1); return;}
        // 取消上一个选中项
        ImageButton lastIbCheckState = mLayoutPeopleLimit.getChildAt(mCheckedPosition).findViewById(R.id.ib_check_state);
        lastIbCheckState.setImageResource(R.mipmap.ic_checked_a_0);
        // 选中当前项
        ImageButton ibCheckState = mLayoutPeopleLimit.getChildAt(checkedPosition).findViewById(R.id.ib_check_state);
        ibCheckState.setImageResource(R.mipmap.ic_checked_a_1);
        // Updated only after both icons change, so the old index is still there for unchecking.
        mCheckedPosition = checkedPosition;
    }

    private void onSaveClick(View view) {
        // The dialog is dismissed first and then the option at the selected index is passed out;
        // with no callback set, the choice is dropped.
        dismiss();
        if (mOnItemCallback != null) {
            mOnItemCallback.onAction(mLimitOption[mCheckedPosition]);
        }
    }


}
