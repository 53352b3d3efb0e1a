/*
 * Offers a list of recommended users to follow, with a button on each row and a bulk action that
 * follows everyone listed. On create it registers with EventBus, builds the list and asks
 * SongDataMgr for recommendations through a listener kept under id 4065. An empty result or an
 * error closes the screen, and an empty result also triggers loadActivityInfo. A row's button
 * calls SongDataMgr.addFocus; the outcome comes back as a B_ADD_FOCUS_OVER event, which marks the
 * user as followed and rebinds the list. The public onClick sends all listed uids in one
 * "user.addFocusByUids" request and leaves at once.
 */
package com.ixvavex.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.adapter.BaseRecyclerViewAdapter;
import com.ixvavex.component.AvatarView;
import com.ixvavex.component.DividerItemDecoration;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;
import com.ixvavex.manager.SongDataMgr;
import com.ixvavex.model.HtFriendInfo;
import com.ixvavex.url.URLParam;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewFindUtils;
import com.http.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.task.HttpJsonTask;
import com.task.TaskManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecomFocusActivity extends BaseActivity {

    /**
     * Shared by the load listener, the event handler and the bulk follow action.
     */
    private RecomAdapter adapter;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.act_recom_focus);
        // Required for onEventMainThread to receive follow results; it is paired with unregister
        // in onActivityDestroy.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        adapter = new RecomAdapter();
        RecyclerView recv_list = (RecyclerView) findViewById(R.id.recv_list);
        recv_list.setLayoutManager(new LinearLayoutManager(this));
        recv_list.setAdapter(adapter);
        recv_list.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider_line_drawable));
        findTextViewById(R.id.action_title).setText(R.string.recom_focus);
        TextView tv_right = findTextViewById(R.id.action_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(R.string.next_step);
        // The "next step" action only leaves the screen and follows nobody.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        SongDataMgr songDataMgr = SongDataMgr.getInstance();
        // The id 4065 passed below must match the one given to removeOnLoadDataListener, or the
        // listener is never removed.
        songDataMgr.addOnLoadDataListener(new SongDataMgr.OnLoadDataListener() {
            @Override
            public void onLoadDataFinish(List<?> datas, int reqId) {
                findViewById(R.id.loading).setVisibility(View.GONE);
                // The recommendation flag is cleared on any successful load, empty or not, but not
                // on error.
                Configure.ins().setFriendRecomm(false);
                if (datas.size() > 0) {
                    // The cast relies on this request delivering HtFriendInfo items.
                    adapter.setDatas((List<HtFriendInfo>) datas);
                    adapter.notifyDataSetChanged();
                } else {
                    //直接关闭
                    SongDataMgr.getInstance().loadActivityInfo();
                    finish();
                }
            }

            @Override
            public void onError(int errorCode, String errorDesc) {
                findViewById(R.id.loading).setVisibility(View.GONE);
                // On error the screen closes and the recommendation flag stays as it was.
                finish();
            }
        }, 4065);
        songDataMgr.loadRecommentFriends();
    }

    @Override
    protected void onActivityDestroy() {
        EventBus.getDefault().unregister(this);
        SongDataMgr.getInstance().removeOnLoadDataListener(4065);
        super.onActivityDestroy();
    }

    public void onClick(View view) {
        // Null means the list is empty, so no request is sent, but goBack still runs below.
        JSONArray jsonArray = adapter.getAllIds();
        if (jsonArray != null) {
            URLParam params = new URLParam("user.addFocusByUids");
            // The uids go as one JSON array string, for example "[12,34]" for two rows.
            params.addParam("focusUids", jsonArray.toString());
            String base64Url = params.outputBase64Encode(true, true);
            HttpJsonTask httpJsonTask = new HttpJsonTask(4083, base64Url);
            httpJsonTask.setHandler(new HttpJsonTask.HttpThreadResponseHandler() {
                @Override
                public void onThreadHttpTaskResponse(int reqId, int errCode, JSONObject result) {
                    Response response = new Response(result);
                    // A failed response does nothing further here.
                    if (response.isSuccess()){
                        // Event B_MY_INFO_UPDATE is posted only when the response reports success.
                        EventBus.getDefault().post(new ClientEvent(ClientEvent.B_MY_INFO_UPDATE,null));
                    }
                }
            });
            TaskManager.getInstance().addTask(httpJsonTask);
        }
        // The screen is left right after the task is queued, so the response is handled after
        // leaving.
        goBack();
    }

    /**
     * Only B_ADD_FOCUS_OVER is handled; its data must be ContentValues holding "focus" and "uid".
     */
    public void onEventMainThread(ClientEvent event) {
        switch (event.type) {
            case ClientEvent.B_ADD_FOCUS_OVER: {
                ContentValues values = (ContentValues) event.data;
                if (values.getAsBoolean("focus")) {
                    int uid = values.getAsInteger("uid");
                    // Marks every entry with that uid, then rebinds so the row shows the followed
                    // label.
                    adapter.setFocused(uid);
                    adapter.notifyDataSetChanged();
                    TipHelper.showShort(R.string.focus_success, Gravity.CENTER);
                } else {
                    // Rebinding brings back the button hidden at click time, since the entry is
                    // still not a fan.
                    adapter.notifyDataSetChanged();
                    TipHelper.showShort(R.string.focus_failed, Gravity.CENTER);
                }
            }
            break;
        }
    }

    public class RecomAdapter extends BaseRecyclerViewAdapter<RecomAdapter.Holder> {
        /**
         * Starts empty so getItemCount works before data arrives; setDatas swaps in the caller's
         * list instead of copying it.
         */
        private List<HtFriendInfo> mDatas = new ArrayList<>();

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public RecomAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recom_focous, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            HtFriendInfo info = mDatas.get(position);
            ImageLoader.getInstance().displayImage(info.face, holder.icon, AppApplication.getContext().getAvatarOptions());
            holder.icon.setUid(info.uid);
            holder.icon.setName(info.platformNick);
            holder.tvName.setText(info.platformNick);
            holder.tvDesc.setText(info.desc);
            holder.tvFansNum.setText(getString(R.string.fans_num, info.fansNum));
            // Rows are recycled, so enabled state and visibility are reset on every bind, and
            // visibility follows isFan.
            holder.btnAddFocus.setEnabled(true);
            if (info.isFan()) {
                holder.btnAddFocus.setVisibility(View.GONE);
                holder.tvFocused.setVisibility(View.VISIBLE);
            } else {
                holder.btnAddFocus.setVisibility(View.VISIBLE);
                holder.tvFocused.setVisibility(View.GONE);
            }
            // The position is kept on the button and read back on click, so one listener shape
            // serves every row.
            holder.btnAddFocus.setTag(position);
            holder.btnAddFocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    // The tag holds the position from the last bind, which indexes mDatas
                    // correctly only while the same list is in place.
                    HtFriendInfo friend = mDatas.get(pos);
                    // Hidden at once. The followed label appears only after a B_ADD_FOCUS_OVER event
                    // reports success.
                    v.setVisibility(View.GONE);
                    SongDataMgr.getInstance().addFocus(friend.uid);
                    // Records the follow in Google Analytics, with the uid as the label.
                    GoogleAnalyticsManager.getInstance().gaSendEvent("\u7528\u6236\u793e\u4ea4","\u6dfb\u52a0\u95dc\u6ce8",String.valueOf(friend.uid));
                }
            });

        }

        public void setFocused(int uid) {
            // The loop does not stop at the first match, so duplicate entries for one uid are all
            // marked.
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).uid == uid) {
                    mDatas.get(i).setFan();
                }
            }
        }

        public void setDatas(List<HtFriendInfo> datas) {
            // A null list is ignored and the current one is kept.
            if (datas != null) mDatas = datas;
        }

        public JSONArray getAllIds() {
            // Returns null for an empty list so the caller can skip the request.
            if (mDatas != null && mDatas.size() != 0) {
                JSONArray jsonArray = new JSONArray();
                for (HtFriendInfo friend : mDatas) {
                    jsonArray.put(friend.uid);
                }
                return jsonArray;
            }
            return null;
        }

        /**
         * Holds the six row views looked up once when a row is inflated, so binding does not
         * search the view tree again.
         */
        public class Holder extends RecyclerView.ViewHolder {

            public AvatarView icon; //头像
            public TextView tvName;     //名称
            public TextView tvDesc; //描述
            public TextView tvFansNum;  //粉丝数

            public Button btnAddFocus;  //添加关注

            public TextView tvFocused; //已关注

            public Holder(View itemView) {
                super(itemView);
                icon = (AvatarView) ViewFindUtils.find(itemView, R.id.icon);
                tvName = (TextView) ViewFindUtils.find(itemView, R.id.tv_name);
                tvDesc = (TextView) ViewFindUtils.find(itemView, R.id.tv_desc);
                tvFansNum = (TextView) ViewFindUtils.find(itemView, R.id.tv_fans_num);
                btnAddFocus = (Button) ViewFindUtils.find(itemView, R.id.btn_add_focus);
                tvFocused = (TextView) ViewFindUtils.find(itemView, R.id.tv_focused);
            }
        }
    }
}
