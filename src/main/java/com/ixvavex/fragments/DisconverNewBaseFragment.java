/*
 * Hosts the discover screen: a header with a public/family room-type switch, a container holding
 * two DiscoverNewFragment room lists, and a music-playing button. The public list is added on
 * first view creation. onRoomTypeSwitch creates or shows the chosen list and hides the other,
 * finding each by its tag in the support fragment manager. While the view exists, the fragment
 * listens on EventBus for feed-status and music start/stop events, which update the header's feed
 * marker and the button icon, and for the quit-room command from KTV live rooms. The feed marker
 * is also refreshed on every resume.
 */
package com.ixvavex.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.component.DiscoverHeaderView;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.im.widget.AlertDialog2;
import com.ixvavex.ktv.KtvLiveActivity;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.util.Constants;
import com.ixvavex.util.StrCacheManager;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class DisconverNewBaseFragment extends BaseFragment implements DiscoverHeaderView.OnMenuClickListener, View.OnClickListener {
    /**
     * TYPE_PUBLIC and TYPE_FAMILY are the list types for header positions 0 and 1; both lists get
     * DEFAULT_QTY as their first newInstance argument.
     */
    private final int DEFAULT_QTY = 20;
    private final int TYPE_PUBLIC = 1;
    private final int TYPE_FAMILY = 2;
    /**
     * These tags let the fragment manager find a list that was already added, so it is reused
     * instead of stacked again.
     */
    private final String TAG_KTV_ROOM_LIST_PUBLIC = "KtvRoomListPublic";
    private final String TAG_KTV_ROOM_LIST_FAMILY = "KtvRoomListFamily";
    private DiscoverHeaderView headerView;
    private ImageButton mPlayingView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_disconver_new_base, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        headerView = (DiscoverHeaderView) view.findViewById(R.id.headView);
        headerView.setOnMenuClickListener(this);

        // Checking the tag first stops a view recreation or restored state from adding a second
        // public list on top of the first.
        if (getSupportFragmentManager().findFragmentByTag(TAG_KTV_ROOM_LIST_PUBLIC) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, DiscoverNewFragment.newInstance(DEFAULT_QTY, TYPE_PUBLIC), TAG_KTV_ROOM_LIST_PUBLIC)
                    .commit();
        }

        mPlayingView = (ImageButton) view.findViewById(R.id.music_playing);
        mPlayingView.setOnClickListener(this);
        // The result reports whether the long press was consumed, so when nothing was playing it
        // returns false and the press is left unconsumed.
        mPlayingView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return AppApplication.getContext().pauseMusicIfPlaying();
            }
        });
    }

    /**
     * Position 0 is the public list and 1 the family list, and 1 - position picks the other one.
     * Show or add and hide run as separate commits. Example: the first switch to 1 adds the family
     * list and hides the public list added in onViewCreated.
     */
    @Override
    public void onRoomTypeSwitch(View view, int position) {
        Fragment fragment = getCacheFragmentWithPosition(position);
        if (fragment == null) {
            DiscoverNewFragment discoverNewFragment = DiscoverNewFragment.newInstance(DEFAULT_QTY, getRoomListTypeWithPosition(position));
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, discoverNewFragment, getTagWithPosition(position)).commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
        }
        Fragment oppositeFragment = getCacheFragmentWithPosition(1 - position);
        if (oppositeFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(oppositeFragment).commit();
        }
    }

    /**
     * Returns null until the list for that position has been added.
     */
    private Fragment getCacheFragmentWithPosition(int position) {
        String tag = getTagWithPosition(position);
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    public void onEventMainThread(ShowEvent event) {
        // Event ON_KTV_QUIT_ROOM_CMD closes any open KTV live screen. The warning appears only when
        // this fragment's activity is in front. A disable-join record is then cached for the
        // event's room.
        if (event.type == ShowEvent.ON_KTV_QUIT_ROOM_CMD) {
            if (ActivityManager.getInstance().findActivityExsis(KtvLiveActivity.class.getName())) {
                // Nothing happens unless a KtvLiveActivity is on the ActivityManager stack and
                // this fragment's activity is attached and not finishing.
                if(getActivity() != null && !getActivity().isFinishing()) {
                    ActivityManager.getInstance().popActivityAndFinishIfExist(KtvLiveActivity.class);
                    if(ActivityManager.getInstance().currentActivity() == this.getActivity()) {//界面在前端才显示
                        final AlertDialog2 mWarningDialog = AlertDialog2.newInstance(getString(R.string.ktv_you_join_room_with_now), getString(R.string.submit), null);
                        // Not cancelable, so only the submit button closes the warning.
                        mWarningDialog.setCancelable(false);
                        mWarningDialog.setPositiveClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mWarningDialog.dismiss();
                            }
                        });
                        mWarningDialog.show(getSupportFragmentManager(), null);
                        //缓存该房间的禁止加入记录
                        try {
                            // The cache write sits inside the foreground check, so no record is
                            // stored when another screen is in front. The roomId is read from the
                            // event data's JSON text, and optInt gives 0 if it is absent. Any
                            // failure while parsing or building the record is only printed.
                            int roomId = new JSONObject(event.data.toString()).optInt("roomId");
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("time", System.currentTimeMillis());
                            jsonObject.put("uid", Configure.ins().getLastUid());
                            jsonObject.put("roomId", roomId);
                            StrCacheManager.getInstance(getActivity()).saveCache(Constants.getKtvDisableJoinRoomKey(roomId), jsonObject.toString(), 3, 5);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }
    }

    public void onEventMainThread(EventData eventData) {
        switch (eventData.type) {
            case ShowEvent.B_FEED_STATUS_CHANGED:
                newMsgExist();
                break;
            case ShowEvent.B_MUSIC_START://播放音乐
                // The animation is restarted on every B_MUSIC_START event, replacing the icon.
                final AnimationDrawable ad = (AnimationDrawable) getResources().getDrawable(R.drawable.music_playing_anim);
                mPlayingView.setImageDrawable(ad);
                ad.start();
                break;
            case ShowEvent.B_MUSIC_STOP:
                // Cancels any view Animation first; setting the static icon then replaces the
                // animated drawable started on B_MUSIC_START.
                final Animation animation = mPlayingView.getAnimation();
                if (animation != null) {
                    animation.cancel();
                }
                mPlayingView.setImageResource(R.drawable.cm2_top_icn_playing);
                break;
        }
    }

    @Override
    public void onTopMenuClick(View view, int position) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register in onViewCreated, so events stop reaching the header and button
        // once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.music_playing:
                ActivityManager.startActivity(WorkActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        newMsgExist();
    }

    /**
     * Shows the header's feed marker when Configure reports an unread feed uid above zero and
     * hides it otherwise. It does nothing until onViewCreated has found the header, for example if
     * onResume runs first.
     */
    private void newMsgExist() {
        if (headerView == null) {
            return;
        }
        if (Configure.ins().getFeedUnreadUid() > 0) {
            headerView.setFeedViewVisible(View.VISIBLE);
        } else {
            headerView.setFeedViewVisible(View.GONE);
        }
    }

    /**
     * Positions other than 0 and 1 fall back to the public type, just as getTagWithPosition falls
     * back to the public tag.
     */
    private int getRoomListTypeWithPosition(int position) {
        int ret = TYPE_PUBLIC;
        switch (position) {
            case 0:
                ret = TYPE_PUBLIC;
                break;
            case 1:
                ret = TYPE_FAMILY;
                break;
        }
        return ret;
    }

    private String getTagWithPosition(int position) {
        String ret = TAG_KTV_ROOM_LIST_PUBLIC;
        switch (position) {
            case 0:
                ret = TAG_KTV_ROOM_LIST_PUBLIC;
                break;
            case 1:
                ret = TAG_KTV_ROOM_LIST_FAMILY;
                break;
        }
        return ret;
    }
}
