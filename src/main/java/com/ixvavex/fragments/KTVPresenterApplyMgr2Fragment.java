package com.ixvavex.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.KTVPresenterAgreedUser;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.wigets.LayoutInflater2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Current hosts of one room, each of which can be removed. KTVPresenterApplyMgr1Fragment appends
 * to it when an application is agreed.
 */
public class KTVPresenterApplyMgr2Fragment extends BaseFragment {
    private int mRoomId;
    private PresenterAdapter mAdapter;

    public static KTVPresenterApplyMgr2Fragment newInstance(int roomId) {
        Bundle arguments = new Bundle();
        arguments.putInt("room_id", roomId);
        KTVPresenterApplyMgr2Fragment instance = new KTVPresenterApplyMgr2Fragment();
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.refresh_list, root, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BundleGet arguments = new BundleGet(getArguments());
        mRoomId = arguments.getInt("room_id");

        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);

        mAdapter = new PresenterAdapter();
        mAdapter.setOnItemRemoveClickListener(this::onItemRemove);
        mAdapter.setLinearLayoutManager(LinearLayoutManager.VERTICAL);
        mAdapter.attachToRecyclerView(recyclerView);

        // Cached data is shown first, then replaced by the request result.
        SongDataMgr3.with(this)
                .getRoomHostRoleList(mRoomId)
                .setObtainCacheBeforeRequest(true)
                .into(KTVPresenterAgreedUser.class, (res, list, listLength) -> mAdapter.setData(list));
    }

    /**
     * Adds the user to the local list only, with no request. Calls made before onViewCreated are
     * dropped because mAdapter is still null.
     */
    public void addPresenterUser(int userId, String userNick, String userAvatar) {
        if (mAdapter != null) {
            mAdapter.addItem(new KTVPresenterAgreedUser(userId, userNick, userAvatar));
        }
    }

    private void onRefresh(RefreshLayout layout) {
        SongDataMgr3.with(this)
                .getRoomHostRoleList(mRoomId)
                .into(KTVPresenterAgreedUser.class, (res, list, listLength) -> {
                    // Stopped before the success check so the spinner ends on failure too.
                    layout.finishRefresh();
                    if (res.isSuccessful()) {
                        mAdapter.setData(list);
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    /**
     * Asks for confirmation first; the negative button is "think again". The row is removed only
     * after the server succeeds.
     */
    private void onItemRemove(View view, int position) {
        KTVPresenterAgreedUser user = mAdapter.getItem(position);
        SongDataMgr3.with(this)
                .removeRoomHostRole(mRoomId, user.getUserId())
                .alertDialog(new AlertDialog3.Builder(true)
                        .setHideTitle()
                        .setMessage(R.string.remove_presenter_hint)
                        .setNegativeButton(R.string.think_again))
                .showLoading()
                .call(res -> {
                    if (res.isSuccessful()) {
                        TipHelper.showShort(R.string.remove_success);
                        mAdapter.remove(position);
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    private static class PresenterAdapter extends BaseArrayAdapter<KTVPresenterAgreedUser> {
        private RecyclerViewItemClick mOnItemRemoveClickListener;

        public void setOnItemRemoveClickListener(RecyclerViewItemClick onItemRemoveClickListener) {
            mOnItemRemoveClickListener = onItemRemoveClickListener;
        }

        @Override
        protected void onEmptyViewCreated(EmptyHolder holder) {
            holder.setEmptyDrawableWithWidth(R.mipmap.ic_empty_work, ResUtil.dimenDpInt(216));
            holder.setPadding(0, 0, 0, ResUtil.dimenDpInt(80));
        }

        @Override
        protected View onCreateItemView(LayoutInflater2 inflater2, ViewGroup parent, int viewType) {
            return inflater2.inflate(R.layout.item_ktv_presenter_agreed_user, parent, false);
        }

        @Override
        protected void onBindView(Context context, BaseHolder2 holder, int position, KTVPresenterAgreedUser item) {
            ImageView avatarImg = holder.findImageById(R.id.iv_avatar);
            Glide.with(context)
                    .load(item.getUserAvatar())
                    .placeholder(R.mipmap.default_avatar)
                    .error(R.mipmap.default_avatar)
                    .transform(new CenterCrop(context), new GlideCircleCropTransform(context, 1, Color.parseColor("#EDEDED")))
                    .into(avatarImg);
            // Opens the profile using the host's own user id.
            avatarImg.setOnClickListener(v -> UserInfoActivity.startActivity(v.getContext(), item.getUserId()));

            holder.setText(R.id.tv_nick, item.getUserNick());
            holder.setText(R.id.tv_id, "ID: " + item.getUserId());
            holder.findViewById(R.id.btn_remove).setOnClickListener(v -> {
                if (mOnItemRemoveClickListener != null) {
                    mOnItemRemoveClickListener.onItemClick(v, position);
                }
            });
        }
    }
}
