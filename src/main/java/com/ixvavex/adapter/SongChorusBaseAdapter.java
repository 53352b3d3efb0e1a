/*
 * Binds each SongInfo row in a chorus-song list: a circular cover, title, artist, tags, size,
 * chorus count, and one action button. The button's label, colour, progress bar value and click
 * action are chosen from item.downloadInfo.state. Clicks either go to the shared item-click
 * listener or start or cancel a download through the Downloader singleton, and some of them write
 * a new state into the item first. obtainItemDownloadCallBack returns a callback that finds the
 * song's row for each download event and re-binds it, so the button follows the state. On failure
 * the callback also shows a toast and sets state 106, which the bind maps to the retry button.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.multithreaddownload.core.DownloadException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.manager.Downloader;
import com.ixvavex.model.SongInfo;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.MultiChorusSongTagView;
import com.ixvavex.wigets.LayoutInflater2;

public class SongChorusBaseAdapter extends BaseArrayAdapter<SongInfo> {

    /**
     * Public so a click listener can compare the clicked view's id with it and tell a sing-button
     * click from a whole-row click, since both report the same position.
     */
    public static final int BUTTON_SING = R.id.btn_sing;


    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        // Passes false for attachToRoot because the RecyclerView attaches the row itself.
        return inflater.inflate(R.layout.item_song_chorus_base, parent, false);
    }

    /**
     * Shared by the row and the sing button, which uses it only in the state-103 branch; while
     * null, those clicks do nothing.
     */
    private RecyclerViewItemClick mOnItemClickListener;

    public void setOnItemClickListener(RecyclerViewItemClick listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Used only as the state-103 label; when null or empty the R.string.chorus text is shown
     * instead.
     */
    private String mButtonText;

    public void setButtonText(String buttonText) {
        mButtonText = buttonText;
    }

    public void setButtonText(int btnTextId) {
        // The resource is resolved once, here, and later binds reuse the stored text.
        mButtonText = TextUtil.getString(btnTextId);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, SongInfo item) {

        ImageView ivCover = holder.findImageById(R.id.iv_cover);
        TextView tvSubTitle1 = (TextView) holder.findViewById(R.id.tv_sub_title_1);
        TextView tvTag1 = (TextView) holder.findViewById(R.id.tv_tag_1);
        TextView tvTag2 = (TextView) holder.findViewById(R.id.tv_tag_2);
        MultiChorusSongTagView mcstvMulti = (MultiChorusSongTagView) holder.findViewById(R.id.multi_chorus_song_tag_view);
        ProgressBar pbDownload = (ProgressBar) holder.findViewById(R.id.pb_download);
        Button btnSing = (Button) holder.findViewById(R.id.btn_sing);
        TextView tvChorusCount = (TextView) holder.findViewById(R.id.tv_chorus_count);
        TextView tvSize = (TextView) holder.findViewById(R.id.tv_size);


        // Placeholder and error use the same oval drawable, so a missing or failed icon still
        // shows a filled circle. CenterCrop runs before the circle crop, so the image fills the
        // square before it is clipped.
        Glide.with(context)
                .load(item.icon)
                .placeholder(R.drawable.oval_ededed)
                .error(R.drawable.oval_ededed)
                .transform(new CenterCrop(context), new GlideCircleCropTransform(context, 1, Color.parseColor("#EDEDED")))
                .into(ivCover);
        holder.setText(R.id.tv_title, TextUtil.string(item.name));
        tvSubTitle1.setText(TextUtil.string(item.artist));
        // The first tag is always hidden in this adapter; the second shows only when the song
        // hasMel.
        tvTag1.setVisibility(View.GONE);
        tvTag2.setVisibility(item.hasMel() ? View.VISIBLE : View.GONE);
        mcstvMulti.setSongInfo(item);
        // The size value is printed as it is with an "M" suffix, so a size of 3.5 shows "3.5M".
        tvSize.setText(TextUtil.format("%sM", item.size));
        // A null downloadInfo, state 100 and state 105 all go to the default sing button at the
        // bottom. Every other state is handled below, and states not named there get the inner
        // fallback.
        if (item.downloadInfo != null && item.downloadInfo.state != 100 && item.downloadInfo.state != 105) {
            if (item.downloadInfo.state == 103) {
                // Full bar. This is the only state where the button forwards to the item-click
                // listener instead of talking to the Downloader.
                pbDownload.setProgress(100);
                if (TextUtil.isNotEmpty(mButtonText)) {
                    btnSing.setText(mButtonText);
                } else {
                    btnSing.setText(R.string.chorus);
                }
                btnSing.setTextColor(Color.WHITE);
                btnSing.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                });
            } else if (item.downloadInfo.state == 102) {
                pbDownload.setProgress(item.downloadInfo.progress);
                btnSing.setTextColor(Color.WHITE);
                btnSing.setText(R.string.cancel);
                btnSing.setOnClickListener(v -> {
                    // The state is set to 105 before cancel, so the next bind shows the default
                    // sing button even if no cancel callback arrives.
                    item.downloadInfo.state = 105;
                    Downloader.getInstance().cancel(item);
                });
            }else if (item.downloadInfo.state == 107) {
                pbDownload.setProgress(0);
                SpannableString spannableString = new SpannableString(TextUtil.getString(R.string.wait));
                // The wait label is drawn at 0.8 of the normal text size.
                spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                btnSing.setText(spannableString);
                btnSing.setTextColor(Color.parseColor("#28B4D2"));
                // The listener is cleared because rows are recycled. Without this, a listener set
                // for another song's state would still fire on this row.
                btnSing.setOnClickListener(null);
            } else if (item.downloadInfo.state == 106) {
                pbDownload.setProgress(0);
                btnSing.setText(R.string.retry_now);
                btnSing.setTextColor(Color.parseColor("#28B4D2"));
                btnSing.setOnClickListener(v -> {
                    // Retry restarts the download without changing the state here. The row changes
                    // once a download event rebinds it.
                    Downloader.getInstance().downSong(item);
                });
            } else {
                pbDownload.setProgress(0);
                btnSing.setText(R.string.sing);
                btnSing.setTextColor(Color.parseColor("#28B4D2"));
                btnSing.setOnClickListener(v -> {
                    // State 102 is set before downSong, so a rebind that happens before the first
                    // callback already shows the cancel button.
                    item.downloadInfo.state = 102;
                    Downloader.getInstance().downSong(item);
                });
            }
        } else {
            pbDownload.setProgress(0);
            btnSing.setText(R.string.sing);
            btnSing.setOnClickListener(v -> {
                // this branch is also reached when the song has no download info yet
                if (item.downloadInfo != null) {
                    item.downloadInfo.state = 102;
                }
                Downloader.getInstance().downSong(item);
            });
            btnSing.setTextColor(Color.parseColor("#28B4D2"));
        }
        // The chorus count is put into the chorus_count_d format string.
        tvChorusCount.setText(TextUtil.getString(R.string.chorus_count_d, item.chorusNumber));
        // The position is captured at bind time and stays correct only until the list changes and
        // the row is rebound.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });

    }


    /**
     * Each call builds a new callback. Every event looks up the song with indexOf and ignores
     * songs that are not in this adapter, where indexOf returns a negative value. Otherwise it
     * re-binds that one row, so onBindView redraws the button from the current state.
     */
    public Downloader.DownloadCallBack obtainItemDownloadCallBack() {
        return new Downloader.DownloadCallBack() {
            @Override
            public void onDownloadStart(SongInfo songInfo) {
                int position = indexOf(songInfo);
                if (position >= 0) {
                    notifyItemChanged(position);
                }
            }

            @Override
            public void onConnected(SongInfo songInfo, long totalLength, boolean isRangeSupport) {
                int position = indexOf(songInfo);
                if (position >= 0) {
                    notifyItemChanged(position);
                }
            }

            @Override
            public void onProgress(SongInfo songInfo) {
                int position = indexOf(songInfo);
                if (position >= 0) {
                    notifyItemChanged(position);
                }
            }

            @Override
            public void onComplete(SongInfo songInfo) {
                int position = indexOf(songInfo);
                if (position >= 0) {
                    notifyItemChanged(position);
                }
            }

            @Override
            public void onDownloadPause(SongInfo songInfo) {
                int position = indexOf(songInfo);
                if (position >= 0) {
                    notifyItemChanged(position);
                }
            }

            @Override
            public void onDownloadCancel(SongInfo songInfo) {
                int position = indexOf(songInfo);
                if (position >= 0) {
                    notifyItemChanged(position);
                }
            }

            @Override
            public void onDownWait(SongInfo songInfo) {
                int position = indexOf(songInfo);
                if (position >= 0) {
                    notifyItemChanged(position);
                }
            }

            @Override
            public void onFailure(SongInfo songInfo, DownloadException e) {
                int position = indexOf(songInfo);
                if (position >= 0) {
                    // The toast and the state change happen only for songs in this list. Setting
                    // 106 makes the rebind show the retry button.
                    TipHelper.showShort(R.string.download_failed);
                    songInfo.downloadInfo.state = 106;
                    notifyItemChanged(position);
                }
            }
        };
    }

}
