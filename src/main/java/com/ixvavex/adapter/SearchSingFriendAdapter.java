/*
 * Binds user search results into list rows, each showing a circular avatar, a sex icon, the user's
 * ID and a name line built from the nickname, any remarks and noble and VIP medal spans. The
 * search word from getSearchWord() is coloured red at most once per row. It is tried against the
 * ID, then the nickname, then the remarks, and the searchMark flag stops the later fields once one
 * has matched. Taps on the avatar, the chat button and the whole row all go to one
 * RecyclerViewItemClick listener, together with the bound position.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.SpanUtil;
import com.ixvavex.utils.TextUtil;

public class SearchSingFriendAdapter extends BaseSearchAdapter<UserInfo> {
    /**
     * Public copies of the clickable view ids, so a listener can compare the tapped view's id to
     * tell an avatar tap from a chat-button tap; a whole-row tap passes the row view instead.
     */
    public static final int BUTTON_AVATAR = R.id.iv_avatar;
    public static final int BUTTON_CHAT = R.id.btn_chat;

    /**
     * One gradient drawable is shared as the chat-button background by every bound row; the
     * constructor configures it once.
     */
    private final GradientDrawable mButtonDrawable = new GradientDrawable();

    private RecyclerViewItemClick mViewItemClick;

    public SearchSingFriendAdapter() {
        // Diagonal two-colour gradient from top-left to bottom-right; a corner radius of 1000 is
        // far larger than a button's half-height, so the ends are drawn fully rounded.
        mButtonDrawable.setColors(new int[]{Color.parseColor("#4EEDEB"), Color.parseColor("#179DEB")});
        mButtonDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        mButtonDrawable.setCornerRadius(1000);
    }

    /**
     * A single listener serves avatar, chat-button and row taps; while it is null, every handler
     * skips the call and the taps do nothing.
     */
    public void setOnItemClickListener(RecyclerViewItemClick mViewItemClick) {
        this.mViewItemClick = mViewItemClick;
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent) {
        return new BaseHolder2(R.layout.item_search_friend_user, parent);
    }

    @Override
    public void onBindViewHolder(Context ctx, BaseHolder2 holder, UserInfo item, int position) {
        // Glide applies the transforms in order, center-crop and then GlideCircleCropTransform;
        // the same default drawable is shown while loading and when the load fails.
        Glide.with(ctx)
                .load(item.getAvatarUrl())
                .transform(new CenterCrop(ctx), new GlideCircleCropTransform(ctx, 1, Color.parseColor("#ededed")))
                .placeholder(R.drawable.default_chorus_avatar)
                .error(R.drawable.default_chorus_avatar)
                .into(holder.findImageById(R.id.iv_avatar));

        // Any nonzero sex value shows the boy icon; only 0 shows the girl icon.
        holder.setImageResource(R.id.iv_sex, item.getSex() != 0 ? R.mipmap.icon_boy : R.mipmap.icon_girl);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("ID: ");
        boolean searchMark = false;// 已高亮已搜索词
        // Example: uid 123456 and search word "345" give index 2, so characters 2 to 5 of the uid
        // ("345") are coloured; the span end is the index plus the search word's length.
        if (TextUtil.isNotEmpty(getSearchWord())) {
            int index = TextUtil.indexOfIgnoreCase(String.valueOf(item.getUid()), getSearchWord());
            if (index != -1) {
                searchMark = true;
                SpannableString spannableString = new SpannableString(String.valueOf(item.getUid()));
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5555")), index, index + getSearchWord().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(spannableString);
            } else {
                stringBuilder.append(String.valueOf(item.getUid()));
            }
        } else {
            stringBuilder.append(String.valueOf(item.getUid()));
        }
        holder.setText(R.id.tv_id, stringBuilder);

        // set name  其中包括搜索用户名 以及备注名
        String name = TextUtil.string(item.getNick());
        // The name line starts with the nickname, and remarks and medals are appended to this same
        // builder.
        SpannableStringBuilder builder = new SpannableStringBuilder(name);
        // The nickname is tried only when the ID did not match, so a word found in both the ID and
        // the nickname marks only the ID.
        if (TextUtil.isNotEmpty(getSearchWord()) && !searchMark) {
            int index = TextUtil.indexOfIgnoreCase(name, getSearchWord());
            if (index != -1) {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5555")), index, index + getSearchWord().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                searchMark = true;
            }
        }
        // Remarks follow the nickname in parentheses, e.g. nick "Amy" with remarks "work" reads
        // "Amy(work)"; empty remarks add nothing.
        final String remarks = item.getRemarks();
        if (TextUtil.isNotEmpty(remarks)) {
            if (TextUtil.isNotEmpty(getSearchWord()) && !searchMark) {// 搜索并且没有搜到
                // The remarks are tried only when neither the ID nor the nickname matched. The
                // highlighted SpannableString keeps its colour span when appended between the
                // parentheses.
                int index = TextUtil.indexOfIgnoreCase(remarks, getSearchWord());
                if (index != -1) {
                    SpannableString spannableString = new SpannableString(remarks);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5555")), index, index + getSearchWord().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append("(").append(spannableString).append(")");
                } else {
                    builder.append("(").append(remarks).append(")");
                }
            } else {
                builder.append("(").append(remarks).append(")");
            }
        }
        // tv_name's text size in pixels scales the medals, e.g. a size of 40 gives a noble medal
        // of round(44.0)=44 and a VIP medal of round(39.2)=39.
        TextView tvName = holder.findViewById(R.id.tv_name);
        builder.append(SpanUtil.getNobleMedal(item.getNobleLevel(), Math.round(tvName.getTextSize()*1.1f), SpanUtil.Span.UNIT_HEIGHT));
        builder.append(SpanUtil.getVipMedal(item.getVipLevel(), Math.round(tvName.getTextSize()*0.98f), SpanUtil.Span.UNIT_HEIGHT));
        holder.setText(R.id.tv_name, builder);

        // Each bind hides the follow-state view and sets the chat button to GONE; its background,
        // label and tap handler are still set.
        holder.setVisibility(R.id.btn_flow_state, false);
        Button btn = holder.findViewById(R.id.btn_chat);
        btn.setVisibility(View.GONE);
        btn.setBackground(mButtonDrawable);
        btn.setText(R.string.search_private_chat);

        // The friend tag is visible only when item.isFriend() is true.
        holder.setVisibility(R.id.tv_friend_tag, item.isFriend());
        // Handlers are replaced on every bind because holders are reused, and each lambda captures
        // the position this bind received.
        holder.findImageById(R.id.iv_avatar).setOnClickListener((v) -> {
            if (mViewItemClick != null) mViewItemClick.onItemClick(v, position);
        });
        btn.setOnClickListener((v) -> {
            if (mViewItemClick != null) mViewItemClick.onItemClick(v, position);
        });
        holder.itemView.setOnClickListener((v) -> {
            if (mViewItemClick != null) mViewItemClick.onItemClick(v, position);
        });
    }

}
