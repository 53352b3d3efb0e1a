/*
 * Hosts three tag-filtered song lists, one for each of the 1970s, 1980s and 1990s, switched by a
 * row of pill-shaped radio buttons built in code. Checking a button finds or creates the child
 * list tagged "happy_years_rank_" plus the button's index, shows it and hides the other tag lists.
 * mCurrentFragment follows the visible list so that onRefresh can forward to it. During
 * onViewCreated the first button is clicked in code so the 1970s list loads right away.
 */
package com.ixvavex.fragments;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.ixvavex.R;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.StateListGradientDrawableBuilder;

public class SongListByYearsRankFragment extends BaseFragment {
    /**
     * Null until the first selection; after that it always points to the list being shown.
     */
    private SongListByTagFragment mCurrentFragment;
    private int mFromType;

    public static SongListByYearsRankFragment newInstance(int fromType) {
        Bundle args = new Bundle();
        args.putInt("from_type", fromType);
        SongListByYearsRankFragment fragment = new SongListByYearsRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_song_list_by_years_rank, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BundleGet bundleGet = new BundleGet(getArguments());
        // The type defaults to 0 and is passed unchanged to each child list.
        mFromType = bundleGet.getInt("from_type", 0);
        RadioGroup radioGroup = view.findViewById(R.id.radio_group);
        ViewGroup fragmentContainer = view.findViewById(R.id.fragment_container);

        // The order of these calls fixes each button's child index: 0 is the 1970s, 1 the 1980s
        // and 2 the 1990s. The switch in OnCheckedChange relies on that order.
        radioGroup.addView(createRadioButton(radioGroup, R.string.melody_tag_the_1970s));
        radioGroup.addView(createRadioButton(radioGroup, R.string.melody_tag_the_1980s));
        radioGroup.addView(createRadioButton(radioGroup, R.string.melody_tag_the_1990s));

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // The checked id is turned back into the button's position in the group, because the
            // switch selects the list by position.
            RadioButton rb = group.findViewById(checkedId);
            int index = group.indexOfChild(rb);
            OnCheckedChange(index, fragmentContainer);
        });

        // Clicking the first button checks it, which fires the listener above and shows the first
        // list.
        radioGroup.getChildAt(0).performClick();
    }

    private void OnCheckedChange(int index, @NonNull ViewGroup fragmentContainer) {
        // For example, index 1 gives the tag "happy_years_rank_1", so a list already added under
        // that tag is shown again instead of being created twice.
        String tag = "happy_years_rank_" + index;
        Fragment found = getChildFragmentManager().findFragmentByTag(tag);
        SongListByTagFragment fragment = found instanceof SongListByTagFragment
                ? (SongListByTagFragment) found : null;

        if (fragment != null) {
            getChildFragmentManager().beginTransaction()
                    .show(fragment)
                    .commitAllowingStateLoss();
        } else {
            // Index 2, and any higher index, falls through to the 1990s tag.
            switch (index) {
                case 0:
                    fragment = SongListByTagFragment.newInstance(mFromType, SongListByTagFragment.TAG_THE_1970S);
                    break;
                case 1:
                    fragment = SongListByTagFragment.newInstance(mFromType, SongListByTagFragment.TAG_THE_1980S);
                    break;
                default:
                    fragment = SongListByTagFragment.newInstance(mFromType, SongListByTagFragment.TAG_THE_1990S);
                    break;
            }

            // The transaction is committed even after the state has been saved, instead of
            // throwing; changes made that late can be lost if the activity is restored.
            getChildFragmentManager().beginTransaction()
                    .add(fragmentContainer.getId(), fragment, tag)
                    .commitAllowingStateLoss();
        }

        // Every other list is hidden rather than removed, so its loaded pages stay in place.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            // Compares by identity with the selected list, so only the other tag lists are hidden
            // and they keep their loaded pages and scroll position.
            if (child != fragment && child instanceof SongListByTagFragment) {
                getChildFragmentManager().beginTransaction()
                        .hide(child)
                        .commitAllowingStateLoss();
            }
        }

        // Stored after the transactions so onRefresh always reaches the list that was just
        // selected.
        mCurrentFragment = fragment;
    }

    @NonNull
    private RadioButton createRadioButton(ViewGroup parent, @StringRes int text) {
        RadioButton radioButton = new RadioButton(parent.getContext());
        // Removing the radio circle leaves only the text and the drawn background to show the
        // state.
        radioButton.setButtonDrawable(null);
        radioButton.setText(text);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.dimenSp(12));
        // The checked color comes first because a ColorStateList uses the first matching entry;
        // the empty state set matches every remaining case.
        radioButton.setTextColor(new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{}
                },
                new int[]{
                        Color.parseColor("#36CEF0"),
                        Color.parseColor("#999999")
                }));
        radioButton.setPadding(
                ResUtil.dimenDpInt(10),
                ResUtil.dimenDpInt(3),
                ResUtil.dimenDpInt(10),
                ResUtil.dimenDpInt(3)
        );
        radioButton.setMinHeight(ResUtil.dimenDpInt(22));
        radioButton.setMinWidth(ResUtil.dimenDpInt(58));
        radioButton.setGravity(Gravity.CENTER);

        StateListGradientDrawableBuilder builder = new StateListGradientDrawableBuilder();
        // A checked button gets an outline in the same color as its checked text, a pressed one
        // gets a flat light fill, and the state 0 entry gives every other button a grey outline.
        builder.addState(
                android.R.attr.state_checked,
                builder.obtainGradient()
                        .setStroke(ResUtil.dimenDpInt(1), Color.parseColor("#36CEF0"))
        );
        builder.addState(android.R.attr.state_pressed, Color.parseColor("#F9F9F9"));
        builder.addState(
                0,
                builder.obtainGradient()
                        .setStroke(ResUtil.dimenDpInt(1), Color.parseColor("#E4E4E4"))
        );

        // A 30dp radius is larger than half the minimum 22dp height, so the ends come out fully
        // rounded.
        radioButton.setBackground(builder.build().setCornerRadius(ResUtil.dimenDp(30)));

        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The gap between buttons is 7dp plus one pixel.
        lp.setMarginEnd(ResUtil.dimenDpInt(7) + 1);
        radioButton.setLayoutParams(lp);

        return radioButton;
    }

    /**
     * If the fragment is detached, the callback runs at once. Otherwise the refresh is passed to
     * the visible tag list, which calls the callback when its response arrives.
     */
    public void onRefresh(Action0 callback) {
        if (!isAdded()) {
            callback.onAction();
            return;
        }
        if (mCurrentFragment != null) {
            mCurrentFragment.onRefresh(callback);
        }
    }
}
