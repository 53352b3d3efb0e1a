/*
 * Shows a bottom sheet with four sort-rule rows, marks one as checked, and reports the chosen
 * index to a listener when save is tapped. The starting index and the status-bar flag travel in
 * the fragment arguments. The listener is set afterwards through a chainable setter. onViewCreated
 * wires the rows and then calls setRuleChecked, which is the only place the index and the check
 * icons change. Both the initial argument and row taps go through it.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.R;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.interfaces.Action1;

public class SubscribedSongsSortMgrDialog extends BaseDialogFragment {
    private Action1<Integer> mOnRuleListener;
    /**
     * Index 0 to 3 of the checked row, or null until setRuleChecked first runs; save skips the
     * listener while it is null.
     */
    private Integer mCurrentCheckedRuleIndex;
    /**
     * Rows are held in the same order as the indices onRuleClick passes, so an index selects its
     * row directly.
     */
    private ViewGroup[] mLayoutRules;


    public static SubscribedSongsSortMgrDialog newInstance(boolean isLightStatusBars, int rule) {
        Bundle args = new Bundle();
        args.putBoolean("is_light_status_bar", isLightStatusBars);
        args.putInt("sort_rule", rule);
        SubscribedSongsSortMgrDialog fragment = new SubscribedSongsSortMgrDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public static SubscribedSongsSortMgrDialog newInstance(int rule) {
        // This overload passes true for the status-bar flag, while onCreateDialog falls back to
        // false when the arguments or the key are missing.
        return newInstance(true, rule);
    }

    public SubscribedSongsSortMgrDialog setOnRuleListener(Action1<Integer> onRuleListener) {
        mOnRuleListener = onRuleListener;
        return this;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        boolean isLightStatusBars = getArguments() != null && getArguments().getBoolean("is_light_status_bar", false);
        return BaseBottomSheetDialog.obtainAdpGestureNav(context, isLightStatusBars)
                .setContentViewBackground(Color.WHITE, 15);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_subscribed_songs_sort_mgr, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup layoutRule1 = view.findViewById(R.id.layout_rule_1);
        ViewGroup layoutRule2 = view.findViewById(R.id.layout_rule_2);
        ViewGroup layoutRule3 = view.findViewById(R.id.layout_rule_3);
        ViewGroup layoutRule4 = view.findViewById(R.id.layout_rule_4);
        mLayoutRules = new ViewGroup[]{layoutRule1, layoutRule2, layoutRule3, layoutRule4};

        findViewById(R.id.btn_save).setOnClickListener(this::onSaveClick);

        for (ViewGroup layoutRule : mLayoutRules) {
            layoutRule.setOnClickListener(this::onRuleClick);
        }

        // Missing arguments or a missing key fall back to rule 0, the first row.
        int rule = 0;
        if (getArguments() != null) {
            rule = getArguments().getInt("sort_rule", 0);
        }
        setRuleChecked(rule);
    }

    private void onSaveClick(View view) {
        if (mOnRuleListener != null && mCurrentCheckedRuleIndex != null) {
            mOnRuleListener.onAction(mCurrentCheckedRuleIndex);
        }
        // Dismisses even when no listener is set, so save always closes the sheet.
        dismiss();
    }

    private void onRuleClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_rule_1) {
            setRuleChecked(0);
        } else if (id == R.id.layout_rule_2) {
            setRuleChecked(1);
        } else if (id == R.id.layout_rule_3) {
            setRuleChecked(2);
        } else if (id == R.id.layout_rule_4) {
            setRuleChecked(3);
        }
    }

    /**
     * Does nothing before onViewCreated fills mLayoutRules. Out-of-range input is clamped before
     * indexing, so 7 becomes 3 and -2 becomes 0.
     */
    private void setRuleChecked(int rule) {
        if (mLayoutRules == null) {
            return;
        }
        if (rule < 0) {
            rule = 0;
        }
        if (rule > 3) {
            rule = 3;
        }
        if (mCurrentCheckedRuleIndex != null) {
            // Comparing the Integer with an int unboxes it, so this is a numeric check; tapping
            // the row that is already checked leaves the icons untouched.
            if (mCurrentCheckedRuleIndex == rule) {
                return;
            }
            // The check icon must be the third child (index 2) of each row layout for this cast
            // and the one below to work.
            ImageView imageView = (ImageView) mLayoutRules[mCurrentCheckedRuleIndex].getChildAt(2);
            imageView.setImageResource(R.mipmap.ic_checked_a_0);
        }
        ImageView imageView = (ImageView) mLayoutRules[rule].getChildAt(2);
        imageView.setImageResource(R.mipmap.ic_checked_a_1);
        mCurrentCheckedRuleIndex = rule;
    }
}
