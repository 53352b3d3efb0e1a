/*
 * Shows a grid of user avatars: the host first, then the given uids, plus a trailing minus button
 * while editing is enabled. Nicknames are fetched in one batch request, stored in mUserInfoCache,
 * and a KtvEvent(8) posted on the default EventBus makes onEventMainThread refresh the grid.
 * Tapping the minus button toggles edit mode, which shows delete icons on non-host items; a delete
 * tap removes the item and records its uid in mDelList unless the OnItemDeleteListener vetoes it.
 * Attaching registers on the bus and reloads names; detaching clears the cache and deletion list,
 * unregisters and cancels this instance's requests. init must run before removeUid or the
 * enabled/editable accessors, which all dereference mAdapter.
 */
package com.ixvavex.ktv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.adapter.AbstractListAdapter;
import com.ixvavex.component.AvatarView;
import com.ixvavex.ktv.KtvApiManager;
import com.ixvavex.ktv.beans.KtvEvent;
import com.ixvavex.ktv.beans.SimpleUserInfo;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class KtvManagerListLayout extends LinearLayout {

    private static final String TAG = KtvManagerListLayout.class.getSimpleName();
    /**
     * The identity hash makes the tag distinct per instance, so cancelling by tag leaves other
     * instances' requests alone.
     */
    private final String mRequestTag = TAG + "@" + Integer.toHexString(System.identityHashCode(this));
    @ViewInject(id = R.id.admin_gridview)
    private GridView mGridView;
    private PrivateAdapter mAdapter;
    @ViewInject(id = R.id.title)
    private TextView mTitle;
    /******************** <分段线, 自定义变量定义区域> ********************/

    private SparseArray<SimpleUserInfo> mUserInfoCache;

    // 删除声明的列表
    private ArrayList<Integer> mDelList;

    public KtvManagerListLayout(Context context) {
        this(context, null);
    }

    public KtvManagerListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        View contentView = View.inflate(context, R.layout.layout_ktv_manager_list, this);
        ViewUtil.bindViewIds(this, contentView, null);

        // 初始化变量
        mUserInfoCache = new SparseArray<>();
        mDelList = new ArrayList<>();
    }

    /**
     * 初始化GridView中第一个是房主和从服务器返回的管理员列表（二者不会重复），加上一个点击编辑按钮，点击后显示删除按钮；
     *
     * @param hostUid 房主ID
     * @param uids    服务器返回的管理员列表
     */
    public void init(int title, int hostUid, int[] uids, boolean isCanEdit) {
        mTitle.setText(title);
        // The new adapter starts its own name request and replaces any earlier adapter along with
        // its edit state.
        mAdapter = new PrivateAdapter(getContext(), hostUid, uids);
        mAdapter.setEnable(isCanEdit);
        mGridView.setAdapter(mAdapter);
    }

    /**
     * @param title    标题显示，显示在layout_ktv_manager_list中
     * @param hostUid  GridView中的第一个项目
     * @param uids     服务器返回的正常项目
     * @param isEnable 是否允许启动编辑
     */
    public void init(int title, int hostUid, List<Integer> uids, boolean isEnable) {
        mTitle.setText(title);
        mAdapter = new PrivateAdapter(getContext(), hostUid, uids);
        mAdapter.setEnable(isEnable);
        mGridView.setAdapter(mAdapter);
    }

    public void removeUid(int uid) {
        // Drops the uid from the grid without adding it to the deletion list returned by
        // getDelData.
        mAdapter.removeData(Integer.valueOf(uid));
        mAdapter.notifyDataSetChanged();
    }

    /******************** <分段线, 生命周期控制区> ********************/

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        if (mAdapter != null) {
            // Names are reloaded on each attach because detaching cleared the cache.
            mAdapter.reloadUserInfo();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        mUserInfoCache.clear();
        mDelList.clear();
        EventBus.getDefault().unregister(this);

        // Cancels requests issued under this instance's own tag.
        KtvApiManager.getInstance(getContext()).cancelByTag(mRequestTag);
    }

    private void loadUserInfoFromNetwork(List<Integer> uids) {

        // An empty uid list sends no request.
        if (uids.size() == 0) {
            return;
        }

        KtvApiManager.getInstance(getContext()).getSimpleUserInfoByIds(mRequestTag, uids,
                new KtvApiManager.OnApiCallBack<List<SimpleUserInfo>>() {
                    @Override
                    public void onCallback(boolean success, String msg, List<SimpleUserInfo> result) {
                        // On failure or a null result the cache is left as is, so items keep
                        // showing their numeric uid.
                        if (success && result != null) {

                            for (SimpleUserInfo simpleUserInfo : result) {
                                mUserInfoCache.put(simpleUserInfo.getUid(), simpleUserInfo);
                            }

                            // The event goes to the default bus, so every attached instance of
                            // this layout refreshes, not only the one that asked.
                            EventBus.getDefault().post(new KtvEvent(8));
                        }
                    }
                });
    }

    /**
     * Delivered on the main thread, where adapter changes must be made.
     */
    public void onEventMainThread(KtvEvent event) {
        if (event.getEvent() == 8 && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /******************** <分段线, 设置器, 获取器区域> ********************/

    @Override
    public void setEnabled(boolean enabled) {
        // Only the adapter's flag changes; super is not called, so the layout's own View enabled
        // state stays as it was.
        mAdapter.setEnable(enabled);
    }

    @Override
    public boolean isEnabled() {
        return mAdapter.isEnable();
    }

    public boolean isEditable() {
        return mAdapter.isEditable();
    }

    public void setEditable(boolean isEditable) {
        mAdapter.setEditable(isEditable);
    }

    /******************** <分段线, 适配器定义区> ********************/

    private class PrivateAdapter extends AbstractListAdapter<Integer> {

        // gridview的扩展成员用户编辑按钮标志
        private static final int BTN_MINUS = -100;

        private int hostUid;
        private boolean isEditable;
        private boolean isEnable;

        /**
         * The host is always item 0 and any copy of it in uids is skipped: host 5 with uids [7, 5,
         * 9] gives items [5, 7, 9]. isEnable starts false so a later setEnable(true) appends the
         * minus button.
         */
        public PrivateAdapter(Context context, int hostUid, List<Integer> uids) {
            super(context);
            this.isEnable = false;
            this.hostUid = hostUid;
            mData.add(hostUid);
            for (int uid : uids)
                if (uid != hostUid)
                    mData.add(uid);
            loadUserInfoFromNetwork(mData);
        }

        public PrivateAdapter(Context context, int hostUid, int[] uids) {
            super(context);

            this.isEnable = false;
            this.hostUid = hostUid;
            mData.add(hostUid);
            for (int uid : uids)
                if (uid != hostUid)
                    mData.add(uid);
            loadUserInfoFromNetwork(mData);
        }

        @Override
        public View createItemView(Context context, int position) {
            return View.inflate(context, R.layout.item_ktv_manager_list_info, null);
        }

        @Override
        protected ViewHolder createItemHolder(View itemView, int position) {
            DataViewHolder holder = new DataViewHolder();
            ViewUtil.bindViewIds(holder, itemView, null);
            return holder;
        }

        @Override
        protected void bindData(Integer data, int position, View itemView, ViewGroup parent, ViewHolder holder) {

            DataViewHolder h = (DataViewHolder) holder;

            // BTN_MINUS is a sentinel item, not a uid; it gets the minus image and no delete icon,
            // name or owner badge.
            if (data == BTN_MINUS) {
                h.headImage.setImageResource(R.drawable.btn_minus);
                h.icon_delete.setVisibility(View.GONE);
                h.room_owner_view.setVisibility(View.GONE);
            } else if (data == hostUid) {
                h.icon_delete.setVisibility(View.GONE);
                h.room_owner_view.setVisibility(View.VISIBLE);
            } else {
                // Only ordinary members can show a delete icon, and only in edit mode.
                h.icon_delete.setVisibility(isEditable ? View.VISIBLE : View.GONE);
                h.room_owner_view.setVisibility(View.GONE);
            }

            if (data != BTN_MINUS) {
                h.headImage.loadAvatar(data);
                // The avatar view is its own click listener.
                h.headImage.setOnClickListener( h.headImage);

                // Until the name request answers, the uid itself is shown as the name.
                SimpleUserInfo simpleUserInfo = mUserInfoCache.get(data);
                if (simpleUserInfo == null) {
                    h.name.setText(String.valueOf(data));
                } else {
                    h.name.setText(simpleUserInfo.getNick());
                }

                // The listener keeps the position from bind time, which it later passes to
                // removeData.
                h.icon_delete.setOnClickListener(new DeleteListener(position, data));
            } else {
                h.headImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flipping edit mode rebinds every item, showing or hiding the delete
                        // icons.
                        setEditable(!isEditable);
                    }
                });

                h.icon_delete.setOnClickListener(null);
                h.name.setText("");
            }
        }

        public void setEditable(boolean isEditable) {
            this.isEditable = isEditable;
            notifyDataSetChanged();
        }

        public boolean isEditable() {
            return this.isEditable;
        }

        public boolean isEnable() {
            return this.isEnable;
        }

        private void reloadUserInfo() {
            List<Integer> uids = new ArrayList<>(mData);
            // The cast makes List.remove take the value -100 as an object instead of treating it
            // as an index.
            uids.remove((Integer) BTN_MINUS);
            loadUserInfoFromNetwork(uids);
        }

        public void setEnable(boolean isEnable) {
            // Guarding on a change keeps the minus button from being added twice or removed when
            // absent.
            if (this.isEnable != isEnable) {
                this.isEnable = isEnable;
                if (isEnable) {
                    mData.add(BTN_MINUS);
                } else {
                    mData.remove((Integer) BTN_MINUS);
                }
                notifyDataSetChanged();
            }
        }

        private class DataViewHolder extends ViewHolder {
            @ViewInject(id = R.id.headImage)
            public AvatarView headImage;
            @ViewInject(id = R.id.icon_delete)
            public View icon_delete;
            @ViewInject(id = R.id.name)
            public TextView name;
            @ViewInject(id = R.id.room_owner_view)
            public View room_owner_view;
        }

        private class DeleteListener implements OnClickListener {


            private int position;
            private Integer id;

            public DeleteListener(int position, Integer id) {
                this.position = position;
                this.id = id;
            }

            @Override
            public void onClick(View arg0) {
                // With a listener set, the item is removed only if onDelete returns true; with
                // none, every delete tap removes it.
                if (mOnItemDeleteListener != null) {
                    if (mOnItemDeleteListener.onDelete(position, id)) {
                        mAdapter.removeData(position);
                        mAdapter.notifyDataSetChanged();
                        // The uid is logged after the grid update so getDelData reflects exactly
                        // the items taken out by delete taps.
                        mDelList.add(id);
                    }

                } else {
                    mAdapter.removeData(position);
                    mAdapter.notifyDataSetChanged();
                    mDelList.add(id);
                }
                // The uid is recorded only when the item is actually removed.
            }
        }
    }

    /******************** <分段线, 自定义接口与回调定义区> ********************/

    public interface OnItemDeleteListener {
        boolean onDelete(int position, int uid);
    }

    private OnItemDeleteListener mOnItemDeleteListener;

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.mOnItemDeleteListener = listener;
    }

    /******************** <分段线, 逻辑函数区> ********************/

    public List<Integer> getDelData() {
        // Returns the live list held by the layout, so it grows with later deletions and is
        // emptied on detach.
        return mDelList;
    }
}
