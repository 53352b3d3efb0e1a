/*
 * Shows a centred, non-animated dialog with a grid of share targets, for an abstract family of
 * share dialogs. The target list usually comes from Builder. newInstance reflectively creates a
 * concrete subclass and packs the list, an IShareModel and a height into the fragment arguments.
 * onCreate reads them back and sizes the window, onViewCreated binds the list to an ItemAdapter,
 * and onActivityCreated calls the initSocialSDK hook only when a share model arrived. Tapping an
 * item passes its position to the adapter's listener and then dismisses the dialog, while activity
 * results are relayed to a Facebook CallbackManager made in onCreate.
 */
package com.ixvavex.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.ixvavex.R;
import com.ixvavex.activity.ContactActivity;
import com.ixvavex.dialog.BaseCustomDialog;
import com.ixvavex.ktv.beans.ShareItemInfo;
import com.ixvavex.model.IShareModel;
import com.ixvavex.template.OnItemClickListener;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must supply the friend-share content and type, moment sharing and reporting;
 * everything else here is shared behaviour.
 */
public abstract class BaseShareCompatDialog extends BaseCustomDialog {

    /**
     * newInstance writes these argument keys and onCreate reads them, so renaming one side
     * silently drops that value.
     */
    protected static final String KEY_DATA = "Data";
    protected static final String KEY_SHARE_DATA = "ShareData";
    protected static final String KEY_HEIGHT = "Height";
    /**
     * Height in pixels from the arguments, or WRAP_CONTENT when the key is absent.
     */
    public int height;
    private List<ShareItemInfo> mDatas;
    /**
     * Also read by ItemHolder.bindData to pick margins, so it must be assigned before any item is
     * bound.
     */
    protected RecyclerView list;
    protected IShareModel info;
    /**
     * Null until onCreate runs, which is why onActivityResult checks it.
     */
    private CallbackManager facebookManager;

    private static final int RQ_BASE = 0x3e8;

    private static final int RQ_FACEBOOK = RQ_BASE + 1;
    private static final int RQ_TWITTER = RQ_BASE + 2;
    private static final int RQ_SUCCESS = 0xc8;

    /**
     * clz must name a subclass with an accessible no-argument constructor; instantiation failures
     * are printed and give null, and a class that is not a subclass throws ClassCastException
     * instead.
     */
    public static <T extends IShareModel> BaseShareCompatDialog newInstance(List<ShareItemInfo> data, T info, Class clz, int dialogHeight) {
        if (clz == null) {
            return null;
        }
        BaseShareCompatDialog df = null;
        try {
            df = (BaseShareCompatDialog) clz.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (df == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        // data must really be an ArrayList, as Builder.build returns, or this cast throws.
        bundle.putParcelableArrayList(KEY_DATA, (ArrayList<? extends Parcelable>) data);
        bundle.putParcelable(KEY_SHARE_DATA, info);
        bundle.putInt(KEY_HEIGHT, dialogHeight);
        df.setArguments(bundle);
        return df;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is assumed non-null here, so the dialog must be created through
        // newInstance or given arguments some other way.
        height = getArguments().getInt(KEY_HEIGHT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Width is the screen width minus the converted 70 margin; for example, if dip2px gives
        // 210 on a screen 1080 wide, the dialog is 870 wide.
        int w = getMetrics().widthPixels - Util.dip2px(getActivity(), 70);
        setDialogSize(w, height);
        setGravity(Gravity.CENTER);
        dontAnim();
        mDatas = getArguments().getParcelableArrayList(KEY_DATA);
        info = getArguments().getParcelable(KEY_SHARE_DATA);
        facebookManager = CallbackManager.Factory.create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_share_compat, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the layout has no view with this id, no layout manager or adapter is set and the
        // dialog shows no targets.
        list = (RecyclerView) findViewWithId(R.id.list);
        if (list != null) {
            setLayoutManager(list);
            // The adapter keeps the same list reference; a null list just yields zero items
            // through getItemCount.
            final ItemAdapter adapter = new ItemAdapter(mDatas);
            list.setAdapter(adapter);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (info != null) {
            initSocialSDK();
        }
    }

    /**
     * Empty hook for subclasses to set up their sharing SDKs; it is called only when a share model
     * is present.
     */
    public void initSocialSDK() {

    }

    public IShareModel getShareModel() {
        return info;
    }

    @Override
    protected int getDialogTheme() {
        return 2;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets Facebook share callbacks registered on this manager receive their
        // results.
        if (facebookManager != null) {
            facebookManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Opens ContactActivity with the subclass's content and type as extras; it does nothing
     * without a share model, and any exception, including one from the abstract getters, becomes a
     * short tip.
     */
    public void shareSongToFriend() {
        try {
            if (info != null) {
                Intent intent = new Intent(getActivity(), ContactActivity.class);
                intent.putExtra("content", getShareFriendContent());
                intent.putExtra("type", getShareType());
                startActivity(intent);
            }
        } catch (Exception e) {
            TipHelper.showShort(R.string.get_song_failed);
        }
    }

    public abstract String getShareFriendContent();

    public abstract int getShareType();

    public abstract void shareToRcMoment();

    public abstract void report(String roomId);


    /**
     * Overridable; the default is a vertical grid with column columns and 28 passed to the helper.
     */
    protected void setLayoutManager(RecyclerView list) {
        if (list != null) {
            RecyclerViewHelper.wrapToVerticalGrid(list, column, 28);
        }
    }

    /**
     * Read once, when onViewCreated calls setLayoutManager, so a change must happen before the
     * view is created.
     */
    public int column = 3;

    /**
     * Collects targets in insertion order, which becomes the grid order; duplicates are kept as
     * they are.
     */
    public static class Builder {
        private List<ShareItemInfo> mDatas;

        private Context context;

        public Builder(Context context) {
            this.context = context;
            mDatas = new ArrayList<>();
        }

        /**
         * Each add method appends one item with a To type code, an icon resource and a label
         * resolved through the builder's context.
         */
        public Builder addWeChat() {
            ShareItemInfo item = new ShareItemInfo();
            item.type = To.WECHAT;
            item.icon = R.drawable.share_wechat_icon;
            item.text = context.getString(R.string.share_wechat);
            mDatas.add(item);
            return this;
        }

        public Builder addLine() {
            ShareItemInfo item = new ShareItemInfo();
            item.type = To.LINE;
            item.icon = R.drawable.share_line_icon;
            item.text = context.getString(R.string.share_line);
            mDatas.add(item);
            return this;
        }

        public Builder addWeChatMoment() {
            ShareItemInfo item = new ShareItemInfo();
            item.type = To.WECHAT_MOMENT;
            item.icon = R.drawable.share_friends_icon;
            item.text = context.getString(R.string.share_wechat_moment);
            mDatas.add(item);
            return this;
        }

        public Builder addTwitter() {
            ShareItemInfo item = new ShareItemInfo();
            item.type = To.TWITTER;
            item.icon = R.drawable.share_twitter_icon;
            item.text = context.getString(R.string.share_twitter);
            mDatas.add(item);
            return this;
        }

        public Builder addIxvaVexMoment() {
            ShareItemInfo item = new ShareItemInfo();
            item.type = To.IXVAVEX_MOMENT;
            item.icon = R.mipmap.ic_launcher;
            item.text = context.getString(R.string.share_song_friend_dynamic);
            mDatas.add(item);
            return this;
        }

        public Builder addFriends() {
            ShareItemInfo item = new ShareItemInfo();
            item.type = To.FRIEND;
            item.icon = R.mipmap.ic_launcher;
            item.text = context.getString(R.string.share_friends);
            mDatas.add(item);
            return this;
        }

        public Builder addLinks() {
            ShareItemInfo item = new ShareItemInfo();
            item.type = To.LINK;
            item.icon = R.drawable.share_uri_icon;
            item.text = context.getString(R.string.share_link);
            mDatas.add(item);
            return this;
        }

        public Builder addFacebook() {
            ShareItemInfo item = new ShareItemInfo();
            item.type = To.FACE_BOOK;
            item.icon = R.drawable.share_fb_icon;
            item.text = context.getString(R.string.share_facebook);
            mDatas.add(item);
            return this;
        }

        /**
         * Appends all eight targets in this fixed order after anything already added, so mixing it
         * with single adds produces duplicates.
         */
        public Builder addAll() {
            addFacebook();
            addLine();
            addWeChat();
            addFriends();
            addIxvaVexMoment();
            addWeChatMoment();
            addTwitter();
            addLinks();
            return this;
        }

        public Builder addShareInfo(ShareItemInfo info) {
            mDatas.add(info);
            return this;
        }

        /**
         * Returns the builder's own list, not a copy, so later calls to the builder still change
         * it.
         */
        public List<ShareItemInfo> build() {
            return mDatas;
        }
    }

    /**
     * Type codes stored in ShareItemInfo.type; the eight values 0 to 7 are distinct.
     */
    public interface To {
        int FACE_BOOK = 0;
        int LINE = 1;
        int WECHAT = 2;
        int WECHAT_MOMENT = 3;
        int TWITTER = 4;
        int IXVAVEX_MOMENT = 5;
        int FRIEND = 6;
        int LINK = 7;
    }

    /**
     * Non-static so its holders can reach the dialog's list, getContext and dismiss.
     */
    public class ItemAdapter extends RecyclerView.Adapter {

        private List<ShareItemInfo> mDatas;
        private OnItemClickListener mListener;
        /**
         * Copied into each holder as it is created, so changing it later affects only holders
         * created afterwards.
         */
        private boolean mNeedAutoHandle = true;

        public ItemAdapter(List<ShareItemInfo> data) {
            this.mDatas = data;
        }

        public void setNeedAutoHandleItemClick(boolean needAutoHandle) {
            mNeedAutoHandle = needAutoHandle;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_gv_item, parent, false), mListener, mNeedAutoHandle);
        }

        /**
         * Returns null for a null or empty list or a position at or past the end; a negative
         * position still reaches get and throws.
         */
        public ShareItemInfo getItem(int position) {
            if (mDatas == null || mDatas.isEmpty()) {
                return null;
            }
            if (position < mDatas.size()) {
                return mDatas.get(position);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((BaseHolder) holder).bindData(position);
        }

        /**
         * Like the flag above, the listener is captured when a holder is created, so it must be
         * set before the list first lays out.
         */
        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mListener = listener;
        }

        @Override
        public int getItemCount() {
            return mDatas == null ? 0 : mDatas.size();
        }


        class ItemHolder extends BaseHolder implements View.OnClickListener {
            public ImageView icon;
            public TextView text;
            private OnItemClickListener mListener;
            private boolean mNeedAutoHandle = true;

            public ItemHolder(View itemView, OnItemClickListener listener, boolean needAutoHandle) {
                super(itemView);
                mListener = listener;
                icon = findViewWithId(R.id.image);
                text = findViewWithId(R.id.text);
                this.mNeedAutoHandle = needAutoHandle;
            }

            @Override
            public void bindData(int dataSetPosition) {
                // Reads the adapter's list by position.
                ShareItemInfo item = mDatas.get(dataSetPosition);
                icon.setImageResource(item.icon);
                text.setText(item.text);
                // The position stored here is parsed back in onClick to find the tapped item.
                itemView.setTag(dataSetPosition);
                itemView.setClickable(true);
                itemView.setOnClickListener(this);

                RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
                if (null != layoutManager) {
                    // Every row after the first gets a 12 top margin; with 3 columns, positions 0
                    // to 2 get 0 and 3 onward get 12. The explicit 0 is needed because recycled
                    // views keep their old margin.
                    if (layoutManager instanceof GridLayoutManager) {
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                        if (dataSetPosition >= gridLayoutManager.getSpanCount()) {
                            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
                            params.topMargin = Util.dip2px(getContext(), 12f);
                            itemView.setLayoutParams(params);
                        } else {
                            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
                            params.topMargin = 0;
                            itemView.setLayoutParams(params);
                        }
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        // Every bound position is below the item count, so each item in a linear
                        // list gets a 16 right margin.
                        if (dataSetPosition < ((LinearLayoutManager) list.getLayoutManager()).getItemCount()) {
                            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                            params.rightMargin = Util.dip2px(getContext(), 16f);
                            itemView.setLayoutParams(params);
                        }
                    }
                }
            }

            @Override
            public void onClick(View v) {
                // The position is read back from the tag set in bindData; the dialog closes
                // whether or not a listener is set.
                int position = Integer.parseInt(v.getTag().toString());
                ShareItemInfo item = mDatas.get(position);
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
                dismiss();
            }
        }

    }


}
