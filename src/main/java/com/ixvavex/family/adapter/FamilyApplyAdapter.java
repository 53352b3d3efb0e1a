/*
 * Adapter for a list of family join applications, where each row shows a name, an optional content
 * line, an avatar, and agree and reject buttons. When a row is bound, both buttons are tagged with
 * its position. A click parses the tag back and passes the position and the button to the
 * registered listener. removeItemWithId removes the first entry whose id matches, then notifies
 * the removal and the shifted range so that the rows below are rebound with their new position
 * tags.
 */
package com.ixvavex.family.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.EasyBothAdapter;
import com.ixvavex.component.AvatarView;
import com.ixvavex.family.model.IFamilyApplyInfo;
import com.ixvavex.util.BaseHolder;

import java.util.List;

public class FamilyApplyAdapter extends EasyBothAdapter<RecyclerView.ViewHolder> {
    private List<IFamilyApplyInfo> mDatas;
    /**
     * May be null, in which case button clicks do nothing.
     */
    private FamilyApplyAdapter.OnItemApplyClickListener mListener;

    public void updateDataSet(List<IFamilyApplyInfo> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public IFamilyApplyInfo getItem(int position) {
        // Returns null only when no list is set.
        return mDatas == null ? null : mDatas.get(position);
    }

    public void removeItemWithId(int id) {
        // An index of -1 marks "not found", and in that case the list and the view are left
        // unchanged.
        int index = -1;
        // This is a linear scan that stops at the first match, so only one entry is removed when
        // ids repeat.
        for (int i = 0, size = getChildItemCount(); i < size; i++) {
            IFamilyApplyInfo info = getItem(i);
            if (info != null && info.getId() == id) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            // The entry is removed from the list passed to updateDataSet, which the adapter holds
            // by reference.
            mDatas.remove(index);
            notifyItemRemoved(index);
            // The rows below move up one place, so they are rebound to tag their new positions.
            notifyItemRangeChanged(index, mDatas.size() - index);
        }
    }


    @Override
    public int getChildItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated without a parent, so its root layout params are dropped; the
        // holder constructor sets match_parent by wrap_content in their place.
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_apply, null));
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateChildViewHolder creates only ItemHolder instances.
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.bindData(position);
    }

    public void setOnItemApplyClickListener(FamilyApplyAdapter.OnItemApplyClickListener listener) {
        this.mListener = listener;
    }

    public class ItemHolder extends BaseHolder implements View.OnClickListener {
        public AvatarView avatar;
        public TextView tv_name;
        public TextView tv_level;
        public Button btn_agreed;
        public Button btn_reject;

        public ItemHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            avatar = (AvatarView) findViewWithId(R.id.avatar);
            tv_name = (TextView) findViewWithId(R.id.tv_name);
            tv_level = (TextView) findViewWithId(R.id.tv_level);
            btn_agreed = (Button) findViewWithId(R.id.btn_agreed);
            btn_agreed.setOnClickListener(this);
            btn_reject = (Button) findViewWithId(R.id.btn_reject);
            btn_reject.setOnClickListener(this);
        }

        @Override
        public void bindData(int position) {
            // When data is null, the row keeps whatever text and avatar it showed before, but its
            // buttons are still re-tagged.
            IFamilyApplyInfo data = mDatas == null ? null : mDatas.get(position);
            if (data != null) {
                tv_name.setText(data.getName());
                String content = data.getContent();
                // Null or empty content hides the second line so that it takes no space.
                if (!TextUtils.isEmpty(content)) {
                    tv_level.setText(content);
                    tv_level.setVisibility(View.VISIBLE);
                } else {
                    tv_level.setVisibility(View.GONE);
                }
                // A uid of zero or less skips loading, so a recycled row keeps its earlier avatar
                // image.
                if (data.getUid() > 0) {
                    avatar.loadAvatar(data.getUid());
                }
            }
            // The tag is the position at bind time; for example, a row bound at 2 is retagged to 1
            // after item 0 is removed and the range below is rebound.
            btn_reject.setTag(position);
            btn_agreed.setTag(position);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_agreed) {
                // The tag holds an Integer set in bindData, so its string form parses back to the
                // same position.
                int position = Integer.parseInt(v.getTag().toString());
                if (mListener != null) {
                    mListener.agreed(position, v);
                }
            } else if (id == R.id.btn_reject) {
                int position = Integer.parseInt(v.getTag().toString());
                if (mListener != null) {
                    mListener.reject(position, v);
                }
            }
        }
    }

    /**
     * Receives the position read from the button tag, together with the button that was clicked.
     */
    public interface OnItemApplyClickListener {
        void agreed(int position, View view);

        void reject(int position, View view);
    }
}
