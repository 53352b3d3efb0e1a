/*
 * Binds a list of Moments2 feed entries into item_moments2 rows, and shows a configurable
 * empty-state drawable and hint when the base adapter builds its empty view. onBindView fills each
 * row from the entry: avatar, texts, gift-giver avatars, badge icons, the song-type corner label
 * and the pin tag. Clicks on the topic, the more button and the whole row all go to one
 * RecyclerViewItemClick with the bound position. Clicks on the avatar, the nickname and gift
 * avatars open user profiles directly. setTop and cancelTop reorder the shared mData list in place
 * and then redraw everything.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.Moments2;
import com.ixvavex.model.Topic;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.TimeHelper;
import com.ixvavex.widget.SlantedTextView;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.List;

/**
 * 动态适配器
 */
public class Moments2Adapter extends BaseArrayAdapter<Moments2> {

    /**
     * The listener receives the clicked view, so a caller can compare its id with these constants
     * to tell topic and more clicks apart from a whole-row click.
     */
    public static final int BUTTON_ID_TOPIC = R.id.tv_topic;
    public static final int BUTTON_ID_MORE = R.id.ib_more;

    /**
     * May stay null, in which case topic, more and row clicks do nothing.
     */
    private RecyclerViewItemClick mOnItemClickListener;
    /**
     * Defaults read by onEmptyViewCreated until one of the setEmptyHint overloads replaces them.
     */
    private int mEmptyDrawable = R.mipmap.ic_song_empty;
    private CharSequence mEmptyHint = TextUtil.getString(R.string.empty_datas_0);

    public void setOnItemClickListener(RecyclerViewItemClick onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Resolves the hint from a string resource right away, so the stored text does not follow
     * later locale changes.
     */
    public void setEmptyHint(@DrawableRes int empty, @StringRes int hint) {
        mEmptyDrawable = empty;
        mEmptyHint = TextUtil.getString(hint);
        // Redraws only when exactly one item is reported, so the new drawable and hint reach the
        // view through onEmptyViewCreated. Otherwise they are used the next time that method runs.
        if (getItemCount() == 1) {
            notifyDataSetChanged();
        }
    }

    /**
     * Same as the resource overload, but keeps the given text as it is, so styled text can be
     * used.
     */
    public void setEmptyHint(@DrawableRes int empty, CharSequence hint) {
        mEmptyDrawable = empty;
        mEmptyHint = hint;
        if (getItemCount() == 1) {
            notifyDataSetChanged();
        }
    }

    @Override
    protected void onEmptyViewCreated(EmptyHolder holder) {
        super.onEmptyViewCreated(holder);
        // The empty drawable is 95 dp high and the hint sits 60 dp above the bottom edge.
        holder.setEmptyDrawableWithHeight(mEmptyDrawable, ResUtil.dimenDpInt(95));
        holder.setHint(mEmptyHint);
        holder.setHintColor(Color.parseColor("#666666"));
        holder.setPadding(0, 0, 0, ResUtil.dimenDpInt(60));
    }

    /**
     * Marks the entry as pinned and moves it to index 0. For example, [A,B,C] with setTop(2)
     * becomes [C,A,B]. Out-of-range positions and entries already pinned are ignored.
     */
    public void setTop(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }

        Moments2 moments2 = mData.get(position);
        if (!moments2.isTop()) {
            moments2.setTop(true);
            mData.remove(position);
            mData.add(0, moments2);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears the pin flag and moves the entry to just before the first unpinned entry after it.
     * For example, [P1,P2,P3,N] with cancelTop(0) becomes [P2,P3,P1,N]. Unpinned entries and
     * out-of-range positions are ignored.
     */
    public void cancelTop(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }

        Moments2 moments2 = mData.get(position);
        if (moments2.isTop()) {
            moments2.setTop(false);
            // 移到第一条非置顶动态之前
            for (int i = position + 1; i < mData.size(); i++) {
                if (!mData.get(i).isTop()) {
                    // The insert comes before the remove. Since i is greater than position,
                    // removing the original afterwards shifts only later elements left, and the
                    // copy lands right before N. Removing first would put it one slot too far.
                    mData.add(i, moments2);
                    mData.remove(position);
                    notifyDataSetChanged();
                    return;
                }
            }
            // No unpinned entry follows, so the entry keeps its place, and with its flag cleared
            // it is simply the last one in the list.
            notifyDataSetChanged();
        }
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        // The parent is passed only for layout params. The base holder attaches the view.
        return inflater.inflate(R.layout.item_moments2, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, final int position, final Moments2 item) {

        // Loads the avatar with a 1-pixel #ededed ring. The default avatar shows while loading and
        // on failure.
        Glide.with(context)
                .load(item.getUserAvatar())
                .placeholder(R.drawable.default_chorus_avatar)
                .error(R.drawable.default_chorus_avatar)
                .transform(
                        // 先裁剪成正方形
                        new CenterCrop(context),
                        // 再裁剪成圆形
                        new GlideCircleCropTransform(
                                context,
                                1,
                                Color.parseColor("#ededed")
                        )
                )
                .into(holder.findImageById(R.id.iv_avatar));

        // 昵称
        holder.setText(R.id.tv_name, item.getUserNickname());

        // 歌手等级
        int singerLevel = MiniUserMgr.get().getNonNullUser(item.getUserId()).getSingerLevel();
        // The level comes from MiniUserMgr by user id, not from the entry. Tapping the badge opens
        // the singer level screen.
        ImageView ivSingerLevel = (ImageView) holder.findViewById(R.id.iv_singer_level);
        ivSingerLevel.setImageResource(ResUtil.getSingerLevelRes(singerLevel));
        ivSingerLevel.setOnClickListener(v -> {
            ActivityUtil.startSingerLevelActivity();
        });

        // 时间
        holder.setText(R.id.tv_time, TimeHelper.getTimeBySecond(context, item.getTime()));

        // 描述
        holder.setText(R.id.tv_content, item.getDesc());

        // 话题
        Topic topic = CollectionUtil.getFirst(item.getTopics());
        // Shows only the first topic, prefixed with "#". When getFirst yields null the view is
        // hidden, so a recycled row cannot keep an old topic.
        if (topic != null) {
            holder.setText(R.id.tv_topic, "#" + topic.getName());
            holder.setVisibility(R.id.tv_topic, true);
        } else {
            holder.setVisibility(R.id.tv_topic, false);
        }

        // 封面
        Glide.with(context)
                .load(item.getSongCover())
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .centerCrop()
                .into(holder.findImageById(R.id.iv_cover));

        // 歌名
        holder.setText(R.id.tv_song_name, item.getSongName());

        // 歌手名/原唱
        holder.setText(R.id.tv_singer_name, TextUtil.getString(R.string.original) + "\r" + item.getOriginalArtist());

        // 赞
        holder.setText(R.id.tv_praise, String.valueOf(item.getPraiseNum()));

        // 评论
        holder.setText(R.id.tv_comment, String.valueOf(item.getCommentNum()));

        // 礼物
        FrameLayout giftLayout = (FrameLayout) holder.findViewById(R.id.fl_gift_layout);
        // Rows are recycled, so the previous entry's gift avatars are removed before the new ones
        // are added. Otherwise they would pile up.
        giftLayout.removeAllViews();
        List<Moments2.SendGiftUserLists> gifts = item.getSendGiftUsers();
        // A null gift list is treated the same as an empty one.
        int giftCount = gifts == null ? 0 : gifts.size();
        int dp1 = context.getResources().getDimensionPixelSize(R.dimen.dp_1);
        int dp20 = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
        int dp30 = context.getResources().getDimensionPixelSize(R.dimen.dp_30);
        for (int i = 0; i < giftCount; i++) {
            ImageView imageView = new ImageView(giftLayout.getContext());
            Moments2.SendGiftUserLists gift = gifts.get(i);
            Glide.with(giftLayout.getContext())
                    .load(gift.getAvatar())
                    .placeholder(R.drawable.default_chorus_avatar)
                    .error(R.drawable.default_chorus_avatar)
                    .bitmapTransform(new GlideCircleCropTransform(
                            giftLayout.getContext(),
                            dp1,
                            Color.parseColor("#EDEDED")
                    ))
                    .into(imageView);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp30, dp30);
            // Each avatar is 30 dp wide and starts 20 dp after the previous one, so neighbours
            // overlap by 10 dp. The third avatar (i = 2) starts at 40 dp.
            params.leftMargin = i * dp20;
            imageView.setLayoutParams(params);
            // gift is a fresh local in each pass of the loop, so each avatar opens its own giver's
            // profile.
            imageView.setOnClickListener(v -> {
                // 跳转到送礼用户的个人资料
                UserInfoActivity.startActivity(v.getContext(), gift.getUserId());
            });
            giftLayout.addView(imageView);
        }

        // 礼物人数
        SpannableStringBuilder giftMsg = new SpannableStringBuilder(String.valueOf(item.getSendGiftUserNum()));
        // 设置字体颜色
        giftMsg.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5026")),
                0, giftMsg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // 设置字体大小
        giftMsg.setSpan(new RelativeSizeSpan(1.2f),
                0, giftMsg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // 字面
        giftMsg.append("人送禮");
        // The colour and the 1.2× size spans cover only the digits. With SPAN_INCLUSIVE_EXCLUSIVE
        // the span end does not grow, so the appended suffix stays plain.
        holder.setText(R.id.tv_gift_count, giftMsg);

        // 斜角标签：按歌曲类型
        SlantedTextView slantedTextView = (SlantedTextView) holder.findViewById(R.id.stv_type);
        // Types 4, 5 and 6 share the chorus label. Type 2 and any other value clear both
        // background and text, so a recycled row never keeps an older label.
        switch (item.getSongType()) {
            case 0:
                slantedTextView
                        .setSlantedBackgroundColor(Color.parseColor("#96C34B"))
                        .setText(R.string.sing_opera_arias);
                break;
            case 1:
                // 精品
                slantedTextView
                        .setSlantedBackgroundColor(Color.parseColor("#ED3B4D"))
                        .setText(R.string.boutique);
                break;
            case 3:
                // MV
                slantedTextView
                        .setSlantedBackgroundColor(Color.parseColor("#60B9EA"))
                        .setText(R.string.mv);
                break;
            case 4:
            case 5:
            case 6:
                // 合唱
                slantedTextView
                        .setSlantedBackgroundColor(Color.parseColor("#60B9EA"))
                        .setText(R.string.chorus_songs);
                break;
            case 2:
            default:
                // 清除背景
                slantedTextView
                        .setSlantedBackgroundColor(Color.TRANSPARENT)
                        .setText(null);
                break;
        }

        // 置顶标签
        holder.setVisibility(R.id.tv_top_tag, item.isTop());

        // 点击头像/昵称跳转至个人资料界面
        holder.findViewById(R.id.iv_avatar).setOnClickListener(v -> {
            // The avatar and the nickname open the same profile screen for the entry's author.
            UserInfoActivity.startActivity(v.getContext(), item.getUserId());
        });
        holder.findViewById(R.id.tv_name).setOnClickListener(v -> {
            UserInfoActivity.startActivity(v.getContext(), item.getUserId());
        });

        LinearLayout iconLists = (LinearLayout) holder.findViewById(R.id.layout_icons);
        int itemCount = item.getIconLists() != null ? item.getIconLists().size() : 0;
        // Cleared on every bind for the same recycling reason as the gift layout.
        iconLists.removeAllViews();
        for (int i = 0; i < itemCount; i++) {
            AppCompatImageView appCompatImageView = new AppCompatImageView(iconLists.getContext());
            // Each icon is 23 dp wide. Its height follows the image aspect through
            // adjustViewBounds.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ResUtil.dimenDpInt(23), ViewGroup.LayoutParams.WRAP_CONTENT);
            appCompatImageView.setAdjustViewBounds(true);
            appCompatImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Only icons after the first get a 3 dp left gap, so the row starts flush.
            int margin = i > 0 ? ResUtil.dimenDpInt(3) : 0;
            lp.setMargins(margin, 0, 0, 0);
            iconLists.addView(appCompatImageView, lp);

            String imageUrl = item.getIconLists().get(i);
            imageUrl = imageUrl.replace("ixvavex-tw-test", "ixvavex-tw");

            Glide.with(context).load(imageUrl).into(appCompatImageView);
        }

        // 比赛专区赛区
        if (TextUtil.isNotEmpty(item.getCompetitionZoneIcon())) {
            Glide
                    .with(context)
                    .load(item.getCompetitionZoneIcon())
                    .into(holder.findImageById(R.id.iv_competition_zone_icon, true));
        } else {
            // With no zone icon the image view is hidden.
            holder.setVisibility(R.id.iv_competition_zone_icon, false);
        }

        // 比赛专区历史最高排名信息
        TextView tvCompetitionRankInfo = (TextView) holder.findViewById(R.id.tv_competition_zone_best_rank_info);
        tvCompetitionRankInfo.setText(item.getCompetitionZoneBestRankInfo());
        // Visibility follows the length of the text just set, so a null or empty rank info hides
        // the view.
        tvCompetitionRankInfo.setVisibility(tvCompetitionRankInfo.length() > 0 ? View.VISIBLE : View.GONE);

        // 话题
        holder.findViewById(R.id.tv_topic).setOnClickListener(v -> {
            // position is the value captured at bind time, and the same callback serves topic,
            // more and row clicks.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });

        // 更多
        holder.findViewById(R.id.ib_more).setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });

        // 动态
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });

    }
}
