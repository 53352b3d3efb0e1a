/*
 * Binds a list of Moments posts to a RecyclerView through BaseAdapter2, and shows a single
 * placeholder row in place of an empty list. getItemCount and getItemViewType together pick the
 * row kind: a loading row before the first setData call, an empty-state row after it, and a post
 * row otherwise. onCreateViewHolder inflates the layout for that kind and onBindViewHolder fills
 * it. setData replaces the list and addData appends to it, and each asks for a full rebind.
 * Binding sets visibility in both branches and clears dynamically filled containers, so a recycled
 * holder does not keep the previous row's state.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;

import com.bumptech.glide.Glide;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.language.LanguageUtil;
import com.ixvavex.manager.manager_v.LoadPendantsManager;
import com.ixvavex.model.Moments;
import com.ixvavex.model.Topic;
import com.ixvavex.model.mode_v.HeadWearInfoEntry;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.TimeHelper;
import com.ixvavex.widget.DynamicAvatarView2;
import com.ixvavex.widget.NickTextView;
import com.ixvavex.widget.SlantedTextView;

import java.util.ArrayList;
import java.util.List;

public class MomentsAdapter extends BaseAdapter2 {
    /**
     * Placeholder view-type codes, returned only for positions at or past the end of mData; a real
     * row whose super type equalled one of them would be drawn as a placeholder.
     */
    private static final int TYPE_EMPTY = 8;
    private static final int TYPE_LOADING = 12;
    /**
     * Starts true so an adapter that has never received data shows the loading row; setData turns
     * it off for good, so later empty lists show the empty-state row.
     */
    private boolean mShowLoadingTag = true;

    private final List<Moments> mData = new ArrayList<>();
    private RecyclerViewItemClick mOnItemClickListener;
    private Action1<Topic> mOnTopicClickListener;

    /**
     * Rebinds every row, although the click lambdas read this field when clicked, not when bound.
     */
    public void setOnItemClickListener(RecyclerViewItemClick onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        notifyDataSetChanged();
    }

    /**
     * Clears the loading state even when data is null, so a null or empty result shows the
     * empty-state row.
     */
    public void setData(List<Moments> data) {
        mShowLoadingTag = false;
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored without a rebind, and the loading flag is left as it is.
     */
    public void addData(List<Moments> data) {
        if (data != null) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Only valid for positions below the data size; the placeholder row at position 0 of an empty
     * list has no item, so ArrayList.get would throw.
     */
    public Moments getItem(int position) {
        return mData.get(position);
    }

    /**
     * No rebind is needed: topic click lambdas read this field at click time, so rows already
     * bound use the new listener.
     */
    public void setOnTopicClickListener(Action1<Topic> onTopicClickListener) {
        mOnTopicClickListener = onTopicClickListener;
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) {
            return new BaseHolder2(R.layout.item_base_array_loading, parent);
        } else if (viewType == TYPE_EMPTY) {
            return new BaseHolder2(R.layout.item_empty_img200_200, parent);
        }
        return new BaseHolder2(R.layout.item_moments, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        // The loading layout needs no data, so nothing is bound.
        if (getItemViewType(position) == TYPE_LOADING){
            return;
        } else if (getItemViewType(position) == TYPE_EMPTY) {
            // The empty state reuses a shared empty layout, restyled here with its own image,
            // padding and text.
            ImageView iconView = holder.findViewById(R.id.iv_icon);
            iconView.setImageResource(R.mipmap.tip_no_network_pic);
            int padding = ResUtil.dimenDpInt(20);
            iconView.setPadding(padding,padding,padding,padding);
            holder.setText(R.id.tv_text, R.string.black_list_empty);
            return;
        }
        Moments item = mData.get(position);
        DynamicAvatarView2 ivHead =  holder.findViewById(R.id.iv_head);

        // Avatar choice: a non-empty effect_url in headWearInfo overrides getHeadWear(). Then a
        // non-empty value is loaded as a raw head wear. Otherwise a props_id that parses above
        // zero loads the pendant from config. Otherwise the raw head wear is cleared and only the
        // plain avatar loads. Example: empty headWear and effect_url with props_id "5" takes the
        // LoadPendantsManager branch.
        String headWear = item.getHeadWear();
        HeadWearInfoEntry headWearInfo = item.getHeadWearInfo();
        if(headWearInfo != null){
            if(TextUtil.isNotEmpty(headWearInfo.getEffect_url())){
                headWear = headWearInfo.getEffect_url();
            }
            if(TextUtil.isNotEmpty(headWear)){
                ivHead.init().setUid(item.getSingerId() ).setHeadRaw(headWear).loadAvatar();
            }else if(TextUtil.isNotEmpty(headWearInfo.getProps_id()) && CastUtil.parseInt(headWearInfo.getProps_id()) > 0){
                LoadPendantsManager.getInstance().loadHeadWearFromConfig(ivHead,item.getSingerId(),headWearInfo.getProps_id(),headWearInfo.getConfig_md5(),headWearInfo.getEffect_url());
            }else {

                // Clearing the raw head wear keeps a recycled view from showing the previous row's
                // pendant.
                ivHead.init().setUid(item.getSingerId()).clearHeadRaw();
                ivHead.getImageAvatar().loadAvatar(item.getSingerId());
            }
        }else if(TextUtil.isNotEmpty(headWear)){
            ivHead.init().setUid(item.getSingerId() ).setHeadRaw(headWear).loadAvatar();
        }else{
            ivHead.init().setUid(item.getSingerId()).clearHeadRaw();
            ivHead.init().setUid(item.getSingerId()).loadAvatar();
        }
        NickTextView tvNickname =  holder.findViewById(R.id.tv_nickname);
        tvNickname.setNick(new NickTextView.Nick(item.getVipLevel(),item.getNobleLevel(),item.getSingerNickname(),item.isHiddenNoble()).hideVipTag());
        // The badge shows only for a visible noble level above zero. The local level resource
        // serves as both placeholder and error image while the remote badge loads.
        if (!item.isHiddenNoble() && item.getNobleLevel() > 0 ){
            ImageView ivNoble =  holder.findViewById(R.id.iv_noble);
            ivNoble.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(AppApplication.get().getNobleImages(item.getNobleLevel()).getLevelBadge())
                    .placeholder(ResUtil.getNobleLevelRes(item.getNobleLevel()))
                    .error(ResUtil.getNobleLevelRes(item.getNobleLevel()))
                    .into(ivNoble);
        }else{
            holder.findViewById(R.id.iv_noble).setVisibility(View.GONE);
        }
        // Both branches set visibility, because a recycled holder may still show the previous
        // row's medal.
        if (item.getVipLevel() > 0) {
            ImageView tvViphao = holder.findViewById(R.id.iv_vip);
            tvViphao.setVisibility(View.VISIBLE);
            tvViphao.setImageResource(ResUtil.getVipMedalRes(item.getVipLevel()));
        }else{
            holder.findViewById(R.id.iv_vip).setVisibility(View.GONE);
        }
        ImageView ivSingerLevel = holder.findViewById(R.id.iv_singer_level);
        ivSingerLevel.setImageResource(ResUtil.getSingerLevelRes(item.getSingerLevel()));
        ivSingerLevel.setOnClickListener((v) -> ActivityUtil.startSingerLevelActivity());

        TextView tvTime =  holder.findViewById(R.id.tv_time);
        tvTime.setText(TimeHelper.getTimeBySecond(context, item.getCreateTime()));

        TextView tvContent =  holder.findViewById(R.id.tv_content);
        tvContent.setText(item.getContent());
        // Null or empty content gives a length of 0, which collapses the view instead of leaving a
        // blank gap.
        tvContent.setVisibility(tvContent.length() > 0 ? View.VISIBLE : View.GONE);

        Button btnZan = holder.findViewById(R.id.btn_zan);
        btnZan.setText(String.valueOf(item.getLikeNum()));

        Button btnComment = holder.findViewById(R.id.btn_comment);
        btnComment.setText(String.valueOf(item.getCommentSum()));

        FrameLayout flGiftLayout = holder.findViewById(R.id.fl_gift_layout);
        // Avatars are added by hand, so the recycled container is emptied first to avoid stacking
        // them on the previous row's.
        flGiftLayout.removeAllViews();
        List<Moments.GiftGiving> giftGivingList = item.getGiftGivingList();
        if (giftGivingList != null){
            int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.dp_1);
            int leftMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
            int size = ResUtil.dimenDpInt(30);
            // Caps the row at 10 avatars however long the list is. Avatar i is shifted i times the
            // dp_20 spacing; FrameLayout draws later children on top, so each avatar overlaps the
            // one before it and the white border separates them.
            for (int i = 0; i < giftGivingList.size() && i < 10; i++) {
                AvatarView avatarView = new AvatarView(flGiftLayout.getContext());
                avatarView.setBorderWidth(strokeWidth);
                avatarView.setBorderColor(Color.WHITE);
                avatarView.loadAvatar(giftGivingList.get(i).getUid() , false);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
                lp.leftMargin = i * leftMargin;
                avatarView.setLayoutParams(lp);
                flGiftLayout.addView(avatarView);
            }
        }

        TextView tvGiftSendNum =  holder.findViewById(R.id.tv_gift_send_num);
        // The count is coloured and enlarged 1.2 times. The span end is exclusive, so the suffix
        // appended below keeps the default style. Example: a count of 7 shows a styled "7"
        // followed by plain suffix text.
        SpannableString giftGivingNumText = new SpannableString(String.valueOf(item.getGiftGivingNum()));
        giftGivingNumText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5026")),0,giftGivingNumText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        giftGivingNumText.setSpan(new RelativeSizeSpan(1.2F), 0,giftGivingNumText.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvGiftSendNum.setText(giftGivingNumText);
        tvGiftSendNum.append("\u4eba\u9001\u79ae");

        Group singGroup = holder.findViewById(R.id.group_type_sing);
        TextView tvUnknownTypeHint = holder.findViewById(R.id.tv_unknown_type_hint);
        // Only type 2 has the song block; every other type hides it and shows the unknown-type
        // hint.
        if (item.getMomentType() == 2) {
            Moments.SongInfo songInfo = item.getSongInfo();
            SlantedTextView stvSongType =  holder.findViewById(R.id.stv_song_type);

            if (songInfo != null) {
                ImageView ivSingLogon =  holder.findViewById(R.id.iv_sing_logo);
                Glide.with(ivSingLogon.getContext())
                        .load(songInfo.getPhoto())
                        .placeholder(R.mipmap.icon_default_img)
                        .error(R.mipmap.icon_default_img)
                        .into(ivSingLogon);
                TextView tvSongName =  holder.findViewById(R.id.tv_song_name);
                tvSongName.setText(songInfo.getName());
                TextView tvSinger =  holder.findViewById(R.id.tv_singer);
                String originalArtist = null;
                // The original artist comes from melodyInfo, not songInfo. When it is null or
                // empty, the "noting" string is shown in its place.
                if(item.getMelodyInfo()!=null){
                    originalArtist=item.getMelodyInfo().getOriginalArtist();
                }
                tvSinger.setText(LanguageUtil.getText(R.string.original_singer,(TextUtil.isEmpty(originalArtist)?LanguageUtil.getText(R.string.noting):originalArtist)));
                // Song type sets the slanted label: 0, 1 and 3 each have their own label, and 4, 5
                // and 6 share the chorus label. Type 3 and the chorus types use the same colour.
                // Any other value, 2 included, gets a transparent, empty label.
                switch (songInfo.getSongType()) {
                    case 0:
                        stvSongType.setSlantedBackgroundColor(Color.parseColor("#96C34B"))
                                .setText(R.string.sing_opera_arias);
                        break;
                    case 1:
                        stvSongType.setSlantedBackgroundColor(Color.parseColor("#ED3B4D"))
                                .setText(R.string.boutique);
                        break;
                    case 3:
                        stvSongType.setSlantedBackgroundColor(Color.parseColor("#60B9EA"))
                                .setText(R.string.mv);
                        break;
                    case 4:
                    case 5:
                    case 6:
                        stvSongType.setSlantedBackgroundColor(Color.parseColor("#60B9EA"))
                                .setText(R.string.chorus_songs);
                        break;

                    default:
                        stvSongType.setSlantedBackgroundColor(Color.TRANSPARENT)
                                .setText(null);

                        break;
                }
            } else {
                // With no songInfo, every song view is reset to defaults so a recycled holder
                // shows nothing from the previous row.
                ImageView ivSingLogon =  holder.findViewById(R.id.iv_sing_logo);
                Glide.with(ivSingLogon.getContext()).load(R.mipmap.icon_default_img).into(ivSingLogon);
                TextView tvSongName =  holder.findViewById(R.id.tv_song_name);
                tvSongName.setText(null);
                TextView tvSinger =  holder.findViewById(R.id.tv_singer);
                tvSinger.setText(null);
                stvSongType.setSlantedBackgroundColor(Color.TRANSPARENT)
                        .setText(null);
            }
            singGroup.setVisibility(View.VISIBLE);
            tvUnknownTypeHint.setVisibility(View.GONE);
        }
        else{
            tvUnknownTypeHint.setVisibility(View.VISIBLE);
            singGroup.setVisibility(View.GONE);
        }

        LinearLayout topicLayout  = holder.findViewById(R.id.layout_topics);
        List<Topic> topics = item.getTopics();
        // Topic views are created per bind, so the container is cleared before the new ones are
        // added.
        topicLayout.removeAllViews();
        int margin = ResUtil.dimenDpInt(15);
        float textSize = ResUtil.dimenDp(14);
        // A null topic list gives a length of 0, so no views are added.
        for (int i = 0, len = topics != null ? topics.size() : 0; i < len; i++) {
            Topic topic = topics.get(i);
            TextView tvTopic = new TextView(topicLayout.getContext());
            // The size is applied in pixel units, the value returned by ResUtil.dimenDp.
            tvTopic.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tvTopic.setTextColor(Color.parseColor("#119DFF"));
            tvTopic.setText(TextUtil.format("#%s", topic.getName()));
            tvTopic.setLines(1);
            tvTopic.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = margin;
            layoutParams.bottomMargin = margin;
            topicLayout.addView(tvTopic, layoutParams);

            // Each lambda captures its own topic; with no listener set, a click does nothing.
            tvTopic.setOnClickListener((v) -> {
                if (mOnTopicClickListener != null) {
                    mOnTopicClickListener.onAction(topic);
                }
            });
        }

        TextView tvWorkScore = holder.findViewById(R.id.tv_work_score);
        // Scores of zero or below hide the label.
        if (item.getScore() > 0){
            tvWorkScore.setText(TextUtil.getWorkScore(item.getScore()));
            tvWorkScore.setVisibility(View.VISIBLE);
        }else{
            tvWorkScore.setVisibility(View.GONE);
        }
        //图标
        LinearLayout ivIcons = holder.findViewById(R.id.layout_icons);
        // A null icon list counts as zero icons.
        int iconSize =item.getIconLists()!=null?item.getIconLists().size():0;
        ivIcons.removeAllViews();
        for (int i = 0; i < iconSize; i++) {
            AppCompatImageView imageView = new AppCompatImageView(ivIcons.getContext());
            // Icons have a fixed width and wrap their height; adjustViewBounds lets the height
            // follow the image's aspect ratio.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ResUtil.dimenDpInt(23), ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Only icons after the first get a left gap, so the row starts flush.
            layoutParams.setMargins(i>0?ResUtil.dimenDpInt(3):0, 0,0,0);
            ivIcons.addView(imageView,layoutParams);
            String url=item.getIconLists().get(i);
            // Each URL has the substring "ixvavex-tw-test" rewritten to "ixvavex-tw" before
            // loading.
            url=url.replace("ixvavex-tw-test","ixvavex-tw");
            Glide.with(context)
                    .load(url)
                    .into(imageView);
        }


        if (TextUtil.isNotEmpty(item.getCompetitionZoneIcon())){
            ImageView ivCompetitionZoneIcon = holder.findImageById(R.id.iv_competition_zone_icon, true);
            Glide.with(context)
                    .load(item.getCompetitionZoneIcon())
                    .into(ivCompetitionZoneIcon);
        }else{
            // With no zone icon the view is hidden, so a recycled holder does not show the
            // previous row's icon.
            holder.setVisibility(R.id.iv_competition_zone_icon, false);
        }

        TextView tvBestRankInfo = holder.findViewById(R.id.tv_competition_zone_best_rank_info);
        tvBestRankInfo.setText(item.getCompetitionZoneBestRankInfo());
        // Null or empty rank info collapses the view.
        tvBestRankInfo.setVisibility(tvBestRankInfo.length() > 0 ? View.VISIBLE : View.GONE);


        // The more button and the whole row report to the same listener with the position captured
        // at bind time; the listener tells them apart by the view passed in.
        holder.findViewById(R.id.ib_more).setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });

        holder.itemView.setOnClickListener((v) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always at least one row, so an empty list still renders the single placeholder.
        return Math.max(mData.size(),1);
    }

    @Override
    public int getItemViewType(int position) {

        // Since the count is max(size, 1), this branch is reached only at position 0 of an empty
        // list.
        if (position >= mData.size()){
            return mShowLoadingTag?TYPE_LOADING:TYPE_EMPTY;
        }
        return super.getItemViewType(position);
    }
}
