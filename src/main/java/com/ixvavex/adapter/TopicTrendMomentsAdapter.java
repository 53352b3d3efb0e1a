/*
 * Lists moments posted under one topic. Each card shows the author, the time, the text, the topic
 * tag, the song with its cover and type ribbon, the praise and comment counts, and a row of
 * gift-sender avatars. The topic is fixed in the constructor and used for every row. Taps on the
 * author's avatar or name open the author's profile, and each gift avatar opens that sender's
 * profile. The more button and the whole card are forwarded to one RecyclerViewItemClick listener
 * with the position.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.TopicTrend;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.TimeHelper;
import com.ixvavex.widget.SlantedTextView;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.List;

public class TopicTrendMomentsAdapter extends BaseArrayAdapter<TopicTrend> {
    private final String mTopic;

    private RecyclerViewItemClick mOnItemClickListener;

    public TopicTrendMomentsAdapter(String topic) {
        mTopic = topic;
    }

    public void setOnItemClickListener(RecyclerViewItemClick itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 hInflater, ViewGroup parent, int viewType) {
        return hInflater.inflate(R.layout.item_topic_trend_moment, parent, false);
    }

    /**
     * Runs the base setup first, then replaces the image (sized by an 80dp height), the hint and
     * the bottom padding.
     */
    @Override
    protected void onEmptyViewCreated(EmptyHolder holder) {
        super.onEmptyViewCreated(holder);
        holder.setEmptyDrawableWithHeight(R.mipmap.ic_topic_empty, ResUtil.dimenDpInt(80));
        holder.setHint(R.string.empty_datas_0);
        holder.setPadding(0, 0, 0, ResUtil.dimenDpInt(60));
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, TopicTrend item) {
        Glide.with(context)
                .load(item.getUserAvatar())
                .placeholder(R.drawable.default_chorus_avatar)
                .error(R.drawable.default_chorus_avatar)
                .transform(new CenterCrop(context), new GlideCircleCropTransform(context, 1, Color.parseColor("#ededed")))
                .into(holder.findImageById(R.id.iv_avatar));

        holder.setText(R.id.tv_name, item.getUserNickname());
        holder.setText(R.id.tv_time, TimeHelper.getTimeBySecond(context, item.getTime()));

        holder.setText(R.id.tv_content, item.getDesc());
        holder.setText(R.id.tv_topic, "#" + mTopic);
        // Visibility follows TextUtil.isNotEmpty(mTopic); the tag text is set before this even
        // when it ends up hidden.
        holder.setVisibility(R.id.tv_topic, TextUtil.isNotEmpty(mTopic));

        Glide.with(context)
                .load(item.getSongCover())
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .centerCrop()
                .into(holder.findImageById(R.id.iv_cover));
        holder.setText(R.id.tv_song_name, item.getSongName());
        // A carriage return separates the label from the artist name.
        holder.setText(R.id.tv_singer_name, TextUtil.getString(R.string.original) + "\r"
                + item.getOriginalArtist());
        holder.setText(R.id.tv_praise, String.valueOf(item.getPraiseNum()));
        holder.setText(R.id.tv_comment, String.valueOf(item.getCommentNum()));

        FrameLayout flGiftLayout = (FrameLayout) holder.findViewById(R.id.fl_gift_layout);
        // A recycled row still holds the avatars of its previous item, so the layout is emptied
        // before new ones are added.
        flGiftLayout.removeAllViews();
        List<TopicTrend.SendGiftUserLists> lists = item.getSendGiftUserLists();
        // A null sender list is treated as empty and adds no avatars.
        int count = lists != null ? lists.size() : 0;
        final int stroke = context.getResources().getDimensionPixelSize(R.dimen.dp_1);
        final int offset = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
        final int size = context.getResources().getDimensionPixelSize(R.dimen.dp_30);
        // Overlapping avatars of gift senders
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(flGiftLayout.getContext());
            TopicTrend.SendGiftUserLists user = lists.get(i);
            Glide.with(flGiftLayout.getContext())
                    .load(user.getAvatar())
                    .placeholder(R.drawable.default_chorus_avatar)
                    .error(R.drawable.default_chorus_avatar)
                    .bitmapTransform(new GlideCircleCropTransform(flGiftLayout.getContext(), stroke, Color.parseColor("#EDEDED")))
                    .into(imageView);

            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(size, size);
            // Each avatar is placed offset*i from the left, so when offset is smaller than size
            // neighbours overlap, and later ones are drawn on top. Example: i = 2 gives a left
            // margin of 2*offset.
            flp.leftMargin = offset * i;
            imageView.setLayoutParams(flp);
            // Each loop pass captures its own user, so each avatar opens its own sender's profile.
            imageView.setOnClickListener(v -> UserInfoActivity.startActivity(v.getContext(), user.getUserId()));
            flGiftLayout.addView(imageView);
        }

        // Color and 1.2x size apply only to the number: an INCLUSIVE_EXCLUSIVE span does not grow
        // over text appended at its end, so the suffix keeps the default style.
        SpannableStringBuilder builder = new SpannableStringBuilder(String.valueOf(item.getSendGiftUserNum()));
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5026")), 0,
                builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.2f), 0,
                builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append("\u4eba\u9001\u79ae");
        holder.setText(R.id.tv_gift_count, builder);

        SlantedTextView stvType = (SlantedTextView) holder.findViewById(R.id.stv_type);
        // Types 4, 5 and 6 share one label. Type 2 and any other value fall to the default, which
        // clears the ribbon color and text so a recycled row does not keep its old ribbon.
        switch (item.getSongType()) {
            case 0:
                stvType.setSlantedBackgroundColor(Color.parseColor("#96C34B")).setText(R.string.sing_opera_arias);
                break;
            case 1:
                stvType.setSlantedBackgroundColor(Color.parseColor("#ED3B4D")).setText(R.string.boutique);
                break;
            case 3:
                stvType.setSlantedBackgroundColor(Color.parseColor("#60B9EA")).setText(R.string.mv);
                break;
            case 4:
            case 5:
            case 6:
                stvType.setSlantedBackgroundColor(Color.parseColor("#60B9EA")).setText(R.string.chorus_songs);
                break;
            default:
                stvType.setSlantedBackgroundColor(0).setText(null);
                break;
        }
        holder.findViewById(R.id.iv_avatar).setOnClickListener(v ->
                UserInfoActivity.startActivity(v.getContext(), item.getUserId()));
        holder.findViewById(R.id.tv_name).setOnClickListener(v ->
                UserInfoActivity.startActivity(v.getContext(), item.getUserId()));

        // The more button and the whole card fire the same callback, so the listener tells them
        // apart by the view passed in.
        holder.findViewById(R.id.ib_more).setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });

        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }
}
