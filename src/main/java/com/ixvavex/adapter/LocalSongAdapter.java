/*
 * Lists local recordings in a RecyclerView grouped into day sections under sticky date headers,
 * lets one row at a time expand into an inline player, and supports a check mode for deleting
 * several recordings at once. The list passed to the constructor is used and changed in place, and
 * mSectionIndices and mSectionStrings are rebuilt from it after every removal. mOpenView and
 * mOpenInfo track the expanded row, and mController is created lazily in playOrPause and dropped
 * again in closeView or stopMusic. Checked rows are kept in mCheckedArrays keyed by adapter
 * position, so removals must shift those keys. Deleting a row also deletes its database entry and
 * its file on disk.
 */
package com.ixvavex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.database.model.LocalSongInfo;
import com.database.table.LocalSongTable;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.LocalRecordingsActivity;
import com.ixvavex.activity.SongCommitActivity;
import com.ixvavex.component.MarkedSeekBar;
import com.ixvavex.controller.PlayOneController;
import com.ixvavex.event.EventData;
import com.ixvavex.fragments.WorkDownloadFragment;
import com.ixvavex.model.Playlist;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.model.SongSummary;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.service.PlayerService;
import com.ixvavex.template.OnItemClickListener;
import com.ixvavex.util.AppMusicMediaPlayer;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.TimeFormatHelper;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.MultiChorusSongTagView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocalSongAdapter extends BaseRecyclerViewAdapter<LocalSongAdapter.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private static final String TAG = LocalSongAdapter.class.getSimpleName();
    /**
     * Offset added to a section index to form a header id, so section 0 maps to id 256 and section
     * 3 to id 259.
     */
    private static final int HEAD_ID = 256;
    /**
     * Row view and record currently expanded; setOpenView sets both, onBindViewHolder re-sets the
     * view for an expanded record, and closeView clears only the view.
     */
    private View mOpenView;
    private LocalSongInfo mOpenInfo;
    /**
     * Player controller for the expanded row; null until playOrPause first runs and reset to null
     * by closeView and stopMusic.
     */
    private PlayOneController mController;
    private DisplayImageOptions options;
    private List<LocalSongInfo> mData;

    /**
     * Ascending start positions of each day section, the first always 0; mSectionStrings holds the
     * header label for each entry at the same index. Both stay null if the adapter was built with
     * an empty list.
     */
    private int[] mSectionIndices;
    private String[] mSectionStrings;
    private final Activity mContext;
    private LayoutInflater mInflater;
    /**
     * Position last opened by playOrPause, -1 before any; lets a second tap on the same row pause
     * or resume instead of reloading.
     */
    private int mLastPosition = -1;
    /**
     * Set once playOrPause has opened a playlist; until then stopMusic sends nothing to the player
     * service.
     */
    private boolean mHasPlayed;
    private OnItemClickListener mItemClickListener;

    /**
     * Checked state by adapter position; unchecking deletes the key rather than storing false.
     */
    private final SparseBooleanArray mCheckedArrays = new SparseBooleanArray();
    private boolean mShowCheckBox;
    /**
     * When true, at most one row can be checked through the row check buttons.
     */
    private boolean mSimpleCheckTag;
    private OnDeleteChooseListener mListener;
    /**
     * Prefix text from R.string.record_at_time shown before each record's time.
     */
    private String mShakelight;
    private OnUploadSongClickListener mOnUploadSongClickListener;

    /**
     * The list is kept by reference and must not be null, since its size is read here; sections
     * are built only for a non-empty list.
     */
    public LocalSongAdapter(List<LocalSongInfo> data, Activity context) {
        this.mData = data;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        if (data.size() > 0) {
            mSectionIndices = getSectionIndices();
            mSectionStrings = getSectionStrings();
        }
        options = AppApplication.get().getImageOptions();
        mShakelight = context.getResources().getString(R.string.record_at_time);
        mShowCheckBox= false;
    }

    /**
     * Wraps the recording in SingRecordData and starts SongCommitActivity for a result, so the
     * fragment receives it under requestCode.
     */
    public static void toUploadSong(Fragment fragment, LocalSongInfo localSongInfo, int requestCode, String recordType, String subAction) {
        Intent intent = new Intent(fragment.requireContext(), SongCommitActivity.class);
        SingRecordData data = new SingRecordData(localSongInfo);
        intent.putExtra("SingRecordData", data);
        intent.putExtra("record_type", recordType);
        intent.putExtra("sub_action", subAction);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Activity form for a local recording: uploaded as record type "0", sub action
     * "local_record", with no result expected.
     */
    public static void toUploadSong(Activity activity, LocalSongInfo localSongInfo) {
        Intent intent = new Intent(activity, SongCommitActivity.class);
        intent.putExtra("SingRecordData", new SingRecordData(localSongInfo));
        intent.putExtra("record_type", "0");
        intent.putExtra("sub_action", "local_record");
        activity.startActivity(intent);
    }

    /**
     * Assumes mData is ordered newest first: a record only opens a new section when it is older
     * than the start of the current section's day. Example with records at day 3 10:00, day 3
     * 08:00, day 2 22:00 and day 1 09:00: the first two share day 3, day 2 opens a section at
     * index 2, and day 1 opens one at index 3, giving [0, 2, 3].
     */
    private int[] getSectionIndices() {
        if (getItemCount() <= 0) return null;
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        sectionIndices.add(0);
        Date date = mData.get(0).recordDate;
        TimeFormatHelper timeFormatHelper = TimeFormatHelper.getInstance();
        long beginTime = timeFormatHelper.beginOfDate(date);

        // a new section starts whenever a record falls before the start of the current section's day
        for (int i = 1; i < mData.size(); i++) {
            date = mData.get(i).recordDate;
            if(beginTime>date.getTime()){
                sectionIndices.add(i);
                beginTime = timeFormatHelper.beginOfDate(date);
            }
        }
        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }
        return sections;
    }

    /**
     * Labels each section with the formatted date of its first record; needs mSectionIndices to be
     * non-null.
     */
    private String[] getSectionStrings() {
        final int sections = mSectionIndices.length;
        TimeFormatHelper timeFormatHelper = TimeFormatHelper.getInstance();
        String[] sectionStrings = new String[sections];
        for (int i = 0; i < sections; i++) {
            int index = mSectionIndices[i];
            Date date = mData.get(index).recordDate;
            String item = timeFormatHelper.getDateToString(date);
            sectionStrings[i] = item;
        }
        return sectionStrings;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.local_song_item_all, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final LocalSongInfo info = mData.get(position);
        // Shows the prefix followed by the record time formatted by getStringWithHM.
        holder.singerName.setText(mShakelight + TimeFormatHelper.getInstance().getStringWithHM(info.recordDate));

        // Holders are recycled, so the tag view is hidden first and only the chorus branch below
        // shows it again.
        holder.multiChorusSongTagView.setVisibility(View.GONE);

        {
            // Models 1 to 3 show a chorus tag, 4 and 5 the ic_tag_fragment image, and any other
            // model shows ic_tag_cantata only when the id is 0. For other chorus types setInfo
            // gets a count of at least 2, so a temp count of 0 passes 2 and a temp count of 4
            // passes 5; if setInfo returns false the ic_tag_coo image is shown instead.
            switch (info.recordModel){
                case 1:
                case 2:
                case 3:{
                    if(info.chorusType == 1){
                        holder.multiChorusSongTagView.setTag(TextUtil.getString(R.string._d_multi_chorus_song_template , 1));
                        holder.multiChorusSongTagView.setVisibility(View.VISIBLE);
                        holder.markIv.setVisibility(View.GONE);
                    }else{
                        if(holder.multiChorusSongTagView.setInfo(info.chorusType, Math.max(info.multiChorusSongTempCount + 1 , 2))){
                            holder.multiChorusSongTagView.setVisibility(View.VISIBLE);
                            holder.markIv.setVisibility(View.GONE);
                        }else{
                            holder.markIv.setImageResource(R.drawable.ic_tag_coo);
                            holder.markIv.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;

                case 4:
                case 5:{
                    holder.markIv.setImageResource(R.drawable.ic_tag_fragment);
                    holder.markIv.setVisibility(View.VISIBLE);
                }
                break;
                default:
                    if(info.id == 0){
                        holder.markIv.setVisibility(View.VISIBLE);
                        holder.markIv.setImageResource(R.drawable.ic_tag_cantata);
                    }else{
                        holder.markIv.setVisibility(View.GONE);
                    }
        }
        }

        // from equal to 1 shows the fromKtvView marker; any other value hides it.
        if (info.from == 1) {
            holder.fromKtvView.setVisibility(View.VISIBLE);
        } else {
            holder.fromKtvView.setVisibility(View.GONE);
        }

        Glide.with(mContext)
                .load(info.icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_image)
                .dontAnimate()
                .into(holder.singerImg);

        holder.songName.setText(info.name);
        final View v = holder.itemView;
        String time = getTimeStringBys(info.duration);
        holder.time.setText(time);
        setPublishText(holder.publish, info.publishStatus, info);
        // Posts the download click event only when hosted by a LocalRecordingsActivity that was
        // not opened from a person page, then opens WorkDownloadFragment for the recording's file
        // path.
        holder.ibDownload.setOnClickListener(view -> {
            Context context1 = view.getContext();
            if(context1 instanceof LocalRecordingsActivity && !((LocalRecordingsActivity) context1).isPersonPageFrom()){
                new UserAction("click_record_all_down").setExtra("song_id", info.id, "song_name", info.name).post();
            }
            WorkDownloadFragment.start(mContext, info.path);
        });

        // A closed record shows its full duration; a playing or paused one shows the controller's
        // remaining time, and keeps whatever text the recycled view had when no controller exists.
        if (info.state == 0) {
            holder.leftTv.setText(time);
        } else {
            if (null != mController)
                holder.leftTv.setText(mController.getLeftTimeString());
        }

        // Rebinding an expanded record restores it as the open row, with a grey background, the
        // play layout, a tap on the info area that collapses it, and a working play button.
        if (info.isExpand) {
            mOpenView = v;
            v.findViewById(R.id.item_play_layout).setVisibility(View.VISIBLE);
            View infoView = v.findViewById(R.id.item_info_layout);
            infoView.setClickable(true);
            infoView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View inview) {
                    closeView((View) inview.getParent(), mOpenInfo);
                }
            });
            LogUtils.d(TAG, "mController isExpand");
            v.setBackgroundColor(Color.parseColor("#E8E8E8"));
            setCbChanged(holder, info, position);
        } else {
            // Collapsed rows drop the play and info click handlers so a recycled view does not act
            // for the record it showed before.
            v.findViewById(R.id.item_play_layout).setVisibility(View.GONE);
            v.setBackgroundColor(Color.WHITE);

            holder.playCb.setOnClickListener(null);
            View infoView = v.findViewById(R.id.item_info_layout);
            infoView.setOnClickListener(null);
            infoView.setClickable(false);
        }


        // State 1 means playing and shows the pause icon; states 0 (closed) and 2 (paused) show
        // the play icon.
        if (info.state == 1) {
            holder.playCb.setImageResource(R.mipmap.icon_pause_1);
        } else {
            holder.playCb.setImageResource(R.mipmap.icon_play_1);
        }
        // The position is captured at bind time; remove calls notifyDataSetChanged, so every row
        // rebinds with its new position afterwards.
        holder.btDelete.setOnClickListener(v1 -> {
            remove(position);
        });

        v.setOnClickListener(v1 -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v1, position);
            }
        });
        // Stores the holder on smContentView so setOpenView can get the ViewHolder back from a row
        // view.
        holder.itemView.findViewById(R.id.smContentView).setTag(holder);

        // Check mode swaps the spacer for the check button.
        holder.space.setVisibility(mShowCheckBox?View.GONE:View.VISIBLE);
        holder.ibCheck.setVisibility(mShowCheckBox?View.VISIBLE:View.GONE);

        holder.ibCheck.setImageResource(mCheckedArrays.get(position) ? R.drawable.ck_button_checked : R.drawable.ck_button_normal);
        // Tapping a checked row unchecks it; with single-check on and another row already checked,
        // a tip is shown and nothing changes; otherwise the row is checked. Example: with
        // single-check on and position 2 checked, tapping 5 only shows the tip, while tapping 2
        // unchecks it.
        holder.ibCheck.setOnClickListener(clickView->{
            boolean checked;
            if(mCheckedArrays.indexOfKey(position)>=0){
                mCheckedArrays.delete(position);
                checked = false;
            }else if(mCheckedArrays.size()>0 && mSimpleCheckTag){
                TipHelper.showShort(R.string.max_select_work_only_one);
                return;
            } else {
                checked = true;
                mCheckedArrays.put(position, true);
            }

            // Rebinds this row to update its icon, then reports the single change followed by the
            // whole array.
            notifyItemChanged(position);

            if (mListener != null) {
                mListener.onChooseItemChanged(position, checked);
                mListener.onChooseArrayChanged(mCheckedArrays);
            }
        });

        if (info.recordScore > 0) {
            holder.tvScore.setVisibility(View.VISIBLE);
            holder.tvScore.setText(TextUtil.getWorkScore(info.recordScore));
        } else {
            holder.tvScore.setVisibility(View.GONE);
        }

        // A mark is placed on the seek bar only for a percent strictly between 0 and 0.5.
        if(info.percent>0 && info.percent<0.5){
            holder.seekBar.addMarked(info.percent, 0xC3FF7A7A);
        }

        // A long press turns on check mode; returning true consumes the event.
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                setIsShowCheckBox(true);
                return true;
            }
        });
    }

    /**
     * Rebinds all rows so check buttons appear or disappear, then reports the mode and the current
     * selection.
     */
    public void setIsShowCheckBox(boolean isShowCheckBox){
        mShowCheckBox = isShowCheckBox;
        notifyDataSetChanged();
        if (mListener != null) {
            mListener.onChoosePanelChanged(mShowCheckBox);
            mListener.onChooseArrayChanged(mCheckedArrays);
        }
    }

    public void setSimpleCheck(boolean simpleCheck) {
        mSimpleCheckTag = simpleCheck;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Returns null instead of throwing for a position outside the list.
     */
    public LocalSongInfo getItem(int position) {
        try {
            return mData.get(position);
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // An unset list counts as empty.
        return  mData == null ? 0 : mData.size();
    }

    /**
     * Removes one record and shifts checked keys above it down by one while dropping its own key.
     * Example: checked {1, 3, 5} with position 3 removed becomes {1, 4}.
     */
    public void remove(int position){
        LocalSongInfo localSongInfo = mData.remove(position);
        SparseBooleanArray shifted = new SparseBooleanArray();
        for (int i = 0; i < mCheckedArrays.size(); i++) {
            int key = mCheckedArrays.keyAt(i);
            if (key != position) shifted.put(key > position ? key - 1 : key, mCheckedArrays.valueAt(i));
        }
        mCheckedArrays.clear();
        for (int i = 0; i < shifted.size(); i++) mCheckedArrays.put(shifted.keyAt(i), shifted.valueAt(i));

        // Stops playback when the removed record is the one opened in the player.
        if (mOpenInfo == localSongInfo) {
            stopMusic();
        }

        // Sections are rebuilt only while records remain, because getSectionIndices returns null
        // for an empty list and getSectionStrings reads that array.
        if(mData.size()>0){
            mSectionIndices = getSectionIndices();
            mSectionStrings = getSectionStrings();
        }

        // Deletes the database entry and then the file, so the recording cannot be restored from
        // this adapter.
        LocalSongTable.delete(localSongInfo.id, localSongInfo.path);
        File file = new File(localSongInfo.path);
        if(file.exists()){
            file.delete();
        }

        notifyDataSetChanged();
    }

    /**
     * Collects the checked records before removing any, then removes them by object, since
     * removing by index would shift the positions still to be read. Afterwards it clears the
     * selection and leaves check mode, which refreshes the list and notifies the listener.
     */
    public void removeSelected(){
        if(mCheckedArrays.size()<=0){
            return;
        }

        int size = mCheckedArrays.size();
        List<LocalSongInfo> delList = new ArrayList<>();
        for (int i=0; i<size; i++){
            if(!mCheckedArrays.valueAt(i)){
                continue;
            }

            delList.add(getItem(mCheckedArrays.keyAt(i)));
        }

        for (LocalSongInfo localSongInfo : delList){
            if (mOpenInfo == localSongInfo) {
                stopMusic();
            }

            mData.remove(localSongInfo);
            LocalSongTable.delete(localSongInfo.id, localSongInfo.path);
            File file = new File(localSongInfo.path);
            if(file.exists()){
                file.delete();
            }
        }

        if(mData.size()>0){
            mSectionIndices = getSectionIndices();
            mSectionStrings = getSectionStrings();
        }

        mCheckedArrays.clear();
        delList.clear();

        setIsShowCheckBox(false);
    }

    /**
     * Does nothing until something has been played; otherwise sends the stop action to
     * PlayerService and drops the controller. Any exception from starting the service is ignored.
     */
    public void stopMusic() {
        if (!mHasPlayed)
            return;
        try {
            Intent intent = new Intent(mContext, PlayerService.class);
            intent.setAction("stop");
            mContext.startService(intent);
            mController = null;
        } catch (Exception e) {
        }
    }

    /**
     * Pauses any current playback, then toggles the given row: an expanded row is collapsed,
     * otherwise the previously open row is collapsed by hand and this one expanded. Both rows need
     * the holder tag that onBindViewHolder puts on smContentView.
     */
    public void setOpenView(View v, int position) {
        if (null == v)
            return;

        final LocalSongInfo info = mData.get(position);
        if (null != mController) {
            mController.pause();
        }

        if (info.isExpand) {
            closeView(v, info);
        } else {
            // The previous row is reset directly on its view: play layout hidden, state set to 0,
            // play icon and full duration restored, white background.
            if (null != mOpenView) {
                mOpenView.findViewById(R.id.item_play_layout).setVisibility(View.GONE);
                View view = mOpenView.findViewById(R.id.item_info_layout);
                view.setOnClickListener(null);
                view.setClickable(false);
                mOpenInfo.isExpand = false;
                mOpenInfo.state = 0;

                View openViewSmContentView = mOpenView.findViewById(R.id.smContentView);
                ViewHolder tag = (ViewHolder) openViewSmContentView.getTag();
                tag.playCb.setImageResource(R.mipmap.icon_play_1);
                tag.leftTv.setText(getTimeStringBys(mOpenInfo.duration));
                mOpenView.setBackgroundColor(Color.WHITE);
            }

            View view = v.findViewById(R.id.smContentView);
            mOpenView = v;
            v.setBackgroundColor(Color.parseColor("#F6F6F6"));
            mOpenInfo = mData.get(position);
            final ViewHolder holder = (ViewHolder) view.getTag();
            // Tapping the info area of the open row marks it paused and collapses it.
            mOpenView.findViewById(R.id.item_info_layout).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clickView) {
                    itemPause(info, holder);
                    closeView(v, mOpenInfo);
                }
            });
            view.findViewById(R.id.item_play_layout).setVisibility(View.VISIBLE);
            mOpenInfo.isExpand = true;
            // The seek bar starts from zero each time a row is expanded.
            holder.seekBar.setProgress(0);
            holder.seekBar.setSecondaryProgress(0);
            setCbChanged(holder, info, position);
        }
    }

    /**
     * Hides the play layout, marks the record closed with state 0, and clears mOpenView but not
     * mOpenInfo. If a controller exists it is stopped, the player service is told to stop, and the
     * controller is dropped.
     */
    private void closeView(View v, LocalSongInfo info) {
        LogUtils.e("Chat", "Close View ");
        v.findViewById(R.id.item_play_layout).setVisibility(View.GONE);
        View view = v.findViewById(R.id.item_info_layout);
        view.setOnClickListener(null);
        view.setClickable(false);
        v.setBackgroundColor(Color.WHITE);
        mOpenView = null;
        info.isExpand = false;
        info.state = 0;
        if (null != mController) {
            mController.stop();
            stopMusic();
            mController = null;
        }
    }

    public View getOpenView() {
        return mOpenView;
    }

    /**
     * Wires the play button to playOrPause for this holder, position and record.
     */
    private void setCbChanged(final ViewHolder holder, final LocalSongInfo info, final int position) {
        holder.playCb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playOrPause(holder, position, info);
            }
        });
    }

    /**
     * Pauses the app-wide media player and posts event 2097 before taking over playback. The
     * controller is reused and re-anchored to this row, or created, in which case the store's
     * current media is cleared.
     */
    public void playOrPause(final ViewHolder holder, final int position, final LocalSongInfo info) {
        AppMusicMediaPlayer.get().pause();

        EventBus.getDefault().post(new EventData(2097));

        if (null != mController) {
            mController.setAnchorView(holder.itemView);
        } else {
            mController = new PlayOneController(mContext, holder.itemView);
            AppApplication.get().getMediaStore().setMyCurrentMedia(null);
        }

        // The end listener only reacts for this row's position; it resets the controller and marks
        // the record paused, then closed with state 0.
        mController.setOnSongEndListener(pos -> {
            if (pos != position)
                return;
            if (null != mController) {
                mController.reset();
            }
            itemPause(info, holder);
            info.state = 0;
        }, position);

        // Example for one row: the first tap (mLastPosition -1) opens a new playlist and plays; a
        // tap while state is 1 pauses; the next tap finds the controller paused and resumes.
        if (info.state == 1 && mLastPosition == position) {
            mController.pause();
            itemPause(info, holder);
            return;
        } else if (mController.isPaused() && mLastPosition == position) {
            mController.resume();
            itemPlay(info, holder);
            return;
        }

        // Any other case starts fresh: a one-song playlist built from the record's id, name and
        // file path is opened in the player engine before play and attach.
        mLastPosition = position;

        AppApplication.get().getMediaStore().setMyCurrentMedia(null);
        Playlist playlist = new Playlist();

        SongSummary songSummary = new SongSummary();
        songSummary.songID = info.id;
        songSummary.singerNick = info.name;
        songSummary.url = info.path;

        playlist.addSongSummary(songSummary);
        AppApplication.get().getMediaStore().getPlayerEngineInterface().openPlaylist(playlist);
        itemPlay(info, holder);
        mHasPlayed = true;
        mController.play();
        mController.attach();
    }

    /**
     * State 1 with the pause icon; onBindViewHolder reads this state to restore the icon.
     */
    private void itemPlay(LocalSongInfo info, ViewHolder holder) {
        info.state = 1;
        holder.playCb.setImageResource(R.mipmap.icon_pause_1);
        LogUtils.d(TAG, "itemPlay");
    }

    /**
     * State 2 with the play icon; unlike state 0, a paused row keeps showing the controller's
     * remaining time on rebind.
     */
    private void itemPause(LocalSongInfo info, ViewHolder holder) {
        info.state = 2;
        holder.playCb.setImageResource(R.mipmap.icon_play_1);
        LogUtils.d(TAG, "itemPause");
    }

    /**
     * Flag 0 shows a publish button that calls the upload listener; flags 1 (published) and 2
     * (publishing) show grey text on a transparent background with no click. Any other flag leaves
     * the view as it was.
     */
    public void setPublishText(TextView holder, int flag, LocalSongInfo localSongInfo) {
        LogUtils.e("Chat", "Flag : " + flag);
        if (flag == 0) {
            holder.setText(R.string.publish);
            holder.setOnClickListener(v -> {
                if(mOnUploadSongClickListener != null){
                    mOnUploadSongClickListener.onUploadSong(v, localSongInfo);
                }
            });
        } else if (flag == 1) {
            holder.setText(R.string.published);
            holder.setTextColor(mContext.getResources().getColor(R.color.defined_light_black));
            holder.setBackgroundColor(Color.TRANSPARENT);
            holder.setOnClickListener(null);
        } else if (flag == 2) {
            holder.setText(R.string.publishing);
            holder.setTextColor(mContext.getResources().getColor(R.color.defined_light_black));
            holder.setBackgroundColor(Color.TRANSPARENT);
            holder.setOnClickListener(null);
        }
    }

    /**
     * Looks up every row view once, so binding does no view searches apart from the play and info
     * layouts.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView singerImg;
        public TextView singerName;
        public TextView songName;
        public TextView time;
        public TextView publish;

        public ImageButton playCb;
        public TextView leftTv;
        public MarkedSeekBar seekBar;
        public ImageView markIv;
        public View fromKtvView;
        public View btDelete;
        public ImageButton ibCheck;
        public Space space;
        public ImageButton ibDownload;
        private TextView tvScore;
        private MultiChorusSongTagView multiChorusSongTagView;

        public ViewHolder(View view) {
            super(view);
            singerImg = view.findViewById(R.id.singer_img);
            songName = view.findViewById(R.id.tv_songName);
            singerName = view.findViewById(R.id.tv_singerName);
            time = view.findViewById(R.id.tv_time);
            publish = view.findViewById(R.id.tv_publish);
            playCb = view.findViewById(R.id.local_pause);
            leftTv = view.findViewById(R.id.time);
            seekBar = view.findViewById(R.id.mediacontroller_progress);
            seekBar.onTouchRound(view.findViewById(R.id.ll_music_seekBar_parent));
            markIv = view.findViewById(R.id.mark_iv);
            fromKtvView = view.findViewById(R.id.from_ktv_tv);
            btDelete = view.findViewById(R.id.btDelete);
            ibCheck = view.findViewById(R.id.ib_check);
            space = view.findViewById(R.id.space);
            ibDownload = view.findViewById(R.id.ib_download);
            tvScore = view.findViewById(R.id.tv_score);
            multiChorusSongTagView = view.findViewById(R.id.multi_chorus_song_tag_view);
        }
    }

    /**
     * Splits the value into duration / 60 and duration % 60, each padded to two digits. Example:
     * 125 gives "02:05"; 6000 gives "100:00" because only values under 10 are padded.
     */
    private String getTimeStringBys(int duration) {
        int hours = duration / 60;
        int minutes = duration % 60;
        StringBuffer timeStringBuilder = new StringBuffer();

        if (hours < 10) {
            timeStringBuilder.append('0');
        }
        timeStringBuilder.append(hours).append(':');

        if (minutes < 10) {
            timeStringBuilder.append('0');
        }
        timeStringBuilder.append(minutes);
        return timeStringBuilder.toString();
    }

    /**
     * Clamps the section into range and returns its start position, or 0 when there are no
     * sections. Example with [0, 2, 3]: section 5 returns 3 and section -1 returns 0.
     */
    public int getPositionForSection(int section) {
        if (mSectionIndices.length == 0) {
            return 0;
        }

        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }

    /**
     * Finds the first section starting after the position and returns the one before it; positions
     * at or past the last start belong to the last section. Example with [0, 2, 3]: position 1
     * gives 0, position 2 gives 1, position 7 gives 2.
     */
    public int getSectionForPosition(int position) {

        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }


    /**
     * Rows in the same section get the same id, so the sticky header library draws one header per
     * day.
     */
    @Override
    public long getHeaderId(int position) {
        return getSectionForPosition(position) + HEAD_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.local_song_item_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        String item = mSectionStrings[getSectionForPosition(position)];
        ((HeaderViewHolder) holder).text.setText(item);
    }

    /**
     * Clears the selection and leaves check mode without refreshing or notifying, then stops the
     * controller and the player service.
     */
    public void gc() {
        mCheckedArrays.clear();
        mShowCheckBox = false;
        if(null != mController)mController.stop();
        stopMusic();
    }

    public void setOnDeleteChooseListener(OnDeleteChooseListener l) {
        mListener = l;
    }


    /**
     * Checks every position, ignoring the single-check setting, then refreshes and reports the
     * array.
     */
    public void chooseAll() {
        int size = getItemCount();
        for (int i = 0; i < size; i++) {
            mCheckedArrays.put(i , true);
        }
        notifyDataSetChanged();
        if (mListener != null) {
            mListener.onChooseArrayChanged(mCheckedArrays);
        }
    }

    public void cancelChoose() {
        mCheckedArrays.clear();
        notifyDataSetChanged();
        if (mListener != null) {
            mListener.onChooseArrayChanged(mCheckedArrays);
        }
    }

    /**
     * Returns the live array, so changes by the caller affect what rows show.
     */
    public SparseBooleanArray getCheckedArray() {
        return mCheckedArrays;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public LocalSongAdapter setOnUploadSongClickListener(OnUploadSongClickListener listener) {
        mOnUploadSongClickListener = listener;
        return this;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public HeaderViewHolder(View head) {
            super(head);
            text = head.findViewById(R.id.item_text);
        }
    }

    public interface OnUploadSongClickListener {
        void onUploadSong(View view, LocalSongInfo localSongInfo);
    }

    /**
     * onChooseItemChanged fires only from a row check button, onChoosePanelChanged from
     * setIsShowCheckBox, and onChooseArrayChanged after any change to the selection or check mode.
     */
    public interface OnDeleteChooseListener {
        void onChooseItemChanged(int position, boolean isChecked);
        void onChoosePanelChanged(boolean isShowCheckBox);
        void onChooseArrayChanged(SparseBooleanArray checkedArrays);
    }
}
