/*
 * Binds song search results to list rows and keeps each row's sing button in step with the song's
 * download state. onBindView draws the cover and highlights the search word in the title, or else
 * in the artist. It then picks a button mode from bean.downloadInfo.state, whose click starts or
 * cancels a download through the Downloader singleton or goes to the item listener. The caller
 * must register the callback from obtainItemDownloadCallBack with the Downloader. That callback
 * copies each reported downloadInfo onto the matching item and calls setItem, so the row is bound
 * again in its new state.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.multithreaddownload.core.DownloadException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.manager.Downloader;
import com.ixvavex.model.DownloadInfo;
import com.ixvavex.model.SongInfo;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

public class SearchMelodyAdapter extends BaseSearchTabAdapter<SongInfo> {

    /**
     * Receives row taps and, in the state 103 mode, button taps. It may stay null, and those taps
     * then do nothing.
     */
    private RecyclerViewItemClick mOnItemClickListener;

    public void setOnItemClickListener(RecyclerViewItemClick listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected void onEmptyViewCreated(TextView view) {
        super.onEmptyViewCreated(view);
        // With no search word the empty view asks for a song or singer; with one, it reports that
        // nothing matched.
        view.setText(TextUtil.isEmpty(getSearchWord()) ? R.string.search_song_or_singer : R.string.no_search_result);
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_search_melody, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, final int position, SongInfo bean) {
        // The cover is centre-cropped and then passed through GlideCircleCropTransform with 1 and
        // the #EDEDED grey. The grey oval drawable shows while loading and on error.
        Glide.with(context)
                .load(bean.icon)
                .placeholder(R.drawable.oval_ededed)
                .error(R.drawable.oval_ededed)
                .transform(new CenterCrop(context), new GlideCircleCropTransform(context, 1, Color.parseColor("#EDEDED")))
                .into(holder.findImageById(R.id.iv_cover));
        //变色文字
        boolean match = false;
        // match records whether the title got the highlight, so the artist line is highlighted
        // only when the title was not.
        String title = TextUtil.string(bean.name);
        SpannableString spannableStr = new SpannableString(title);
        if (TextUtil.isNotEmpty(getSearchWord())) {
            // Only the first case-insensitive occurrence is coloured. For the word "love" and the
            // title "Love Story", startIndex is 0 and the span covers 0 to 4.
            int startIndex = TextUtil.indexOfIgnoreCase(title, getSearchWord());
            if (startIndex != -1) {
                spannableStr.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#FF5555")),
                        startIndex,
                        startIndex + getSearchWord().length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                match = true;
            }
        }
        holder.setText(R.id.tv_title, spannableStr);
        TextView tvSubTitle1 = (TextView) holder.findViewById(R.id.tv_sub_title_1),
                tvSubTitle2 = (TextView) holder.findViewById(R.id.tv_sub_title_2),
                tvTag1 = (TextView) holder.findViewById(R.id.tv_tag_1),
                tvTag2 = (TextView) holder.findViewById(R.id.tv_tag_2);
        ProgressBar progressBar = (ProgressBar) holder.findViewById(R.id.pb_download);
        Button button = (Button) holder.findViewById(R.id.btn_sing);
        String artist = TextUtil.string(bean.artist);
        // The first subtitle is the R.string.original text followed by the artist. The artist part
        // is coloured only when there is a search word, the title did not match, and the artist
        // contains the word.
        SpannableStringBuilder builder = new SpannableStringBuilder(TextUtil.getString(R.string.original));
        if (TextUtil.isNotEmpty(getSearchWord()) && !match) {
            int start = TextUtil.indexOfIgnoreCase(artist, getSearchWord());
            if (start != -1) {
                spannableStr = new SpannableString(artist);
                spannableStr.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#FF5555")),
                        start,
                        start + getSearchWord().length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(spannableStr);
            } else {
                builder.append(artist);
            }
        } else {
            builder.append(artist);
        }
        tvSubTitle1.setText(builder);
        // The second subtitle puts singCount, formatted by numToString, into the sing_song_num
        // string.
        tvSubTitle2.setText(TextUtil.getString(R.string.sing_song_num, TextUtil.numToString(bean.singCount)));
        //标签显示
        tvTag1.setVisibility(bean.hasOriginal() ? View.VISIBLE : View.GONE);
        tvTag2.setVisibility(bean.hasMel() ? View.VISIBLE : View.GONE);
        // The button mode comes from downloadInfo.state. Null, 100, 105 and any state not tested
        // below show Sing and start a download. 103 hands the tap to the listener, 102 shows
        // progress and cancels, 107 shows a smaller wait label with no action, and 106 offers a
        // retry.
        DownloadInfo downloadInfo = bean.downloadInfo;
        //按钮
        if (downloadInfo == null || downloadInfo.state == 100
                || downloadInfo.state == 105) {
            progressBar.setProgress(0);
            button.setText(R.string.sing);
            // The lambda reads bean.downloadInfo rather than the captured local, which can be null
            // here. Setting state 102 before downSong lets the next bind show the cancel mode.
            button.setOnClickListener(v -> {
                if (bean.downloadInfo == null) {
                    bean.downloadInfo = new DownloadInfo();
                }
                bean.downloadInfo.state = 102;
                Downloader.getInstance().downSong(bean);
            });
            button.setTextColor(Color.parseColor("#28B4D2"));
        } else if (downloadInfo.state == 103) {
            //已下载过
            progressBar.setProgress(100);
            // In this mode the bar is drawn at 100 and the text is white. The tap goes to the
            // listener with the bound position rather than to the Downloader.
            button.setText(R.string.extemportize);
            button.setTextColor(Color.WHITE);
            //按钮点击回调
            button.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            });
        } else if (downloadInfo.state == 102) {
            // The bar follows downloadInfo.progress, which the callbacks refresh on each report
            // before rebinding.
            progressBar.setProgress(downloadInfo.progress);
            button.setTextColor(Color.WHITE);
            button.setText(R.string.cancel);
            button.setOnClickListener(v -> {
                if (bean.downloadInfo == null) {
                    bean.downloadInfo = new DownloadInfo();
                }
                // State 105 is set before cancel, so the next bind falls back to the Sing mode of
                // the first branch.
                bean.downloadInfo.state = 105;
                Downloader.getInstance().cancel(bean);
            });
        } else if (downloadInfo.state == 107) {
            progressBar.setProgress(0);
            // RelativeSizeSpan(0.8f) draws the wait label at 80% of the button's text size. The
            // null listener makes taps do nothing while waiting.
            SpannableString spannableString = new SpannableString(TextUtil.getString(R.string.wait));
            spannableString.setSpan(
                    new RelativeSizeSpan(0.8f),
                    0,
                    spannableString.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            button.setText(spannableString);
            button.setTextColor(Color.parseColor("#28B4D2"));
            button.setOnClickListener(null);
        } else if (downloadInfo.state == 106) {
            progressBar.setProgress(0);
            button.setText(R.string.retry_now);
            // Retry calls downSong without changing the state first, so the row changes only when
            // the Downloader reports back.
            button.setTextColor(Color.parseColor("#28B4D2"));
            //按钮重新下载
            button.setOnClickListener(v -> Downloader.getInstance().downSong(bean));
        } else {
            // Any state not matched above gets the same Sing behaviour as the first branch.
            progressBar.setProgress(0);
            button.setText(R.string.sing);
            button.setTextColor(Color.parseColor("#28B4D2"));
            button.setOnClickListener(v -> {
                if (bean.downloadInfo == null) {
                    bean.downloadInfo = new DownloadInfo();
                }
                bean.downloadInfo.state = 102;
                Downloader.getInstance().downSong(bean);
            });
        }
        // Row taps pass the position captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });

    }

    /**
     * Returns a new callback each call. Every method looks the reported song up with indexOf and
     * ignores songs not in this list (index below 0). Otherwise it puts the reported downloadInfo
     * on the item and calls setItem, so onBindView redraws the button.
     */
    public Downloader.DownloadCallBack obtainItemDownloadCallBack() {
        return new Downloader.DownloadCallBack() {
            @Override
            public void onDownloadStart(SongInfo songInfo) {
                int index = indexOf(songInfo);
                if (index >= 0) {
                    SongInfo item = getItem(index);
                    item.downloadInfo = songInfo.downloadInfo;
                    setItem(index, item);
                }
            }

            @Override
            public void onConnected(SongInfo songInfo, long total, boolean isRangeSupport) {
                int index = indexOf(songInfo);
                if (index >= 0) {
                    SongInfo item = getItem(index);
                    item.downloadInfo = songInfo.downloadInfo;
                    setItem(index, item);
                }
            }

            @Override
            public void onProgress(SongInfo songInfo) {
                int index = indexOf(songInfo);
                if (index >= 0) {
                    SongInfo item = getItem(index);
                    item.downloadInfo = songInfo.downloadInfo;
                    setItem(index, item);
                }
            }

            @Override
            public void onComplete(SongInfo songInfo) {
                int index = indexOf(songInfo);
                if (index >= 0) {
                    SongInfo item = getItem(index);
                    item.downloadInfo = songInfo.downloadInfo;
                    setItem(index, item);
                }
            }

            @Override
            public void onDownloadPause(SongInfo songInfo) {
                int index = indexOf(songInfo);
                if (index >= 0) {
                    SongInfo item = getItem(index);
                    item.downloadInfo = songInfo.downloadInfo;
                    setItem(index, item);
                }
            }

            @Override
            public void onDownloadCancel(SongInfo songInfo) {
                int index = indexOf(songInfo);
                if (index >= 0) {
                    SongInfo item = getItem(index);
                    item.downloadInfo = songInfo.downloadInfo;
                    setItem(index, item);
                }
            }

            @Override
            public void onDownWait(SongInfo songInfo) {
                int index = indexOf(songInfo);
                if (index >= 0) {
                    SongInfo item = getItem(index);
                    item.downloadInfo = songInfo.downloadInfo;
                    setItem(index, item);
                }
            }

            @Override
            public void onFailure(SongInfo songInfo, DownloadException e) {
                // A failure shows a toast only for songs in this list and forces state 106, so the
                // row binds in retry mode.
                int index = indexOf(songInfo);
                if (index >= 0) {
                    TipHelper.showShort(R.string.download_failed);
                    SongInfo item = getItem(index);
                    DownloadInfo downloadInfo = songInfo.downloadInfo;
                    downloadInfo.state = 106;
                    item.downloadInfo = downloadInfo;
                    setItem(index, item);
                }
            }
        };
    }
}
