/*
 * Binds a list of recording file paths to rows that show a song cover, title, duration, file time
 * and a play button. For each row, doBindViewHolder finds the recording's metadata file through
 * AgoraKTV.inst, trying the old and new record cache directories, and parses it into MicMusicData.
 * The shared btnPlayOnClickListener finds the pressed recording from the button's tag, and
 * setSwitchSongTag relabels every row's button.
 */
package com.ixvavex.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.AppCacheDir;
import com.ixvavex.R;
import com.ixvavex.agora.AgoraKTV;
import com.ixvavex.agora.MicMusicData;
import com.ixvavex.url.HURL;
import com.ixvavex.util.FileUtils;
import com.ixvavex.utils.TextUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordAudioAdapter extends RecyclerAdapter<RecordAudioAdapter.ViewHolder> {
    public static final String TAG = "RecordAudioAdapter";
    private OnItemLongClickListener mOnItemLongClick;
    private boolean mSwitchSongTag;//如果为true，表示切换歌曲
    /**
     * Every row's play button shares this listener, and it is read at bind time, so it must be set
     * before rows bind or be followed by a rebind.
     */
    public View.OnClickListener btnPlayOnClickListener = null;

    public RecordAudioAdapter(RecyclerView view) {
        super(view.getContext());
        view.setAdapter(this);
    }

    public RecordAudioAdapter setOnItemLongClick(OnItemLongClickListener listener) {
        mOnItemLongClick = listener;
        return this;
    }

    @Override
    public ViewHolder onCreateHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        doBindViewHolder(holder, position);
    }

    public void doBindViewHolder(ViewHolder holder, int position) {

        // Items are used as String paths, and an empty path leaves a recycled holder with its
        // previous content.
        String itemData = (String) getItemData(position);
        if (TextUtil.isEmpty(itemData)) {
            return;
        }
        String cacheDir = AppCacheDir.getRecordCacheDir();
        String content = "";
        // Stripping the cache directory and every slash reduces a full path to a bare name, e.g.
        // "<dir>/abc" becomes "abc".
        String fileName = itemData.replace(cacheDir, "").replace("/", "");
        try {
            if (AgoraKTV.inst != null) {
                File recordFile = AgoraKTV.inst.recordFile(fileName);

                if (recordFile != null) {
                    String raw = FileUtils.read(recordFile);
                    // An empty read from the old location falls back to the new record cache
                    // directory, with the name re-derived against that directory.
                    if(TextUtil.isEmpty(raw)) {
                        fileName = itemData.replace(AppCacheDir.getNewRecordCacheDir(), "").replace("/", "");
                        File newRecordFile = AgoraKTV.inst.newRecordFile(fileName);
                        if(newRecordFile != null ) {
                            raw = FileUtils.read(newRecordFile);
                        }
                    }
                    if (TextUtil.isNotEmpty(raw))
                        content = AgoraKTV.inst.getRecordDatas(raw);
                }else {
                    File newRecordFile = AgoraKTV.inst.newRecordFile(fileName);
                    String raw = FileUtils.read(newRecordFile);
                    if (TextUtil.isNotEmpty(raw)) {
                        content = AgoraKTV.inst.getRecordDatas(raw);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception above leads to one retry against the new record directory, and a
            // second failure is only logged.
            try {
                fileName = itemData.replace(AppCacheDir.getNewRecordCacheDir(), "").replace("/", "");
                String raw = FileUtils.read(AgoraKTV.inst.newRecordFile(fileName));
                if (TextUtil.isNotEmpty(raw))
                    content = AgoraKTV.inst.getRecordDatas(raw);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        MicMusicData musicData = new MicMusicData(content);
        // The cover URL is the image base path plus the song id, and Glide shows the round
        // placeholder until the image loads.
        String img = HURL.$.MUSIC_IMAGE_PATH + musicData.id;
        Glide.with(mContext).load(img).placeholder(R.mipmap.default_image_round).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(holder.singerImg);
        File file = new File(itemData);
        // The row's time is the recording file's last-modified time, which File gives as 0 when
        // the file is missing.
        long timestamp = file.lastModified();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeDate = dateFormat.format(new Date(timestamp));

        holder.songName.setText(musicData.name);
        // Duration is in seconds, e.g. 125 gives [02:05].
        String duration = String.format("[%02d:%02d]", musicData.duration / 60, musicData.duration % 60);
        holder.tv_duration.setText(duration);
        holder.tv_time.setText(timeDate);
        holder.btnPlay.setTag(itemData);
        holder.btnPlay.setText(mSwitchSongTag ? R.string.switch_song : R.string.ktv_i_want_to_sing);
        holder.btnPlay.setOnClickListener(btnPlayOnClickListener);
        // getAdapterPosition is read at press time so the index stays current after removals, and
        // with no listener the press is not consumed.
        holder.itemView.setOnLongClickListener(v -> mOnItemLongClick != null && mOnItemLongClick.onItemLongClick(v, holder.getAdapterPosition(), musicData));
    }

    public void setSwitchSongTag(boolean switchSongTag) {
        this.mSwitchSongTag = switchSongTag;
        notifyDataSetChanged();
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int pos, MicMusicData musicData);
    }

    @Override
    public int getViewLayoutResId(int viewType) {
        return R.layout.record_audio_item;
    }

    /**
     * Returns the removed item's toString, which is the path for String items, then rebinds the
     * whole list.
     */
    public String remove(int mCurrentCounter) {
        String s = mData.remove(mCurrentCounter).toString();
        notifyDataSetChanged();
        return s;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView singerImg;
        public TextView songName;
        public TextView tv_duration;
        public TextView tv_time;
        public Button btnPlay;
        public Button btnDelete;
        public int position;

        public ViewHolder(View itemView) {
            super(itemView);
            singerImg = (ImageView) itemView.findViewById(R.id.singer_img);
            songName = (TextView) itemView.findViewById(R.id.tv_songName);
            tv_duration = (TextView) itemView.findViewById(R.id.tv_duration);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            btnPlay = (Button) itemView.findViewById(R.id.btn_play);
            btnDelete = (Button) itemView.findViewById(R.id.btn_delete);
        }
    }
}
