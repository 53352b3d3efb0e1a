/*
 * Lists accompaniment melodies, optionally headed by an oratorio row, and drives each row's
 * sing/download button from the melody's download state. Sentinel ids mark the oratorio row and
 * placeholder rows, and the same ids double as view types that pick the layout. A download
 * callback produced by obtainItemDownloadCallBack finds the matching row, copies the fresh
 * download info into it and rebinds it. Binding then maps the state to progress, button text,
 * colour and click action. Clicks on the oratorio button, the ready button and any melody row are
 * forwarded to the item listener with the row position.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.multithreaddownload.core.DownloadException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.manager.Downloader;
import com.ixvavex.model.DownloadInfo;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.SongMelody;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideRoundTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.ArrayList;
import java.util.List;

public class SongMelodyAdapter extends BaseArrayAdapter<SongMelody> {

    /**
     * Sentinel id, also used as the view type, for the header row that holds only a sing button.
     */
    public static final int ORATORIO_ID = -18312;
    /**
     * Sentinel id, also used as the view type, for placeholder rows that bind nothing.
     */
    private static final int EMPTY_ID = -8127236;

    private String mButtonText;
    private final boolean mHideOratorio;
    /**
     * When this equals 1, download clicks are logged with sub-action "room"; any other value logs
     * "recording".
     */
    private final int mFromType;
    private RecyclerViewItemClick mOnItemClickListener;

    private static final int DEF_PADDING_TOP_DP = 8;

    public SongMelodyAdapter(boolean hideOratorio, int fromType) {
        mHideOratorio = hideOratorio;
        mFromType = fromType;
    }

    /**
     * The view type is the item's id. Any id other than the two sentinels inflates the normal
     * melody layout; for example, id 42 gets item_song_melody.
     */
    @Override
    protected int getNormalItemViewType(int position) {
        return mData.get(position).getId();
    }

    /**
     * Fills the list only while it is empty. For example, with the header shown and count 3, the
     * list gets four rows: the oratorio row, then three placeholders. A later call on a non-empty
     * list adds nothing.
     */
    public SongMelodyAdapter setEmptyList(int count) {
        if (mData.isEmpty()) {
            List<SongMelody> list = new ArrayList<>();
            if (!mHideOratorio) {
                list.add(new SongMelody().setId(ORATORIO_ID));
            }
            for (int i = 0;i < count; i++) {
                list.add(new SongMelody().setId(EMPTY_ID));
            }
            mData.addAll(list);
        }
        return this;
    }

    public SongMelodyAdapter setOnItemClickListener(RecyclerViewItemClick listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public void setButtonText(String buttonText) {
        mButtonText = buttonText;
    }

    public void setButtonText(int resId) {
        setButtonText(TextUtil.getString(resId));
    }

    /**
     * Inserts the oratorio row at index 0 of the caller's own list before handing it on, so the
     * caller's list is modified.
     */
    @Override
    public void setData(List<SongMelody> list) {
        if (!mHideOratorio) {
            list.add(0, new SongMelody().setId(ORATORIO_ID));
        }
        super.setData(list);
    }

    /**
     * The header is prepended only when the adapter reports at most one item, so pages appended
     * after existing rows don't get a second oratorio row.
     */
    @Override
    public void addData(List<SongMelody> list) {
        if (!mHideOratorio && getItemCount() <= 1) {
            list.add(0, new SongMelody().setId(ORATORIO_ID));
        }
        super.addData(list);
    }

    @Override
    protected void onEmptyViewCreated(EmptyHolder holder) {
        super.onEmptyViewCreated(holder);

        holder.setEmptyDrawableWithHeight(R.mipmap.ic_song_empty, ResUtil.dimenDpInt(53));
        holder.setHint(R.string.non_new_song);
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 layoutInflater, ViewGroup parent, int viewType) {
        if (viewType == ORATORIO_ID) {
            return layoutInflater.inflate(R.layout.item_song_melody_oratorio, parent, false);
        } else if (viewType == EMPTY_ID) {
            return layoutInflater.inflate(R.layout.item_song_melody_empty, parent, false);
        }
        return layoutInflater.inflate(R.layout.item_song_melody, parent, false);
    }

    /**
     * Every callback does the same thing: it looks up the row for the song, copies the song's
     * latest download info into it and replaces the row so it rebinds. Events for songs not in the
     * list are ignored.
     */
    public Downloader.DownloadCallBack obtainItemDownloadCallBack() {
        return new Downloader.DownloadCallBack() {
            @Override
            public void onDownloadStart(SongInfo songInfo) {
                int i = indexOf(songInfo);
                if (i >=0) {
                    SongMelody item = getItem(i);
                    item.setDownloadInfo(songInfo.downloadInfo);
                    setItem(i, item);
                }
            }

            @Override
            public void onConnected(SongInfo songInfo, long totalLength, boolean isRangeSupport) {
                int i = indexOf(songInfo);
                if (i >=0) {
                    SongMelody item = getItem(i);
                    item.setDownloadInfo(songInfo.downloadInfo);
                    setItem(i, item);
                }
            }

            @Override
            public void onProgress(SongInfo songInfo) {
                int i = indexOf(songInfo);
                if (i >=0) {
                    SongMelody item = getItem(i);
                    item.setDownloadInfo(songInfo.downloadInfo);
                    setItem(i, item);
                }
            }

            @Override
            public void onComplete(SongInfo songInfo) {
                int i = indexOf(songInfo);
                if (i >=0) {
                    SongMelody item = getItem(i);
                    item.setDownloadInfo(songInfo.downloadInfo);
                    setItem(i, item);
                }
            }

            @Override
            public void onDownloadPause(SongInfo songInfo) {
                int i = indexOf(songInfo);
                if (i >=0) {
                    SongMelody item = getItem(i);
                    item.setDownloadInfo(songInfo.downloadInfo);
                    setItem(i, item);
                }
            }

            @Override
            public void onDownloadCancel(SongInfo songInfo) {
                int i = indexOf(songInfo);
                if (i >=0) {
                    SongMelody item = getItem(i);
                    item.setDownloadInfo(songInfo.downloadInfo);
                    setItem(i, item);
                }
            }

            @Override
            public void onDownWait(SongInfo availableSong) {
                int i = indexOf(availableSong);
                if (i >=0) {
                    SongMelody item = getItem(i);
                    item.setDownloadInfo(availableSong.downloadInfo);
                    setItem(i, item);
                }
            }

            // On failure it shows a toast and forces state 106, which binding turns into the retry
            // button.
            @Override
            public void onFailure(SongInfo availableSong, DownloadException cause) {
                int i = indexOf(availableSong);
                if (i >=0) {
                    TipHelper.showShort(R.string.download_failed);
                    SongMelody item = getItem(i);
                    DownloadInfo downloadInfo = availableSong.downloadInfo;
                    downloadInfo.state = 106;
                    item.setDownloadInfo(downloadInfo);
                    setItem(i, item);
                }
            }
        };
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, SongMelody item) {
        // The first row has no top padding; every other row gets 8dp.
        holder.setPaddingTop(position == 0 ? 0 : ResUtil.dimenDpInt(DEF_PADDING_TOP_DP));

        if (item.getId() == ORATORIO_ID) {
            // The header button uses the configured button text, and its click is reported with
            // the header's position.
            Button button = (Button) holder.findViewById(R.id.btn_sing);
            button.setHint(R.string.extemportize);
            button.setText(mButtonText);

            button.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            });

        } else if (item.getId() == EMPTY_ID) {
            // nothing to do
        } else {
            // Loads the cover with a center crop followed by the rounded transform, and uses the
            // same drawable as placeholder and error image.
            Glide.with(context).load(item.getIcon()).placeholder(R.drawable.radius_background_ededed_5dp).error(R.drawable.radius_background_ededed_5dp)
                    .transform(new BitmapTransformation[]{new CenterCrop(context),
                            new GlideRoundTransform(context, 5, 1, Color.parseColor("#EDEDED"))})
                    .into(holder.findImageById(R.id.iv_cover));

            holder.setText(R.id.tv_title, item.getName());

            TextView tvSubTitle1 = (TextView) holder.findViewById(R.id.tv_sub_title_1);
            TextView tvSubTitle2 = (TextView) holder.findViewById(R.id.tv_sub_title_2);
            TextView tvTag1 = (TextView) holder.findViewById(R.id.tv_tag_1);
            TextView tvTag2 = (TextView) holder.findViewById(R.id.tv_tag_2);
            ProgressBar pb = (ProgressBar) holder.findViewById(R.id.pb_download);
            Button button = (Button) holder.findViewById(R.id.btn_sing);

            // Falls back to a literal placeholder text when the artist is empty.
            tvSubTitle1.setText(new StringBuilder()
                    .append(TextUtil.getString(R.string.original))
                    .append(TextUtil.isNotEmpty(item.getArtist()) ? item.getArtist() : "無")
                    .toString());

            tvSubTitle2.setText(TextUtil.getString(R.string.sing_song_num, TextUtil.numToString(item.getSingCount())));

            tvTag1.setVisibility(item.hasOriginal() ? View.VISIBLE : View.GONE);
            tvTag2.setVisibility(item.hasMel() ? View.VISIBLE : View.GONE);

            // A non-empty size gets an "M" suffix appended; an empty size leaves the label blank.
            holder.setText(R.id.tv_size, TextUtil.isEmpty(item.getSize()) ? "" : item.getSize() + "M");

            DownloadInfo downloadInfo = item.getDownloadInfo();

            // A missing download info, or state 100 or 105, falls to the start-download branch at
            // the bottom. Every other state is handled here.
            if (downloadInfo != null && (downloadInfo.state != 100 && downloadInfo.state != 105)) {

                // State 103 shows a full bar and the configured button text, and a click is
                // reported to the item listener.
                if (downloadInfo.state == 103) {
                    pb.setProgress(100);
                    button.setText(mButtonText);
                    button.setTextColor(0xFFffffff);
                    button.setOnClickListener(v -> {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, position);
                        }
                    });
                } else if (downloadInfo.state == 102) { // 点击取消下载
                    pb.setProgress(downloadInfo.progress);
                    // The text turns white once progress reaches 70. For example, 50 gives #999999
                    // and 70 gives #FFFFFF.
                    button.setTextColor(Color.parseColor(downloadInfo.progress < 70 ? "#999999" : "#FFFFFF"));
                    button.setText(R.string.cancel);
                    button.setOnClickListener(v -> {
                        // Marks a copy of the song with state 105 before asking the downloader to
                        // cancel it, creating the download info if none exists.
                        SongInfo info = item.toSongInfo();
                        if (info.downloadInfo == null) info.downloadInfo = new DownloadInfo();
                        info.downloadInfo.state = 105;
                        Downloader.getInstance().cancel(info);
                    });
                } else if (downloadInfo.state == 107) { // wait
                    pb.setProgress(0);
                    SpannableString string = new SpannableString(TextUtil.getString(R.string.wait));
                    // The waiting label is drawn at 80% size, and the button is given no click
                    // action.
                    string.setSpan(new RelativeSizeSpan(0.8f), 0, string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    button.setText(string);
                    button.setTextColor(Color.parseColor("#0075A8"));
                    button.setOnClickListener(null);
                } else if (downloadInfo.state == 106) { // 点击重试下载
                    pb.setProgress(0);
                    button.setText(R.string.retry_now);
                    button.setTextColor(Color.parseColor("#0075A8"));
                    // Retry hands the song to the downloader as built by toSongInfo, without
                    // setting a state first.
                    button.setOnClickListener(v -> {
                        Downloader.getInstance().downSong(item.toSongInfo());
                    });
                } else { // 其他状态，点击开始下载
                    pb.setProgress(0);
                    button.setText(R.string.sing);
                    button.setTextColor(Color.parseColor("#0075A8"));
                    // Logs the download click with the melody id, then starts the download with
                    // state 102, which binding shows as cancellable progress.
                    button.setOnClickListener(v -> {
                        new UserAction("click_accompaniment_download_v2")
                                .setSubAction(mFromType == 1 ? "room" : "recording")
                                .setExtra("melody_id", item.getId())
                                .post();
                        SongInfo info = item.toSongInfo();
                        if (info.downloadInfo == null){
                            info.downloadInfo = new DownloadInfo();
                        }
                        info.downloadInfo.state = 102;
                        Downloader.getInstance().downSong(info);
                    });
                }
            } else { // 点击开始下载
                pb.setProgress(0);
                button.setText(R.string.sing);
                // Does the same as the start branch above: it logs the click, sets state 102 and
                // starts the download.
                button.setOnClickListener(v -> {
                    new UserAction("click_accompaniment_download_v2")
                            .setSubAction(mFromType == 1 ? "room" : "recording")
                            .setExtra("melody_id", item.getId())
                            .post();
                    SongInfo info = item.toSongInfo();
                    if (info.downloadInfo == null){
                        info.downloadInfo = new DownloadInfo();
                    }
                    info.downloadInfo.state = 102;
                    Downloader.getInstance().downSong(info);
                });
                button.setTextColor(Color.parseColor("#0075A8"));
            }

            // The whole row also reports clicks with its position, separately from the button's
            // own action.
            holder.itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            });
        }
    }
}
