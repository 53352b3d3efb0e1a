/*
 * RecyclerView adapter listing accounts, with an optional footer row holding a button. Position 0
 * is treated as the current account: it shows the current marker and neither action button. Other
 * rows show a remove button in manager mode and a switch button otherwise. Both buttons report to
 * the same listener with the clicked view, so callers tell them apart by ID_BUTTON and ID_REMOVE.
 * The row count is capped at mDataLimitMax, and the footer exists only while there are fewer
 * accounts than that cap.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountManagerAdapter extends BaseAdapter2 {
    public static final int ID_BUTTON = R.id.image_button;//调用者可根据该ID判断是否是切换按钮
    public static final int ID_REMOVE = R.id.btn_remove;//调用者可根据该ID判断是否是移除按钮
    /**
     * View type for the footer; normal rows use -1 (see getItemViewType).
     */
    private static final int TYPE_FOOTER = 0x4355;
    private final List<UserInfo> mData = new ArrayList<>();
    /**
     * Row cap: with a limit of 5, 3 accounts give 4 rows (3 plus the footer), while 5 or 7
     * accounts give 5 rows, no footer and no rows past the fifth.
     */
    private final int mDataLimitMax;
    private Action0 mOnFooterClickListener;
    private boolean mHideFoot;
    private boolean mManagerFlag;
    private OnAdapterItemClickListener<AccountManagerAdapter> mOnItemRemoveClickListener;

    public AccountManagerAdapter(int dataLimitMax) {
        mDataLimitMax = dataLimitMax;
    }

    public void setOnItemRemoveClickListener(OnAdapterItemClickListener<AccountManagerAdapter> onItemRemoveClickListener) {
        mOnItemRemoveClickListener = onItemRemoveClickListener;
    }

    public void setOnFooterClickListener(Action0 onFooterClickListener) {
        mOnFooterClickListener = onFooterClickListener;
    }

    public void setData(List<UserInfo> data) {
        mData.clear();
        // Items are copied into the adapter's own list; null just clears it.
        if (data != null) mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setManager(boolean managerFlag) {
        // Rebinds only when the mode actually changes.
        if (mManagerFlag != managerFlag) {
            mManagerFlag = managerFlag;
            notifyDataSetChanged();
        }
    }

    public boolean isManager() {
        return mManagerFlag;
    }

    public void remove(int pos) {
        mData.remove(pos);
        // A full rebind after removal refreshes the positions captured in the click lambdas of
        // later rows.
        notifyDataSetChanged();
    }

    public void setHideFoot(boolean b) {
        if (mHideFoot != b) {
            // Only the last row is rebound, which is the footer only while the count is below the
            // limit.
            mHideFoot = b;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new BaseHolder2(R.layout.item_account_manager_footer, parent);
        } else {
            return new BaseHolder2(R.layout.item_account_manager, parent);
        }
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_FOOTER) {
            Button btn = (Button) holder.findViewById(R.id.button, mHideFoot ? View.INVISIBLE : View.VISIBLE);
            btn.setOnClickListener(v -> {
                if (mOnFooterClickListener != null) {
                    mOnFooterClickListener.onAction();
                }
            });
        } else {
            UserInfo item = mData.get(position);
            holder.setText(R.id.tv_user_nick, item.getNick());
            holder.setText(R.id.tv_user_id, "ID: " + item.getUid());
            Glide.with(context)
                    .load(item.getAvatarUrl())
                    .placeholder(R.drawable.oval_ededed)
                    .error(R.mipmap.default_avatar)
                    .transform(new CenterCrop(context), new GlideCircleCropTransform(context, 1, Color.parseColor("#EDEDED")))
                    .into(holder.findImageById(R.id.iv_user_avatar));

            ImageButton btnSw = (ImageButton) holder.findViewById(ID_BUTTON);
            Button btnRm = (Button) holder.findViewById(ID_REMOVE);
            // Position 0 is the current account, so it gets the marker and no switch or remove
            // action.
            holder.setVisibility(R.id.iv_current, position == 0);
            if (position == 0) {
                btnRm.setVisibility(View.GONE);
                btnSw.setVisibility(View.GONE);
            } else {
                if (mManagerFlag) {
                    btnSw.setVisibility(View.GONE);
                    btnRm.setVisibility(position < 1 ? View.GONE : View.VISIBLE);
                    btnRm.setOnClickListener(v -> {
                        if (mOnItemRemoveClickListener != null) {
                            // Remove and switch clicks share mOnItemRemoveClickListener; the
                            // passed view's id tells which button fired.
                            mOnItemRemoveClickListener.onItemClick(this, v, position);
                        }
                    });
                } else {
                    btnRm.setVisibility(View.GONE);
                    btnSw.setImageDrawable(getButtonDrawable());
                    btnSw.setVisibility(View.VISIBLE);
                    btnSw.setOnClickListener(v -> {
                        if (mOnItemRemoveClickListener != null) {
                            mOnItemRemoveClickListener.onItemClick(this, v, position);
                        }
                    });
                }
            }
        }
    }

    /**
     * The pressed state layers a mostly transparent black (alpha 10 of 255) shape with large
     * corner radius over the switch icon; other states show the icon alone. A new drawable is
     * built on each bind.
     */
    private Drawable getButtonDrawable() {
        Drawable bg = ResUtil.drawable(R.mipmap.ic_account_switch);
        GradientDrawable bg2 = new GradientDrawable();
        bg2.setColor(Color.argb(10, 0, 0, 0));
        bg2.setCornerRadius(350F);
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new LayerDrawable(new Drawable[]{bg, bg2}));
        drawable.addState(new int[]{}, bg);
        return drawable;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the data size is the footer, which sits just after the last
        // account.
        if (position >= mData.size()) {
            return TYPE_FOOTER;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return mData.size() >= mDataLimitMax ? mDataLimitMax : mData.size() + 1;
    }

    public UserInfo getItem(int pos) {
        return mData.get(pos);
    }
}
