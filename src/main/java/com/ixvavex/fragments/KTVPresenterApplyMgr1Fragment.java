package com.ixvavex.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.KTVPresenterApplyUser;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Pending room-host applications for one room. Agreeing or refusing updates the row in place, and
 * an agreed user is also pushed into a KTVPresenterApplyMgr2Fragment in the same FragmentManager.
 */
public class KTVPresenterApplyMgr1Fragment extends BaseFragment {
    private int mRoomId;
    private KTVPresenterApplyUserAdapter mAdapter;

    public static KTVPresenterApplyMgr1Fragment newInstance(int roomId) {
        Bundle arguments = new Bundle();
        arguments.putInt("room_id", roomId);
        KTVPresenterApplyMgr1Fragment instance = new KTVPresenterApplyMgr1Fragment();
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

        // The whole apply list comes in one request, so there is no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);

        mAdapter = new KTVPresenterApplyUserAdapter();
        mAdapter.setOnItemDeleteClickListener(this::onItemDeleteClick);
        mAdapter.setOnItemApplyClickListener(this::onItemApplyClick);
        mAdapter.setLinearLayoutManager(LinearLayoutManager.VERTICAL);
        mAdapter.attachToRecyclerView(recyclerView);

        // Cached data is shown first. onlyOk means a failed first load leaves the list as it was,
        // with no toast.
        SongDataMgr3.with(this)
                .getApplyRoomHostRoleList(mRoomId)
                .setObtainCacheBeforeRequest(true)
                .onlyOk(res -> {
                    List<KTVPresenterApplyUser> data = res.getJSONParser().getList("apply_list", KTVPresenterApplyUser.class);
                    mAdapter.setData(data);
                });
    }

    private void onRefresh(RefreshLayout layout) {
        SongDataMgr3.with(this)
                .getApplyRoomHostRoleList(mRoomId)
                .setObtainCacheBeforeRequest(true)
                .call(res -> {
                    // Stopped before the success check so the spinner ends on failure too.
                    layout.finishRefresh();
                    if (res.isSuccessful()) {
                        List<KTVPresenterApplyUser> data = res.getJSONParser().getList("apply_list", KTVPresenterApplyUser.class);
                        mAdapter.setData(data);
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    private void onItemDeleteClick(View view, int position) {
        KTVPresenterApplyUser user = mAdapter.getItem(position);
        SongDataMgr3.with(this)
                .refuseRoomHostRole(user.getId())
                .showLoading()
                .call(res -> {
                    if (res.isSuccessful()) {
                        TipHelper.showShort(R.string.ignored);
                        // Status 3 makes the adapter show the red refused label instead of the
                        // buttons.
                        user.setStatus(3);
                        // position is the one captured at bind time; nothing here reorders rows.
                        mAdapter.notifyItemChanged(position);
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    private void onItemApplyClick(View view, int position) {
        KTVPresenterApplyUser user = mAdapter.getItem(position);
        SongDataMgr3.with(this)
                .passRoomHostRole(user.getId())
                .showLoading()
                .call(res -> {
                    if (res.isSuccessful()) {
                        // Any status other than 1 or 3 shows as passed in the adapter.
                        user.setStatus(8);
                        mAdapter.notifyItemChanged(position);
                        TipHelper.showShort(R.string.agreed);

                        UserInfo userInfo = MiniUserMgr.get().getNonNullUser(user.getUserId());
                        // Keeps the host list in step without refetching. If no
                        // KTVPresenterApplyMgr2Fragment is attached, nothing is added, and
                        // addPresenterUser also does nothing before that fragment's view exists.
                        List<Fragment> fragments = getParentFragmentManager().getFragments();
                        for (Fragment fragment : fragments) {
                            if (fragment instanceof KTVPresenterApplyMgr2Fragment) {
                                ((KTVPresenterApplyMgr2Fragment) fragment).addPresenterUser(
                                        user.getUserId(), user.getUserNick(), userInfo.getAvatarUrl());
                            }
                        }
                    } else {
                        // This code gets a dialog showing presenter_mic_add_error_out_range; every
                        // other failure shows the server toast.
                        if (res.getCode() == 211011) {
                            new AlertDialog3.Builder(true)
                                    .setHideTitle()
                                    .setMessage(R.string.presenter_mic_add_error_out_range)
                                    .setMessageTextColor(Color.parseColor("#333333"))
                                    .setMessageTextSize(17)
                                    .setHideNegativeButton()
                                    .setPositiveButton(R.string.i_know)
                                    .show(this);
                        } else {
                            TipHelper.showShort(res.getToast());
                        }
                    }

                });
    }

    private static class KTVPresenterApplyUserAdapter extends BaseArrayAdapter<KTVPresenterApplyUser> {
        /**
         * A fixed locale keeps the apply-time format the same whatever the device language.
         */
        private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CANADA);
        private RecyclerViewItemClick mOnItemDeleteClickListener;
        private RecyclerViewItemClick mOnItemApplyClickListener;

        public void setOnItemDeleteClickListener(RecyclerViewItemClick onItemDeleteClickListener) {
            mOnItemDeleteClickListener = onItemDeleteClickListener;
        }

        public void setOnItemApplyClickListener(RecyclerViewItemClick onItemApplyClickListener) {
            mOnItemApplyClickListener = onItemApplyClickListener;
        }

        @Override
        protected void onEmptyViewCreated(EmptyHolder holder) {
            holder.setEmptyDrawableWithWidth(R.mipmap.ic_empty_work, ResUtil.dimenDpInt(216));
            holder.setPadding(0, 0, 0, ResUtil.dimenDpInt(80));
        }

        @Override
        protected View onCreateItemView(LayoutInflater2 inflater2, ViewGroup parent, int viewType) {
            return inflater2.inflate(R.layout.item_ktv_presenter_apply_user, parent, false);
        }

        @Override
        protected void onBindView(Context context, BaseHolder2 holder, int position, KTVPresenterApplyUser item) {
            ImageView avatarImg = holder.findImageById(R.id.iv_avatar);
            UserInfo userInfo = MiniUserMgr.get().getNonNullUser(item.getUserId());
            Glide.with(context)
                    .load(userInfo.getAvatarUrl())
                    .placeholder(R.mipmap.default_avatar)
                    .error(R.mipmap.default_avatar)
                    .transform(new CenterCrop(context), new GlideCircleCropTransform(context, 1, Color.parseColor("#EDEDED")))
                    .into(avatarImg);
            // Opens the profile using the uid of the cached UserInfo, not item.getUserId().
            avatarImg.setOnClickListener(v -> UserInfoActivity.startActivity(v.getContext(), userInfo.getUid()));

            // The nickname is shortened by getSimpleTxt with 6; %d needs the user id to be an
            // integer type.
            holder.setText(R.id.tv_user, TextUtil.format("%s(ID:%d)", TextUtil.getSimpleTxt(item.getUserNick(), 6), item.getUserId()));
            // createTime is in seconds. Multiplying by 1000L in long avoids int overflow, which
            // would hit any value above 2,147,483.
            holder.setText(R.id.tv_descr, TextUtil.format("%s: %s", TextUtil.getString(R.string.apply_time), mDateFormat.format(item.getCreateTime() * 1000L)));

            Button deleteButton = (Button) holder.findViewById(R.id.btn_delete);
            // Listeners are reset on every bind, so they carry the current position. A null
            // listener makes the click do nothing.
            deleteButton.setOnClickListener(v -> {
                if (mOnItemDeleteClickListener != null) {
                    mOnItemDeleteClickListener.onItemClick(v, position);
                }
            });

            Button applyButton = (Button) holder.findViewById(R.id.btn_apply);
            applyButton.setOnClickListener(v -> {
                if (mOnItemApplyClickListener != null) {
                    mOnItemApplyClickListener.onItemClick(v, position);
                }
            });

            TextView stateTextView = (TextView) holder.findViewById(R.id.tv_state);
            // Only status 1 (pending) shows the buttons. Otherwise 3 shows a red refused label and
            // any other value a green passed label.
            if (item.getStatus() != 1) {
                deleteButton.setVisibility(View.GONE);
                applyButton.setVisibility(View.GONE);
                stateTextView.setVisibility(View.VISIBLE);
                stateTextView.setText(item.getStatus() == 3 ? R.string.member_status_refused : R.string.passed);
                stateTextView.setTextColor(Color.parseColor(item.getStatus() == 3 ? "#E03434" : "#35BF00"));
            } else {
                deleteButton.setVisibility(View.VISIBLE);
                applyButton.setVisibility(View.VISIBLE);
                stateTextView.setVisibility(View.GONE);
            }
        }
    }
}
