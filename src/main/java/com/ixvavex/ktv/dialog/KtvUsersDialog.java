/*
 * Shows a bottom sheet of room user lists: a RadioAdapter tab row above a ViewPager of lazily
 * loaded pages. A room whose mode is "ktv" gets five pages: mic queue, online, noble, gift rank
 * and mic-up rank. Any other room gets three: online, noble and gift rank. Tabs and pager stay in
 * step both ways, because a tab click moves the pager through the listener and a page change calls
 * setChecked. Tab counts are read from AgoraKTV and Agora at creation, then refreshed by EventBus
 * UPDATE_ONLIVE_USERS events and by setMicQueueCount.
 */
package com.ixvavex.ktv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixvavex.R;
import com.ixvavex.activity.WebViewActivity;
import com.ixvavex.adapter.ViewPagerLazyFragmentAdapter;
import com.ixvavex.agora.Agora;
import com.ixvavex.agora.AgoraKTV;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.fragments.KtvGiftRankFragment;
import com.ixvavex.ktv.fragments.KtvMicQueueFragment;
import com.ixvavex.ktv.fragments.KtvMicUpRankFragment;
import com.ixvavex.ktv.fragments.KtvOnLineNobleUsersFragment;
import com.ixvavex.ktv.fragments.KtvOnLineUsersFragment;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class KtvUsersDialog extends BaseDialogFragment {
    private KtvRoomInfo mRoomInfo;
    private RadioAdapter mRadioAdapter;
    /**
     * Initial page chosen through setCurrentItem, applied to the pager and tabs in onViewCreated.
     */
    private int mCurrentPosition;

    public static KtvUsersDialog newInstance(int roomId, KtvRoomInfo roomInfo) {
        KtvUsersDialog dialog = new KtvUsersDialog();
        Bundle args = new Bundle();
        args.putInt("room_id", roomId);
        args.putParcelable("room_info", roomInfo);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so onEventMainThread receives count updates; the matching unregister is
        // in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        GradientDrawable backgroundDrawable = new GradientDrawable();
        float radius = getResources().getDimension(R.dimen.dp_10);
        backgroundDrawable.setColor(0xFFFFFFFF);
        // Only the top-left and top-right pairs get a radius, so the bottom corners stay square.
        backgroundDrawable.setCornerRadii(new float[]{radius, radius, radius, radius,
                0, 0, 0, 0});
        // The height is the larger of 58% of the screen and 470dp. For example, a 2000 px screen
        // gives 1160 px unless 470dp converts to more. The background is not dimmed.
        return new BaseBottomSheetDialog(context).setContentViewBackground(backgroundDrawable)
                .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) Math.max(DeviceDisplay.instance.getHeight() * 0.58f, ResUtil.dimenDpInt(470)))
                .setDimAmount(0f, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_ktv_online_user, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BundleGet args = new BundleGet(getArguments());
        int roomId = args.getInt("room_id");
        mRoomInfo = (KtvRoomInfo) args.getParcelable("room_info");
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // A room counts as KTV only with non-null room info whose mode equals "ktv", ignoring
        // case.
        boolean isKtvRoom = mRoomInfo != null && "ktv".equalsIgnoreCase(mRoomInfo.mode);
        // The mic queue count is the queued entries plus one while a singer is on. For example, 3
        // queued plus a current singer shows 4. bindRecyclerView uses the item count as the grid
        // span, so all tabs sit in one row.
        mRadioAdapter = new RadioAdapter(isKtvRoom)
                .setMicQueueCount(AgoraKTV.inst._micQueue.count() + (AgoraKTV.inst._currentSingerInfo != null ? 1 : 0))
                .setOnlineCount(Agora.inst.getOnlineUserLength())
                .setNobleCount(Agora.inst.getOnlineNobleUserLength())
                .setOnSingleCheckedListener(viewPager::setCurrentItem)
                .bindRecyclerView(recyclerView);
        List<Fragment> fragmentList = new ArrayList<>();
        // Page order must match RadioAdapter positions. KTV rooms use queue 0, online 1, noble 2,
        // gift 3, mic-up 4; other rooms use online 0, noble 1, gift 2.
        if (isKtvRoom) {
            // A role of 30 or more passes true to the mic queue page.
            boolean isExec = mRoomInfo.role >= 30;
            fragmentList.add(KtvMicQueueFragment.newInstance(mRoomInfo, isExec));
        }
        // Tapping a user on either list opens that user's card through showUserCardDialog.
        fragmentList.add(new KtvOnLineUsersFragment().setOnItemClickListener(item -> {
            showUserCardDialog(item.getUid(), 2);
        }));
        fragmentList.add(new KtvOnLineNobleUsersFragment().setOnItemClickListener(item -> {
            showUserCardDialog(item.getUid(), 2);
        }));
        fragmentList.add(KtvGiftRankFragment.newInstance(ObjUtil.requireNonNull(() -> mRoomInfo.getId(), roomId)));
        if (isKtvRoom) {
            fragmentList.add(KtvMicUpRankFragment.newInstance(ObjUtil.requireNonNull(() -> mRoomInfo.getId(), roomId)));
        }
        new ViewPagerLazyFragmentAdapter(getChildFragmentManager())
                .setFragment(fragmentList)
                .attachToViewPager(viewPager);
        ViewUtil.addOnViewPageSelectedListener(viewPager, position -> {
            mRadioAdapter.setChecked(position);
            // The action names are indexed by the KTV page order, which the shift below maps onto.
            String[] actions = {"room_mic_list_click", "room_online_list_click", "room_noble_list_click", "room_send_list_click", "room_micba_list_click"};
            int realPos = position;
            // non-KTV rooms have no mic queue page, so page indexes are shifted by one
            if (!isKtvRoom) {
                realPos += 1;
            }
            // In a non-KTV room, page 2 (gift rank) becomes realPos 3 and posts
            // "room_send_list_click".
            if (realPos >= 0 && realPos < actions.length) {
                new UserAction(actions[realPos]).setExtra("room_id", mRoomInfo != null ? mRoomInfo.id : 0).post();
            }
        });
        // The offscreen limit equals the page count, so pages are kept once they are created.
        viewPager.setCurrentItem(mCurrentPosition);
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // If the pager is already on the requested page, for example the default 0, no selection
        // callback fires, so the tabs are updated directly.
        mRadioAdapter.setChecked(mCurrentPosition);
    }

    public void showUserCardDialog(int rid, int role) {
        // Without room info no card is shown.
        if (mRoomInfo == null) {
            return;
        }
        UserInfoCardDialog.newInstance(mRoomInfo, rid)
                .show(getChildFragmentManager(), null);
    }

    /**
     * Calls made before the view is created are dropped, because the adapter does not exist yet.
     */
    public void setMicQueueCount(int count) {
        if (mRadioAdapter != null) {
            mRadioAdapter.setMicQueueCount(count);
        }
    }

    /**
     * Runs on the main thread for EventBus posts. A negative size keeps the old online count, but
     * the noble count is re-read from Agora on every matching event.
     */
    public void onEventMainThread(EventData data) {
        if (data != null && data.type == ShowEvent.UPDATE_ONLIVE_USERS) {
            int size = (int) data.data;
            if (size >= 0) {
                mRadioAdapter.setOnlineCount(size);
            }
            mRadioAdapter.setNobleCount(Agora.inst.getOnlineNobleUserLength());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Chainable. The position is stored for onViewCreated, and once the view exists this only
     * moves the tab highlight, since setChecked does not call the pager listener.
     */
    public KtvUsersDialog setCurrentItem(int position) {
        mCurrentPosition = position;
        if (mRadioAdapter != null) {
            mRadioAdapter.setChecked(position);
        }
        return this;
    }

    /**
     * Tab row with five tabs in KTV mode and three otherwise. The checked tab is highlighted, and
     * the last tab may show a rules button.
     */
    static class RadioAdapter extends BaseAdapter2 {
        private int mCheckedPosition;
        private final boolean mKtvRoomMode;
        private int mOnlineCount, mNobleCount, mMicQueueCount;
        private Action1<Integer> mOnSingleCheckedListener;

        public RadioAdapter(boolean ktvRoomMode) {
            mKtvRoomMode = ktvRoomMode;
        }

        public RadioAdapter bindRecyclerView(RecyclerView recyclerView) {
            DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
            itemAnimator.setSupportsChangeAnimations(false);
            recyclerView.setItemAnimator(itemAnimator);
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), getItemCount(), RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(this);
            return this;
        }

        /**
         * The mic queue tab exists only in KTV mode, at position 0; other rooms just store the
         * value.
         */
        public RadioAdapter setMicQueueCount(int micQueueCount) {
            this.mMicQueueCount = micQueueCount;
            if (mKtvRoomMode) {
                notifyItemChanged(0);
            }
            return this;
        }

        /**
         * The online tab sits at position 1 in KTV mode and 0 otherwise; the noble tab likewise
         * shifts between 2 and 1.
         */
        public RadioAdapter setOnlineCount(int onlineCount) {
            this.mOnlineCount = onlineCount;
            notifyItemChanged(mKtvRoomMode ? 1 : 0);
            return this;
        }

        public RadioAdapter setNobleCount(int nobleCount) {
            this.mNobleCount = nobleCount;
            notifyItemChanged(mKtvRoomMode ? 2 : 1);
            return this;
        }

        /**
         * Redraws the old tab, the new tab and the last tab. The last tab is included because its
         * rules button visibility depends on the checked position in KTV mode.
         */
        public void setChecked(int checkedPosition) {
            if (mCheckedPosition == checkedPosition) {
                return;
            }
            int lastPosition = mCheckedPosition;
            mCheckedPosition = checkedPosition;
            notifyItemChanged(lastPosition);
            notifyItemChanged(mCheckedPosition);
            notifyItemChanged(getItemCount() - 1);
        }

        public RadioAdapter setOnSingleCheckedListener(Action1<Integer> listener) {
            mOnSingleCheckedListener = listener;
            return this;
        }

        @NonNull
        @Override
        public BaseHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BaseHolder2(R.layout.item_ktv_online_user_menu, parent);
        }

        @Override
        protected void onBindViewHolder(Context context, BaseHolder2 holder, final int position) {
            String text;
            // Labels follow the page order used by the dialog. The count tabs embed their current
            // counts.
            if (mKtvRoomMode) {
                if (position == 0) {
                    text = TextUtil.getString(R.string.sing_queue) + "(" + mMicQueueCount + ")";
                } else if (position == 1) {
                    text = TextUtil.getString(R.string.status_online_s, mOnlineCount);
                } else if (position == 2) {
                    text = TextUtil.getString(R.string.noble_s, mNobleCount);
                } else if (position == 3) {
                    text = TextUtil.getString(R.string.family_contribute);
                } else {
                    text = TextUtil.getString(R.string.mic_up_rank);
                }
            } else {
                if (position == 0) {
                    text = TextUtil.getString(R.string.status_online_s, mOnlineCount);
                } else if (position == 1) {
                    text = TextUtil.getString(R.string.noble_s, mNobleCount);
                } else {
                    text = TextUtil.getString(R.string.family_contribute);
                }
            }
            Button button = (Button) holder.findViewById(R.id.btn_button);
            button.setText(text);
            // The checked tab uses the highlight colour and tag; all others are grey.
            button.setTextColor(Color.parseColor(mCheckedPosition == position ? "#146594" : "#CCCCCC"));
            holder.setVisibility(R.id.view_checked_tag, mCheckedPosition == position);
            // In KTV mode the rules button on the last tab shows only while gift rank or mic-up
            // rank (position 3 or more) is checked. Other rooms always show it on the last tab.
            if(mKtvRoomMode) {
                holder.setVisibility(R.id.ib_gift_rule, getItemCount() - 1 == position && mCheckedPosition >= 3);
            }else {
                holder.setVisibility(R.id.ib_gift_rule, getItemCount() - 1 == position);
            }
            holder.findViewById(R.id.ib_gift_rule).setOnClickListener(view -> {
                Intent intent = new Intent(context, WebViewActivity.class);
                // In a KTV room with mic-up rank (position 4) checked, the mic-up rules page
                // opens. Every other case opens the family contribution rules page.
                if (mKtvRoomMode) {
                    if (mCheckedPosition == 4) {
                        intent.putExtra("ACTION_WEBVIEW_TITLE", TextUtil.getString(R.string.mic_up_rank));
                        intent.putExtra("ACTION_WEBVIEW_URL", "http://ktv-app.example/app/rules/maiba.php");
                    }else {
                        intent.putExtra("ACTION_WEBVIEW_TITLE", TextUtil.getString(R.string.family_contribute));
                        intent.putExtra("ACTION_WEBVIEW_URL", "http://ktv-app.example/app/boxRule/");
                    }
                }else {
                    intent.putExtra("ACTION_WEBVIEW_TITLE", TextUtil.getString(R.string.family_contribute));
                    intent.putExtra("ACTION_WEBVIEW_URL", "http://ktv-app.example/app/boxRule/");
                }
                context.startActivity(intent);
            });
            holder.itemView.setOnClickListener(view -> {
                // The position is read at click time rather than bind time, so it stays correct
                // after the list changes. The same three redraws as setChecked follow, and the
                // listener then moves the pager.
                int pos = holder.getAdapterPosition();
                if (mCheckedPosition == pos) {
                    return;
                }
                int lastChecked = mCheckedPosition;
                mCheckedPosition = pos;
                notifyItemChanged(lastChecked);
                notifyItemChanged(mCheckedPosition);
                notifyItemChanged(getItemCount() - 1);
                if (mOnSingleCheckedListener != null) {
                    mOnSingleCheckedListener.onAction(pos);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mKtvRoomMode ? 5 : 3;
        }
    }
}
