/*
 * Lists the people who received a red envelope. Each row shows a nickname, a "best" badge for the
 * top record, the coin amount and an avatar. The adapter keeps its own list of records, filled by
 * the constructor or replaced by setData. The EasyBothAdapter base asks getChildItemCount and
 * onBindChildViewHolder for the child rows, and the actual binding is done in
 * ViewHolderImpl.bindData.
 */
package com.ixvavex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.model.gson.RedEnvelopesRecordInfo;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.ArrayList;
import java.util.List;

public class RedEnvelopesGetAdapter extends EasyBothAdapter<RedEnvelopesGetAdapter.ViewHolderImpl> {

    /**
     * Records are copied into this list element by element. Later changes to the caller's list do
     * not show here until setData is called again.
     */
    private final List<RedEnvelopesRecordInfo> mData = new ArrayList<>();

    public RedEnvelopesGetAdapter(List<RedEnvelopesRecordInfo> dataes) {
        if (dataes != null) {
            this.mData.addAll(dataes);
        }
    }

    public void setData(List<RedEnvelopesRecordInfo> dataes) {
        mData.clear();
        if (dataes != null) {
            this.mData.addAll(dataes);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getChildItemCount() {
        return mData.size();
    }

    @Override
    public ViewHolderImpl onCreateChildViewHolder(ViewGroup parent, int type) {
        return new ViewHolderImpl(
                LayoutInflater2.from(parent.getContext()).inflate(R.layout.item_red_envelopes_get)
        );
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder child, int position) {
        RedEnvelopesRecordInfo record = mData.get(position);
        // A null entry is skipped, so that row is left showing whatever its reused holder last
        // displayed.
        if (record != null) {
            // This cast relies on the child holders being the ones created by
            // onCreateChildViewHolder.
            ViewHolderImpl holder = (ViewHolderImpl) child;
            holder.bindData(record);
        }
    }

    static class ViewHolderImpl extends RecyclerView.ViewHolder {

        public final AvatarView avatar;
        public final TextView tvName;
        public final TextView tvBest;
        public final TextView tvGold;

        ViewHolderImpl(View itemView) {
            super(itemView);
            // The view is inflated without a parent, so its layout params are set here: full
            // width, height wrapped to content.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
            ));

            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvBest = (TextView) itemView.findViewById(R.id.tv_best);
            tvGold = (TextView) itemView.findViewById(R.id.tv_gold);
            avatar = (AvatarView)itemView.findViewById(R.id.avatar);
        }

        public void bindData(RedEnvelopesRecordInfo record) {
            tvName.setText(record.nickname);
            // The badge is removed from layout (GONE) rather than just hidden for records that are
            // not the top one.
            tvBest.setVisibility(record.isTop() ? View.VISIBLE : View.GONE);
            // The coin count is converted to a string and inserted into the R.string.gold format
            // string.
            tvGold.setText(TextUtil.getString(R.string.gold, String.valueOf(record.coins)));
            avatar.loadAvatar(record.uid);
        }
    }
}
