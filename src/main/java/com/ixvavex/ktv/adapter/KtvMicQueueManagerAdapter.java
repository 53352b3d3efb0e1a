/*
 * Binds the KTV singing queue to RecyclerView rows, where row 0 is the current singer and later
 * rows wait in order. Each bind fills in the number, nick, song text, a single or paired chorus
 * avatar and a download bar, then wires buttons based on whether the viewer is a manager and
 * whether the row is their own. Manager rows open bottom menus through OnAdminListener, and other
 * viewers get give-mic, switch-song and chorus buttons. Queue moves call
 * AgoraKTV.moveMicUserPosFrom with an index that leaves out row 0, so adapter position p becomes
 * queue index p - 1.
 */
package com.ixvavex.ktv.adapter;

import android.content.Context;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.database.table.MelodyTable;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.SongInfoActivity;
import com.ixvavex.adapter.BaseRecyclerViewAdapter;
import com.ixvavex.agora.Agora;
import com.ixvavex.agora.AgoraKTV;
import com.ixvavex.agora.MicMusicData;
import com.ixvavex.agora.MicUserInfo;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.component.AvatarView;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.ktv.IAvatarAdapter;
import com.ixvavex.ktv.beans.SingQueueInfo;
import com.ixvavex.ktv.dialog.KTVSelectSongDialog;
import com.ixvavex.ktv.presenters.KtvSingContact;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.List;

public class KtvMicQueueManagerAdapter extends BaseRecyclerViewAdapter<KtvMicQueueManagerAdapter.Holder> implements IAvatarAdapter {
    /**
     * Kept as passed in, not copied, so updateItem edits the caller's list in place; row 0 is the
     * one singing.
     */
    private final List<SingQueueInfo> mData;
    private final int mMyUid;
    private final KtvSingContact.Presenter mPresenter;
    /**
     * Chooses between the admin more-button and the personal give-mic, switch-song and chorus
     * controls in each row.
     */
    private final boolean isManager;
    /**
     * Host for every confirmation dialog and bottom menu, and parent of the switch-song dialog.
     */
    private final BaseDialogFragment mParentDialogFragment;
    /**
     * Keyed by song id; onBindViewHolder hides the progress bar when the entry is missing, 0 or
     * 100 and shows it at that value otherwise.
     */
    private final LongSparseArray<Integer> mDownloadStateMap;
    private final LongSparseArray<SongInfo> mDownloadSongInfoMap;

    public KtvMicQueueManagerAdapter(List<SingQueueInfo> data, KtvSingContact.Presenter presenter, boolean isManager, BaseDialogFragment parentDialogFragment) {
        mData = data;
        mMyUid = UserInfoManager.getInstance().getMyUid();
        mPresenter = presenter;
        this.isManager = isManager;
        mParentDialogFragment = parentDialogFragment;
        mDownloadStateMap = new LongSparseArray<>();
        mDownloadSongInfoMap = new LongSparseArray<>();
    }

    /**
     * Finds the first row whose user uid matches, copies the song's id and name into it and
     * refreshes just that row; with no match nothing changes.
     */
    public void updateItem(int uid, MicMusicData data) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).userInfo.uid == uid) {
                mData.get(i).songId = data.id;
                mData.get(i).songName = data.name;
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Stores leadUid as the row's chorus partner in the same way; a value above 0 lets the next
     * bind show paired avatars if Agora knows that user.
     */
    public void updateItem(int uid, int leadUid) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).userInfo.uid == uid) {
                mData.get(i).chorusUserId = leadUid;
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Called with the row position when the avatar, or the nick through it, is tapped.
     */
    private OnAvatarItemClickListener mAvatarItemClickListener;

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater2.from(parent.getContext()).inflate(R.layout.ktv_pm_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SingQueueInfo info = mData.get(position);
        boolean isMe = info.uid == mMyUid;

        holder.tvNum.setText(String.valueOf(position + 1));
        holder.avIcon.loadAvatar(info.uid, false, 0);
        String playingStr = holder.tvName.getResources().getString(R.string.singing);
        String nick = info.userInfo.nick;
        // Falls back to the cached user record when the queue entry carries no nick.
        if (TextUtil.isEmpty(nick)) {
            nick = MiniUserMgr.get().getNonNullUser(info.uid).getNick();
        }
        // Only row 0 gets the singing label, giving nick + "(" + label + ")".
        nick = position == 0 ? nick + "(" + playingStr + ")" : nick;
        holder.tvName.setText(nick);
        String content = info.songName;
        // An empty song name shows a fallback string; otherwise the song label, a colon and the
        // name.
        if (TextUtil.isEmpty(content)) {
            content = holder.tvContent.getResources().getString(R.string.sing_opera_arias);
        } else {
            content = holder.tvContent.getResources().getString(R.string.song) + ":" + content;
        }
        holder.tvContent.setText(content);
        // The uid rides on the more-button as its tag so OnAdminListener can read it at click
        // time.
        holder.ibKtvMore.setTag(info.uid);
        if (this.isManager) {
            holder.ibKtvMore.setVisibility(View.VISIBLE);
            holder.ibKtvMore.setOnClickListener(new OnAdminListener(position));
            holder.tvGiveMic.setVisibility(View.GONE);
            holder.tvGiveMic.setOnClickListener(null);
        } else {
            holder.ibKtvMore.setVisibility(View.GONE);
            holder.ibKtvMore.setOnClickListener(null);
            // 非演唱位置-切最后-我
            holder.tvGiveMic.setVisibility(position != 0 && !isBottomInQueue(position) && isMe ? View.VISIBLE : View.GONE);
            holder.tvGiveMic.setOnClickListener(view -> onGiveMicClick(view, position));
        }//不允许换歌
        // Switch-song shows on your own waiting row unless AgoraKTV is in its no-switch mode; this
        // does not depend on isManager.
        holder.tvSwitchSong.setVisibility(position != 0 && isMe && !AgoraKTV.inst.isNoSwitchMusic() ? View.VISIBLE : View.GONE);
        holder.tvSwitchSong.setOnClickListener(this::onSwitchSongClick);
        if (this.isManager) {
            holder.tvChorus.setVisibility(View.GONE);
        } else {
            // Non-managers get at most one chorus action: cancel when they are this row's partner
            // on someone else's chorus row, kick out the partner on their own chorus row with a
            // partner set, or else join a waiting row that allows chorus and has no partner yet
            // (chorusUserId 0).
            if (info.chorusUserId == mMyUid) {
                holder.tvChorus.setVisibility(!isMe && info.isChorus ? View.VISIBLE : View.GONE);
                holder.tvChorus.setText(R.string.cancel_chorus);
                holder.tvChorus.setOnClickListener(view -> onLeaveChorusClick(view, info));
            } else if ((isMe && info.isChorus) && info.chorusUserId > 0) {
                holder.tvChorus.setVisibility(View.VISIBLE);
                holder.tvChorus.setText(R.string.kick_out_chorus);
                holder.tvChorus.setOnClickListener(view -> onKickOutMicChorusClick(info));
            } else {
                holder.tvChorus.setVisibility(position != 0 && !isMe && info.isChorus && info.chorusUserId == 0 ? View.VISIBLE : View.GONE);
                holder.tvChorus.setText(R.string.add_chorus);
                holder.tvChorus.setOnClickListener(view -> onAddChorusClick(view, position));
            }
        }
        holder.avIcon.setOnClickListener(view -> {
            if (mAvatarItemClickListener != null) {
                mAvatarItemClickListener.onItemClick(position, view);
            }
        });
        // Tapping the nick goes through the avatar's click so both share one listener.
        holder.tvName.setOnClickListener(view -> holder.avIcon.performClick());

        // Tapping the song text opens that song's details by song id.
        holder.tvContent.setOnClickListener(view -> SongInfoActivity.start(view.getContext(), info.songId, false, 1, false));

        //合唱
        UserInfo chorusUserInfo = null;
        // Paired avatars appear only when a partner id is set and Agora returns that user; each
        // branch sets all three avatar views because rows are recycled.
        if (info.chorusUserId > 0) {
            chorusUserInfo = Agora.inst.getUserInfo(info.chorusUserId);
        }
        if (chorusUserInfo != null) {
            holder.avIcon.setVisibility(View.INVISIBLE);
            holder.ivChorus1.setVisibility(View.VISIBLE);
            holder.ivChorus2.setVisibility(View.VISIBLE);
            //已经加入合唱
            holder.ivChorus1.loadAvatar(info.uid, false, 0);
            holder.ivChorus2.loadAvatar(chorusUserInfo.getUid(), false, 0);
        } else {
            holder.avIcon.setVisibility(View.VISIBLE);
            holder.ivChorus1.setVisibility(View.GONE);
            holder.ivChorus2.setVisibility(View.GONE);
        }
        // Example: a stored 45 shows the bar at 45, while null, 0 or 100 hide it.
        Integer downloadState = mDownloadStateMap.get(info.songId);
        if (downloadState == null || downloadState == 0 || downloadState == 100) {
            holder.pbDownload.setVisibility(View.GONE);
        } else {
            holder.pbDownload.setVisibility(View.VISIBLE);
            holder.pbDownload.setProgress(downloadState);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    /**
     * The IAvatarAdapter methods here expose the same rows by position.
     */
    @Override
    public int getItemUid(int position) {
        return mData.get(position).uid;
    }

    @Override
    public SingQueueInfo getObjectInfo(int position) {
        return mData.get(position);
    }

    @Override
    public void setAvatarViewClickListener(OnAvatarItemClickListener listener) {
        mAvatarItemClickListener = listener;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final AvatarView avIcon;
        final TextView tvContent;
        final TextView tvName;
        final TextView tvNum;
        final TextView tvGiveMic;
        final TextView tvSwitchSong;
        final ImageButton ibKtvMore;
        final AvatarView ivChorus1;
        final AvatarView ivChorus2;
        final TextView tvChorus;
        final ProgressBar pbDownload;

        public Holder(View itemView) {
            super(itemView);
            avIcon = itemView.findViewById(R.id.ktv_pm_item_icon);
            tvContent = itemView.findViewById(R.id.ktv_pm_item_content);
            tvName = itemView.findViewById(R.id.ktv_pm_item_name);
            tvNum = itemView.findViewById(R.id.ktv_pm_item_num);
            tvGiveMic = itemView.findViewById(R.id.tv_ktv_give_mic);
            tvSwitchSong = itemView.findViewById(R.id.tv_ktv_switch_song);
            ibKtvMore = itemView.findViewById(R.id.ib_ktv_more);
            ivChorus1 = itemView.findViewById(R.id.iv_chorus_1);
            ivChorus2 = itemView.findViewById(R.id.iv_chorus_2);
            tvChorus = itemView.findViewById(R.id.tv_ktv_chorus);
            pbDownload = itemView.findViewById(R.id.pb_download);
        }
    }

    /**
     * True for the singer and for the first waiting row, neither of which can move further up.
     */
    private boolean isTopInQueue(int pos) {
        return pos <= 1;
    }

    /**
     * True for the last row; with 5 rows that is position 4.
     */
    private boolean isBottomInQueue(int pos) {
        return pos >= getCount() - 1;
    }

    /**
     * True when the list holds at most the singer and one waiting user.
     */
    private boolean isOnlyOneInQueue() {
        return getCount() <= 2;
    }

    private void onSwitchSongClick(View view) {
        // Opens the song picker in switch mode as a child of the host dialog.
        KTVSelectSongDialog.switchSong().show(mParentDialogFragment.getChildFragmentManager(), "switch_song");
    }

    /**
     * Joining needs the row's song in the local MelodyTable. If it is there, a confirmation calls
     * joinMicChorus with the row owner's uid; otherwise a prompt logs the download click and opens
     * the song page to download and then join.
     */
    private void onAddChorusClick(View view, int pos) {
        final int songId = mData.get(pos).songId;
        final int uid = mData.get(pos).uid;
        SongInfo songInfo = MelodyTable.findSongsById(songId);
        if (songInfo != null) {
            new AlertDialog3.Builder(false).setTitle(R.string.add_chorus).setMessage(R.string.add_chorus_hint).setPositiveButton(R.string.ok, view_ -> AgoraKTV.inst.joinMicChorus(uid)).show(mParentDialogFragment);
        } else {
            new AlertDialog3.Builder(false).setTitle(R.string.unable_to_join_chorus).setMessage(R.string.download_song_first).setPositiveButton(R.string.download_now, view_ -> {
                AppApplication.get().addUserAction("click_accompaniment_download");
                SongInfoActivity.startJoinDown(mParentDialogFragment, songId, uid);
            }).show(mParentDialogFragment);
        }
    }

    /**
     * Asks for confirmation, then leaves the chorus for the row owner's uid; the message uses that
     * user's nick, or the uid as text when UserInfoManager has no record.
     */
    private void onLeaveChorusClick(View view, SingQueueInfo info) {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(info.uid);
        String nick = userInfo != null ? userInfo.getNick() : String.valueOf(info.uid);
        new AlertDialog3.Builder(false).setTitle(R.string.cancel_chorus)
                .setMessage(TextUtil.getString(R.string.cancel_chorus_hint, nick))
                .setSubMessage(R.string.cancel_chorus_sub_hint)
                .setPositiveButton(R.string.ok, view_ -> AgoraKTV.inst.leaveMicChorus(info.uid))
                .show(mParentDialogFragment);
    }

    /**
     * Follows the same flow as leaving, but aimed at the row's chorus partner, who is removed
     * through kickOutMicChorus.
     */
    private void onKickOutMicChorusClick(SingQueueInfo info) {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(info.chorusUserId);
        String nick = userInfo != null ? userInfo.getNick() : String.valueOf(info.chorusUserId);
        new AlertDialog3.Builder(false).setTitle(R.string.kick_out_chorus)
                .setMessage(TextUtil.getString(R.string.kick_out_chorus_hint, nick))
                .setSubMessage(R.string.kick_out_chorus_sub_hint)
                .setPositiveButton(R.string.ok, view -> AgoraKTV.inst.kickOutMicChorus(info.chorusUserId))
                .show(mParentDialogFragment);
    }

    /**
     * Swaps the row with the one below: position 2 gives queue index 1, moved to 2. The last row
     * is refused with a toast before any dialog opens.
     */
    private void onGiveMicClick(View view, int pos) {
        int from = pos - 1;
        if (isBottomInQueue(pos)) {
            TipHelper.showShort(R.string.give_mic_error);
            return;
        }
        new AlertDialog3.Builder(false).setTitle(R.string.give_mic_title).setMessage(R.string.give_mic_msg).setSubMessage(R.string.give_mic_sub_msg).setPositiveButton(R.string.ok, v -> {
            AgoraKTV.inst.moveMicUserPosFrom(from, from + 1);
            TipHelper.showShort(R.string.give_mic_success);
        }).show(mParentDialogFragment);
    }

    /**
     * Click listener that hands its uid to the presenter's addFocus.
     */
    private class OnFocusClickListener implements View.OnClickListener {
        private final int uid;

        public OnFocusClickListener(int uid) {
            this.uid = uid;
        }

        @Override
        public void onClick(View view) {
            mPresenter.addFocus(uid);
        }
    }

    /**
     * Manager click handler: row 0 gets the singer menu and other rows get the queue-adjust menu.
     * The uid comes from the view tag, and a missing or non-positive tag ends the click.
     */
    private class OnAdminListener implements View.OnClickListener {
        private final boolean isSinging;
        private final int pos;

        public OnAdminListener(int pos) {
            this.pos = pos;
            // Fixed when the row is bound, so it reflects the position at bind time.
            this.isSinging = pos == 0;
        }

        @Override
        public void onClick(View view) {
            Object object = view.getTag();
            int uid = -1;
            if ((object instanceof Integer)) {
                uid = (int) object;
            }
            if (uid <= 0) {
                return;
            }
            Context context = view.getContext();
            if (isSinging) {
                // The first item's label follows whether the current singer's time is locked;
                // picking it toggles that lock.
                String[] arrayAdminList = new String[2];
                MicUserInfo myselfInfo = AgoraKTV.inst._currentSingerInfo;
                if (myselfInfo != null && myselfInfo.lockTime) {
                    arrayAdminList[0] = context.getString(R.string.del_sing_queue);
                } else {
                    arrayAdminList[0] = context.getString(R.string.control_sing_queue);
                }
                arrayAdminList[1] = context.getString(R.string.force_off_queue);
                showAdminDialog(arrayAdminList, uid);
            } else {
                showAdjustQueueDialog(pos, uid);
            }
        }

        /**
         * Item 0 flips lockTime on the current singer and calls freezeMic or meltMic to match, and
         * does nothing when there is no current singer. Item 1 forces the tapped uid off the mic.
         */
        private void showAdminDialog(String[] arrayAdminList, int uid) {
            BottomMenuDialog.newInstance(arrayAdminList).setLightStatus(false).setPerformDismiss((pos, menu) -> {
                if (pos == 0) {
                    MicUserInfo singerInfo = AgoraKTV.inst._currentSingerInfo;
                    if (singerInfo != null && !singerInfo.lockTime) {
                        singerInfo.lockTime = true;
                        AgoraKTV.inst.freezeMic();
                    } else if (singerInfo != null) {
                        singerInfo.lockTime = false;
                        AgoraKTV.inst.meltMic();
                    }
                } else if (pos == 1) {//强制下麦
                    AgoraKTV.inst.kickoutMic(uid);
                }

            }).show(mParentDialogFragment);
        }

        /**
         * Builds the menu from the operations array plus a remove item. It then appends give-mic
         * on the viewer's own row when not last, and one chorus entry: cancel or join on another
         * user's row, kick-out on the viewer's own row when a partner is set.
         */
        private void showAdjustQueueDialog(int pos, int uid) {
            final SingQueueInfo singQueueInfo = mData.get(pos);
            BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder(TextUtil.getStringArray(R.array.adjust_the_queue_operations)).append(R.string.remove_from_micqueue);
            if (pos != getCount() - 1 && singQueueInfo.userInfo.uid == mMyUid) {
                builder.append(R.string.give_mic);
            }
            if (singQueueInfo.uid != mMyUid) {
                //房间管理点击其他人不可取消他人的合唱
                if (singQueueInfo.chorusUserId == mMyUid) {
                    builder.append(R.string.cancel_chorus);
                } else if (pos != 0 && singQueueInfo.isChorus && singQueueInfo.chorusUserId == 0) {
                    builder.append(R.string.add_chorus);
                }
            } else {
                if (singQueueInfo.chorusUserId > 0) {
                    builder.append(R.string.kick_out_chorus);
                }
            }
            builder.setLightStatus(false).setPerformDismiss((position, menu)
                    -> {
                // Menu rows 0 to 4 are matched by index and later rows by text id, so appended
                // entries must stay after those five. from is the queue index without the singer
                // row: tapping row 3 gives from 2, which up moves to 1 and down moves to 3.
                int from = pos - 1;
                //pos从正常的1变为0开始
                if (position == 0) {//置顶
                    if (isTopInQueue(pos)) {
                        TipHelper.showShort(R.string.top_in_queue);
                        return;
                    }
                    AgoraKTV.inst.moveMicUserPosFrom(from, 0);
                } else if (position == 1) {//上移
                    if (isTopInQueue(pos)) {
                        TipHelper.showShort(R.string.top_in_queue);
                        return;
                    }
                    AgoraKTV.inst.moveMicUserPosFrom(from, from - 1);
                } else if (position == 2) {//下移
                    if (isBottomInQueue(pos)) {
                        TipHelper.showShort(R.string.bottom_in_queue);
                        return;
                    }
                    AgoraKTV.inst.moveMicUserPosFrom(from, from + 1);
                } else if (position == 3) {//置底
                    if (isBottomInQueue(pos)) {
                        TipHelper.showShort(R.string.bottom_in_queue);
                        return;
                    }
                    // The move-to-bottom item passes 9999 as the target index.
                    AgoraKTV.inst.moveMicUserPosFrom(from, 9999);
                } else if (position == 4) {//归位下麦
                    AgoraKTV.inst.kickoutMic(uid);
                } else if (menu.getTextId() == R.string.give_mic) {
                    onGiveMicClick(menu.getView(), pos);
                } else if (menu.getTextId() == R.string.cancel_chorus) {
                    onLeaveChorusClick(menu.getView(), singQueueInfo);
                } else if (menu.getTextId() == R.string.add_chorus) {
                    onAddChorusClick(menu.getView(), pos);
                } else if (menu.getTextId() == R.string.kick_out_chorus) {
                    onKickOutMicChorusClick(singQueueInfo);
                }
            }).show(mParentDialogFragment);
        }
    }

}
