/*
 * Feeds a RecyclerView with songs, drawing each row's cover, highlighted title and artist, tags,
 * sing counts and a sing button whose label, colour, progress and click action follow the song's
 * download state. When the list is empty, getItemCount still reports one row and getItemViewType
 * routes it to a separate empty layout that shows mEmptyTxt. The data methods and setters keep
 * mData and the screen in step through notify calls. obtainItemDownloadCallBack returns a
 * Downloader callback that finds each reported song with indexOf and rebinds it through setItem,
 * inserting unknown songs at the top according to a type filter.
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
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideRoundTransform;
import com.ixvavex.util.NickUtil;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.MultiChorusSongTagView;

import java.util.ArrayList;
import java.util.List;

public class SubscribedSongsAdapter extends BaseAdapter2 {

    /**
     * View type of the placeholder row; getItemViewType returns it for positions past mData, and
     * since getItemCount is max(size, 1) that only happens at position 0 of an empty list.
     */
    private static final int TYPE_EMPTY = 29236;
    /**
     * Adapter-owned list; setData copies into it and getData returns a new list, so outside
     * callers never hold this list object, though the SongInfo elements are shared.
     */
    private final List<SongInfo> mData;
    private final boolean mKtvRoomTag;
    private RecyclerViewItemClick mOnItemClickListener;
    private RecyclerViewItemLongClick mOnItemLongClickListener;
    /**
     * Search term highlighted case-insensitively in the title, or in the artist when the title has
     * no match; null or empty turns highlighting off.
     */
    private String mSearchWord;
    private boolean mShowSingCount;
    /**
     * Rounded left-to-right gradients for the first tag: mBgTag1 on solo rows, mBgTag2 on chorus
     * rows; each instance is reused by every bound row.
     */
    private final GradientDrawable mBgTag1, mBgTag2;
    /**
     * When non-empty, replaces the chorus or solo label on the sing button in every state that
     * shows a sing label.
     */
    private String mButtonText;
    private String mEmptyTxt;
    private View.OnClickListener mOnEmptyClickListener;

    /**
     * Both tag gradients are built once here with a 3dp corner radius so binding never allocates
     * them per row.
     */
    public SubscribedSongsAdapter(boolean ktvRoomTag) {
        mKtvRoomTag = ktvRoomTag;
        mData = new ArrayList<>();
        mBgTag1 = new GradientDrawable();
        mBgTag1.setCornerRadius(ResUtil.dimenDp(3));
        mBgTag1.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        mBgTag1.setColors(new int[]{-13658625, -10570502, -8007693});
        mBgTag2 = new GradientDrawable();
        mBgTag2.setCornerRadius(ResUtil.dimenDp(3));
        mBgTag2.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        mBgTag2.setColors(new int[]{-26582, -348829, -802673});
    }

    /**
     * Replaces the contents with a copy of data; null just clears, which leaves only the empty
     * row. The search word is kept as it was.
     */
    public void setData(List<SongInfo> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Same as setData(List) but also sets the search word, with one refresh covering both changes.
     */
    public void setData(List<SongInfo> data, String searchWords) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        this.mSearchWord = searchWords;
        notifyDataSetChanged();
    }

    /**
     * Position must be from 0 to size or the list throws; the whole list is redrawn, not just the
     * new row.
     */
    public void addItem(int position,SongInfo info){
        mData.add(position,info);
        notifyDataSetChanged();
    }

    public List<SongInfo> getData() {
        return new ArrayList<>(mData);
    }

    /**
     * Index must already exist; only that row is rebound.
     */
    public void setItem(int index, SongInfo info) {
        mData.set(index, info);
        notifyItemChanged(index);
    }

    /**
     * Matching uses SongInfo.equals, so whether a different but equal object is found depends on
     * that method.
     */
    public int indexOf(SongInfo info) {
        return mData.indexOf(info);
    }

    public SongInfo getItem(int pos) {
        return mData.get(pos);
    }

    /**
     * Returns the removed song, or null when pos is out of range (the exception is swallowed) or
     * the stored element was null; only a non-null removal refreshes.
     */
    public SongInfo remove(int pos) {
        try {
            SongInfo removeItem = mData.remove(pos);
            if (removeItem != null) {
                notifyDataSetChanged();
                return removeItem;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Refreshes only when an equal element was actually in the list; null is ignored.
     */
    public void remove(SongInfo songInfo) {
        if (songInfo != null && mData.remove(songInfo)) {
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(RecyclerViewItemClick onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(RecyclerViewItemLongClick onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    public void setOnEmptyClickListener(View.OnClickListener onEmptyClickListener) {
        mOnEmptyClickListener = onEmptyClickListener;
    }

    /**
     * Asks every song the Downloader is not actively fetching to re-evaluate its own download
     * state, then redraws all rows so each sing button matches.
     */
    public void checkDownload() {
        for (SongInfo songInfo : mData) {
            if (!Downloader.getInstance().isDownloading(songInfo.id)) {
                songInfo.checkDownload();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty row gets its own layout; every other view type uses the song row layout.
        if (viewType == TYPE_EMPTY) {
            return new BaseHolder2(R.layout.item_subscribed_songs_empty, parent);
        } else {
            return new BaseHolder2(R.layout.item_subscribed_songs, parent);
        }

    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        // Only the hint and click listener are bound here; mData has no element at this position
        // and must not be read.
        if (getItemViewType(position) == TYPE_EMPTY) {
            holder.setText(R.id.tv_hint, mEmptyTxt);
            holder.itemView.setOnClickListener(mOnEmptyClickListener);
            return;
        }
        SongInfo data = mData.get(position);
        // The cover is centre-cropped and then passed through GlideRoundTransform; the same
        // rounded grey drawable stands in while loading and on error.
        Glide.with(context).load(data.icon)
                .placeholder(R.drawable.radius_background_ededed_5dp)
                .error(R.drawable.radius_background_ededed_5dp)
                .transform(new CenterCrop(context)
                        , new GlideRoundTransform(context, 5, 1, Color.parseColor("#EDEDED")))
                .into(holder.findImageById(R.id.iv_cover));

        // Set when the title holds the search word, so the artist below is not highlighted as
        // well. Only the first match is coloured: name "Hello" with search "ll" gives start 2 and
        // end 2 + 2 = 4, so indices 2 and 3 get the span.
        boolean searchInName = false;
        if (TextUtil.isNotEmpty(mSearchWord)) {
            int start = TextUtil.indexOfIgnoreCase(data.name, mSearchWord);
            if (start != -1) {
                searchInName = true;
                SpannableString ss = new SpannableString(data.name);
                int end = start + mSearchWord.length();
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5555")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_title, ss);
            } else {
                holder.setText(R.id.tv_title, data.name);
            }
        } else {
            holder.setText(R.id.tv_title, data.name);
        }
        TextView songNameDrive = (TextView) holder.findViewById(R.id.tv_sub_title_1);
        TextView songAuthorDrive = (TextView) holder.findViewById(R.id.tv_sub_title_2);
        TextView view_scroll_name_1 = (TextView) holder.findViewById(R.id.tv_tag_1);
        TextView view_scroll_name_2 = (TextView) holder.findViewById(R.id.tv_tag_2);
        TextView view_scroll_name_3 = (TextView) holder.findViewById(R.id.tv_tag_3);
        MultiChorusSongTagView view_chorus_and_other = (MultiChorusSongTagView) holder.findViewById(R.id.multi_chorus_song_tag_view);
        ProgressBar pb_download = (ProgressBar) holder.findViewById(R.id.pb_download);
        Button btn_sing = (Button) holder.findViewById(R.id.btn_sing);


        String artist= TextUtil.string(data.artist);
        // Chorus rows build a line from the initiator prefix plus the truncated, VIP-styled artist
        // nick; solo rows show the original label followed by the artist.
        if (data.isChorus) {//合唱
            SpannableStringBuilder builder = new SpannableStringBuilder(TextUtil.getString(R.string.who_launch_chorus1));
            // VIP data on the song is preferred; otherwise it is taken from the user record
            // MiniUserMgr returns for the song's uid.
            VipInfoEntry vipInfoEntry=data.getVipInfoEntry();
            if(vipInfoEntry==null){
                vipInfoEntry=MiniUserMgr.get().getNonNullUser(data.uid).getVipInfoEntry();
            }
            // Truncation happens before the search below, so the match is looked for in the
            // shortened nick and a match cut off by it is not highlighted.
            artist= TextUtil.Nicks.sub(artist, 8);
            SpannableString str =new SpannableString(NickUtil.obtainVipNick(null,artist, vipInfoEntry.getVipLevel(),true));
            if (!searchInName && TextUtil.isNotEmpty(mSearchWord)) {
                int start = TextUtil.indexOfIgnoreCase(artist, mSearchWord);
                if (start != -1) {
                    int end = start + mSearchWord.length();
                    // VIP nicks get a darker highlight colour than the standard one used
                    // everywhere else.
                    int colorId=vipInfoEntry.isVip() ? Color.parseColor("#9e2631") : Color.parseColor("#FF5555");
                    str.setSpan(new ForegroundColorSpan(colorId), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            builder.append(str);
            songNameDrive.setText(builder);
            view_scroll_name_1.setBackground(mBgTag2);
            view_scroll_name_1.setText(R.string.song_chorus);
        } else {
            // setText and then append: the artist, or the placeholder string when the artist is
            // empty, follows the original label.
            songNameDrive.setText(R.string.original);
            if (!searchInName && TextUtil.isNotEmpty(mSearchWord)) {
                int start = TextUtil.indexOfIgnoreCase(artist, mSearchWord);
                if (start != -1) {
                    SpannableString ss = new SpannableString(artist);
                    int end = start + mSearchWord.length();
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5555")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    songNameDrive.append(ss);
                } else {
                    songNameDrive.append(TextUtil.firstNotEmpty(artist, TextUtil.getString(R.string.noting)));
                }
            } else {
                songNameDrive.append(TextUtil.firstNotEmpty(artist, TextUtil.getString(R.string.noting)));
            }
            view_scroll_name_1.setBackground(mBgTag1);
            view_scroll_name_1.setText(R.string.song_src);
        }

        // The second subtitle always shows the overall sing count as formatted by numToString.
        songAuthorDrive.setText(TextUtil.getString(R.string.sing_song_num, TextUtil.numToString(data.singCount)));

        // Tags 2 and 3 are shown only when the song reports the matching resource, and are hidden
        // (GONE) otherwise.
        view_scroll_name_2.setVisibility(data.hasOriginal() ? View.VISIBLE : View.GONE);
        view_scroll_name_3.setVisibility(data.hasMel() ? View.VISIBLE : View.GONE);
        int textstyle = 1;
        view_chorus_and_other.setTextStyle(textstyle);
        view_chorus_and_other.setSongInfo(data);


        // The personal count is filled in on every bind but shown only while
        // setShowSingCount(true) is in effect.
        holder.setText(R.id.tv_sing_count, TextUtil.getString(R.string.sung_count, data.mySingCount));
        holder.setVisibility(R.id.tv_sing_count, mShowSingCount);
        // Reset on every bind because a recycled view may come from a row that was disabled in the
        // downloading or waiting state.
        btn_sing.setEnabled(true);
        // No download record, or state 103, is treated as ready: full bar, white text and the same
        // click action as the row.
        if (data.downloadInfo == null || data.downloadInfo.state == 103) {
            pb_download.setProgress(100);
            btn_sing.setTextColor(Color.WHITE);
            if (TextUtil.isNotEmpty(mButtonText)) {
                btn_sing.setText(mButtonText);
            } else {
                btn_sing.setText(data.isChorus ? R.string.chorus : R.string.extemportize);
            }
            btn_sing.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            });
        } else {
            if (data.downloadInfo.state == 102) {//下载中
                // The button is disabled and its label shrunk to 80%; text stays grey below 70 and
                // turns white from 70 on, so progress 69 is grey and 70 is white.
                pb_download.setProgress(data.downloadInfo.progress);
                SpannableString spannable = new SpannableString(TextUtil.getString(R.string.song_downloading));
                spannable.setSpan(new RelativeSizeSpan(0.8f), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                btn_sing.setText(spannable);
                btn_sing.setTextColor(Color.parseColor(data.downloadInfo.progress >= 70 ? "#FFFFFF" : "#999999"));
                btn_sing.setOnClickListener(null);
                btn_sing.setEnabled(false);
            } else if (data.downloadInfo.state == 106) {
                pb_download.setProgress(0);
                btn_sing.setText(R.string.retry_now);
                btn_sing.setTextColor(Color.parseColor("#0075A8"));
                btn_sing.setOnClickListener(v -> Downloader.getInstance().downSong(data));
            } else if (data.downloadInfo.state == 107) {
                pb_download.setProgress(0);
                SpannableString spannable = new SpannableString(TextUtil.getString(R.string.wait));
                spannable.setSpan(new RelativeSizeSpan(0.8f), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                btn_sing.setText(spannable);
                btn_sing.setTextColor(Color.parseColor("#999999"));
                btn_sing.setOnClickListener(null);
                btn_sing.setEnabled(false);
            } else if (data.downloadInfo.state != 100 && data.downloadInfo.state != 105) {
                pb_download.setProgress(100);
                if (TextUtil.isNotEmpty(mButtonText)) {
                    btn_sing.setText(mButtonText);
                } else {
                    btn_sing.setText(data.isChorus ? R.string.chorus : R.string.extemportize);
                }
                btn_sing.setTextColor(Color.WHITE);
                btn_sing.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                });
            } else {
                // States 100 and 105 show the sing label in the accent colour over an empty bar;
                // tapping starts the download instead of singing.
                pb_download.setProgress(0);
                if (TextUtil.isNotEmpty(mButtonText)) {
                    btn_sing.setText(mButtonText);
                } else {
                    btn_sing.setText(data.isChorus ? R.string.chorus : R.string.extemportize);
                }
                btn_sing.setTextColor(Color.parseColor("#0075A8"));
                btn_sing.setOnClickListener(v -> {
                    // The record is read at click time, so a null found then is replaced by a
                    // fresh DownloadInfo; setting state 102 makes a later rebind take the
                    // downloading branch.
                    if (data.downloadInfo == null) {
                        data.downloadInfo = new DownloadInfo();
                    }
                    data.downloadInfo.state = 102;
                    Downloader.getInstance().downSong(data);
                });
            }
        }
        // Row tap and long press forward the position captured at bind; without a long-click
        // listener the long press returns false and is not consumed.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (mOnItemLongClickListener != null) {
                return mOnItemLongClickListener.onItemLongClick(v, position);
            }
            return false;
        });
    }

    @Override
    public int getItemCount() {
        // Never below 1, so an empty list still yields the single empty row.
        return Math.max(mData.size(), 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mData.size()) {
            return TYPE_EMPTY;
        }
        // Positions inside the data use the base adapter's type, which must differ from TYPE_EMPTY
        // for song rows to bind.
        return super.getItemViewType(position);
    }

    public void setSearchWord(String searchWord) {
        // Skips the refresh when ObjUtil.equals reports the word unchanged.
        if (!ObjUtil.equals(mSearchWord, searchWord)) {
            mSearchWord = searchWord;
            notifyDataSetChanged();
        }
    }

    public void setShowSingCount(boolean show) {
        mShowSingCount = show;
        notifyDataSetChanged();
    }

    public void setButtonText(String buttonText) {
        mButtonText = buttonText;
        notifyDataSetChanged();
    }

    /**
     * Resolves the string resource and delegates, refreshing all rows.
     */
    public void setButtonText(int text) {
        setButtonText(TextUtil.getString(text));
    }

    /**
     * Redraws only when the list is empty, because the hint appears only on the empty row.
     */
    public void setEmptyTxt(String emptyTxt) {
        mEmptyTxt = emptyTxt;
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    /**
     * Resolves the string resource and delegates.
     */
    public void setEmptyTxt(int resId) {
        setEmptyTxt(TextUtil.getString(resId));
    }

    /**
     * type decides which songs missing from the list are inserted at the top when their download
     * starts: 0 takes all, 1 only solo songs, 2 only chorus songs, and any other value none. Every
     * later event only rebinds a song already listed and ignores the rest.
     */
    public Downloader.DownloadCallBack obtainItemDownloadCallBack(int type) {
        return new Downloader.DownloadCallBack() {
            @Override
            public void onDownloadStart(SongInfo info) {
                // A listed song is rebound in place so its button shows the new state.
                int index = indexOf(info);
                if (index >= 0) {
                    setItem(index, info);
                } else {
                    if (type == 0) {//所有歌曲
                        addItem(0, info);
                    } else if (type == 1 && !info.isChorus) {//独唱歌曲
                        addItem(0, info);
                    } else if (type == 2 && info.isChorus) {//合唱歌曲
                        addItem(0, info);
                    }
                }
            }

            @Override
            public void onConnected(SongInfo info, long total, boolean isRangeSupport) {
                // Songs not in the list are ignored; a found row is redrawn from the updated
                // SongInfo.
                int index = indexOf(info);
                if (index >= 0) {
                    setItem(index, info);
                }
            }

            @Override
            public void onProgress(SongInfo info) {
                int index = indexOf(info);
                if (index >= 0) {
                    setItem(index, info);
                }
            }

            @Override
            public void onComplete(SongInfo info) {
                int index = indexOf(info);
                if (index >= 0) {
                    setItem(index, info);
                }
            }

            @Override
            public void onDownloadPause(SongInfo info) {
                int index = indexOf(info);
                if (index >= 0) {
                    setItem(index, info);
                }
            }

            @Override
            public void onDownloadCancel(SongInfo info) {
                int index = indexOf(info);
                if (index >= 0) {
                    setItem(index, info);
                }
            }

            @Override
            public void onDownWait(SongInfo info) {
                int index = indexOf(info);
                if (index >= 0) {
                    setItem(index, info);
                }
            }

            @Override
            public void onFailure(SongInfo info, DownloadException e) {
                int index = indexOf(info);
                if (index >= 0) {
                    setItem(index, info);
                }
            }
        };
    }
}
