/*
 * Binds a list of followed or fan users and, when a search keyword is set, switches each row into
 * a search-result layout that highlights the first match. The keyword is stored on the adapter and
 * read by both the empty-view hook and onBindView, so changing it re-renders every row. In search
 * mode the user ID is tried first and the nickname only if the ID has no match, so at most one
 * field is highlighted. Row taps and taps on the action icon both go to the same
 * RecyclerViewItemClick with the tapped view, which lets the listener tell them apart.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.FocusFansUser;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.NickUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

public class FocusAdapter extends BaseArrayAdapter<FocusFansUser> {

    private String mKeyword;
    private RecyclerViewItemClick mOnItemClickListener;

    public void setKeyword(String keyword) {
        // Refreshes only on an actual change, so setting the same keyword again does not rebind
        // every row.
        if (ObjUtil.unequals(mKeyword, keyword)) {
            mKeyword = keyword;
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(RecyclerViewItemClick onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void onEmptyViewCreated(EmptyHolder holder) {
        // With no keyword the empty view shows a blank hint; while searching it shows the
        // no-result message.
        if (TextUtil.isEmpty(mKeyword)) {
            holder.setHint("");
        } else {
            holder.setHint(R.string.no_search_result);
        }
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_focus, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, final int position, FocusFansUser data) {
        final ImageView ivAvatar = (ImageView) holder.findViewById(R.id.iv_avatar);
        Glide.with(context).load(data.getAvatar())
                .transform(
                        new CenterCrop(context),
                        new GlideCircleCropTransform(context, 1, Color.parseColor("#EDEDED"))
                )
                .placeholder(R.drawable.default_chorus_avatar)
                .error(R.drawable.default_chorus_avatar)
                .into(ivAvatar);
        // A non-zero sex value picks the boy icon, and zero picks the girl icon.
        holder.setImageResource(R.id.iv_sex, data.getSex() != 0 ? R.mipmap.icon_boy : R.mipmap.icon_girl);
        SpannableStringBuilder sb = new SpannableStringBuilder("ID: ");
        // Holds the match index in the ID; it stays -1 when there is no keyword or no match, which
        // is what lets the nickname be searched below.
        int start = -1;
        if (TextUtil.isNotEmpty(mKeyword)) {
            start = TextUtil.indexOfIgnoreCase(String.valueOf(data.getUserId()), mKeyword);
            if (start != -1) {
                SpannableString ss = new SpannableString(String.valueOf(data.getUserId()));
                // Span offsets are relative to the ID string; appending to sb keeps the span
                // shifted past the "ID: " prefix. Example: keyword "12" and ID 51234 give start 2,
                // so "12" is highlighted.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5555")), start, start + mKeyword.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                sb.append(ss);
            } else {
                sb.append(String.valueOf(data.getUserId()));
            }
        } else {
            sb.append(String.valueOf(data.getUserId()));
        }
        String nick = TextUtil.string(data.getNick());
        SpannableString spannableString = new SpannableString(nick);
        if (TextUtil.isNotEmpty(mKeyword)) {
            // The nickname is searched only if the ID did not match, so one row never gets two
            // highlights.
            if (start == -1) {
                start = TextUtil.indexOfIgnoreCase(nick, mKeyword);
                if (start != -1) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5555")), start, start + mKeyword.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        TextView nickView = (TextView) holder.findViewById(R.id.tv_nick);
        // VIP nick styling is used only outside search; search results show the plain nickname
        // with its highlight.
        if (TextUtil.isEmpty(mKeyword)) {
            NickUtil.setVipNick(nickView,nick, data.getVipLevel(), false);
        } else {
            nickView.setText(spannableString);
        }
        TextView tvSign = (TextView) holder.findViewById(R.id.tv_sign);
        if (TextUtil.isEmpty(mKeyword)) {
            tvSign.setText(data.getSign());
            // Checks the length after setting the text, so an empty or null signature hides the
            // line instead of leaving a blank gap.
            tvSign.setVisibility(tvSign.length() > 0 ? View.VISIBLE : View.GONE);
        } else {
            // In search mode the signature line is replaced by the ID line, and it stays visible
            // so the matched ID is shown.
            tvSign.setText(sb);
            tvSign.setVisibility(View.VISIBLE);
        }
        ImageView ivAction = holder.findImageById(R.id.iv_action);
        // Fan type 1 shows the attention icon, 3 shows the friend icon, and every other value
        // shows the add-follow icon.
        switch (data.getFanType()) {
            case 1:
                ivAction.setImageResource(R.drawable.card_icon_attention);
                break;
            case 3:
                ivAction.setImageResource(R.drawable.card_icon_friend);
                break;
            default:
                ivAction.setImageResource(R.drawable.add_focus_icon);
                break;
        }
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
        ivAction.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }
}
