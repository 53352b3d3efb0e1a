/*
 * Lists the users who receive song upload notices; each row shows a circular avatar, a nickname,
 * an ID and a cancel button. The BaseArrayAdapter base supplies each item to onBindView, and an
 * empty list shows the base's empty view with its own hint. Tapping an avatar opens that user's
 * profile. Tapping cancel hands the view and row position to the listener set through
 * setOnItemClickListener; the adapter itself changes no data.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.SongUploadNoticeUser;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

public class SetupBySongUploadNoticeAdapter extends BaseArrayAdapter<SongUploadNoticeUser> {
    /**
     * When this is null, cancel taps do nothing.
     */
    private RecyclerViewItemClick mOnItemClickListener;

    public void setOnItemClickListener(RecyclerViewItemClick onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void onEmptyViewCreated(EmptyHolder emptyHolder) {
        // The base sets up the empty view first, and only the hint is replaced afterwards.
        super.onEmptyViewCreated(emptyHolder);
        emptyHolder.setHint(R.string.song_upload_notice_list_empty_hint);
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_setup_song_upload_notice, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, SongUploadNoticeUser noticeUser) {
        ImageView avatarView = holder.findImageById(R.id.iv_avatar);
        // CenterCrop first fills the square, then the circle crop is applied. The same default
        // avatar serves as both placeholder and error image.
        Glide.with(context).load(noticeUser.getAvatar())
                .transform(new CenterCrop(context),
                        new GlideCircleCropTransform(context, 1, Color.parseColor("#EDEDED")))
                .placeholder(R.drawable.default_chorus_avatar)
                .error(R.drawable.default_chorus_avatar)
                .into(avatarView);
        // The profile is opened for this row's user id.
        avatarView.setOnClickListener(v -> UserInfoActivity.startActivity(v.getContext(), noticeUser.getUserId()));
        holder.setText(R.id.tv_nick, noticeUser.getNick());
        // A user id of 1024 is shown as "ID:1024".
        holder.setText(R.id.tv_id, TextUtil.format("ID:%d", noticeUser.getUserId()));

        // The position captured at bind time is the one passed to the listener.
        holder.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

}
