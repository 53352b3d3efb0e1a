/*
 * Binds song search results into list rows. Each row gets a circular cover, a title with the
 * search word highlighted regardless of case, a subtitle showing either a chorus starter's VIP
 * nick or the artist, tag badges, sing counts, and an action button. The button's label, enabled
 * state and click action come from the song's downloadInfo.state. Row clicks, long clicks and some
 * button clicks go to listeners set through the two setters. obtainItemDownloadCallBack gives the
 * downloader a callback that passes each event's song back into the list through setItem.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.ixvavex.interfaces.RecyclerViewItemLongClick;
import com.ixvavex.manager.Downloader;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.DownloadInfo;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.mode_v.VipInfoEntry;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.NickUtil;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;

public class SearchSubscribeSongsAdapter extends BaseSearchAdapter<SongInfo> {

    /**
     * Both listeners may stay null. The click handlers read these fields when a click happens, not
     * when the row is bound, so a listener set after binding still takes effect.
     */
    private RecyclerViewItemClick mOnItemClickListener;
    private RecyclerViewItemLongClick mOnItemLongClickListener;

    /**
     * Row clicks and some button clicks both call onItemClick with the same position, so a
     * listener can compare the clicked view's id with this constant to tell them apart.
     */
    public static final int BUTTON_SING = R.id.btn_sing;
    /**
     * Blue pill background, 20dp corners, used for the tag on non-chorus rows. This one drawable
     * instance is shared by every such row.
     */
    private final GradientDrawable mBgTag1 = new GradientDrawable();
    {
        mBgTag1.setCornerRadius(ResUtil.dimenDp(20));
        mBgTag1.setColor(Color.parseColor("#71A7F7"));
    }
    /**
     * Orange pill used for the chorus tag. Its initializer block runs at construction, after this
     * field is assigned.
     */
    private final GradientDrawable mBgTag2 = new GradientDrawable();
    {
        mBgTag2.setColor(Color.parseColor("#F59D47"));
        mBgTag2.setCornerRadius(ResUtil.dimenDp(20));
    }

    public void setOnItemClickListener(RecyclerViewItemClick mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemLongClickListener(RecyclerViewItemLongClick mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent) {
        return new BaseHolder2(R.layout.item_search_subscribed_songs, parent);
    }

    @Override
    public void onBindViewHolder(Context ctx, BaseHolder2 holder, SongInfo item, int position) {
        // Center-crop runs before the circular crop transform. The grey oval drawable shows while
        // the cover loads and when loading fails.
        Glide.with(ctx)
                .load(item.icon)
                .placeholder(R.drawable.oval_ededed)
                .error(R.drawable.oval_ededed)
                .transform(new CenterCrop(ctx), new GlideCircleCropTransform(ctx, 1, Color.parseColor("#EDEDED")))
                .into(holder.findImageById(R.id.iv_cover));

        // Set when the title matches. The subtitle only highlights the nick or artist when the
        // title had no match, so at most one field gets coloured.
        boolean highSearch = false;
        if (TextUtil.isNotEmpty(getSearchWord())) {
            // The match ignores case, so the span length comes from the search word itself. For
            // example, name "Hello World" with search "world" gives index 6, and characters 6 to
            // 11 are coloured.
            int index =  TextUtil.indexOfIgnoreCase(item.name, getSearchWord());
            if (index != -1 ) {
                highSearch = true;
                SpannableString nameString = new SpannableString(item.name);
                nameString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5555")), index,
                        index + getSearchWord().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_title, nameString);
            } else {
                holder.setText(R.id.tv_title, item.name);
            }
        } else {
            holder.setText(R.id.tv_title, item.name);
        }
        TextView tvSubTitle1 = holder.findViewById(R.id.tv_sub_title_1);
        TextView tvSubTitle2 = holder.findViewById(R.id.tv_sub_title_2);
        TextView tvTag1 = holder.findViewById(R.id.tv_tag_1);
        TextView tvTag2 = holder.findViewById(R.id.tv_tag_2);
        TextView tvTag3 = holder.findViewById(R.id.tv_tag_3);
        ProgressBar pbDownload = holder.findViewById(R.id.pb_download);
        Button btn = (Button) holder.findViewById(R.id.btn_sing);
        String artist = TextUtil.string(item.artist);
        if (item.isChorus) {
            SpannableStringBuilder builder = new SpannableStringBuilder(TextUtil.getString(R.string.who_launch_chorus1));

            // Uses the VIP data carried by the song when present, otherwise fetches the user by
            // the song's uid through MiniUserMgr.
            VipInfoEntry userInfo = item.getVipInfoEntry();
            if (userInfo == null) {
                userInfo = MiniUserMgr.get().getNonNullUser(item.uid).getVipInfoEntry();
            }

            // The search below runs on this sub result, not on the full artist string.
            String authorName = TextUtil.Nicks.sub(artist, 8);

            SpannableString name = new SpannableString(NickUtil.obtainVipNick(null, authorName, userInfo.getVipLevel(), true));
            if (!highSearch && TextUtil.isNotEmpty(getSearchWord()) ) {
                int index = TextUtil.indexOfIgnoreCase(authorName, getSearchWord());
                if (index != -1) {
                    // VIP users get a darker red highlight than the standard #FF5555.
                    name.setSpan(new ForegroundColorSpan(userInfo.isVip() ? Color.parseColor("#9e2631") : Color.parseColor("#FF5555")),
                            index, index + getSearchWord().length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            builder.append(name);
            tvSubTitle1.setText(builder);
            tvTag1.setBackground(mBgTag2);
            tvTag1.setText(R.string.song_chorus);
        } else {
            // setText followed by append builds one text: the original label plus the artist. Only
            // the artist part can be coloured.
            tvSubTitle1.setText(R.string.original);
            if (!highSearch && TextUtil.isNotEmpty(getSearchWord())) {
                int index = TextUtil.indexOfIgnoreCase(artist, getSearchWord());
                if (index != -1) {
                    SpannableString artistString = new SpannableString(artist);
                    artistString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5555")), index, index + getSearchWord().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvSubTitle1.append(artistString);
                }else {
                    tvSubTitle1.append(artist);
                }
            } else {
                tvSubTitle1.append(artist);
            }
            tvTag1.setBackground(mBgTag1);
            tvTag1.setText(R.string.song_src);
        }
        // Total sing count is formatted by numToString, while tv_sing_count below gets the raw
        // mySingCount.
        tvSubTitle2.setText(TextUtil.getString(R.string.sing_song_num, TextUtil.numToString(item.singCount)));
        tvTag2.setVisibility(item.hasOriginal() ? View.VISIBLE : View.GONE);
        tvTag3.setVisibility(item.hasMel() ? View.VISIBLE : View.GONE);

        holder.setText(R.id.tv_sing_count, TextUtil.getString(R.string.sung_count, item.mySingCount));
        holder.setVisibility(R.id.tv_sing_count, true);

        // Re-enabled on every bind because the downloading and waiting branches disable the
        // button. A recycled row would otherwise keep a disabled button.
        btn.setEnabled(true);
        DownloadInfo downloadInfo = item.downloadInfo;
        // A song with no download record is handled like state 103: the bar shows full and the
        // button forwards to the item click listener.
        if (downloadInfo == null || downloadInfo.state == 103) {// 下载完成
            pbDownload.setProgress(100);
            btn.setText(item.isChorus ? R.string.chorus : R.string.extemportize);
            btn.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            });
        } else if (downloadInfo.state == 100 || downloadInfo.state == 105){
            pbDownload.setProgress(0);
            btn.setText(item.isChorus ? R.string.chorus : R.string.extemportize);
            btn.setOnClickListener(v -> {
                if (item.downloadInfo == null) {
                    item.downloadInfo = new DownloadInfo();
                }
                item.downloadInfo.state = 102;
                Downloader.getInstance().downSong(item);
            });
        } else if (downloadInfo.state == 102){
            // The bar shows the record's progress value. The label is drawn at 80% size, and the
            // listener is cleared so a handler left from an earlier bind of this recycled view
            // cannot fire.
            pbDownload.setProgress(downloadInfo.progress);
            SpannableString str = new SpannableString(TextUtil.getString(R.string.song_downloading));
            str.setSpan(new RelativeSizeSpan(0.8f),0, str.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            btn.setText(str);
            btn.setOnClickListener(null);
            btn.setEnabled(false);
        } else if (downloadInfo.state == 107){
            pbDownload.setProgress(0);
            SpannableString str = new SpannableString(TextUtil.getString(R.string.wait));
            str.setSpan(new RelativeSizeSpan(0.8f),0, str.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            btn.setText(str);
            btn.setOnClickListener(null);
            btn.setEnabled(false);

        } else if (downloadInfo.state == 106) {
            pbDownload.setProgress(0);
            btn.setText(R.string.retry_now);
            btn.setOnClickListener(v -> {
                Downloader.getInstance().downSong(item);
            });
        } else {
            pbDownload.setProgress(100);
            btn.setText(item.isChorus ? R.string.chorus : R.string.extemportize);
            btn.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            });
        }

        // position is captured when the row is bound. The row click and the button click in the
        // finished branches both report this value.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
        // Returns false when no long-click listener is set, so the long press is not consumed.
        holder.itemView.setOnLongClickListener(v -> mOnItemLongClickListener != null && mOnItemLongClickListener.onItemLongClick(v, position));
    }

    /**
     * Every event method below does the same thing. It finds the event's song with indexOf and,
     * when the index is 0 or more, passes the song to setItem at that index. A song no longer in
     * the list is skipped.
     */
    public Downloader.DownloadCallBack obtainItemDownloadCallBack(int position) {
        return new Downloader.DownloadCallBack() {
            @Override
            public void onDownloadStart(SongInfo songInfo) {
                final int index = indexOf(songInfo);
                if (index >= 0) {
                    setItem(index, songInfo);
                }
            }

            @Override
            public void onConnected(SongInfo songInfo, long total, boolean rangeSupported) {
                final int index = indexOf(songInfo);
                if (index >= 0) {
                    setItem(index, songInfo);
                }
            }


            @Override
            public void onProgress(SongInfo songInfo) {
                // Progress events take the same path. The song's downloadInfo, including progress,
                // is what onBindViewHolder reads for this row.
                final int index = indexOf(songInfo);
                if (index >= 0) {
                    setItem(index, songInfo);
                }
            }

            @Override
            public void onComplete(SongInfo songInfo) {
                final int index = indexOf(songInfo);
                if (index >= 0 ) {
                    setItem(index, songInfo);
                }
            }

            @Override
            public void onDownloadPause(SongInfo songInfo) {
                final int index = indexOf(songInfo);
                if (index >= 0) {
                    setItem(index, songInfo);
                }
            }

            @Override
            public void onDownloadCancel(SongInfo songInfo) {
                final int index = indexOf(songInfo);
                if (index >= 0 ) {
                    setItem(index, songInfo);
                }
            }

            @Override
            public void onDownWait(SongInfo songInfo) {
                final int index = indexOf(songInfo);
                if (index >= 0) {
                    setItem(index, songInfo);
                }
            }

            @Override
            public void onFailure(SongInfo songInfo, DownloadException e) {
                final int index = indexOf(songInfo);
                if (index >= 0) {
                    setItem(index, songInfo);
                }
            }
        };
    }
}
