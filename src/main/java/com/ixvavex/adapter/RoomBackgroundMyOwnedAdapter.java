/*
 * Lists room backgrounds the user owns, either the expired ones or the usable ones depending on
 * the constructor flag, and tracks which row is in use. mCurrentUsePosition is taken from the
 * first item flagged isUse whenever data is set, appended or replaced, and setUse rebinds the old
 * and new rows. Binding has two paths: an item with id -1 is the custom picture slot with gallery
 * buttons, and every other item is an owned background with use, using and renewal buttons. All
 * clicks go to one listener together with the clicked view and position, so the caller tells
 * actions apart by the view's id, for which the ID_ constants are provided.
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.model.RoomBackgroundOwned;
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

import java.util.List;

public class RoomBackgroundMyOwnedAdapter extends BaseArrayAdapter<RoomBackgroundOwned> {

    public static final int ID_ITEM_LAYOUT = R.id.item_layout;
    public static final int ID_RENEWAL = R.id.btn_renewal;
    public static final int ID_USE = R.id.btn_use;
    public static final int ID_SELECT_LOCAL_GALLERY = R.id.btn_select_gallery_1;

    private BaseAdapter2.OnAdapterItemClickListener<RoomBackgroundMyOwnedAdapter> mOnItemClickListener;
    private final boolean mIsExpired;
    /**
     * Starts at 0 before any setUse call, so row 0 is treated as in use until data flags another
     * row.
     */
    private int mCurrentUsePosition;

    public RoomBackgroundMyOwnedAdapter(boolean isExpired) {
        this.mIsExpired = isExpired;
    }

    public void setOnItemClickListener(
            BaseAdapter2.OnAdapterItemClickListener<RoomBackgroundMyOwnedAdapter> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 设置正在使用的item
     * @param newPosition 新的item位置
     */
    public void setUse(int newPosition) {
        int oldPosition = this.mCurrentUsePosition;
        this.mCurrentUsePosition = newPosition;
        // Each notify is range-checked against getItemCount(), so passing -1 stores it without
        // rebinding a new row, while the old row is still rebound if it was in range.
        if (oldPosition >= 0 && oldPosition < getItemCount()) {
            notifyItemChanged(oldPosition);
        }
        if (mCurrentUsePosition >= 0 && mCurrentUsePosition < getItemCount()) {
            notifyItemChanged(mCurrentUsePosition);
        }
    }

    public int getCurrentUsePosition() {
        return mCurrentUsePosition;
    }

    @Override
    public void setData(List<RoomBackgroundOwned> data) {
        super.setData(data);
        int index = -1;
        // data is walked directly after super.setData; only the first flagged item counts, and if
        // none is flagged the previous position is kept.
        for (int i = 0; i < data.size(); i++) {
            RoomBackgroundOwned owned = data.get(i);
            if (owned.isUse()) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            setUse(index);
        }
    }

    @Override
    public void addData(List<RoomBackgroundOwned> data) {
        // The size is read before appending so that indices in the new page map onto the whole
        // list; with 10 rows loaded, a flagged third new item gives setUse(12).
        final int offset = mData.size();
        super.addData(data);
        int index = -1;
        for (int i = 0; i < data.size(); i++) {
            RoomBackgroundOwned owned = data.get(i);
            if (owned.isUse()) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            setUse(offset + index);
        }
    }

    @Override
    public void setItem(int position, RoomBackgroundOwned bean) {
        super.setItem(position, bean);
        // Only a flagged bean moves the position; replacing the in-use row with an unflagged bean
        // leaves mCurrentUsePosition pointing at it.
        if (bean.isUse()) {
            setUse(position);
        }
    }

    @Override
    protected void onEmptyViewCreated(BaseArrayAdapter.EmptyHolder holder) {
        super.onEmptyViewCreated(holder);
        holder.setEmptyDrawableWithWidth(R.mipmap.ic_empty_def_2, ResUtil.dimenDpInt(165));
        // The hint depends on which of the two lists this adapter shows.
        holder.setHint(mIsExpired ? R.string.not_expired_background : R.string.data_is_empty);
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_room_background_owned, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position,
                              RoomBackgroundOwned bean) {
        holder.setVisibility(R.id.cv_av_background, bean.getId() != -1);
        final HappyAnimView avImageView = (HappyAnimView) holder
                .findViewById(R.id.av_background, bean.getId() != -1);
        final ImageView defViewImageView = (ImageView) holder
                .findViewById(R.id.iv_background, bean.getId() == -1 ? View.VISIBLE : View.INVISIBLE);

        final Button btnGallery1 = (Button) holder.findViewById(R.id.btn_select_gallery_1);
        final Button btnGallery2 = (Button) holder.findViewById(R.id.btn_select_gallery_2);
        final Button btnUse = (Button) holder.findViewById(R.id.btn_use);
        final Button btnUsing = (Button) holder.findViewById(R.id.btn_using);
        final Button btnRenewal = (Button) holder.findViewById(R.id.btn_renewal);

        final ViewGroup bgInfoLayout  = (ViewGroup) holder.findViewById(R.id.layout_bg_info, false);
        final TextView tvName = (TextView) holder.findViewById(R.id.tv_name);
        final TextView tvExpirationTime = (TextView) holder.findViewById(R.id.tv_expiration_time);
        // Id -1 marks the custom picture slot; this branch ends with an early return, so none of
        // the owned-background setup below runs for it.
        if (bean.getId() == -1) {
            //显示从相册里选择背景
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(ResUtil.dimenDpInt(10));
            gd.setStroke(ResUtil.dimenDpInt(2), Color.parseColor("#CCCCCC"),
                    ResUtil.dimenDpInt(6), ResUtil.dimenDpInt(6));
            btnUsing.setVisibility(View.GONE);
            // With a picked picture the row behaves like a normal background: it can be used,
            // shows the state icon when in use, and btnGallery2 offers choosing another picture.
            if (TextUtil.isNotEmpty(bean.getPath())) {
                Glide.with(context).load(bean.getPath())
                        .transform(
                                new CenterCrop(context),
                                new GlideRoundTransform(context, 10)
                        )
                        .placeholder(gd)
                        .error(gd)
                        .into(defViewImageView);
                // btnGallery2's label is an inline 13 dp add icon, a space, and the gallery text.
                SpannableStringBuilder ssb = new SpannableStringBuilder(SpanUtil.getDrawable(
                        R.mipmap.icon_add_7,
                        ResUtil.dimenDpInt(13),
                        SpanUtil.Span.UNIT_HEIGHT));
                ssb.append(" ")
                        .append(TextUtil.getString(R.string.select_background_from_gallery));
                btnGallery2.setText(ssb);
                btnGallery2.setVisibility(View.VISIBLE);
                btnUse.setVisibility(mCurrentUsePosition != position ? View.VISIBLE : View.GONE);
                btnGallery1.setVisibility(View.GONE);
                btnRenewal.setVisibility(View.GONE);
                holder.setVisibility(R.id.iv_state, mCurrentUsePosition == position);
                holder.itemView.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(RoomBackgroundMyOwnedAdapter.this, v, position);
                    }
                });
            } else {
                // Without a picture only btnGallery1 is offered, and tapping the row forwards to
                // it, so the listener sees the gallery button rather than the row.
                defViewImageView.setImageDrawable(gd);
                btnGallery1.setVisibility(View.VISIBLE);
                btnGallery2.setVisibility(View.GONE);
                btnUse.setVisibility(View.GONE);
                btnRenewal.setVisibility(View.GONE);
                holder.setVisibility(R.id.iv_state, false);
                holder.itemView.setOnClickListener(v -> {
                    //没有设置背景的时候，不显示使用按钮，
                    //也没有使用这个操作
                    if (btnGallery1.getVisibility() == View.VISIBLE)
                        btnGallery1.performClick();
                });
            }

            btnGallery1.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(RoomBackgroundMyOwnedAdapter.this, v, position);
                }
            });

            // Forwarding through performClick makes both gallery buttons reach the listener with
            // btnGallery1 as the view, so callers only need ID_SELECT_LOCAL_GALLERY.
            btnGallery2.setOnClickListener(v -> btnGallery1.performClick());

            btnUse.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(RoomBackgroundMyOwnedAdapter.this,v, position);
                }
            });

            return;
        }

        final int curPos = position;

        avImageView.setResourcesPath(bean.getImage());
        //不能显示的布局
        btnGallery1.setVisibility(View.GONE);
        btnGallery2.setVisibility(View.GONE);


        // Expired rows can only be renewed, and only when a renewal commodity id above 0 exists.
        if (mIsExpired) {
            //已经过期的布局
            btnUse.setVisibility(View.GONE);
            btnUsing.setVisibility(View.GONE);
            btnRenewal.setVisibility(bean.getRenewCommodityId() > 0 ? View.VISIBLE : View.GONE);
            holder.setVisibility(R.id.iv_state, false);
        } else {
            //没有过期，所以显示使用和正在使用
            btnUse.setVisibility(mCurrentUsePosition != position ? View.VISIBLE : View.GONE);
            // The in-use row shows either renewal or using, never both: a renewCommodityId above 0
            // picks renewal, and an expiration time of 0 or less hides both.
            if (mCurrentUsePosition == position && bean.getExpirationTime() > 0) {
                //是使用的布局
                btnRenewal.setVisibility(bean.getRenewCommodityId() > 0 ? View.VISIBLE : View.GONE);
                btnUsing.setVisibility(bean.getRenewCommodityId() > 0 ? View.GONE : View.VISIBLE);
            } else {
                btnUsing.setVisibility(View.GONE);
                btnRenewal.setVisibility(View.GONE);
            }
            holder.setVisibility(R.id.iv_state, mCurrentUsePosition == position);
        }

        bgInfoLayout.setVisibility(View.VISIBLE);
        tvName.setText(bean.getName());
        tvExpirationTime.setText(DateUtil
                .formatBySS("有效期：yyyy-MM-dd", bean.getExpirationTime()));


        // Use, renewal and row clicks all report curPos; the caller separates them by the clicked
        // view, for example ID_USE versus ID_RENEWAL.
        btnUse.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(RoomBackgroundMyOwnedAdapter.this,v, curPos);
            }
        });

        btnRenewal.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(RoomBackgroundMyOwnedAdapter.this,v, curPos);
            }
        });

        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(RoomBackgroundMyOwnedAdapter.this,v, curPos);
            }
        });
    }

    /**
     * Counts only the loaded items held in mData.
     */
    public int getDataSize() {
        return mData.size();
    }
}
