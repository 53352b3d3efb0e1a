/*
 * Shows a list of comments in a RecyclerView through BaseAdapter2, plus one extra trailing row.
 * That row is an empty-state row when no comments are held and a footer row otherwise. Callers
 * fill and edit mData through setData, addAll, add, remove and clear, and each of these refreshes
 * the whole list. Binding a comment row needs mConverterManager to be set first, because it
 * converts both the reply quote and the content. Taps on a row go to the item listener, taps on
 * the quoted nick open the profile screen, and the more button opens the report sheet.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.manager.manager_v.ReportMannager;
import com.ixvavex.model.CommentInfo;
import com.ixvavex.model.mode_v.VipInfoEntry;
import com.ixvavex.template.OnItemClickListener;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.NickUtil;
import com.ixvavex.util.converter.ConverterManager;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.TimeHelper;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter2 {

    /**
     * Holds only real comments; the extra empty or footer row is never stored here.
     */
    private final List<CommentInfo> mData = new ArrayList<>();
    private final Context mContext;
    private final int mBlueColor;
    /**
     * View-type tags for the extra row; getItemViewType returns them in place of the base type.
     */
    private static final int TYPE_EMPTY = 82;
    private static final int TYPE_BOTTOM = 83;
    /**
     * Text for the empty-state row; when it has no text, the layout's default hint view is shown
     * instead.
     */
    private String mEmptyTxtHint;
    private String mBottomTxtHint;
    private ConverterManager mConverterManager;

    public CommentAdapter(Context context) {
        mContext = context;
        mBlueColor = context.getResources().getColor(R.color.defined_blue2);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener=listener;
    }

    /**
     * The int overloads turn a string resource id into text through TextUtil before storing it.
     */
    public void setEmptyTxtHint(int emptyTxtHint) {
        mEmptyTxtHint = TextUtil.getString(emptyTxtHint);
        notifyDataSetChanged();
    }

    public void setEmptyTxtHint(String emptyTxtHint) {
        mEmptyTxtHint = emptyTxtHint;
        notifyDataSetChanged();
    }

    public void setBottomTxtHint(int bottomTxtHint) {
        mBottomTxtHint = TextUtil.getString(bottomTxtHint);
        notifyDataSetChanged();
    }

    public void setBottomTxtHint(String bottomTxtHint) {
        mBottomTxtHint = bottomTxtHint;
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents; a null list leaves the adapter empty, so the empty-state row appears.
     */
    public void setData(List<CommentInfo> cmts) {
        mData.clear();
        if(cmts!=null)
            mData.addAll(cmts);
        notifyDataSetChanged();
    }

    public void addAll(List<CommentInfo> cmts) {
        if(cmts!=null) {
            mData.addAll(cmts);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the nick of the first comment whose author uid matches, or null when none does.
     */
    public String getName(int id) {
        for(CommentInfo cmt : mData){
            if(cmt.uid == id)
                return cmt.nick;
        }
        return null;
    }

    /**
     * Same first-match search by author uid, returning the content or null.
     */
    public String getContent(int id) {
        for(CommentInfo cmt : mData){
            if(cmt.uid == id)
                return cmt.content;
        }
        return null;
    }

    /**
     * New comments are inserted at index 0, so they show at the top.
     */
    public void add(CommentInfo cmt) {
        if(cmt!=null) {
            mData.add(0, cmt);
            notifyDataSetChanged();
        }
    }

    /**
     * Out-of-range positions, including the extra row's position, are ignored.
     */
    public void remove(int pos) {
        if (mData != null && pos >= 0 && pos < mData.size()) {
            mData.remove(pos);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live backing list, so edits made through it bypass notifyDataSetChanged.
     */
    public List<CommentInfo> getCommentList() {
        return mData;
    }

    public CommentInfo getLast() {
        return CollectionUtil.getLast(mData);
    }

    public void clear() {
        if(mData!=null)
            mData.clear();
        notifyDataSetChanged();
    }

    public CommentInfo getItem(int pos) {
        return mData.get(pos);
    }

    public void setConverterManager(ConverterManager converterManager){
        this.mConverterManager=converterManager;
    }
    
    @NonNull
    @Override
    public BaseHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than the two extra-row tags gets the comment layout.
        if(TYPE_EMPTY == viewType)
            return new BaseHolder2(R.layout.comment_lv_item_empty, parent);
        if(TYPE_BOTTOM == viewType)
            return new BaseHolder2(R.layout.comment_lv_item_bottom, parent);
        return new BaseHolder2(R.layout.comment_lv_item, parent);
    }
    
    private OnItemClickListener onItemClickListener;
    
    @Override
    protected void onBindViewHolder(Context context, @NonNull BaseHolder2 holder, int position) {

        final int type = getItemViewType(position);

        // The empty row shows either the custom text or the default hint, depending on whether
        // mEmptyTxtHint has text.
        if (type == TYPE_EMPTY) {
            if(TextUtil.isNotEmpty(mEmptyTxtHint)){
                holder.setVisibility(R.id.tv_empty_txt, true);
                holder.setVisibility(R.id.tv_empty_hint, false);
            } else {
                holder.setVisibility(R.id.tv_empty_txt, false);
                holder.setVisibility(R.id.tv_empty_hint, true);
            }
            holder.setText(R.id.tv_empty_txt, mEmptyTxtHint);
            return;
        }

        if(getItemViewType(position) == TYPE_BOTTOM){
            TextView txtBottom = (TextView) holder.findViewById(R.id.tv_bottom_txt);
            txtBottom.setText(mBottomTxtHint);
            // INVISIBLE rather than GONE keeps the footer's space when the hint is empty or null.
            txtBottom.setVisibility(txtBottom.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            return;
        }

        // Reached only for positions below mData.size(), because the extra row has already
        // returned above.
        CommentInfo data = mData.get(position);
        if(data==null) return;

        VipInfoEntry vipInfoEntry= data.getVipInfoEntry();

        TextView tvTime = (TextView) holder.findViewById(R.id.item_publish_time);
        TextView tvContent = (TextView) holder.findViewById(R.id.item_publish_content);
        AvatarView ivPhoto = (AvatarView) holder.findViewById(R.id.item_avatar);
        ImageView ivAction = (ImageView) holder.findViewById(R.id.iv_action_more);
        TextView tvName = (TextView) holder.findViewById(R.id.item_name);
        NickUtil.setVipNick(tvName,data.nick,vipInfoEntry);


        TextView tvToComment = (TextView) holder.findViewById(R.id.tv_original_comment);
        // The position stored as a tag lets the clickable span find the item currently bound to
        // this recycled view.
        tvToComment.setTag(position);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        tvToComment.setMovementMethod(new LinkMovementMethod());
        // A positive toUid marks a reply, quoted as "@nick: text"; for example, toNick "Ann" and
        // toText "hi" give "@Ann: hi".
        if (data.toUid > 0) {

            String toNickSource = "@" + data.toNick + ": " + data.toText;
            SpannableStringBuilder sb = mConverterManager.convertCache(toNickSource);

            if(sb != null && data.toNick != null){
                // The span covers characters 0 to toNick.length()+1 of the converted text, which
                // in the source is the "@" plus the nick; for "Ann" that is 0..4, "@Ann", painted
                // blue without an underline.
                sb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if(widget.getTag() != null){
                            int position = (int) widget.getTag();
                            CommentInfo commentInfo = getItem(position);
                            ActivityUtil.startUserInfoActivity(commentInfo.toUid,commentInfo.toNick);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(mBlueColor);
                        ds.setUnderlineText(false);
                    }
                }, 0, data.toNick.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvToComment.setText(sb);
            tvToComment.setVisibility(View.VISIBLE);
        } else {
            tvToComment.setVisibility(View.GONE);
        }

        ivAction.setOnClickListener(v ->{
            // Opens the report sheet with type code 3 and the comment id as a string.
            ReportMannager.getInstance().showReportAction(3,String.valueOf(data.id));
        });

        mConverterManager.setConvertContentCache(tvContent, data.content);

        ivPhoto.setUid(data.uid);
        ivPhoto.setName(data.nick);
        tvTime.setText(TimeHelper.getTimeBySecond(mContext, data.createTime));
        Glide.with(ivPhoto.getContext()).load(data.icon).placeholder(R.drawable.default_avatar).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(ivPhoto);

        //Set listener to the row
        holder.itemView.setTag(position);
        // Reads the position from the tag at click time, so the value matches the latest bind of
        // this recycled view.
        holder.itemView.setOnClickListener(v -> {
            if(onItemClickListener!=null){
                onItemClickListener.onItemClick(v, (Integer) v.getTag());
            }
        });

        // The long click is consumed only when the listener returns true; with no listener it is
        // not consumed.
        holder.itemView.setOnLongClickListener(v -> {
            if(onItemClickListener!=null)
                return onItemClickListener.onItemLongClick(v, (Integer) v.getTag());
            return false;
        });
    }

    @Override
    public int getItemViewType(int position) {
        // With no comments, the single row at position 0 is the empty state; otherwise the row at
        // index size is the footer. For example, 3 comments give 4 rows: positions 0–2 are
        // comments and 3 is the footer.
        if(mData.size() == 0 && position == 0)
            return TYPE_EMPTY;
        if(position >= mData.size())
            return TYPE_BOTTOM;
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Always one more than the comment count, to hold the empty or footer row.
        return mData.size() + 1;
    }

    /**
     * Linear search by comment id; returns -1 when no comment matches.
     */
    public int getPositionWithCommentId(long commentId){
        int size = mData.size();
        for(int i = 0; i < size; i++){
            if(mData.get(i).id == commentId)
                return i;
        }
        return -1;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change when comments are inserted or removed.
        return position;
    }
}
