/*
 * Binds chorus-base search results into list rows. The search word is highlighted in the song
 * title, or in the singer name when the title has no match. Each row's button is driven by the
 * item's DownloadInfo state. A button tap either starts or cancels a download through the
 * Downloader singleton, or reports the click to the registered item listener. The callback from
 * obtainItemDownloadCallBack carries the Downloader's events back by copying each SongInfo's
 * DownloadInfo onto the matching item and storing it with setItem. The empty view shows a hint,
 * plus an optional top drawable that depends on whether a search word is present.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import androidx.core.content.ContextCompat;

import com.aspsine.multithreaddownload.core.DownloadException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.manager.Downloader;
import com.ixvavex.model.ChorusBase;
import com.ixvavex.model.DownloadInfo;
import com.ixvavex.model.SongInfo;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.MultiChorusSongTagView;
import com.ixvavex.wigets.LayoutInflater2;

public class SearchChorusBaseAdapter extends BaseSearchTabAdapter<ChorusBase> {
    /**
     * Exposes the button's view id. In state 103 both the button and the whole row call the same
     * onItemClick with the row position, so a listener can only tell them apart by the clicked
     * view's id.
     */
    public static final int BUTTON_SING = R.id.btn_sing;

    private RecyclerViewItemClick mOnItemClickListener;

    /**
     * Custom empty-view text for when no search word is set; null falls back to the built-in
     * search hint string.
     */
    private String mDefEmptyHint;
    /**
     * Boxed so that null can mean no drawable configured; while it is null the empty view gets
     * neither a drawable nor the extra padding.
     */
    private Integer mEmptyDrawableRes;
    /**
     * Drawable width in dp, converted with ResUtil.dimenDpInt; the height is derived from the
     * drawable's own aspect ratio.
     */
    private int mEmptyDrawableSize;
    /**
     * Button label used only in state 103; null or empty keeps the default chorus string.
     */
    private String mButtonText;

    public void setOnItemClickListener(RecyclerViewItemClick onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setDefEmptyHint(String defEmptyHint) {
        mDefEmptyHint = defEmptyHint;
        // Rebinds only when exactly one item is reported. While a longer result list is shown, the
        // new hint waits for the next refresh.
        if (getItemCount() == 1) {
            notifyDataSetChanged();
        }
    }

    public void setEmptyDrawable(int emptyDrawableRes, int size) {
        mEmptyDrawableRes = emptyDrawableRes;
        mEmptyDrawableSize = size;
        // Same single-item check as setDefEmptyHint; resource and size are read together in
        // onEmptyViewCreated, so both are set here before any rebind.
        if (getItemCount() == 1) {
            notifyDataSetChanged();
        }
    }

    public void setButtonText(String buttonText) {
        // No rebind follows, so rows already bound keep their old label until they are bound
        // again.
        mButtonText = buttonText;
    }

    public void setButtonText(int resId) {
        // The string is resolved once, at call time, and stored as plain text.
        mButtonText = TextUtil.getString(resId);
    }

    @Override
    protected void onEmptyViewCreated(TextView emptyView) {
        super.onEmptyViewCreated(emptyView);
        // A custom hint replaces only the text shown with no search word; once a search word is
        // set, the no-result string is always used.
        if (mDefEmptyHint != null) {
            emptyView.setText(TextUtil.isEmpty(getSearchWord()) ? mDefEmptyHint : TextUtil.getString(R.string.no_search_result));
        } else {
            emptyView.setText(TextUtil.isEmpty(getSearchWord()) ? R.string.search_song_or_singer : R.string.no_search_result);
        }

        if (mEmptyDrawableRes != null) {
            Drawable drawable;
            // The drawable is loaded only when a search word is present, so it accompanies the
            // no-result text and never the initial hint.
            if (TextUtil.isEmpty(getSearchWord())) {
                drawable = null;
            } else {
                drawable = ContextCompat.getDrawable(emptyView.getContext(), mEmptyDrawableRes);
            }
            if (drawable != null) {
                int width = ResUtil.dimenDpInt(mEmptyDrawableSize);
                // Height keeps the intrinsic aspect ratio with integer math. For example, a
                // 200x100 intrinsic drawable and a converted width of 360 px give 100 * 360 / 200
                // = 180 px.
                int height = drawable.getIntrinsicHeight() * width / drawable.getIntrinsicWidth();
                // setCompoundDrawables draws with the drawable's current bounds, so the bounds
                // must be set before this call.
                drawable.setBounds(0, 0, width, height);
                emptyView.setCompoundDrawables(null, drawable, null, null);
            }
            // Padding is applied whenever a drawable resource is configured, even on the
            // no-search-word path where no drawable is set.
            emptyView.setCompoundDrawablePadding(ResUtil.dimenDpInt(10));
        }
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_search_chorus_base, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, final int position, final ChorusBase base) {
        // Placeholder and error use the same filler drawable, so a loading, missing or failed
        // cover looks alike.
        Glide.with(context)
                .load(base.getCover())
                .placeholder(R.drawable.oval_ededed)
                .error(R.drawable.oval_ededed)
                .transform(new CenterCrop(context), new GlideCircleCropTransform(context, 1, Color.parseColor("#EDEDED")))
                .into(holder.findImageById(R.id.iv_cover));

        String songName = TextUtil.string(base.getName());
        SpannableString songNameSpan = new SpannableString(songName);
        boolean matchTitle = false;
        if (TextUtil.isNotEmpty(getSearchWord())) {
            // Case-insensitive lookup, with the span length taken from the search word. For
            // example, title "Hello World" and word "world" give index 6 and color characters 6 to
            // 11.
            int matchIndex = TextUtil.indexOfIgnoreCase(songName, getSearchWord());
            if (matchIndex != -1) {
                // Recorded so the singer name is searched only when the title had no match,
                // keeping at most one highlighted field per row, title first.
                matchTitle = true;
                songNameSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5555")),
                        matchIndex, matchIndex + getSearchWord().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        holder.setText(R.id.tv_title, songNameSpan);

        TextView tvSingerName = holder.findViewById(R.id.tv_sub_title_1);

        TextView tvTag1 = holder.findViewById(R.id.tv_tag_1);
        TextView tvTag2 = holder.findViewById(R.id.tv_tag_2);
        MultiChorusSongTagView multiChorusSongTagView = holder.findViewById(R.id.multi_chorus_song_tag_view);

        ProgressBar pbDownload = holder.findViewById(R.id.pb_download);
        Button btnSing = holder.findViewById(R.id.btn_sing);
        TextView tvChorusNumber = holder.findViewById(R.id.tv_chorus_count);
        TextView tvSize = holder.findViewById(R.id.tv_size);

        String singerName = TextUtil.string(base.getSingerNick());
        SpannableStringBuilder singerNameSsb = new SpannableStringBuilder();
        if (TextUtil.isNotEmpty(getSearchWord()) && !matchTitle) {
            int matchIndex = TextUtil.indexOfIgnoreCase(singerName, getSearchWord());
            if (matchIndex != -1) {
                SpannableString singerNameSpan = new SpannableString(singerName);
                singerNameSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5555")),
                        matchIndex, matchIndex + getSearchWord().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                singerNameSsb.append(singerNameSpan);
            } else {
                singerNameSsb.append(singerName);
            }
        } else {
            singerNameSsb.append(singerName);
        }
        tvSingerName.setText(singerNameSsb);
        // Visibility is set for both cases on every bind, because a recycled row still holds the
        // previous item's tag visibility.
        tvTag1.setVisibility(base.hasOriginal() ? View.VISIBLE : View.GONE);
        tvTag2.setVisibility(base.hasMel() ? View.VISIBLE : View.GONE);
        multiChorusSongTagView.setInfo(base.getChorusType(), base.getMultiChorusBaseHeadcount());
        // The size value is formatted with %s and an M suffix, so it is shown exactly as the model
        // returns it.
        tvSize.setText(TextUtil.format("%sM", base.getSize()));
        DownloadInfo downloadInfo = base.getDownloadInfo();
        // A null DownloadInfo and states 100 and 105 all get the sing look with zero progress. The
        // tap creates a DownloadInfo if missing and marks it 102 before calling the Downloader, so
        // the item already carries 102 when callbacks arrive.
        if (downloadInfo == null || downloadInfo.state == 100 || downloadInfo.state == 105) {
            pbDownload.setProgress(0);
            btnSing.setText(R.string.sing);
            btnSing.setOnClickListener(v -> {
                if (base.getDownloadInfo() == null) {
                    base.setDownloadInfo(new DownloadInfo());
                }
                base.getDownloadInfo().state = 102;
                Downloader.getInstance().downSong(base.toSongInfo());
            });
            btnSing.setTextColor(Color.parseColor("#28B4D2"));
        } else if (downloadInfo.state == 103) {
            pbDownload.setProgress(100);
            if (TextUtil.isNotEmpty(mButtonText)) {
                btnSing.setText(mButtonText);
            } else {
                btnSing.setText(R.string.chorus);
            }
            btnSing.setTextColor(Color.WHITE);
            btnSing.setOnClickListener(v -> {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, position);
            });
        } else if (downloadInfo.state == 102) {
            pbDownload.setProgress(downloadInfo.progress);
            btnSing.setTextColor(Color.WHITE);
            btnSing.setText(R.string.cancel);
            btnSing.setOnClickListener(v -> {
                if (base.getDownloadInfo() == null) {
                    base.setDownloadInfo(new DownloadInfo());
                }
                base.getDownloadInfo().state = 105;
                Downloader.getInstance().cancel(base.toSongInfo());
            });
        } else if (downloadInfo.state == 107) {
            pbDownload.setProgress(0);
            SpannableString string = new SpannableString(TextUtil.getString(R.string.wait));
            string.setSpan(new RelativeSizeSpan(0.8f), 0, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            btnSing.setText(string);
            btnSing.setTextColor(Color.parseColor("#28B4D2"));
            btnSing.setOnClickListener(null);
        } else if (downloadInfo.state == 106) {
            pbDownload.setProgress(0);
            btnSing.setText(R.string.retry_now);
            btnSing.setTextColor(Color.parseColor("#28B4D2"));
            btnSing.setOnClickListener(v -> Downloader.getInstance().downSong(base.toSongInfo()));
        } else {
            pbDownload.setProgress(0);
            btnSing.setText(R.string.sing);
            btnSing.setTextColor(Color.parseColor("#28B4D2"));
            btnSing.setOnClickListener(v -> {
                if (base.getDownloadInfo() == null) {
                    base.setDownloadInfo(new DownloadInfo());
                }
                base.getDownloadInfo().state = 102;
                Downloader.getInstance().downSong(base.toSongInfo());
            });
        }
        tvChorusNumber.setText(TextUtil.getString(R.string.chorus_count_d, base.getChorusNumber()));

        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, position);
        });
    }

    /**
     * Builds a new callback on each call. Every event looks the song up with indexOf, and songs
     * not in this adapter give a negative index and are ignored. For a match, the song's
     * DownloadInfo is copied onto the item and written back through setItem.
     */
    public Downloader.DownloadCallBack obtainItemDownloadCallBack() {
        return new Downloader.DownloadCallBack() {
            @Override
            public void onDownloadStart(SongInfo song) {
                int index = indexOf(song);
                if (index >= 0) {
                    ChorusBase base = getItem(index);
                    base.setDownloadInfo(song.downloadInfo);
                    setItem(index, base);
                }
            }

            @Override
            public void onConnected(SongInfo song, long total, boolean isRangeSupport) {
                int index = indexOf(song);
                if (index >= 0) {
                    ChorusBase base = getItem(index);
                    base.setDownloadInfo(song.downloadInfo);
                    setItem(index, base);
                }
            }

            @Override
            public void onProgress(SongInfo song) {
                int index = indexOf(song);
                if (index >= 0) {
                    ChorusBase base = getItem(index);
                    base.setDownloadInfo(song.downloadInfo);
                    setItem(index, base);
                }
            }

            @Override
            public void onComplete(SongInfo song) {
                int index = indexOf(song);
                if (index >= 0) {
                    ChorusBase base = getItem(index);
                    base.setDownloadInfo(song.downloadInfo);
                    setItem(index, base);
                }
            }

            @Override
            public void onDownloadPause(SongInfo song) {
                int index = indexOf(song);
                if (index >= 0) {
                    ChorusBase base = getItem(index);
                    base.setDownloadInfo(song.downloadInfo);
                    setItem(index, base);
                }
            }

            @Override
            public void onDownloadCancel(SongInfo song) {
                int index = indexOf(song);
                if (index >= 0) {
                    ChorusBase base = getItem(index);
                    base.setDownloadInfo(song.downloadInfo);
                    setItem(index, base);
                }
            }

            @Override
            public void onDownWait(SongInfo song) {
                int index = indexOf(song);
                if (index >= 0) {
                    ChorusBase base = getItem(index);
                    base.setDownloadInfo(song.downloadInfo);
                    setItem(index, base);
                }
            }

            @Override
            public void onFailure(SongInfo song, DownloadException e) {
                int index = indexOf(song);
                if (index >= 0) {
                    TipHelper.showShort(R.string.download_failed);
                    ChorusBase base = getItem(index);
                    DownloadInfo info = song.downloadInfo;
                    info.state = 106;
                    base.setDownloadInfo(info);
                    setItem(index, base);
                }
            }
        };
    }
}
