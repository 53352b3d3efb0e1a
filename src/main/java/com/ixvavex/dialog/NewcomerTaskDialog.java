/*
 * Shows the newcomer task dialog: a horizontal reward strip and a vertical task list, both filled
 * from one getGuideTaskList response. It registers with EventBus in onViewCreated and unregisters
 * in onFinish. While registered, a ShowEvent of type 10443 marks a task complete and closes the
 * dialog once every task is done. Tapping a task sends the user to a room, a work, the in-app URI
 * handler or a web page, depending on its jump URL. Tapping the root view or the close button logs
 * the same close action and then dismisses.
 */
package com.ixvavex.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.activity.KTVRoomNewcomerGuideActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.activity.WorkNewcomerGuideActivity;
import com.ixvavex.adapter.NewcomerTask1Adapter;
import com.ixvavex.adapter.NewcomerTask2Adapter;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.model.NewcomerTask;
import com.ixvavex.model.URLParse;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.util.WebUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;

import de.greenrobot.event.EventBus;

/**
 * 体验任务对话框
 */
public class NewcomerTaskDialog extends BaseDialogFragment {
    /**
     * Filled with the response's rewards; item width is set from the layout observer below.
     */
    private NewcomerTask1Adapter mAdapter1;
    /**
     * Filled with the response's tasks and updated by completion events in onEventMainThread.
     */
    private NewcomerTask2Adapter mAdapter2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_newcomer_task, container, false);//从xml填充对话框的视图
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        // A tap on any part of the root view that no child consumes closes the dialog, the same
        // way the close button does.
        view.setOnClickListener(v -> {
            new UserAction("newuser_task_colse").post();
            dismiss();
        });
        view.findViewById(R.id.ib_close).setOnClickListener(v -> {
            new UserAction("newuser_task_colse").post();
            dismiss();
        });
        RecyclerView rvReward = view.findViewById(R.id.rv_reward);
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        mAdapter1 = new NewcomerTask1Adapter();
        rvReward.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvReward.setAdapter(mAdapter1);
        //计算列表项宽度
        ViewUtil.observerViewSizeCreateChanged((ViewGroup) rvReward.getParent(), (w, h) -> {
            int width = (w - rvReward.getPaddingStart() - rvReward.getPaddingEnd()) / 4;
            mAdapter1.setItemLayoutWidth(width);
        });
        mAdapter2 = new NewcomerTask2Adapter();
        mAdapter2.setOnItemClickListener((v, position) ->  onItemClick(mAdapter2, v, position));
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvList.setAdapter(mAdapter2);
        SongDataMgr3.with(this)
                .getGuideTaskList()
                .setCacheDuration(2_000)
                .into(NewcomerTask.class, (res, data) -> {
                    // On success both lists are filled; on failure the server message is logged
                    // and shown as a toast, and both lists stay empty.
                    if (res.isSuccessful()) {
                        new UserAction("newusers_task_popup_success").post();
                        mAdapter1.setData(data.getRewards());
                        mAdapter2.setData(data.getTasks());
                    } else {
                        new UserAction("newusers_task_popup_fail")
                                .setExtra("message", res.getToast())
                                .post();
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    /**
     * Checks run in order on substrings of the parsed URL, so a URL containing both "kroom" and
     * "song" takes the room branch. The room and work branches open the target screen and then a
     * guide activity with the same task and id. A URL that matches neither but starts with the app
     * scheme goes to processUriFromWeb; anything else opens as a web page.
     */
    private void onItemClick(NewcomerTask2Adapter adapter, View v, int position) {
        NewcomerTask.Task item = adapter.getItem(position);
        URLParse urlParse = new URLParse(item.getJumpUrl());
        if (urlParse.getUrl().contains("kroom")) {
            int roomId = urlParse.getIntParameter("id");
            ActivityUtil.startKtvLiveActivity(mContext, roomId);
            KTVRoomNewcomerGuideActivity.start(mContext, item, roomId);
            new UserAction("newusers_task_room_click")
                    .setExtra("room_id", roomId)
                    .post();
        } else if (urlParse.getUrl().contains("song")) {
            int workId = urlParse.getIntParameter("id");
            WorkActivity.start(mContext, workId);
            WorkNewcomerGuideActivity.start(mContext, item, workId);
            new UserAction("newusers_task_work_click")
                    .setExtra("song_id", workId)
                    .post();
        } else if(TextUtil.startsWith(item.getJumpUrl(), "ixvavex://ixvavex.app")){
            WebUtil.processUriFromWeb(Uri.parse(item.getJumpUrl()), getActivity());
        }else {
            ActivityUtil.startWebActivity(item.getJumpUrl());
        }
    }

    /**
     * Only events of type 10443 that carry data are handled; the data's string form is parsed as
     * the task id. The null check on mAdapter2 covers events that arrive before the view is set
     * up.
     */
    public void onEventMainThread(ShowEvent event) {
        if (event.type == 10443) {
            if (event.data != null && mAdapter2 != null) {
                int taskId = CastUtil.parseInt(event.data.toString());
                mAdapter2.setTaskComplete(taskId);
                if (mAdapter2.isAllTaskComplete()) {//判断任务是否已经结束
                    dismiss();
                }
            }
        }
    }

    @Override
    public void onFinish() {
        // Unregistering here balances the register call in onViewCreated, so events stop reaching
        // the dialog once it finishes.
        super.onFinish();
        EventBus.getDefault().unregister(this);
    }
}
