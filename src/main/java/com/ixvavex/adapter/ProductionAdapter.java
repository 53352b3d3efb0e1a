/*
 * Shows a user's works in a RecyclerView as title rows and song rows, and drives playback,
 * selection for deletion and upload control from them. The item's showType picks the row kind: 0
 * gives a song row, any other value a title row. A song tap either toggles the row's selection (in
 * delete mode) or checks playback rights, loads mData into the player engine and opens
 * WorkActivity. Upload callbacks find rows through mPositionCaches, a map from a key built from
 * songID and url to an adapter position. That map is rebuilt by myObserver whenever the data
 * changes, but only when enabledObserver is true.
 */
package com.ixvavex.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.database.table.LocalSongTable;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.ShortAudioActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.im.utils.ContactManager;
import com.ixvavex.im.widget.AlertDialog2;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.media.PlayerEngine;
import com.ixvavex.model.Playlist;
import com.ixvavex.model.SongSummary;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.WorkInfo;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.IdGenerateHelper;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.NetWorkUtil;
import com.ixvavex.util.PlayerHelper;
import com.ixvavex.util.SongFromTypeUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.UploadServiceHelper;
import com.ixvavex.util.Util;
import com.ixvavex.util.ViewFindUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProductionAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for every row. setData keeps the caller's list reference, so both share later
     * changes.
     */
    private List<WorkInfo> mData = new ArrayList<>();
    /**
     * Passed to WorkActivity as the "HasMoreData" extra on every song tap.
     */
    private boolean hasMoreData;
    private DisplayImageOptions mOptions;
    private ImageLoader imageLoader;
    /**
     * Row whose upload was last started from its pause/resume button. -1 means none, which keeps
     * the pause-previous step in the button handler from running.
     */
    private int mOldUploadingPosition;
    private android.view.View.OnLongClickListener itemLongClick;

    /**
     * When true, a song tap toggles selection instead of playing.
     */
    private boolean isDeleteMode = false;
    /**
     * Adapter positions of selected rows, not items. deleteSelected reads them as indices into
     * mData.
     */
    private Set<Integer> selectedItems = new HashSet<>();
    private onItemSelectListener listener;
    /**
     * When true, song rows show the singer nickname in place of the praise count.
     */
    private boolean isFavorite = false;
    /**
     * Also decides whether recycler() has an observer to unregister.
     */
    private boolean enabledObserver;
    private RecyclerView list;
    /**
     * Stays null until refreshPositionCache runs, which happens in the constructor only when
     * enabledObserver is true.
     */
    private HashMap<String, Integer> mPositionCaches;
    /**
     * Owner of the works shown. It is compared with the signed-in uid to decide whether the
     * private and friends-only checks apply.
     */
    private int mUid;
    private int fromType;

    /**
     * The position cache is built before the observer is registered, so lookups work even before
     * the first data change.
     */
    public ProductionAdapter(RecyclerView list, int fromType, int uid, boolean enabledObserver) {
        mOldUploadingPosition = -1;
        mOptions = AppApplication.getContext().getImageOptions();
        imageLoader = ImageLoader.getInstance();
        this.list = list;
        this.fromType = fromType;
        this.enabledObserver = enabledObserver;
        mUid = uid;
        if (enabledObserver) {
            refreshPositionCache();
            registerAdapterDataObserver(myObserver);
        }
    }

    /**
     * Appends and then rebinds everything. With the observer on, the onChanged call rebuilds the
     * whole position cache. A null list is ignored.
     */
    public void addData(List<WorkInfo> data) {
        if (data == null) {
            return;
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public List<WorkInfo> getDataSet() {
        return mData;
    }

    public void setIsFavorite(boolean bValue) {
        isFavorite = bValue;
    }

    /**
     * Replaces the list by reference, and a null list is ignored, so the old rows stay.
     */
    public void setData(List<WorkInfo> list) {
        if (list == null) {
            return;
        }
        mData = list;
        notifyDataSetChanged();
    }

    public void updateHasMoreState(boolean hasMore) {
        this.hasMoreData = hasMore;
    }

    /**
     * Removing the row shifts later rows up, but selectedItems and mOldUploadingPosition keep
     * their old position numbers. An index outside mData throws from List.remove.
     */
    public WorkInfo deleteItem(int removePos) {
        if (mData == null) {
            return null;
        }
        WorkInfo info = mData.remove(removePos);
        notifyDataSetChanged();
        return info;
    }

    public ProductionAdapter setItemLongClick(android.view.View.OnLongClickListener itemLongClick) {
        this.itemLongClick = itemLongClick;
        return this;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseHolder) holder).bindData(position);
    }

    /**
     * viewType is the row's showType from getItemViewType, so 0 inflates a song row and any other
     * value inflates a title row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 0) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_user_production, parent, false));
        }
        else{
            return new TitleHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_production_title, parent, false));
        }
    }

    /**
     * The dialog is hosted by whichever activity ActivityManager reports as current, which must be
     * a FragmentActivity for the cast. commitAllowingStateLoss lets the commit go through even
     * after that activity has saved its state.
     */
    private void showNoAuthorityDialog(int resId){
        Activity activity = ActivityManager.getInstance().currentActivity();
        AlertDialog2 dialog = AlertDialog2.newInstance(activity.getString(resId), activity.getString(R.string.ok), null);
        FragmentTransaction transaction = ((FragmentActivity)activity).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "authority_dialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * The check mark's visibility is taken as the current selection state, so the view and
     * selectedItems have to agree. The listener gets the live set, not a copy.
     */
    public void toggle(View iv_check, int position) {
        if (iv_check.getVisibility() == View.VISIBLE) {
            iv_check.setVisibility(View.GONE);
            selectedItems.remove(position);
        } else {
            iv_check.setVisibility(View.VISIBLE);
            selectedItems.add(position);
        }

        if (listener != null) {
            listener.onItemSelect(selectedItems);
        }
    }


    class Holder extends BaseHolder {

        /**
         * Row root, kept for its tag and click listener.
         */
        View itemView;
        LinearLayout ll_uploading;
        TextView tv_percent;
        TextView tv_enabled;
        TextView tv_status;
        TextView tvName;
        TextView tv_type;
        ImageView ivMvTag;
        ImageView ivAlbum;
        TextView tvPraiseNum;
        TextView tv_total;
        RelativeLayout rl_listener;
        ImageView ivSelected;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvName = (TextView) ViewFindUtils.find(itemView, R.id.tv_name);
            ivMvTag = (ImageView) ViewFindUtils.find(itemView, R.id.iv_mv_tag);
            ivAlbum = (ImageView) ViewFindUtils.find(itemView, R.id.iv_album);
            tvPraiseNum = (TextView) ViewFindUtils.find(itemView, R.id.tv_praise_num);
            ivSelected = (ImageView) ViewFindUtils.find(itemView, R.id.iv_selected);

            ll_uploading = (LinearLayout) ViewFindUtils.find(itemView, R.id.ll_uploading);

            // On a 0–255 scale, 150 makes the upload overlay's background partly see-through over
            // the cover art.
            ll_uploading.getBackground().setAlpha(150);
            tv_percent = (TextView) ViewFindUtils.find(itemView, R.id.tv_percent);
            tv_enabled = (TextView) ViewFindUtils.find(itemView, R.id.tv_enabled);
            tv_status = (TextView) ViewFindUtils.find(itemView, R.id.tv_status);
            tv_type = (TextView) ViewFindUtils.find(itemView, R.id.tv_type);
            tv_total = (TextView) ViewFindUtils.find(itemView, R.id.tv_playTotal);
            rl_listener = (RelativeLayout) ViewFindUtils.find(itemView, R.id.rl_listeners);
            rl_listener.setVisibility(View.VISIBLE);
        }

        @Override
        public void bindData(int position) {
            SongSummary track = getItem(position).songSummary;
            tvName.setText(track.songName);

            // Only the favorite branch clears the compound drawables.
            if(isFavorite){
                tvPraiseNum.setText(track.singerNick);
                tvPraiseNum.setCompoundDrawables(null, null, null, null);
            }
            else{
                tvPraiseNum.setText(Util.getNumString(track.praiseCount));
            }

            imageLoader.displayImage(track.singerImg, ivAlbum, mOptions);

            tv_total.setText(Util.getNumString(track.playTotal));

            // The first matching case sets the tag. For example, a row with logoType 0, songType 8
            // and isChorus true gets the fragment tag, and a chorus that is also a video gets
            // ic_tag_mv2. Only when no case matches is the tag hidden.
            if(track.logoType == 1){
                ivMvTag.setImageResource(R.drawable.ic_tag_handpick);
                ivMvTag.setVisibility(View.VISIBLE);
            }
            else if(track.songType == 8) {
                ivMvTag.setImageResource(R.drawable.ic_tag_fragment);
                ivMvTag.setVisibility(View.VISIBLE);
            }
            else if (track.isChorus) {
                ivMvTag.setVisibility(View.VISIBLE);
                if(track.isVedio) {
                    ivMvTag.setImageResource(R.drawable.ic_tag_mv2);
                }
                else{
                    ivMvTag.setImageResource(R.drawable.ic_tag_coo);
                }
            }
            else if (track.isVedio) {
                ivMvTag.setImageResource(R.drawable.ic_tag_mv);
                ivMvTag.setVisibility(View.VISIBLE);
            } else if (track.melodyId == 0) {
                ivMvTag.setImageResource(R.drawable.ic_tag_cantata);
                ivMvTag.setVisibility(View.VISIBLE);
            } else {
                ivMvTag.setVisibility(View.GONE);
            }

            if(track.showType == 1){
                tv_type.setVisibility(View.VISIBLE);
                tv_type.setBackgroundColor(0xff737277);
                tv_type.setText(R.string.limit_private_songs);
            }
            else if(track.showType == 2){
                tv_type.setVisibility(View.VISIBLE);
                tv_type.setBackgroundColor(0xff389cf0);
                tv_type.setText(R.string.limit_friend_songs);
            }
            else{
                tv_type.setVisibility(View.GONE);
            }

            // The selection mark follows selectedItems on every bind. toggle reads this visibility
            // as the selection state.
            ivSelected.setVisibility(selectedItems.contains(position) ? View.VISIBLE : View.GONE);
            // The click handler reads the bound position back from this tag instead of capturing
            // position.
            itemView.setTag(position);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    WorkInfo work = getItem(pos);
                    SongSummary sng = work == null ? null : work.songSummary;
                    if (sng == null) {
                        return;
                    }
                    // In delete mode the tap only flips this row's mark and never reaches the
                    // network and playback steps below.
                    if (isDeleteMode) {
                        toggle(ivSelected, (int) v.getTag());
                    }
                    else {
                        if(!NetWorkUtil.isCanPlay(ActivityManager.getInstance().currentActivity())){
                            return;
                        }

                        // Uses the holder's current adapter position. getItem returns null for -1,
                        // so a detached row skips this upload check.
                        WorkInfo track = getItem(getAdapterPosition());
                        if (track != null && track.isUploading) {
                            return;
                        }

                        UserInfoManager manager = UserInfoManager.getInstance();
                        UserInfo owner = manager.getCacheUserInfo(mUid);
                        // The rights checks apply only to someone else's works. Private songs
                        // (showType 1) are always refused. Friends-only songs (2) are refused
                        // unless the owner is in the user cache and in contacts, so an uncached
                        // owner is also refused.
                        if(mUid != manager.getMyUid()){
                            if(sng.showType == 1){
                                showNoAuthorityDialog(R.string.private_no_authority);
                                return;
                            }
                            else if(sng.showType == 2){
                                if(owner == null || !ContactManager.getInstance().containsUid(owner.getUid())){
                                    showNoAuthorityDialog(R.string.friend_no_authority);
                                    return;
                                }
                            }
                        }

                        Context context = itemView.getContext();
                        Intent intent = new Intent(context, WorkActivity.class);
                        intent.putExtra("HasMoreData", hasMoreData);

                        SongFromTypeUtils.putFromType(intent, fromType);
                        // If this song is already playing, the engine's playlist is swapped for
                        // mData and the activity opens without restarting playback.
                        boolean isPlay = PlayerHelper.isSongPlaying(sng.songID, sng);
                        if (isPlay) {
                            PlayerEngine engine = AppApplication.getContext().getMediaStore().getPlayerEngineInterface();
                            if (engine != null) {
                                engine.getPlaylist().updatePlayList(mData);
                            }
                            context.startActivity(intent);
                            return;
                        }else{
                            AppApplication.getContext().getMediaStore().setMyCurrentMedia(null);
                        }

                        // The playlist is built from all of mData and the tapped index pos, then
                        // handed to the engine, which then becomes the app's default player info.
                        Playlist playlist = PlayerHelper.getPlaylist(mUid, pos, mData);
                        AppApplication context1 = AppApplication.getContext();
                        PlayerEngine engine = context1.getMediaStore().getPlayerEngineInterface();
                        engine.openPlaylist(playlist);
                        context1.setDefaultInfo(engine);
                        intent.putExtra("info", sng);
                        // For video songs the audio engine is stopped and the activity is told to
                        // start playback through the "play" extra. Audio songs start playing here.
                        if (sng.isVedio) {
                            engine.stop();
                            intent.putExtra("play", true);
                        }
                        else{
                            engine.play();
                        }
                        context.startActivity(intent);
                    }
                }
            });
            if (itemLongClick != null) {
                itemView.setOnLongClickListener(itemLongClick);
            }

            // The upload overlay shows only for rows still uploading. Its button tag carries the
            // position to its click handler.
            if (getItem(position).isUploading) {
                WorkInfo item = getItem(position);
                ll_uploading.setVisibility(View.VISIBLE);
                tv_percent.setText(item.progress + "%");
                tv_enabled.setTag(position);
                tv_enabled.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The handler needs the RecyclerView to look up holders by position, so it
                        // does nothing without one.
                        if (list == null) {
                            return;
                        }
                        Context context = v.getContext();
                        int pos = (int) v.getTag();
                        Holder tmpHolder = (Holder) list.findViewHolderForAdapterPosition(pos);
                        WorkInfo track = getItem(pos);

                        // The running upload is stopped first in every case. Pausing stops there,
                        // and resuming starts this row's upload, so at most one upload is started
                        // from here.
                        UploadServiceHelper.stop(context);

                        // 1 = uploading, 3 = paused
                        if (track.uploadingStatus == 1) {
                            // Any status other than 1, whether error, paused or finished, counts
                            // as a resume and moves to 1.
                            track.uploadingStatus = 3;
                        } else {
                            track.uploadingStatus = 1;
                            UploadServiceHelper.start(context, track.data, null);
                        }

                        LogUtils.e("Chat", "Position : " + pos + "  "
                                + IdGenerateHelper.generate(track.data.musicID, track.data.finalMp3Path));
                        refreshStatus(track.uploadingStatus, tmpHolder);
                        // Starting or pausing a different row marks the previously used row as
                        // paused (3). This happens only when that row's holder is on screen;
                        // otherwise its status is left unchanged.
                        if (mOldUploadingPosition >= 0 && mOldUploadingPosition != pos) {
                            tmpHolder = (Holder) list.findViewHolderForAdapterPosition(mOldUploadingPosition);
                            if (tmpHolder != null) {
                                track = getItem(mOldUploadingPosition);
                                track.uploadingStatus = 3;
                                refreshStatus(track.uploadingStatus, tmpHolder);
                            }
                        }
                        // Recorded even when this tap paused the row, so a later tap on another
                        // row will mark this one paused again.
                        mOldUploadingPosition = pos;
                    }
                });
                refreshStatus(getItem(position).uploadingStatus, this);
            } else {
                ll_uploading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The row's root view is itself the TextView, so the cast in the constructor relies on the
     * title layout's root type.
     */
    public class TitleHolder extends BaseHolder {
        public TextView tv_title;

        public TitleHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView;
            tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts only for title rows with showType 1. It looks at the next row's
                    // songType: 8 opens ShortAudioActivity for mUid, 9 and anything else show a
                    // short tip, and a missing next row does nothing.
                    int pos = (int) v.getTag();

                    WorkInfo info = getItem(pos);
                    if(info != null && info.showType == 1) {
                        WorkInfo data = getItem(pos + 1);
                        if(data != null) {
                            LogUtils.e("Chat", "TYPE ------------->" + data.songSummary.songType);
                            if (data.songSummary.songType == 8) {
                                ActivityManager.startActivity(ShortAudioActivity.buildIntent(v.getContext(), mUid));
                            }
                            else if(data.songSummary.songType == 9){
                                TipHelper.showShort("你點擊了短S頻");
                            }
                            else {
                                TipHelper.showShort("你點擊了myWork");
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void bindData(int position) {
            WorkInfo info = getItem(position);
            // The text changes only for showType 1 rows with a non-empty title. Otherwise a
            // recycled view keeps whatever title it showed before.
            if(info != null && info.showType == 1 && !TextUtils.isEmpty(info.title)){
                tv_title.setText(info.title);
            }
            tv_title.setTag(position);
        }
    }

    public int getItemCount() {
        if (mData == null) {
            return 0;
        } else {
            return mData.size();
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever rows are inserted or removed.
        return position;
    }

    /**
     * Out-of-range or negative positions return null instead of throwing.
     */
    public WorkInfo getItem(int position) {
        if (mData != null && (position >= 0 && position < mData.size())) {
            return mData.get(position);
        }

        return null;
    }

    /**
     * Turning delete mode on only sets the flag. Turning it off empties the selection, tells the
     * listener with the empty set, and rebinds so every check mark disappears.
     */
    public void setIsDeleteMode(boolean isDeleteMode) {
        this.isDeleteMode = isDeleteMode;
        if (!isDeleteMode) {
            selectedItems.clear();
            if (listener != null) {
                listener.onItemSelect(selectedItems);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live set, so changes made by the caller affect this adapter.
     */
    public Set<Integer> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Items are gathered first and then removed by object. For example, with selection {1, 3},
     * removing index 1 first would shift the old index 3 to 2 and the wrong item would go.
     */
    public void deleteSelected() {
        List<WorkInfo> infosToRemove = new ArrayList<>();

        for(int i : selectedItems) {
            infosToRemove.add(mData.get(i));
        }
        for (WorkInfo info : infosToRemove) {
            mData.remove(info);
            // Each removed work has publish set to 0 in LocalSongTable. Uploading works are
            // matched by songID cast to int together with url; others by songID alone.
            ContentValues values = new ContentValues();
            values.put("publish", 0);
            if (info.isUploading) {
                LocalSongTable.update(values, (int) info.songSummary.songID, info.songSummary.url);
            }
            else {
                LocalSongTable.updateBySongId(values, info.songSummary.songID);
            }

        }
        selectedItems.clear();
        // Leaves delete mode and rebinds, but does not notify the select listener.
        isDeleteMode = false;
        notifyDataSetChanged();
    }

    public void setItemSelectListener(onItemSelectListener listener) {
        this.listener = listener;
    }

    public interface onItemSelectListener {
        void onItemSelect(Set<Integer> items);
    }

    /**
     * Looks the row up by the generated song key. At 100 the row stops counting as uploading, and
     * its overlay becomes INVISIBLE rather than GONE. Returns the position it updated, or -1 when
     * the key is unknown.
     */
    public int onUpdateProgress(String songKey, int progress) {
        if (mPositionCaches.containsKey(songKey)) {
            int position = mPositionCaches.get(songKey);
            WorkInfo track = getItem(position);
            track.progress = progress;
            track.isUploading = progress < 100;

            if (list != null) {
                Holder holder = (Holder) list.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    holder.tv_percent.setText(progress + "%");
                    holder.ll_uploading.setVisibility(track.isUploading ? View.VISIBLE : View.INVISIBLE);
                    refreshStatus(track.uploadingStatus, holder);
                }
            }

            return position;
        }
        return -1;
    }

    public int getAdapterPositionWithSongId(String songId) {
        // Expects the same key IdGenerateHelper.generate builds from songID and url, not a bare
        // song id.
        if (mPositionCaches.containsKey(songId)) {
            return mPositionCaches.get(songId);
        }
        return -1;
    }

    // 1 = uploading, 2 = error, 3 = paused, 4 = finished
    private void refreshStatus(int uploadingStatus, Holder holder) {
        // Every status except 1 (uploading) makes the button read resume. A status outside 1 to 4
        // changes nothing, so a recycled view keeps its old texts.
        if (uploadingStatus == 3) {
            holder.tv_enabled.setText(R.string.resume);
            holder.tv_status.setText(R.string.hint_paused);
        } else if (uploadingStatus == 4) {
            holder.tv_enabled.setText(R.string.resume);
            holder.tv_status.setText(R.string.hint_success);
        } else if (uploadingStatus == 1) {
            holder.tv_enabled.setText(R.string.pause);
            holder.tv_status.setText(R.string.hint_uploading);
        } else if (uploadingStatus == 2) {
            holder.tv_enabled.setText(R.string.resume);
            holder.tv_status.setText(R.string.hint_error);
        }
    }
    /**
     * Stores the status in the item first, so a row that is off screen shows it at its next bind.
     * getItem returns null for a bad position.
     */
    public void updateUploadStatus(int adapterPosition, int uploadingStatus) {
        WorkInfo track = getItem(adapterPosition);
        track.uploadingStatus = uploadingStatus;

        if (list != null) {
            Holder holder = (Holder) list.findViewHolderForAdapterPosition(adapterPosition);
            if(holder != null) {
                refreshStatus(uploadingStatus, holder);
            }
        }
    }

    /**
     * Lets a caller set which row the button handler will treat as the previously active upload.
     */
    public void updateOldPosition(int oldPosition) {
        mOldUploadingPosition = oldPosition;
    }

    /**
     * Clears without notifying the listener or rebinding, so visible check marks stay until those
     * rows rebind.
     */
    public void removeAllSelecteds() {
        selectedItems.clear();
    }

    private RecyclerView.AdapterDataObserver myObserver = new RecyclerView.AdapterDataObserver() {
        public void onChanged() {
            super.onChanged();
            refreshPositionCache();
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            // A single-item change, such as notifyItemChanged(pos), leaves the cache as it is.
            // Wider changes rebuild it.
            if (itemCount > 1) {
                refreshPositionCache();
            }
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            refreshPositionCache();
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            refreshPositionCache();
        }

        // Moves do not rebuild the cache, so moved rows keep their old cached positions.
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        }
    };

    /**
     * The existing map is cleared and refilled, not replaced. If two works share a key, the later
     * index wins: keys at rows 2 and 5 both map to 5.
     */
    public void refreshPositionCache() {
        if (mPositionCaches == null) {
            mPositionCaches = new HashMap<>();
        } else {
            mPositionCaches.clear();
        }

        if (mData != null && mData.size() > 0) {
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                WorkInfo work = mData.get(i);
                mPositionCaches.put(IdGenerateHelper.generate(work.songSummary.songID, work.songSummary.url), i);
            }
        }
    }

    /**
     * Unregisters only when the constructor registered the observer.
     */
    public void recycler() {
        if(enabledObserver) {
            unregisterAdapterDataObserver(myObserver);
        }
    }

    /**
     * Returns the item's showType directly, and 0 for a missing item, so onCreateViewHolder makes
     * a song row for 0 and a title row for every other value.
     */
    public int getItemViewType(int position) {
        WorkInfo info = getItem(position);
        if(info != null){
            return info.showType;
        }

        return 0;
    }
}
