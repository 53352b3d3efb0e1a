/*
 * Shows room rankings in a ViewPager with two fragments, RoomRankHonorStarFragment and
 * RoomRankHotRoomFragment, and slides the screen in from the bottom. The content sits below an
 * empty top band that closes the screen when tapped. The tab row and the pager page are kept in
 * step. Swiping selects the tab with the same index, and selecting a tab restyles the tabs, swaps
 * the header image, moves the pager and posts a click event with the room id.
 */
package com.ixvavex.activity.activity_v;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.ActivityTheme;
import com.ixvavex.adapter.ViewPagerLazyFragmentAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.base.BaseUI;
import com.ixvavex.fragments.RoomRankHonorStarFragment;
import com.ixvavex.fragments.RoomRankHotRoomFragment;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.widget.SelectedStateContainer;
import com.ixvavex.wigets.LayoutInflater2;

public class RoomRankActivity extends BaseActivity {

    private long mRoomId;

    /**
     * selectIndex chooses the tab shown first; 0 is the first fragment.
     */
    public static void start(BaseUI context, long roomId, int selectIndex) {
        Intent intent = new Intent(context.getContext(), RoomRankActivity.class);
        intent.putExtra("room_id", roomId);
        intent.putExtra("current_i", selectIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateTheme(ActivityTheme theme) {
        super.onCreateTheme(theme);

        theme.setLightStatusBar(false);
        theme.setWindowTranslucent(true);
        theme.setSlideBackFinish(false);
        // The navigation bar is made translucent only on devices that use gesture navigation.
        theme.setTranslucentNavigationBar(DeviceDisplay.instance.isGestureNavigationBar());
    }

    /**
     * Wraps the inflated layout in a FrameLayout whose top padding leaves part of the screen
     * empty; taps there reach the frame and finish the activity.
     */
    private View onCreateDialogContentView(Context context) {
        FrameLayout layout = new FrameLayout(context);

        View contentView = LayoutInflater2.from(context).inflate(R.layout.dialog_room_rank, layout, false);
        // Because it is clickable, the content consumes its own taps, so they do not reach the
        // frame's finish listener.
        contentView.setClickable(true);

        layout.setOnClickListener(v -> {
            finish();
        });

        // Short screens get a 20% top gap and others 30%; for example, a 2000-pixel-high screen
        // that is not short gets padding of about 600.
        float offset = (DeviceDisplay.instance.isShortScreen() ? 0.2f : 0.3f);

        layout.setPadding(0, CastUtil.parseInt(DeviceDisplay.instance.getHeight() * offset), 0, 0);
        layout.addView(contentView);
        return layout;
    }

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);

        // Entering uses the push-bottom animations, and finish applies the same pair.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);

        setContentView(onCreateDialogContentView(this));

        mRoomId = getIntent().getLongExtra("room_id", 0);

        int selectIndex = getIntent().getIntExtra("current_i", 0);

        ImageView ivForeground = findViewById(R.id.iv_foreground);
        SelectedStateContainer container = new SelectedStateContainer((ViewGroup) findViewById(R.id.layout_tab));
        ViewPager viewPager = findViewById(R.id.view_pager);

        container.setSelectedChangeListener((parent, viewId) -> onSelectedChanged(ivForeground, viewPager, parent, viewId));
        // Swiping the pager selects the tab at that page's index; tab selection runs
        // onSelectedChanged, which sets the pager's page.
        ViewUtil.addOnViewPageSelectedListener(viewPager, container::selectByChildIndex);

        new ViewPagerLazyFragmentAdapter(getSupportFragmentManager())
                .setFragment(new RoomRankHonorStarFragment(), new RoomRankHotRoomFragment())
                .attachToViewPager(viewPager);

        // Applied last, once the selection listener and the pager's two pages are in place.
        container.selectByChildIndex(selectIndex);
    }

    /**
     * The selected tab gets top margin 0 and vertical padding 10, and the others get 5 and 15,
     * each passed through ResUtil.dimenDpInt. index is the position of the child whose id is
     * viewId and stays -1 if none matches.
     */
    private void onSelectedChanged(ImageView imageView, ViewPager viewPager, ViewGroup parent, int viewId) {
        final int normalTopMargin = 5;
        final int sizeTopMargin = 0;
        final int normalPadding = 15;
        final int sizePadding = 10;

        int index = -1;

        for (int i = 0, size = parent.getChildCount(); i < size; i++) {
            View childView = parent.getChildAt(i);
            // Only children with LinearLayout layout params have their top margin changed; padding
            // is applied to every child.
            ViewGroup.LayoutParams childLayoutParams = childView.getLayoutParams();
            if(childLayoutParams instanceof LinearLayout.LayoutParams){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childLayoutParams;
                layoutParams.topMargin = ResUtil.dimenDpInt(childView.getId() == viewId ? sizeTopMargin : normalTopMargin);
                childView.setLayoutParams(layoutParams);
            }
            int padding = ResUtil.dimenDpInt(childView.getId() == viewId ? sizePadding : normalPadding);
            childView.setPadding(0, padding, 0, padding);
            if (childView.getId() == viewId) {
                index = i;
            }
        }

        imageView.setImageResource(viewId == R.id.iv_button_1 ? R.mipmap.bg_room_rank_2 : R.mipmap.bg_room_rank_3);
        viewPager.setCurrentItem(index);

        // Index 0 is logged as the glory click, and any other index as the hot click.
        new UserAction(index == 0 ? "room_rank_glory_click" : "room_rank_hot_click")
                .setExtra("room_id", getExtraRoomId())
                .post();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    /**
     * Narrows the stored long room id through CastUtil.parseInt for the event extra.
     */
    public int getExtraRoomId(){
        return CastUtil.parseInt(mRoomId);
    }
}
