/*
 * Shows a bottom sheet with two pages, a message list and a friend list, in a ViewPager2 that the
 * radio group switches between. The sheet has rounded top corners and a dim amount of 0. The pager
 * is sized to 69% of the display height. The adapter and the radio group link are attached 300ms
 * after the view is created.
 */
package com.ixvavex.ktv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.ixvavex.GoBelieve.MessageListFragment;
import com.ixvavex.R;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.im.fragments.FriendFragment;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.widget.HappyRadioGroup;

public class KTVMessageListDialog extends BaseDialogFragment {
    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        GradientDrawable drawable = new GradientDrawable();
        float px = getResources().getDimension(R.dimen.dp_10);
        drawable.setColor(Color.WHITE);
        // The first four values round the top-left and top-right corners; the zeros keep the
        // bottom corners square.
        drawable.setCornerRadii(new float[]{px, px, px, px, 0, 0, 0, 0});
        return new BaseBottomSheetDialog(context).setContentViewBackground(drawable).setDimAmount(0, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_ktv_message_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HappyRadioGroup radioGroup = view.findViewById(R.id.radio_group);
        final ViewPager2 viewPager = view.findViewById(R.id.view_pager);

        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // The pager height is 69% of the display; for example, 2000px gives 1380px.
        layoutParams.height = CastUtil.parseInt(0.69 * DeviceDisplay.instance.getHeight() );
        viewPager.setLayoutParams(layoutParams);

        // Both fragments are created once per view, and createFragment returns these same
        // instances by position.
        final Fragment[] fragments = {
                MessageListFragment.newInstance(),
                new FriendFragment()
        };
        // The pager does not save or restore its own state, for example across a configuration
        // change.
        viewPager.setSaveEnabled(false);
        // Passing this dialog fragment ties the page fragments to its child fragment manager and
        // lifecycle.
        final FragmentStateAdapter pagerAdapter = new FragmentStateAdapter(this) {

            @Override
            public Fragment createFragment(int position) {
                return fragments[position];
            }

            @Override
            public int getItemCount() {
                return fragments.length;
            }
        };

        postDelayed(() -> {
            // The adapter is set before the radio group is linked, so the group sees a pager that
            // already has its pages.
            viewPager.setAdapter(pagerAdapter);
            radioGroup.setupWithViewPager(viewPager);
        }, 300);
    }
}
