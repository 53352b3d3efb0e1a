/*
 * Array adapter that lists users with an avatar, a name, a signature and a score, and highlights
 * the current search keyword inside the name. Setting a keyword rebinds every row and changes the
 * empty-state hint. The score text views share one hint, mValuePlaceholder, which holds the
 * longest score string bound so far. When a longer score shows up, the rows above it are rebound
 * so all of them take the wider hint. Taps on the avatar, the score area and the whole row all go
 * to one listener with the row position. The listener can tell the three apart by the clicked
 * view's id.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.IntimacyUser;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

public class IntimacyUserAdapter extends BaseArrayAdapter<IntimacyUser> {

    /**
     * These ids are public so the click listener can compare the clicked view's id with them.
     */
    public static final int ID_AVATAR = R.id.btn_user_info;
    public static final int ID_INTIMACY = R.id.layout_intimacy;

    private RecyclerViewItemClick mItemClickListener;

    /**
     * Only ever grows: it is replaced when a longer score string is bound, and it is never reset
     * when the data or the keyword changes.
     */
    private String mValuePlaceholder;
    private String mSearchKeyword;

    public void setItemClickListener(RecyclerViewItemClick listener) {
        mItemClickListener = listener;
    }

    /**
     * A null or empty keyword turns highlighting off. Every row is rebound so names are redrawn
     * under the new keyword.
     */
    public void setSearchKeyword(String keyword) {
        this.mSearchKeyword = keyword;
        this.notifyDataSetChanged();
    }

    @Override
    protected void onEmptyViewCreated(EmptyHolder holder) {
        super.onEmptyViewCreated(holder);
        // With no keyword the hint is the general empty message. With a keyword it is the
        // no-search-results message.
        holder.setHint(TextUtil.isEmpty(mSearchKeyword) ? R.string.intimacy_empty : R.string.friend_search_empty);
        holder.setEmptyDrawableWithWidth(R.mipmap.ic_friend_empty, ResUtil.dimenDpInt(120));
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        // item_intimacy_user
        return inflater.inflate(R.layout.item_intimacy_user, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, final int position, IntimacyUser value) {
        final ImageView avatar = holder.findImageById(R.id.iv_avatar);

        Glide.with(context)
                .load(value.getAvatar())
                .bitmapTransform(new GlideCircleCropTransform(context, 1, Color.parseColor("#EDEDED")))
                .placeholder(R.drawable.default_chorus_avatar)
                .error(R.drawable.default_chorus_avatar)
                .into(avatar);

        if (TextUtil.isNotEmpty(mSearchKeyword)) {
            String displayName = "";
            int index = -1;
            String uid = String.valueOf(value.getUserId());
            // The user id is matched first, case-sensitively. Example: keyword "12", id 3124, nick
            // "Amy" gives "Amy(ID: 3124)", and indexOf finds "12" at index 9. indexOf takes the
            // first match in the whole string, so it may land in the nick part if the nick also
            // contains the keyword.
            if (uid.contains(mSearchKeyword)) {
                displayName = TextUtil.isNotEmpty(value.getNick()) ?
                        value.getNick() + "(ID: " + value.getUserId() + ")" : String.valueOf(value.getUserId());
                index = displayName.indexOf(mSearchKeyword);
            } else if (TextUtil.containsIgnoreCase(value.getNick(), mSearchKeyword)) {
                displayName = value.getNick();
                index = indexOfIgnoreCase(displayName, mSearchKeyword);
            } else {
                // No match: the name is shown plainly because index stays -1.
                displayName = TextUtil.firstNotEmpty(value.getNick(), String.valueOf(value.getUserId()));
            }
            if (index >= 0) {
                SpannableString spannableString = new SpannableString(displayName);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF5555"));
                // The span length is the keyword length. This is right because both matching paths
                // compare text of exactly that length.
                spannableString.setSpan(colorSpan, index, index + mSearchKeyword.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_name, spannableString);
            } else {
                holder.setText(R.id.tv_name, displayName);
            }
        } else {
            holder.setText(R.id.tv_name, TextUtil.firstNotEmpty(value.getNick(), String.valueOf(value.getUserId())));
        }
        holder.setText(R.id.tv_sign, value.getSign());
        final TextView tvValue = (TextView) holder.findViewById(R.id.tv_intimacy_value);
        String value1 = TextUtil.numToString(value.getScore());
        // A longer value widens the shared placeholder, so earlier rows are rebound to align
        if (mValuePlaceholder == null || mValuePlaceholder.length() < value1.length()) {
            mValuePlaceholder = value1;
            for (int index = 0; index < position; index++) {
                // Copied into a local because the lambda can only capture an effectively final
                // variable.
                int col = index;
                holder.itemView.post(() -> notifyItemChanged(col));
            }
        }
        tvValue.setText(value1);
        tvValue.setHint(mValuePlaceholder);

        // All three listeners report the position captured at bind time.
        holder.findViewById(ID_AVATAR).setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, position);
            }
        });
        holder.findViewById(ID_INTIMACY).setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, position);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, position);
            }
        });
    }

    /**
     * Tries each start offset where the keyword still fits and returns the first case-insensitive
     * match, or -1. Example: "Amy" and "MY": offset 0 compares "Am" and fails, offset 1 compares
     * "my" and matches, so the result is 1.
     */
    private static int indexOfIgnoreCase(String text, String keyword) {
        for (int i = 0; i + keyword.length() <= text.length(); i++) {
            if (text.regionMatches(true, i, keyword, 0, keyword.length())) {
                return i;
            }
        }
        return -1;
    }
}
