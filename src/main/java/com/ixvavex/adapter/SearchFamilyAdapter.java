/*
 * Binds family search results into list rows of a search tab, filling in cover image, ID, name,
 * description and member count, and colouring the part that matches the current search word. The
 * ID is coloured when it equals the search word exactly. Only when it does not is the first
 * case-insensitive match in the name coloured, so at most one field is highlighted. Row taps and
 * join-button taps both go to one shared listener with the row position, and the clicked view
 * tells them apart.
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
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.FamilyInfoSearch;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideRoundTransform;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

public class SearchFamilyAdapter extends BaseSearchTabAdapter<FamilyInfoSearch> {
    /**
     * View id of the join button, so a listener can tell a join tap from a row tap by the clicked
     * view's id.
     */
    public static final int BUTTON_JOIN = R.id.btn_join_family;

    private RecyclerViewItemClick mOnItemClickListener;
    private boolean mHideJoinButton;

    public void setOnItemClickListener(RecyclerViewItemClick onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setHideJoinButton(boolean hide) {
        mHideJoinButton = hide;
        // Rebinds every row so the button visibility set in onBindView picks up the new flag.
        notifyDataSetChanged();
    }

    @Override
    protected void onEmptyViewCreated(TextView emptyView) {
        super.onEmptyViewCreated(emptyView);
        // With no search word the empty view shows a search hint; once a word is entered it shows
        // the no-result message.
        emptyView.setText(TextUtil.isEmpty(getSearchWord()) ? R.string.family_search_hin : R.string.no_search_result);
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_search_family, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, FamilyInfoSearch familyInfoSearch) {
        // A null item skips binding entirely.
        if (familyInfoSearch == null) return;

        Glide.with(context)
                .load(familyInfoSearch.getCover())
                .transform(new GlideRoundTransform(context, 3))
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .into(holder.findImageById(R.id.iv_cover));

        SpannableStringBuilder familyIdSsb = new SpannableStringBuilder("ID: ");
        boolean matchFamilyId = false;
        if (TextUtil.isNotEmpty(getSearchWord())) {
            // Exact string comparison: the search word "1024" matches family 1024, but "102" does
            // not and falls through to the plain, uncoloured ID.
            if (String.valueOf(familyInfoSearch.getFamilyId()).equals(getSearchWord())) {
                matchFamilyId = true;
                SpannableString familyIdSpan = new SpannableString(String.valueOf(familyInfoSearch.getFamilyId()));
                familyIdSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5555")),
                        0, familyIdSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                familyIdSsb.append(familyIdSpan);
            } else {
                familyIdSsb.append(String.valueOf(familyInfoSearch.getFamilyId()));
            }
        } else {
            familyIdSsb.append(String.valueOf(familyInfoSearch.getFamilyId()));
        }
        holder.setText(R.id.tv_family_id, familyIdSsb);

        String familyName = TextUtil.string(familyInfoSearch.getName());
        SpannableString familyNameSpan = new SpannableString(familyName);
        if (TextUtil.isNotEmpty(getSearchWord())) {
            // An exact ID match suppresses name highlighting.
            if (!matchFamilyId) {
                int matchIndex = TextUtil.indexOfIgnoreCase(familyName, getSearchWord());
                if (matchIndex != -1) {
                    // Colours as many characters as the search word has, starting at the match:
                    // for the name "Red Fox" and the word "fox", the index is 4 and the span
                    // covers 4 to 7.
                    familyNameSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5555")),
                            matchIndex, matchIndex + getSearchWord().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        holder.setText(R.id.tv_name, familyNameSpan);
        holder.setText(R.id.tv_dec, familyInfoSearch.getDesc());
        holder.setText(R.id.tv_family_number, String.valueOf(familyInfoSearch.getMemberNumber()));

        holder.itemView.setOnClickListener(v -> {
            // The position is captured when the row is bound, so the listener receives the
            // position from the last bind.
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, position);
        });

        Button btnJoinFamily = holder.findViewById(R.id.btn_join_family);
        // Visibility is set on every bind because a recycled row keeps whatever state it was last
        // given.
        btnJoinFamily.setVisibility(mHideJoinButton ? View.GONE : View.VISIBLE);
        btnJoinFamily.setOnClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, position);
        });
    }
}
