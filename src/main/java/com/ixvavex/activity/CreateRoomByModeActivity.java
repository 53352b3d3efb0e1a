/*
 * Lists the room types the user can create and shows how many more rooms they may create. Views
 * are bound from their @ViewInject ids, and the presenter is started on every onResume. The
 * presenter reports back through showLoading, showEmptyLayout and getCreateRoomModeResult. A
 * result is kept in roomByMode and drawn: the available count is highlighted in the header, modes
 * marked hidden are left out of the list, and the tips text is shown. Tapping a row is refused
 * while the available count is zero; otherwise it opens CreateRoomActivity with a title of the
 * "create" string followed by the mode name, and with the mode itself.
 */
package com.ixvavex.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.BaseRecyclerViewAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.controller.controller_v.CreateRoomByModeContact;
import com.ixvavex.controller.controller_v.CreateRoomByModePresenter;
import com.ixvavex.language.LanguageUtil;
import com.ixvavex.model.mode_v.RoomByMode;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewFindUtils;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class CreateRoomByModeActivity extends BaseActivity implements CreateRoomByModeContact.View {

    @ViewInject(id = R.id.loading)
    private View mLoading;
    @ViewInject(id = R.id.empty_layout)
    private View mEmptyLayout;
    @ViewInject(id = R.id.tips_info_tv)
    private TextView mTipsInfo;
    @ViewInject(id = R.id.tips_action_tv)
    private TextView mTipsAction;
    @ViewInject(id = R.id.rlv_recyclerView)
    private RecyclerView mRlvRecyclerView;
    @ViewInject(id = R.id.tv_max_creat_num)
    private TextView mMaxCreateRoom;
    @ViewInject(id = R.id.tv_tips)
    private TextView mTvRoomTips;

    private DataAdapter adapter;
    /**
     * Created in onCreate, and can also be replaced through setPresenter.
     */
    private CreateRoomByModePresenter presenter;
    /**
     * Latest result from the presenter; the click handler reads its available count at tap time.
     */
    private RoomByMode roomByMode;

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.act_create_room_by_type);
        // The annotated view fields must be bound before initView, which uses mRlvRecyclerView.
        ViewUtil.bindViewIds(this, BaseActivity.class, null, null);
        initView();
        // Starting it in onResume rather than here requests the data again each time the screen
        // comes back to the foreground.
        presenter = new CreateRoomByModePresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.start();
    }

    private void initView() {
        adapter = new DataAdapter();
        RecyclerViewHelper.wrapToVerticalList(mRlvRecyclerView);
        mRlvRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((v, position) -> {
            // The available count arrives as a string; a count of "0" stops the tap with a toast.
            if (Integer.parseInt(roomByMode.getRoomAvailableNum()) == 0) {
                TipHelper.showShort(getString(R.string.create_room_full));
                return;
            }
            // The position refers to the adapter's filtered list, not roomByMode.roomModes, so
            // hidden modes never shift the item picked.
            CollectionUtil.get(adapter.getRooms(), position, item -> {
                String title = getString(R.string.create) + item.name;
                CreateRoomActivity.start(getContext(), title, item.mode);
            });
        });
    }

    @Override
    public void setPresenter(CreateRoomByModeContact.Presenter presenter) {
        this.presenter = (CreateRoomByModePresenter) presenter;
    }

    @Override
    public void getCreateRoomModeResult(RoomByMode roomByMode) {
        LogUtils.e("[HappyLog]", "result--->" + roomByMode.toString());
        this.roomByMode = roomByMode;
        bindDatas(roomByMode);
    }

    @Override
    public void getCreateRoomModeFail() {

    }

    @Override
    public void showLoading(boolean showLoading) {
        mLoading.setVisibility(showLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * The tips text and the hidden action are set the same way whether the layout is being shown
     * or hidden.
     */
    @Override
    public void showEmptyLayout(boolean showEmptyLayout) {
        mEmptyLayout.setVisibility(showEmptyLayout ? View.VISIBLE : View.GONE);
        mTipsInfo.setText(getString(R.string.empty_datas_0));
        mTipsAction.setVisibility(View.GONE);
    }

    private void bindDatas(RoomByMode roomByModes) {
        if (roomByModes != null) {
            // The count is formatted into a localized sentence and then found again in that
            // sentence so only the number gets styled.
            String string = LanguageUtil.getText(R.string.create_im_room_max_num, roomByModes.getRoomAvailableNum());
            SpannableString mSpannableText = new SpannableString(string);
            // The span covers the first occurrence of the count. For example, count "3" in "You
            // can create 3 more rooms" gives start 15 and end 16.
            int start = mSpannableText.toString().indexOf(roomByModes.getRoomAvailableNum());
            int end = start + roomByModes.getRoomAvailableNum().length();
            int color = Color.parseColor("#F55252");
            mSpannableText.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The number is drawn in red at 1.2 times the surrounding text size.
            mSpannableText.setSpan(new RelativeSizeSpan(1.2f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mMaxCreateRoom.setText(mSpannableText);
            List<RoomByMode.RoomMode> roomModes = roomByModes.roomModes;
            List<RoomByMode.RoomMode> resultRooms = new ArrayList<>();
            for (RoomByMode.RoomMode roomMode : roomModes) {
                // Only a hidden value of exactly "1" removes a mode; null or any other value keeps
                // it.
                if (!"1".equals(roomMode.hidden)) {
                    resultRooms.add(roomMode);
                }
            }
            adapter.setRooms(resultRooms);
            // Turns literal backslash-n sequences in the server text into real line breaks.
            mTvRoomTips.setText(roomByModes.roomTips.replace("\\n", "\n"));
        }
    }

    /**
     * Holds the visible room modes and builds a clickable card for each. Holder is an inner class,
     * so rows read the adapter's current rooms list and click listener directly.
     */
    static class DataAdapter extends BaseRecyclerViewAdapter<DataAdapter.Holder> {
        private OnItemClickListener onItemClickListener;
        private List<RoomByMode.RoomMode> rooms = new ArrayList<>();

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(AppApplication.getContext()).inflate(R.layout.item_create_room, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.bindData(position);
        }

        @Override
        public int getItemCount() {
            return rooms.size();
        }

        /**
         * Copies the given items into the adapter's own list, so later changes to the caller's
         * list have no effect; null clears the list. In both cases the whole list is redrawn.
         */
        public void setRooms(List<RoomByMode.RoomMode> rooms) {
            this.rooms.clear();
            if (rooms != null) {
                this.rooms.addAll(rooms);
            }
            notifyDataSetChanged();
        }

        /**
         * Returns the adapter's own list, which the activity's click handler indexes by position.
         */
        public List<RoomByMode.RoomMode> getRooms() {
            return rooms;
        }

        interface OnItemClickListener {
            void onItemClickListener(View v, int position);
        }

        class Holder extends BaseHolder {

            public TextView mTvTitleView;
            public TextView mTvDescView;
            public LinearLayout mLlCreateRoomLayout;
            private View itemView;

            public Holder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                mTvTitleView = (TextView) ViewFindUtils.find(itemView, R.id.tv_title);
                mTvDescView = (TextView) ViewFindUtils.find(itemView, R.id.tv_desc);
                mLlCreateRoomLayout = (LinearLayout) ViewFindUtils.find(itemView, R.id.ll_room_create);
                // The listener is read when the click happens, so one set after the rows are
                // created is still used; getAdapterPosition gives the row's current position.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClickListener(itemView, getAdapterPosition());
                        }
                    }
                });
            }

            @Override
            public void bindData(int position) {
                RoomByMode.RoomMode item = rooms.get(position);
                // A null entry leaves the row as it was last bound.
                if (item != null) {
                    // fm, ktv and chat each choose a background and a description colour; any
                    // other mode leaves both as they were from the view's previous binding.
                    if ("fm".equals(item.mode)) {
                        mLlCreateRoomLayout.setBackgroundResource(R.mipmap.bg_create_room_2);
                        mTvDescView.setTextColor(getColor(R.color.color_BFE2FD));
                    } else if ("ktv".equals(item.mode)) {
                        mLlCreateRoomLayout.setBackgroundResource(R.mipmap.bg_create_room_1);
                        mTvDescView.setTextColor(getColor(R.color.color_BCC6FF));
                    } else if ("chat".equals(item.mode)) {
                        mLlCreateRoomLayout.setBackgroundResource(R.mipmap.bg_create_room_0);
                        mTvDescView.setTextColor(getColor(R.color.color_C8BFFF));
                    }
                    mTvTitleView.setText(item.name);
                    mTvDescView.setText(item.desc);
                }
            }
        }
    }
}
