/*
 * Binds room search results and highlights where the search word matched. An exact match on the
 * room ID colours the whole ID; otherwise the first case-insensitive match in the room name is
 * coloured. The adapter keeps its own copy of the word from setSearchWord, and both the empty view
 * text and the highlighting read that copy.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

public class SearchRoomAdapter extends BaseSearchTabAdapter<KtvRoomInfo> {

    private RecyclerViewItemClick mOnItemClickListener;

    private String mSearchWord;

    public void setOnItemClickListener(RecyclerViewItemClick listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void setSearchWord(String searchWord) {
        // Redraws every row, so highlights and the empty view follow the new word at once.
        mSearchWord = searchWord;
        notifyDataSetChanged();
    }

    @Override
    protected void onEmptyViewCreated(TextView view) {
        super.onEmptyViewCreated(view);
        view.setText(TextUtil.isEmpty(mSearchWord) ? R.string.search_room_info : R.string.no_search_result);
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_search_room, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, final int position, KtvRoomInfo bean) {
        // A null item leaves the row as it was last bound.
        if (bean == null) {
            return;
        }
        // Only the modes chat, fm and ktv get a label background. Any other mode keeps resId at 0,
        // which hides the tag.
        int resId = 0;
        switch (bean.mode) {
            case "chat":
                resId = R.mipmap.label_chat_0;
                break;
            case "fm":
                resId = R.mipmap.label_fm_0;
                break;
            case "ktv":
                resId = R.mipmap.label_ktv_0;
                break;
        }
        TextView textView = (TextView) holder.findViewById(R.id.tv_type);
        textView.setText(bean.modeName);
        textView.setVisibility(resId != 0 ? View.VISIBLE : View.GONE);
        textView.setBackgroundResource(resId);
        Glide.with(context)
                .load(bean.getRoomCoverUrl())
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .into(holder.findImageById(R.id.iv_icon));
        boolean isID = false;
        SpannableStringBuilder builder;
        builder = new SpannableStringBuilder("ID: ");
        // The ID must equal the word exactly. For the word "1024" and ID 1024 the row shows "ID:
        // 1024" with all four digits red, while the word "102" colours nothing.
        if (TextUtil.isNotEmpty(mSearchWord) && String.valueOf(bean.getId()).equals(mSearchWord)) {
            //匹配ID
            int startIndex = 0;
            SpannableString spannableStr = new SpannableString(String.valueOf(bean.getId()));
            spannableStr.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#FF5555")),
                    startIndex,
                    spannableStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(spannableStr);
            isID = true;
        } else {
            builder.append(String.valueOf(bean.getId()));
        }
        holder.setText(R.id.tv_room_id, builder);
        SpannableString spannableStr;
        String str = TextUtil.string(bean.getName());
        spannableStr = new SpannableString(str);
        // isID keeps the name plain when the ID already matched. Otherwise, the word "love" in the
        // name "Love Room" colours characters 0 to 4.
        if (TextUtil.isNotEmpty(mSearchWord) && !isID) {
            int startIndex = TextUtil.indexOfIgnoreCase(str, mSearchWord);
            if (startIndex != -1) {
                spannableStr.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#FF5555")),
                        startIndex,
                        startIndex + mSearchWord.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        holder.setText(R.id.tv_room_name, spannableStr);
        holder.setText(R.id.tv_desc, bean.getDesc());
        // The description view is hidden when the description is empty.
        holder.setVisibility(R.id.tv_desc, TextUtil.isNotEmpty(bean.getDesc()));
        holder.setText(R.id.tv_online_num, TextUtil.getString(R.string.online_num, bean.getOnlinePeopleCount()));
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
        // The row and the join button share one listener and position; the listener tells them
        // apart by the clicked view.
        holder.findViewById(R.id.btn_join_room).setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }
}
