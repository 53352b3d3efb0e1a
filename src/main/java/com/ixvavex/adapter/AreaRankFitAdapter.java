/*
 * Feeds a RecyclerView with a song ranking split into a top-three header and a list of the rest,
 * with a footer that shows the load state. setData puts the first three entries into a fixed
 * three-slot array and the remainder into a list, and addData either appends to the list or
 * rebuilds everything through setData. The item count and view types come from those two stores,
 * giving one of three layouts: a single empty or loading row, a header alone, or a header followed
 * by ranked rows and a footer. The setters for time type, empty height, footer state and parent
 * position store a value and refresh only the row they affect. Every button press reaches one
 * Action3 listener, together with an action code.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.interfaces.Action3;
import com.ixvavex.model.CompetitionZoneSongRank;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.GlideRoundTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AreaRankFitAdapter extends BaseAdapter2 {

    /**
     * Action codes passed to the item listener as its first argument; the two empty-state codes
     * come with a null item and position 0.
     */
    public static final int BUTTON_PLAY = 1273818;
    public static final int BUTTON_SUPPORT = 1273819;
    public static final int BUTTON_ACTION_SING = 1273820;
    public static final int BUTTON_INTO_LOCAL_WORK = 1273821;

    /**
     * The header uses 0 and data rows use their own position (1 and up), so the remaining types
     * are negative to keep them distinct.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_FOOTER = -1112;
    private static final int VIEW_TYPE_EMPTY = -1110;
    private static final int VIEW_TYPE_EMPTY_LOADING = -996;

    /**
     * Holds ranks one to three; a slot stays null when fewer than three entries were given.
     */
    private final CompetitionZoneSongRank[] mHeader = new CompetitionZoneSongRank[3];
    /**
     * Holds rank four onward, in the order supplied; the row at position p shows mData[p - 1].
     */
    private final List<CompetitionZoneSongRank> mData = new ArrayList<>();

    public void setData (List<CompetitionZoneSongRank> values){
        // Marks that data has arrived, so an empty result shows the empty layout rather than the
        // loading one.
        mDataSet = true;
        mData.clear();
        Arrays.fill(mHeader, null);
        if (CollectionUtil.isNotEmpty(values)) {
            // Example: seven values put entries 0 to 2 into the header and entries 3 to 6 into
            // mData, which gives six rows: the header, four ranked rows and the footer.
            List<CompetitionZoneSongRank> top3 = CollectionUtil.subList(values, 0, 3);
            for (int i = 0; i < top3.size(); i++) {
                mHeader[i] = top3.get(i);
            }
            mData.addAll(CollectionUtil.subList(values, 3));
        }
        notifyDataSetChanged();
    }

    public void addData(List<CompetitionZoneSongRank> values) {
        mDataSet = true;
        // While the list holds three or fewer entries, the header and the list are flattened back
        // into one ordered list with the new values and then split again, so a header that is not
        // yet full gets filled first. For example, a header of two plus three new values yields a
        // full header and two list entries.
        if (mData.size() <= 3) {
            List<CompetitionZoneSongRank> cacheList = new ArrayList<>();
            for (CompetitionZoneSongRank it : mHeader) {
                if (it != null) cacheList.add(it);
            }
            cacheList.addAll(mData);
            cacheList.addAll(values);
            setData(cacheList);
        } else {
            // Past that size the header is already full, so new entries only extend the list.
            mData.addAll(values);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        // Returns to the not-loaded state, so the single row shows the loading layout again.
        mDataSet = false;
        Arrays.fill(mHeader, null);
        mData.clear();
        notifyDataSetChanged();
    }

    private String mTimeType;

    public void setTimeType(String timeType) {
        // Nothing is rebound when the value is unchanged.
        if (ObjUtil.unequals(mTimeType, timeType)) {
            mTimeType = timeType;
            // the time type icon lives in the header at position 0
            if (getItemCount() > 0) notifyItemChanged(0);
        }
    }

    private boolean mDataSet;
    private int mEmptyHeight;
    public void setEmptyHeight(int mEmptyHeight) {
        this.mEmptyHeight = mEmptyHeight;
        // Only the lone empty or loading row uses this height, so no other state needs a rebind.
        if (getItemCount() == 1 && (getItemViewType(0) == VIEW_TYPE_EMPTY || getItemViewType(0) == VIEW_TYPE_EMPTY_LOADING))
            notifyItemChanged(0);
    }

    /**
     * 0 shows the spinner with the loading text, 1 means finished, 2 means nothing more and 3
     * means failed; any other value shows the loading text without the spinner.
     */
    private int mFooterType;

    public void setFooter(int type) {
        mFooterType = type;
        // The count is either 1, with no footer, or at least 3 with the footer last, so only the
        // footer gets rebound here.
        if (getItemCount() > 1) notifyItemChanged(getItemCount() - 1);
    }

    private boolean mParentInBottom;
    public void setParentInBottom(boolean inBottom) {
        if (mParentInBottom != inBottom) {
            mParentInBottom = inBottom;
            // This uses the same footer-only condition as setFooter: a count above 2 means at
            // least one ranked row and a footer exist.
            if (getItemCount() > 2) notifyItemChanged(getItemCount() - 1);
        }
    }

    private boolean isParentInBottom() {
        return mParentInBottom;
    }

    /**
     * Receives the action code, the item (null for the empty-state buttons) and the adapter
     * position (0 for header entries).
     */
    private Action3<Integer, CompetitionZoneSongRank, Integer> mOnItemClickListener;
    public void setOnItemClickListener(Action3<Integer, CompetitionZoneSongRank, Integer> listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ranked rows report their position as their view type, so each one falls through to the
        // default row layout.
        if (viewType == VIEW_TYPE_EMPTY_LOADING)
            return new BaseHolder2(R.layout.item_base_array_only_loading_style_material, parent);
        if (viewType == VIEW_TYPE_EMPTY)
            return new BaseHolder2(R.layout.item_area_rank_fit_empty, parent);
        if (viewType == VIEW_TYPE_FOOTER)
            return new BaseHolder2(R.layout.item_area_rank_fit_footer, parent);
        if (viewType == VIEW_TYPE_HEADER)
            return new BaseHolder2(R.layout.item_area_rank_fit_header, parent);
        return new BaseHolder2(R.layout.item_area_rank_fit, parent);
    }

    /**
     * Binds one of the three header slots; for an unfilled slot the caller passes an empty rank
     * object, so the slot still binds.
     */
    private void onBindHeaderView(CompetitionZoneSongRank data, Context context,
                                  ImageView user_avatar, TextView tv_nick,
                                  ImageView song_cover, TextView tv_song_name, TextView tv_hot_num,
                                  View view_chorus_tag, Button btn_support, ImageButton ib_song_play,
                                  Group infoIds) {
        // 歌手头像
        Glide.with(context).load(data.getSingerAvatar())
                .transform(new CenterCrop(context), new GlideCircleCropTransform(context))
                .placeholder(R.drawable.oval_ededed)
                .error(R.mipmap.default_avatar)
                .into(user_avatar);
        // The avatar opens the user page only when the singer id is positive.
        if (data.getSingerId() > 0)
            user_avatar.setOnClickListener(v -> UserInfoActivity.startActivity(context, data.getSingerId()));
        // 歌手名
        tv_nick.setText(data.getSingerNick());

        // 歌曲封面
        GradientDrawable placeholder = new GradientDrawable();
        // The same rounded grey drawable serves as both the placeholder and the error image for
        // the cover.
        placeholder.setColor(Color.parseColor("#EDEDED"));
        placeholder.setCornerRadius(ResUtil.dimenDpInt(3));
        Glide.with(context).load(data.getCover())
                .transform(new CenterCrop(context), new GlideRoundTransform(context, 3))
                .placeholder(placeholder)
                .error(placeholder)
                .into(song_cover);
        // 歌曲名
        tv_song_name.setText(data.getName());
        // 热度
        tv_hot_num.setText(TextUtil.numRoundOffString(data.getRankScore()));
        // 合唱标签
        view_chorus_tag.setVisibility(data.isChorus() ? View.VISIBLE : View.GONE);
        // 信息 Group
        infoIds.setVisibility(data.getSingerId() > 0 && data.getId() > 0
                ? View.VISIBLE : View.INVISIBLE);
        // 助力
        btn_support.setOnClickListener(v -> {
            // Header presses report position 0, since all three slots share row 0.
            if (mOnItemClickListener != null) mOnItemClickListener
                    .onAction(BUTTON_SUPPORT, data, 0);
        });

        // 播放
        ib_song_play.setOnClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener
                    .onAction(BUTTON_PLAY, data, 0);
        });
        // Tapping the song name acts like the play button and sends the same BUTTON_PLAY action.
        tv_song_name.setOnClickListener(v -> ib_song_play.performClick());
    }

    private void onBindFooterView(BaseHolder2 holder) {
        // Only RecyclerView layout params get the bottom margin; other params leave the margin as
        // it is.
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) params;
            // With gesture navigation the margin is 22dp when the parent is at the bottom and 12dp
            // otherwise. With a navigation bar it is the bar height plus 12dp when at the bottom,
            // and plain 12dp elsewhere.
            if (DeviceDisplay.instance.isGestureNavigationBar()) {
                lp.bottomMargin = ResUtil.dimenDpInt(isParentInBottom() ? 22 : 12);
            } else {
                int bottomNavOffset = isParentInBottom() ? DeviceDisplay.instance.getNavigationBarHeight() : 0;
                lp.bottomMargin = bottomNavOffset + ResUtil.dimenDpInt(12);
            }
            holder.itemView.setLayoutParams(lp);
        }
        boolean showBottomBg = mData.isEmpty();
        GradientDrawable drawable = new GradientDrawable();
        int radiusInt = ResUtil.dimenDpInt(20);
        // GradientDrawable reads the eight radii as x/y pairs for top-left, top-right,
        // bottom-right and bottom-left, so the top corners stay square and the bottom two are
        // rounded by 20dp.
        drawable.setCornerRadii(new float[] {
                0, 0, 0, 0,
                radiusInt, radiusInt, radiusInt, radiusInt
        });
        // The transparent background is paired with white text; the white background is paired
        // with grey text.
        drawable.setColor(showBottomBg ? Color.TRANSPARENT : Color.WHITE);
        holder.itemView.setBackground(drawable);
        holder.setVisibility(R.id.progress_bar, mFooterType == 0);
        TextView textView = (TextView) holder.findViewById(R.id.tv_foot_txt);
        textView.setTextColor(Color.parseColor(showBottomBg ? "#FFFFFF" : "#666666"));
        if (mFooterType == 1) {
            textView.setText(R.string.smart_refresh_footer_finish);
        } else if (mFooterType == 2) {
            textView.setText(R.string.smart_refresh_footer_nothing);
        } else if (mFooterType == 3) {
            textView.setText(R.string.smart_refresh_footer_failed);
        } else {
            textView.setText(R.string.smart_refresh_footer_loading);
        }
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_EMPTY_LOADING) {
            // loading
        } else if (getItemViewType(position) == VIEW_TYPE_EMPTY) {
            // The empty row stretches to the height set through setEmptyHeight.
            holder.setMinHeight(mEmptyHeight);
            holder.findViewById(R.id.btn_action_sing).setOnClickListener((v) -> {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onAction(BUTTON_ACTION_SING, null, 0);
            });
            holder.findViewById(R.id.btn_into_local_work).setOnClickListener((v) -> {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onAction(BUTTON_INTO_LOCAL_WORK, null, 0);
            });
        } else if (getItemViewType(position) == VIEW_TYPE_HEADER) {
            // Each slot falls back to a new empty rank object, so an unfilled slot still binds
            // without passing a null entry.
            onBindHeaderView(mHeader[0] == null ? new CompetitionZoneSongRank() : mHeader[0],
                    context,
                    (ImageView) holder.findViewById(R.id.iv_avatar_1),
                    (TextView) holder.findViewById(R.id.tv_nick_1),
                    (ImageView) holder.findViewById(R.id.iv_song_cover_1),
                    (TextView) holder.findViewById(R.id.tv_song_name_1),
                    (TextView) holder.findViewById(R.id.tv_hot_num_1),
                    holder.findViewById(R.id.view_chorus_tag_1),
                    (Button) holder.findViewById(R.id.btn_support_1),
                    (ImageButton) holder.findViewById(R.id.ib_song_play_1),
                    (Group) holder.findViewById(R.id.info_ids_1));
            onBindHeaderView(mHeader[1] == null ? new CompetitionZoneSongRank() : mHeader[1],
                    context,
                    (ImageView) holder.findViewById(R.id.iv_avatar_2),
                    (TextView) holder.findViewById(R.id.tv_nick_2),
                    (ImageView) holder.findViewById(R.id.iv_song_cover_2),
                    (TextView) holder.findViewById(R.id.tv_song_name_2),
                    (TextView) holder.findViewById(R.id.tv_hot_num_2),
                    holder.findViewById(R.id.view_chorus_tag_2),
                    (Button) holder.findViewById(R.id.btn_support_2),
                    (ImageButton) holder.findViewById(R.id.ib_song_play_2),
                    (Group) holder.findViewById(R.id.info_ids_2));
            onBindHeaderView(mHeader[2] == null ? new CompetitionZoneSongRank() : mHeader[2],
                    context,
                    (ImageView) holder.findViewById(R.id.iv_avatar_3),
                    (TextView) holder.findViewById(R.id.tv_nick_3),
                    (ImageView) holder.findViewById(R.id.iv_song_cover_3),
                    (TextView) holder.findViewById(R.id.tv_song_name_3),
                    (TextView) holder.findViewById(R.id.tv_hot_num_3),
                    holder.findViewById(R.id.view_chorus_tag_3),
                    (Button) holder.findViewById(R.id.btn_support_3),
                    (ImageButton) holder.findViewById(R.id.ib_song_play_3),
                    (Group) holder.findViewById(R.id.info_ids_3));
            // title
            holder.setVisibility(R.id.layout_title, CollectionUtil.isNotEmpty(mData));
            ImageView img_time_type = (ImageView) holder.findViewById(R.id.iv_time_type);
            // Any time type other than the six listed shows the grey oval drawable instead of a
            // label image.
            switch (TextUtil.string(mTimeType)) {
                case "day":
                    img_time_type.setImageResource(R.mipmap.btn_area_rank_day_1);
                    break;
                case "yesterday":
                    img_time_type.setImageResource(R.mipmap.btn_area_rank_lastday_1);
                    break;
                case "week":
                    img_time_type.setImageResource(R.mipmap.btn_area_rank_week_1);
                    break;
                case "last_week":
                    img_time_type.setImageResource(R.mipmap.btn_area_rank_lastweek_1);
                    break;
                case "month":
                    img_time_type.setImageResource(R.mipmap.btn_area_rank_month_1);
                    break;
                case "last_month":
                    img_time_type.setImageResource(R.mipmap.btn_area_rank_lastmonth_1);
                    break;
                default:
                    img_time_type.setImageResource(R.drawable.oval_ededed);
                    break;
            }
        } else if (getItemViewType(position) == VIEW_TYPE_FOOTER) {
            onBindFooterView(holder);
        } else {
            // position 0 is the header
            CompetitionZoneSongRank data = mData.get(position - 1);

            // rank
            TextView tv_rank = (TextView) holder.findViewById(R.id.tv_rank);
            // Ranks 1 to 3 sit in the header, so row position 1 shows rank 4, which is position +
            // 3.
            tv_rank.setText(String.valueOf(position + 3));
            // 头像
            ImageView user_avatar = (ImageView) holder.findViewById(R.id.iv_user_avatar);
            Glide.with(context).load(data.getSingerAvatar())
                    .transform(new CenterCrop(context), new GlideCircleCropTransform(context, ResUtil.dimenDpInt(2), Color.parseColor("#B3D6F7")))
                    .placeholder(R.drawable.oval_ededed)
                    .error(R.mipmap.default_avatar)
                    .into(user_avatar);
            // Unlike in the header, this avatar link is set whatever the singer id is.
            user_avatar.setOnClickListener(v -> UserInfoActivity.startActivity(v.getContext(), data.getSingerId()));
            // 昵称
            holder.setText(R.id.tv_user_nick, data.getSingerNick());

            // 歌曲封面
            GradientDrawable placeholder = new GradientDrawable();
            placeholder.setColor(Color.parseColor("#EDEDED"));
            placeholder.setCornerRadius(ResUtil.dimenDpInt(3));
            Glide.with(context).load(data.getCover())
                    .transform(new CenterCrop(context), new GlideRoundTransform(context, 3))
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(holder.findImageById(R.id.iv_song_cover));
            // 歌曲名
            TextView tv_song_name = (TextView) holder.findViewById(R.id.tv_song_name);
            tv_song_name.setText(data.getName());
            // 热度
            holder.setText(R.id.tv_hot_num, TextUtil.numRoundOffString(data.getRankScore()));
            // 合唱标签
            holder.setVisibility(R.id.view_chorus_tag, data.isChorus());
            // 播放
            View ib_song_play = holder.findViewById(R.id.ib_song_play);
            // Ranked rows report their adapter position with the action, not their index into
            // mData.
            ib_song_play.setOnClickListener(v -> {
                if (mOnItemClickListener != null) mOnItemClickListener
                        .onAction(BUTTON_PLAY, data, position);
            });
            tv_song_name.setOnClickListener(v -> ib_song_play.performClick());
            // 助力
            holder.findViewById(R.id.btn_support).setOnClickListener(v -> {
                if (mOnItemClickListener != null) mOnItemClickListener
                        .onAction(BUTTON_SUPPORT, data, position);
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A single row is either the header alone or the empty state. It counts as empty only when
        // all three header slots are null, and then mDataSet picks the empty layout over the
        // loading one.
        if (getItemCount() == 1) {
            boolean empty = true;
            for (CompetitionZoneSongRank it : mHeader) {
                if (it != null) {
                    empty = false;
                    break;
                }
            }
            if (empty) {
                return mDataSet ? VIEW_TYPE_EMPTY : VIEW_TYPE_EMPTY_LOADING;
            }
        }
        // Otherwise the type is the position itself, which is 0 for the header, and the position
        // after the last ranked row is the footer. For example, with two ranked rows, 0 is the
        // header, 1 and 2 are rows and 3 is the footer. With one row and a filled header, position
        // 0 gives -1, which is below the list size, so it is the header.
        return position - 1 >= mData.size() ? VIEW_TYPE_FOOTER : position;
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row (header, empty or loading); otherwise the count is
        // the header plus the ranked rows plus the footer.
        if (mData.isEmpty()) {
            return 1;
        }
        return 1 + mData.size() + 1;
    }
}
