/*
 * Adapter for a RecyclerView list of songs to pick for singing. It keeps a list of SongInfo;
 * unless built for chorus mode, a special entry sits at index 0 and is drawn with its own layout
 * and a single button. Regular rows show a cover, the title or artist with the search word
 * highlighted, tags, and a button whose text, enabled state and click target depend on
 * downloadInfo.state. When the list is empty, one hint row is shown instead.
 * obtainItemDownloadCallBack returns a Downloader callback that finds each reported song with
 * indexOf and rebinds or inserts its row.
 */
package com.ixvavex.ktv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.ixvavex.interfaces.Action2;
import com.ixvavex.interfaces.RecyclerViewItemLongClick;
import com.ixvavex.manager.Downloader;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.DownloadInfo;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.mode_v.VipInfoEntry;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.NickUtil;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class KTVSelectSongAdapter extends BaseAdapter2 {

    /**
     * Button clicks pass v.getId(), which is this id, so a listener can compare against it to tell
     * a button press from a whole-row click.
     */
    public static final int BUTTON_ID = R.id.btn_sing;
    public static final int EMPTY_ID = R.id.layout_song_empty;

    /**
     * Used both as a SongInfo.type marker and as a view type, because getItemViewType returns the
     * item's type field unchanged.
     */
    public static final int ORATORIO_SONG_INFO_TYPE = 128812;
    /**
     * Returned by getItemViewType only for positions past the end of mData, which happens only for
     * the padding row when mData is empty.
     */
    private static final int TYPE_EMPTY = 21736;

    /**
     * In non-chorus mode index 0 holds the special entry, so positions here are one greater than
     * positions in a list passed to setData.
     */
    private final List<SongInfo> mData = new ArrayList<>();

    private Action2<Integer, SongInfo> mOnItemClickListener;
    private RecyclerViewItemLongClick mOnItemLongClickListener;

    /**
     * A null or empty word turns highlighting off; matches are found without regard to case.
     */
    private String mSearchWord;//搜索关键词
    /**
     * Null in chorus mode; otherwise the same instance is put back at index 0 by each setData
     * call.
     */
    private final SongInfo mOratorioSongInfo;
    private String mEmptyTxt;

    /**
     * Built once and shared by every row; tag 1 is the background for solo songs and tag 2 for
     * chorus songs.
     */
    private final GradientDrawable mBgTag1;
    private final GradientDrawable mBgTag2;

    private String mButtonText;

    /**
     * Controls whether tv_sing_count is visible in each regular row.
     */
    private boolean mShowSingCount;

    /**
     * With chorus set there is no special entry, so the list can become empty and show the hint
     * row.
     */
    public KTVSelectSongAdapter(boolean chorus) {
        if (chorus) {
            mOratorioSongInfo = null;
        } else {
            mOratorioSongInfo = new SongInfo();
            mOratorioSongInfo.type = ORATORIO_SONG_INFO_TYPE;
            mData.add(mOratorioSongInfo);
        }
        mBgTag1 = new GradientDrawable();
        mBgTag1.setCornerRadius(ResUtil.dimenDp(20));
        mBgTag1.setColor(Color.parseColor("#71A7F7"));
        mBgTag2 = new GradientDrawable();
        mBgTag2.setColor(Color.parseColor("#F59D47"));
        mBgTag2.setCornerRadius(ResUtil.dimenDp(20));
    }

    public void setOnItemClickListener(Action2<Integer, SongInfo> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(RecyclerViewItemLongClick onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Songs that Downloader reports as downloading are skipped; every other item, including the
     * special entry, re-checks its download state before one full refresh.
     */
    public void checkDownload() {
        for (SongInfo songInfo : mData) {
            if (!Downloader.getInstance().isDownloading(songInfo.id)) {
                songInfo.checkDownload();
            }
        }
        notifyDataSetChanged();
    }


    /**
     * A null list leaves only the special entry, or in chorus mode an empty list that shows the
     * hint row.
     */
    public void setData(List<SongInfo> list) {
        mData.clear();
        if (mOratorioSongInfo != null) {
            mData.add(mOratorioSongInfo);
        }
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Same as setData(list) but also sets the search word, so both changes go out in one refresh.
     */
    public void setData(List<SongInfo> list, String searchWord) {
        mData.clear();
        if (mOratorioSongInfo != null) {
            mData.add(mOratorioSongInfo);
        }
        if (list != null) {
            mData.addAll(list);
        }
        mSearchWord = searchWord;
        notifyDataSetChanged();
    }

    /**
     * The index counts the special entry, so index 1 is the first position after it in non-chorus
     * mode.
     */
    public void addItem(int index, SongInfo songInfo) {
        mData.add(index, songInfo);
        notifyDataSetChanged();
    }

    /**
     * The copy includes the special entry when present.
     */
    public List<SongInfo> getData() {
        return new ArrayList<>(mData);
    }

    /**
     * Only the one row is rebound; an index outside mData makes List.set throw.
     */
    public void setItem(int index, SongInfo songInfo) {
        mData.set(index, songInfo);
        notifyItemChanged(index);
    }

    public int indexOf(SongInfo value) {
        return mData.indexOf(value);
    }

    /**
     * An out-of-range index is caught and yields null instead of throwing; a removed null element
     * triggers no refresh.
     */
    public SongInfo remove(int index) {
        try {
            SongInfo songInfo = mData.remove(index);
            if (songInfo != null) {
                notifyDataSetChanged();
            }
            return songInfo;
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public com.ixvavex.util.BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return new com.ixvavex.util.BaseHolder2(R.layout.item_ktv_select_song_empty, parent);
        } else if (viewType == ORATORIO_SONG_INFO_TYPE) {
            return new com.ixvavex.util.BaseHolder2(R.layout.item_ktv_select_song_oratorio, parent);
        }
        return new com.ixvavex.util.BaseHolder2(R.layout.item_ktv_select_song, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, final com.ixvavex.util.BaseHolder2 holder, final int position) {
        // The hint row reports its own view id with a new empty SongInfo, so a listener must not
        // rely on that object's fields.
        if (getItemViewType(position) == TYPE_EMPTY) {
            holder.setText(R.id.tv_hint, mEmptyTxt);
            holder.itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onAction(v.getId(), new SongInfo());
                }
            });
            return;
        }

        // For the special entry, the button and the whole row both report to the same listener,
        // told apart only by the view id.
        SongInfo songInfo = mData.get(position);
        if (songInfo.type == ORATORIO_SONG_INFO_TYPE) {
            Button button = (Button) holder.findViewById(R.id.btn_sing);
            button.setText(mButtonText);
            button.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onAction(v.getId(), songInfo);
                }
            });
            holder.itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onAction(v.getId(), songInfo);
                }
            });
            return;
        }
        //封面
        Glide.with(context).load(songInfo.icon)
                .placeholder(R.drawable.oval_ededed).error(R.drawable.oval_ededed)
                .transform(new CenterCrop(context), new GlideCircleCropTransform(context, 1, Color.parseColor("#EDEDED")))
                .into(holder.findImageById(R.id.iv_cover));

        // When the title matches, the artist is not highlighted, so at most one of the two fields
        // is coloured.
        boolean needHighlight = false;
        //有查询条件,并且歌名命中搜索词
        if (TextUtil.isNotEmpty(mSearchWord)) {
            // Example: name "Hello" and word "ll" give index 2, so characters 2 to 4 turn red; the
            // span length comes from the search word, not the matched text.
            int indexOf = TextUtil.indexOfIgnoreCase(songInfo.name, mSearchWord);
            needHighlight = indexOf != -1;
            if (needHighlight) {
                SpannableString name = new SpannableString(songInfo.name);
                name.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5555")), indexOf, indexOf + mSearchWord.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_title, name);
            } else {
                holder.setText(R.id.tv_title, songInfo.name);
            }
        } else {
            holder.setText(R.id.tv_title, songInfo.name);
        }
        TextView subTitle1 = (TextView) holder.findViewById(R.id.tv_sub_title_1);
        TextView subTitle2 = (TextView) holder.findViewById(R.id.tv_sub_title_2);
        TextView tv_tag_1 = (TextView) holder.findViewById(R.id.tv_tag_1);
        TextView tv_tag_2 = (TextView) holder.findViewById(R.id.tv_tag_2);
        TextView tv_tag_3 = (TextView) holder.findViewById(R.id.tv_tag_3);
        ProgressBar pb_download = (ProgressBar) holder.findViewById(R.id.pb_download);
        Button button = (Button) holder.findViewById(R.id.btn_sing);
        //歌手名
        if (songInfo.isChorus) {//合唱
            // Chorus rows show a prefix string followed by the artist nickname cut to 8 characters
            // and passed through NickUtil.obtainVipNick with the VIP level.
            SpannableStringBuilder artistBuilder = new SpannableStringBuilder(TextUtil.getString(R.string.who_launch_chorus1));//发起合唱

            VipInfoEntry vipInfoEntry = songInfo.getVipInfoEntry();
            // A VIP entry on the song takes priority; otherwise the cached user for songInfo.uid
            // supplies it.
            if (vipInfoEntry == null) {//从本地获取vip信息
                vipInfoEntry = MiniUserMgr.get().getNonNullUser(songInfo.uid).getVipInfoEntry();
            }
            String sub = TextUtil.Nicks.sub(songInfo.artist, 8);
            SpannableString artistSpannable = new SpannableString(NickUtil.obtainVipNick(null, sub, vipInfoEntry.getVipLevel(), true));

            // The match is looked for in the shortened nickname, so a word that falls beyond the
            // cut is not highlighted; VIP users get a darker highlight colour.
            if (!needHighlight && TextUtil.isNotEmpty(mSearchWord)) {
                int indexOf = TextUtil.indexOfIgnoreCase(sub, mSearchWord);
                if (indexOf != -1) {//高亮关键词
                    String cl = "#FF5555";
                    cl = vipInfoEntry.isVip() ? "#9E2631" : cl;
                    artistSpannable.setSpan(new ForegroundColorSpan(Color.parseColor(cl)), indexOf, indexOf + mSearchWord.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            artistBuilder.append(artistSpannable);
            subTitle1.setText(artistBuilder);
            tv_tag_2.setBackground(mBgTag2);
            tv_tag_2.setText(R.string.song_chorus);//合唱
        } else {
            // Solo rows start with the fixed label, then append the artist, with the matched part
            // in red when the title did not match.
            subTitle1.setText(R.string.original);//原唱
            if (!needHighlight && TextUtil.isNotEmpty(mSearchWord)) {
                int indexOf = TextUtil.indexOfIgnoreCase(songInfo.artist, mSearchWord);
                if (indexOf != -1) {//高亮关键词
                    SpannableString artistSpannable = new SpannableString(songInfo.artist);
                    artistSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5555")), indexOf, indexOf + mSearchWord.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    subTitle1.append(artistSpannable);
                } else {
                    subTitle1.append(songInfo.artist);
                }
            } else {
                subTitle1.append(songInfo.artist);
            }
            tv_tag_2.setBackground(mBgTag1);
            tv_tag_2.setText(R.string.song_src);//原唱
        }
        //多少人唱过
        subTitle2.setText(TextUtil.getString(R.string.sing_song_num, TextUtil.numToString(songInfo.singCount)));
        // Tag 1 and tag 3 are hidden with GONE, not INVISIBLE, so they take no space when absent.
        tv_tag_1.setVisibility(songInfo.hasOriginal() ? View.VISIBLE : View.GONE);
        tv_tag_3.setVisibility(songInfo.hasMel() ? View.VISIBLE : View.GONE);

        holder.setText(R.id.tv_sing_count, TextUtil.getString(R.string.sung_count, songInfo.mySingCount));
        // The count text is always set, but it is shown only when setShowSingCount(true) was
        // called.
        holder.setVisibility(R.id.tv_sing_count, mShowSingCount);

        // Holders are recycled and two branches below disable the button, so each bind starts from
        // enabled.
        button.setEnabled(true);

        // A song with no download info is treated like a finished download: full progress bar and
        // clicks go to the listener.
        if (songInfo.downloadInfo == null || songInfo.downloadInfo.state == 103) {//同样显示点击
            pb_download.setProgress(100);
            button.setText(mButtonText);
            button.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onAction(v.getId(), songInfo);
                }
            });
        } else if (songInfo.downloadInfo.state == 102) {//正在下载中
            // The click listener is cleared so a lambda left from an earlier bind of this recycled
            // button cannot fire while it is disabled.
            pb_download.setProgress(songInfo.downloadInfo.progress);
            button.setEnabled(false);
            SpannableString spannableString = new SpannableString(TextUtil.getString(R.string.song_downloading));
            spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            button.setText(spannableString);
            button.setOnClickListener(null);
        } else if (songInfo.downloadInfo.state == 107) {//等待下载中
            pb_download.setProgress(0);
            button.setEnabled(false);
            SpannableString spannableString = new SpannableString(TextUtil.getString(R.string.wait));
            spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            button.setText(spannableString);
            button.setOnClickListener(null);
        } else if (songInfo.downloadInfo.state == 106) {//下载失败
            pb_download.setProgress(0);
            button.setText(R.string.retry_now);//立即重试
            button.setOnClickListener(v -> Downloader.getInstance().downSong(songInfo));
        } else if (songInfo.downloadInfo.state == 100 || songInfo.downloadInfo.state == 105) {//未下载歌曲
            pb_download.setProgress(0);
            button.setText(mButtonText);
            button.setOnClickListener(v -> {
                if (songInfo.downloadInfo == null) {
                    songInfo.downloadInfo = new DownloadInfo();
                }
                songInfo.downloadInfo.state = 102;
                Downloader.getInstance().downSong(songInfo);//点击下载
            });
        } else {//已下载
            pb_download.setProgress(100);
            button.setText(mButtonText);
            button.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onAction(v.getId(), songInfo);
                }
            });
        }
        // The row click reaches the listener in every download state, even while the button is
        // disabled.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onAction(v.getId(), songInfo);
            }
        });
        // The long click is consumed only when a listener exists and returns true; the position is
        // the one bound here, not looked up again at click time.
        holder.itemView.setOnLongClickListener(v -> mOnItemLongClickListener != null && mOnItemLongClickListener.onItemLongClick(v, position));
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with mData empty, getItemCount returns 1 and position 0 takes this branch.
        if (position >= mData.size()) {
            return TYPE_EMPTY;
        }
        return mData.get(position).type;
    }

    //设置最小项为一项，防止出现空布局
    @Override
    public int getItemCount() {
        return Math.max(mData.size(), 1);
    }

    public void setSearchWord(String searchWord) {
        // The comparison goes through ObjUtil.equals, and the refresh happens only when the word
        // changes.
        if (!ObjUtil.equals(mSearchWord, searchWord)) {
            mSearchWord = searchWord;
            notifyDataSetChanged();
        }
    }

    public void setShowSingCount(boolean showSingCount) {
        mShowSingCount = showSingCount;
        notifyDataSetChanged();
    }

    public void setButtonText(String text) {
        mButtonText = text;
        notifyDataSetChanged();
    }

    /**
     * The text is shown only by the hint row, which exists only while mData is empty, so other
     * cases need no refresh.
     */
    public void setEmptyText(String text) {
        mEmptyTxt = text;
        if (mData.size() == 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * The position counts the special entry and is not range-checked here.
     */
    public SongInfo getItem(int position) {
        return mData.get(position);
    }

    /**
     * The type selects which new songs get inserted: 0 takes all, 1 only solo songs, 2 only chorus
     * songs; other values never insert.
     */
    public Downloader.DownloadCallBack obtainItemDownloadCallBack(final int type) {
        return new Downloader.DownloadCallBack() {
            @Override
            public void onDownloadStart(SongInfo song) {
                // Example: in non-chorus mode a new solo song with type 1 goes in at position 1,
                // right after the special entry; with type 2 it is not added.
                int index = indexOf(song);
                if (index >= 0) {
                    setItem(index, song);
                } else {
                    int position = mOratorioSongInfo != null ? 1 : 0;//特殊的一项
                    if (type == 0) {
                        addItem(position, song);
                    } else if (type == 1 && !song.isChorus) {
                        addItem(position, song);
                    } else if (type == 2 && song.isChorus) {
                        addItem(position, song);
                    }
                }
            }

            @Override
            public void onConnected(SongInfo song, long totalLength, boolean isRangeSupport) {
                // This and the callbacks below only rebind a song already in the list; a song that
                // indexOf does not find is ignored.
                int index = indexOf(song);
                if (index >= 0) {
                    setItem(index, song);
                }
            }

            @Override
            public void onProgress(SongInfo song) {
                int index = indexOf(song);
                if (index >= 0) {
                    setItem(index, song);
                }
            }

            @Override
            public void onComplete(SongInfo song) {
                int index = indexOf(song);
                if (index >= 0) {
                    setItem(index, song);
                }
            }

            @Override
            public void onDownloadPause(SongInfo song) {
                int index = indexOf(song);
                if (index >= 0) {
                    setItem(index, song);
                }
            }

            @Override
            public void onDownloadCancel(SongInfo song) {
                int index = indexOf(song);
                if (index >= 0) {
                    setItem(index, song);
                }
            }

            @Override
            public void onDownWait(SongInfo song) {
                int index = indexOf(song);
                if (index >= 0) {
                    setItem(index, song);
                }
            }

            @Override
            public void onFailure(SongInfo song, DownloadException e) {
                int index = indexOf(song);
                if (index >= 0) {
                    setItem(index, song);
                }
            }
        };
    }
}
