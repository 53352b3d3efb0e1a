/*
 * A horizontal menu that inflates its own layout and turns each child of the inner menu row into a
 * button that opens a screen by its position. The first child opens the feed, resets the stored
 * unread feed count and posts a status-change event on the default EventBus. The second opens an
 * in-app web page, the third the gift ranking and the fourth the nearby-people screen.
 */
package com.ixvavex.component;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.FeedActivity;
import com.ixvavex.activity.GiftRankActivity;
import com.ixvavex.activity.NearbyPersonActivity;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.util.IntentHelper;

import de.greenrobot.event.EventBus;

/**
 * 发现模块组件-HeadMenu
 */
public class DiscoverHeadMenu extends LinearLayout {

    public DiscoverHeadMenu(Context context) {
        super(context);
        init();
    }

    public DiscoverHeadMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs once from either constructor, so the click wiring is in place as soon as the view
     * exists.
     */
    private void init() {
        inflate(getContext(), R.layout.item_discover_head_menu_layout, this);
        final LinearLayout ll_menu = (LinearLayout) findViewById(R.id.ll_menu);
        final int count = ll_menu.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = ll_menu.getChildAt(i);
            // The layout's own id is replaced by the child's index, and the click switch reads
            // this id. Reordering children in the layout therefore changes where each one leads,
            // and any child after the fourth has no case and does nothing.
            view.setId(i);
            view.setTag(i);
            view.setClickable(true);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the same index as the id, because both are set from the same
                    // loop counter.
                    int index = (Integer) v.getTag();
                    final int id = v.getId();
                    switch (id) {
                        case 0:
                            ActivityManager.startActivity(FeedActivity.class);
                            // After opening the feed, the unread count is set to -1 and event
                            // B_FEED_STATUS_CHANGED is posted so subscribers can update their feed marks.
                            Configure.ins().setFeedUnread(-1);
                            EventBus.getDefault().post(new EventData(ShowEvent.B_FEED_STATUS_CHANGED, null));
                            break;
                        case 1:
                            // The page title comes from a string resource and the address is fixed
                            // in code.
                            IntentHelper.startWebActivity(getContext().getString(R.string.act_album), "http://app.example/app/events/album/index.php");
                            break;
                        case 2:
                            ActivityManager.startActivity(new Intent(DiscoverHeadMenu.this.getContext(), GiftRankActivity.class));
                            break;
                        case 3:
                            ActivityManager.startActivity(NearbyPersonActivity.class);
                            break;
                    }
                }
            });

        }

    }

}
