/*
 * Lists blocked users by name and avatar, each with a cancel button. Tapping the button reports
 * the clicked view and the position to the RecyclerViewItemClick listener. Taps elsewhere on the
 * row are not handled here.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.gson.UsersBlackListInfo;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ImageUtil;
import com.ixvavex.wigets.LayoutInflater2;

public class UsersBlackListAdapter extends BaseArrayAdapter<UsersBlackListInfo> {

    private RecyclerViewItemClick mOnItemClickListener;

    public void setOnItemClickListener(RecyclerViewItemClick onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void onEmptyViewCreated(EmptyHolder holder) {
        // Sets only the blacklist-empty hint on the empty view.
        holder.setHint(R.string.black_list_empty);
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_black_users_list, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, UsersBlackListInfo item) {
        holder.setText(R.id.tv_name, item.getName());
        AvatarView avatarView = (AvatarView) holder.findViewById(R.id.avatar);
        avatarView.setUid(item.getUid());
        // The avatar URL is built from the uid through ImageUtil, not read from the item.
        avatarView.loadAvatar(ImageUtil.getAvatarUrlById(item.getUid(), true));
        TextView tvHandle = (TextView) holder.findViewById(R.id.tv_handle);
        tvHandle.setText(R.string.cancel);

        // The listener is read at tap time, so one set after binding still takes effect. If none
        // is set, taps do nothing.
        tvHandle.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }
}
