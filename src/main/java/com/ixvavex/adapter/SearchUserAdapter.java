/*
 * Renders user search results as rows showing an avatar, a sex icon, the ID and the nickname, with
 * the matched part of the ID or nickname drawn in red, plus a follow button and a friend button.
 * The constructor builds two pill-shaped gradient backgrounds once, and every bound row shares
 * them. Each row's taps, whether on the row, the avatar or either button, go to one
 * RecyclerViewItemClick with the bound position, so the listener tells them apart by the view it
 * receives. The empty view shows either a default hint or a "no result" text, depending on whether
 * a search word is set. The setFriend, setFan and setApplyFriend methods change the stored item
 * and redraw only that row.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.UserSearchRes;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

public class SearchUserAdapter extends BaseSearchTabAdapter<UserSearchRes> {
    /**
     * Read once in the constructor, so an existing adapter keeps comparing rows against the user
     * id that was current when it was created.
     */
    private final int mSelfUserId;
    /**
     * Filled diagonal gradient used as the friend button background on every row.
     */
    private final GradientDrawable mFriendDrawable;
    /**
     * Two-layer background for the follow button: a gradient layer with a white layer on top of
     * it.
     */
    private final LayerDrawable mFlowDrawable;
    private RecyclerViewItemClick mViewItemClick;
    /**
     * Custom hint for an empty search word; while it is null, the empty view falls back to
     * R.string.search_friends_info.
     */
    private String mDefEmptyHint;

    /**
     * Boxed so that null can mean no empty-view drawable was configured; the drawable and its
     * padding are applied only when this is set.
     */
    private Integer mEmptyDrawableRes;
    private int mEmptyDrawableSize;

    public SearchUserAdapter() {
        mSelfUserId = Configure.ins().getLastUid();
        mFriendDrawable = new GradientDrawable();
        mFriendDrawable.setColors(new int[]{Color.parseColor("#4EEDEB"),
                Color.parseColor("#179DEB")});
        mFriendDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        // A radius of 1000 is larger than half of any normal button height, so the shape is drawn
        // with fully rounded ends, like a pill.
        mFriendDrawable.setCornerRadius(1000f);

        final GradientDrawable mFlowDrawable0  = new GradientDrawable();
        mFlowDrawable0.setColors(new int[]{Color.parseColor("#4EEDEB"),
                Color.parseColor("#179DEB")});
        mFlowDrawable0.setOrientation(GradientDrawable.Orientation.TL_BR);
        mFlowDrawable0.setCornerRadius(1000f);

        final GradientDrawable mFlowDrawable1 = new GradientDrawable();
        // The stroke is transparent, so the gradient layer underneath shows through a 3-unit band
        // around the white fill and forms a gradient outline.
        mFlowDrawable1.setStroke(ResUtil.dimenDpInt(3), Color.TRANSPARENT);
        mFlowDrawable1.setColor(0xffffffff);
        mFlowDrawable1.setCornerRadius(1000f);

        final Drawable[] layers = new Drawable[] {
                mFlowDrawable0,
                mFlowDrawable1
        };

        mFlowDrawable = new LayerDrawable(layers);
    }

    public void setItemClick(RecyclerViewItemClick viewItemClick) {
        this.mViewItemClick = viewItemClick;
    }

    public void setDefEmptyHint(String defEmptyHint) {
        this.mDefEmptyHint = defEmptyHint;
        // The adapter refreshes at once only when exactly one item is counted; for any other count
        // the new hint is just stored until the empty view is built again.
        if (getItemCount() == 1) {
            notifyDataSetChanged();
        }
    }

    public void setEmptyDrawable(int emptyDrawableRes, int size) {
        mEmptyDrawableRes = emptyDrawableRes;
        mEmptyDrawableSize = size;
        if (getItemCount() == 1) {
            notifyDataSetChanged();
        }
    }

    @Override
    protected void onEmptyViewCreated(TextView emptyView) {
        super.onEmptyViewCreated(emptyView);
        if (mDefEmptyHint != null) {
            // An empty search word shows the default hint, and a non-empty one shows the no-result
            // text.
            emptyView.setText(TextUtil.isEmpty(getSearchWord()) ? mDefEmptyHint :
                    TextUtil.getString(R.string.search_friend_no_result));
        } else {
            emptyView.setText(TextUtil.isEmpty(getSearchWord()) ? R.string.search_friends_info
                    : R.string.search_friend_no_result);
        }

        if (mEmptyDrawableRes != null) {
            // The drawable is loaded only when a search word exists, but the padding below is set
            // whenever a drawable resource is configured.
            Drawable drawable = TextUtil.isEmpty(getSearchWord()) ? null :
                    ContextCompat.getDrawable(emptyView.getContext(), mEmptyDrawableRes);
            if (drawable != null) {
                int size = ResUtil.dimenDpInt(mEmptyDrawableSize);
                // The width is fixed at size and the height keeps the aspect ratio; for example,
                // an intrinsic size of 200x100 with size 300 gives bounds 300x150.
                drawable.setBounds(0, 0, size, drawable.getIntrinsicHeight()*size/drawable.getIntrinsicWidth());
                emptyView.setCompoundDrawables(null, drawable, null, null);
            }

            emptyView.setCompoundDrawablePadding(ResUtil.dimenDpInt(10));
        }
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_search_user, parent, false);
    }

    /**
     * The position is captured at bind time and passed unchanged to every click listener attached
     * below.
     */
    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, final UserSearchRes searchContent) {
        //加载头像
        Glide.with(context)
                .load(searchContent.getAvatar())
                .transform(new CenterCrop(context),
                        new GlideCircleCropTransform(context, 1, Color.parseColor("#ededed")))
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .into(holder.findImageById(R.id.iv_avatar));
        //加载性别
        holder.setImageResource(R.id.iv_sex,
                searchContent.getSex() != 0 ?
                        R.mipmap.icon_boy : R.mipmap.icon_girl);

        boolean isIdMatched = false;
        SpannableStringBuilder idSpan = new SpannableStringBuilder("ID: ");
        // Only an exact match counts here: the word "1234" highlights the whole ID 1234, but the
        // word "123" highlights nothing in the ID.
        if (TextUtil.isNotEmpty(getSearchWord())
                && String.valueOf(searchContent.getUserId()).equals(getSearchWord())) {
            isIdMatched = true;
            SpannableString span = new SpannableString(String.valueOf(searchContent.getUserId()));
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5555")),
                    0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            idSpan.append(span);
        } else {
            idSpan.append(String.valueOf(searchContent.getUserId()));
        }
        holder.setText(R.id.tv_id, idSpan);

        //加载昵称
        final String nickname = TextUtil.string(searchContent.getNickname());
        final SpannableString nicknameSpan = new SpannableString(nickname);
        // When the ID already matched, the nickname is not highlighted, so at most one field is
        // red.
        if (TextUtil.isNotEmpty(getSearchWord()) && !isIdMatched) {
            // The match ignores case, and the red span covers the search word's length from idx;
            // for the nickname "Lucky" and the word "uck", characters 1 to 4 are colored.
            int idx = TextUtil.indexOfIgnoreCase(nickname, getSearchWord());
            if (idx != -1) {
                nicknameSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5555")), idx,
                        idx + getSearchWord().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        holder.setText(R.id.tv_name, nicknameSpan);

        //关注
        final Button flowBtn = (Button) holder.findViewById(R.id.btn_flow_state);
        // Your own row hides the follow button.
        flowBtn.setVisibility(mSelfUserId == searchContent.getUserId() ? View.GONE : View.VISIBLE);
        // Set before the branches because the blacklist and fan branches below replace it with a
        // plain white color.
        flowBtn.setBackground(mFlowDrawable);
        // Blacklist is checked first, so a blacklisted user who is also a fan still shows the
        // blacklist label.
        if (searchContent.isInBlackList()) {
            flowBtn.setText(R.string.is_blacklist);
            flowBtn.setBackgroundColor(0xffffffff);
            flowBtn.setTextColor(Color.parseColor("#666666"));
        } else if (searchContent.isFan()) {
            flowBtn.setText(R.string.focused);
            flowBtn.setBackgroundColor(0xffffffff);
            flowBtn.setTextColor(Color.parseColor("#666666"));
        } else {
            flowBtn.setText(R.string.focuses);
            flowBtn.setBackground(mFlowDrawable);
            flowBtn.setTextColor(Color.parseColor("#189EEB"));
        }

        //加好友
        Button toFriendBtn = (Button) holder.findViewById(R.id.btn_friend_state);
        toFriendBtn.setBackground(mFriendDrawable);
        // The friend button is hidden for your own row and for blacklisted users, but its text is
        // still set below.
        toFriendBtn.setVisibility(mSelfUserId == searchContent.getUserId() || searchContent.isInBlackList()
                ? View.GONE : View.VISIBLE);
        // A friend shows "private chat". Otherwise a pending application shows the apply label,
        // and anyone else shows "add friend".
        if (searchContent.isFriend()) {
            toFriendBtn.setText(R.string.search_private_chat);
        } else {
            if (searchContent.isApplyFriend()) {
                toFriendBtn.setText(R.string.search_apply_friend);
            } else {
                toFriendBtn.setText(R.string.search_add_friend);
            }
        }


        toFriendBtn.setOnClickListener(v -> {
            if (mViewItemClick != null) {
                mViewItemClick.onItemClick(v, position);
            }
        });

        flowBtn.setOnClickListener(v -> {
            if (mViewItemClick != null) {
                mViewItemClick.onItemClick(v, position);
            }
        });

        holder.findImageById(R.id.iv_avatar).setOnClickListener(v -> {
            if (mViewItemClick != null) {
                mViewItemClick.onItemClick(v, position);
            }
        });

        holder.itemView.setOnClickListener(v -> {
            if (mViewItemClick != null) {
                mViewItemClick.onItemClick(v, position);
            }
        });

    }

    public void setFriend(int position, boolean isFriend) {
        // Changes the stored item and redraws only that row, so the follow and friend buttons pick
        // up the new state on rebind.
        getItem(position).setFriend(isFriend);
        notifyItemChanged(position);
    }

    public void setFan(int position, boolean isFan) {
        getItem(position).setFan(isFan);
        notifyItemChanged(position);
    }

    public void setApplyFriend(int position, boolean isTo) {
        getItem(position).setApplyFriend(isTo);
        notifyItemChanged(position);
    }
}
