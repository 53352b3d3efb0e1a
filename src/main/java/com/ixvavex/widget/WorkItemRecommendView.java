/*
 * Shows a horizontal list of recommendation comments for a song, with a count header and an
 * empty-state label. Each row shows the user's avatar, nickname and comment, plus a button that
 * opens the report action. Rows are filled in one of two ways. bindDatas(List) fills them at once.
 * bindDatas(vid) clears the list and asks the shared SongDataMgr2 singleton to fetch it. The fetch
 * result returns through onLoadDataFinish or onError, which pick out their own request by the
 * "cmd" value taken from the request key. The list field is read directly by the inner adapter, so
 * each change to it is followed by notifyDataSetChanged.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.R;
import com.ixvavex.adapter.EasyBothAdapter;
import com.ixvavex.component.AvatarView;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.manager.manager_v.ReportMannager;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.http.HttpJsonResponse;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//视图推荐
public class WorkItemRecommendView extends LinearLayout implements SongDataMgr2.OnLoadDataListener{

    private TextView mTvRecomment;
    private Context context;
    /**
     * Read by RecommendAdapter for its count and rows, so after any change notifyDataSetChanged
     * must run before the next layout pass.
     */
    private List<WorkRecommendItem> lists;
    private RecommendAdapter adapter;
    private TextView mTvEmpty;
    private RecyclerView mRecycler;
    private SongDataMgr2 dataMgr;
    /**
     * Returns the live list itself, so a caller that changes it also changes what the adapter
     * sees.
     */
    public List<WorkRecommendItem> getDatas(){
        return lists;
    }
    public WorkItemRecommendView(Context context) {
        super(context);
        initView(context);
    }

    public WorkItemRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WorkItemRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Each constructor calls its own super and then this method, so it runs exactly once per
     * instance.
     */
    private void initView(Context context) {
        this.context = context;
        lists = new ArrayList<>();
        // Inflated with attachToRoot false, so the returned root can be searched here and is only
        // added to this view at the end.
        View view = LayoutInflater.from(context).inflate(R.layout.work_item_recommended, this,false);
        mTvRecomment = view.findViewById(R.id.tv_recomment);
        mTvEmpty = view.findViewById(R.id.tv_empty);
        mRecycler = view.findViewById(R.id.recycler);
        adapter = new RecommendAdapter(context);
        RecyclerViewHelper.wrapToHorizontalList(mRecycler);
        mRecycler.setAdapter(adapter);
        dataMgr = SongDataMgr2.getInstance();

        // Registers with the shared SongDataMgr2 at construction, filtered to the vote-list
        // action. The view stays registered until removeOnLoadDataListener runs.
        DataFilter dataFilter = new DataFilter();
        dataFilter.addAction("judge.getVoteListBySong");
        dataMgr.addOnLoadDataListener(this, dataFilter);

        addView(view);
    }

    public void bindDatas(List<WorkRecommendItem> datas){
        lists.clear();
        // A null or empty list sets the count to 0, shows the empty label and hides the recycler.
        // This view's own visibility is left as it is, even if onLoadDataFinish set it to GONE.
        if (datas != null && !datas.isEmpty()) {
            showEmptyView(false);
            lists.addAll(datas);
            updateRecommentCount(lists.size());
            adapter.notifyDataSetChanged();
        } else {
            updateRecommentCount(0);
            adapter.notifyDataSetChanged();
            showEmptyView(true);
        }
    }

    public void bindDatas(long vid) {
        // The count and rows are reset right away, so the previous song's items do not show while
        // the request is in flight.
        updateRecommentCount(0);
        lists.clear();
        adapter.notifyDataSetChanged();
        dataMgr.getVoteListBySong(vid);
        LogUtils.i("WorkItemRecommendView", "bindDatas--->"+vid);
    }

    private void updateRecommentCount(int count){
        mTvRecomment.setText(context.getResources().getString(R.string.works_recomment_txt,count));
    }

    private void showEmptyView(boolean flag) {
        // Exactly one of the empty label and the recycler is visible at any time.
        mTvEmpty.setVisibility(flag ? VISIBLE : GONE);
        mRecycler.setVisibility(flag ? GONE : VISIBLE);
    }
    class RecommendAdapter extends EasyBothAdapter<RecommendAdapter.ViewHolder>{
        private Context context;
        public RecommendAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getChildItemCount() {
            // The null check keeps the count at 0 if the list has not been created yet.
            return lists != null ? lists.size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.work_item_content,parent,false));
        }

        @Override
        public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.bindData(position);
        }

        class ViewHolder extends BaseHolder {

            private AvatarView avatarView;
            private TextView tv_name,tv_content;
            private ImageView ivActionMore;

            public ViewHolder(View itemView) {
                super(itemView);
                avatarView = itemView.findViewById(R.id.avatar);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_content = itemView.findViewById(R.id.tv_content);
                ivActionMore = itemView.findViewById(R.id.iv_action_more);
            }

            @Override
            public void bindData(int position) {
                // The position indexes lists directly, so it must be below getChildItemCount.
                WorkRecommendItem item = lists.get(position);
                if (item != null) {
                    UserInfo userInfo = item.userInfo;
                    if (userInfo != null) {
                        avatarView.setVisibility(VISIBLE);
                        avatarView.loadAvatar(userInfo.getUid(), true);
                        tv_name.setText(userInfo.getNick());
                    } else {
                        // INVISIBLE keeps the avatar's space, so the name and comment stay in the
                        // same place on rows that have no user.
                        avatarView.setVisibility(INVISIBLE);
                        tv_name.setText("");
                    }
                    tv_content.setText(item.comment);
                }
                // The listener is set even when the item is null. The uid is sent as text, or as
                // "0" when there is no item or no user; for example, a uid of 42 sends "42".
                ivActionMore.setOnClickListener(v -> ReportMannager.getInstance().showReportAction(1, item == null || item.userInfo == null ? "0" : String.valueOf(item.userInfo.getUid())));
            }
        }
    }

    @Override
    public void onLoadDataFinish(String s, Object data) {
        String cmd = returnCmd(s);
        if(TextUtil.isNotEmpty(cmd)){
            if("judge.getVoteListBySong".equals(cmd)){
                LogUtils.i("WorkItemRecommendView", cmd + "---> " + data.toString());
                // The result is expected to be a JSONObject; its message field is parsed as an
                // array of WorkRecommendItem.
                HttpJsonResponse response = new HttpJsonResponse((JSONObject) data);
                if (response.isSuccess()) {
                    List<WorkRecommendItem> datas = JSON.arrayParse(response.message, WorkRecommendItem.class);
                    // A non-empty result replaces the rows and shows the recycler and the whole
                    // view. An empty result or a failed response hides the whole view with GONE
                    // instead of showing the empty label.
                    if (!datas.isEmpty()) {
                        lists.clear();
                        lists.addAll(datas);
                        adapter.notifyDataSetChanged();
                        updateRecommentCount(lists.size());
                        showEmptyView(false);
                        setVisibility(VISIBLE);
                    } else {
                        setVisibility(GONE);
                    }
                } else {
                    setVisibility(GONE);
                }
                LogUtils.i("WorkItemRecommendView", "視圖顯示狀態--->" + (getVisibility() == VISIBLE));
            }
        }
    }

    /**
     * The count label goes back to the current list size. The view stays registered, so a later
     * bindDatas(vid) still gets its result.
     */
    @Override
    public void onError(String s, ResponseError error) {
        String cmd = returnCmd(s);
        if(TextUtil.isNotEmpty(cmd)){
            if("judge.getVoteListBySong".equals(cmd)){
                LogUtils.i("WorkItemRecommendView", cmd + "---> " + error.getMessage());
                // Any other command is ignored, because this listener is only told about the
                // vote-list action.
                updateRecommentCount(lists.size());
            }
        }
    }

    /**
     * Takes the "cmd" entry from the map that dataMgr builds from the request key. It returns null
     * when the key is null or empty, or when the map has no "cmd".
     */
    private String returnCmd(String s){
        String cmd = null;
        if(TextUtil.isNotEmpty(s)){
            cmd = dataMgr.getKeyAndValues(s).get("cmd");
        }
        return cmd;
    }

    public void removeOnLoadDataListener() {
        dataMgr.removeOnLoadDataListener(this);
    }

    /**
     * Gson maps the "comment" and "user" JSON fields onto these public fields; one object stands
     * for one row.
     */
    public static class WorkRecommendItem{

        @SerializedName("comment")
        public String comment;
        @SerializedName("user")
        public UserInfo userInfo;
    }
}
