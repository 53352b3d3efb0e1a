/*
 * Shows a list of owned chat backgrounds, either the active set or the expired set depending on
 * the constructor flag, with one slot whose id is -1 for a picture taken from the local gallery.
 * `onBindView` picks the visible controls per row: select-from-gallery buttons, use, using and
 * renew. All of them report back through one `OnAdapterItemClickListener`, and the caller tells
 * the buttons apart by view id using the public `ID_` constants. The row in use is kept in
 * `mCurrentUsePosition`, which `setUse` moves and every bind reads.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.model.ChatBackgroundOwned;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideRoundTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.SpanUtil;
import com.ixvavex.utils.DateUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.HappyAnimView;
import com.ixvavex.wigets.LayoutInflater2;

public class ChatBackgroundMyOwnedAdapter extends BaseArrayAdapter<ChatBackgroundOwned> {
    /**
     * View ids passed to the click listener, so the caller can tell which control of the row was
     * tapped.
     */
    public final static int ID_ITEM = R.id.item_layout;
    public final static int ID_USE = R.id.btn_use;
    public final static int ID_RENEWAL = R.id.btn_renewal;
    public final static int ID_SELECT_LOCAL_GALLERY = R.id.btn_select_gallery_1;

    /**
     * Fixed at construction; when true, use and using are hidden and only renew can appear, and
     * the empty view shows the expired-background hint.
     */
    private final boolean mIsExpired;
    /**
     * Adapter position of the row marked as in use; as an int field it starts at 0, so the first
     * row counts as in use until `setUse` is called.
     */
    private int mCurrentUsePosition;

    public int getCurrentUsePosition() {
        return mCurrentUsePosition;
    }

    public int getDataSize() {
        return mData.size();
    }

    private BaseAdapter2.OnAdapterItemClickListener<ChatBackgroundMyOwnedAdapter> mOnItemClickListener;

    public void setOnItemClickListener(BaseAdapter2.OnAdapterItemClickListener<ChatBackgroundMyOwnedAdapter> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public ChatBackgroundMyOwnedAdapter(boolean isExpired) {
        mIsExpired = isExpired;
    }

    /**
     * Rebinds both the old and the new in-use row so each redraws its use button and state icon;
     * e.g. moving from 1 to 3 notifies rows 1 and 3. An out-of-range value such as -1 is stored
     * but not notified, which clears the mark without rebinding anything.
     */
    public void setUse(int position) {
        // Saved before overwriting, because the old row must also be redrawn to lose its mark.
        int currentUsePosition = mCurrentUsePosition;
        mCurrentUsePosition = position;

        if (currentUsePosition >= 0 && currentUsePosition < getItemCount()) {
            notifyItemChanged(currentUsePosition);
        }

        if (mCurrentUsePosition >= 0 && mCurrentUsePosition < getItemCount()) {
            notifyItemChanged(mCurrentUsePosition);
        }
    }

    @Override
    protected void onEmptyViewCreated(EmptyHolder emptyHolder) {
        super.onEmptyViewCreated(emptyHolder);

        // Empty-state picture scaled to a 165dp width.
        emptyHolder.setEmptyDrawableWithWidth(R.mipmap.ic_empty_def_2, ResUtil.dimenDpInt(165));
        emptyHolder.setHint(mIsExpired ? R.string.not_expired_background : R.string.data_is_empty);
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater2, ViewGroup viewGroup, int i) {
        return inflater2.inflate(R.layout.item_chat_background_owned, viewGroup, false);
    }

    /**
     * Every visibility and listener is set on both branches because holders are reused between the
     * gallery slot and ordinary backgrounds.
     */
    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, ChatBackgroundOwned data) {
        // The animated view's container is shown only for ordinary backgrounds; the plain image
        // view below is used for the gallery slot.
        holder.setVisibility(R.id.cv_av_background, data.getId() != - 1);
        HappyAnimView av_background = (HappyAnimView) holder.findViewById(R.id.av_background, data.getId() != - 1);

        ImageView iv_background = (ImageView)holder.findViewById(R.id.iv_background, data.getId() == - 1 ? View.VISIBLE : View.INVISIBLE);
        Button btn_select_gallery_1 = (Button) holder.findViewById(R.id.btn_select_gallery_1);
        Button btn_select_gallery_2 = (Button) holder.findViewById(R.id.btn_select_gallery_2);
        Button btn_use = (Button) holder.findViewById(R.id.btn_use);
        Button btn_using = (Button) holder.findViewById(R.id.btn_using);
        Button btn_renewal = (Button) holder.findViewById(R.id.btn_renewal);

        ViewGroup layout_bg_info = (ViewGroup) holder.findViewById(R.id.layout_bg_info, false);
        TextView tv_name = (TextView) holder.findViewById(R.id.tv_name);
        TextView tv_expiration_time = (TextView) holder.findViewById(R.id.tv_expiration_time);

        // Id -1 marks the gallery slot, which has no expiry, name or renewal.
        if (data.getId() == - 1) {
            btn_using.setVisibility(View.GONE);
            // Dashed rounded outline: 10dp corners and a 2dp grey stroke with 6dp dashes and 6dp
            // gaps, used as placeholder, error image and empty-slot image.
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius((float)ResUtil.dimenDpInt(10));
            background.setStroke(ResUtil.dimenDpInt(2), Color.parseColor("#CCCCCC"), (float)ResUtil.dimenDpInt(6), (float)ResUtil.dimenDpInt(6));

            // A non-empty path means the user already picked a gallery picture, so the slot
            // behaves like a usable background.
            if (TextUtil.isNotEmpty(data.getPath())) {
                // Disk and memory caching are skipped, so a new picture saved under the same path
                // is shown instead of a stale cached copy.
                Glide.with(context)
                        .load(data.getPath())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .transform(new CenterCrop(context), new GlideRoundTransform(context, 10))
                        .placeholder(background)
                        .error(background)
                        .into(iv_background);

                // Button label is a 13dp add icon, a space, then the select-from-gallery text.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(SpanUtil.getDrawable(R.mipmap.icon_add_7, ResUtil.dimenDpInt(13), SpanUtil.Span.UNIT_HEIGHT));
                spannableStringBuilder.append(" ");
                spannableStringBuilder.append(TextUtil.getString(R.string.select_background_from_gallery));
                btn_select_gallery_2.setText(spannableStringBuilder);
                btn_select_gallery_2.setVisibility(View.VISIBLE);

                // The use button is hidden on the row already in use, and the state icon below is
                // shown there instead.
                btn_use.setVisibility(mCurrentUsePosition == position ? View.GONE : View.VISIBLE);
                btn_select_gallery_1.setVisibility(View.GONE);
                btn_renewal.setVisibility(View.GONE);

                holder.setVisibility(R.id.iv_state, mCurrentUsePosition == position);

                // Tapping the row reports the row view itself, separate from the button ids.
                holder.itemView.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(ChatBackgroundMyOwnedAdapter.this, v, position);
                    }
                });
            } else {
                // With no picture yet, only the dashed outline and the first select button are
                // shown.
                iv_background.setImageDrawable(background);

                btn_select_gallery_1.setVisibility(View.VISIBLE);
                btn_select_gallery_2.setVisibility(View.GONE);
                btn_use.setVisibility(View.GONE);
                btn_renewal.setVisibility(View.GONE);

                holder.setVisibility(R.id.iv_state, false);

                // The row tap forwards to the select button, so it reaches the listener with the
                // button's view and id.
                holder.itemView.setOnClickListener(v -> {
                    if (btn_select_gallery_1.getVisibility() == View.VISIBLE) {
                        btn_select_gallery_1.performClick();
                    }
                });
            }

            // Set on both branches of the gallery slot, so `btn_select_gallery_2` can delegate to
            // it by `performClick`.
            btn_select_gallery_1.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(this, v, position);
                }
            });
            btn_select_gallery_2.setOnClickListener(v -> btn_select_gallery_1.performClick());
            btn_use.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(this, v, position);
                }
            });
        } else {
            // Ordinary background: its image is handed to the animated view.
            av_background.setResourcesPath(data.getImage());

            btn_select_gallery_1.setVisibility(View.GONE);
            btn_select_gallery_2.setVisibility(View.GONE);

            if (mIsExpired) {
                btn_use.setVisibility(View.GONE);
                btn_using.setVisibility(View.GONE);
                // On the expired list only renewal is offered, and only when a renew commodity id
                // is positive.
                btn_renewal.setVisibility(data.getRenewCommodityId() > 0 ? View.VISIBLE : View.GONE);
                holder.setVisibility(R.id.iv_state, false);
            } else {
                btn_use.setVisibility(mCurrentUsePosition == position ? View.GONE : View.VISIBLE);

                // An in-use row whose expiration time is 0 or below shows neither using nor renew.
                // When it is positive, renew is shown if a renew commodity exists and using is
                // shown otherwise.
                if (mCurrentUsePosition != position || data.getExpirationTime() <= 0) {
                    btn_using.setVisibility(View.GONE);
                    btn_renewal.setVisibility(View.GONE);
                } else {
                    btn_renewal.setVisibility(data.getRenewCommodityId() > 0 ? View.VISIBLE : View.GONE);
                    btn_using.setVisibility(data.getRenewCommodityId() > 0 ? View.GONE : View.VISIBLE);
                }

                holder.setVisibility(R.id.iv_state, mCurrentUsePosition == position);
            }

            layout_bg_info.setVisibility(View.VISIBLE);

            tv_name.setText(data.getName());
            // -1 means permanent; any other value is formatted as a date by `DateUtil.formatBySS`.
            if (data.getExpirationTime() == -1) {
                tv_expiration_time.setText(R.string.permanent);
            } else {
                tv_expiration_time.setText(DateUtil.formatBySS("有效期：yyyy-MM-dd", data.getExpirationTime()));
            }

            btn_use.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(this, v, position);
                }
            });
            btn_renewal.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(this, v, position);
                }
            });

            // Unlike the gallery slot, here the row tap goes straight to the listener.
            holder.itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(this, v, position);
                }
            });
        }
    }
}
